package com.bradevio.clhttpclient.api.model.gb;

public class BeanBaseGb {
}
