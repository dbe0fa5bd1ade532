package com.zalnorel.utils;

/**
 * All Keyboard related constants
 * 
 */
public class Constants {
    /** Keyboard codes */
    public static final int KEYCODE_KEYBD_MAIN = -100;
    /**
     * Control keys use negative codes so they cannot collide with printable character codes such
     * as the space code 32.
     */
    public static final int KEYCODE_KEYBD_NUMBER = -101;
    public static final int KEYCODE_KEYBD_CTRLSP = -102;
    public static final int KEYCODE_KEYBD_LANG = -103;
    public static final int KEYCODE_KEYBD_MIC = -104;
    public static final int KEYCODE_KEYBD_SPACE = 32;
    
    /** Keyboard index positions */
    public static final int KEYPOS_SHIFT = 44;
    /**
     * Positions run consecutively from 44 to 50, one per special key.
     */
    public static final int KEYPOS_NUM = 45;
    public static final int KEYPOS_CTRLSP = 46;
    public static final int KEYPOS_SPACE = 47;
    public static final int KEYPOS_MIC = 48;
    public static final int KEYPOS_LANG = 49;
    public static final int KEYPOS_ENTER = 50;
    
    /** IME configs */
    public static final int LONGPRESS_DURATION = 300;   // Duration after which a 
                                                        // long key press shows
                                                        // alternate sym character
    public static final int KEYREPEAT_DURATION = 300;   // Duration after which the
                                                        // auto key repeat starts
    public static final int SMART_BACKSPACE_PAUSE = 100;// Smart backspace pause duration between every update
    
    public static final int MAX_SUGGESTIONS = 32;
    
    /**
     * The default prediction frequency of 30 lies well below the ceiling of 255.
     */
    public static final int DEFAULT_PREDICTION_FREQUENCY = 30;
    
    public static final int MAX_PREDICTION_FREQUENCY = 255;
}
