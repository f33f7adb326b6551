/*
 * Builds the byte commands for device diagnosis. Each command is the JSON object with "request"
 * set to the command code. The UDP form is just the JSON bytes. The TCP form adds a 5-byte header:
 * protocol byte 1, then the body length as four little-endian bytes. RequestCmd has one method per
 * command, and only SearchDevice uses UDP.
 */
package com.v4.nhe.socket.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief 诊断指令
 */
public class VIoTDeviceDiagnoseCmd {
    private static final int CMD_SEARCH_DEVICE = 0x0a;
    private static final int CMD_GET_FILE_DESC = 0x0C;
    private static final int CMD_GET_FILE_DATA = 0x0E;
    private static final int CMD_GET_REGISTER_STATUS = 0x12;
    private static final int CMD_QUIT_DIAGNOSE = 0x10;

    /**
     * Example: GetFileDesc's body {"request":12} is 14 bytes, so the header is 01 0E 00 00 00 and
     * the buffer is 19 bytes.
     */
    private static byte[] generateTcpCmd(int cmd) {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("request", cmd);
            byte[] body = obj.toString().getBytes();
            byte[] header = new byte[5];
            //protocol 1 byte
            header[0] = 0x01;
            // body length 4 byte
            byte[] bodyLength = int2ByteArrayLittle(body.length);
            System.arraycopy(bodyLength, 0, header, 1, bodyLength.length);

            byte[] cmdBuffer = new byte[header.length + body.length];
            // header
            System.arraycopy(header, 0, cmdBuffer, 0, header.length);
            // body
            System.arraycopy(body, 0, cmdBuffer, header.length, body.length);

            return cmdBuffer;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if putOpt throws, so callers of the TCP commands may receive null.
        return null;
    }

    private static byte[] generateUdpCmd(int cmd) {
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("request", cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the TCP form, this returns the JSON bytes even after an exception, never null.
        return obj.toString().getBytes();
    }

    private static byte[] int2ByteArrayLittle(int number) {
        // Least significant byte first; for example, 300 (0x12C) gives 2C 01 00 00.
        return new byte[]{(byte) (number & 0xFF), (byte) (number >> 8 & 0xFF),
                (byte) (number >> 16 & 0xFF), (byte) (number >> 24 & 0xFF)};
    }

    public static class RequestCmd {
        public static byte[] SearchDevice() {
            return generateUdpCmd(CMD_SEARCH_DEVICE);
        }

        public static byte[] GetFileDesc() {
            return VIoTDeviceDiagnoseCmd.generateTcpCmd(CMD_GET_FILE_DESC);
        }

        public static byte[] GetFileData() {
            return VIoTDeviceDiagnoseCmd.generateTcpCmd(CMD_GET_FILE_DATA);
        }

        public static byte[] GetRegisterStatus() {
            return VIoTDeviceDiagnoseCmd.generateTcpCmd(CMD_GET_REGISTER_STATUS);
        }

        public static byte[] QuitDiagnose() {
            return VIoTDeviceDiagnoseCmd.generateTcpCmd(CMD_QUIT_DIAGNOSE);
        }
    }

}
