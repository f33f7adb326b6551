package com.bradevio.settings.bean;

/**
 * Base of the setting documents that ISettings.getCurrentSetting parses from the device XML.
 */
public class BaseProfile {
}
