/*
 * Shows a camera's recorded events in a two-column grid, filtered by device, event type, day and
 * recognised face. User input is turned into presenter calls such as onTimeChanged, onProgress,
 * setSelected and onPicClicked, and the presenter answers through this class's interface methods
 * (setCamera, addEvents, removeEvents, setHasMore and others), which update the adapter, tip text
 * and toolbar. When scrolling settles, thumbnails for the visible rows are requested from
 * CloudEventManager; its callbacks are posted through uiHandler to refresh single rows. The
 * adapter is created in loadMore and stays null until then, so early handlers check it while later
 * presenter callbacks assume it exists.
 */
package app.eventlist;

import app.util.WeakHandler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.main.NewMainActivity;
import com.priberio.main.vimain.message.detail.MessageDetailActivity;
import com.priberio.main.vimain.order.CameraListOrderManager;
import com.priberio.main.widget.CustomRecyclerView;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.devicecomponents.StorageType;
import com.example.widget.Calendar.view.CLCalendar;
import com.example.widget.VIBannerView.MZBannerView;
import com.example.widget.VIBannerView.VIBannerView;
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.bradevio.clsdk.model.CameraModel;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.v2.nhe.common.CLLog;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.dramevex.easelifeEn.R;

import app.base.AppConfig;
import app.base.EventBusEnabled;
import app.fragment.NavigationAwareFragment;
import app.auth.AppConfigManager;
import app.ads.AdsManager;
import app.ads.AdvertBannerHolder;
import app.binding.CloudEventManager;
import app.events.DeviceEventListener;
import app.faces.FacePicAdapter;
import app.faces.SpacingItemDecoration;
import app.guide.EventType;
import app.guide.GuideDoneEvent;
import app.popup.BasePopupWindow;
import app.popup.ItemClickListener;
import app.popup.ItemListPopupWindow;
import app.ui.IndexHandler;
import app.ui.ViewRefresher;
import app.ui.DialogUtils;
import app.util.InputValidator;
import app.util.NetworkMonitor;
import app.ui.StatusBarUtils;
import toast.ToastUtils;
import app.util.WebNavigator;
import app.util2.AdvertIntents;
import app.util2.GuideMaskHelper;
import app.util2.TimeUtils;
import analytics.TrackerManager;
import calendar.ItemData;
import cloud.melsatia.FacePicListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the view interface for the presenter plus listeners for face pictures,
 * pull-to-refresh, device events and cloud thumbnails; many of the device callbacks further down
 * have empty bodies, so those notifications are ignored here.
 */
