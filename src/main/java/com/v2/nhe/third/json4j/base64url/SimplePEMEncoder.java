package com.v2.nhe.third.json4j.base64url;

public class SimplePEMEncoder {
    /**
     * Line length 64 wraps encoded output into 64-character lines separated by CRLF, as PEM bodies
     * expect.
     */
    static org.jose4j.base64url.internal.apache.commons.codec.binary.Base64 newPemCodec() {
        return new org.jose4j.base64url.internal.apache.commons.codec.binary.Base64(64);
    }

    public static byte[] decode(String pemdata) {
        return newPemCodec().decode(pemdata);
    }

    public static String encode(byte[] someblob) {
        return newPemCodec().encodeToString(someblob);
    }
}
