/*
 * Logging front end with five levels, from verbose 0 to error 4. Every public overload forwards to
 * the private print with its level constant, and the one-argument forms pass an empty tag.
 */
package com.lanneto.util;

public class Logger {
    
    public static final int PRINT_VERBOSE = 0;
    public static final int PRINT_DEBUG = 1;
    public static final int PRINT_INFO = 2;
    public static final int PRINT_WARN = 3;
    public static final int PRINT_ERROR = 4;
    
    /**
     * Every log call in the app arrives here with its level, tag and message, so a change here
     * affects all log output.
     */
    private static void print(int level, String TAG, Object msg) {
    }
    
    public static void info(Object msg) {
        print(PRINT_INFO, "", msg);
    }
    
    public static void info(String TAG, Object msg) {
        print(PRINT_INFO, TAG, msg);
    }
    
    public static void verbose(Object msg) {
        print(PRINT_VERBOSE, "", msg);
    }
    
    public static void verbose(String TAG, Object msg) {
        print(PRINT_VERBOSE, TAG, msg);
    }
    
    public static void debug(Object msg) {
        print(PRINT_DEBUG, "", msg);
    }
    
    public static void debug(String TAG, Object msg) {
        print(PRINT_DEBUG, TAG, msg);
    }
    
    public static void warn(Object msg) {
        print(PRINT_WARN, "", msg);
    }
    
    public static void warn(String TAG, Object msg) {
        print(PRINT_WARN, TAG, msg);
    }
    
    public static void error(Object msg) {
        print(PRINT_ERROR, "", msg);
    }
    
    public static void error(String TAG, Object msg) {
        print(PRINT_ERROR, TAG, msg);
    }

}
