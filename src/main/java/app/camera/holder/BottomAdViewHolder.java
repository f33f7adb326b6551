/*
 * Fills the bottom of a device list with one of two things: a rotating advert banner, or a card
 * view handed in through setCardView with a close button. It also shows an empty-state panel when
 * no live or saved camera exists. bind reads the device lists from CameraManager and asks
 * loadAdverts for a slot list, which also sets the event names the listeners log. The empty
 * panel's height is set after layout from the parent height minus the ad container and the static
 * height TopAdViewHolder records, so that banner must be measured first for its share to count.
 */
package app.camera.holder;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.priberio.common.base.BaseH5Activity;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.IPCamApplication;
import com.example.widget.VIBannerView.MZBannerView;
import com.example.widget.VIBannerView.VIBannerView;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.telnevo.adverts.VIThirdAdManager;
import com.dramevex.easelifeEn.R;

import app.ads.AdsManager;
import app.ads.AdvertBannerHolder;
import app.auth.AppConfigManager;
import app.base.AppConfig;
import app.util2.AdvertIntents;
import app.util2.DensityUtils;
import app.util2.TimeUtils;
import app.util2.WebPageIntents;
import app.renbetor.H5Protocol;
import app.web.UrlConfig;
import analytics.TrackerManager;
import adapter.BaseViewHolder2;

import java.util.List;

public class BottomAdViewHolder extends BaseViewHolder2<List<VIoTServiceAdvertModel.Adverts>> {
    private VIBannerView bannerView;
    private List<CameraDevice> devices;
    private View rootView;
    private android.widget.ImageView deviceImage;
    private TextView noDeviceTitle;
    private TextView noDeviceMessage;
    /**
     * Event names chosen by loadAdverts and read when the listeners fire, so a later bind changes
     * what earlier-registered listeners log.
     */
    private String clickEventName = "";
    private String showEventName = "";
    private ConstraintLayout emptyContainer;
    private FrameLayout adContainer;
    private Activity activity;
    /**
     * Optional card shown instead of the banner; it stays null until setCardView, and the card
     * path is skipped while it is null.
     */
    private View cardView = null;
    /**
     * Advert list read by the single page change listener; it is null until the first bind that
     * has adverts, and that null also decides whether the listener gets registered.
     */
    private List<VIoTServiceAdvertModel.Adverts> pageAdverts;

    public BottomAdViewHolder(View itemView, Activity mContext) {
        super(itemView);
        rootView = itemView;
        bannerView = itemView.findViewById(R.id.iv_bottom_ads);
        deviceImage = itemView.findViewById(R.id.iv_device);
        noDeviceTitle = itemView.findViewById(R.id.tv_no_device);
        noDeviceMessage = itemView.findViewById(R.id.tv_no_device_msg);
        emptyContainer = itemView.findViewById(R.id.cl_device_empty);
        adContainer = itemView.findViewById(R.id.fl_bottom_ads);
        activity = mContext;
    }

    /**
     * The main flavor always uses slot 14. Otherwise slot 16 wins unless any device reports DVR
     * status 2; then slot 14 is used if its list is not null. Example: not the main flavor, both
     * lists present, one device with status 2, so the slot 14 list and its event names come back.
     * The devices field must be set first.
     */
    private List<VIoTServiceAdvertModel.Adverts> loadAdverts(){
        List<VIoTServiceAdvertModel.Adverts> c_14_adList = AdsManager.getInstance().getVisibleAdverts("14");
        if (AppConfig.isMainFlavor()) {
            clickEventName = "1_Advertise_DeviceListBottom14Click";
            showEventName = "1_Advertise_DeviceListBottom14_Show";
            return c_14_adList;
        }
        List<VIoTServiceAdvertModel.Adverts> c_16_adList = AdsManager.getInstance().getVisibleAdverts("16");
        // a device with DVR status 2 keeps the slot 16 adverts from showing
        boolean storageFailed = false;
        if (devices != null)
            for (CameraDevice device : devices)
                if (device.getDvrStatus() == 2) {
                    storageFailed = true;
                    break;
                }
        // Only a null list counts as missing; an empty list is still returned, and bind then
        // treats it like no adverts.
        boolean has14Ads = c_14_adList != null ;
        boolean hasNeedAds = c_16_adList != null && !storageFailed;
        if (hasNeedAds) {
            clickEventName = "1_Advertise_DeviceListBottom16Click";
            showEventName = "1_Advertise_DeviceListBottom16_Show";
            return c_16_adList;
        }
        if (has14Ads) {
            clickEventName = "1_Advertise_DeviceListBottom14Click";
            showEventName = "1_Advertise_DeviceListBottom14_Show";
            return c_14_adList;
        }
        // No slot applies, so both names are cleared and null tells bind to skip the banner.
        clickEventName = "";
        showEventName = "";
        return null;
    }

    public VIBannerView getBannerView() {
        return bannerView;
    }

