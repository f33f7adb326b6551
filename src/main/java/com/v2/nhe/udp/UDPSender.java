package com.v2.nhe.udp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Sends one UDP datagram (broadcast allowed) and waits for the first answer, for at most the
 * given number of seconds. getApDeviceIp gives the address that answered.
 */
public class UDPSender {
    private static final int MAX_PACKET = 64 * 1024;

    private final byte[] data;
    private final int length;
    private final String ip;
    private final int port;
    private final DatagramSocket socket;
    private volatile String apDeviceIp = "";

    public UDPSender(byte[] data, int length, String ip, int port, int timeoutSeconds) throws SocketException {
        this.data = data;
        this.length = length;
        this.ip = ip;
        this.port = port;
        socket = new DatagramSocket();
        socket.setBroadcast(true);
        socket.setSoTimeout(Math.max(1, timeoutSeconds) * 1000);
    }

    /** The answer as text, "" when nothing came back. */
    public String sendData() {
        byte[] answer = sendDataBytes();
        int end = 0;
        while (end < answer.length && answer[end] != 0) {
            end++;
        }
        return new String(answer, 0, end, StandardCharsets.UTF_8);
    }

    /** The answer's bytes, empty when nothing came back. */
    public byte[] sendDataBytes() {
        try {
            InetAddress address = InetAddress.getByName(ip);
            socket.send(new DatagramPacket(data, length, address, port));
            byte[] buffer = new byte[MAX_PACKET];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            if (packet.getAddress() != null) {
                apDeviceIp = packet.getAddress().getHostAddress();
            }
            return Arrays.copyOf(buffer, packet.getLength());
        } catch (IOException e) {
            return new byte[0];
        } finally {
            socket.close();
        }
    }

    public String getApDeviceIp() {
        return apDeviceIp;
    }

    public void stop() {
        socket.close();
    }
}
