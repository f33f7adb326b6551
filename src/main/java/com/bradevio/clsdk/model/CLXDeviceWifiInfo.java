/*
 * Value object for one Wi-Fi network as seen by a device, built in one of two ways and then read
 * only through getters. The four-argument constructor carries credentials to send and leaves
 * signal and connection state at 0; the five-argument one describes a scanned network and leaves
 * the password null.
 */
package com.bradevio.clsdk.model;

public class CLXDeviceWifiInfo {
    private String bssid;
    private String ssid;
    private String encryption;
    private String password;
    private int signal;
    private int bConnected;

    public CLXDeviceWifiInfo(String bssid,String ssid,String encryption,String password){
        this.bssid = bssid;
        this.ssid=ssid;
        this.encryption=encryption;
        this.password=password;
    }

    /**
     * Scan-result form: the password is never set here, so getPassword returns null for objects
     * built this way.
     */
    public CLXDeviceWifiInfo(String bssid, String ssid, int signal, String encryption, int connected) {
        super();
        this.bssid = bssid;
        this.ssid = ssid;
        this.signal = signal;
        this.encryption = encryption;
        this.bConnected = connected;
    }

    public String getBssid() {
        return bssid;
    }

    public int getConnected() {
        return bConnected;
    }

    public String getEncryption() {
        return encryption;
    }

    public String getPassword() {
        return password;
    }

    public int getSignal() {
        return signal;
    }

    public String getSsid() {
        return ssid;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("[").append("");
        sb.append(String.format("bssid: %s, ", bssid));
        sb.append(String.format("ssid: %s, ", ssid));
        sb.append(String.format("encryption: %s, ", encryption));
        // The real password is never formatted; the literal mask is printed whatever the field
        // holds, so log output leaves it out.
        sb.append(String.format("password: %s, ", "******"));
        sb.append(String.format("signal: %d, ", signal));
        sb.append(String.format("connected: %d", bConnected));
        sb.append("]");
        return sb.toString();
    }
}