    @Override
    public void bind(final int i, final List<VIoTServiceAdvertModel.Adverts> adverts) {
        super.bind(i, adverts);
        // Refreshed before loadAdverts runs, because loadAdverts scans this list for the DVR
        // status.
        devices = CameraManager.getInstance().getDevices();
        List<CameraDevice> savedDevices = CameraManager.getInstance().getSavedDevices();
        final List<VIoTServiceAdvertModel.Adverts> bottomAdverts = loadAdverts();
        boolean showAd = true;
        // A null or empty list leaves showAd true, which sends control to the card or hide branch
        // below.
        if (bottomAdverts != null && !bottomAdverts.isEmpty()) {
            // The advert visible at bind time is logged here; later pages are logged by the page
            // change listener.
            if (bottomAdverts.get(0) != null){
                TrackerManager.getInstance().logCustomEvent(showEventName, "country", AppConfigManager.getInstance().getCountry(), "activity", String.valueOf(bottomAdverts.get(0).getId()));
            }
            bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int i, float x, float y) {
                    // With several adverts the tap x is replaced by -1 before it reaches
                    // buildAdvertIntent; a single advert passes the real x.
                    if (bottomAdverts.size() > 1) {
                        x = -1;
                    }
                    Intent intent = AdvertIntents.buildAdvertIntent(IPCamApplication.getContext(), view, bottomAdverts.get(i), true, x,
                            y);
                    // The click is logged and the activity started only when an intent could be
                    // built.
                    if (intent != null) {
                        TrackerManager.getInstance().logCustomEvent(clickEventName, "Area", AppConfigManager.getInstance().getArea());
                        activity.startActivity(intent);
                    }
                }
            });
            // Registered only on the first bind that has adverts. It reads the pageAdverts field
            // when a page is selected, so the assignment below lets it follow each newer list
            // without adding another listener.
            if (pageAdverts == null)
            bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    TrackerManager.getInstance().logCustomEvent(showEventName, "country", AppConfigManager.getInstance().getCountry(), "activity", String.valueOf(pageAdverts.get(i).getId()));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            pageAdverts = bottomAdverts;
            bannerView.setPages(bottomAdverts, AdvertBannerHolder::new);
            adContainer.setVisibility(View.VISIBLE);
            // Marks the banner as shown so the card branch is skipped.
            showAd = false;
        }
        // The card is used only when no adverts were found, there is more than one live device and
        // a card was supplied.
        if (showAd && devices.size() > 1 && cardView != null){
            // Once the close button has cancelled this ad, later binds take the else branch and
            // keep the container hidden.
            if (!VIThirdAdManager.INSTANCE.isCancelStreamInfoAd()){
                adContainer.setVisibility(View.VISIBLE);
                if (adContainer.getChildCount() > 0){
                    adContainer.removeAllViews();
                }

                // A view can have only one parent, and addView throws if the card is still
                // attached elsewhere, so its old parent is emptied first.
                if ((ViewGroup) cardView.getParent() != null)
                    ((ViewGroup)cardView.getParent()).removeAllViews();
                adContainer.addView(cardView);
                // Added after the card so the FrameLayout draws it on top, pinned bottom-right
                // with 12 dp margins. Each bind builds a new close button, and the removeAllViews
                // call above drops the previous one.
                ImageView closeView = new ImageView(activity);
                closeView.setImageDrawable(activity.getDrawable(R.drawable.icon_close));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                params.bottomMargin = DensityUtils.dp2px(activity.getResources(), 12);
                params.rightMargin = DensityUtils.dp2px(activity.getResources(), 12);
                adContainer.addView(closeView, params);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the card at once and records the cancel in VIThirdAdManager so
                        // later binds see it.
                        adContainer.setVisibility(View.GONE);
                        VIThirdAdManager.INSTANCE.cancelStreamInfoAd();
                    }
                });
            }else{
                adContainer.setVisibility(View.GONE);
            }

        }else if (showAd) {
            adContainer.setVisibility(View.GONE);
        }

        // Any live or saved device hides the empty panel and ends bind, leaving the ad container
        // as set above.
        if ((devices != null && !devices.isEmpty()) || (savedDevices != null && !savedDevices.isEmpty())) {
            emptyContainer.setVisibility(View.GONE);
            return;
        }

        deviceImage.setVisibility(View.GONE);
        noDeviceTitle.setVisibility(View.GONE);
        // The title opens BaseH5Activity with videoBootUrl as both the page address and the source
        // of its post data.
        noDeviceTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, BaseH5Activity.class);
                intent.putExtra("..url", UrlConfig.getInstance().videoBootUrl);
                intent.putExtra("..WebViewPostData", H5Protocol.buildPostData(UrlConfig.getInstance().videoBootUrl, null));
                activity.startActivity(intent);
            }
        });
        // The message opens the default web page built by WebPageIntents.
        noDeviceMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = WebPageIntents.buildDefaultWebIntent(activity);
                activity.startActivity(intent);
            }
        });
        // Measured heights are 0 before layout, so the height is set in a one-shot listener that
        // removes itself on its first call. Example: parent 1800 px, ad container 300 px and top
        // banner 400 px give 1100 px. If the top banner has never been measured, its stored height
        // is 0 and nothing is subtracted for it.
        emptyContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                emptyContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams params = emptyContainer.getLayoutParams();
                if (rootView.getParent() != null) {
                    params.height = ((ViewGroup) rootView.getParent()).getMeasuredHeight() - adContainer.getMeasuredHeight()
                            - TopAdViewHolder.getBannerHeight();
                    Log.d("BannerViewHolder", String.format("onGlobalLayout: height:%d,deviceHeight:%d,topHeight:%d,bottomHeight:%d",
                            params.height,
                            ((ViewGroup) rootView.getParent()).getMeasuredHeight(),
                            TopAdViewHolder.getBannerHeight(), adContainer.getMeasuredHeight()));
                } else {
                    // Without a parent, the screen height from TimeUtils stands in for the list
                    // height.
                    params.height = TimeUtils.getScreenHeight(activity) - adContainer.getMeasuredHeight()
                            - TopAdViewHolder.getBannerHeight();
                }

                emptyContainer.setLayoutParams(params);
            }
        });
        // Made visible after the listener is added, so the next layout pass sizes it.
        emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only stores the view; it takes effect at the next bind, which moves the view into the ad
     * container.
     */
    public void setCardView(View view){
        cardView = view;
    }

}
