/*
 * The items list is the one source the banner adapter draws from. showDevices rebuilds it from
 * CameraManager's cameras in the saved drag order, and refreshDevice redraws a single card found
 * by srcId. A pull to refresh only asks CameraManager for a server reload; the new list comes back
 * through onDeviceChange, which stops the spinner and, for a server load, runs the firmware check
 * and the trial checks (the trial checks only once per fragment). Card taps go to onItemAction,
 * and server replies are posted through onMain, so they touch views on the main thread and only
 * while the fragment is added. TrailDialogPresenter decides which offers apply and calls back into
 * the TrailView methods that show the dialogs.
 */
package app.camera.trail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BellWakeUpResult;
import com.bradevio.clhttpclient.api.model.CheckTrialAllowResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.iot.IOT;
import com.bradevio.settings.bean.Status;
import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.devicecomponents.StorageType;
import com.priberio.main.MultiPlayerActivity;
import com.priberio.main.newface.familycircle.FamilyDynamicsActivity;
import com.priberio.main.vimain.order.CameraListOrderManager;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.bradevio.clsdk.model.MessageDoorbellActive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapter.AlbumAdapter;
import app.activity.ActivityApi;
import adapter.BaseViewHolder2;
import app.camera.holder.BaseCameraViewHolder.CameraAction;
import app.camera.holder.BottomAdViewHolder;
import app.camera.holder.CameraViewHolder;
import app.camera.holder.DoorbellHolder;
import app.camera.holder.DoorbellSettingHolder;
import app.camera.holder.FaceCameraHolder;
import app.camera.holder.SharedFaceHolder;
import app.camera.holder.TopAdViewHolder;
import app.state.AscManager;
import app.trial.dialog.FirstMonthDiscountDialog;
import app.trial.dialog.FirstMonthTrailDialog;
import app.services.Services;
import app.trial.dialog.SingleDeviceTrialDialog;
import app.update.UpdateManager;
import app.util.LiveNavigator;
import app.util.WebNavigator;
import app.util2.WebPageIntents;
import http.ApiException2;
import http.ResultCallback;
import item.CameraServiceItem;
import model.CameraDeviceItem;

/**
 * The device list tab: one card per camera or doorbell, with the advert banners around them.
 * A tap opens the live view; the card icons open the cloud, share, settings, faces and SIM pages
 * and switch the camera on or off. Pull down to reload the list from the server; once it is loaded,
 * the cameras are checked for new firmware and free trials. The hosting activity forwards the device and
 * doorbell events it hears of.
 */
