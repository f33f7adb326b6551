/*
 * Names the kinds of device change that DeviceManagerImpl reports to listeners through
 * DeviceEventBus.
 */
package app.iot.devices;

public enum DeviceChangeType {
    VIoTDeviceChangedStatusInsert,
    VIoTDeviceChangedStatusRemove,
    VIoTDeviceChangedStatusOnline,
    VIoTDeviceChangedStatusOffline,
    VIoTDeviceChangedStatusSleep,
    VIoTDeviceChangedStatusTurnOn,
    VIoTDeviceChangedStatusTurnOff,
    VIoTDeviceChangedStatusRefresh
}
