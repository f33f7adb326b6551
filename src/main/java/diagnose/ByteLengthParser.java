/*
 * Reads a message body length from a fixed 5-byte header: byte 0 is skipped and bytes 1 to 4 hold
 * a 32-bit length in the byte order the caller passes.
 */
package diagnose;

import java.nio.ByteOrder;

import api.HeaderParser;

public class ByteLengthParser implements HeaderParser {

    @Override
    public int getHeaderLength() {
        return 5;
    }

    /**
     * The first byte is most significant, so 00 00 01 02 gives 258; the & 0xFF keeps negative
     * bytes from sign-extending into the higher bits.
     */
    public static int readBigEndianInt(byte[] bytes, int start) {
        return ((bytes[start] & 0xFF) << 24)
                | ((bytes[start + 1] & 0xFF) << 16)
                | ((bytes[start + 2] & 0xFF) << 8)
                | ((bytes[start + 3] & 0xFF) << 0);
    }

    public static int readLittleEndianInt(byte[] bytes, int start) {
        return ((bytes[start] & 0xFF) << 0)
                | ((bytes[start + 1] & 0xFF) << 8)
                | ((bytes[start + 2] & 0xFF) << 16)
                | ((bytes[start + 3] & 0xFF) << 24);
    }

    @Override
    public int parseLength(byte[] header, ByteOrder byteOrder) {
        // the body length sits in the four bytes after the first header byte
        byte[] lenData = new byte[4];
        System.arraycopy(header, 1, lenData, 0, 4);
        return byteOrder == ByteOrder.LITTLE_ENDIAN ? readLittleEndianInt(lenData, 0) : readBigEndianInt(lenData, 0);
    }
}