public class CameraListFragment extends Fragment implements TrailView,
        ViewActionListener<CameraAction, CameraServiceItem>, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CameraListFragment";

    /**
     * View types that createHolder maps to holders. TYPE_TOP_AD is the top banner, and any larger
     * value becomes the bottom advert, so a new card type must stay below TYPE_TOP_AD.
     */
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_DOORBELL = 1;
    private static final int TYPE_LOW_POWER = 2;
    private static final int TYPE_SIM = 3;
    private static final int TYPE_TOP_AD = 4;

    /**
     * Holds only the device cards, without banners. The adapter and the drag callback are handed
     * this same list object. When the top banner shows, a card's screen position is its index here
     * plus one (see refreshDevice).
     */
    private final List<CameraDeviceItem> items = new ArrayList<>();
    /** Devices whose firmware update the user put off until next time. */
    private final Set<String> updateDeferredIds = new HashSet<>();

    private SwipeRefreshLayout refreshLayout;
    private View networkTip;
    private DeviceListBannerAdapter adapter;
    /**
     * Also checked on taps, so that releasing a dragged card does not open its live view.
     */
    private CameraDragCallback<CameraDeviceItem> dragCallback;
    private ItemTouchHelper dragHelper;
    private TrailPresenter trailPresenter;
    /**
     * Set before the trial request is sent, so a second server load, even while the first check is
     * still pending, does not run the offers again.
     */
    private boolean trailsChecked;
    /** A log out (".close.activities") closes the main screen under the login page it opens. */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) getActivity().finish();
        }
    };

    /**
     * Passing the bundle through setArguments lets the system hand it back when it recreates the
     * fragment.
     */
    public static CameraListFragment newInstance(Bundle args) {
        CameraListFragment fragment = new CameraListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera_list, container, false);
        refreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        networkTip = root.findViewById(R.id.tv_network_tip);
        root.findViewById(R.id.iv_multi_player).setOnClickListener(v -> startActivity(new Intent(getActivity(), MultiPlayerActivity.class)));
        RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // createHolder is the factory, so every view type the adapter reports is built there.
        adapter = new DeviceListBannerAdapter(getActivity(), items, this::createHolder);
        adapter.setItemClickListener(new AlbumAdapter.ItemClickListener<Object>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, Object item) {
                // Banner items and taps that end a drag do nothing; only device cards open the
                // live view.
                if (item instanceof CameraServiceItem && !dragCallback.isDragging()) {
                    CameraDevice device = deviceOf((CameraServiceItem) item);
                    if (device != null) {
                        LiveNavigator.getInstance().openLiveView(getActivity(), device, true);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, Object item) {
                // A long press picks the card up; the callback moves it and saves the order.
                if (item instanceof CameraServiceItem) dragHelper.startDrag(holder);
            }
        });
        recyclerView.setAdapter(adapter);
        // The drag callback needs the adapter, so it is made only after the adapter exists.
        dragCallback = new CameraDragCallback<>(items, adapter);
        dragHelper = new ItemTouchHelper(dragCallback);
        dragHelper.attachToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(this);
        trailPresenter = new TrailDialogPresenter(getActivity(), this);
        adapter.updateTopBannerState();
        // Shows whatever CameraManager already holds; showDevices returns at once on a null list.
        showDevices(CameraManager.getInstance().getCameraList());
        // A list loaded before this view was made reached no onDeviceChange.
        checkLoadedList(CameraManager.getInstance().getCameraList());
        return root;
    }

    /**
     * Type 4 is the top advert and anything above 4 is the bottom advert. Types 1, 2 and 3 get
     * their own holder classes, and everything else (0 included) gets FaceCameraHolder. All device
     * cards share one layout and differ only by holder class.
     */
    private BaseViewHolder2 createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Activity activity = getActivity();
        if (viewType == TYPE_TOP_AD) {
            return new TopAdViewHolder(inflater.inflate(R.layout.item_device_list_top_ad, parent, false), activity);
        }
        if (viewType > TYPE_TOP_AD) {
            return new BottomAdViewHolder(inflater.inflate(R.layout.item_device_list_bottom, parent, false), activity);
        }
        CameraViewHolder holder;
        if (viewType == TYPE_DOORBELL) {
            holder = new DoorbellHolder(inflater.inflate(R.layout.item_camera_list, parent, false));
        } else if (viewType == TYPE_LOW_POWER) {
            holder = new DoorbellSettingHolder(inflater.inflate(R.layout.item_camera_list, parent, false));
        } else if (viewType == TYPE_SIM) {
            holder = new SharedFaceHolder(inflater.inflate(R.layout.item_camera_list, parent, false));
        } else {
            holder = new FaceCameraHolder(inflater.inflate(R.layout.item_camera_list, parent, false));
        }
        // Device holders send their icon taps to onItemAction. The filter lets each card ask
        // whether its srcId is in updateDeferredIds.
        holder.setActionListener(this);
        holder.setDeviceFilter(updateDeferredIds::contains);
        return holder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered in onCreate and removed in onDestroy, so it lives as long as
        // the fragment, not its view; a log out while the view is destroyed still finishes the
        // activity.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(closeReceiver, new IntentFilter(".close.activities"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until onCreateView has run. The players run only while the fragment is
        // resumed.
        if (adapter != null) adapter.startPlayers();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) adapter.stopPlayers();
    }

    @Override
    public void onRefresh() {
        // Returns nothing here; the reloaded list, and the end of the spinner, arrive later
        // through onDeviceChange.
        CameraManager.getInstance().notifyDeviceChange(CameraManager.ChangeType.TYPE_SERVER, "", 0);
    }

    /** Re-reads the adverts and redraws the cards, e.g. when the tab is shown again. */
    public void refreshOnEvent() {
        // Nothing to redraw before the view exists.
        if (adapter == null) return;
        adapter.updateTopBannerState();
        adapter.notifyDataSetChanged();
    }

    private void showDevices(List<CameraDevice> cameras) {
        if (adapter == null || cameras == null) return;
        // Rebuilt from scratch on every call, so the whole list is redrawn rather than single
        // cards.
        items.clear();
        // In the order the user dragged the cards into (kept across reloads).
        for (CameraDevice camera : CameraListOrderManager.getInstance().sortCameraList(new ArrayList<>(cameras))) {
            items.add(new CameraServiceItem(camera));
        }
        adapter.updateTopBannerState();
        adapter.notifyDataSetChanged();
    }

    private CameraDevice deviceOf(CameraDeviceItem item) {
        return item.device;
    }

    /** Redraws the card of this device, or the whole list when it has no card yet. */
    private void refreshDevice(String srcId) {
        if (adapter == null) return;
        for (int i = 0; i < items.size(); i++) {
            // Matches case-sensitively. Example: a card at index 2 with the top banner shown
            // redraws adapter position 3; without the banner it redraws position 2.
            if (items.get(i).device.getSrcId().equals(srcId)) {
                adapter.notifyItemChanged(DeviceListBannerAdapter.showTopBanner ? i + 1 : i);
                return;
            }
        }
        // An id with no card rebuilds the list from CameraManager, so its device appears if it is
        // there.
        showDevices(CameraManager.getInstance().getCameraList());
    }

    // ---- events forwarded by the host activity ----

    public void onDeviceChange(List<CameraDevice> cameras, StorageType storageType) {
        // Before the tab's view is made there is nothing to show (onCreateView shows the list).
        if (adapter == null) return;
        // The pull spinner stops for any storage type; only server loads go on to the checks.
        refreshLayout.setRefreshing(false);
        showDevices(cameras);
        if (storageType == StorageType.SERVER) checkLoadedList(cameras);
    }

    /** Once the list is loaded: the cameras' firmware, and (once) their trial offers. */
    private void checkLoadedList(List<CameraDevice> cameras) {
        // On a null or empty list nothing runs and trailsChecked stays false, so a later non-empty
        // server load still runs the trial checks.
        if (cameras == null || cameras.isEmpty()) return;
        checkFirmware();
        if (!trailsChecked) {
            trailsChecked = true;
            checkTrails();
        }
    }

    /** The user's own cameras on the list (not those shared to this account). */
    private List<String> ownSrcIds() {
        // Both the firmware check and the trial query send only these ids; shared devices are left
        // out.
        List<String> srcIds = new ArrayList<>();
        for (CameraDeviceItem item : items) {
            if (item instanceof CameraServiceItem && !((CameraServiceItem) item).isShare()) {
                srcIds.add(item.device.getSrcId());
            }
        }
        return srcIds;
    }

    private CameraDevice listedDevice(String srcId) {
        for (CameraDeviceItem item : items) {
            // Matches ignoring case and returns the first match, or null, so replies about devices
            // no longer listed are dropped.
            if (item.device.getSrcId().equalsIgnoreCase(srcId)) return item.device;
        }
        return null;
    }

    /** Runs on the main thread while the tab is shown. */
    private void onMain(Runnable action) {
        Activity activity = getActivity();
        // If the activity is already gone, the action is dropped. If the fragment is detached by
        // the time the runnable runs, isAdded() is false and the action is skipped too, so late
        // replies do nothing.
        if (activity != null) activity.runOnUiThread(() -> {
            if (isAdded()) action.run();
        });
    }

    /** Asks which cameras have new firmware; their cards then offer the update. */
    private void checkFirmware() {
        List<String> srcIds = ownSrcIds();
        // Without own devices, no request is sent.
        if (srcIds.isEmpty()) return;
        UpdateManager.checkDeviceUpdate(srcIds, (deviceIds, infos, isAuto, autoUpdate) -> onMain(() -> {
            // The reply is handled through onMain; a null info list means there is nothing to
            // update.
            if (infos == null) return;
            for (DeviceUpdateInfo info : infos) {
                CameraDevice device = listedDevice(info.getSrcId());
                if (device != null) {
                    device.updateDeviceUpdateInfo(info);
                    // Each updated device redraws only its own card.
                    refreshDevice(device.getSrcId());
                }
            }
        }), true, false);
    }

    /** Switches the camera on or off (its status setting); the card then shows the new state. */
    private void switchDevice(CameraDevice device, boolean on) {
        Status status = new Status();
        status.setValue(on ? "On" : "OffByManual");
        String token = VIoTUserInfoCenter.getInstance().getToken();
        // Only the setting at "profile/general/status" is written, with value "On" or
        // "OffByManual".
        Services.getDeviceSettingGateway().saveSetting(device.getSrcId(), token, "profile/general/status", status,
                new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult result) {
                        // A null reply or a non-zero failflag leaves the card unchanged, and no
                        // error is shown.
                        if (result == null || result.getFailflag() != 0) return;
                        onMain(() -> {
                            // The local status changes only after the server has accepted the
                            // setting, so the card never shows a state that was not saved.
                            device.setDeviceStatus(on ? 1 : 4);
                            refreshDevice(device.getSrcId());
                        });
                    }
                });
    }

    public void onRemoveDevice(String devId, String msg, boolean isOffline) {
        CLLog.i(TAG, "device removed: " + devId + ", " + msg);
        // Adding or removing a device rebuilds the whole list rather than a single card.
        showDevices(CameraManager.getInstance().getCameraList());
    }

    public void onAddDevice(String deviceId) {
        showDevices(CameraManager.getInstance().getCameraList());
    }

    public void onTurnOnDevice(CameraDevice camera) {
        // This and the device events below redraw only that device's card through refreshDevice;
        // an id with no card rebuilds the list.
        refreshDevice(camera.getSrcId());
    }

    public void onTurnOffDevice(CameraDevice camera) {
        refreshDevice(camera.getSrcId());
    }

    public void onDeviceOnLine(CameraDevice camera) {
        refreshDevice(camera.getSrcId());
    }

    public void onDeviceOffLine(CameraDevice camera) {
        refreshDevice(camera.getSrcId());
    }

    public void onCameraBusy(CameraDevice camera) {
        refreshDevice(camera.getSrcId());
    }

    public void onUpdatingStatus(CameraDevice camera, int fp) {
        refreshDevice(camera.getSrcId());
    }

    public void onDownloadProgress(CameraDevice camera) {
        refreshDevice(camera.getSrcId());
    }

    public void onSceneChanged(String deviceId, String boxName) {
        refreshDevice(deviceId);
    }

    public void onDoorbellWakeup(String msgType, String devId, MessageDoorbellActive message) {
        // Each doorbell event only redraws the card; the message itself is not read here.
        refreshDevice(devId);
    }

    public void onDoorbellActiveRelay(String msgType, String devId, MessageDoorbellActive message) {
        refreshDevice(devId);
    }

    public void onDoorbellEvent(String msgType, String devId, MessageDoorbellActive message) {
        refreshDevice(devId);
    }

    public void onDoorbellAlarm(String devId, String type, MessageDoorbellActive message) {
        refreshDevice(devId);
    }

    public void onNetworkChanged(boolean isConnected) {
        // networkTip is null before the view is made. A reconnect also asks for a server reload.
        if (networkTip != null) networkTip.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        if (isConnected) onRefresh();
    }

    public void onNewIntent(Intent intent) {
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from an activity started by this fragment reloads the list, whatever the
        // request code.
        if (resultCode == Activity.RESULT_OK) onRefresh();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key, so the host activity handles it.
        return false;
    }

    /**
     * The session can no longer be used (reason 2: the token was refused, 3: logging in again
     * failed): signs out and opens the login screen.
     */
    public void quitToLoginPage(int reason) {
        CLLog.i(TAG, "quitToLoginPage, reason = " + reason);
        // Logout and release run even when the activity is already gone; only opening the login
        // page needs it.
        AscManager.logout();
        CameraManager.getInstance().release();
        Activity activity = getActivity();
        if (activity == null) return;
        startActivity(new Intent(activity, NewLoginActivity.class));
        // Finishing the activity means Back does not return to the device list.
        activity.finish();
    }

    // ---- card actions ----

    @Override
    public boolean onItemAction(View v, CameraServiceItem item, CameraAction action) {
        CameraDevice device = deviceOf(item);
        Activity activity = getActivity();
        // Returning false tells the holder the action was not handled here.
        if (device == null || activity == null) return false;
        String token = VIoTUserInfoCenter.getInstance().getToken();
        switch (action) {
            case Cloud:
                WebNavigator.openDeviceByState(activity, device, 0, 0, true);
                return true;
            case Share:
                startActivity(WebPageIntents.buildOfflineHybirdIntent(activity, device.getSrcId(), token));
                return true;
            case Family:
                startActivity(new Intent(activity, FamilyDynamicsActivity.class).putExtra(".src", device.getSrcId()));
                return true;
            case Switch:
                // Switch asks for the opposite of isScheduleOn.
                switchDevice(device, !device.isScheduleOn());
                return true;
            case TurnOn:
                switchDevice(device, true);
                return true;
            case Sleep:
                // Any wake-up reply, whatever its content, just redraws the card.
                IOT.getInstance().bellWakeUp(device.getSrcId(), new CLCallback<BellWakeUpResult>() {
                    @Override
                    public void onResponse(BellWakeUpResult result) {
                        onMain(() -> refreshDevice(device.getSrcId()));
                    }
                });
                return true;
            case UnUsed:
                onRefresh();
                return true;
            case Setting:
            // Setting and Update open the same page; only the doorbell flag varies.
            case Update:
                startActivity(WebPageIntents.buildSwitchablePageIntent(activity, device.getSrcId(), token, device.isDoorbell()));
                return true;
            case UpdateNextTime:
                // Deferrals live only in this fragment's HashSet, so they are lost when the
                // fragment is recreated.
                updateDeferredIds.add(device.getSrcId());
                refreshDevice(device.getSrcId());
                return true;
            case Sim:
                WebNavigator.openSimInfoPage(device.getIccid());
                return true;
            default:
                // Trouble included: the card's own dialog then shows (with the SIM page link for a
                // SIM camera).
                return false;
        }
    }

    // ---- trial offers ----

    /** Asks which of the user's cameras may take a free (zero-price) plan, then runs the offer checks. */
    private void checkTrails() {
        // Both success and failure go on to checkOffers. If the query fails, each device keeps
        // whatever trial info it already had.
        ActivityApi.getInstance().checkZeroBatch(new int[]{1}, ownSrcIds().toArray(new String[0]),
                new ResultCallback<CheckTrialAllowResult>() {
                    @Override
                    public void onResult(CheckTrialAllowResult result) {
                        onMain(() -> {
                            // Each returned trial is attached to its listed device; trials for
                            // devices not on the list are skipped.
                            for (CheckTrialAllowResult.TrialItem trial : result.getData().getDeviceList()) {
                                CameraDevice device = listedDevice(trial.getDeviceId());
                                if (device != null) device.setTrailServiceInfo(new CameraDevice.TrailServiceInfo(trial));
                            }
                            checkOffers();
                        });
                    }

                    @Override
                    public void onError(ApiException2 e) {
                        onMain(() -> checkOffers());
                    }
                });
    }

    private void checkOffers() {
        // Unlike ownSrcIds, this also collects shared devices. Each card gets the two per-device
        // checks, then all ids go into one batch discount check.
        List<String> srcIds = new ArrayList<>();
        for (CameraDeviceItem item : items) {
            if (item instanceof CameraServiceItem) {
                trailPresenter.checkSingleDeviceTrail((CameraServiceItem) item);
                trailPresenter.checkFirstMonthZeroTrail((CameraServiceItem) item);
                srcIds.add(item.device.getSrcId());
            }
        }
        trailPresenter.checkFirstMonthDiscountTrail(srcIds);
    }

    @Override
    public void onSingleDeviceTrail(CameraServiceItem analyticsDevice) {
        CameraDevice device = deviceOf(analyticsDevice);
        // Shows no dialog when checkTrails attached no trial info or the fragment is detached.
        if (device == null || device.getTrailServiceInfo() == null || !isAdded()) return;
        CameraDevice.TrailServiceInfo info = device.getTrailServiceInfo();
        SingleDeviceTrialDialog dialog = new SingleDeviceTrialDialog(requireActivity());
        dialog.setTrialParams(device.getSrcId(), info.getServiceDays(), info.getGoodsConfId(), info.getActId());
        dialog.show();
    }

    @Override
    public void onFirstMonthZeroTrail(String srcId, double firstPrice, double renewPrice) {
        // Posted through onMain, so requireActivity runs only while the fragment is added.
        onMain(() -> new FirstMonthTrailDialog(requireActivity(), srcId, firstPrice, renewPrice).show());
    }

    @Override
    public void onFirstMonthDiscount(List<String> result, double firstPrice, double renewPrice) {
        onMain(() -> {
            FirstMonthDiscountDialog dialog = new FirstMonthDiscountDialog(requireActivity());
            dialog.setPrices(result, firstPrice, renewPrice);
            dialog.show();
        });
    }
}
