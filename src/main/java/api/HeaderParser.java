package api;

import java.nio.ByteOrder;

/**
 * Reads the body length from the fixed-size header of a device's answer.
 */
public interface HeaderParser {
    int getHeaderLength();

    int parseLength(byte[] header, ByteOrder byteOrder);
}
