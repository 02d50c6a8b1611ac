package com.lansanex.picsay;

public enum PsyEvent {
  /**
   * Lists the game's event kinds as constants, without fields or behaviour.
   */
  CREATE, START, USER, RESUME, FAIL, CLEAR, END, ADFULL, HINT, NEXT
  ,
  FOR_FAIL
  ,
  FOR_CLEAR

}
