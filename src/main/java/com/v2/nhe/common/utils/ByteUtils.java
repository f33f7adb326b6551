/*
 * Converts between ints or longs and their byte-array forms, in big- or little-endian order, and
 * between strings and bytes. Each byte read is masked with 0xFF before shifting, so a byte of -1
 * contributes 255 instead of sign-extending into the higher bits. The int readers return 0 for bad
 * input, and the long readers throw UtilException when the array is too short.
 */
package com.v2.nhe.common.utils;

import com.v2.nhe.common.CLLog;

import java.io.UnsupportedEncodingException;

public class ByteUtils {

    private static final String TAG = "ByteUtils";

    private ByteUtils() {
    }

    public static int byteArray2IntBig(byte[] data) {
        // Null or any length other than exactly 4 yields 0, which callers cannot tell apart from a
        // real zero.
        if (data == null || data.length != 4) {
            return 0;
        }

        // Big-endian: {0x00, 0x00, 0x01, 0x02} gives 0x0102 = 258.
        return ((data[0] & 0xff) << 24) | ((data[1] & 0xff) << 16) | ((data[2] & 0xff) << 8) | data[3] & 0xff;
    }

    public static int byteArray2IntLittle(byte[] data) {
        if (data == null || data.length != 4) {
            return 0;
        }

        // Little-endian: the same bytes {0x00, 0x00, 0x01, 0x02} give 0x02010000 = 33619968.
        return (data[0] & 0xff) | ((data[1] & 0xff) << 8) | ((data[2] & 0xff) << 16) | ((data[3] & 0xff) << 24);
    }

    public static String byteArrayToString(byte[] bytes, int offset, int length) {
        return byteArrayToString(bytes, offset, length, "UTF-8");
    }

    public static String byteArrayToString(byte[] bytes, int offset, int length, String charset) {
        int i;
        if (offset < 0) {
            i = 0;
        } else {
            i = offset;
        }

        String result = null;
        try {
            int maxLen;
            if (length < 0) {
                maxLen = bytes.length;
            } else {
                // length is counted from offset, so the scan ends at offset + length or at the end
                // of the array, whichever comes first; a negative length scans to the end.
                maxLen = Math.min(length + offset, bytes.length);
            }

            // scan up to the first zero byte
            for (; (i < maxLen) && (bytes[i] != 0); i++) {
            }

            // Example: {'a', 'b', 0, 'c'} with offset 0 and length -1 stops at i = 2 and yields
            // "ab", while a zero first byte at offset 0 leaves i at 0 and returns null.
            if (i > 0) {
                result = new String(bytes, offset, i - offset, charset);
            }
        } catch (Exception e) {
            // Decoding errors, such as an unknown charset, are logged and leave the result null.
            CLLog.info(TAG, e, "ByteUtils byteArrayToString error");
        }

        return result;
    }

    public static final long eightBytesToLong(byte[] b) throws UtilException {
        // Only the first 8 bytes are read, big-endian; longer arrays are accepted and the extra
        // bytes are ignored.
        if (b.length < 8) {
            throw new UtilException("Byte array too short!");
        }

        return ((long) (b[0] & 0xFF) << 56) + ((long) (b[1] & 0xFF) << 48) + ((long) (b[2] & 0xFF) << 40)
                + ((long) (b[3] & 0xFF) << 32) + ((long) (b[4] & 0xFF) << 24) + ((b[5] & 0xFF) << 16)
                + ((b[6] & 0xFF) << 8) + ((b[7] & 0xFF));
    }

    public static final long fourBytesToLong(byte[] b) throws UtilException {
        if (b.length < 4) {
            throw new UtilException("Byte array too short!");
        }

        // b[0] is widened to long before its shift, so {0xFF, 0, 0, 0} gives 4278190080 instead of
        // a negative number.
        return ((long) (b[0] & 0xFF) << 24) + ((b[1] & 0xFF) << 16) + ((b[2] & 0xFF) << 8) + ((b[3] & 0xFF));
    }

    public static byte[] getBytes(final String data, final String charset) {
        if (data == null) {
            throw new IllegalArgumentException("data may not be null");
        }

        if ((charset == null) || (charset.length() == 0)) {
            throw new IllegalArgumentException("charset may not be null or empty");
        }

        try {
            // An unsupported charset name falls back to the platform default encoding instead of
            // failing.
            return data.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return data.getBytes();
        }
    }

    public static byte[] int2ByteArrayBig(int number) {
        byte[] b = new byte[4];

        // notes: align to big- little-endian
        b[0] = (byte) ((number >> 24) & 0xFF); // bits 31 ~ 24
        b[1] = (byte) ((number >> 16) & 0xFF); // bits 23 ~ 16
        b[2] = (byte) ((number >> 8) & 0xFF); // bits 15 ~ 8
        // 258 becomes {0x00, 0x00, 0x01, 0x02}.
        b[3] = (byte) (number & 0xFF); // bits 7 ~ 0

        return b;
    }

    public static byte[] int2ByteArrayLittle(int number) {
        byte[] b = new byte[4];

        b[0] = (byte) (number & 0xFF); // bits 7 ~ 0

        // notes: align to big- little-endian
        b[1] = (byte) ((number >> 8) & 0xFF); // bits 15 ~ 8
        b[2] = (byte) ((number >> 16) & 0xFF); // bits 23 ~ 16
        // 258 becomes {0x02, 0x01, 0x00, 0x00}.
        b[3] = (byte) ((number >> 24) & 0xFF); // bits 31 ~ 24

        return b;
    }

    public static final byte[] integerToEightBytes(long i) throws UtilException {
        byte[] b = new byte[8];

        if ((i > Math.pow(2.0, 127.0)) || (i < -Math.pow(2.0, 127.0))) {
            throw new UtilException("Integer value " + i + " is larger than 2^63");
        }

        // Unsigned shifts write the value big-endian, most significant byte first.
        b[0] = (byte) ((i >>> 56) & 0xFF);
        b[1] = (byte) ((i >>> 48) & 0xFF);
        b[2] = (byte) ((i >>> 40) & 0xFF);
        b[3] = (byte) ((i >>> 32) & 0xFF);
        b[4] = (byte) ((i >>> 24) & 0xFF);
        b[5] = (byte) ((i >>> 16) & 0xFF);
        b[6] = (byte) ((i >>> 8) & 0xFF);
        b[7] = (byte) ((i) & 0xFF);

        return b;
    }

    public static final byte[] integerToFourBytes(int i) throws UtilException {
        byte[] b = new byte[4];

        if ((i > Math.pow(2.0, 63.0)) || (i < -Math.pow(2.0, 63.0))) {
            throw new UtilException("Integer value " + i + " is larger than 2^63");
        }

        b[0] = (byte) ((i >>> 24) & 0xFF);
        b[1] = (byte) ((i >>> 16) & 0xFF);
        b[2] = (byte) ((i >>> 8) & 0xFF);
        b[3] = (byte) ((i) & 0xFF);

        return b;
    }

}
