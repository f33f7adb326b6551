/*
 * Computes MD5 digests as lowercase hex. md5 hashes a string's bytes in one call, while getFileMd5
 * streams a file through the digest in 8 KB chunks so the whole file is never held in memory.
 */
package app.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static final String md5(String origin) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(origin.getBytes());
            byte[] b = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int offset = 0, bit; offset < b.length; offset++) {
                // Java bytes are signed. A byte of -1 becomes 255 here and prints as ff; a byte of
                // 10 stays 10, gets the leading zero and prints as 0a, so the result always has 32
                // characters.
                bit = b[offset];
                if (bit < 0) {
                    bit += 256;
                }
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

    /**
     * MD5 of the file's bytes as 32 lowercase hex characters, or null when the file can't be read.
     */
    public static String getFileMd5(File file) {
        // Missing paths and directories return null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff gives the unsigned value, and %02x pads it to two digits,
                // which matches md5's output.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
