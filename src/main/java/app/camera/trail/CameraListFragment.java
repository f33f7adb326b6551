package app.camera.trail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.devicecomponents.StorageType;
import com.priberio.main.MultiPlayerActivity;
import com.priberio.usercenter.activity.NewLoginActivity;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.bradevio.clsdk.model.MessageDoorbellActive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import adapter.AlbumAdapter;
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
import app.trial.dialog.SingleDeviceTrialDialog;
import app.util.LiveNavigator;
import app.util.WebNavigator;
import app.util2.WebPageIntents;
import item.CameraServiceItem;
import model.CameraDeviceItem;

/**
 * The device list tab: one card per camera or doorbell, with the advert banners around them.
 * A tap opens the live view; the card icons open the cloud, share, settings and SIM pages.
 * Pull down to reload the list from the server. The hosting activity forwards the device and
 * doorbell events it hears of.
 */
public class CameraListFragment extends Fragment implements TrailView,
        ViewActionListener<CameraAction, CameraServiceItem>, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "CameraListFragment";

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_DOORBELL = 1;
    private static final int TYPE_LOW_POWER = 2;
    private static final int TYPE_SIM = 3;
    private static final int TYPE_TOP_AD = 4;

    private final List<CameraDeviceItem> items = new ArrayList<>();
    /** Devices whose firmware update the user put off until next time. */
    private final Set<String> updateDeferredIds = new HashSet<>();

    private SwipeRefreshLayout refreshLayout;
    private View networkTip;
    private DeviceListBannerAdapter adapter;
    private CameraDragCallback<CameraDeviceItem> dragCallback;
    private TrailPresenter trailPresenter;
    private boolean trailsChecked;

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

        adapter = new DeviceListBannerAdapter(getActivity(), items, this::createHolder);
        adapter.setItemClickListener(new AlbumAdapter.ItemClickListener<Object>() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position, Object item) {
                if (item instanceof CameraServiceItem && !dragCallback.isDragging()) {
                    CameraDevice device = deviceOf((CameraServiceItem) item);
                    if (device != null) {
                        LiveNavigator.getInstance().openLiveView(getActivity(), device, true);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder, int position, Object item) {
            }
        });
        recyclerView.setAdapter(adapter);
        dragCallback = new CameraDragCallback<>(items, adapter);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);

        refreshLayout.setOnRefreshListener(this);
        trailPresenter = new TrailDialogPresenter(getActivity(), this);
        adapter.updateTopBannerState();
        showDevices(CameraManager.getInstance().getCameraList());
        return root;
    }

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
        holder.setActionListener(this);
        holder.setDeviceFilter(updateDeferredIds::contains);
        return holder;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) adapter.startPlayers();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) adapter.stopPlayers();
    }

    @Override
    public void onRefresh() {
        CameraManager.getInstance().notifyDeviceChange(CameraManager.ChangeType.TYPE_SERVER, "", 0);
    }

    /** Re-reads the adverts and redraws the cards, e.g. when the tab is shown again. */
    public void refreshOnEvent() {
        if (adapter == null) return;
        adapter.updateTopBannerState();
        adapter.notifyDataSetChanged();
    }

    private void showDevices(List<CameraDevice> cameras) {
        if (adapter == null || cameras == null) return;
        items.clear();
        for (CameraDevice camera : cameras) {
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
            if (items.get(i).device.getSrcId().equals(srcId)) {
                adapter.notifyItemChanged(DeviceListBannerAdapter.showTopBanner ? i + 1 : i);
                return;
            }
        }
        showDevices(CameraManager.getInstance().getCameraList());
    }

    // ---- events forwarded by the host activity ----

    public void onDeviceChange(List<CameraDevice> cameras, StorageType storageType) {
        // Before the tab's view is made there is nothing to show (onCreateView shows the list).
        if (adapter == null) return;
        refreshLayout.setRefreshing(false);
        showDevices(cameras);
        if (storageType == StorageType.SERVER && !trailsChecked && cameras != null && !cameras.isEmpty()) {
            trailsChecked = true;
            checkTrails();
        }
    }

    public void onRemoveDevice(String devId, String msg, boolean isOffline) {
        CLLog.i(TAG, "device removed: " + devId + ", " + msg);
        showDevices(CameraManager.getInstance().getCameraList());
    }

    public void onAddDevice(String deviceId) {
        showDevices(CameraManager.getInstance().getCameraList());
    }

    public void onTurnOnDevice(CameraDevice camera) {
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
        if (networkTip != null) networkTip.setVisibility(isConnected ? View.GONE : View.VISIBLE);
        if (isConnected) onRefresh();
    }

    public void onNewIntent(Intent intent) {
        onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) onRefresh();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * The session can no longer be used (reason 2: the token was refused, 3: logging in again
     * failed): signs out and opens the login screen.
     */
    public void quitToLoginPage(int reason) {
        CLLog.i(TAG, "quitToLoginPage, reason = " + reason);
        AscManager.logout();
        CameraManager.getInstance().release();
        Activity activity = getActivity();
        if (activity == null) return;
        startActivity(new Intent(activity, NewLoginActivity.class));
        activity.finish();
    }

    // ---- card actions ----

    @Override
    public boolean onItemAction(View v, CameraServiceItem item, CameraAction action) {
        CameraDevice device = deviceOf(item);
        Activity activity = getActivity();
        if (device == null || activity == null) return false;
        String token = VIoTUserInfoCenter.getInstance().getToken();
        switch (action) {
            case Cloud:
                WebNavigator.openDeviceByState(activity, device, 0, 0, true);
                return true;
            case Share:
                startActivity(WebPageIntents.buildHybirdPageIntent(activity, device.getSrcId(), token));
                return true;
            case Setting:
            case Update:
                startActivity(WebPageIntents.buildSwitchablePageIntent(activity, device.getSrcId(), token, device.isDoorbell()));
                return true;
            case UpdateNextTime:
                updateDeferredIds.add(device.getSrcId());
                refreshDevice(device.getSrcId());
                return true;
            case Sim:
                WebNavigator.openSimInfoPage(device.getIccid());
                return true;
            case Trouble:
                startActivity(WebPageIntents.buildDiagnosisIntent(activity));
                return true;
            default:
                return false;
        }
    }

    // ---- trial offers ----

    private void checkTrails() {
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
        if (device == null || device.getTrailServiceInfo() == null || !isAdded()) return;
        CameraDevice.TrailServiceInfo info = device.getTrailServiceInfo();
        SingleDeviceTrialDialog dialog = new SingleDeviceTrialDialog(requireActivity());
        dialog.setTrialParams(device.getSrcId(), info.getServiceDays(), info.getGoodsConfId(), info.getActId());
        dialog.show();
    }

    @Override
    public void onFirstMonthZeroTrail(String srcId, double firstPrice, double renewPrice) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (isAdded()) new FirstMonthTrailDialog(activity, srcId, firstPrice, renewPrice).show();
        });
    }

    @Override
    public void onFirstMonthDiscount(List<String> result, double firstPrice, double renewPrice) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            if (!isAdded()) return;
            FirstMonthDiscountDialog dialog = new FirstMonthDiscountDialog(activity);
            dialog.setPrices(result, firstPrice, renewPrice);
            dialog.show();
        });
    }
}