@EventBusEnabled
public class EventListFragment extends NavigationAwareFragment implements EventListPresenter,
        FacePicListener,
        SwipeRefreshLayout.OnRefreshListener,
        DeviceEventListener,
        CloudEventManager.ThumbnailListener,
        CloudEventManager.EventUpdateListener
{
    private static final String TAG = "MessageFragment";
    private RecyclerView eventList;
    /**
     * Assigned only in loadMore, which builds a new adapter each time it finds a camera; touch,
     * checkbox and calendar handlers return early while it is null, but methods such as setFilter,
     * getEvents and setCamera dereference it directly.
     */
    private EventListAdapter adapter;
    /**
     * Set only through accept; initViews already calls presenter.onPageChanged in the player
     * branch, so the presenter must be attached before initViews runs.
     */
    private FaceEventView presenter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Two spans per row; initViews stores the same object in thumbnailLayoutManager, so both
     * fields always refer to one manager.
     */
    private GridLayoutManager listLayoutManager;
    /**
     * Stored when the fourth guide step highlights the first fully visible row, and read by
     * goToMessageDetails when the guide finishes.
     */
    private EventInfo selectedEvent;
    /**
     * The camera last passed to setCamera; device callbacks compare its srcId against the
     * reporting camera before acting.
     */
    private CameraDevice selectedDevice;
    private RelativeLayout deviceListLayout;
    private RelativeLayout eventTypeLayout;
    private RelativeLayout timerLayout;
    private TextView deviceListText;
    private TextView eventTypeText;
    private TextView timerText;
    private View dividerView;
    private CheckBox editCheckBox;
    private ItemListPopupWindow devicePopup;
    private BasePopupWindow datePopup;
    private CLCalendar calendarView;
    private ImageView deleteButton;
    private LinearLayout selectAllBar;

    private ImageView backButton;
    private ImageView selectAllButton;
    private TextView tipText;
    /**
     * True when the last touch on the list ended with an upward drag longer than the touch slop;
     * the scroll listener asks for more data only while it is set, and choosing a day resets it to
     * false.
     */
    private boolean pullingUp;
    /**
     * The selected camera's zone, set in setCamera; day selection builds its Calendar in this
     * zone, and while it is still null the device's default zone is used.
     */
    private TimeZone timeZone;
    private GridLayoutManager thumbnailLayoutManager;
    private VIBannerView topBanner;
    private VIBannerView bottomBanner;
    /**
     * Message what 0 redraws every row and what 1 removes the selected events (sent by setDeleting
     * on success); any other code is consumed and ignored, because the callback always returns
     * true.
     */
    Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what)
            {
                case 0:
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    adapter.removeSelected();
                    break;
            }
            return true;
        }
    };
    private CloudBuyPopup cloudBuyPopup;
    private MessageTypeAdapter eventTypePopup;
    /**
     * Read from the ".fromplayer" argument in onCreateView; when true the device selector is
     * locked to the srcId camera and a back button finishes the activity.
     */
    private boolean fromPlayer;
    /**
     * Values behind the event-type popup, rebuilt in place by fillEventTypes; popup row i maps to
     * eventTypeValues.get(i), which is what the popup click handlers pass to presenter.onProgress.
     */
    private ArrayList<Integer> eventTypeValues = new ArrayList<>();
    private CustomRecyclerView faceList;
    private FacePicAdapter faceAdapter;
    /**
     * The ".src" argument, defaulting to an empty string, used only to find the starting camera
     * when opened from the player.
     */
    private String srcId;
    /**
     * Shared by all three popups: it resets their arrows to the down state and re-enables the edit
     * checkbox that opening a popup disabled. The device arrow is skipped from the player because
     * that bar's drawable was removed there.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (!fromPlayer) {
                deviceListText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_arrow), null);
            }
            eventTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_arrow), null);
            timerText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_arrow), null);
            editCheckBox.setEnabled(true);
        }
    };

    /**
     * This handler wraps messageCallback, so it must stay declared after that field. Field
     * initializers run top to bottom, and placed earlier it would be built with a null callback.
     */
    private WeakHandler uiHandler = new WeakHandler(messageCallback);
    /**
     * Static, so every instance of this fragment shares it: CloudBuyPopup logs its show event only
     * while it is true and then clears it, and picking a device from the list sets it again, so
     * the show is logged at most once between device picks.
     */
    private static boolean cloudGuideShown = true;
    /**
     * srcId of the camera at the selected device-popup position, written by showEvents and by
     * device clicks.
     */
    private String lastDeviceSrcId = "";
    /**
     * Last event-type value picked from the popup that setCamera builds.
     */
    private int lastEventType = -1;
    /**
     * Set after a successful delete; setLoading then reloads once the adapter reports zero events
     * and clears the flag, so the reload happens at most once per delete.
     */
    private boolean pendingRefresh = false;

    /**
     * Fills both ad banners from AdsManager's visible advert lists keyed "34" and "60", hiding a
     * banner that has nothing to show; it runs after initViews in onViewCreated and again on each
     * device list load.
     */
    private void setupBanners() {
        List<VIoTServiceAdvertModel.Adverts> topAdverts = AdsManager.getInstance().getVisibleAdverts("34");
        // The top banner hides only on a null list, so an empty list still takes this branch,
        // while the bottom banner uses InputValidator.isEmpty as its test.
        if (topAdverts != null) {
            topBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position, float mReviewX, float mReviewY) {
                    // With more than one advert the x coordinate handed on is replaced by -1; a
                    // lone advert keeps the real tap position.
                    if(topAdverts.size() > 1){
                        mReviewX = -1;
                    }
                    Intent intent = AdvertIntents.buildAdvertIntent(appContext, view, topAdverts.get(position), false, mReviewX, mReviewY);
                    // buildAdvertIntent may return null, and then the tap starts nothing and no
                    // click is logged.
                    if (intent != null) {
                        startActivity(intent);
                        TrackerManager.getInstance().logCustomEvent("1_Advertise_LibraryClick", "Area", AppConfigManager.getInstance().getArea());
                    }
                }
            });
            topBanner.addPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Logs a show event with the advert's id on every page change, so an advert is
                    // logged again each time the carousel returns to it.
                    TrackerManager.getInstance().
                            logCustomEvent("1_Advertise_Library_Show", "country", AppConfigManager.getInstance().getCountry(),
                                    "activity", String.valueOf(topAdverts.get(position).getId()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // AdvertBannerHolder::new is the factory the banner uses to create a holder for each
            // page.
            topBanner.setPages(topAdverts, AdvertBannerHolder::new);
            topBanner.setVisibility(View.VISIBLE);
        } else {
            topBanner.setVisibility(View.GONE);
        }

        List<VIoTServiceAdvertModel.Adverts> bottomAdverts = AdsManager.getInstance().getVisibleAdverts("60");
        if (!InputValidator.isEmpty(bottomAdverts)) {
            bottomBanner.setRadius(10);
            bottomBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position, float mReviewX, float mReviewY) {
                    if(bottomAdverts.size() > 1){
                        mReviewX = -1;
                    }
                    Intent intent = AdvertIntents.buildAdvertIntent(appContext, view, bottomAdverts.get(position), false, mReviewX, mReviewY);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
            bottomBanner.setPages(bottomAdverts, AdvertBannerHolder::new);
            bottomBanner.setVisibility(View.VISIBLE);
        } else {
            bottomBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the toolbar into its no-device state: placeholder tip, hidden edit toggle, a dash as
     * the device label and all three filter bars disabled through setEditing(false).
     */
    @Override
    public void showNoDeviceState() {
        eventTypeText.setText(R.string.message_all_type);
        tipText.setVisibility(View.VISIBLE);
        tipText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.image_common_placeholder_nodeviceyet, 0, 0);
        tipText.setText(R.string.message_no_device);
        editCheckBox.setVisibility(View.GONE);
        deviceListText.setText("——");
        setEditing(false);
    }

    @Override
    public boolean isEditing() {
        return !TextUtils.isEmpty(faceAdapter.getSelectedPersonId());
    }

    /**
     * Rebuilds the list in place, so a popup built afterwards sees the new rows in the order
     * added, with -1 always first. Example: a camera that is not a doorbell, has
     * isDoorbellOrLowPower false and supports only voice call, motion and sound gives [-1, 38, 28,
     * 1, 2].
     */
    private void fillEventTypes(List<Integer> eventTypeValues, CameraDevice device) {
        eventTypeValues.clear();
        eventTypeValues.add(-1);
        // The doorbell and voice-call branches exclude each other; a doorbell never gets the
        // voice-call pair even if it supports calls.
        if (device.isDoorbell()) {
            eventTypeValues.add(19);
            eventTypeValues.add(18);
        } else if (device.isVoiceCallSupported()) {
            eventTypeValues.add(38);
            eventTypeValues.add(28);
        }
        if (device.isFaceRecognitionSupported()) {
            // Value 3 is added only for face-recognition cameras; setFilter later preselects the
            // row that holds it.
            eventTypeValues.add(3);
        }
        if (device.isSupportPeopleDetection()) {
            eventTypeValues.add(4);
        }
        if (device.isSupportMotionDetection()) {
            eventTypeValues.add(1);
        }

        // Sound detection is skipped for cameras where isDoorbellOrLowPower is true; those get 15
        // just below instead.
        if (device.isSupportSoundDetection() && !device.isDoorbellOrLowPower()) {
            eventTypeValues.add(2);
        }

        if (device.isDoorbellOrLowPower()) {
            eventTypeValues.add(15);
        }

        if (device.isDoorbell()) {
            eventTypeValues.add(56);
        }
        if (device.isCryDetectedSupported()) {
            eventTypeValues.add(57);
        }
        if(device.isParcelDetectionEnabled()){
            eventTypeValues.add(72);
        }else{
            Log.e("TAGTAG", "无包裹权限");
        }


    }

    /**
     * Looks up every view and wires the filter bars, popups, calendar, list scrolling, face strip
     * and cloud tip, then registers the local broadcast receiver that onDestroyView removes. It
     * relies on onCreateView having already read fromPlayer and srcId from the arguments.
     */
    private void initViews(View view) {

        backButton = (ImageView) view.findViewById(R.id.iv_back);
        selectAllBar = (LinearLayout) view.findViewById(R.id.ll_select_all);

        tipText = (TextView) view.findViewById(R.id.tv_tips);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_events);
        refreshLayout.setColorSchemeResources(R.color.color_common_base_custom);
        refreshLayout.setOnRefreshListener(this);
        // This inflater is used only to build the date picker's content outside the fragment
        // layout.
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dividerView = view.findViewById(com.beizi.fusion.R.id.divider);
        editCheckBox = (CheckBox) view.findViewById(R.id.iv_edit);
        // Checking enters select mode on the adapter and shows the delete button; unchecking
        // reverses that. The setChecked(false) calls elsewhere in this class rely on this listener
        // to leave select mode.
        editCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (adapter == null) {
                    return;
                }
                adapter.setSelectMode(isChecked);
                deleteButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Pull-to-refresh, the select-all bar and the host bar are changed only inside
                // NewMainActivity; in any other host only the adapter mode and delete button
                // change.
                if (activity instanceof NewMainActivity) {
                    if (isChecked) {
                        ((NewMainActivity) activity).hideAplView();
                        refreshLayout.setEnabled(false);
                        selectAllBar.setVisibility(View.VISIBLE);
                    } else {
                        ((NewMainActivity) activity).showAplView();
                        refreshLayout.setEnabled(true);
                        selectAllBar.setVisibility(View.GONE);
                        // Leaving select mode clears every selection so that stale choices do not
                        // survive into the next edit session.
                        adapter.selectAll(false);
                    }
                }

                // In the player the back button is hidden while editing and returns when editing
                // stops.
                if (fromPlayer) {
                    if (!isChecked) {
                        backButton.setVisibility(View.VISIBLE);
                    } else {
                        backButton.setVisibility(View.GONE);
                    }
                }

            }
        });

        deleteButton = (ImageView) view.findViewById(R.id.iv_delete_event);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
            }
        });
        // Starts disabled; setLoading enables it according to the current selection.
        deleteButton.setEnabled(false);

        selectAllButton = (ImageView) view.findViewById(R.id.cb_select_all);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's selected state mirrors the all-selected flag that setLoading sets,
                // so each click asks for the opposite of what is shown.
                adapter.selectAll(!view.isSelected());
            }
        });

        deviceListLayout = (RelativeLayout) view.findViewById(R.id.rl_device_list);
        deviceListText = (TextView) view.findViewById(R.id.tv_device_list);
        // First popup over the device names with no item listener; showEvents replaces it with one
        // that has a preselected row and click handling.
        devicePopup = new DeviceListAdapter(activity, CameraManager.getInstance().getDeviceNames(), R.layout.item_popwindow_list);
        deviceListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (devicePopup.isShowing()) {
                    devicePopup.dismiss();
                    deviceListText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_arrow), null);
                } else {
                    // Editing is blocked while any popup is open, and dismissListener re-enables
                    // it on close.
                    editCheckBox.setEnabled(false);
                    devicePopup.showAsDropDown(dividerView);
                    deviceListText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_p), null);
                }
            }
        });
        eventTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_event_type);
        eventTypeText = (TextView) view.findViewById(R.id.tv_event_type);
        eventTypeLayout.setOnClickListener(v -> toggleEventTypePopup(v));

        timerLayout = (RelativeLayout) view.findViewById(R.id.rl_timer);
        timerText = (TextView) view.findViewById(R.id.tv_timer);
        View datePickerLayout = inflater.inflate(R.layout.popupwindow_date_picker, null);

        calendarView = (CLCalendar) datePickerLayout.findViewById(R.id.calendar);
        // Page changes in the calendar are only logged; the day is chosen through the
        // single-choose listener below.
        calendarView.setPagerChangeListener(new IndexHandler() {
            @Override
            public void handleIndices(int[] ids) {
                CLLog.i(TAG, String.format(Locale.getDefault(), "date[0] = %d, date[1] = %d, date[2] = %d",
                        ids[0], ids[1], ids[2]));
            }
        });
        // On a chosen day it clears the list and the face filter, builds that day with hour,
        // minute and second zeroed in the camera's zone, and passes the millis to
        // presenter.onTimeChanged. getSolar holds year, 1-based month and day, so month 3 day 5
        // sets MONTH to 2 and the label to "03-05".
        calendarView.setOnSingleChooseListener(new ViewRefresher() {
            @Override
            public void refresh(View v, ItemData item) {
                if (adapter == null) {
                    return;
                }
                pullingUp = false;
                CLLog.i(TAG, String.format(Locale.getDefault(), "date[0] = %d, date[1] = %d, date[2] = %d",
                        item.getSolar()[0], item.getSolar()[1], item.getSolar()[2]));
                adapter.clearEvents();
                Calendar calendar = Calendar.getInstance();
                // Without a camera zone the Calendar keeps the device default, so the chosen day
                // would be read in the phone's zone.
                if (timeZone != null) {
                    calendar.setTimeZone(timeZone);
                }
                calendar.set(Calendar.YEAR, item.getSolar()[0]);
                calendar.set(Calendar.MONTH, item.getSolar()[1] - 1);
                calendar.set(Calendar.DAY_OF_MONTH, item.getSolar()[2]);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                faceAdapter.setSelectedPersonId("");
                adapter.setPersonFilter("");
                presenter.onTimeChanged(calendar.getTimeInMillis());
                faceList.setVisibility(View.GONE);

                timerText.setText(String.format(Locale.getDefault(), "%02d-%02d", item.getSolar()[1], item.getSolar()[2]));
                // Dismissing here also triggers dismissListener, which restores the arrows and the
                // edit checkbox.
                datePopup.dismiss();

                adapter.setSelectMode(false);
                // Unchecking goes through the checkbox listener, which also clears selections and
                // restores the toolbar.
                editCheckBox.setChecked(false);

            }
        });

        datePopup = new BasePopupWindow(activity);
        datePopup.setContentView(datePickerLayout);
        // A tap on the popup's root layout closes the date popup.
        datePickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePopup.dismiss();
            }
        });
        timerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datePopup.isShowing()) {
                    datePopup.dismiss();
                    timerText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_arrow), null);
                } else {
                    // The calendar is refreshed each time before it is shown, not only when the
                    // device changes.
                    calendarView.updateCalendar();
                    editCheckBox.setEnabled(false);
                    datePopup.showAsDropDown(dividerView);
                    timerText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_p), null);
                }
            }
        });


        datePopup.setOnDismissListener(dismissListener);



        topBanner = (VIBannerView) view.findViewById(R.id.iv_library_top_ads);
        bottomBanner = (VIBannerView) view.findViewById(R.id.iv_library_bottom_ads);



        eventList = (RecyclerView) view.findViewById(R.id.rv_events);

        // 记录上滑手势，用于判断是否需要加载更多
        eventList.setOnTouchListener(new View.OnTouchListener() {
            float mY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only the down and up positions are compared; moving up by more than the scaled
                // touch slop sets pullingUp, e.g. down at 800 and up at 700 with a slop of 24
                // gives 100 > 24. Returning false keeps normal scrolling.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mY - event.getY() > ViewConfiguration.get(appContext).getScaledTouchSlop()) {
                            pullingUp = true;
                        } else {
                            pullingUp = false;
                        }
                        break;
                }
                return false;
            }
        });

        listLayoutManager = new GridLayoutManager(getContext(), 2);
        thumbnailLayoutManager = listLayoutManager;
        eventList.setLayoutManager(listLayoutManager);
        // Every change of scroll state reads the visible range; once scrolling settles, visible
        // thumbnails are requested, and at the end of the list after an upward drag more data is
        // requested.
        eventList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int firstVisibleItem = listLayoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = listLayoutManager.findLastVisibleItemPosition();
                // lastItemPosition + 1 == getItemCount means the final adapter position is on
                // screen, e.g. 20 items with position 19 visible.
                if (adapter != null && pullingUp && newState == RecyclerView.SCROLL_STATE_IDLE && lastItemPosition + 1 == adapter.getItemCount()) {
                    // Returning here during a refresh also skips the thumbnail request further
                    // down for this idle state.
                    if (refreshLayout.isRefreshing()) {
                        return;
                    }
                    // Only an adapter that is not in grid mode switches to view mode 2 and asks
                    // presenter.onDataReady after 500 ms; setHasMore and addEvents set mode 1
                    // again.
                    if (!adapter.isGridMode()) {
                        adapter.setViewMode(2);
                        adapter.notifyDataSetChanged();
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.onDataReady();
                            }
                        }, 500);
                    }
                }
                // Runs on every idle state, whether or not more data was requested above.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadThumbnails(firstVisibleItem, lastItemPosition);
                }
            }

        });

        faceList = (CustomRecyclerView) view.findViewById(R.id.rv_face_list);
        // Picture taps go to onFaceItemClick with the adapter position and the picture data.
        faceAdapter = new FacePicAdapter((position, data) -> onFaceItemClick(position, data));
        faceList.setAdapter(faceAdapter);
        faceList.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_20)));
        faceList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));


        // From the player, finds srcId among the sorted cameras that are not private shares and
        // hands that index to the presenter, then locks the device selector. An empty or unmatched
        // srcId leaves the index at 0.
        if (fromPlayer) {
            List<CameraDevice> cameras = CameraManager.getInstance().getAllCameras();
            cameras = CameraListOrderManager.getInstance().sortCameraList(cameras);
            List<CameraDevice> cameraList = new ArrayList<>();
            if (cameras != null && cameras.size() > 0) {
                for (CameraDevice cameraInfo : cameras) {
                    if (!cameraInfo.isPrivateShare()) {
                        cameraList.add(cameraInfo);
                    }
                }
            }

            int index = 0;
            if (!TextUtils.isEmpty(srcId)) {
                for (int i = 0, size = cameraList.size(); i < size; i++) {
                    // srcId is matched without regard to case.
                    if (srcId.equalsIgnoreCase(cameraList.get(i).getSrcId())) {
                        index = i;
                        break;
                    }
                }
            }
            presenter.onPageChanged(index);

            // The device bar and its label are disabled and lose their arrow, so the device cannot
            // be changed from the player.
            deviceListLayout.setEnabled(false);
            deviceListText.setEnabled(false);
            deviceListText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });

        } else {
            //添加状态栏高度
            View topBar = view.findViewById(R.id.rl_top_bar);
            // Top padding equal to the status bar height keeps the bar clear of it; the player
            // branch does not pad.
            topBar.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        }


        // Touches on the strip's container are passed to faceList, so a drag that starts beside
        // the strip still scrolls it.
        view.findViewById(R.id.ll_face_list).setOnTouchListener((v, event) -> onFaceListTouch(v, event));
        // The cloud tip starts hidden with a day count of "0"; switchCamera fills in the real
        // count.
        cloudBuyPopup = new CloudBuyPopup(view.findViewById(R.id.layout_buy_cloud));
        cloudBuyPopup.setupButtons();

        // 监听删除相机和刷新事件列表
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".DeleteCamera");
        intentFilter.addAction(".REFRESH_EVENT_LIST");
        // Both actions are compared with equalsIgnoreCase in the receiver, and the registration
        // stays until onDestroyView.
        LocalBroadcastManager.getInstance(activity).registerReceiver(
                eventReceiver, intentFilter);
    }

    /**
     * Does nothing until setCamera or setFilter has built eventTypePopup.
     */
    private void toggleEventTypePopup(View view) {
        if(eventTypePopup == null) return;
        if (eventTypePopup.isShowing()) {
            eventTypePopup.dismiss();
            eventTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_arrow), null);

        } else {
            editCheckBox.setEnabled(false);
            eventTypePopup.showAsDropDown(dividerView);
            eventTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.news_down_p), null);

        }
    }

    /**
     * 删除相机、刷新事件列表的广播
     */
    private final BroadcastReceiver eventReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent or an empty action is ignored.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equalsIgnoreCase(".DeleteCamera")) {
                CLLog.d(TAG, "receive Common.DELETECAMERA");
                // The deleted camera's srcId and name extras go to presenter.showFaceMessage, the
                // same call onShareChanged uses.
                String srcId = intent.getStringExtra(".src");
                String name = intent.getStringExtra(".devicename");
                if (presenter != null) {
                    presenter.showFaceMessage(srcId, name);
                }
            } else if (".REFRESH_EVENT_LIST".equalsIgnoreCase(action)) {
                // A refresh request only redraws the rows already loaded; no new data is fetched
                // here.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Tapping the person already selected clears the person filter locally; any other picture is
     * handed to presenter.onPicClicked. In both cases the list leaves select mode.
     */
    private void onFaceItemClick(int position, FacePicList.PicInfo data) {
        CLLog.i(TAG, "mFaceAdapter.getSelectId = " + faceAdapter.getSelectedPersonId() + " data.getPersonList = " + data.getPersonList());
        // The selected id is compared against the picture's getPersonList value, ignoring case.
        if (!TextUtils.isEmpty(faceAdapter.getSelectedPersonId()) && data.getPersonList().equalsIgnoreCase(faceAdapter.getSelectedPersonId())) {
            faceAdapter.setSelectedPersonId("");
            adapter.setPersonFilter("");
            adapter.notifyDataSetChanged();
        } else {
            presenter.onPicClicked(position, data);
        }

        if (editCheckBox.isChecked()) {
            editCheckBox.setChecked(false);
        }
    }

    /**
     * Returns faceList's own touch result, so the container counts the event as consumed exactly
     * when the strip does.
     */
    private boolean onFaceListTouch(View v, MotionEvent event) {
        return faceList.onTouchEvent(event);
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Requests thumbnails for positions first..last inclusive, skipping positions outside the
     * adapter and null events; the request is sent even when nothing qualifies. Example: first -1
     * and last 3 with 2 items sends positions 0 and 1.
     */
    private void loadThumbnails(int first, int last) {
        if (isAdded() && adapter != null) {
            if (adapter.getCamera() != null) {
                CLLog.d(TAG, "loadThumbnailUrl: firstIndex:" + first
                        + ",lastIndex:" + last);
                // SIM_IPC cameras send plain event ids; every other camera sends 640x360 requests
                // that carry each event's server and edge flag.
                if (adapter.getCamera().getCameraType() == CameraModel.CameraType.SIM_IPC) {
                    List<String> list = new ArrayList<>();
                    for (; first <= last; first++) {
                        if (first >= adapter.getItemCount() || first < 0) {
                            continue;
                        }
                        EventInfo event = adapter.getEvent(first);
                        if (event != null) {
                            list.add(event.getEventId());
                        }

                    }
                    CloudEventManager.getInstance().requestThumbnails(adapter.getCamera(), list);
                } else {
                    List<VIoTQueryEventThumbnailParams.Events> list = new ArrayList<>();
                    for (; first <= last; first++) {
                        if (first >= adapter.getItemCount() || first < 0) {
                            continue;
                        }
                        EventInfo event = adapter.getEvent(first);
                        if (event != null) {
                            list.add(new VIoTQueryEventThumbnailParams.Events(
                                    event.getEventId(), event.getRealServer(),
                                    640, 360, event.isSupportEdge()));
                        }
                    }
                    // getDid must be a decimal integer string, because parseInt throws
                    // NumberFormatException otherwise.
                    CloudEventManager.getInstance().requestCloudThumbnails(
                            adapter.getCamera().isVEntry(),
                            adapter.getCamera().getShareId(),
                            adapter.getCamera().getCloudDid(),
                            Integer.parseInt(adapter.getCamera().getDid()), list);
                }

            }
        }
    }

    /**
     * The args are read in onCreateView under ".fromplayer" and ".src".
     */
    public static EventListFragment newInstance(Bundle args) {
        EventListFragment fragment = new EventListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignored until the adapter exists; otherwise it forwards the position and the restore flag to
     * presenter.setSelected.
     */
    private void selectDevice(int selected, boolean restorePosition) {
        if (adapter == null) {
            return;
        }
        presenter.setSelected(selected, restorePosition);
    }

    /**
     * The message carries the number of selected events and colours its first occurrence; confirm
     * dismisses the dialog and calls presenter.showLoading, while cancel only dismisses.
     */
    private void showDeleteDialog() {
        // getEvents returns only the selected events, so with 3 selected the text contains "3" and
        // start is where "3" first appears.
        String message = String.format(Locale.getDefault(), getString(R.string.message_delete_dialog_message), String.valueOf(getEvents().size()));
        int start = message.indexOf(String.valueOf(getEvents().size()));
        int end = start + String.valueOf(getEvents().size()).length();
        SpannableString spanText = new SpannableString(message);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_btn)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showConfirmDialog(activity,
                spanText.toString(), getString(R.string.common_delete),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        presenter.showLoading();
                    }
                }, getString(R.string.common_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void refreshEvents() {
        editCheckBox.setVisibility(View.GONE);
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.message_no_network);
        tipText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.news_nonetwork_n, 0, 0);
        setEditing(false);
    }

    @Override

    public void loadMore() {
        // Builds the adapter for the first camera in CameraManager and registers both
        // CloudEventManager listeners; with no cameras the adapter stays null and no listener is
        // added.
        if (CameraManager.getInstance().getCameras().size() > 0) {
            CameraDevice camera = (CameraDevice) CameraManager.getInstance().getCameras().get(0);
            if (camera != null) {
                adapter = new EventListAdapter(activity, camera, this);
                adapter.setSelectAllView(selectAllButton);
                eventList.setAdapter(adapter);
                CloudEventManager.getInstance().registerThumbnailListener(this);
                CloudEventManager.getInstance().registerUpdateListener(this);

            }
        }
    }

    @Override
    public void onFaceInfo(HashMap map) {
        if (map != null && map.size() != 0) {
            faceList.setVisibility(View.VISIBLE);
            faceAdapter.setGroupedData(map);
        } else {
            faceAdapter.setSelectedPersonId("");
            faceList.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetPaging() {
        tipText.setVisibility(View.GONE);
        editCheckBox.setVisibility(View.VISIBLE);
        setEditing(true);
    }


    @Override
    public void setFilter(String id) {
        faceAdapter.setSelectedPersonId(id);
        adapter.setPersonFilter(id);
        eventTypeText.setText(getString(R.string.message_event_type_face));
        eventTypePopup = new MessageTypeAdapter(activity, eventTypeValues, R.layout.item_event_type_popupwindow);
        eventTypePopup.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                eventTypePopup.dismiss();
                presenter.onProgress(eventTypeValues.get(position));
                adapter.setPersonFilter("");
                adapter.setSelectMode(false);
                editCheckBox.setChecked(false);
            }
        });
        eventTypePopup.setOnDismissListener(dismissListener);
        eventTypePopup.setSelectedPosition(eventTypeValues.indexOf(3));
    }

    @Override
    public void setEventType(int position) {
        if (isAdded()) {
            int typeResId = EventTypeHelper.getTypeTextRes(position);
            String typeText = getString(typeResId);
            eventTypeText.setText(typeText);
            faceAdapter.clearSelection();
            adapter.setEventType(position);
        }
    }

    @Override
    public ArrayList<EventInfo> getEvents() {
        return adapter.getSelectedEvents();
    }

    @Override
    public void setDate(String id) {
        faceAdapter.setSelectedPersonId(id);
        adapter.applyPersonFilter(id);
    }

    @Override
    public void setHasMore(boolean fromServer) {
        adapter.updateEmptyState();
        adapter.setViewMode(1);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        editCheckBox.setEnabled(adapter.getCurrentCount() == 0 ? false : true);
        if (fromServer) {
            editCheckBox.setChecked(adapter.getCurrentCount() == 0 ? false : true);
        }
    }

    @Override
    public void setEditing(boolean editing) {
        deviceListLayout.setEnabled(editing);
        deviceListText.setEnabled(editing);
        eventTypeLayout.setEnabled(editing);
        eventTypeText.setEnabled(editing);
        timerLayout.setEnabled(editing);
        timerText.setEnabled(editing);

    }

    @Override
    public void onFilteredEmpty() {
        showEmptyTypeTip();
    }

    @Override
    public void onShareChanged(String deviceId, String deviceName, boolean privateShare) {
        presenter.showFaceMessage(deviceId, deviceName);
    }

    @Override
    public void clearSelection() {
        ToastUtils.showToast(activity, getString(R.string.common_fail_et));
    }

    @Override
    public void setSelectedDate(String deviceName) {
        if (this.getUserVisibleHint()) {
            // isDestroyed exists only from API 17, so older versions skip that check; && binds
            // tighter than ||, so the version test guards only isDestroyed.
            if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                    activity.isDestroyed()) {
                return;
            }
            DialogUtils.showMessageDialog(activity,
                    String.format(Locale.getDefault(), getString(R.string.message_device_deleted), deviceName));
        } else if (CameraManager.getInstance().getCameras().size() == 0) {
            this.showNoDeviceState();
        } else {
            selectDevice(0, false);
        }
    }

    @Override
    public void onSummaryRefresh() {
        if (cloudBuyPopup != null) {
            cloudBuyPopup.hideTip();
        }
    }

    @Override
    public void onDeviceListLoaded(List<CameraDevice> devices, StorageType storageType) {
        if (presenter != null) {
            presenter.showCameras(devices, storageType);
        }
        if (isAdded()) {
            setupBanners();
        }
    }

    /**
     * Public entry that only calls presenter.onEmpty.
     */
    public void reloadEvents() {
        presenter.onEmpty();
    }

    @Override
    public void setCamera(CameraDevice device) {
        if (!isAdded() || appContext == null || device == null) {
            return;
        }
        selectedDevice = device;
        adapter.setSelectMode(false);
        editCheckBox.setChecked(false);
        fillEventTypes(eventTypeValues, device);
        eventTypeText.setText(getString(R.string.message_all_type));
        eventTypePopup = new MessageTypeAdapter(activity, eventTypeValues, R.layout.item_event_type_popupwindow);
        eventTypePopup.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                if (lastEventType != eventTypeValues.get(position)) {
                    lastEventType = eventTypeValues.get(position);
                }
                eventTypePopup.dismiss();
                presenter.onProgress(eventTypeValues.get(position));
                adapter.setSelectMode(false);
                adapter.setPersonFilter("");
                editCheckBox.setChecked(false);
            }
        });
        eventTypePopup.setOnDismissListener(dismissListener);

        devicePopup.dismiss();
        timeZone = device.getTimeZone(appContext);
        calendarView.setTimeZone(timeZone);
        calendarView.resetToToday();
        timerText.setText(TimeUtils.getTodayText(timeZone));
        adapter.clearEvents();
        adapter.notifyDataSetChanged();
        deviceListText.setText(device.getName());
        // The edit toggle is hidden unless service status is 2 and the remaining days are not
        // negative; resetPaging and onFinish show it again.
        if (device.getServiceStatus() != 2 || device.getRemainingDaysToBeExpire() < 0) {
            editCheckBox.setVisibility(View.GONE);
        }

        presenter.onStartTime(TimeUtils.getDayStart(System.currentTimeMillis(), timeZone));
        adapter.setCamera(device);

        faceAdapter.clearSelection();
    }


    @Override
    public void loadInitial() {
        if (!isAdded()) {
            return;
        }
        if (this.getUserVisibleHint()) {
            if (fromPlayer) {
                DialogUtils.showCancelableLoading(activity, getString(R.string.common_connecting_msg), true);
            } else {
                DialogUtils.showLoading(activity, getString(R.string.common_connecting_msg));
            }
        }

    }

    @Override
    public void onThumbnailReady(String deviceId, String eventId, Bitmap bitmap) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.refreshEvent(eventId);
            }
        });
    }

    @Override
    public void showSummary(final List<String> names, int selected) {

        devicePopup.setItems(names);

        if (names != null && names.size() > 0 && selected < names.size()) {
            deviceListText.setText(names.get(selected));
        }
    }

    @Override
    public void accept(FaceEventView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void releaseResources() {
        DialogUtils.dismissDialog();
    }

    @Override
    public List<FacePicList.PicInfo> getPicList() {
        return faceAdapter.getPics();
    }

    /**
     * Shows the no-event-of-this-type placeholder and both hides and disables the edit toggle.
     */
    public void showEmptyTypeTip() {
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.message_no_type_event);
        tipText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.image_common_placeholder_nodynamic, 0, 0);
        editCheckBox.setVisibility(View.GONE);
        editCheckBox.setEnabled(false);
    }

    @Override
    public void showEvents(List<String> items, boolean setCameraFirst, int position) {
        if (activity == null) {
            return;
        }


        devicePopup = new DeviceListAdapter(activity, items, R.layout.item_popwindow_list);
        devicePopup.setSelectedPosition(position);
        if (position < CameraManager.getInstance().getCameras().size())
        {
            lastDeviceSrcId = ((CameraDevice) CameraManager.getInstance().getCameras().get(position)).getSrcId();
        }

        devicePopup.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                if (position < CameraManager.getInstance().getCameras().size()) {
                    String srcId = ((CameraDevice) CameraManager.getInstance().getCameras().get(position)).getSrcId();
                    if (!srcId.equals(lastDeviceSrcId)) {
                        lastDeviceSrcId = srcId;
                    }
                    selectDevice(position, true);
                    // Re-arms the cloud tip's show log, so the next tip shown after this pick is
                    // logged.
                    cloudGuideShown = true;
                }
            }
        });

        devicePopup.setOnDismissListener(dismissListener);

        // When setCameraFirst is true the label is left to setCamera, which writes the camera name
        // itself.
        if (!setCameraFirst && items != null && items.size() > 0) {
            deviceListText.setText(items.get(position));
        }
    }

    @Override
    public void setLoading(boolean deleteEnabled, boolean selectAll) {
        deleteButton.setEnabled(deleteEnabled);
        selectAllButton.setSelected(selectAll);
        if (adapter.getCurrentCount() == 0 && pendingRefresh) {
            loadInitial();
            presenter.setRefreshing(true);
            pendingRefresh = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToMessageDetails(GuideDoneEvent e) {
        if (selectedEvent == null || adapter == null || selectedDevice == null) {
            return;
        }
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra(".EVENTID", selectedEvent.getEventId());
        intent.putExtra(".src", selectedDevice.getSrcId());
        intent.putExtra(".starttime", selectedEvent.getStartTime());
        intent.putExtra(".endtime", selectedEvent.getEndTime());
        intent.putExtra(".region", selectedEvent.getDownloadServer());

        // Only events of type 3 carry the matched person ids, taken from the current face
        // pictures.
        if (selectedEvent.getEventType() == 3) {
            intent.putStringArrayListExtra(".personid_list", adapter.getMatchedPersonIds(getPicList(), selectedEvent));
        }
        intent.putExtra(".showMessageDetailGuide", true);
        activity.startActivity(intent);
    }

    @Override
    public void removeEvents(List<EventInfo> events) {
        adapter.clearEvents();
        adapter.addEvents(events);

        refreshLayout.setRefreshing(false);
        eventList.scrollToPosition(0);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadThumbnails(listLayoutManager.findFirstVisibleItemPosition(), listLayoutManager.findLastVisibleItemPosition());
            }
        }, 500);
    }

    @Override
    public void selectAll() {
        this.showNoDeviceState();
        adapter.clearEvents();
        adapter.setSelectMode(false);
        adapter.notifyDataSetChanged();
        editCheckBox.setChecked(false);
    }

    @Override
    public void onThumbnailsBatch(List<EventThumbnailBatchResult.SuccessEvents> successEvents) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventThumbnailBatchResult.SuccessEvents event : successEvents) {
                    adapter.refreshEvent(event.getEventId());
                }
            }
        });
    }

    @Override
    public void onSessionExpired(String deviceId) {
        presenter.onRetry();
        setEditing(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_event_list, container, false);
        if (getArguments() != null) {
            fromPlayer = getArguments().getBoolean(".fromplayer");
            srcId = getArguments().getString(".src", "");
        }
        return v;
    }

    @Override
    public void onDeviceDeleted(CameraDevice device) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CLLog.i(TAG, "onDestroy");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CLLog.i(TAG, "onDestroyView");
        if (presenter != null) {
            presenter.destroy();
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(eventReceiver);
        CloudEventManager.getInstance().unregisterThumbnailListener(this);
        CloudEventManager.getInstance().unregisterUpdateListener(this);

    }

    @Override
    public void onDeviceUpdated(CameraDevice device) {

    }

    @Override
    public void onSwitchChanged(String key, boolean enabled) {

    }

    @Override
    public void onDeviceStatusChanged(CameraDevice camera, int status) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            CloudEventManager.getInstance().unregisterThumbnailListener(this);
            CloudEventManager.getInstance().unregisterUpdateListener(this);
        }
    }

    @Override
    public void onJsonMessage(JSONObject message) {

    }

    @Override
    public void onDeviceOnline(CameraDevice camera) {

    }

    @Override
    public void onDeviceOffline(CameraDevice camera) {

    }

    @Override
    public void onUpdateResponse(CameraDevice camera, XmppUpdateResponse response) {

    }

    @Override
    public void onMessageReceived(String srcId, String timeStamp) {

    }

    @Override
    public void onDoorbellRing(String srcId, String timeStamp, MessageDoorbellActive active) {

    }

    @Override
    public void onDoorbellAnswered(String srcId, String timeStamp, MessageDoorbellActive active) {

    }

    @Override
    public void onDoorbellMissed(String srcId, String timeStamp, MessageDoorbellActive active) {

    }

    @Override
    public void onDoorbellActive(String srcId, String timeStamp, MessageDoorbellActive active) {

    }

    @Override
    public void onDeviceShared(CameraDevice camera) {
        CLLog.d(TAG, "callback function onLineDevice");

        if (selectedDevice != null && camera != null && selectedDevice.getSrcId().equals(camera.getSrcId()) && selectedDevice.getCameraType() == CameraModel.CameraType.SIM_IPC) {
            presenter.hideLoading();
        }
    }

    @Override
    public void onDeviceReset(CameraDevice camera) {
        CLLog.d(TAG, "callback function offLineDevice");
        if (selectedDevice != null && camera != null && selectedDevice.getSrcId().equals(camera.getSrcId()) && selectedDevice.getCameraType() == CameraModel.CameraType.SIM_IPC) {
            removeEvents(new ArrayList<>());
            CLCalendar.eventDateCache.put(selectedDevice.getSrcId(), new ArrayList<Integer>());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (topBanner != null) topBanner.pause();
        if (bottomBanner != null) bottomBanner.pause();
        CLLog.i(TAG, "DeviceComponents : MessageFragment onPause");
    }

    @Override
    public void onRefresh() {
        if (NetworkMonitor.isNetworkValidated(IPCamApplication.getContext())) {
            presenter.setRefreshing(false);
        } else {
            onRetry();
            uiHandler.postDelayed(() -> stopRefreshing(), 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (topBanner != null) topBanner.start();
        if (bottomBanner != null) bottomBanner.start();
        if (adapter != null) {
            this.presenter.start();
            if (GuideMaskHelper.canShowGuide(IPCamApplication.getContext(), EventType.MEDIA_1_EVENT, adapter.getItemCount() > 0)) {
                EventBus.getDefault().post(EventType.MEDIA_1_EVENT);
            }
        }
        CLLog.i(TAG, "DeviceComponents : MessageFragment onResume");
    }

    @Override
    public void addEvents(List<EventInfo> events) {
        adapter.addEvents(events);
        adapter.setViewMode(1);
    }

    @Override
    public void onFinish() {
        tipText.setVisibility(View.GONE);
        editCheckBox.setVisibility(View.VISIBLE);
        editCheckBox.setEnabled(true);
    }

    @Override
    public void switchCamera(CameraDevice camera) {
        if (cloudBuyPopup != null) {
            cloudBuyPopup.showDvrTip(camera);
        }
    }

    @Override
    public void onCancel() {
        tipText.setVisibility(View.VISIBLE);
        tipText.setText(R.string.message_no_event);
        tipText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.image_common_placeholder_nodynamic, 0, 0);
        editCheckBox.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHighAreaLocation(EventType eventType) {
        if (!isAdded()) {
            return;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (eventType == EventType.MEDIA_1_EVENT) {
                    GuideMaskHelper.showGuideForView(getActivity(), EventType.MEDIA_1_EVENT, deviceListLayout, false);
                } else if (eventType == EventType.MEDIA_2_EVENT) {
                    GuideMaskHelper.showGuideForView(getActivity(), EventType.MEDIA_2_EVENT, eventTypeLayout, false);
                } else if (eventType == EventType.MEDIA_3_EVENT) {
                    GuideMaskHelper.showGuideForView(getActivity(), EventType.MEDIA_3_EVENT, timerLayout, false);
                } else if (eventType == EventType.MEDIA_4_EVENT) {
                    int first = thumbnailLayoutManager == null ? 0 : thumbnailLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (adapter != null && adapter.getItemCount() > 0 && first < adapter.getItemCount() && thumbnailLayoutManager != null) {
                        View view = thumbnailLayoutManager.findViewByPosition(first);

                        selectedEvent = adapter.getEvent(first);

                        if (view != null && view.findViewById(R.id.siv_thumbnail) != null) {
                            GuideMaskHelper.showGuideForView(getActivity(), EventType.MEDIA_4_EVENT, view.findViewById(R.id.siv_thumbnail), false);
                        } else {
                            GuideMaskHelper.showGuide(getActivity(), EventType.MEDIA_4_EVENT);
                        }
                    } else {
                        GuideMaskHelper.showGuide(getActivity(), EventType.MEDIA_4_EVENT);
                    }
                }
            }
        }, 300);

    }


    @Override
    public void onRetry() {
        if (activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
                !activity.isDestroyed())) {
            DialogUtils.showMessageDialog(activity, getString(R.string.common_wifi_3g_invalid,
                    TimeUtils.getAppName(activity)));
        }

    }

    @Override
    public void setDeleting(boolean succeeded, int errorCode) {
        releaseResources();
        if (succeeded) {
            uiHandler.sendEmptyMessage(1);
            pendingRefresh = true;
            presenter.hideLoading();
        } else {
            ToastUtils.showToast(activity, getString(R.string.schedule_clip_images_delete_failed_et)
                    + errorCode);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new MessagePresenter(this, new EventModel());
        initViews(view);
        setupBanners();
    }

    /**
     * Controls the inline cloud-storage tip; device is the camera it was last shown for, and
     * dismissedByUser is per instance, so after cancel the tip stays hidden until initViews builds
     * a new popup.
     */
    private static class CloudBuyPopup {
        private View view;
        private CameraDevice device;
        private TextView tipTextView;
        private Button cancelButton;
        private Button confirmButton;
        private boolean dismissedByUser = false;

        public CloudBuyPopup(View view) {
            this.view = view;
            tipTextView = (TextView) view.findViewById(R.id.tv_buy_cloud_text);
            cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        }

        public void hideTip() {
            device = null;
            view.setVisibility(View.GONE);
        }

        public void setupButtons() {
            view.setVisibility(View.GONE);
            tipTextView.setText(String.format(
                    view.getContext().getString(R.string.media_drop_box_tip), "0"));
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissedByUser = true;
                    view.setVisibility(View.GONE);
                    TrackerManager.getInstance().logCustomEvent("1_LibraryCloudguidePopup_Dismiss");
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button does nothing unless a device is held and expired; inside
                    // that guard the expired check picks 1 for the page call.
                    if (device != null && device.isExpired()) {
                        WebNavigator.openDevicePage(view.getContext(), device.getSrcId(), device.isExpired() ? 1 : 0, 0, 0);
                        TrackerManager.getInstance().logCustomEvent("1_LibraryCloudguidePopup_SubscribeNow");
                    }
                }
            });
        }

        public void showDvrTip(CameraDevice camera) {
            // Shows only for a camera with extra package info, not dismissed by the user, expired
            // or with DVR status 1, and with cloud promotion enabled; the DVR day count is put
            // into the tip text.
            if (camera != null && camera.getPkgExtraMsg() != null && !dismissedByUser &&
                    (camera.isExpired() || camera.getDvrStatus() == 1) && AppConfig.isCloudPromotionEnabled()) {
                device = camera;
                String dvrdays = camera.getPkgExtraMsg().getDvrdays();
                tipTextView.setText(String.format(
                        view.getContext().getString(R.string.media_drop_box_tip), dvrdays));
                view.setVisibility(View.VISIBLE);
                if (cloudGuideShown) {
                    TrackerManager.getInstance().logCustomEvent("1_LibraryCloudguidePopupShow");
                    cloudGuideShown = false;
                }
            }
        }
    }

    /**
     * Device-name popup whose rows show each name in the item's tv_item text view.
     */
    public static class DeviceListAdapter extends ItemListPopupWindow<String> {

        public DeviceListAdapter(Activity activity, List<String> data, int itemResId) {
            super(activity, data, itemResId);
        }

        @Override
        public void onBindItem(ItemListPopupWindow<String>.ItemAdapter.ItemViewHolder holder, int position) {
            TextView textView = (TextView) holder.getView(R.id.tv_item);
            textView.setText(items.get(position));
        }
    }

}
