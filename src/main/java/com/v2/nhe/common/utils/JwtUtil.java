package com.v2.nhe.common.utils;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import org.jose4j.jws.JsonWebSignature;
import org.jose4j.jwt.JwtClaims;
import org.jose4j.jwt.NumericDate;
import org.jose4j.jwt.consumer.InvalidJwtException;
import org.jose4j.jwt.consumer.JwtConsumerBuilder;
import org.jose4j.keys.HmacKey;

public class JwtUtil {

    private static final String TAG = "JwtUtil";

    private static JwtUtil instance = new JwtUtil();

    public static JwtUtil getInstance() {
        return instance;
    }

    /**
     * Builds a compact HS256 token carrying a random jti, iat of now, exp of now plus
     * expiredSeconds, nbf one minute back, the audience and a custom "macId" claim. Returns null
     * if any step throws, for example when secret is null.
     */
    public static String createTokenWithHS256(String macId, String secret, long expiredSeconds, String audience) {
        CLLog.d(TAG, String.format("In createTokenWithHS256: macId:{%s}", macId));
        try {
            // Create the Claims, which will be the content of the JWT
            JwtClaims claims = new JwtClaims();
            claims.setGeneratedJwtId(); // a unique identifier for the token
            claims.setIssuedAtToNow();  // when the token was issued/created (now)
            // Expiry counts from this call's own now, so expiredSeconds 3600 gives an exp one hour
            // after iat.
            NumericDate numericDate = NumericDate.now();
            numericDate.addSeconds(expiredSeconds);
            claims.setExpirationTime(numericDate); // time when the token will expire
            claims.setNotBeforeMinutesInThePast(1); // time before which the token is not yet valid (1 minute ago)
            claims.setAudience(audience); // to whom this token is intended to be sent
            claims.setClaim("macId", macId); // additional claims/attributes about the subject can be added

            // Create the JWS and set the parameters of interest.
            JsonWebSignature jws = new JsonWebSignature();
            jws.setAlgorithmHeaderValue("HS256");
            jws.setPayload(claims.toJson());
            jws.setKey(new HmacKey(secret.getBytes("UTF-8")));
            jws.setDoKeyValidation(false); // relaxes the key length requirement
            String jwt = jws.getCompactSerialization();
            CLLog.d(TAG, String.format("In createTokenWithHS256: macId:{%s}, return:{%s}", macId, jwt));
            return jwt;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Returns true only when the signature, exp (with 30 seconds of skew) and aud all pass
     * and the token's macId equals the given one ignoring case. Empty macId or any failure gives
     * false, never null.
     */
    public static Boolean verifyTokenWithHS256(String token, String macId, String secret, String audience) {
        CLLog.d(TAG, String.format("In verifyTokenWithHS256: with input:{%s}, token:{%s}", macId, token));
        if(TextUtils.isEmpty(macId))
            return false;
        try {
            // the byte array contains the shared secret
            HmacKey key = new HmacKey(secret.getBytes("UTF-8"));

            JwtClaims jwtClaims = new JwtConsumerBuilder()
                    .setRequireExpirationTime()
                    .setMaxFutureValidityInMinutes(10 * 365 * 24 * 60)
                    .setAllowedClockSkewInSeconds(30) // allow some leeway in validating time based claims to account for clock skew
                    .setExpectedAudience(audience) // to whom the JWT is intended for
                    .setVerificationKey(key) // verify the signature with the shared key
                    .setRelaxVerificationKeyValidation() // relaxes key length requirement
                    .build() // create the JwtConsumer instance
                    .processToClaims(token);

            if(jwtClaims != null) {
                // A non-string macId claim throws ClassCastException, caught below as false. A
                // missing claim gives null, and equalsIgnoreCase(null) is false.
                String decodedMacId = (String) jwtClaims.getClaimValue("macId");
                CLLog.d(TAG, String.format("In verifyTokenWithHS256: token:{%s}, decodedMacId:{%s}, macId:{%s}", token, decodedMacId, macId));
                return  macId.equalsIgnoreCase(decodedMacId);
            }
            else
                CLLog.d(TAG, String.format("In verifyTokenWithHS256: fail to process claims with input:{%s}, token:{%s}", macId, token));

        } catch (InvalidJwtException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void main(String args[]) {

    }
}
