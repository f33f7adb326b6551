/*
 * Filter for device-list requests: DeviceManagerImpl passes its device ids, group ids and types to
 * getDeviceList. The lists are stored and returned by reference.
 */
package app.iot.devices;

import java.util.List;

public class DeviceQuery {
    private List<String> deviceIds;
    private List<String> groupIds;
    private List<Integer> types;

    public List<Integer> getTypes() {
        return types;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }


    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }


    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }
}
