package com.bradevio.clhttpclient.api.model.bms;

public class BMSVerifyCheckResult {
}
