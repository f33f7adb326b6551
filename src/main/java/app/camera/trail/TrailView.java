/*
 * Receives the offers found by TrailPresenter checks: a device, or source ids with first and
 * renewal prices computed by TrailDialogPresenter.
 */
package app.camera.trail;

import item.CameraServiceItem;

import java.util.List;

public interface TrailView {
    void onSingleDeviceTrail(CameraServiceItem analyticsDevice);
    void onFirstMonthZeroTrail(String srcId,double firstPrice,double renewPrice);
    void onFirstMonthDiscount(List<String> result,double firstPrice,double renewPrice);
}
