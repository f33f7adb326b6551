package com.v2.nhe.common.utils;

/**
 * Thrown by the byte conversion helpers when the input does not fit.
 */
public class UtilException extends Exception {
    public UtilException(String message) {
        super(message);
    }
}
