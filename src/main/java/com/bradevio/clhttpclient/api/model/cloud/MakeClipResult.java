package com.bradevio.clhttpclient.api.model.cloud;

public class MakeClipResult {
}
