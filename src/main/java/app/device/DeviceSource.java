package app.device;

/**
 * The device part of the SDK facade: NHEInvocationHandler hands a DeviceSource (DeviceHolder) to
 * the proxy that implements CameraSdk.
 */
public interface DeviceSource {
}
