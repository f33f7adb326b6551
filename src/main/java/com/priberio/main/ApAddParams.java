package com.priberio.main;

/**
 * A copy of the country chosen at start-up, kept for the device-adding screens.
 */
public class ApAddParams {

    private static String country = "";

    public static void setCountry(String country) {
        ApAddParams.country = country;
    }
}
