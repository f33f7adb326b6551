/*
 * Mutable holder for one server entry: address, port, path, region, name and token. Values are set
 * and read with no validation. Strings stay null and port stays 0 until set.
 */
package server;

public class ServerInfo {
    private String address;
    /**
     * Stored as given, with no range check.
     */
    private int port;
    private String region;
    private String name;

    private String path;
    private String token;
    public String getRegion(){return region;}
    public String getToken() {return token;}
    public String getName() { return name;}
    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }
    /**
     * Stores the value unchanged as the region.
     */
    public void setRegion(String num) {this.region=num;}
    public void setToken(String token) {this.token=token;}

    public void setName(String name) {this.name=name;}

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPath(String path) {
        this.path = path;
    }


}
