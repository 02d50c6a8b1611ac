/*
 * Names the phases a game can be in, as plain enum constants.
 */
package com.lansanex.quizcho;

public enum GamePhase {CREATE, START, RESUME, PAUSE, FAIL, CLEAR, END, USER, RESULT}
