package com.bradevio.clhttpclient.api.model;

public class SMBLoginResult {
}
