/*
 * Wraps the album adapter so a list can show an ad banner row at the top and an ad row at the
 * bottom. The static showTopBanner flag, which updateTopBannerState sets from AdsManager, decides
 * whether row 0 is the banner and so shifts every data position by one. Bound ad holders are
 * cached so startPlayers and stopPlayers can resume or pause their banner views, and setBannerView
 * supplies the card that goes into the bottom row.
 */
package app.camera.trail;

import android.content.Context;
import android.view.View;

import com.bradevio.clsdk.model.CameraModel;
import com.v2.nhe.common.CLLog;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;

import app.ads.AdsManager;
import app.camera.holder.BottomAdViewHolder;
import app.camera.holder.DoorbellHolder;
import app.camera.holder.TopAdViewHolder;

import com.priberio.devicecomponents.CameraDevice;

import item.CameraServiceItem;

import java.util.List;

import adapter.AlbumAdapter;
import adapter.BaseViewHolder2;

/**
 * 带banner_ad的适配器
 */
public class DeviceListBannerAdapter extends AlbumAdapter {

    private TopAdViewHolder topAdHolder;
    private BottomAdViewHolder bottomAdHolder;
    /**
     * Static, so it is shared by every instance; getItemCount, getItem and getItemViewType read it
     * directly, and changing it without a data refresh leaves the rows out of step.
     */
    public static boolean showTopBanner;
    private View bannerView = null;
    /**
     * Controls only the relay view on doorbell rows, not whether the banner row exists.
     */
    private boolean topBannerVisible;

    public DeviceListBannerAdapter(Context context, List data, AlbumAdapter.ViewHolderFactory factory) {
        super(context, data, factory);
    }

    /**
     * Ad holders are cached for the player controls. Other rows go to the parent with the position
     * moved back by one when the banner holds row 0, so adapter row 3 binds data item 2.
     */
    @Override
    public void onBindViewHolder(final BaseViewHolder2 holder, final int position) {
        if (holder instanceof TopAdViewHolder) {
            topAdHolder = (TopAdViewHolder) holder;
            holder.bindData(position, getItem(position));
        } else if (holder instanceof BottomAdViewHolder) {
            bottomAdHolder = (BottomAdViewHolder) holder;
            bottomAdHolder.setCardView(bannerView);
            holder.bindData(position, getItem(position));
        } else {
            if (holder instanceof DoorbellHolder) {
                boolean isPlayAdvert = topBannerVisible;
                ((DoorbellHolder) holder).setRelayVisible(isPlayAdvert);
            }
            super.onBindViewHolder(holder, showTopBanner ? position - 1 : position);
        }
    }

    /**
     * With the banner shown, 0 returns the advert list, 1 to size return dataList[position-1], and
     * size+1 (the footer) returns null; without it, positions map directly and size returns null.
     */
    @Override
    public Object getItem(int position) {
        if (!showTopBanner) {
            CLLog.d("TAG", "getItem: showTopBanner:false");
            if (dataList.size() == position) {
                return null;
            }
            return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
        } else if (position == 0) {
            return loadAdverts();
        }

        if (dataList.size() + 1 == position) {
            return null;
        }
        if (position < 1 || position >= dataList.size() + 1) {
            return null;
        }
        if (dataList.get(position - 1) instanceof CameraServiceItem) {
            CLLog.d("TAG", "getItem: name:" + ((CameraServiceItem) dataList.get(position - 1)).device.getName());
        }
        return dataList.get(position - 1);
    }

    /**
     * Data rows plus one footer row, plus one more when the banner shows: 3 devices give 4 rows,
     * or 5 with the banner.
     */
    @Override
    public int getItemCount() {
        int count = dataList.size();
        if (showTopBanner) {
            count++;
        }
        count++;
        return count;
    }

    /**
     * 4 marks the top banner and 5 the footer. Device rows give 1 for doorbells, 2 for low-power
     * and 3 for SIM cameras, tested in that order so a doorbell wins, and everything else gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (!showTopBanner) {
            if (position == dataList.size()) {
                return 5;
            }
        } else {
            if (position == 0) {
                return 4;
            } else {
                if (dataList.size() + 1 == position) {
                    return 5;
                }
            }
        }

        if (getItem(position) instanceof CameraServiceItem) {
            CameraDevice cameraDevice = ((CameraServiceItem) getItem(position)).device;
            CLLog.d("DeviceListBannerAdapter", "srcId = " + cameraDevice.getSrcId() +
                    ",modelId = " + cameraDevice.getCameraModelType() + ",cameraType = " + cameraDevice.getCameraType() + ",isDoorbell = " + cameraDevice.isDoorbell());
            if (cameraDevice.isDoorbell()) {
                return 1;
            } else if (cameraDevice.getCameraType() == CameraModel.CameraType.LOW_POWER_IPC) {
                return 2;
            } else if (cameraDevice.getCameraType() == CameraModel.CameraType.SIM_IPC) {
                return 3;
            }
        }
        return 0;
    }


    public boolean isTopBannerVisible() {
        return topBannerVisible;
    }

    /**
     * Each holder stays null until its row has been bound once.
     */
    public void stopPlayers() {
        if (topAdHolder != null && topAdHolder.getBannerView() != null) {
            topAdHolder.getBannerView().pause();
        }
        // 底部banner视频
        if (bottomAdHolder != null && bottomAdHolder.getBannerView() != null) {
            bottomAdHolder.getBannerView().pause();
        }
    }

    public void setBannerView(View bannerView) {
        this.bannerView = bannerView;
    }

    /**
     * The full refresh rebinds doorbell rows so they pick up the new flag.
     */
    public void setTopBannerVisible(boolean visible) {
        this.topBannerVisible = visible;
        notifyDataSetChanged();
    }

    public void startPlayers() {
        if (topAdHolder != null && topAdHolder.getBannerView() != null) {
            topAdHolder.getBannerView().start();
        }
        if (bottomAdHolder != null && bottomAdHolder.getBannerView() != null) {
            bottomAdHolder.getBannerView().start();
        }
    }

    public void updateTopBannerState() {
        // Any non-null result, even an empty list, turns the banner row on; no refresh is
        // triggered here.
        DeviceListBannerAdapter.showTopBanner = loadAdverts() != null;
    }

    private List<VIoTServiceAdvertModel.Adverts> loadAdverts() {
        return AdsManager.getInstance().getVisibleAdverts("31");
    }
}
