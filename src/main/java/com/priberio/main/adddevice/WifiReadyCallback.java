/*
 * Handles the AP-link Wi-Fi scan: a failed scan answers the page with the held scan results, and
 * connect results are ignored.
 */
package com.priberio.main.adddevice;

class WifiReadyCallback implements WifiConnector.ConnectCallback
{
    final ScanPermissionCallback parent;

    WifiReadyCallback(ScanPermissionCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onScanFailed()
    {
        parent.handler.sendWifiList(parent.callback, parent.action);
    }

    @Override
    public void onResult(boolean isConnected)
    {
    }

}
