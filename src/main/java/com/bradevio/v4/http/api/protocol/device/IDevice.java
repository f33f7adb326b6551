/*
 * Merges the IData and IOption operations into a single device interface that declares nothing of
 * its own.
 */
package com.bradevio.v4.http.api.protocol.device;

public interface IDevice extends IData, IOption {
}
