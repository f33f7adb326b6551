/*
 * Builds HS256 bind tokens with JwtUtil and checks them two ways: by decoding the claims with
 * jose4j under the same secret and audience, and by JwtUtil's own verify method.
 */
package com.v2.nhe.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.jose4j.keys.HmacKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add a camera: the bind key sent for a wired camera is an HS256 token on its MAC id. */
@RunWith(RobolectricTestRunner.class)
public class JwtUtilTest {

    /**
     * Fails on a missing exp, a different audience or a wrong signature. Relaxed key validation
     * lets a secret shorter than 256 bits, such as bind-secret, be used as the HMAC key.
     */
    private static JwtClaims read(String token, String secret) throws Exception {
        return new JwtConsumerBuilder()
                .setRequireExpirationTime()
                .setExpectedAudience("DEVICE_AUTH_PLATFORM")
                .setVerificationKey(new HmacKey(secret.getBytes("UTF-8")))
                .setRelaxVerificationKeyValidation()
                .build()
                .processToClaims(token);
    }

    @Test
    public void bindTokenCarriesTheMacIdAndExpiresAfterTheGivenTime() throws Exception {
        String token = JwtUtil.createTokenWithHS256("AA:BB:CC:00:11:22", "bind-secret",
                6 * 60 * 60L, "DEVICE_AUTH_PLATFORM");
        assertNotNull(token);

        JwtClaims claims = read(token, "bind-secret");
        assertEquals("AA:BB:CC:00:11:22", claims.getClaimValue("macId"));
        // exp minus iat in seconds: 6 × 60 × 60 = 21600, the lifetime passed in.
        long lifetime = claims.getExpirationTime().getValue() - claims.getIssuedAt().getValue();
        assertEquals(6 * 60 * 60L, lifetime);
    }

    @Test
    public void bindTokenVerifiesForItsMacId() {
        String token = JwtUtil.createTokenWithHS256("AA:BB:CC:00:11:22", "bind-secret",
                6 * 60 * 60L, "DEVICE_AUTH_PLATFORM");

        // Verifies against the MAC in lower case while the token holds upper case, so the MAC
        // comparison must ignore case.
        assertTrue(JwtUtil.verifyTokenWithHS256(token, "aa:bb:cc:00:11:22", "bind-secret", "DEVICE_AUTH_PLATFORM"));
    }
}
