package com.v2.nhe.third.json4j.base64url;

public class Base64 {
    /**
     * A new codec per call; the no-argument form encodes on one unbroken line, unlike the
     * 64-column PEM codec.
     */
    private static org.jose4j.base64url.internal.apache.commons.codec.binary.Base64 newCodec() {
        return new org.jose4j.base64url.internal.apache.commons.codec.binary.Base64();
    }

    public static byte[] decode(String base64urlencoded) {
        return newCodec().decode(base64urlencoded);
    }

    public static String encode(byte[] someblob) {
        return newCodec().encodeToString(someblob);
    }
}
