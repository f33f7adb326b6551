package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * Returns 32 lowercase hex characters. Returns "" only when MD5 is unavailable. A null origin
     * throws NullPointerException.
     */
    public static final String md5(String origin) {
        String resultString = null;
        try {
            resultString = origin;
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(resultString.getBytes());
            byte[] b = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int offset = 0, bit; offset < b.length; offset++) {
                bit = b[offset];
                // Java bytes are signed, so -1 becomes 255 and prints as "ff".
                if (bit < 0) {
                    bit += 256;
                }
                // For example, 0x0a must print as "0a", not "a", to keep the length at 32.
                if (bit < 16) {
                    /*
                     * 在前面补一个零
                     */
                    sb.append("0");
                }
                sb.append(Integer.toHexString(bit));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
