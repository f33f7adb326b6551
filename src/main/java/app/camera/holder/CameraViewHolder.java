/*
 * Binds one camera row of the device list. bind first resets every icon, badge and label to a
 * default, so a recycled row keeps nothing from its previous device. It then applies Wi-Fi
 * strength, share state and the cloud-service badge, and passes the switch state to the subclass
 * last. bindThumbnail runs separately and only swaps in a cached preview bitmap. Icon clicks and
 * status-menu actions both reach the listener from setActionListener, with the currently bound
 * item.
 */
package app.camera.holder;

import app.util.BlockedAccountChecker;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.widget.ListBellBatteryView;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import app.ads.AdsManager;
import app.base.AppConfig;
import app.camera.trail.DeviceStatusPresenter;
import app.camera.trail.IdFilter;
import app.camera.trail.ViewActionListener;
import app.face2.FaceDataManager;
import app.preview2.ThumbnailCache;
import image.ImageLoaderFactory;

import model.CameraDeviceItem;
import item.CameraServiceItem;

import java.util.Locale;

public abstract class CameraViewHolder extends BaseCameraViewHolder {
    protected Context context;
    private ViewActionListener<CameraAction,CameraServiceItem> actionListener;
    /**
     * Maps the clicked view's id to a CameraAction, and any id not listed does nothing. The three
     * face thumbnails and the face icon all report Family. The item sent is whatever the last bind
     * or bindThumbnail stored.
     */
    protected View.OnClickListener actionListenerOld = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (actionListener != null) {
                switch (v.getId()) {
                    case R.id.face_edit_iv_thumbnail:
                    case R.id.face_edit_iv_thumbnail1:
                    case R.id.face_edit_iv_thumbnail2:
                    case R.id.iv_face:
                        if (actionListener !=null){
                            actionListener.onItemAction(v,item,CameraAction.Family);
                        }
                        break;
                    case R.id.camera_item_iv_cloud:
                        if (actionListener !=null){
                            actionListener.onItemAction(v,item,CameraAction.Cloud);
                        }
                        break;
                    case R.id.camera_item_iv_share:
                        if (actionListener !=null){
                            actionListener.onItemAction(v,item,CameraAction.Share);
                        }
                        break;
                    case R.id.camera_item_iv_setting:
                        if (actionListener !=null){
                            actionListener.onItemAction(v,item,CameraAction.Setting);
                        }
                        break;
                    case R.id.camera_item_iv_switch:
                        if (actionListener !=null){
                            actionListener.onItemAction(v,item,CameraAction.Switch);
                        }
                        break;
                    case R.id.camera_item_iv_sim:
                        if (actionListener !=null){
                            actionListener.onItemAction(v,item,CameraAction.Sim);
                        }
                        break;
                    case R.id.iv_quiet:
                        if (actionListener !=null){
                            actionListener.onItemAction(v,item,CameraAction.QUIET);
                        }
                        break;
                }
            }
        }
    };
    /**
     * Forwards presenter menu actions unchanged and returns the listener's answer, so
     * setActionListener has to run before the presenter fires one.
     */
    private DeviceStatusPresenter.ActionListener menuClickListener = new DeviceStatusPresenter.ActionListener() {
        @Override
        public boolean onAction(View v, CameraAction action) {
            return actionListener.onItemAction(v,item,action);
        }
    };

    protected ImageView thumbnail;
    protected TextView cameraName;
    protected ImageView redPointSetting;
    protected TextView redPointCloud;
    protected TextView fromShareText;
    private ImageView wifiIcon;
    protected ImageView switchIcon;
    protected ImageView cloudIcon;
    protected ImageView shareIcon;
    protected ImageView settingIcon;
    protected ImageView simIcon;
    protected ImageView faceIcon;
    protected ImageView quietIcon;
    protected ImageView faceThumbnail1;
    protected ImageView faceThumbnail2;
    protected ImageView faceThumbnail3;
    protected ImageView faceTag1;
    protected ImageView faceTag2;
    protected ImageView faceTag3;
    protected TextView quietText;
    protected ListBellBatteryView batteryView;
    protected ImageView chargingIcon;
    protected TextView doorbellEventText;
    protected TextView doorbellStatusText;
    /**
     * bind passes this filter's accept result for the device's source id to bindSwitchState, or
     * false when no filter is set.
     */
    private IdFilter deviceFilter;

    private DeviceStatusPresenter itemStatusHelper;
    private View statusLayout;
    /**
     * Reassigned on every bind and bindThumbnail, and read by both click listeners.
     */
    protected CameraServiceItem item;

    /**
     * Looks up every child view once, gives ten icons the same click listener, and builds the
     * status presenter before initViews runs. Because initViews is called from this constructor, a
     * subclass override runs before that subclass's own field initializers have assigned their
     * values.
     */
    CameraViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        thumbnail = itemView.findViewById(R.id.camera_item_iv_thumbail);
        statusLayout = itemView.findViewById(R.id.layStatus);
        cameraName = itemView.findViewById(R.id.camera_item_tv_camera_name);
        redPointSetting = itemView.findViewById(R.id.redPointSetting);
        redPointCloud = itemView.findViewById(R.id.redPointCloud);
        fromShareText = itemView.findViewById(R.id.camera_item_tv_is_from_share);
        wifiIcon = itemView.findViewById(R.id.camera_item_wifi);
        switchIcon = itemView.findViewById(R.id.camera_item_iv_switch);
        cloudIcon = itemView.findViewById(R.id.camera_item_iv_cloud);
        shareIcon = itemView.findViewById(R.id.camera_item_iv_share);
        settingIcon = itemView.findViewById(R.id.camera_item_iv_setting);
        simIcon = itemView.findViewById(R.id.camera_item_iv_sim);
        faceIcon = itemView.findViewById(R.id.iv_face);
        quietIcon = itemView.findViewById(R.id.iv_quiet);
        faceThumbnail1 = itemView.findViewById(R.id.face_edit_iv_thumbnail);
        faceThumbnail2 = itemView.findViewById(R.id.face_edit_iv_thumbnail1);
        faceThumbnail3 = itemView.findViewById(R.id.face_edit_iv_thumbnail2);
        faceTag1 = itemView.findViewById(R.id.face_edit_iv_tag);
        faceTag2 = itemView.findViewById(R.id.face_edit_iv_tag1);
        faceTag3 = itemView.findViewById(R.id.face_edit_iv_tag2);
        quietText = itemView.findViewById(R.id.tv_quiet);
        batteryView = itemView.findViewById(R.id.lbbv);
        chargingIcon = itemView.findViewById(R.id.iv_charging);
        doorbellEventText = itemView.findViewById(R.id.tv_door_bell_event_start);
        doorbellStatusText = itemView.findViewById(R.id.tv_doorbell_status);

        cloudIcon.setOnClickListener(actionListenerOld);
        shareIcon.setOnClickListener(actionListenerOld);
        settingIcon.setOnClickListener(actionListenerOld);
        faceIcon.setOnClickListener(actionListenerOld);
        quietIcon.setOnClickListener(actionListenerOld);
        switchIcon.setOnClickListener(actionListenerOld);
        faceThumbnail1.setOnClickListener(actionListenerOld);
        faceThumbnail2.setOnClickListener(actionListenerOld);
        faceThumbnail3.setOnClickListener(actionListenerOld);
        simIcon.setOnClickListener(actionListenerOld);

        itemStatusHelper = new DeviceStatusPresenter();
        itemStatusHelper.initViews(statusLayout, true, menuClickListener);
        initViews(itemView);
    }

    /**
     * Hook for subclasses to find their own views, empty here.
     */
    public void initViews(View itemView){}

    /**
     * Drawable shown in the thumbnail at each bind until bindThumbnail finds a cached bitmap.
     */
    abstract int getPlaceholderIcon();

    private int getOfflineIcon(){
         return R.drawable.nl_equipment_offline;
    }

    protected boolean isSelectable() {
        return true;
    }

    /**
     * In the operator flavour the share icon is GONE, whatever visibility is asked for.
     */
    protected void setShareVisibility(int visibility) {
        shareIcon.setVisibility(AppConfig.isOperatorFlavor() ? View.GONE : visibility);
    }

    @Override
    public void bind(int position, CameraDeviceItem deviceItem) {
        super.bind(position, deviceItem);
        // The placeholder and transparent background are reset so that the bitmap and background
        // setThumbnailStyle left for a previous device do not stay.
        thumbnail.setImageResource(getPlaceholderIcon());
        thumbnail.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        item = (CameraServiceItem) deviceItem;
        CameraDevice bean = item.cameraDevice;

        // show rssi
        int rssi = bean.getWifiStrength() == Integer.MIN_VALUE ? -1 : bean.getWifiStrength();
        // rssi -1 (or a strength never parsed) means no reading. A wired device always gets wifi_5.
        // Examples: -45 gives wifi_4, -55 gives wifi_3, -65 gives wifi_2, -75 gives wifi_1.
        if (rssi != -1) {
            wifiIcon.setVisibility(View.VISIBLE);
            if (!bean.isSupportWiFi()) {
                wifiIcon.setImageResource(R.drawable.wifi_5);
            } else {
                // Boundaries go to the stronger icon: -50 gives wifi_4, -60 gives wifi_3, -70
                // gives wifi_2 and -71 gives wifi_1.
                if (rssi >= -50) {
                    wifiIcon.setImageResource(R.drawable.wifi_4);
                } else if (rssi < -50 && rssi >= -60) {
                    wifiIcon.setImageResource(R.drawable.wifi_3);
                } else if (rssi < -60 && rssi >= -70) {
                    wifiIcon.setImageResource(R.drawable.wifi_2);
                } else {
                    wifiIcon.setImageResource(R.drawable.wifi_1);
                }
            }
        } else if (!bean.isSupportWiFi()) {
            wifiIcon.setImageResource(R.drawable.wifi_5);
            wifiIcon.setVisibility(View.VISIBLE);
        } else {
            wifiIcon.setVisibility(View.GONE);
        }

        // These are the defaults for every bind. The private-share, badge and blocked-account
        // steps below change them only where they apply.
        itemStatusHelper.setDefaultIcon(getOfflineIcon());
        statusLayout.setVisibility(View.GONE);
        redPointSetting.setVisibility(View.GONE);
        redPointCloud.setVisibility(View.GONE);
        cloudIcon.setVisibility(View.VISIBLE);

        setShareVisibility(View.VISIBLE);
        settingIcon.setVisibility(View.VISIBLE);

        switchIcon.setVisibility(View.VISIBLE);

        simIcon.setVisibility(View.GONE);
        shareIcon.setEnabled(true);
        switchIcon.setEnabled(true);

        // When the subclass reports a cloud service, bindCloudInfo handles the face thumbnails.
        // Without one, all three thumbnails and their name tags are hidden.
        if (hasCloudService(bean)) {
            bindCloudInfo(bean);
        } else {
            this.faceThumbnail1.setVisibility(View.GONE);
            this.faceThumbnail2.setVisibility(View.GONE);
            this.faceThumbnail3.setVisibility(View.GONE);
            this.faceTag1.setVisibility(View.GONE);
            this.faceTag2.setVisibility(View.GONE);
            this.faceTag3.setVisibility(View.GONE);
        }

        // The label shows for a device shared with this user or shared out to at least one person,
        // and its text is set below.
        fromShareText.setVisibility((bean.isPrivateShare() || (bean.getSharePersonCount() > 0)) ? View.VISIBLE : View.GONE);

        cameraName.setText(bean.getName());

        // For a device shared with this user, the action icons become INVISIBLE and keep their
        // layout space, and no service badge is drawn. The direct shareIcon call leaves share
        // INVISIBLE even in the operator flavour, where setShareVisibility alone gives GONE.
        if (bean.isPrivateShare()) {
            cloudIcon.setVisibility(View.INVISIBLE);
            setShareVisibility(View.INVISIBLE);
            shareIcon.setVisibility(View.INVISIBLE);
            settingIcon.setVisibility(View.INVISIBLE);
            switchIcon.setVisibility(View.INVISIBLE);
            fromShareText.setText(context.getString(R.string.homepage_camera_list_item_from_share));
        } else {
            if (bean.getSharePersonCount() > 0) {
                fromShareText.setText(context.getString(R.string.homepage_camera_list_item_shared));
            }
            // Only devices the user owns reach the service badge.
            updateServiceBadge(bean);
        }
        // Runs after the badge, so a blocked account hides the cloud icon and its badge whatever
        // updateServiceStatus chose.
        if (!BlockedAccountChecker.instance.isNotBlocked()) {
            cloudIcon.setVisibility(View.GONE);
            redPointCloud.setVisibility(View.GONE);
        }

        CLLog.d("CameraViewHolder2", "camera name is " + bean.getName() + " ,  private share : " + bean.isPrivateShare() + " , shareCount is : " + bean.getSharePersonCount() + " item.getCameraStatus() = " + bean.getDisplayStatus());

        // Device status 1 selects the on drawable, and any other value selects the off one.
        switchIcon.setImageResource(bean.getDeviceStatus() == 1 ? R.drawable.list_tag_switch_selector : R.drawable.list_tag_switch_off_selector);
        Boolean onoff = deviceFilter != null && deviceFilter.accept(bean.getSrcId());
        bindSwitchState(bean, onoff, itemStatusHelper);
    }

    /**
     * Kept apart from bind so the preview can change without rebinding text and icons. item is set
     * again so clicks see this device.
     */
    @Override
    public void bindThumbnail(int position, CameraDeviceItem cameraDeviceItem) {
        super.bindThumbnail(position, cameraDeviceItem);
        item = (CameraServiceItem) cameraDeviceItem;
        CameraDevice bean = item.cameraDevice;
        loadThumbnail(thumbnail, bean);
        Log.i("CameraViewHolder2","onBindThumb");
    }

    /**
     * On a cache miss with no thumbnail file the view is left untouched, so the placeholder from
     * bind stays.
     */
    protected void loadThumbnail(ImageView thumbnail, CameraDevice bean) {
        Bitmap bitmap = ThumbnailCache.getInstance().getBitmap(bean.getSrcId());
        if (bitmap == null) {
            return;
        }
        setThumbnailStyle(thumbnail, bitmap, false);
    }

    /**
     * An offline thumbnail gets a black background. Otherwise a 16:9 bitmap gets transparent and
     * any other shape gets black_90p. Example: 1280x720 gives 1280*9 = 11520 and 720*16 = 11520,
     * so transparent, while 640x480 gives 5760 against 7680, so black_90p.
     */
    private void setThumbnailStyle(ImageView ivThumb, Bitmap bitmap, boolean isOffline) {
        ivThumb.setBackgroundColor(context.getResources().getColor(isOffline ? R.color.clr_black : (bitmap != null && bitmap.getWidth() * 9 != bitmap.getHeight() * 16) ? R.color.black_90p : R.color.transparent));
        ivThumb.setImageBitmap(bitmap);
        ivThumb.setScaleType(isOffline ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.FIT_XY);
    }

    abstract boolean hasCloudService(CameraDevice bean);

    abstract void bindCloudInfo(CameraDevice device);

    /**
     * Null, empty or unparsable text gives 0, after the exception is printed. Example: "12" with
     * scale 1000 gives 12000. An overflowing product wraps, as Java long arithmetic does.
     */
    private long parseScaledLong(String timeStr, long scale) {
        try {
            if (!TextUtils.isEmpty(timeStr)) {
                return scale * Long.parseLong(timeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Only the standard flavour can report expiry. The last service's create time is used as is,
     * and the device's create time is multiplied by 1000, so both are compared in milliseconds. A
     * time of 0 never counts as expired. With 30 missing-user days the limit is 30 * 86400000 =
     * 2592000000 ms.
     */
    private boolean isCloudExpired(CameraDevice bean) {
        if (!AppConfig.isStandardFlavor()) {
            return false;
        }
        CameraDevice.LastServiceInfo lastServiceInfo = bean.getLastServiceInfo();
        long createTime = lastServiceInfo != null && !TextUtils.isEmpty(lastServiceInfo.getCreateTime()) ? parseScaledLong(lastServiceInfo.getCreateTime(), 1L) : parseScaledLong(bean.getCreateTime(), 1000L);
        int dayCount = AdsManager.getInstance().getMissingUsersDays();
        return (createTime != 0) && (System.currentTimeMillis() - createTime) > dayCount * 24 * 60 * 60 * 1000L;
    }

    private void updateServiceBadge(CameraDevice bean) {
        updateServiceStatus(bean);
    }

    /**
     * Branches are tried in order: status 1, status 2 with at least 0 remaining days, special
     * model, AI trial, then not purchased. A status 2 with negative remaining days falls through
     * to the later checks.
     */
    private void updateServiceStatus(CameraDevice bean) {
        if (bean.getServiceStatus() == 1) {
            redPointCloud.setVisibility(View.GONE);
            // Service ids in this fixed list get the foreverservice drawable, and any other active
            // id gets the regular service drawable.
            if ("213".equals(bean.getServiceId())
                    || "214".equals(bean.getServiceId())
                    || "215".equals(bean.getServiceId())
                    || "246".equals(bean.getServiceId())
                    || "247".equals(bean.getServiceId())) {
                cloudIcon.setImageResource(R.drawable.image_device_list_foreverservice);
            } else {
                cloudIcon.setImageResource(R.drawable.image_device_list_service);
            }
        } else if (bean.getServiceStatus() == 2 && bean.getRemainingDaysToBeExpire() >= 0) {
            redPointCloud.setVisibility(View.VISIBLE);
            // This flag comes from com.priberio.main.AppConfig, not the app.base AppConfig used
            // elsewhere here. When it is off, 5 remaining days reads 5days.
            if (com.priberio.main.AppConfig.supportIpc) {
                redPointCloud.setText(context.getResources().getString(R.string.homepage_device_expire));
            } else {
                redPointCloud.setText(String.format(Locale.getDefault(), "%d%s",  bean.getRemainingDaysToBeExpire(), "days"));
            }
            redPointCloud.setBackgroundResource(R.drawable.red_point_cloud);
            cloudIcon.setImageResource(R.drawable.image_device_list_service);
        } else if (bean.isSpecialModel()) {
            redPointCloud.setVisibility(View.GONE);
            cloudIcon.setImageResource(R.drawable.image_device_list_foreverservice);
        } else if (bean.getAiEnabled()) {
            redPointCloud.setVisibility(View.VISIBLE);
            redPointCloud.setText(context.getResources().getString(R.string.homepage_device_freetrail));
            redPointCloud.setBackgroundResource(R.drawable.red_point_cloud);
            cloudIcon.setImageResource(R.drawable.image_device_list_no_service);
        } else {
            // Both sub-branches show the same text: not purchased in the four listed flavours,
            // expired otherwise. A device past the missing-user limit gets the missing drawable
            // instead of no_service.
            if (isCloudExpired(bean)) {
                int stringId = R.string.live_dvr_expired;
                if (AppConfig.isStandardFlavor() || AppConfig.isOperatorFlavor() || AppConfig.isEnglishFlavor() || AppConfig.isPartnerFlavor()) {
                    stringId = R.string.live_dvr_not_purchased;
                }
                redPointCloud.setText(context.getResources().getString(stringId));
                redPointCloud.setBackgroundResource(R.drawable.yellow_point_cloud);
                redPointCloud.setVisibility(View.VISIBLE);
                cloudIcon.setImageResource(R.drawable.image_device_list_missing);
            } else {
                redPointCloud.setVisibility(View.VISIBLE);
                int stringId = R.string.live_dvr_expired;
                if (AppConfig.isStandardFlavor() || AppConfig.isOperatorFlavor() || AppConfig.isEnglishFlavor() || AppConfig.isPartnerFlavor()) {
                    stringId = R.string.live_dvr_not_purchased;
                }
                redPointCloud.setText(context.getResources().getString(stringId));
                redPointCloud.setBackgroundResource(R.drawable.yellow_point_cloud);
                cloudIcon.setImageResource(R.drawable.image_device_list_no_service);
            }
        }
    }



    /**
     * Replaces any previous listener, and a null listener makes the icon clicks do nothing. The
     * raw parameter type means its type arguments are not checked.
     */
    public void setActionListener(ViewActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Called at the end of every bind with the filter result and the shared status presenter.
     */
    abstract void bindSwitchState(CameraDevice device, Boolean checkOnoff, DeviceStatusPresenter itemStatusHelper);

    /**
     * Takes effect at the next bind, and rows already bound keep their switch state.
     */
    public void setDeviceFilter(IdFilter filter) {
        this.deviceFilter = filter;
    }

    /**
     * The tag shows only for a named person. The image source is what
     * FaceDataManager.getCachedOrFetch returns for this device and person id, with the round-face
     * drawable passed for both placeholder arguments.
     */
    void loadFaceImage(ImageView imageView,ImageView faceTag, GetDeviceFaceResult.DataBean.FaceListBean faceItemBean,String deviceSrcId) {
        imageView.setVisibility(View.VISIBLE);
        String faceName =  faceItemBean.getPersonName();
        faceTag.setVisibility(TextUtils.isEmpty(faceName) ? View.GONE : View.VISIBLE);
        ImageLoaderFactory.Companion.getInstance().getLoader().loadPlaceholder(context, FaceDataManager.getInstance().getCachedOrFetch(deviceSrcId, faceItemBean.getPersonId()), imageView, R.drawable.image_common_placeholder_roundface, R.drawable.image_common_placeholder_roundface);
    }

    /**
     * Same as loadFaceImage, but with a URL from the caller and no tag.
     */
    void loadImage(ImageView imageView, String url) {
        imageView.setVisibility(View.VISIBLE);
        ImageLoaderFactory.Companion.getInstance().getLoader().loadPlaceholder(context, url, imageView, R.drawable.image_common_placeholder_roundface, R.drawable.image_common_placeholder_roundface);
    }
}
