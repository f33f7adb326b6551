/*
 * Binds the top advert banner of the device list: it logs a show event for the first advert, opens
 * advert intents on tap and logs page changes. After layout it stores the banner's measured height
 * in a static field. BottomAdViewHolder reads that field to size its empty panel, so the value is
 * shared by every instance and is 0 until a banner has been measured.
 */
package app.camera.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.example.widget.VIBannerView.MZBannerView;
import com.example.widget.VIBannerView.VIBannerView;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.dramevex.easelifeEn.R;

import app.ads.AdvertBannerHolder;
import app.auth.AppConfigManager;
import app.util2.AdvertIntents;
import analytics.TrackerManager;
import adapter.BaseViewHolder2;

import java.util.List;

public class TopAdViewHolder extends BaseViewHolder2<List<VIoTServiceAdvertModel.Adverts>> {

    private VIBannerView bannerView;
    /**
     * Last measured banner height in pixels, shared across instances and written only by the
     * layout listener in bind.
     */
    private static int bannerHeight;
    private Activity activity;

    public TopAdViewHolder(View itemView, Activity mContext) {
        super(itemView);
        activity = mContext;
        bannerView = itemView.findViewById(R.id.iv_top_ads);
    }

    public static int getBannerHeight(){
        return bannerHeight;
    }
    public VIBannerView getBannerView() {
        return bannerView;
    }

    @Override
    public void bind(final int i, final List<VIoTServiceAdvertModel.Adverts> adverts) {
        super.bind(i, adverts);
        // A null list leaves the banner untouched and the stored height unchanged.
        if (adverts != null) {
            if (adverts.get(0) != null){
                TrackerManager.getInstance().logCustomEvent("1_Advertise_DeviceListUpper_Show", "country", AppConfigManager.getInstance().getCountry(), "activity", String.valueOf(adverts.get(0).getId()));
            }
            bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int i, float x, float y) {
                    // As in the bottom holder, several adverts replace the tap x with -1; here
                    // buildAdvertIntent gets false where the bottom holder passes true.
                    if (adverts.size() > 1) {
                        x = -1;
                    }
                    Intent intent = AdvertIntents.buildAdvertIntent(activity, view, adverts.get(i), false, x, y);
                    if (intent != null) {
                        activity.startActivity(intent);
                    }
                    // Logged on every tap, even when no intent was built.
                    TrackerManager.getInstance().logCustomEvent("1_Advertise_DeviceListUpperClick", "Area", AppConfigManager.getInstance().getArea());
                }
            });
            // Each bind adds another listener, and each is tied to the adverts list of its own
            // bind.
            bannerView.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    TrackerManager.getInstance().logCustomEvent("1_Advertise_DeviceListUpper_Show", "country", AppConfigManager.getInstance().getCountry(), "activity", String.valueOf(adverts.get(i).getId()));
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            bannerView.setPages(adverts, AdvertBannerHolder::new);
            // The height is read in a listener because it is 0 before layout; the listener removes
            // itself after the first reading.
            bannerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    bannerHeight = bannerView.getMeasuredHeight();
                    bannerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

}
