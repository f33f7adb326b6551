/*
 * Entry points for the three offer checks; TrailDialogPresenter implements them and reports
 * results through TrailView.
 */
package app.camera.trail;

import item.CameraServiceItem;

import java.util.List;

public interface TrailPresenter {
    void checkFirstMonthZeroTrail(CameraServiceItem analyticsDevice);
    void checkSingleDeviceTrail(CameraServiceItem analyticsDevice);
    void checkFirstMonthDiscountTrail(List<String> analyticsDeviceList);
}
