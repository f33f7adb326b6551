package net;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Small network helpers for the device diagnosis and AP-log links.
 */
public class NetworkUtils {

    /** The bytes as text in charsetName; the platform charset when that name is unknown. */
    public static String bytesToString(byte[] data, int offset, int length, String charsetName) {
        try {
            return new String(data, offset, length, charsetName);
        } catch (UnsupportedEncodingException e) {
            return new String(data, offset, length, Charset.defaultCharset());
        }
    }

    /**
     * The default gateway of this device's network, as dotted IPv4 text: on a camera's own
     * access point that is the camera. "" when there is none.
     */
    public static String getHost() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/route"))) {
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length > 2 && "00000000".equals(fields[1])) {
                    long gateway = Long.parseLong(fields[2], 16);
                    if (gateway != 0) {
                        // /proc/net/route prints the address little-endian
                        return (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "."
                                + ((gateway >> 16) & 0xff) + "." + ((gateway >> 24) & 0xff);
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            // no routing table to read
        }
        return "";
    }
}
