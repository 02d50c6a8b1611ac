/*
 * Lifecycle states of a session, tested by the views' setFlow methods.
 */
package com.lansanex.quizcross;

public enum GameState {
    CREATE, START, RESUME,
    FAIL, CLEAR, END,
    USER, STEP2, RESULT,
}
