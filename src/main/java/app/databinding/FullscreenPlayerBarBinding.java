/*
 * Binds a fullscreen player bar layout to a LiveViewModel, so that nine LiveData values from the
 * view model drive the text, enabled, selected and visibility state of six of its views. Each
 * LiveData is registered under a local field id 0–8. A change to field n sets dirty bit 1<<n
 * through onFieldChange, setting the view model sets 0x200, and invalidateAll sets 0x400.
 * executeBindings takes and clears these bits, reads only the values whose masks are dirty,
 * derives extra bits from the playing, auto-scan and paused values, then updates only the views
 * whose inputs changed. Every access to mDirtyFlags happens while holding the binding's monitor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.LiveBindings;
import app.binding.LiveViewModel;

import com.priberio.devicecomponents.CameraDevice;
import com.v2.nhe.model.CameraInfo;
import com.dramevex.easelifeEn.R;

/**
 * Extends DeviceDetailLayoutBinding, which holds the view fields and the mViewModel field that
 * this class fills in and reads.
 */
public class FullscreenPlayerBarBinding extends DeviceDetailLayoutBinding  {

    /**
     * No included layouts, so mapBindings resolves only plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only index 6 is found by view id; indices 0–5 are the tagged views whose tags the
        // private constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_fullscreen_dh_player_bar_middle, 6);
    }

    public FullscreenPlayerBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, one slot for each view index 0–6 cast in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FullscreenPlayerBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observable local fields, matching ids 0–8 in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // Clears the binding tags once the views are mapped; setRootTag then marks root as owned
        // by this binding.
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.actionIcon.setTag(null);
        this.contentLayout.setTag(null);
        this.closeIcon.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so every view receives its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing discards the all-ones initial value; 0x400 alone is
                // enough because every mask tested in executeBindings includes it, so every value
                // is re-read.
                mDirtyFlags = 0x400L;
        }
        // requestRebind posts executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a field change, a view model change or an invalidation,
            // means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private boolean onChangeCameraInfo(MutableLiveData<CameraDevice> LiveData, int fieldId) {
        // Only fieldId 0, the whole-value notification of a LiveData, marks the binding dirty;
        // other ids return false, so no rebind is requested.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Bit 0x20 is local field 5, the device-info LiveData registered in
                // executeBindings; it belongs to mask 0x622, so root layout visibility is
                // recomputed.
                mDirtyFlags |= 0x20L;
        }
        return true;
    }
    private boolean onChangeAutoScanActive(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Bit 0x40 is field 6, the auto-scan LiveData that sets the title visibility.
                mDirtyFlags |= 0x40L;
        }
        return true;
    }
    private boolean onChangeIsMuted(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Bit 0x2 is field 1, the playing LiveData; mask 0x622 makes it refresh root
                // layout visibility.
                mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeIsLoading(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Bit 0x10 is field 4, preview mute, which sets the selected state of the action
                // icon.
                mDirtyFlags |= 0x10L;
        }
        return true;
    }
    private boolean onChangeIsPlaying(MutableLiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Bit 0x1 is field 0, the busy LiveData that shows or hides the content layout.
                mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeIsConnected(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Bit 0x4 is field 2, recording, which sets the selected state of the icon view.
                mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeIsHidden(LiveData<Boolean> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Bit 0x80 is field 7, paused, which is tested by masks 0x680 and 0x780.
                mDirtyFlags |= 0x80L;
        }
        return true;
    }
    private boolean onChangeProgress(LiveData<Double> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Bit 0x100 is field 8, zoom, which matters only inside mask 0x780 for the action
                // icon.
                mDirtyFlags |= 0x100L;
        }
        return true;
    }
    private boolean onChangeCount(LiveData<Integer> LiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Bit 0x8 is field 3, the quality label resource id shown in the title.
                mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; each case casts the
        // object back to the LiveData type registered in that slot, and unknown ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeIsPlaying((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeIsMuted((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeIsConnected((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeCount((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeIsLoading((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeCameraInfo((MutableLiveData<CameraDevice>) object, fieldId);
            case 6 :
                return onChangeAutoScanActive((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeIsHidden((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeProgress((LiveData<Double>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LiveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        // Bit 0x200 is in every executeBindings mask, so a new view model re-reads and
        // re-registers all nine LiveData values.
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // 2 is the id of the viewModel variable, the same id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only variable id 2 is known; any other id leaves the binding unchanged and returns
            // false, so the caller knows the value was not consumed.
            if (2 == variableId) {
                setViewModel((LiveViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives while views are
        // being updated sets new bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveViewModel viewModel = mViewModel;
        boolean viewModelBusyValue = false;
        boolean viewModelPlayingValue = false;
        boolean viewModelRecordingValue = false;
        int viewModelQualityLabelValue = 0;
        boolean viewModelPreviewMuteValue = false;
        int titleVisibility = View.VISIBLE;
        boolean viewModelPausedValue = false;
        boolean showRootLayout = false;
        boolean zoomIsDefault = false;

        // 0x7ff covers bits 0x1 through 0x400, that is the nine fields plus the view model and
        // invalidation bits; the derived bits above 0x400 are added only inside this block.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData<Boolean> viewModelBusyMutable = null;
                if (viewModel != null) {
                    viewModelBusyMutable = viewModel.getBusyMutable();
                }
                // Re-registering on each read moves the observer to the current view model's
                // LiveData, or drops it when viewModel is null; safeUnbox turns a null value into
                // false.
                updateLiveDataRegistration(0, viewModelBusyMutable);
                viewModelBusyValue = ViewDataBinding.safeUnbox(
                        viewModelBusyMutable != null ? viewModelBusyMutable.getValue() : null);
            }
            if ((dirtyFlags & 0x622L) != 0) {
                LiveData<Boolean> viewModelPlayingLive = null;
                if (viewModel != null) {
                    viewModelPlayingLive = viewModel.getPlayingLive();
                }
                updateLiveDataRegistration(1, viewModelPlayingLive);
                viewModelPlayingValue = ViewDataBinding.safeUnbox(
                        viewModelPlayingLive != null ? viewModelPlayingLive.getValue() : null);
                // Records playing true as 0x4000 and playing false as 0x2000; only 0x4000 leads to
                // reading the device info below.
                if((dirtyFlags & 0x622L) != 0) {
                    if(viewModelPlayingValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<Boolean> viewModelRecordingLive = null;
                if (viewModel != null) {
                    viewModelRecordingLive = viewModel.getRecordingLive();
                }
                updateLiveDataRegistration(2, viewModelRecordingLive);
                viewModelRecordingValue = ViewDataBinding.safeUnbox(
                        viewModelRecordingLive != null ? viewModelRecordingLive.getValue() : null);
            }
            if ((dirtyFlags & 0x608L) != 0) {
                LiveData<Integer> viewModelQualityLabelLive = null;
                if (viewModel != null) {
                    viewModelQualityLabelLive = viewModel.getQualityLabelLive();
                }
                updateLiveDataRegistration(3, viewModelQualityLabelLive);
                // Holds an Integer resource id for setText; safeUnbox turns a null LiveData or
                // value into 0.
                viewModelQualityLabelValue = ViewDataBinding.safeUnbox(
                        viewModelQualityLabelLive != null ? viewModelQualityLabelLive.getValue() : null);
            }
            if ((dirtyFlags & 0x610L) != 0) {
                LiveData<Boolean> viewModelPreviewMuteLive = null;
                if (viewModel != null) {
                    viewModelPreviewMuteLive = viewModel.getPreviewMuteLive();
                }
                updateLiveDataRegistration(4, viewModelPreviewMuteLive);
                viewModelPreviewMuteValue = ViewDataBinding.safeUnbox(
                        viewModelPreviewMuteLive != null ? viewModelPreviewMuteLive.getValue() : null);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                LiveData<Boolean> viewModelAutoScanActive = null;
                if (viewModel != null) {
                    viewModelAutoScanActive = viewModel.getAutoScanActive();
                }
                updateLiveDataRegistration(6, viewModelAutoScanActive);
                boolean viewModelAutoScanValue = ViewDataBinding.safeUnbox(
                        viewModelAutoScanActive != null ? viewModelAutoScanActive.getValue() : null);
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelAutoScanValue) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // title is shown only while auto scan is active
                titleVisibility = viewModelAutoScanValue ? View.VISIBLE : View.INVISIBLE;
            }
            // Mask 0x780 includes the zoom bit 0x100 as well as paused 0x80, so a zoom change also
            // re-reads paused to recompute the action icon.
            if ((dirtyFlags & 0x780L) != 0) {
                LiveData<Boolean> viewModelPausedLive = null;
                if (viewModel != null) {
                    viewModelPausedLive = viewModel.getPausedLive();
                }
                updateLiveDataRegistration(7, viewModelPausedLive);
                viewModelPausedValue = ViewDataBinding.safeUnbox(
                        viewModelPausedLive != null ? viewModelPausedLive.getValue() : null);
                // Paused true sets 0x10000, the bit that gates the zoom read below; paused false
                // leaves zoomIsDefault false.
                if((dirtyFlags & 0x780L) != 0) {
                    if(viewModelPausedValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
        }
        // Runs only when playing was read as true in this pass, so the device-info LiveData is
        // registered only then.
        if ((dirtyFlags & 0x4000L) != 0) {
            LiveData<CameraDevice> viewModelDeviceInfo = null;
            if (viewModel != null) {
                viewModelDeviceInfo = viewModel.getDeviceInfo();
            }
            updateLiveDataRegistration(5, viewModelDeviceInfo);
            CameraInfo viewModelDeviceInfoValue = null;
            if (viewModelDeviceInfo != null) {
                viewModelDeviceInfoValue = viewModelDeviceInfo.getValue();
            }
            // True unless the device info reports a private share; a null LiveData or value counts
            // as not shared, so the bar is shown.
            showRootLayout = !(viewModelDeviceInfoValue != null ? viewModelDeviceInfoValue.isPrivateShare() : false);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            LiveData<Double> viewModelZoomLive = null;
            if (viewModel != null) {
                viewModelZoomLive = viewModel.getZoomLive();
            }
            updateLiveDataRegistration(8, viewModelZoomLive);
            // An exact comparison with 1.0, and a null zoom unboxes to 0.0, which does not count
            // as default; for example, paused true with zoom 1.0 enables the action icon, while
            // zoom 1.5 disables it.
            zoomIsDefault = ViewDataBinding.safeUnbox(
                    viewModelZoomLive != null ? viewModelZoomLive.getValue() : null) == 1.0;
        }

        // root layout needs playing && !isPrivateShare
        if ((dirtyFlags & 0x622L) == 0 || !viewModelPlayingValue) {
            // Example: playing false leaves showRootLayout false even when the device info is not
            // shared; a pass with mask 0x622 clear also forces false, though rootLayout is not
            // updated in that pass.
            showRootLayout = false;
        }
        // action icon needs paused && zoom == 1
        boolean actionIconEnabled = (dirtyFlags & 0x780L) != 0 && viewModelPausedValue ? zoomIsDefault : false;

        if ((dirtyFlags & 0x608L) != 0) {
            // setText with an int treats the value as a string resource id.
            this.titleView.setText(viewModelQualityLabelValue);
        }
        // Mask 0x680 leaves out zoom, so these three views follow only the paused value.
        if ((dirtyFlags & 0x680L) != 0) {
            this.titleView.setEnabled(viewModelPausedValue);
            LiveBindings.setImageEnabled(this.iconView, viewModelPausedValue);
            LiveBindings.setImageEnabled(this.closeIcon, viewModelPausedValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // INVISIBLE rather than GONE keeps the title's space in the layout while auto scan is
            // inactive.
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            LiveBindings.setSelectedState(this.iconView, viewModelRecordingValue);
        }
        if ((dirtyFlags & 0x780L) != 0) {
            LiveBindings.setImageEnabled(this.actionIcon, actionIconEnabled);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            LiveBindings.setSelectedState(this.actionIcon, viewModelPreviewMuteValue);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            LiveBindings.setVisibleOrGone(this.contentLayout, viewModelBusyValue);
        }
        if ((dirtyFlags & 0x622L) != 0) {
            // Updated only when playing, device info, the view model or invalidation changed.
            LiveBindings.setVisibleOrGone(this.rootLayout, showRootLayout);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
