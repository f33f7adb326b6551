/*
 * Binds a live-camera player screen to a LiveViewModel. The view model's LiveData values and seven
 * included layout bindings are each observed under a numbered local field id, and a change sets
 * the dirty bit of that number and asks for a rebind. executeBindings takes and clears those bits,
 * reads only the values whose bits demand it, combines them into visibility and text decisions,
 * writes them to the views, and then runs the included bindings. Bit 27 marks a new view model and
 * bit 28 a full rebind, and either one pulls every value. Bits above 28 live only inside one pass;
 * they record which way a value went, so that a dependent value is read only when the result
 * hinges on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.newlive.widget.GesturePlayerView;
import com.priberio.main.newlive.widget.TimelineView;
import com.example.layout.guideMaskLayout.GuideMaskLayout;
import com.example.widget.LiveModeTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.binding.LiveBindings;
import app.binding.LiveViewModel;
import app.speed.SpeedFormatter;
import ap.util.TimelineViewBindingAdapters;
import app.util2.TimeFormatter;

public class LivePlayerBinding extends LivePlayBinding {

    /**
     * Each included layout is given as a layout name, its slot in the bindings array (30 to 36)
     * and its layout resource, all attached under the ConstraintLayout at binding slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 52 is the full slot count of the bindings array: tagged views at 0 to 29, included
        // layouts at 30 to 36 and id-only views at 37 to 51.
        sIncludes = new ViewDataBinding.IncludedLayouts(52);
        sIncludes.setIncludes(1,
                new String[] {"nl_live_device_status_layout", "nl_top_layout", "nl_portrait_action_buttons_layout", "nl_landscape_action_buttons_layout", "timeline_action_buttons", "player_bottom_bar", "nl_ptz_area"},
                new int[] {30, 31, 32, 33, 34, 35, 36},
                new int[] {com.dramevex.easelifeEn.R.layout.nl_live_device_status_layout, com.dramevex.easelifeEn.R.layout.nl_top_layout, com.dramevex.easelifeEn.R.layout.nl_portrait_action_buttons_layout, com.dramevex.easelifeEn.R.layout.nl_landscape_action_buttons_layout, com.dramevex.easelifeEn.R.layout.timeline_action_buttons, com.dramevex.easelifeEn.R.layout.player_bottom_bar, com.dramevex.easelifeEn.R.layout.nl_ptz_area});
        // Views found by resource id rather than by a binding tag, each mapped to a slot from 37
        // to 51 that the constructor then casts; for example, slot 48 becomes the RecyclerView and
        // slot 47 the SmartRefreshLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.view, 37);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.ptz_arrow_top, 38);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.ptz_arrow_left, 39);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.ptz_arrow_right, 40);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.ptz_arrow_bottom, 41);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.nl_ptz_arrow_top, 42);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.nl_ptz_arrow_left, 43);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.nl_ptz_arrow_right, 44);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.nl_ptz_arrow_bottom, 45);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.iv_left_arrow, 46);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.smartRefresh, 47);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.all_event_rv, 48);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.no_video_ll, 49);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.no_data_tv, 50);
        sViewsWithIds.put(com.dramevex.easelifeEn.R.id.tv_focus_multiple, 51);
    }
    /**
     * This class keeps three views of its own, taken from slots 27, 28 and 5; the rest are fields
     * of LivePlayBinding that are filled through the super call.
     */
    @NonNull
    private final ImageView playbackIcon;
    @NonNull
    private final TextView playbackText;
    @NonNull
    private final View overlayView;
    // Writes the timeline's scroll position back into viewModel.getCruiseIndex()
    private InverseBindingListener valueListener = new InverseBindingListener() {
        // The timeline calls this after a scroll. The current scroll height is stored in
        // cruiseIndex, which marks bit 5 through onCruiseIndexChanged, and the next pass passes
        // that value back to setScrollHeight. With no view model, or no cruiseIndex LiveData, the
        // reading is dropped.
        @Override
        public void onChange() {
            int valueInt = TimelineViewBindingAdapters.getScrollHeight(timelineView);
            boolean viewModelCruiseIndexJavaLangObjectNull = false;
            MutableLiveData<Integer> viewModelCruiseIndex = null;
            LiveViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelCruiseIndex = viewModel.getCruiseIndex();

                viewModelCruiseIndexJavaLangObjectNull = (viewModelCruiseIndex) != (null);
                if (viewModelCruiseIndexJavaLangObjectNull) {
                    viewModelCruiseIndex.setValue(valueInt);
                }
            }
        }
    };

    /**
     * mapBindings walks root and uses sIncludes and sViewsWithIds to fill the 52-slot array, which
     * the private constructor then unpacks by slot.
     */
    public LivePlayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    private LivePlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 27 is the number of local field ids, 0 to 26, that onFieldChange dispatches. Each slot
        // cast here must hold the type the layout puts in that slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 27
            , (RecyclerView) bindings[48]
            , (ExpandItemBinding) bindings[35]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (Chronometer) bindings[25]
            , (GesturePlayerView) bindings[2]
            , (ImageView) bindings[22]
            , (ImageView) bindings[46]
            , (TextView) bindings[10]
            , (ImageView) bindings[19]
            , (LandscapeActionButtonsBinding) bindings[33]
            , (LinearLayout) bindings[12]
            , (GuideMaskLayout) bindings[0]
            , (LiveModeTipView) bindings[29]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[15]
            , (DeviceStatusLayoutBinding) bindings[30]
            , (PtzPanelBinding) bindings[36]
            , (ImageView) bindings[45]
            , (ImageView) bindings[43]
            , (ImageView) bindings[44]
            , (ImageView) bindings[42]
            , (TextView) bindings[50]
            , (LinearLayout) bindings[49]
            , (DeviceDetailLayoutBinding) bindings[32]
            , (ProgressBar) bindings[9]
            , (ImageView) bindings[41]
            , (ImageView) bindings[39]
            , (ImageView) bindings[40]
            , (ImageView) bindings[38]
            , (RelativeLayout) bindings[17]
            , (RelativeLayout) bindings[20]
            , (ConstraintLayout) bindings[1]
            , (RelativeLayout) bindings[23]
            , (SmartRefreshLayout) bindings[47]
            , (ImageView) bindings[4]
            , (TimelineView) bindings[13]
            , (CalendarItemBinding) bindings[34]
            , (TopLayoutBinding) bindings[31]
            , (TextView) bindings[14]
            , (TextView) bindings[51]
            , (Chronometer) bindings[21]
            , (TextView) bindings[16]
            , (Chronometer) bindings[18]
            , (TextView) bindings[24]
            , (TextView) bindings[3]
            , (View) bindings[11]
            , (View) bindings[37]
            );
        // Binding tags from the layout are cleared once the views are collected. Each included
        // binding is registered as contained so that it is linked to this binding as its parent.
        setContainedBinding(this.bottomBar);
        this.shareText.setTag(null);
        this.tipText.setTag(null);
        this.controlsText.setTag(null);
        this.recordTimer.setTag(null);
        this.playerView.setTag(null);
        this.fullscreenIcon.setTag(null);
        this.speedLabel.setTag(null);
        this.rotateIcon.setTag(null);
        setContainedBinding(this.landscapeActions);
        this.playbackBar.setTag(null);
        this.guideMask.setTag(null);
        this.liveTipView.setTag(null);
        this.actionLayout.setTag(null);
        this.timelineLayout.setTag(null);
        // These three are read from their slots only after super returns, because LivePlayBinding
        // has no fields for them.
        this.playbackIcon = (ImageView) bindings[27];
        this.playbackIcon.setTag(null);
        this.playbackText = (TextView) bindings[28];
        this.playbackText.setTag(null);
        this.overlayView = (View) bindings[5];
        this.overlayView.setTag(null);
        setContainedBinding(this.deviceStatusLayout);
        setContainedBinding(this.ptzArea);
        setContainedBinding(this.portraitActions);
        this.loadingBar.setTag(null);
        this.landscapeControls.setTag(null);
        this.portraitControls.setTag(null);
        this.playerContainer.setTag(null);
        this.bottomControls.setTag(null);
        this.settingsIcon.setTag(null);
        this.timelineView.setTag(null);
        setContainedBinding(this.timelineActions);
        setContainedBinding(this.topLayout);
        this.dateLabel.setTag(null);
        this.landscapeTimer.setTag(null);
        this.timeLabel.setTag(null);
        this.portraitTimer.setTag(null);
        this.tipLabel.setTag(null);
        this.hintText.setTag(null);
        this.divider.setTag(null);
        // Root is tagged with this binding before invalidateAll queues the first full pass; until
        // that pass runs, no view shows view-model data.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting only bit 28 is enough, because every base mask in executeBindings includes it.
        // The scroll listener is also attached only when that bit is set.
        synchronized(this) {
                mDirtyFlags = 0x10000000L;
        }
        // The included bindings are invalidated as well, so their own pending state also needs a
        // pass; requestRebind then schedules this binding's pass.
        deviceStatusLayout.invalidateAll();
        topLayout.invalidateAll();
        portraitActions.invalidateAll();
        landscapeActions.invalidateAll();
        timelineActions.invalidateAll();
        bottomBar.invalidateAll();
        ptzArea.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means either this binding's own bits or any included binding's pending work. The
        // lock guards mDirtyFlags against the change handlers and setViewModel, which set bits
        // from other calls.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (deviceStatusLayout.hasPendingBindings()) {
            return true;
        }
        if (topLayout.hasPendingBindings()) {
            return true;
        }
        if (portraitActions.hasPendingBindings()) {
            return true;
        }
        if (landscapeActions.hasPendingBindings()) {
            return true;
        }
        if (timelineActions.hasPendingBindings()) {
            return true;
        }
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        if (ptzArea.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable id this class accepts: the view model. Any other id leaves
        // everything unchanged and returns false.
        if (2 == variableId) {
            setViewModel((LiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LiveViewModel ViewModel) {
        // The field is assigned before bit 27 is set, so any pass that follows reads the new
        // model. notifyPropertyChanged(2) informs observers of this binding, and requestRebind
        // schedules the pass in which bit 27 triggers every view-model read.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Every included binding gets the same owner, so the LiveData they bind start and stop
        // with this screen's lifecycle instead of going unobserved.
        super.setLifecycleOwner(lifecycleOwner);
        deviceStatusLayout.setLifecycleOwner(lifecycleOwner);
        topLayout.setLifecycleOwner(lifecycleOwner);
        portraitActions.setLifecycleOwner(lifecycleOwner);
        landscapeActions.setLifecycleOwner(lifecycleOwner);
        timelineActions.setLifecycleOwner(lifecycleOwner);
        bottomBar.setLifecycleOwner(lifecycleOwner);
        ptzArea.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id equals the bit each handler sets. For example, id 20 (hintVisible)
        // sets 0x100000, which is 1 shifted left by 20. Ids 0, 8, 13, 17, 21, 22 and 25 belong to
        // included bindings, the rest to LiveData registered in executeBindings. An unknown id
        // returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onTopLayoutChanged((TopLayoutBinding) object, fieldId);
            case 1 :
                return onLandscapeChanged((LiveData) object, fieldId);
            case 2 :
                return onLoadingChanged((LiveData) object, fieldId);
            case 3 :
                return onMutedChanged((LiveData) object, fieldId);
            case 4 :
                return onNetSpeedChanged((LiveData) object, fieldId);
            case 5 :
                return onCruiseIndexChanged((MutableLiveData) object, fieldId);
            case 6 :
                return onShowNetSpeedChanged((MutableLiveData) object, fieldId);
            case 7 :
                return onDeviceChanged((MutableLiveData) object, fieldId);
            case 8 :
                return onTimelineActionsChanged((CalendarItemBinding) object, fieldId);
            case 9 :
                return onControlsVisibleChanged((LiveData) object, fieldId);
            case 10 :
                return onTipVisibleChanged((LiveData) object, fieldId);
            case 11 :
                return onRecordingChanged((MutableLiveData) object, fieldId);
            case 12 :
                return onTimestampChanged((LiveData) object, fieldId);
            case 13 :
                return onLandscapeActionsChanged((LandscapeActionButtonsBinding) object, fieldId);
            case 14 :
                return onHiddenChanged((LiveData) object, fieldId);
            case 15 :
                return onOverlayChanged((LiveData) object, fieldId);
            case 16 :
                return onShowTipChanged((LiveData) object, fieldId);
            case 17 :
                return onBottomBarChanged((ExpandItemBinding) object, fieldId);
            case 18 :
                return onRecordTimerChanged((LiveData) object, fieldId);
            case 19 :
                return onDeviceStatusChanged((LiveData) object, fieldId);
            case 20 :
                return onHintVisibleChanged((MutableLiveData) object, fieldId);
            case 21 :
                return onPortraitActionsChanged((DeviceDetailLayoutBinding) object, fieldId);
            case 22 :
                return onPtzAreaChanged((PtzPanelBinding) object, fieldId);
            case 23 :
                return onCloudPlaybackChanged((LiveData) object, fieldId);
            case 24 :
                return onSharingChanged((LiveData) object, fieldId);
            case 25 :
                return onDeviceStatusLayoutChanged((DeviceStatusLayoutBinding) object, fieldId);
            case 26 :
                return onLiveModeTipChanged((LiveData) object, fieldId);
            default :
                return false;
        }
    }
    /**
     * Each handler below reacts only to fieldId 0, the whole-object change signal. It sets its bit
     * under the lock and returns true to request a rebind. Bit 20 feeds only hintText.
     */
    private boolean onHintVisibleChanged(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 feeds only loadingBar.
     */
    private boolean onLoadingChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 recomputes landscape, which drives the fullscreen and rotate icons, landscapeControls,
     * both timers, portraitControls and bottomControls.
     */
    private boolean onLandscapeChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 15 re-evaluates sharing and tip visibility too, because the overlay LiveData is
     * consulted only when neither of them holds.
     */
    private boolean onOverlayChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 re-formats both dateLabel and timeLabel from one timestamp.
     */
    private boolean onTimestampChanged(LiveData<Long> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 feeds bottomControls through portraitBottom and controlsText through the sharing
     * block.
     */
    private boolean onControlsVisibleChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 23 feeds the liveTipView label and the timeline event lane, which also needs srcId from
     * the device.
     */
    private boolean onCloudPlaybackChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 feeds only speedLabel's visibility.
     */
    private boolean onShowNetSpeedChanged(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 25, like the other included-binding bits 0, 8, 13, 17, 21 and 22, appears in no mask in
     * executeBindings. It only makes the pass run, and the pass ends with executeBindingsOn for
     * each included binding.
     */
    private boolean onDeviceStatusLayoutChanged(DeviceStatusLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 22 covers ptzArea.
     */
    private boolean onPtzAreaChanged(PtzPanelBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 21 covers portraitActions, which is a DeviceDetailLayoutBinding.
     */
    private boolean onPortraitActionsChanged(DeviceDetailLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 covers timelineActions, which is a CalendarItemBinding.
     */
    private boolean onTimelineActionsChanged(CalendarItemBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0 covers topLayout.
     */
    private boolean onTopLayoutChanged(TopLayoutBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 17 covers bottomBar, which is an ExpandItemBinding.
     */
    private boolean onBottomBarChanged(ExpandItemBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 covers landscapeActions.
     */
    private boolean onLandscapeActionsChanged(LandscapeActionButtonsBinding binding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 feeds only speedLabel's text.
     */
    private boolean onNetSpeedChanged(LiveData<Long> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 re-reads the device, which feeds the settings icon, the playback icon and text, and
     * srcId for the event lane.
     */
    private boolean onDeviceChanged(MutableLiveData<CameraDevice> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 19 feeds the settings icon and also re-reads the device, because a doorbell or low-power
     * device skips the status check.
     */
    private boolean onDeviceStatusChanged(LiveData<CameraDevice.DeviceInfoStatus> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 14 feeds every output that needs not-hidden: the playback icon and text, dateLabel, and
     * the live mode tip.
     */
    private boolean onHiddenChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 feeds only the player's mute state.
     */
    private boolean onMutedChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 feeds tipText and the overlay decision.
     */
    private boolean onTipVisibleChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 is in many masks, because recording combines with playback mode, landscape, hidden
     * and the record timer. It touches playbackBar, the divider, portraitControls, recordTimer,
     * dateLabel and the live mode tip.
     */
    private boolean onRecordingChanged(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 18 feeds recordTimer's timer state and, together with recording, its visibility.
     */
    private boolean onRecordTimerChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 26 also re-reads recording, because the live mode tip is shown with recordingOn.
     */
    private boolean onLiveModeTipChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 pushes the value into the timeline's scroll height; a scroll by the user comes back
     * through valueListener.
     */
    private boolean onCruiseIndexChanged(MutableLiveData<Integer> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 24 feeds shareText, controlsText, the overlay and the playback icon and text.
     */
    private boolean onSharingChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 feeds only tipLabel.
     */
    private boolean onShowTipChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and cleared under one lock, so a change that arrives while this pass
        // runs sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The view model is read once into a local. When it is null, every value falls back to
        // false, 0 or null, and each LiveData registration is cleared.
        LiveViewModel viewModel = mViewModel;
        // A constant false used as the fallback for showDate when the date mask is set but the
        // recording branch fails.
        boolean defaultValue = false;
        CameraDevice device;
        Boolean controlsVisibleValue;
        Boolean tipVisibleValue;
        LiveData<Boolean> tipVisibleLive;
        Boolean recordingValue;
        LiveData recordingLive;
        LiveData<Boolean> recordTimerLive;
        Boolean sharingValue;
        LiveData<Boolean> sharingLive;
        boolean liveModeTip;
        boolean muted;
        String timeText;
        boolean showActions;
        boolean controlsVisible;
        boolean showTip;
        Boolean landscapeValue;
        Boolean recordTimerValue;
        boolean recordingFlag;
        boolean hintVisible;
        boolean notPrivateShare;
        LiveData<Boolean> landscapeLive;
        boolean notRecording;
        boolean alwaysAvailable;
        LiveData<Boolean> controlsVisibleLive;
        int titleRes;
        String srcId;
        String dateText;
        boolean recordTimerOn;
        boolean cloudPlayback;
        int cruiseIndex;
        boolean sharing;
        boolean loading;
        boolean tipVisible;
        String playbackType;
        boolean landscape;
        int speedVisibility;
        boolean playbackMode;
        String speedText;
        boolean recordingOn;
        // 0x1d9ddefe is the union of every view-model bit: 1 to 7, 9 to 12, 14 to 16, 18 to 20,
        // 23, 24 and 26 to 28. The included-binding bits are left out, so a change inside an
        // included layout skips all view-model reads.
        if ((0x1d9ddefeL & dirtyFlags) != 0L) {
            // playbackMode comes from a plain getter, not LiveData. It is read on bit 27 or 28, or
            // when recording (bit 11) changes, because the playback bar pairs it with not
            // recording.
            long playbackModeDirty = dirtyFlags & 0x18000800L;
            if (playbackModeDirty != 0L) {
                if (viewModel != null) {
                    playbackMode = viewModel.isPlaybackMode();
                } else {
                    playbackMode = false;
                }
                if (playbackModeDirty != 0L) {
                    // Bit 36 marks playback mode and bit 35 its absence. Derived bits like these
                    // exist only for the rest of this pass.
                    dirtyFlags |= playbackMode ? 68719476736L : 34359738368L;
                }
            } else {
                playbackMode = false;
            }
            // Recording (bit 11) is in this mask because portraitControls pairs landscape with not
            // recording.
            long landscapeDirty = dirtyFlags & 0x18000802L;
            if (landscapeDirty != 0L) {
                if (viewModel != null) {
                    landscapeLive = viewModel.getLandscapeLive();
                } else {
                    landscapeLive = null;
                }
                // Each registration moves the observer for that id to the LiveData just fetched,
                // so a replaced view model's old LiveData stops driving this binding; passing null
                // removes the observer.
                updateLiveDataRegistration(1, landscapeLive);
                if (landscapeLive != null) {
                    landscapeValue = landscapeLive.getValue();
                } else {
                    landscapeValue = null;
                }
                landscape = ViewDataBinding.safeUnbox(landscapeValue);
                if (landscapeDirty != 0L) {
                    // Bit 38 is set when landscape is true, and later in the pass it causes
                    // recording to be read again for portraitControls; bit 37 is set otherwise.
                    if (landscape) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
            } else {
                landscapeLive = null;
                landscapeValue = null;
                landscape = false;
            }
            if ((dirtyFlags & 0x18000004L) != 0L) {
                LiveData<Boolean> loadingLive;
                if (viewModel != null) {
                    loadingLive = viewModel.getLoadingLive();
                } else {
                    loadingLive = null;
                }
                updateLiveDataRegistration(2, loadingLive);
                loading = ViewDataBinding.safeUnbox(loadingLive != null ? loadingLive.getValue() : null);
            } else {
                loading = false;
            }
            // Compact mode and the title resource are plain getters, read only for a new view
            // model or a full rebind; actionLayout is shown when the screen is not compact.
            if ((0x18000000L & dirtyFlags) != 0L) {
                boolean compact;
                if (viewModel != null) {
                    compact = viewModel.isCompactMode();
                    titleRes = viewModel.getTitleRes();
                } else {
                    compact = false;
                    titleRes = 0;
                }
                showActions = !compact;
            } else {
                showActions = false;
                titleRes = 0;
            }
            if ((dirtyFlags & 0x18000008L) != 0L) {
                LiveData<Boolean> mutedLive;
                if (viewModel != null) {
                    mutedLive = viewModel.getMutedLive();
                } else {
                    mutedLive = null;
                }
                updateLiveDataRegistration(3, mutedLive);
                muted = ViewDataBinding.safeUnbox(mutedLive != null ? mutedLive.getValue() : null);
            } else {
                muted = false;
            }
            if ((dirtyFlags & 0x18000010L) != 0L) {
                LiveData<Long> netSpeedLive;
                if (viewModel != null) {
                    netSpeedLive = viewModel.getNetSpeedLive();
                } else {
                    netSpeedLive = null;
                }
                updateLiveDataRegistration(4, netSpeedLive);
                Long speedValue;
                if (netSpeedLive != null) {
                    speedValue = netSpeedLive.getValue();
                } else {
                    speedValue = null;
                }
                // A null speed formats as 0, and the text is the formatted amount followed by /s.
                speedText = SpeedFormatter.formatBytes(speedValue != null ? speedValue.intValue() : 0) + "/s";
            } else {
                speedText = null;
            }
            if ((0x18000020L & dirtyFlags) != 0L) {
                LiveData cruiseIndexLive;
                if (viewModel != null) {
                    cruiseIndexLive = viewModel.getCruiseIndex();
                } else {
                    cruiseIndexLive = null;
                }
                updateLiveDataRegistration(5, cruiseIndexLive);
                // A null cruise index becomes 0, which scrolls the timeline to its start position.
                cruiseIndex = ViewDataBinding.safeUnbox(cruiseIndexLive != null ? (Integer) cruiseIndexLive.getValue() : null);
            } else {
                cruiseIndex = 0;
            }
            long showSpeedDirty = dirtyFlags & 0x18000040L;
            if (showSpeedDirty != 0L) {
                LiveData showSpeedLive;
                if (viewModel != null) {
                    showSpeedLive = viewModel.getShowNetSpeedLive();
                } else {
                    showSpeedLive = null;
                }
                updateLiveDataRegistration(6, showSpeedLive);
                int showSpeed;
                // A false or null flag gives 8 (View.GONE) and true gives 0 (View.VISIBLE). Bits
                // 58 and 57 record the two outcomes.
                if (ViewDataBinding.safeUnbox(showSpeedLive != null ? (Boolean) showSpeedLive.getValue() : null)) {
                    showSpeed = 1;
                } else {
                    showSpeed = 0;
                }
                if (showSpeedDirty != 0L) {
                    dirtyFlags |= showSpeed != 0 ? 288230376151711744L : 144115188075855872L;
                }
                if (showSpeed == 0) {
                    speedVisibility = 8;
                } else {
                    speedVisibility = 0;
                }
            } else {
                speedVisibility = 0;
            }
            // The device is read when any output that depends on it may change: device, hidden,
            // status, cloud playback, sharing, or bit 27 or 28.
            if ((dirtyFlags & 0x19884080L) != 0L) {
                LiveData deviceLive;
                if (viewModel != null) {
                    deviceLive = viewModel.getDeviceLive();
                } else {
                    deviceLive = null;
                }
                updateLiveDataRegistration(7, deviceLive);
                if (deviceLive != null) {
                    device = (CameraDevice) deviceLive.getValue();
                } else {
                    device = null;
                }
                long alwaysAvailableDirty = dirtyFlags & 0x18080080L;
                if (alwaysAvailableDirty != 0L) {
                    if (device != null) {
                        // A doorbell or low-power device counts as available for the settings icon
                        // whatever its status. Bit 34 records that case; bit 33 records the
                        // opposite, and it makes the status LiveData be read later.
                        alwaysAvailable = device.isDoorbellOrLowPower();
                    } else {
                        alwaysAvailable = false;
                    }
                    if (alwaysAvailableDirty != 0L) {
                        dirtyFlags |= alwaysAvailable ? 17179869184L : 8589934592L;
                    }
                } else {
                    alwaysAvailable = false;
                }
                long privateShareDirty = dirtyFlags & 0x19004080L;
                if (privateShareDirty != 0L) {
                    // A null device counts as not private, so notPrivateShare is true when no
                    // device is set.
                    notPrivateShare = !(device != null ? device.isPrivateShare() : false);
                    if (privateShareDirty != 0L) {
                        // Bit 48 (not private) later makes hidden be read, since the playback icon
                        // needs both; bit 47 is set otherwise.
                        dirtyFlags |= notPrivateShare ? 281474976710656L : 140737488355328L;
                    }
                } else {
                    notPrivateShare = false;
                }
                // srcId is taken only when device, cloud playback or bit 27 or 28 is dirty,
                // matching the mask that guards setShowEventLane.
                srcId = (dirtyFlags & 0x18800080L) != 0L && device != null ? device.getSrcId() : null;
            } else {
                device = null;
                srcId = null;
                alwaysAvailable = false;
                notPrivateShare = false;
            }
            long controlsDirty = dirtyFlags & 0x18000202L;
            if (controlsDirty != 0L) {
                if (viewModel != null) {
                    controlsVisibleLive = viewModel.getControlsVisibleLive();
                } else {
                    controlsVisibleLive = null;
                }
                updateLiveDataRegistration(9, controlsVisibleLive);
                if (controlsVisibleLive != null) {
                    controlsVisibleValue = controlsVisibleLive.getValue();
                } else {
                    controlsVisibleValue = null;
                }
                controlsVisible = ViewDataBinding.safeUnbox(controlsVisibleValue);
                if (controlsDirty != 0L) {
                    if (controlsVisible) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
            } else {
                controlsVisibleValue = null;
                controlsVisibleLive = null;
                controlsVisible = false;
            }
            if ((dirtyFlags & 0x18000400L) != 0L) {
                if (viewModel != null) {
                    tipVisibleLive = viewModel.getTipVisibleLive();
                } else {
                    tipVisibleLive = null;
                }
                updateLiveDataRegistration(10, tipVisibleLive);
                if (tipVisibleLive != null) {
                    tipVisibleValue = tipVisibleLive.getValue();
                } else {
                    tipVisibleValue = null;
                }
                tipVisible = ViewDataBinding.safeUnbox(tipVisibleValue);
            } else {
                tipVisibleLive = null;
                tipVisibleValue = null;
                tipVisible = false;
            }
            // Recording is read for any of its consumers: the recording bit, hidden, the record
            // timer, the live mode tip, or a rebind.
            if ((dirtyFlags & 0x1c044800L) != 0L) {
                if (viewModel != null) {
                    recordingLive = viewModel.getRecordingLive();
                } else {
                    recordingLive = null;
                }
                updateLiveDataRegistration(11, recordingLive);
                if (recordingLive != null) {
                    recordingValue = (Boolean) recordingLive.getValue();
                } else {
                    recordingValue = null;
                }
                // recordingOn feeds the divider and the live mode tip. notRecording narrows to the
                // mask of the playback bar and dateLabel.
                if ((dirtyFlags & 0x1c004800L) != 0L) {
                    recordingOn = ViewDataBinding.safeUnbox(recordingValue);
                    long notRecordingDirty = dirtyFlags & 0x18004800L;
                    if (notRecordingDirty != 0L) {
                        notRecording = !recordingOn;
                        if (notRecordingDirty != 0L) {
                            if (notRecording) {
                                // Bit 56 (not recording) later makes hidden be read for dateLabel;
                                // bit 55 is set when recording.
                                dirtyFlags |= 0x100000000000000L;
                            } else {
                                dirtyFlags |= 0x80000000000000L;
                            }
                        }
                    } else {
                        notRecording = false;
                    }
                } else {
                    recordingOn = false;
                    notRecording = false;
                }
                // recordingFlag gates the record timer view. Bit 40 (recording) makes the record
                // timer LiveData be read again later; bit 39 is set otherwise.
                long recordingFlagDirty = dirtyFlags & 0x18040800L;
                if (recordingFlagDirty != 0L) {
                    if (recordingValue != null) {
                        recordingFlag = recordingValue;
                    } else {
                        recordingFlag = false;
                    }
                    if (recordingFlagDirty != 0L) {
                        if (recordingFlag) {
                            dirtyFlags |= 0x10000000000L;
                        } else {
                            dirtyFlags |= 0x8000000000L;
                        }
                    }
                } else {
                    recordingFlag = false;
                }
            } else {
                recordingLive = null;
                recordingValue = null;
                recordingOn = false;
                notRecording = false;
                recordingFlag = false;
            }
            if ((dirtyFlags & 0x18001000L) != 0L) {
                LiveData<Long> timestampLive;
                if (viewModel != null) {
                    timestampLive = viewModel.getTimestampLive();
                } else {
                    timestampLive = null;
                }
                updateLiveDataRegistration(12, timestampLive);
                // A null timestamp becomes 0, and both texts are formatted from that same value.
                long timestamp = ViewDataBinding.safeUnbox(timestampLive != null ? timestampLive.getValue() : null);
                timeText = TimeFormatter.formatTime(timestamp);
                dateText = TimeFormatter.formatSlashDate(timestamp);
            } else {
                dateText = null;
                timeText = null;
            }
            if ((dirtyFlags & 0x18010000L) != 0L) {
                LiveData<Boolean> showTipLive;
                if (viewModel != null) {
                    showTipLive = viewModel.getShowTipLive();
                } else {
                    showTipLive = null;
                }
                updateLiveDataRegistration(16, showTipLive);
                showTip = ViewDataBinding.safeUnbox(showTipLive != null ? showTipLive.getValue() : null);
            } else {
                showTip = false;
            }
            if ((dirtyFlags & 0x18040000L) != 0L) {
                if (viewModel != null) {
                    recordTimerLive = viewModel.getRecordTimerLive();
                } else {
                    recordTimerLive = null;
                }
                updateLiveDataRegistration(18, recordTimerLive);
                if (recordTimerLive != null) {
                    recordTimerValue = recordTimerLive.getValue();
                } else {
                    recordTimerValue = null;
                }
                // A null timer value counts as off.
                if (recordTimerValue != null) {
                    recordTimerOn = recordTimerValue;
                } else {
                    recordTimerOn = false;
                }
            } else {
                recordTimerValue = null;
                recordTimerLive = null;
                recordTimerOn = false;
            }
            if ((dirtyFlags & 0x18100000L) != 0L) {
                LiveData hintVisibleLive;
                if (viewModel != null) {
                    hintVisibleLive = viewModel.getHintVisibleLive();
                } else {
                    hintVisibleLive = null;
                }
                updateLiveDataRegistration(20, hintVisibleLive);
                hintVisible = ViewDataBinding.safeUnbox(hintVisibleLive != null ? (Boolean) hintVisibleLive.getValue() : null);
            } else {
                hintVisible = false;
            }
            if ((dirtyFlags & 0x18800080L) != 0L) {
                LiveData<Boolean> cloudPlaybackLive;
                if (viewModel != null) {
                    cloudPlaybackLive = viewModel.getCloudPlaybackLive();
                } else {
                    cloudPlaybackLive = null;
                }
                updateLiveDataRegistration(23, cloudPlaybackLive);
                cloudPlayback = ViewDataBinding.safeUnbox(cloudPlaybackLive != null ? cloudPlaybackLive.getValue() : null);
                if ((dirtyFlags & 0x18800000L) != 0L) {
                    dirtyFlags |= cloudPlayback ? 18014398509481984L : 9007199254740992L;
                }
                // The label comes from liveTipView's resources and is chosen only on bits 23, 27
                // or 28. setLiveModeTxt below uses the same mask, so the null from a device-only
                // change is never applied.
                if ((dirtyFlags & 0x18800000L) != 0L) {
                    if (cloudPlayback) {
                        playbackType = liveTipView.getResources().getString(com.dramevex.easelifeEn.R.string.playback_type_cloud);
                    } else {
                        playbackType = liveTipView.getResources().getString(com.dramevex.easelifeEn.R.string.playback_type_card);
                    }
                } else {
                    playbackType = null;
                }
            } else {
                playbackType = null;
                cloudPlayback = false;
            }
            // Sharing is read for shareText, controlsText (bit 9), the overlay (bits 10 and 15)
            // and the playback icon.
            if ((dirtyFlags & 0x19008600L) != 0L) {
                if (viewModel != null) {
                    sharingLive = viewModel.getSharingLive();
                } else {
                    sharingLive = null;
                }
                updateLiveDataRegistration(24, sharingLive);
                if (sharingLive != null) {
                    sharingValue = sharingLive.getValue();
                } else {
                    sharingValue = null;
                }
                sharing = ViewDataBinding.safeUnbox(sharingValue);
                // Bit 42 (sharing) settles the overlay at once. Bit 41 (not sharing) makes tip
                // visibility be read again later, since the overlay then depends on it.
                if ((dirtyFlags & 0x19008400L) != 0L) {
                    if (sharing) {
                        dirtyFlags |= 0x40000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000L;
                    }
                }
                // Bit 50 (sharing) later re-reads controls visibility for controlsText; bit 49
                // means controlsText stays hidden.
                if ((dirtyFlags & 0x19000200L) != 0L) {
                    if (sharing) {
                        dirtyFlags |= 0x4000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L;
                    }
                }
            } else {
                sharingLive = null;
                sharingValue = null;
                sharing = false;
            }
            // The tip flag is read along with recording and hidden, because the tip view receives
            // all three. Bit 52 (tip wanted) later makes hidden be read; bit 51 is set otherwise.
            long liveModeTipFlags = dirtyFlags & 0x1c004800L;
            if (liveModeTipFlags != 0L) {
                LiveData<Boolean> liveModeTipLive;
                if (viewModel != null) {
                    liveModeTipLive = viewModel.getLiveModeTipLive();
                } else {
                    liveModeTipLive = null;
                }
                updateLiveDataRegistration(26, liveModeTipLive);
                liveModeTip = ViewDataBinding.safeUnbox(liveModeTipLive != null ? liveModeTipLive.getValue() : null);
                if (liveModeTipFlags != 0L) {
                    dirtyFlags |= liveModeTip ? 4503599627370496L : 2251799813685248L;
                }
            } else {
                liveModeTip = false;
            }
        } else {
            // Only included-binding bits were dirty, so every value keeps its default; no view
            // write below has its mask set, and only the included bindings run.
            muted = false;
            liveModeTip = false;
            speedVisibility = 0;
            playbackType = null;
            dateText = null;
            srcId = null;
            cruiseIndex = 0;
            cloudPlayback = false;
            speedText = null;
            loading = false;
            showActions = false;
            titleRes = 0;
            recordTimerValue = null;
            playbackMode = false;
            controlsVisibleLive = null;
            landscapeLive = null;
            hintVisible = false;
            controlsVisibleValue = null;
            showTip = false;
            device = null;
            landscapeValue = null;
            tipVisibleLive = null;
            tipVisibleValue = null;
            landscape = false;
            alwaysAvailable = false;
            notPrivateShare = false;
            recordingLive = null;
            recordingValue = null;
            controlsVisible = false;
            tipVisible = false;
            recordingOn = false;
            notRecording = false;
            recordingFlag = false;
            recordTimerLive = null;
            recordTimerOn = false;
            sharing = false;
            sharingLive = null;
            sharingValue = null;
            timeText = null;
        }
        boolean notHidden;
        Boolean hiddenValue;
        LiveData<Boolean> hiddenLive;
        // Hidden is read when bit 48 (not private share) or bit 52 (tip wanted) was set, because
        // both outputs need not-hidden. A null hidden value counts as shown, so notHidden is true.
        if ((dirtyFlags & 0x11000000000000L) != 0L) {
            if (viewModel != null) {
                hiddenLive = viewModel.getHiddenLive();
            } else {
                hiddenLive = null;
            }
            updateLiveDataRegistration(14, hiddenLive);
            if (hiddenLive != null) {
                hiddenValue = hiddenLive.getValue();
            } else {
                hiddenValue = null;
            }
            notHidden = !ViewDataBinding.safeUnbox(hiddenValue);
        } else {
            hiddenLive = null;
            hiddenValue = null;
            notHidden = false;
        }
        // Bit 40 means recording is on, so the timer value decides visibility. The LiveData is
        // fetched again, falling back to the one captured earlier, and re-registered under id 18.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            LiveData<Boolean> recordTimerData = viewModel != null ? viewModel.getRecordTimerLive() : recordTimerLive;
            updateLiveDataRegistration(18, recordTimerData);
            if (recordTimerData != null) {
                recordTimerValue = recordTimerData.getValue();
            }
            if (recordTimerValue != null) {
                recordTimerOn = recordTimerValue;
            }
        }
        CameraDevice.DeviceInfoStatus deviceStatus;
        int onlineOrAvailable;
        LiveData<CameraDevice.DeviceInfoStatus> deviceStatusLive;
        // Bit 33 means the device is not a doorbell or low-power device, so its status decides.
        // The value is 1 only when the status equals Online, and a null status gives 0.
        if ((dirtyFlags & 0x200000000L) != 0L) {
            if (viewModel != null) {
                deviceStatusLive = viewModel.getDeviceStatusLive();
            } else {
                deviceStatusLive = null;
            }
            updateLiveDataRegistration(19, deviceStatusLive);
            if (deviceStatusLive != null) {
                deviceStatus = deviceStatusLive.getValue();
            } else {
                deviceStatus = null;
            }
            onlineOrAvailable = deviceStatus == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusOnline ? 1 : 0;
        } else {
            deviceStatusLive = null;
            deviceStatus = null;
            onlineOrAvailable = 0;
        }
        // For example, an online camera gets 1 from its status, and an offline doorbell gets 1
        // here without a status read. An offline ordinary camera stays at 0 and sets bit 43, which
        // makes the update check below run.
        long settingsDirty = dirtyFlags & 0x18080080L;
        if (settingsDirty != 0L) {
            if (alwaysAvailable) {
                onlineOrAvailable = 1;
            }
            if (settingsDirty != 0L) {
                dirtyFlags |= onlineOrAvailable != 0 ? 17592186044416L : 8796093022208L;
            }
        } else {
            onlineOrAvailable = 0;
        }
        boolean showRecordTimer;
        // The record timer view is visible only while recording is on and the timer flag is true.
        if ((dirtyFlags & 0x18040800L) != 0L) {
            showRecordTimer = recordingFlag ? recordTimerOn : false;
        } else {
            showRecordTimer = false;
        }
        // The device must be non-private and not hidden. Bit 62 (both true) then makes sharing be
        // read again, since the playback icon also needs it; bit 61 is set otherwise.
        long visibleShareDirty = dirtyFlags & 0x19004080L;
        boolean notPrivateAndVisible;
        if (visibleShareDirty != 0L) {
            if (notPrivateShare) {
                notPrivateAndVisible = notHidden;
            } else {
                notPrivateAndVisible = false;
            }
            if (visibleShareDirty != 0L) {
                dirtyFlags |= notPrivateAndVisible ? 4611686018427387904L : 2305843009213693952L;
            }
        } else {
            notPrivateAndVisible = false;
        }
        boolean showLiveModeTip;
        // The tip shows only when it is wanted and the screen is not hidden; notHidden was read
        // earlier because bit 52 was set.
        if ((dirtyFlags & 0x1c004800L) != 0L && liveModeTip) {
            showLiveModeTip = notHidden;
        } else {
            showLiveModeTip = false;
        }
        boolean hasUpdate;
        // Reached only when the device is neither online nor always available. A status of
        // HasUpdate still lets the settings icon show.
        if ((dirtyFlags & 0x80000000000L) != 0L) {
            LiveData<CameraDevice.DeviceInfoStatus> statusData = viewModel != null ? viewModel.getDeviceStatusLive() : deviceStatusLive;
            updateLiveDataRegistration(19, statusData);
            if ((statusData != null ? statusData.getValue() : deviceStatus)
                    == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusHasUpdate) {
                hasUpdate = true;
            } else {
                hasUpdate = false;
            }
        } else {
            hasUpdate = false;
        }
        // The fallback to the earlier sharingValue applies when the view model is null. Bits 41,
        // 42, 49 and 50 are set again so that later steps see the branch that matches this
        // reading.
        if ((dirtyFlags & 0x4000000000000000L) != 0L) {
            LiveData<Boolean> sharingData = viewModel != null ? viewModel.getSharingLive() : sharingLive;
            updateLiveDataRegistration(24, sharingData);
            sharing = ViewDataBinding.safeUnbox(sharingData != null ? sharingData.getValue() : sharingValue);
            if ((dirtyFlags & 0x19008400L) != 0L) {
                if (sharing) {
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x19000200L) != 0L) {
                if (sharing) {
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x2000000000000L;
                }
            }
        }
        // For example, an offline camera whose status is HasUpdate gives onlineOrAvailable 0 and
        // hasUpdate true, so the settings icon is shown.
        boolean showSettings;
        if ((dirtyFlags & 0x18080080L) != 0L) {
            showSettings = onlineOrAvailable != 0 ? true : hasUpdate;
        } else {
            showSettings = false;
        }
        // This combines not private, not hidden and sharing. Bit 30 (all true) lets the playback
        // icon check the device type; bit 29 is set otherwise.
        long sharedDirty = dirtyFlags & 0x19004080L;
        boolean sharedNotPrivate;
        if (sharedDirty != 0L) {
            if (notPrivateAndVisible) {
                sharedNotPrivate = sharing;
            } else {
                sharedNotPrivate = false;
            }
            if (sharedDirty != 0L) {
                dirtyFlags |= sharedNotPrivate ? 1073741824L : 536870912L;
            }
        } else {
            sharedNotPrivate = false;
        }
        // Bit 50 (sharing) is set, so controls visibility decides controlsText, and it is read
        // again here.
        if ((dirtyFlags & 0x4000000000000L) != 0L) {
            LiveData<Boolean> controlsData = viewModel != null ? viewModel.getControlsVisibleLive() : controlsVisibleLive;
            updateLiveDataRegistration(9, controlsData);
            controlsVisible = ViewDataBinding.safeUnbox(controlsData != null ? controlsData.getValue() : controlsVisibleValue);
            if ((dirtyFlags & 0x18000202L) != 0L) {
                if (controlsVisible) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }
        }
        // Bit 41 (not sharing) is set, so tip visibility decides the overlay, and it is read again
        // here.
        if ((dirtyFlags & 0x20000000000L) != 0L) {
            LiveData<Boolean> tipData = viewModel != null ? viewModel.getTipVisibleLive() : tipVisibleLive;
            updateLiveDataRegistration(10, tipData);
            tipVisible = ViewDataBinding.safeUnbox(tipData != null ? tipData.getValue() : tipVisibleValue);
        }
        // For example, a shared, visible, non-private ordinary camera shows the playback icon and
        // text, while a doorbell in the same state does not. The next step clears the value
        // whenever sharedNotPrivate is false.
        boolean showPlayback;
        if ((dirtyFlags & 0x40000000L) != 0L) {
            showPlayback = !(device != null ? device.isDoorbellOrLowPower() : false);
        } else {
            showPlayback = false;
        }
        if ((dirtyFlags & 0x19004080L) == 0L || !sharedNotPrivate) {
            showPlayback = false;
        }
        // Bit 60 (sharing or tip) settles the overlay as shown. Bit 59 makes the overlay LiveData
        // be read as the last input.
        long overlayDirty = dirtyFlags & 0x19008400L;
        boolean sharingOrTip;
        if (overlayDirty != 0L) {
            if (sharing) {
                sharingOrTip = true;
            } else {
                sharingOrTip = tipVisible;
            }
            if (overlayDirty != 0L) {
                dirtyFlags |= sharingOrTip ? 1152921504606846976L : 576460752303423488L;
            }
        } else {
            sharingOrTip = false;
        }
        // controlsText shows only while sharing and while controls are visible.
        boolean showControlsText;
        if ((dirtyFlags & 0x19000200L) != 0L) {
            showControlsText = sharing ? controlsVisible : false;
        } else {
            showControlsText = false;
        }
        // Bit 46 means controls are visible, so landscape is read again and the bottom controls
        // follow portrait orientation.
        boolean portraitBottom;
        if ((dirtyFlags & 0x400000000000L) != 0L) {
            LiveData<Boolean> landscapeData = viewModel != null ? viewModel.getLandscapeLive() : landscapeLive;
            updateLiveDataRegistration(1, landscapeData);
            landscape = ViewDataBinding.safeUnbox(landscapeData != null ? landscapeData.getValue() : landscapeValue);
            if ((dirtyFlags & 0x18000802L) != 0L) {
                if (landscape) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            portraitBottom = !landscape;
        } else {
            portraitBottom = false;
        }
        boolean showOverlay;
        if ((dirtyFlags & 0x800000000000000L) != 0L) {
            LiveData<Boolean> overlayLive;
            if (viewModel != null) {
                overlayLive = viewModel.getOverlayLive();
            } else {
                overlayLive = null;
            }
            updateLiveDataRegistration(15, overlayLive);
            showOverlay = ViewDataBinding.safeUnbox(overlayLive != null ? overlayLive.getValue() : null);
        } else {
            showOverlay = false;
        }
        // Hidden controls clear portraitBottom. Bit 32 (portrait with controls) then makes
        // playbackMode be read again; bit 31 is set otherwise.
        long bottomDirty = dirtyFlags & 0x18000202L;
        if (bottomDirty != 0L) {
            if (!controlsVisible) {
                portraitBottom = false;
            }
            if (bottomDirty != 0L) {
                dirtyFlags |= portraitBottom ? 4294967296L : 2147483648L;
            }
        } else {
            portraitBottom = false;
        }
        if ((dirtyFlags & 0x19008400L) != 0L) {
            if (sharingOrTip) {
                showOverlay = true;
            }
        } else {
            showOverlay = false;
        }
        if ((dirtyFlags & 0x100000000L) != 0L) {
            if (viewModel != null) {
                playbackMode = viewModel.isPlaybackMode();
            }
            if ((dirtyFlags & 0x18000800L) != 0L) {
                dirtyFlags |= playbackMode ? 68719476736L : 34359738368L;
            }
        }
        // Bit 38 (landscape) makes recording be read again, because portraitControls shows only in
        // landscape while not recording.
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            LiveData recordingData = viewModel != null ? viewModel.getRecordingLive() : recordingLive;
            updateLiveDataRegistration(11, recordingData);
            recordingOn = ViewDataBinding.safeUnbox(recordingData != null ? (Boolean) recordingData.getValue() : recordingValue);
            notRecording = !recordingOn;
            if ((dirtyFlags & 0x18004800L) != 0L) {
                if (notRecording) {
                    dirtyFlags |= 0x100000000000000L;
                } else {
                    dirtyFlags |= 0x80000000000000L;
                }
            }
        }
        long bottomControlsFlags = dirtyFlags & 0x18000202L;
        // The mask is positive, so this is 1 when any of bits 1, 9, 27 or 28 is dirty and 0
        // otherwise.
        int bottomControlsDirty = bottomControlsFlags < 0L ? -1 : bottomControlsFlags == 0L ? 0 : 1;
        // Bottom controls need visible controls, portrait orientation and playback mode all at
        // once.
        boolean showBottomControls = bottomControlsDirty != 0 ? portraitBottom ? playbackMode : false : false;
        long portraitControlsDirty = dirtyFlags & 0x18000802L;
        boolean showPortraitControls;
        if (portraitControlsDirty != 0L) {
            // portraitControls shows in landscape while not recording, and it is written with
            // setVisibleOrInvisible, unlike most views here.
            showPortraitControls = landscape ? notRecording : false;
        } else {
            showPortraitControls = false;
        }
        long liveModeTipDirty = dirtyFlags & 0x1c004800L;
        long playbackBarDirty = dirtyFlags & 0x18000800L;
        boolean showPlaybackBar;
        if (playbackBarDirty != 0L) {
            // The playback bar needs playback mode and not recording; the divider shown with it
            // follows recordingOn alone.
            showPlaybackBar = playbackMode ? notRecording : false;
        } else {
            showPlaybackBar = false;
        }
        // Bit 56 (not recording) makes hidden be read again, because dateLabel needs it.
        if ((dirtyFlags & 0x100000000000000L) != 0L) {
            if (viewModel != null) {
                hiddenLive = viewModel.getHiddenLive();
            }
            updateLiveDataRegistration(14, hiddenLive);
            notHidden = !ViewDataBinding.safeUnbox(hiddenLive != null ? hiddenLive.getValue() : hiddenValue);
        }
        long dateDirty = dirtyFlags & 0x18004800L;
        // dateLabel shows while not recording and not hidden; outside its mask the value is false
        // and the view is not written.
        boolean showDate = dateDirty != 0L ? notRecording ? notHidden : defaultValue : false;
        // A new view model or a full rebind hands the model to every included binding and sets the
        // views that depend only on plain getters.
        if ((dirtyFlags & 0x18000000L) != 0L) {
            this.bottomBar.setViewModel(viewModel);
            this.landscapeActions.setViewModel(viewModel);
            LiveBindings.setVisibleOrGone(this.actionLayout, showActions);
            LiveBindings.setVisibleOrGone(this.timelineLayout, playbackMode);
            this.playbackText.setText(titleRes);
            this.deviceStatusLayout.setViewModel(viewModel);
            this.ptzArea.setViewModel(viewModel);
            this.portraitActions.setViewModel(viewModel);
            LiveBindings.setVisibleOrGone(this.timelineView, playbackMode);
            this.timelineActions.setViewModel(viewModel);
            this.topLayout.setViewModel(viewModel);
        }
        // Only bits 24, 27 and 28 reach shareText.
        if ((0x19000000L & dirtyFlags) != 0L) {
            LiveBindings.setVisibleOrGone(this.shareText, sharing);
        }
        if ((0x18000400L & dirtyFlags) != 0L) {
            LiveBindings.setVisibleOrGone(this.tipText, tipVisible);
        }
        if ((dirtyFlags & 0x19000200L) != 0L) {
            LiveBindings.setVisibleOrGone(this.controlsText, showControlsText);
        }
        if ((dirtyFlags & 0x18040800L) != 0L) {
            LiveBindings.setVisibleOrGone(this.recordTimer, showRecordTimer);
        }
        if ((0x18040000L & dirtyFlags) != 0L) {
            LiveBindings.setRecordTimer(this.recordTimer, recordTimerOn, true);
        }
        if ((0x18000008L & dirtyFlags) != 0L) {
            LiveBindings.setMuteState(this.playerView, muted);
        }
        // Orientation sets the selected state of both icons, the landscape controls and both
        // timers from the same flag.
        if ((0x18000002L & dirtyFlags) != 0L) {
            LiveBindings.setSelectedState(this.fullscreenIcon, landscape);
            LiveBindings.setSelectedState(this.rotateIcon, landscape);
            LiveBindings.setVisibleOrInvisible(this.landscapeControls, landscape);
            LiveBindings.setRecordTimer(this.landscapeTimer, landscape, true);
            LiveBindings.setRecordTimer(this.portraitTimer, landscape, true);
        }
        if ((0x18000010L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.speedLabel, speedText);
        }
        if ((0x18000040L & dirtyFlags) != 0L) {
            this.speedLabel.setVisibility(speedVisibility);
        }
        // The bar and the divider share the mask of recording and a rebind.
        if (playbackBarDirty != 0L) {
            LiveBindings.setVisibleOrGone(this.playbackBar, showPlaybackBar);
            LiveBindings.setVisibleOrGone(this.divider, recordingOn);
        }
        // The label is applied before the show call, and its mask is narrower than the tip's. A
        // recording or hidden change re-shows the tip without touching the label.
        if ((0x18800000L & dirtyFlags) != 0L) {
            LiveBindings.setLiveModeTxt(this.liveTipView, playbackType);
        }
        if (liveModeTipDirty != 0L) {
            LiveBindings.showModeTip(this.liveTipView, showLiveModeTip, recordingOn);
        }
        // Icon and text always share one visibility, decided through showPlayback.
        if ((dirtyFlags & 0x19004080L) != 0L) {
            LiveBindings.setVisibleOrGone(this.playbackIcon, showPlayback);
            LiveBindings.setVisibleOrGone(this.playbackText, showPlayback);
        }
        if ((dirtyFlags & 0x19008400L) != 0L) {
            LiveBindings.setVisibleOrGone(this.overlayView, showOverlay);
        }
        if ((0x18000004L & dirtyFlags) != 0L) {
            LiveBindings.setVisibleOrGone(this.loadingBar, loading);
        }
        // portraitControls shares the landscape-and-recording mask and keeps its place in the
        // layout when hidden.
        if (portraitControlsDirty != 0L) {
            LiveBindings.setVisibleOrInvisible(this.portraitControls, showPortraitControls);
        }
        if (bottomControlsDirty != 0) {
            LiveBindings.setVisibleOrGone(this.bottomControls, showBottomControls);
        }
        if ((dirtyFlags & 0x18080080L) != 0L) {
            LiveBindings.setVisibleOrGone(this.settingsIcon, showSettings);
        }
        // The scroll height is pushed whenever the cruise index or a rebind is dirty; a scroll by
        // the user comes back through valueListener into the same LiveData.
        if ((0x18000020L & dirtyFlags) != 0L) {
            TimelineViewBindingAdapters.setScrollHeight(this.timelineView, cruiseIndex);
        }
        // The listener is attached only on bit 28, which the constructor's invalidateAll sets, so
        // it is installed during the first pass.
        if ((0x10000000L & dirtyFlags) != 0L) {
            TimelineViewBindingAdapters.setScrollHeightListener(this.timelineView, valueListener);
        }
        // The event lane takes both cloud playback and srcId, so either one, the device or a
        // rebind triggers this call.
        if ((dirtyFlags & 0x18800080L) != 0L) {
            LiveBindings.setShowEventLane(this.timelineView, cloudPlayback, srcId);
        }
        // Both labels come from one timestamp and are written together; their visibility is
        // handled separately below.
        if ((0x18001000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.dateLabel, dateText);
            TextViewBindingAdapter.setText(this.timeLabel, timeText);
        }
        if (dateDirty != 0L) {
            LiveBindings.setVisibleOrGone(this.dateLabel, showDate);
        }
        if ((0x18010000L & dirtyFlags) != 0L) {
            LiveBindings.setVisibleOrGone(this.tipLabel, showTip);
        }
        if ((dirtyFlags & 0x18100000L) != 0L) {
            LiveBindings.setVisibleOrGone(this.hintText, hintVisible);
        }
        // The included bindings run last, after the view model has been passed to them above, so
        // their pending work sees the current model.
        executeBindingsOn(deviceStatusLayout);
        executeBindingsOn(topLayout);
        executeBindingsOn(portraitActions);
        executeBindingsOn(landscapeActions);
        executeBindingsOn(timelineActions);
        executeBindingsOn(bottomBar);
        executeBindingsOn(ptzArea);
    }
    // Bits 0-26 track observed fields, bit 27 the view model, bit 28 a full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
}
