package com.lansanex.picox;

/** General game states */
public enum OxState
{
    /** Creating game session */
    CREATE,

    /** Starting game session */
    START,

    /** Waiting for user interaction */
    USER,

    /** Resuming game after pause */
    RESUME,

    /** Game failed */
    FAIL,

    /** Game cleared */
    CLEAR,

    /** Game session ended */
    END,
    
    /** Showing a full-screen ad */
    ADFULL,
    
    /** Timer expired */
    TIMEOUT,
    
    /** Quiz ready */
    OX_READY,
    /** user chose 'O' */
    OX_O,
    /** user chose 'X' */
    OX_X,
    /** solve the quiz */
    OX_SOL,
    /** fail to answer */
    OX_FAIL,
    /** next quiz */
    OX_NEXT,
    /** stage is finished */
    STAR,
}
