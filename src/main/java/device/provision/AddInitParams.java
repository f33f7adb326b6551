/*
 * Carries the starting values of a device add: cuei, which DeviceBindChecker sends with its status
 * queries, plus a device source, tag, local and metadata. The metadata accessors are limited to
 * this package and to subclasses.
 */
package device.provision;

public class AddInitParams {
    public String getCuei() {
        return cuei;
    }

    private String cuei;

    public String getDeviceSource() {
        return deviceSource;
    }

    private String deviceSource;

    protected String getMetaData() {
        return metaData;
    }

    public String getTag() {
        return tag;
    }

    protected void setMetaData(String metaData) {
        this.metaData = metaData;
    }


    private String tag;

    private String local;
    private String metaData;

    @Override
    public String toString() {
        return "VIoTDeviceAddInitParams{" +
                "deviceSource='" + deviceSource + '\'' +
                ", local='" + local + '\'' +
                ", tag='" + tag + '\'' +
                ", cuei='" + cuei + '\'' +
                ", metaData='" + metaData + '\'' +
                '}';
    }
}
