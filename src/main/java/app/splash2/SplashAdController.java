/*
 * Drives an advert splash screen inside a host view: show() creates the message handler and picks
 * an advert, fetchAdvert filters it and copies its fields, and a queued message then starts the
 * Glide image load. A successful load starts a once-per-second countdown on the handler, a failed
 * or empty load ends the splash, and a message sent after 5000 ms ends it if the image never
 * arrives. Tapping the image opens the redirect page in PriberioWebActivity and cancels every
 * pending message, while tapping the timer skips. finishSplash is the single exit; it acts at most
 * once and passes the listener true after a skip or finished countdown and false otherwise.
 */
package app.splash2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.AdsManager;
import app.util2.AdvertIntents;
import analytics.TrackerManager;
import app.auth.AppConfigManager;
import app.renbetor.H5Protocol;
import app.secure.EncryptPreference;
import app.util.BlockedAccountChecker;

import com.priberio.main.IPCamApplication;
import com.priberio.main.adddevice.PriberioWebActivity;
import com.v2.nhe.common.CLLog;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.dramevex.easelifeEn.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 负责广告闪屏页面展示逻辑
 */
public class SplashAdController {
    private static final String TAG = "SplashPage";
    static final int MSG_SKIP_COUNT_DOWN = 0x01;
    static final int MSG_ADVERTISE_LOAD_TIMEOUT = 0x02;
    /**
     * A delay in milliseconds, not a message id: the image load is abandoned after 5000 ms.
     */
    static final int MSG_GET_ADVERTISE_INFO_TIMEOUT = 5000;
    static final int MSG_DELAY_GET_ADVERTISE_INFO = 0x03;

    /**
     * Created only in show(), so every path that posts or removes messages expects show() to have
     * run first.
     */
    private Handler handler;
    private Context context;
    private VIoTServiceAdvertModel.Adverts advert;

    private ViewGroup splashContainer;
    private ImageView adImageView;
    private TextView timerText;
    private LinearLayout adContainer;

    /**
     * Kept in a field so the Glide target outlives loadAdvertiseImage while the request is in
     * flight.
     */
    private CustomViewTarget imageTarget;
    private String adName;
    private String imageUrl;
    private String redirectUrl;
    private String logoutRedirectUrl;
    private String skipValue;
    /**
     * Default countdown length, replaced by the advert's duration when that is positive.
     */
    private int remainingSeconds = 3;
    /**
     * Tap coordinates saved on ACTION_UP and handed to resolveRedirectUrl when the click fires.
     */
    private float posX, posY;
    /**
     * Set once by finishSplash; afterwards it blocks a second finish and any ad click.
     */
    private boolean splashOver = false;
    /**
     * Cleared in fetchAdvert for advert types other than "0" and "1", which makes ad taps do
     * nothing.
     */
    private boolean allowRedirect = true;

    private View rootView;
    private final SplashListener listener;

    public SplashAdController(Context context,
                              View rootView,
                              SplashListener listener) {
        this.context = context;
        this.rootView = rootView;
        this.listener = listener;
        //初始化Preference
        EncryptPreference.getInstance(context.getApplicationContext(),
                "GeneralInfo");

        // Views are looked up and listeners attached once, before show() fetches an advert.
        bindViews();
    }

