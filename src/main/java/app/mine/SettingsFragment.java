/*
 * Builds the account and settings page and keeps it current. initViews finds the rows on the
 * inflated layout and wires their taps to web pages, other activities or a plans popup. It also
 * fills in the account name, the online device count and the cache size. refreshItemVisibility
 * shows or hides the service, feedback, reward and AI rows by app flavor and account block state,
 * then refreshes the advert banner and the badge texts. It runs on resume, when the fragment is
 * unhidden and after the device list loads. Cache size is read on a background executor and posted
 * back through mainHandler, and clearing goes through a confirm dialog, a one-second delay and an
 * AsyncTask.
 */
package app.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.devicecomponents.StorageType;
import com.priberio.main.IPCamApplication;
import com.priberio.main.cloudalbum.ui.CloudAlbumActivity;
import com.priberio.main.vimain.ContentActivity;
import com.example.widget.VIBannerView.MZBannerView;
import com.example.widget.VIBannerView.VIBannerView;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.v2.nhe.AsyncTask;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.dramevex.easelifeEn.R;

import java.util.List;
import java.util.Locale;

import app.ui.DialogUtils;
import app.ui.StatusBarUtils;
import toast.ToastUtils;

import org.json.JSONObject;

import executor.BackgroundExecutor;

import analytics.TrackerManager;
import app.ads.AdsManager;
import app.ads.AdvertBannerHolder;
import app.base.AppConfig;
import app.storage.CacheCleaner;
import app.util.BlockedAccountChecker;
import app.util.WebNavigator;
import app.util2.AdvertIntents;
import app.util2.TimeUtils;
import app.util2.WebPageIntents;

/**
 * "Me" page: account info, service entries, cache and settings.
 */

public class SettingsFragment extends CameraApInfoBase {
    private TextView accountText;
    private TextView onlineCountText;
    private TextView cacheSizeText;
    /**
     * Holds the same cl_service view whose click initViews sets; here it is used only to toggle
     * visibility in refreshItemVisibility.
     */
    private TextView serviceItem;
    /**
     * Bound to the looper of the thread that constructs the fragment. Background cache-size
     * results are posted through it, so cacheSizeText is only set on that thread.
     */
    Handler mainHandler = new Handler();

    private TextView aiItem;
    /**
     * Row separators that refreshItemVisibility shows or hides together with the rows next to
     * them.
     */
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private TextView feedbackItem;
    private TextView rightItem;
    /**
     * Null until initViews runs, which is why refreshItemVisibility checks it before refreshing.
     */
    private BannerHolder bannerHolder;
    private ImageView settingsButton;
    // 标记
    private TextView serviceMarkText;

    // AI标记
    private TextView aiMarkText;
    /**
     * Its click opens the plans popup, but every branch of refreshItemVisibility sets it to GONE.
     */
    private TextView planShopText;

