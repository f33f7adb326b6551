/*
 * Returns a new random version-4 UUID as a 36-character hyphenated string.
 */
package com.v2.nhe.common.utils;

import java.util.UUID;

/**
 * Utils for Common.
 */
public class CommonUtils {

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
