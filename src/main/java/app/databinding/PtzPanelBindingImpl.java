/*
 * Binds the PTZ panel to a LiveViewModel. It reads eight LiveData values from the model, observes
 * each in its own slot, and turns them into visibility flags, the rocker's state and the action
 * text's icon, label, selection and enabled state. A LiveData change, a new view model or
 * invalidateAll each set bits in mDirtyFlags. executeBindings takes and clears those bits,
 * recomputes only the values whose bits are set, and applies them to the views. The add-position
 * icon gets a ClickListenerImpl created with this object as its handler, and onItemClick calls
 * disableNightMode on the current model.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.priberio.devicecomponents.CameraDevice;
import com.v2.nhe.model.CameraInfo;
import com.dramevex.easelifeEn.R;

import app.binding.LiveBindings;
import app.binding.LiveViewModel;
import listener.ClickListenerImpl;

public class PtzPanelBindingImpl extends PtzPanelBinding implements ClickListenerImpl.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 5 and 6 are found by id: panorama_layout is later passed as coverView, and
        // rv_position as positionList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.panorama_layout, 5);
        sViewsWithIds.put(R.id.rv_position, 6);
    }

    /**
     * Bits 0x1 to 0x80 are LiveData slots 0 to 7: busyMutable, playingLive, speedEnabled,
     * fullscreenLive, deviceInfo, nightModeLive, presetLabel, pausedLive. 0x100 means a new view
     * model and 0x200 a full invalidate. The field starts with all bits set until the
     * constructor's invalidateAll replaces it with 0x200.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout panoramaLayout;
    @NonNull
    private final ImageView addPositionIcon;

    public PtzPanelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Each onChange method serves one slot. For fieldId 0, the whole-value change, it ORs that
     * slot's bit and returns true so a rebind is scheduled; other field ids are ignored. What a
     * slot holds is set in executeBindings, not by these names: onChangeIsOnline, for example,
     * handles slot 3, which is registered with getFullscreenLive.
     */
    private boolean onChangeIsLoading(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) { mDirtyFlags |= 0x1L; }
            return true;
        }
        return false;
    }

    private boolean onChangeIsRecording(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) { mDirtyFlags |= 0x2L; }
            return true;
        }
        return false;
    }

    private boolean onChangeIsSelected(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) { mDirtyFlags |= 0x4L; }
            return true;
        }
        return false;
    }

    private boolean onChangeIsOnline(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) { mDirtyFlags |= 0x8L; }
            return true;
        }
        return false;
    }

    private boolean onChangeCameraInfo(MutableLiveData<CameraDevice> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) { mDirtyFlags |= 0x10L; }
            return true;
        }
        return false;
    }

    private boolean onChangeIsPtz(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) { mDirtyFlags |= 0x20L; }
            return true;
        }
        return false;
    }

    private boolean onChangeText(MutableLiveData<String> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) { mDirtyFlags |= 0x40L; }
            return true;
        }
        return false;
    }

    private boolean onChangeIsEnabled(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) { mDirtyFlags |= 0x80L; }
            return true;
        }
        return false;
    }

    /**
     * Created once in the constructor and attached to addPositionIcon during a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    /**
     * Both sourceId and view are ignored, so every click routed here has the same effect. With no
     * view model set, the click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId, android.view.View view) {
        LiveViewModel vm = viewModel;
        if (vm != null) {
            vm.disableNightMode();
        }
    }

    @Override
    public void setViewModel(@Nullable LiveViewModel viewModel) {
        this.viewModel = viewModel;
        // 0x100 is part of every group mask in executeBindings, so a new model makes each group
        // re-read and re-register its LiveData. Property id 2 matches the id that setVariable
        // accepts.
        synchronized (this) { mDirtyFlags |= 0x100L; }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while bindings run sets
        // fresh bits for the next pass. The local copy also collects branch bits 0x400 to 0x8000,
        // which record which side of a condition was taken and never reach mDirtyFlags.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Reading viewModel once keeps the whole pass on a single model, even if setViewModel runs
        // meanwhile.
        LiveViewModel vm = viewModel;
        LiveData<Boolean> isLoading = null;
        LiveData<Boolean> isRecording = null;
        boolean safeUnbox_isLoading = false;
        boolean safeUnbox_isRecording = false;
        Boolean androidxLifecycleLiveDataT_isLoading = null;
        Boolean androidxLifecycleLiveDataT_isPlaying = null;
        LiveData<Boolean> positionIsSelected = null;
        Boolean androidxLifecycleLiveDataT_isSelected = null;
        boolean safeUnbox_isSelected = false;
        Drawable actionTextViewAndroidDrawableDrawable = null;
        LiveData<CameraDevice> cameraInfo_Int_Speed_Enabled_presetLabel = null;
        CameraInfo androidxLifecycleLiveDataT = null;
        boolean safeUnbox_cameraInfo_isSupportPtzPano = false;
        boolean safeUnbox_cameraInfo_isPrivateShare = false;
        boolean cameraInfo_notPrivateShare = false;
        LiveData<Boolean> isPtz = null;
        Boolean androidxLifecycleLiveDataT_isPtz = null;
        boolean safeUnbox_isPtz = false;
        LiveData<String> cameraInfo_Int_Speed_Enabled_presetLabel_isPtz = null;
        String Ld_actionText_presetLabel = null;
        LiveData<Boolean> isEnabled = null;
        Boolean androidxLifecycleLiveDataT_isRecording = null;
        boolean Ld_actionText_speedEnabled = false;
        boolean safeUnbox_isRecording_isOnline = false;
        LiveData<Boolean> isOnline = null;
        Boolean androidxLifecycleLiveDataT_isOnline = null;
        boolean Ld_actionText_speedEnabled_isOnline = false;

        // Rocker group, mask 0x38b: it runs for busyMutable, playingLive, fullscreenLive,
        // pausedLive, a new model or a full invalidate.
        if ((dirtyFlags & 0x38bL) != 0) {
            if (vm != null) {
                // read viewModel.busyMutable
                isLoading = vm.getBusyMutable();
                // read viewModel.playingLive
                isRecording = vm.getPlayingLive();
            }
            // When no model is set these LiveData stay null, and registering null stops
            // observation in that slot. An old model's LiveData then no longer triggers rebinds.
            updateLiveDataRegistration(0, isLoading);
            updateLiveDataRegistration(1, isRecording);

            if (isLoading != null) {
                androidxLifecycleLiveDataT_isLoading = isLoading.getValue();
            }
            if (isRecording != null) {
                androidxLifecycleLiveDataT_isPlaying = isRecording.getValue();
            }

            // safeUnbox turns a null Boolean into false, so a LiveData that has no value yet
            // counts as false.
            safeUnbox_isLoading = ViewDataBinding.safeUnbox(androidxLifecycleLiveDataT_isLoading);
            safeUnbox_isRecording = ViewDataBinding.safeUnbox(androidxLifecycleLiveDataT_isPlaying);
            // Records the playingLive branch. 0x8000 (true) makes pausedLive get read below even
            // when its own group does not run.
            if (safeUnbox_isRecording) {
                dirtyFlags |= 0x8000L;
            } else {
                dirtyFlags |= 0x4000L;
            }
        }
        // Action icon and selection group, mask 0x304, driven by speedEnabled.
        if ((dirtyFlags & 0x304L) != 0) {
            if (vm != null) {
                // read viewModel.speedEnabled
                positionIsSelected = vm.getSpeedEnabled();
            }
            updateLiveDataRegistration(2, positionIsSelected);

            if (positionIsSelected != null) {
                androidxLifecycleLiveDataT_isSelected = positionIsSelected.getValue();
            }

            safeUnbox_isSelected = ViewDataBinding.safeUnbox(androidxLifecycleLiveDataT_isSelected);
            if (safeUnbox_isSelected) {
                dirtyFlags |= 0x2000L;
            } else {
                dirtyFlags |= 0x1000L;
            }

            // speedEnabled true gives the delete_ptz icon; false or unset gives nl_add_position.
            // The same flag sets actionText's selected state further down.
            actionTextViewAndroidDrawableDrawable = AppCompatResources.getDrawable(actionText.getContext(), safeUnbox_isSelected ? R.drawable.delete_ptz : R.drawable.nl_add_position);
        }
        // deviceInfo group, mask 0x310. The value is cast to CameraDevice before its two flags are
        // read.
        if ((dirtyFlags & 0x310L) != 0) {
            if (vm != null) {
                // read viewModel.deviceInfo
                cameraInfo_Int_Speed_Enabled_presetLabel = vm.getDeviceInfo();
            }
            updateLiveDataRegistration(4, cameraInfo_Int_Speed_Enabled_presetLabel);

            if (cameraInfo_Int_Speed_Enabled_presetLabel != null) {
                androidxLifecycleLiveDataT = (CameraDevice) cameraInfo_Int_Speed_Enabled_presetLabel.getValue();
            }

            // With no device, both flags stay false, so cameraInfo_notPrivateShare becomes true.
            if (androidxLifecycleLiveDataT != null) {
                // read cameraInfo.supportPtzPano
                safeUnbox_cameraInfo_isSupportPtzPano = androidxLifecycleLiveDataT.isSupportPtzPano();
                // read cameraInfo.privateShare
                safeUnbox_cameraInfo_isPrivateShare = androidxLifecycleLiveDataT.isPrivateShare();
            }

            cameraInfo_notPrivateShare = !safeUnbox_cameraInfo_isPrivateShare;
        }
        // nightModeLive alone drives the flag for panoramaLayout.
        if ((dirtyFlags & 0x320L) != 0) {
            if (vm != null) {
                // read viewModel.nightModeLive
                isPtz = vm.getNightModeLive();
            }
            updateLiveDataRegistration(5, isPtz);

            if (isPtz != null) {
                androidxLifecycleLiveDataT_isPtz = isPtz.getValue();
            }

            safeUnbox_isPtz = ViewDataBinding.safeUnbox(androidxLifecycleLiveDataT_isPtz);
        }
        // presetLabel group: only actionText's text depends on it.
        if ((dirtyFlags & 0x340L) != 0) {
            if (vm != null) {
                // read viewModel.presetLabel
                cameraInfo_Int_Speed_Enabled_presetLabel_isPtz = vm.getPresetLabel();
            }
            updateLiveDataRegistration(6, cameraInfo_Int_Speed_Enabled_presetLabel_isPtz);

            if (cameraInfo_Int_Speed_Enabled_presetLabel_isPtz != null) {
                Ld_actionText_presetLabel = cameraInfo_Int_Speed_Enabled_presetLabel_isPtz.getValue();
            }
        }
        // pausedLive sets actionText's enabled state and also feeds the rocker condition.
        if ((dirtyFlags & 0x380L) != 0) {
            if (vm != null) {
                // read viewModel.pausedLive
                isEnabled = vm.getPausedLive();
            }
            updateLiveDataRegistration(7, isEnabled);

            if (isEnabled != null) {
                androidxLifecycleLiveDataT_isRecording = isEnabled.getValue();
            }

            Ld_actionText_speedEnabled = ViewDataBinding.safeUnbox(androidxLifecycleLiveDataT_isRecording);
        }
        // Runs when playingLive is true even if none of 0x80, 0x100 or 0x200 is set. Example: only
        // busyMutable changed (0x1) while playing. Without this block the rocker condition would
        // use the default false instead of the current pausedLive value.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (vm != null) {
                // read viewModel.pausedLive
                isEnabled = vm.getPausedLive();
            }
            updateLiveDataRegistration(7, isEnabled);

            if (isEnabled != null) {
                androidxLifecycleLiveDataT_isRecording = isEnabled.getValue();
            }

            Ld_actionText_speedEnabled = ViewDataBinding.safeUnbox(androidxLifecycleLiveDataT_isRecording);
        }
        // Intermediate value = playingLive && pausedLive. 0x800 marks it true, so fullscreenLive
        // is read next.
        if ((dirtyFlags & 0x38bL) != 0) {
            if (safeUnbox_isRecording) {
                safeUnbox_isRecording_isOnline = Ld_actionText_speedEnabled;
            } else {
                safeUnbox_isRecording_isOnline = false;
            }
            if (safeUnbox_isRecording_isOnline) {
                dirtyFlags |= 0x800L;
            } else {
                dirtyFlags |= 0x400L;
            }
        }
        // fullscreenLive is read and registered only on this branch, and the rocker flag takes its
        // negation.
        if ((dirtyFlags & 0x800L) != 0) {
            if (vm != null) {
                // read viewModel.fullscreenLive
                isOnline = vm.getFullscreenLive();
            }
            updateLiveDataRegistration(3, isOnline);

            if (isOnline != null) {
                androidxLifecycleLiveDataT_isOnline = isOnline.getValue();
            }

            Ld_actionText_speedEnabled_isOnline = !ViewDataBinding.safeUnbox(androidxLifecycleLiveDataT_isOnline);
        }
        // Final rocker flag = playingLive && pausedLive && !fullscreenLive. For example, true,
        // true, false gives true, while fullscreenLive true gives false. The first test keeps the
        // flag false whenever the rocker group did not run.
        if ((dirtyFlags & 0x38bL) == 0 || !safeUnbox_isRecording_isOnline) {
            Ld_actionText_speedEnabled_isOnline = false;
        }
        if ((dirtyFlags & 0x310L) != 0) {
            // rootLayout's flag is the negated privateShare and coverView's flag is
            // supportPtzPano; each is passed to LiveBindings.setVisibleOrGone.
            LiveBindings.setVisibleOrGone(this.rootLayout, cameraInfo_notPrivateShare);
            LiveBindings.setVisibleOrGone(this.coverView, safeUnbox_cameraInfo_isSupportPtzPano);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            LiveBindings.setVisibleOrGone(this.panoramaLayout, safeUnbox_isPtz);
        }
        // The listener is attached only on a full rebind. A new view model needs no reattach
        // because onItemClick reads viewModel at click time.
        if ((dirtyFlags & 0x200L) != 0) {
            this.addPositionIcon.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x38bL) != 0) {
            // The second argument is the busyMutable value read in the rocker group.
            LiveBindings.setRockerEnabledAndPortrait(this.rockerView, Ld_actionText_speedEnabled_isOnline, safeUnbox_isLoading);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.actionText, actionTextViewAndroidDrawableDrawable);
            this.actionText.setSelected(safeUnbox_isSelected);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // A null presetLabel value, or no model at all, passes null text to the adapter.
            TextViewBindingAdapter.setText(this.actionText, Ld_actionText_presetLabel);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.actionText.setEnabled(Ld_actionText_speedEnabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is pending, including the all-set starting value.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x200 alone satisfies every group mask, so all values are
            // recomputed and the click listener is attached.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls in executeBindings. An unknown
        // slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeIsLoading((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeIsRecording((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeIsSelected((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeIsOnline((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeCameraInfo((MutableLiveData<CameraDevice>) object, fieldId);
            case 5 :
                return onChangeIsPtz((LiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeText((MutableLiveData<String>) object, fieldId);
            case 7 :
                return onChangeIsEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 2, the view model, is handled; any other id returns false.
        boolean variableSet = true;
            if (2 == variableId) {
                setViewModel((LiveViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    private PtzPanelBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 8 is the number of LiveData slots, 0 to 7. Binding slots 3, 5, 6, 2 and 4 fill the
        // base-class fields, and slots 0 and 1 become panoramaLayout and addPositionIcon below.
        super(bindingComponent, root, 8
                ,(androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                ,(android.view.View) bindings[5]
                ,(androidx.recyclerview.widget.RecyclerView) bindings[6]
                ,(com.priberio.main.widget.RockerView) bindings[2]
                ,(android.widget.TextView) bindings[4]
                );
        // initialize components
        this.rootLayout.setTag(null);
        this.panoramaLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.panoramaLayout.setTag(null);
        this.addPositionIcon = (android.widget.ImageView) bindings[1];
        this.addPositionIcon.setTag(null);
        this.rockerView.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new listener.ClickListenerImpl(this, 1);
        invalidateAll();
    }
}