    /** 获取View对象和设置监听器 */
    private void bindViews() {
        splashContainer = rootView.findViewById(R.id.splash_container);
        adImageView = rootView.findViewById(R.id.splash_iv_advertise);
        timerText = rootView.findViewById(R.id.splash_tv_timer);
        adContainer = rootView.findViewById(R.id.ll_ads_container);

        adImageView.setOnTouchListener(new View.OnTouchListener() {
            // Touch事件比Click事件要早
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    posX = event.getX();
                    posY = event.getY();
                }
                // Returning false lets the event continue, so the click listener still receives
                // it.
                return false;
            }
        });

        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CLLog.i(TAG, "mAdvertiseIV onClick, mbSplashOver = "+splashOver+
                        " bAllowRedirect = "+allowRedirect);
                if(splashOver) return;
                if(!allowRedirect) return;

                EncryptPreference sp = EncryptPreference.getInstance(context,
                        "GeneralInfo");
                // Without a cloud token the tap needs a logout redirect URL, and with one it needs
                // a redirect URL; otherwise the tap is ignored.
                if (TextUtils.isEmpty(sp.getString(".cloudtoken", ""))
                        && TextUtils.isEmpty(logoutRedirectUrl)) return;
                if (!TextUtils.isEmpty(sp.getString(".cloudtoken", ""))
                        && TextUtils.isEmpty(redirectUrl)) return;
                TrackerManager.getInstance().logCustomEvent("MTA_launch_click",
                        "adName", adName,
                        "Source", "Splash");
                TrackerManager.getInstance().logCustomEvent("0_Splash_Ads_Click_Count");
                TrackerManager.getInstance().logCustomEvent("Ad_Config_Type_SplanshPage_Launch");
                TrackerManager.getInstance().logCustomEvent("1_Advertise_LaunchPageClick",
                        "Area", AppConfigManager.getInstance().getArea());
                Intent intent = new Intent(context, PriberioWebActivity.class);
                // The URL actually opened comes from the advert and the saved tap position, not
                // directly from redirectUrl.
                String sUrl = AdvertIntents.resolveRedirectUrl(advert,
                        adImageView, posX, posY);
                JSONObject jsonObject = new JSONObject();
                String postData = H5Protocol.buildPostData(sUrl, jsonObject);
                intent.putExtra("..url", sUrl);
                intent.putExtra("..WebViewPostData", postData);
                intent.putExtra("..title", adName);
                ((Activity) context).startActivityForResult(intent, 100);
                // Clearing every message stops both the countdown and the load timeout, so the
                // splash does not finish while the web page is open; splashOver stays false.
                handler.removeCallbacksAndMessages(null);
            }
        });

        timerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A skip value of "0", in any case, disables the skip button.
                if("0".equalsIgnoreCase(skipValue)) return;
                TrackerManager.getInstance().logCustomEvent("0_Splash_Ads_Skip_Click_Count");
                TrackerManager.getInstance().logCustomEvent("1_Advertise_LaunchPageSkip",
                        "Area", AppConfigManager.getInstance().getArea());
                // A skip reports true, the same as a completed countdown.
                finishSplash(true);
            }
        });
    }

    /** 加载广告图 */
    private void loadAdvertiseImage() {
        // Rejects an empty URL or any URL containing the text null, ending the splash with false.
        CLLog.i(TAG, "start loadAdvertiseImage");
        // 去除"null"字符串
        if (TextUtils.isEmpty(imageUrl) || imageUrl.contains("null")) {
            CLLog.i(TAG, "image url is null");
            finishSplash(false);
            return;
        }
        Activity activity = (Activity) context;
        // The image is requested only while the activity is alive; context must be an Activity for
        // the cast above.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            imageTarget = new CustomViewTarget<ImageView, BitmapDrawable>(adImageView) {
                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull BitmapDrawable resource, @Nullable Transition<? super BitmapDrawable> transition) {
                    // Cancelling the timeout here keeps a slow but successful load from being cut
                    // off after it is shown.
                    adContainer.setVisibility(View.VISIBLE);
                    handler.removeMessages(MSG_ADVERTISE_LOAD_TIMEOUT);
                    adImageView.setImageDrawable(resource);
                    TrackerManager.getInstance().logCustomEvent("MTA_launch_show",
                            "adName", adName,
                            "Source", "Splash");
                    CLLog.i(TAG, "loadAdvertiseImage onSuccess");
                    //显示倒数计时秒数
                    timerText.setVisibility(View.VISIBLE);
                    timerText.setBackgroundResource(R.drawable.splash_skit_button);
                    // Example: with remainingSeconds 3 the timer shows 3, the handler then shows 2
                    // and 1 at one-second steps, and the third tick ends the splash.
                    updateSkipCountdown(remainingSeconds);
                    if (null != handler) {
                        handler.sendEmptyMessageDelayed(MSG_SKIP_COUNT_DOWN, 1000);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // Cancels the pending timeout before ending the splash with false.
                    CLLog.i(TAG, "loadAdvertiseImage onError");
                    // if load failed, will not show ads
                    handler.removeMessages(MSG_ADVERTISE_LOAD_TIMEOUT);
                    finishSplash(false);
                }
            };

            Glide.with(context).load(imageUrl).into(imageTarget);
        }

        // Posted after the request whatever the activity check decided, so the splash still ends
        // after 5000 ms if no Glide callback arrives.
        handler.sendEmptyMessageDelayed(MSG_ADVERTISE_LOAD_TIMEOUT, MSG_GET_ADVERTISE_INFO_TIMEOUT);
    }

    /** 更新倒计时数值显示 */
    private void updateSkipCountdown(int seconds) {
        if (timerText != null) {
            // Fills the placeholder of the splash_skip string with the remaining seconds.
            timerText.setText(String.format(
                    IPCamApplication.getContext().getString(R.string.splash_skip), String.valueOf(seconds)));
        }
    }

    /** 获取广告信息 */
    private void fetchAdvert() {
        advert = AdsManager.getInstance().getAdvertToShow("1");

        // 广告不存在，则不显示广告
        boolean canDisplay = (advert != null) && BlockedAccountChecker.instance.isNotBlocked();
        // canDisplay requires both an advert and an account that is not blocked.
        if (canDisplay) {
            // An image URL is required, and a redirect URL containing locate=us is accepted only
            // when the server region is 1.
            boolean hasImage = !TextUtils.isEmpty(advert.getImageUrl())
                    && ((advert.getRedirectUrl() == null ||
                    !advert.getRedirectUrl().contains("locate=us")) ||
                    AppConfigManager.getInstance().getServerRegion() == 1);
            if (!hasImage) {
                finishSplash(false);
                return;
            }
            long now = System.currentTimeMillis();
            if (advert.getStartTime() < now) {
                advert.getEndTime();
            }
            adName = advert.getName();
            skipValue = advert.getSkip();
            String id = advert.getId() + "";
            imageUrl = advert.getImageUrl();
            redirectUrl = advert.getRedirectUrl();
            logoutRedirectUrl = advert.getLogoutRedirectUrl();
            // Example: duration 5 gives a five-second countdown, while duration 0 keeps the
            // current value, 3 by default.
            remainingSeconds = advert.getDuration() > 0 ? advert.getDuration() : remainingSeconds;
            allowRedirect = "0".equalsIgnoreCase(advert.getType())
                    || "1".equalsIgnoreCase(advert.getType());
            // Posting instead of calling loadAdvertiseImage directly runs the load on a later
            // handler pass, after show() has returned.
            handler.sendEmptyMessage(MSG_DELAY_GET_ADVERTISE_INFO);
        } else {
            finishSplash(false);
        }
    }

    /**
     * Single exit of the splash: skipped is passed straight to the listener.
     */
    public void finishSplash(boolean skipped) {
        Log.i(TAG, "judgeSplashOver");
        // Only the first call has effect; with a null listener the method returns before
        // splashOver is set, so the splash never finishes.
        if (splashOver) return;
        if (listener == null) return;
        splashOver = true;
        // Both the timeout and the countdown are removed so neither can fire after the listener
        // has been told.
        handler.removeMessages(MSG_ADVERTISE_LOAD_TIMEOUT);
        handler.removeMessages(MSG_SKIP_COUNT_DOWN);
        listener.onSplashFinished(this, skipped);
    }

    /** 获取广告信息并填充广告内容 */
    public void show() {
        CLLog.i(TAG, "show");
        // The handler binds to the calling thread's looper, so show() must run on a thread that
        // has one, normally the main thread.
        handler = new SplashHandler(context);
        fetchAdvert();
    }

    /**
     * Inner class that calls back into the controller's fields and methods on the looper thread,
     * holding the context only weakly.
     */
    private class SplashHandler extends Handler {
        private final WeakReference<Context> contextRef;

        SplashHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Load timeout: the image did not arrive within 5000 ms.
                case MSG_ADVERTISE_LOAD_TIMEOUT:
                    CLLog.i(TAG, "MSG_GET_ADVERTISE_INFO_TIMEOUT");
                    finishSplash(false);
                    break;
                case MSG_SKIP_COUNT_DOWN:
                    Context context = contextRef.get();
                    // If the context has been collected, the countdown stops without rescheduling.
                    if (context == null) {
                        break;
                    }
                    remainingSeconds--;
                    Log.i(TAG, "mAdsLeftTime: = "+remainingSeconds);
                    // Decrementing before the check means a start value of 1 ends the splash on
                    // the first tick, one second after display.
                    if (remainingSeconds <= 0) {
                        Log.i(TAG, "mAdsLeftTime: = "+remainingSeconds);
                        // 完成一张广告
                        finishSplash(true);
                    } else {
                        updateSkipCountdown(remainingSeconds);
                        // Each tick schedules the next one; finishSplash removes whichever is
                        // pending.
                        sendEmptyMessageDelayed(MSG_SKIP_COUNT_DOWN, 1000);
                    }
                    break;
                case MSG_DELAY_GET_ADVERTISE_INFO:
                    // Queued by fetchAdvert once an advert has passed its checks.
                    loadAdvertiseImage();
                    break;
            }
        }
    }
}
