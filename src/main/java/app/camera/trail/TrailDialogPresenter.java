/*
 * Decides which of three cloud-service trial or discount offers a device qualifies for and hands
 * qualifying results to a TrailView. Every check reads flags from the encrypted "GeneralInfo"
 * preferences: global enable flags that default to false, plus per-account close flags whose keys
 * are prefixed with the current account. The single-device trial is decided locally and reported
 * at once. The two price-based offers ask ActivityApi.getActDetail for the activity configuration
 * and call the view only after a 200 response whose first service config is found. Failed or empty
 * responses end silently with no view call.
 */
package app.camera.trail;

import android.content.Context;
import android.text.format.DateUtils;

import app.activity.ActivityApi;

import app.secure.EncryptPreference;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v4.nhe.ads.cas.model.VIoTActDetailInfoModel;

import item.CameraServiceItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import http.ApiException2;
import http.ResultCallback;

public class TrailDialogPresenter implements   TrailPresenter{
    private static final String TAG = "TrailDialogPresenter_doQueryCameraActivityQualify";

    private TrailView view;
    private EncryptPreference preferences;

    public TrailDialogPresenter(Context context,TrailView view) {
        this.view = view;
        preferences = EncryptPreference.getInstance(context, "GeneralInfo");
    }

    /**
     * A null device does nothing. The offer needs the global flag, no free-cloud support, a last
     * service status of "-1" and an allowed discount; unlike the other two checks, no per-account
     * close flag is read.
     */
    @Override
    public void checkFirstMonthZeroTrail(final CameraServiceItem analyticsDevice) {
        boolean globalEnable = preferences.getBoolean(".firstMonthZeroTrailCloseGlobalEnable", false);
        if (analyticsDevice != null) {
            CLLog.d(TAG,String.format("checkFirstMonthZeroTrail,isSupportFreeCloud = %s,globalEnable = %s, lastServiceInfo status = %s,isAllow = %s",
                    analyticsDevice.isSupportFreeCloud(),
                    globalEnable,
                    (analyticsDevice.device.getLastServiceInfo() != null) ? analyticsDevice.device.getLastServiceInfo().getStatus() : "",
                    (analyticsDevice.device.getDiscountServiceInfo() != null) && analyticsDevice.device.getDiscountServiceInfo().isAllowed()
            ));
            if (globalEnable
                    && !analyticsDevice.isSupportFreeCloud()
                    && analyticsDevice.device.getLastServiceInfo() != null
                    && "-1".equals(analyticsDevice.device.getLastServiceInfo().getStatus())
                    && analyticsDevice.device.getDiscountServiceInfo() != null
                    && analyticsDevice.device.getDiscountServiceInfo().isAllowed()) {
                CLLog.d(TAG, "checkFirstMonthZeroTrail, hasFirstMonthZeroTrail = true");
                ActivityApi.getInstance().getActDetail(Arrays.asList(analyticsDevice.device.getDiscountServiceInfo().getActId()), new ResultCallback<VIoTActDetailInfoModel>() {
                    @Override
                    public void onResult(VIoTActDetailInfoModel result) {
                        if (result != null && result.getCode() == 200 && result.getData() != null && result.getData().getServiceConf() != null && !result.getData().getServiceConf().isEmpty()) {
                            // Only the first service config in the response is used.
                            VIoTActDetailInfoModel.ServiceConf serviceConf = result.getData().getServiceConf().get(0);
                            if (serviceConf.isFind() && serviceConf.getActModel() != null) {
                                // Prices arrive as whole numbers and are divided by 1000, so 9990
                                // becomes 9.99.
                                double firstPrice = serviceConf.getActModel().getFirstPrice() / 1000d;
                                double renewPrice = serviceConf.getActModel().getRenewPrice() / 1000d;
                                view.onFirstMonthZeroTrail(analyticsDevice.getSrcId(), firstPrice, renewPrice);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException2 e) {
                    }
                });

            } else {
                CLLog.d(TAG, "checkFirstMonthZeroTrail, hasFirstMonthZeroTrail = false");
            }
        }
    }

    @Override
    public void checkSingleDeviceTrail(final CameraServiceItem analyticsDevice) {
        if (analyticsDevice == null) {
            return;
        }
        // Holds the device's age in milliseconds: now minus the creation time, given in seconds,
        // times 1000. A missing or non-numeric value throws NumberFormatException and leaves 0,
        // which fails the two-day test.
        long createTime = 0;
        try {
            createTime = System.currentTimeMillis() - Long.parseLong(analyticsDevice.device.getCreateTime()) * 1000;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The close flag is stored per account, so closing the offer for one account does not hide
        // it for another.
        boolean hasClose = preferences
                .getBoolean(VIoTUserInfoCenter.getInstance().getAccount() + ".singleDeviceTrailClose", false);
        boolean globalEnable = preferences.getBoolean(".singleDeviceTrailCloseGlobalEnable", false);
        CLLog.d(TAG,String.format("checkSingleDeviceTrail,isSupportFreeCloud = %s, hasClose = %s,moreThan2Day = %s,globalEnable = %s,isShare = %s",
                       analyticsDevice.isSupportFreeCloud(),
                                hasClose,
                                 createTime> 2 * DateUtils.DAY_IN_MILLIS,
                                globalEnable,
                                analyticsDevice.isShare()));
        // Example: a device created three days ago has an age near 259,200,000 ms, above the
        // 172,800,000 ms limit. Shared devices and ones without free-cloud support never qualify.
        if (analyticsDevice.isSupportFreeCloud()
                && !hasClose
                && createTime > 2 * DateUtils.DAY_IN_MILLIS
                && globalEnable
                && !analyticsDevice.isShare()) {
            view.onSingleDeviceTrail(analyticsDevice);
            CLLog.d(TAG, "checkSingleDeviceTrail, hasSingleDeviceTrail = true");
        } else {
            CLLog.d(TAG, "checkSingleDeviceTrail, hasSingleDeviceTrail = false");
        }


    }

    /**
     * A null or empty list does nothing, and devices unknown to CameraManager or without last
     * service info are skipped.
     */
    @Override
    public void checkFirstMonthDiscountTrail(List<String> analyticsDeviceList) {
        if (analyticsDeviceList != null && !analyticsDeviceList.isEmpty()) {
            boolean hasClose = preferences
                    .getBoolean(VIoTUserInfoCenter.getInstance().getAccount() + ".firstMonthDiscountClose", false);
            boolean globalEnable = preferences.getBoolean(".firstMonthDiscountCloseGlobalEnable", false);
            final List<String> showSrcIds = new ArrayList<>();
            final List<Integer> discountIds = new ArrayList<>();
            for (String srcId : analyticsDeviceList) {
                CameraDevice device = CameraManager.getInstance()
                        .getDevice(srcId);
                if (device != null && device.getLastServiceInfo() != null) {
                    CameraDevice.LastServiceInfo lastServiceInfo = device.getLastServiceInfo();
                    // A device qualifies when AI is disabled, its last service status is "2" or
                    // "3" and that service info is stale.
                    if (!device.getAiEnabled()
                            && (("2".equals(lastServiceInfo.getStatus())
                            || "3".equals(lastServiceInfo.getStatus())))
                            && lastServiceInfo.isStale()) {
                        showSrcIds.add(srcId);
                        // discountIds parallels showSrcIds, holding one activity id per qualifying
                        // device, and all ids are sent in one request.
                        discountIds.add(device.getPendingDiscountInfo().getActId());
                        CLLog.d(TAG,String.format("checkFirstMonthDiscountTrail, conform to srcId = %s,isSupportFreeCloud = %s,status = %s",
                                srcId,device.getAiEnabled(),lastServiceInfo.getStatus()));
                    }
                }
            }
            CLLog.d(TAG,String.format("checkFirstMonthDiscountTrail, hasClose = %s ,globalEnable = %s, showSrcIds.size = %s",
                    hasClose,globalEnable,showSrcIds.size()));
            // The request goes out only when the account has not closed the offer, the global flag
            // is on and at least one device qualifies.
            if (!hasClose && globalEnable && !showSrcIds.isEmpty()) {
                ActivityApi.getInstance().getActDetail(discountIds, new ResultCallback<VIoTActDetailInfoModel>() {
                    @Override
                    public void onResult(VIoTActDetailInfoModel result) {
                        if (result != null && result.getCode() == 200 && result.getData() != null && result.getData().getServiceConf() != null && !result.getData().getServiceConf().isEmpty()) {
                            VIoTActDetailInfoModel.ServiceConf serviceConf = result.getData().getServiceConf().get(0);
                            if (serviceConf.isFind() && serviceConf.getActModel() != null) {
                                double firstPrice = serviceConf.getActModel().getFirstPrice() / 1000d;
                                double renewPrice = serviceConf.getActModel().getRenewPrice() / 1000d;
                                // Prices from the first config are applied to the whole list of
                                // qualifying devices.
                                view.onFirstMonthDiscount(showSrcIds,firstPrice,renewPrice);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException2 e) {
                    }
                });
                // This is logged as soon as the request is issued, before any response arrives.
                CLLog.d(TAG, "checkFirstMonthDiscountTrail, hasFirstMonthDiscountTrail = true");

            } else {
                CLLog.d(TAG, "checkFirstMonthDiscountTrail, hasFirstMonthDiscountTrail = false");

            }
        }

    }
}
