/*
 * Drives the status overlay inside a camera list item. initViews binds the child views and one
 * shared click listener, then updateFromCamera or updateStatus maps a device status onto icon,
 * text, background and button visibility. The latest status and camera stay in fields so a tap can
 * become a CameraAction sent to the ActionListener, with a troubleshooting dialog as the fallback
 * for connection trouble. initViews must run before any update or click, because every view field
 * starts null. The dialog differs for SIM cameras, which get a link to a SIM info page, and each
 * variant is logged under its own type.
 */
package app.camera.trail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.IPCamApplication;
import com.bradevio.clsdk.model.CameraModel;
import com.v2.nhe.CLXCameraCapability;
import com.dramevex.easelifeEn.R;

import analytics.TrackerManager;
import app.camera.holder.BaseCameraViewHolder;
import app.theme.ThemeManager;
import app.util.ClickableLinkSpan;
import app.util.WebNavigator;
import app.util2.TimeUtils;
import app.util2.WebPageIntents;
import app.ui.DialogUtils;

public class DeviceStatusPresenter {

    // update the status display
    public void updateStatus(CameraDevice.DeviceInfoStatus p, boolean bForceUpdate, boolean bHideAll, boolean bPrivateShare, boolean isHideUpdateStatus) {
        // Saved before the early return, so taps act on the newest status even while the overlay
        // is hidden.
        status = p;
        // Unless isHideUpdateStatus is true, any of the four update states hides the whole
        // overlay, so the update cases in the switch are reached only when that flag is set.
        boolean showUpdate = !isHideUpdateStatus && (CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusHasUpdate == p || CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUpdateIsDowning == p ||
                CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUpdateInstalling == p || CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusOffByUpdate == p);
        // This check must come before the switch, which would throw on a null enum.
        if (p == null || showUpdate) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // Resets the views to a baseline on each call, since each case only turns on what it
        // needs; otherwise views left visible by an earlier status, such as the update buttons,
        // would stay on.
        itemView.setVisibility(View.VISIBLE);
        iconTextView.setVisibility(View.VISIBLE);
        wifiChangeText.setVisibility(View.GONE);
        updateCancelButton.setVisibility(View.GONE);
        updateButton.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
        updateLayout.setVisibility(View.GONE);
        turnOnView.setVisibility(View.GONE);

        // Compact items get the foreground color by default, and the TurnOff case overrides it.
        if (isCompact) {
            itemView.setBackgroundColor(IPCamApplication.getContext().getResources().getColor(R.color.item_foreground));
        }
        Log.i("DeviceStatusPresenter", "bellWakeUp status = " + p);
        switch (p) {
            case CLDeviceInfoStatusTurnOff:
                iconView.setImageResource(R.drawable.nl_equipment_off);
                int resId = R.string.homepage_device_close;
                if (supportsPtz) {
                    // Any one of the four shelter checks selects the PTZ wording that leaves out
                    // the shelter mention.
                    boolean isInShelterTimeNow = TimeUtils.isShelterDisabled() || TimeUtils.isShelterUnsupported() || TimeUtils.isShelterHidden() || TimeUtils.isShelterOff();
                    resId = (isInShelterTimeNow) ? R.string.homepage_ptz_device_close_without_shelter : R.string.homepage_ptz_device_close;
                }
                iconTextView.setText(context.getResources().getString(resId));
                // The turn-on button appears only when turning on is allowed and the device is not
                // a private share.
                if (allowTurnOn && !bPrivateShare) {
                    turnOnView.setVisibility(View.VISIBLE);
                }
                if (isCompact) {
                    itemView.setBackgroundColor(IPCamApplication.getContext().getResources().getColor(R.color.color_666666));
                }
                break;
            case CLDeviceInfoStatusBusy:
                iconView.setImageResource(R.drawable.list_staus_occupy);
                iconTextView.setText(context.getResources().getString(R.string.homepage_device_occupy));
                break;
            case CLDeviceInfoStatusHasUpdate:
                // A true bHideAll hides this state entirely; updateFromCamera passes its
                // bPlayMusic argument into this slot.
                if (!bHideAll) {
                    iconView.setImageResource(R.drawable.nl_equipment_update);
                    iconTextView.setText(context.getResources().getString(R.string.homepage_device_newversion));
                    if (!bPrivateShare) {
                        // hide the update prompt for low-power devices that are offline or at low battery
                        if (camera.isDoorbellOrLowPower() && (camera.isRelayOffline() || camera.getBatteryPercent() <= 20)) {
                            itemView.setVisibility(View.GONE);
                        } else {
                            // Reached by doorbell or low-power devices only when online and above
                            // 20 percent: at 20 percent the row hides, at 21 the button shows.
                            updateButton.setVisibility(View.VISIBLE);
                            // A forced update offers no cancel button.
                            updateCancelButton.setVisibility(bForceUpdate ? View.GONE : View.VISIBLE);
                        }
                    }
                } else {
                    itemView.setVisibility(View.GONE);
                }
                break;
            case CLDeviceInfoStatusUpdateIsDowning:
                // Downloading and installing swap the button row for the progress row and differ
                // only in the progress text; the bar value itself is set in updateFromCamera.
                updateLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.nl_equipment_update);

                if (camera.isDoorbellOrLowPower()) {
                    iconTextView.setText(context.getResources().getString(R.string.homepage_doorbell_updating_tips));
                } else {
                    iconTextView.setText(context.getResources().getString(R.string.homepage_updating_tips));
                }
                updateText.setText(context.getResources().getString(R.string.homepage_update_downloading));
                break;
            case CLDeviceInfoStatusUpdateInstalling:
                updateLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.nl_equipment_update);
                if (camera.isDoorbellOrLowPower()) {
                    iconTextView.setText(context.getResources().getString(R.string.homepage_doorbell_updating_tips));
                } else {
                    iconTextView.setText(context.getResources().getString(R.string.homepage_updating_tips));
                }
                updateText.setText(context.getResources().getString(R.string.homepage_update_installing));
                break;
            case CLDeviceInfoStatusOffByUpdate:
                updateLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.nl_equipment_update);
                if (camera.isDoorbellOrLowPower()) {
                    iconTextView.setText(context.getResources().getString(R.string.homepage_doorbell_updating_tips));
                } else {
                    iconTextView.setText(context.getResources().getString(R.string.homepage_updating_tips));
                }

                // Shown above and hidden again here, so in this state neither the button row nor
                // the progress row ends up visible.
                updateLayout.setVisibility(View.GONE);
                break;
            case CLDeviceInfoStatusUnUsed:
                iconView.setImageResource(R.drawable.equipment_refresh_n);
                iconTextView.setText(context.getResources().getString(R.string.live_freeze_tip));
                // Only non-compact items turn transparent here, replacing the black from
                // initViews; compact items keep the foreground color.
                if (!isCompact) {
                    itemView.setBackgroundColor(IPCamApplication.getContext().getResources().getColor(R.color.transparent));
                }
                break;
            case CLDeviceInfoStatusSleep:
                iconView.setImageResource(R.drawable.list_dormant_n);
                iconTextView.setText(context.getResources().getString(R.string.tip_sleep));
                // The second line becomes a wake-up prompt, and a tap on it is sent as a Sleep
                // action.
                wifiChangeText.setText(context.getResources().getString(R.string.click_wakeup));
                wifiChangeText.setVisibility(View.VISIBLE);
                break;
            case CLDeviceInfoStatusOffline:
                // Unlike the other status icons, this one can be replaced through setDefaultIcon.
                iconView.setImageResource(defaultIcon);
                iconTextView.setText(context.getResources().getString(R.string.homepage_camera_list_disconnect));
                wifiChangeText.setText(context.getResources().getString(R.string.homepage_trouble_shoot));
                // The troubleshooting link is hidden when turning on is allowed or the device is a
                // private share; otherwise a tap on it leads to a Trouble action or the disconnect
                // dialog.
                wifiChangeText.setVisibility((allowTurnOn || bPrivateShare) ? View.GONE : View.VISIBLE);
                break;
            default:
                // Any status without a case here hides the overlay.
                itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Set again on each updateFromCamera call; picks the PTZ wording for the turned-off text.
     */
    private boolean supportsPtz;

    private int defaultIcon = R.drawable.nl_equipment_offline;

    private View buttonLayout;
    private View updateLayout;
    private TextView updateText;
    private ProgressBar updateProgress;

    /**
     * Optional hook run on the update button, before the ActionListener.
     */
    public interface UpdateListener {
        void onUpdateClicked();
    }

    private static final String TAG = "DeviceStatusPresenter";

    // UI
    private View itemView;
    private TextView iconTextView;
    private ImageView iconView;
    private TextView wifiChangeText;
    private Button updateCancelButton;
    private Button updateButton;
    private View turnOnView;

    // class variable
    private Context context;
    /**
     * Read by the click listener to decide what a tap on the icon or the second line means.
     */
    private CameraDevice.DeviceInfoStatus status;
    /**
     * Set by updateFromCamera; several status cases and the disconnect dialog read it, so it has
     * to be set before they run.
     */
    private CameraDevice camera = null;
    private boolean isCompact;
    /**
     * Device id that openNetworkSetup passes into the setup page intent.
     */
    private String srcId;
    private boolean allowTurnOn;   // allow turn on/off

    private ActionListener actionListener;
    private UpdateListener updateListener;

    // init and set the parent view
    public void initViews(View parent, boolean isCompact, ActionListener listener) {
        // The item view doubles as the overlay root, and its context serves resources, dialogs and
        // activity starts.
        context = parent.getContext();
        itemView = parent;
        this.isCompact = isCompact;
        // Non-compact items start on black; later, only compact items and the UnUsed case change
        // the background.
        if (!isCompact) {
            parent.setBackgroundColor(parent.getResources().getColor(R.color.clr_black));
        }
        actionListener = listener;

        iconView = itemView.findViewById(R.id.camera_item_iv_icon);
        iconTextView = itemView.findViewById(R.id.camera_item_tv_icon);
        wifiChangeText = itemView.findViewById(R.id.camera_item_tv_change_wifi);
        updateCancelButton = itemView.findViewById(R.id.btnUpdateCancel);
        turnOnView = itemView.findViewById(R.id.btnTurn);
        updateButton = itemView.findViewById(R.id.btnUpdate);

        buttonLayout = itemView.findViewById(R.id.layButton);
        updateLayout = itemView.findViewById(R.id.layUpdate);
        updateText = itemView.findViewById(R.id.txtUpdate);
        updateProgress = itemView.findViewById(R.id.camera_item_pb_update_progress);

        // All five views share one listener that switches on view id, so a new clickable view
        // needs both a registration here and a case in onClick.
        iconView.setOnClickListener(clickListener);
        wifiChangeText.setOnClickListener(clickListener);
        updateCancelButton.setOnClickListener(clickListener);
        updateButton.setOnClickListener(clickListener);
        turnOnView.setOnClickListener(clickListener);
    }

    public void setDefaultIcon(int resId) {
        defaultIcon = resId;
    }

    public void updateFromCamera(CameraDevice camera, boolean bPlayMusic, boolean isHideUpdateStatus) {
        this.camera = camera;
        srcId = camera.getSrcId();
        // Recomputed on each call because each call may bring a different camera.
        supportsPtz = new CLXCameraCapability(camera).isSupportPtz();
        // The progress bar is written only while downloading or installing; other states leave its
        // last value.
        if (camera.getDisplayStatus() == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUpdateIsDowning || camera.getDisplayStatus() == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUpdateInstalling) {
            Log.i(TAG, "bellWakeUp progress = " + camera.getDownloadState());
            updateProgress.setProgress(camera.getDownloadState());
        }
        // Force and share flags come from the camera itself, and bPlayMusic fills the bHideAll
        // slot.
        updateStatus(camera.getDisplayStatus(), camera.isForceUpdate(), bPlayMusic, camera.isPrivateShare(), isHideUpdateStatus);
    }

    //external listener
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.camera_item_iv_icon:
                    // The icon acts only for UnUsed and TurnOff; taps in any other status do
                    // nothing.
                    if (CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUnUsed == status) {
                        if (actionListener != null) {
                            actionListener.onAction(view, BaseCameraViewHolder.CameraAction.UnUsed);
                        }
                    } else if (CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusTurnOff == status) {
                        if (actionListener != null) {
                            actionListener.onAction(view, BaseCameraViewHolder.CameraAction.TurnOn);
                        }
                    }
                    break;
                case R.id.camera_item_tv_change_wifi:
                    if (CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusUnUsed == status) {
                        if (actionListener != null) {
                            actionListener.onAction(view, BaseCameraViewHolder.CameraAction.UnUsed);
                        }
                    } else if (CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusSleep == status) {
                        if (actionListener != null) {
                            actionListener.onAction(view, BaseCameraViewHolder.CameraAction.Sleep);
                        }
                    } else {
                        // Any other status counts as connection trouble: the built-in dialog shows
                        // when the listener returns false or when there is no listener.
                        if (actionListener != null) {
                            if (!actionListener.onAction(view, BaseCameraViewHolder.CameraAction.Trouble)) {
                                showDisconnectDialog();
                            }
                        } else {
                            showDisconnectDialog();
                        }
                    }
                    break;
                case R.id.btnUpdateCancel:
                    if (actionListener != null) {
                        actionListener.onAction(view, BaseCameraViewHolder.CameraAction.UpdateNextTime);
                    }
                    break;
                case R.id.btnUpdate:
                    // The update hook fires first, then the generic Update action.
                    if (updateListener != null) {
                        updateListener.onUpdateClicked();
                    }
                    if (actionListener != null) {
                        actionListener.onAction(view, BaseCameraViewHolder.CameraAction.Update);
                    }
                    break;
                case R.id.btnTurn:
                    if (actionListener != null) {
                        actionListener.onAction(view, BaseCameraViewHolder.CameraAction.TurnOn);
                    }
                    break;
            }
        }
    };


    /**
     * 网络故障弹窗
     */
    private void showDisconnectDialog() {
        // SIM cameras get a message with a tappable link, and other cameras get plain text with a
        // button to redo the Wi-Fi setup.
        if (camera.getCameraType() == CameraModel.CameraType.SIM_IPC) {
            // The tail opens with a full-width closing parenthesis and the head below ends with an
            // opening one, so the link text sits between them.
            String moreTroubleShootTip = String.format("）\n%s\n%s\n%s\n%s",
                    context.getString(R.string.sim_disconnect_tip_third),
                    context.getString(R.string.sim_disconnect_tip_fourth),
                    context.getString(R.string.sim_disconnect_tip_fifth),
                    context.getString(R.string.sim_disconnect_tip_sixth));

            String moreTrouble = String.format("%s\n%s（",
                    context.getString(R.string.sim_disconnect_tip_first),
                    context.getString(R.string.sim_disconnect_tip_second));

            final String clickViewText = context.getString(R.string.click_to_view);

            // The link text sits between head and tail, so its span runs from the head length to
            // head plus link length: a 12-character head and a 4-character link give the range 12
            // to 16.
            SpannableString spannableString = new SpannableString(moreTrouble + clickViewText + moreTroubleShootTip);
            // A tap on the link opens the SIM info page for the camera's ICCID and logs the click.
            spannableString.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebNavigator.openSimInfoPage(camera.getIccid());
                    TrackerManager.getInstance().logCustomEvent("1_DeviceList_4GNotConnect_ClickView");
                }
            }), moreTrouble.length(), moreTrouble.length() + clickViewText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Same range as the link span, so only the link text takes the theme's selected label
            // color.
            spannableString.setSpan(new ForegroundColorSpan(ThemeManager.getInstance().getColor(R.color.color_common_label_text_selected)), moreTrouble.length(), moreTrouble.length() + clickViewText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            String okText = context.getString(R.string.common_btn_ok);
            DialogUtils.showDialog(context, context.getString(R.string.homepage_camera_disconnected), spannableString, okText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Both dialogs log the same event name; type 1 marks the SIM variant and type 2 the
            // Wi-Fi one.
            TrackerManager.getInstance().logCustomEvent("1_DeviceList_NotConnect_Check", "type", "1");
        } else {
            String moreTroubleShootTip = String.format("%s\n%s\n%s", context.getString(R.string.homepage_device_disconnect_1), context.getString(R.string.homepage_device_disconnect_2), context.getString(R.string.homepage_device_disconnect_3));
            String reAddWifiText = context.getString(R.string.homepage_trouble_dialog_re_adding_wifi);
            // The positive button opens network setup before dismissing, and the negative one only
            // dismisses.
            DialogUtils.showDialog(context, context.getString(R.string.homepage_camera_disconnected), moreTroubleShootTip, reAddWifiText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openNetworkSetup();
                    dialog.dismiss();
                }
            }, context.getString(R.string.setting_monitor_close_item), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            TrackerManager.getInstance().logCustomEvent("1_DeviceList_NotConnect_Check", "type", "2");
        }
    }

    private void openNetworkSetup() {
        boolean isWps = false;
        // WPS is always off here, and srcId comes from the last updateFromCamera call.
        Intent intent = WebPageIntents.buildWebIntentWithFlag(context, isWps, srcId);
        context.startActivity(intent);
    }

    /**
     * Returning false for a Trouble action makes the presenter show its own disconnect dialog; for
     * other actions the return value is ignored.
     */
    public interface ActionListener {
        boolean onAction(View button, BaseCameraViewHolder.CameraAction action);
    }

}