    /**
     * Runs once from onCreateView on the freshly inflated layout. It pads the top bar by the
     * status bar height so content starts below the bar, then wires each row's tap. Account and
     * online-count text are filled in right away, while the cache size arrives later; the banner
     * holder is created last, after its views exist.
     */
    private void initViews(View view) {
		view.findViewById(R.id.layTop).setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        //设置按钮
        settingsButton = view.findViewById(R.id.iv_setting);
        // The settings icon and the about row both go through openContentPage and differ only in
        // the fragment type they pass.
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContentPage(4);
            }
        });

        View serviceLayout = view.findViewById(R.id.cl_service);
        serviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebPageIntents.buildDeviceWebIntent(getActivity(), "", 7));
            }
        });

        // The cloud entry goes through openCloudAlbum, which ignores a tap when
        // TimeUtils.isFastClick reports true.
        View btnCloud = view.findViewById(R.id.cl_cloud);
        btnCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCloudAlbum();
            }
        });

        //Ap链接模式
        view.findViewById(R.id.rl_ap_connect).setVisibility(View.VISIBLE);
        // The AP-connect row is forced visible; a tap logs a tracker event before handing
        // navigation to WebNavigator.openCameraList.
        view.findViewById(R.id.rl_ap_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackerManager.getInstance().logCustomEvent("1_APConnect_Confirmation_Page", "source", "1");
                WebNavigator.openCameraList();
            }
        });
        // These views are read later by refreshItemVisibility, which sets their visibility without
        // null checks, so these ids must exist in the layout.
        rightItem = view.findViewById(R.id.cl_right);
        divider3 = view.findViewById(R.id.layCenter_divider3);
        feedbackItem = view.findViewById(R.id.tv_feedback);
        divider1 = view.findViewById(R.id.divider1);

        view.findViewById(R.id.cl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebPageIntents.buildRewardsIntent(getActivity()));
            }
        });

        // 反馈
        feedbackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebNavigator.createFeedbackIntent(getActivity()));
            }
        });

        // AI
        divider4 = view.findViewById(R.id.layCenter_divider4);
        aiItem = view.findViewById(R.id.cl_ai);
        aiItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackerManager.getInstance().logCustomEvent("1_me_shop");
                startActivity(WebPageIntents.buildDeviceServiceWebIntent(getActivity(), "", 1, 7));
            }
        });

        planShopText =  view.findViewById(R.id.tv_plan_shop);
        // The plan-shop text opens a full-screen popup rather than a page; the two choices in it
        // lead to the service pages.
        planShopText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPlansPopup(v);
            }
        });
        // 暂时屏蔽
        view.findViewById(R.id.divider4).setVisibility(View.GONE);
        // The diagnosis row and its divider are hidden, yet the row still gets a click listener,
        // so it works as soon as something makes it visible.
        view.findViewById(R.id.tv_diagnosis).setVisibility(View.GONE);
        view.findViewById(R.id.tv_diagnosis).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 诊断
                startActivity(WebPageIntents.buildDiagnosisIntent(getActivity()));
            }
        });
        // 关于
        view.findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContentPage(3);
            }
        });

        // 清理缓存
        view.findViewById(R.id.tv_clean_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmClearCache();
            }
        });

        view.findViewById(R.id.layTool).setVisibility(View.VISIBLE);
        // serviceItem and the mark views are looked up here for refreshItemVisibility and
        // updateMarks, not for click handling.
        serviceItem = view.findViewById(R.id.cl_service);
        serviceMarkText = view.findViewById(R.id.tv_service_mark);
        aiMarkText = view.findViewById(R.id.tv_ai_mark);
        divider2 = view.findViewById(R.id.layCenter_divider2);

        // 账户信息
        accountText = view.findViewById(R.id.tv_account);
        // The account is read once here; nothing else in this fragment updates accountText.
        accountText.setText(VIoTUserInfoCenter.getInstance().getAccount());

        // 在线设备数量
        onlineCountText = view.findViewById(R.id.tv_online_count);
        onlineCountText.setVisibility(View.VISIBLE);
        // The count is converted with String.valueOf before formatting, so the string resource
        // must use a string placeholder such as %s.
        onlineCountText.setText(String.format(Locale.getDefault(), getString(R.string.person_online_count)
                , String.valueOf(CameraManager.getInstance().getOnlineDeviceCount())));

        // 缓存信息
        cacheSizeText = view.findViewById(R.id.tv_cache_size);
        // The size is computed on the background executor and handed to mainHandler, so the
        // TextView is set on the handler's thread, not on the worker.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String cacheSize = CacheCleaner.getCacheSize(IPCamApplication.getContext());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cacheSizeText.setText(cacheSize);
                    }
                });
            }
        });

        // Banner
        bannerHolder = new BannerHolder(getActivity(), view);
    }

    /**
     * Logs the cloud-plan event, opens the service web page with null as its second argument, then
     * dismisses the popup so it is closed when the user comes back.
     */
    private void onCloudPlanClick(PopupWindow popupWindow, View view) {
        TrackerManager.getInstance().logCustomEvent("1_shop_cloud");
        startActivity(WebPageIntents.buildServiceWebIntent(getActivity(), null, 7));
        popupWindow.dismiss();
    }

    /**
     * Same flow as onCloudPlanClick, but with its own event name and 1 where that method passes
     * null.
     */
    private void onAiPlanClick(PopupWindow popupWindow, View view) {

        TrackerManager.getInstance().logCustomEvent("1_shop_ai");
        startActivity(WebPageIntents.buildServiceWebIntent(getActivity(), 1, 7));
        popupWindow.dismiss();
    }

    /**
     * 确认是否需要清除缓存
     */
    private void confirmClearCache() {
        // Returns without a dialog when there is no live activity, since a dialog cannot be shown
        // on a detached or finishing one.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Confirm runs clearCache and then dismisses; cancel only dismisses, so nothing is
        // cleared.
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.confirm_clean_cache_content), getString(R.string.common_btn_ok)
                , new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCache();
                        dialog.dismiss();
                    }
                }, getString(R.string.common_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Sets each badge to the text AdsManager returns for its key. A null or empty result makes the
     * badge INVISIBLE rather than GONE, so it keeps its layout space. For example, an empty result
     * for the first key hides serviceMarkText, while aiMarkText is decided separately by its own
     * key.
     */
    private void updateMarks() {
        // Both mark views are null until initViews runs, so an early call leaves the badges
        // untouched.
        if (serviceMarkText != null) {
            // 云服务购买
            String serviceDocuments = AdsManager.getInstance().getBundleDocuments("61");
            if (TextUtils.isEmpty(serviceDocuments)) {
                serviceMarkText.setVisibility(View.INVISIBLE);
            } else {
                serviceMarkText.setText(serviceDocuments);
                serviceMarkText.setVisibility(View.VISIBLE);
            }
        }
        if (aiMarkText != null) {
            // AI
            String aiDocuments = AdsManager.getInstance().getBundleDocuments("62");
            if (TextUtils.isEmpty(aiDocuments)) {
                aiMarkText.setVisibility(View.INVISIBLE);
            } else {
                aiMarkText.setText(aiDocuments);
                aiMarkText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tapping the dimmed rl_hui area dismisses the popup. Each option logs its event, opens its
     * page and dismisses. The touch interceptor returns false so outside touches still reach the
     * popup's own handling.
     */
    private void showPlansPopup(View popanchor) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_window_planspackage, null);
        // MATCH_PARENT in both directions makes the popup cover the window, and focusable true
        // lets it take key events such as Back.
        final PopupWindow popupWindow = new PopupWindow(rootView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);

        popupWindow.setTouchable(true);
        TextView tv_cloud =  rootView.findViewById(R.id.tv_cloud);
        TextView tv_ai = rootView.findViewById(R.id.tv_ai_service);
        RelativeLayout rl_hui = rootView.findViewById(R.id.rl_hui);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        rl_hui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
       tv_cloud.setOnClickListener( (view)-> {
            onCloudPlanClick(popupWindow,view);
        });
        tv_ai.setOnClickListener((view)->{
            onAiPlanClick(popupWindow, view);
       });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.i("jdoe", "onTouch : ");

                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // 如果不设置PopupWindow的背景，有些版本就会出现一个问题：无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        // Shown against the activity's decor view with zero offsets, so it needs the fragment to
        // be attached when the tap arrives.
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


    }

    /**
     * Start the content page with the specified fragment type
     */
    private void openContentPage(int fragmentType) {
        Intent i = new Intent(getActivity(), ContentActivity.class);
        // The extra key is passed exactly as written, leading dot included, so whatever reads it
        // must use the same string.
        i.putExtra(".fragmentType", fragmentType);
        startActivity(i);
    }

    private void openCloudAlbum() {
        // Returns before building the intent whenever isFastClick reports true, so a burst of taps
        // starts the album at most once per accepted tap.
        if (TimeUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(getActivity(), CloudAlbumActivity.class);
        intent.putExtra(".CLOUD_CHANGE", true);
        startActivity(intent);
    }

    /**
     * Picks one of three layouts. If the first AppConfig flavor check passes, the service and
     * feedback rows show and the AI and plan rows hide. Otherwise, an account that
     * BlockedAccountChecker reports as not blocked gets the same rows plus divider4. A blocked
     * account loses the service, reward and AI rows and their dividers, and keeps feedback only
     * for the three flavors listed below.
     */
    private void refreshItemVisibility() {
        if (AppConfig.isEaseLifeEn()) {
            // 暂时屏蔽AI
            serviceItem.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            feedbackItem.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            aiItem.setVisibility(View.GONE);
            planShopText.setVisibility(View.GONE);
        } else {
            if (BlockedAccountChecker.instance.isNotBlocked()) {
                serviceItem.setVisibility(View.VISIBLE);
                divider2.setVisibility(View.VISIBLE);
                feedbackItem.setVisibility(View.VISIBLE);
                divider1.setVisibility(View.VISIBLE);
                divider4.setVisibility(View.VISIBLE);
                aiItem.setVisibility(View.GONE);
                planShopText.setVisibility(View.GONE);

            } else {
                // Blocked account: service, AI, reward and their dividers are hidden, and feedback
                // depends on the flavor check that follows.
                serviceItem.setVisibility(View.GONE);
                divider2.setVisibility(View.GONE);
                divider3.setVisibility(View.GONE);
                divider4.setVisibility(View.GONE);
                aiItem.setVisibility(View.GONE);

                rightItem.setVisibility(View.GONE);

                // Only these three flavors keep the feedback row and divider1 for a blocked
                // account; all others hide both.
                if(AppConfig.isEaseLife() || AppConfig.isEaseLifeJsgd()||AppConfig.isCamgo())
                {
                    feedbackItem.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                }else{
                    feedbackItem.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                }

                planShopText.setVisibility(View.GONE);

            }
        }

        if (bannerHolder != null) {
            bannerHolder.refresh();
        }
        // Badges are refreshed last on every path, after the row visibility is settled.
        updateMarks();
    }

    /**
     * Shows the loading dialog and starts clearing 1000 ms later. The handler is created on the
     * calling thread, the click's main thread. onPostExecute dismisses the dialog and, while the
     * fragment is added, re-reads the size and shows the toast.
     */
    private void clearCache() {
        if (getActivity() == null) {
            return;
        }
        DialogUtils.showLoading(getActivity(), getString(R.string.cleaning_cache));
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // doInBackground deletes the cache through CacheCleaner; onPreExecute adds nothing
                // beyond the superclass call.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        CacheCleaner.clearCache(IPCamApplication.getContext());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        // Dismissed before the isAdded check so the loading dialog does not stay
                        // up if the fragment has gone in the meantime.
                        DialogUtils.dismissLoading();
                        if (!isAdded()) {
                            return;
                        }
                        // The size is re-read synchronously here, unlike the background reads in
                        // initViews and onResume.
                        cacheSizeText.setText(CacheCleaner.getCacheSize(getActivity()));
                        ToastUtils.showIconToast(getActivity(), getString(R.string.cache_cleaned), R.drawable.me_sucess_n);
                    }
                }.execute();
            }
        }, 1000);
    }

    /**
     * 刷新在线设备数量和缓存信息
     */
    public void refreshOnlineInfo() {
        // Does nothing unless the fragment is attached, because getString and getActivity need a
        // host. Both values are read on the caller's thread, including the cache size.
        if (isAdded()) {
            onlineCountText.setText(String.format(Locale.getDefault(), getString(R.string.person_online_count)
                    , String.valueOf(CameraManager.getInstance().getOnlineDeviceCount())));
            cacheSizeText.setText(CacheCleaner.getCacheSize(getActivity()));
        }
    }

    /**
     * The device list itself is ignored; a load only triggers a visibility refresh, and only while
     * attached.
     */
    @Override
    public void onDeviceListLoaded(List<CameraDevice> devices, StorageType storageType) {
        if (isAdded()) {
            refreshItemVisibility();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_person_setting, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // A fragment switched by show and hide gets this callback instead of onResume, so the
        // refresh on becoming visible is repeated here.
        super.onHiddenChanged(hidden);
        if (!hidden) { // 打开刷新
            refreshItemVisibility();
        }
    }

    /**
     * Refreshes visibility, the cache size and the online count each time the page resumes; the
     * cache text changes later, once the background read posts back.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshItemVisibility();

        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final String cacheSize = CacheCleaner.getCacheSize(IPCamApplication.getContext());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cacheSizeText.setText(cacheSize);
                    }
                });
            }
        });
        onlineCountText.setText(String.format(Locale.getDefault(), getString(R.string.person_online_count)
                , String.valueOf(CameraManager.getInstance().getOnlineDeviceCount())));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The device, message and doorbell callbacks from here on are overridden with empty bodies; of
     * the device callbacks, this page reacts only to onDeviceListLoaded.
     */
    @Override
    public void onDeviceUpdated(CameraDevice deviceModel) {

    }

    @Override
    public void onSwitchChanged(String deviceId, boolean isInsertSDSwitchChange) {

    }

    @Override
    public void onDeviceStatusChanged(CameraDevice deviceModel, int status) {

    }

    @Override
    public void onJsonMessage(JSONObject jsonObject) {

    }

    @Override
    public void onShareChanged(String deviceId, String msg, boolean deleteRelation) {

    }

    @Override
    public void onDeviceOnline(CameraDevice deviceModel) {

    }

    @Override
    public void onDeviceOffline(CameraDevice deviceModel) {

    }

    @Override
    public void onUpdateResponse(CameraDevice deviceModel, XmppUpdateResponse updateResponse) {

    }

    /**
     * Message and doorbell events need no handling on this page either.
     */
    @Override
    public void onMessageReceived(String deviceID, String method) {

    }

    @Override
    public void onDoorbellActive(String deviceID, String method, MessageDoorbellActive activeMsg) {

    }

    @Override
    public void onDoorbellRing(String deviceID, String method, MessageDoorbellActive ringMsg) {

    }

    @Override
    public void onDoorbellMissed(String deviceID, String method, MessageDoorbellActive missedMsg) {

    }

    @Override
    public void onDoorbellAnswered(String deviceID, String method, MessageDoorbellActive answerMsg) {

    }

    /**
     * Session expiry and device deletion, sharing or reset leave this page unchanged.
     */
    @Override
    public void onSessionExpired(String mqttEndPoint) {

    }

    @Override
    public void onDeviceDeleted(CameraDevice deviceModel) {

    }

    @Override
    public void onDeviceShared(CameraDevice deviceModel) {

    }

    @Override
    public void onDeviceReset(CameraDevice deviceModel) {

    }

    /**
     * 广告Banner
     */
    public static class BannerHolder {
        /**
         * The activity passed from initViews; refresh uses it to start advert intents.
         */
        private Context context;
        private ConstraintLayout container;
        private VIBannerView bannerView;

        /**
         * A null rootView leaves both views null, and refresh then returns at once.
         */
        public BannerHolder(Context context, View rootView) {
            this.context = context;
            if (rootView != null) {
                this.container = rootView.findViewById(R.id.cl_banner_container);
                this.bannerView = rootView.findViewById(R.id.vibv_banner_ads);
            }
        }

        /**
         * Shows the carousel only when AdsManager has adverts for its key and the account is not
         * blocked; otherwise the whole container is GONE. Each call sets the pages again and
         * replaces the click listener.
         */
        public void refresh() {
            if (container == null || bannerView == null) {
                return;
            }
            // Final so the click listener captures the same list the pages were built from,
            // keeping each page position in step with its advert.
            final List<VIoTServiceAdvertModel.Adverts> adverts = AdsManager.getInstance().getVisibleAdverts("21");
            // 没有广告或者被冻结，不显示Banner
            if (adverts == null || adverts.isEmpty() || !BlockedAccountChecker.instance.isNotBlocked()) {
                container.setVisibility(View.GONE);
                return;
            }
            TrackerManager.getInstance().logCustomEvent("MTA_me_banner_show");
            container.setVisibility(View.VISIBLE);
            // AdvertBannerHolder::new supplies the holder that renders each advert page.
            bannerView.setPages(adverts, AdvertBannerHolder::new);
            bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {

                @Override
                public void onPageClick(View view, int position, float x, float y) {
                    // With more than one advert, the tap x is replaced by -1 before it goes to
                    // AdvertIntents; a single advert passes x and y unchanged. For example, two
                    // adverts and a tap at x 120 pass -1 and the real y.
                    if(adverts.size() >1){
                        x = -1;
                    }
                    Intent intent = AdvertIntents.buildAdvertIntent(context, view, adverts.get(position), false, x, y);
                    // buildAdvertIntent can return null; then nothing opens, but the click is
                    // still logged.
                    if (intent != null) {
                        context.startActivity(intent);

                    }
                    TrackerManager.getInstance().logCustomEvent("MTA_me_banner_click");
                }
            });
        }

    }
}
