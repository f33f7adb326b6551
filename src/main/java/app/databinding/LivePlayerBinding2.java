/*
 * Keeps the live player screen's views in step with a OneCallModel, driving visibility, enabled
 * and selected state, text colors and the title from the model's LiveData values. Changes become
 * bits in mDirtyFlags: onFieldChange sets one bit per observed LiveData, setViewModel sets 0x200
 * and invalidateAll sets 0x400. A later pass of executeBindings takes and clears the bits, reads
 * only the values they cover, re-registers each LiveData it reads and pushes results to the views.
 * Some values depend on others: actions need ready, the snapshot needs ready, action enabled and
 * not recording, and the control bar needs controls visible and not hidden.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.v2.nhe.player.CLXPlayerView;
import com.dramevex.easelifeEn.R;

import app.binding.LiveBindings;
import app.ring.OneCallModel;

public class LivePlayerBinding2 extends PlayerViewBinding{

    /**
     * No included layouts are merged into this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the views that are found by resource id to their slots in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Root and three views that only this class binds; they are found at slots 0, 11, 12 and 9.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final Chronometer mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final ImageView playIcon;
    /**
     * Bits: 0x1 playing, 0x2 buffer selected, 0x4 title, 0x8 controls visible, 0x10 control bar
     * hidden, 0x20 loading, 0x40 action enabled, 0x80 ready, 0x100 recording, 0x200 view model
     * replaced, 0x400 invalidate all; 0x7ff is all of them. Every mask tested in executeBindings
     * includes 0x600, so a new view model or invalidateAll refreshes every view. Reads and writes
     * happen under the binding's own lock.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Slots 13 to 15 come from resource ids; the other slots of the 16 are located through
        // their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clxplayerview, 13);
        sViewsWithIds.put(R.id.thumb_image, 14);
        sViewsWithIds.put(R.id.time_tv, 15);
    }

    public LivePlayerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, slots 0 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private LivePlayerBinding2(DataBindingComponent bindingComponent, View root, Object [] bindings) {
        // The 9 is the number of LiveData registration slots, ids 0 to 8, matching the cases in
        // onFieldChange. The array elements must be passed in the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 9
                , (CLXPlayerView) bindings[13]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ProgressBar) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[2]
        );
        // Each mapped view's binding tag is cleared once its slot is filled.
        this.bufferText.setTag(null);
        this.loadingBar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.Chronometer) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.nameText.setTag(null);
        this.playIcon = (android.widget.ImageView) bindings[9];
        this.playIcon.setTag(null);
        this.snapshotIcon.setTag(null);
        this.statusText.setTag(null);
        this.topBar.setTag(null);
        this.backIcon.setTag(null);
        this.controlBar.setTag(null);
        this.timeText.setTag(null);
        // Marks the root as belonging to this binding; invalidateAll then queues the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x400 replaces any pending bits, which is enough because every mask in
                // executeBindings includes 0x400.
                mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still unbound, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 4 so the caller knows the variable is not used here;
        // a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
            // 4 is the variable id of the view model
            if (4 == variableId) {
                setViewModel((OneCallModel) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OneCallModel ViewModel) {
        // Only the reference changes here; the new model's LiveData are registered on the next
        // executeBindings, which also drops the old ones.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x200 is in every mask, so all values are re-read from the new model.
            mDirtyFlags |= 512L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings;
        // unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlaying((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBufferSelected((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeTitle((LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelControlsVisible((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelControlBarHidden((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((MutableLiveData<Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelActionEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelReady((LiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelRecording((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaying(LiveData<Boolean> data, int fieldId) {
        // fieldId 0 means the observed value itself changed; each handler sets its own bit and
        // returns true so a rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBufferSelected(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelControlsVisible(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelControlBarHidden(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionEnabled(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReady(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecording(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Bits are taken and cleared under the lock, so a change arriving while views are
            // updated sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        OneCallModel viewModel = this.viewModel;
        boolean viewModelPlaying;
        boolean viewModelNotPlaying;
        boolean viewModelBufferSelected;
        boolean viewModelControlsVisible;
        boolean viewModelLoading;
        boolean viewModelReady;
        int bufferTextColor;
        Boolean viewModelRecordingValue;
        boolean viewModelNotRecording;
        String viewModelTitle;
        LiveData<Boolean> viewModelRecordingLiveData;
        boolean viewModelRecording;
        boolean viewModelSnapshotSelected;
        boolean snapshotEnabled;

        // When no low bit is set, every value takes its default and no view is touched.
        if ((dirtyFlags & 0x7ffL) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                LiveData<Boolean> viewModelPlayingLiveData;
                if (viewModel != null) {
                    viewModelPlayingLiveData = viewModel.getPlaying();
                } else {
                    viewModelPlayingLiveData = null;
                }
                // Registering a null LiveData drops the observer for slot 0, so a null model stops
                // observation.
                updateLiveDataRegistration(0, viewModelPlayingLiveData);
                // safeUnbox turns a null value into false, so a missing model reads as not
                // playing.
                viewModelPlaying = ViewDataBinding.safeUnbox(viewModelPlayingLiveData != null ? viewModelPlayingLiveData.getValue() : null);
                viewModelNotPlaying = ViewDataBinding.safeUnbox(Boolean.valueOf(!viewModelPlaying));
            } else {
                viewModelPlaying = false;
                viewModelNotPlaying = false;
            }
            if ((dirtyFlags & 0x602L) != 0) {
                LiveData<Boolean> viewModelBufferSelectedLiveData;
                if (viewModel != null) {
                    viewModelBufferSelectedLiveData = viewModel.getBufferSelected();
                } else {
                    viewModelBufferSelectedLiveData = null;
                }
                updateLiveDataRegistration(1, viewModelBufferSelectedLiveData);
                viewModelBufferSelected = ViewDataBinding.safeUnbox(viewModelBufferSelectedLiveData != null ? viewModelBufferSelectedLiveData.getValue() : null);
            } else {
                viewModelBufferSelected = false;
            }
            // Read through a plain getter with no observer, so a change to it shows only after
            // setViewModel or invalidateAll.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                viewModelSnapshotSelected = viewModel.isSnapshotSelected();
            } else {
                viewModelSnapshotSelected = false;
            }
            if ((dirtyFlags & 0x604L) != 0) {
                LiveData<String> viewModelTitleLiveData;
                if (viewModel != null) {
                    viewModelTitleLiveData = viewModel.getTitle();
                } else {
                    viewModelTitleLiveData = null;
                }
                updateLiveDataRegistration(2, viewModelTitleLiveData);
                if (viewModelTitleLiveData != null) {
                    viewModelTitle = viewModelTitleLiveData.getValue();
                } else {
                    viewModelTitle = null;
                }
            } else {
                viewModelTitle = null;
            }
            // The controls-visible bit, the control-bar-hidden bit and the model bits decide
            // whether controls visibility is re-read.
            long controlsFlags = dirtyFlags & 0x618L;
            if (controlsFlags != 0) {
                LiveData<Boolean> viewModelControlsVisibleLiveData;
                if (viewModel != null) {
                    viewModelControlsVisibleLiveData = viewModel.getControlsVisible();
                } else {
                    viewModelControlsVisibleLiveData = null;
                }
                updateLiveDataRegistration(3, viewModelControlsVisibleLiveData);
                viewModelControlsVisible = ViewDataBinding.safeUnbox(viewModelControlsVisibleLiveData != null ? viewModelControlsVisibleLiveData.getValue() : null);
                if (controlsFlags != 0) {
                    if (viewModelControlsVisible) {
                            // 0x400000 marks that controls are visible, the only case where
                            // control bar hidden is read below; when hidden, the control bar stays
                            // gone regardless of that value.
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
            } else {
                viewModelControlsVisible = false;
            }
            if ((dirtyFlags & 0x620L) != 0) {
                LiveData<Boolean> viewModelLoadingLiveData;
                if (viewModel != null) {
                    viewModelLoadingLiveData = viewModel.getLoading();
                } else {
                    viewModelLoadingLiveData = null;
                }
                updateLiveDataRegistration(5, viewModelLoadingLiveData);
                viewModelLoading = ViewDataBinding.safeUnbox(viewModelLoadingLiveData != null ? viewModelLoadingLiveData.getValue() : null);
            } else {
                viewModelLoading = false;
            }
            // Ready feeds the buffer text, action enabled and the snapshot state, so any of those
            // bits re-reads it.
            if ((dirtyFlags & 0x7c0L) != 0) {
                LiveData<Boolean> viewModelReadyLiveData;
                if (viewModel != null) {
                    viewModelReadyLiveData = viewModel.getReady();
                } else {
                    viewModelReadyLiveData = null;
                }
                updateLiveDataRegistration(7, viewModelReadyLiveData);
                viewModelReady = ViewDataBinding.safeUnbox(viewModelReadyLiveData != null ? viewModelReadyLiveData.getValue() : null);
                if ((dirtyFlags & 0x680L) != 0) {
                    dirtyFlags |= viewModelReady ? 0x1000L : 0x800L;
                }
                if ((dirtyFlags & 0x7c0L) != 0) {
                    if (viewModelReady) {
                            // 0x4000 marks ready, the only case where action enabled is read
                            // below.
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x680L) != 0) {
                    // The buffer text uses theme_txt_white when ready and color_4Dffffff
                    // otherwise.
                    bufferTextColor = ViewDataBinding.getColorFromResource(bufferText, viewModelReady ? R.color.theme_txt_white : R.color.color_4Dffffff);
                } else {
                    bufferTextColor = 0;
                }
            } else {
                viewModelReady = false;
                bufferTextColor = 0;
            }
            if ((dirtyFlags & 0x700L) != 0) {
                if (viewModel != null) {
                    viewModelRecordingLiveData = viewModel.getRecording();
                } else {
                    viewModelRecordingLiveData = null;
                }
                updateLiveDataRegistration(8, viewModelRecordingLiveData);
                if (viewModelRecordingLiveData != null) {
                    viewModelRecordingValue = viewModelRecordingLiveData.getValue();
                } else {
                    viewModelRecordingValue = null;
                }
                viewModelRecording = ViewDataBinding.safeUnbox(viewModelRecordingValue);
                // Not recording is the first condition for the snapshot; later steps narrow it
                // further.
                snapshotEnabled = !viewModelRecording;
                viewModelNotRecording = ViewDataBinding.safeUnbox(Boolean.valueOf(snapshotEnabled));
            } else {
                viewModelRecordingLiveData = null;
                viewModelNotRecording = false;
                viewModelRecording = false;
                snapshotEnabled = false;
                viewModelRecordingValue = null;
            }
        } else {
            viewModelTitle = null;
            viewModelRecordingValue = null;
            viewModelRecordingLiveData = null;
            viewModelPlaying = false;
            viewModelNotPlaying = false;
            viewModelSnapshotSelected = false;
            viewModelBufferSelected = false;
            viewModelControlsVisible = false;
            viewModelReady = false;
            bufferTextColor = 0;
            viewModelLoading = false;
            viewModelNotRecording = false;
            viewModelRecording = false;
            snapshotEnabled = false;
        }
        boolean controlBarShown;
        // Example: only 0x10 dirty and controls visible gives 0x400000, so control bar hidden is
        // read here; a hidden value of false makes controlBarShown true and the control bar
        // visible.
        if ((dirtyFlags & 0x400000L) != 0) {
            LiveData<Boolean> viewModelControlBarHiddenLiveData;
            if (viewModel != null) {
                viewModelControlBarHiddenLiveData = viewModel.getControlBarHidden();
            } else {
                viewModelControlBarHiddenLiveData = null;
            }
            updateLiveDataRegistration(4, viewModelControlBarHiddenLiveData);
            controlBarShown = !ViewDataBinding.safeUnbox(viewModelControlBarHiddenLiveData != null ? viewModelControlBarHiddenLiveData.getValue() : null);
        } else {
            controlBarShown = false;
        }
        boolean viewModelActionEnabled;
        // Skipped when not ready, leaving action enabled false.
        if ((dirtyFlags & 0x4000L) != 0) {
            LiveData<Boolean> viewModelActionEnabledLiveData;
            if (viewModel != null) {
                viewModelActionEnabledLiveData = viewModel.getActionEnabled();
            } else {
                viewModelActionEnabledLiveData = null;
            }
            updateLiveDataRegistration(6, viewModelActionEnabledLiveData);
            viewModelActionEnabled = ViewDataBinding.safeUnbox(viewModelActionEnabledLiveData != null ? viewModelActionEnabledLiveData.getValue() : null);
        } else {
            viewModelActionEnabled = false;
        }
        int recordTextColor;
        if ((dirtyFlags & 0x7c0L) != 0) {
            // actions are only enabled while ready
            if (!viewModelReady) {
                viewModelActionEnabled = false;
            }
            if ((dirtyFlags & 0x6c0L) != 0) {
                // Only 0x100000, set when actions are enabled, is read later; it makes recording
                // be re-read below.
                dirtyFlags |= viewModelActionEnabled ? 0x10000L : 0x8000L;
            }
            if ((dirtyFlags & 0x7c0L) != 0) {
                if (viewModelActionEnabled) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if ((dirtyFlags & 0x6c0L) != 0) {
                // Example: ready false forces action enabled false, so mboundView12 gets
                // color_4Dffffff and the play and back icons are disabled.
                recordTextColor = ViewDataBinding.getColorFromResource(mboundView12, viewModelActionEnabled ? R.color.theme_txt_white : R.color.color_4Dffffff);
            } else {
                recordTextColor = 0;
            }
        } else {
            recordTextColor = 0;
            viewModelActionEnabled = false;
        }
        boolean controlBarVisible;
        if ((dirtyFlags & 0x618L) != 0) {
            // The control bar is visible only when controls are visible and the bar is not hidden.
            controlBarVisible = !viewModelControlsVisible ? false : controlBarShown;
        } else {
            controlBarVisible = false;
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            // Recording may not have been read above, for instance when only 0x80 is dirty, so it
            // is fetched here; if no LiveData is found, the value read earlier is used.
            if (viewModel != null) {
                viewModelRecordingLiveData = viewModel.getRecording();
            }
            updateLiveDataRegistration(8, viewModelRecordingLiveData);
            viewModelRecording = ViewDataBinding.safeUnbox(viewModelRecordingLiveData != null ? viewModelRecordingLiveData.getValue() : viewModelRecordingValue);
            snapshotEnabled = !viewModelRecording;
        }
        // The snapshot ends up enabled only when ready, action enabled and not recording all hold.
        long readyFlags = dirtyFlags & 0x7c0L;
        int timeTextColor;
        if (readyFlags != 0) {
            if (!viewModelActionEnabled) {
                snapshotEnabled = false;
            }
            if (readyFlags != 0) {
                dirtyFlags |= snapshotEnabled ? 0x40000L : 0x20000L;
            }
            // Time text uses theme_txt_white when the snapshot is enabled and color_4Dffffff
            // otherwise.
            timeTextColor = ViewDataBinding.getColorFromResource(timeText, snapshotEnabled ? R.color.theme_txt_white : R.color.color_4Dffffff);
        } else {
            timeTextColor = 0;
            snapshotEnabled = false;
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // While recording, the chronometer shows and mboundView12 is gone; otherwise the
            // reverse.
            LiveBindings.setVisibleOrGone(mboundView11, viewModelRecording);
            LiveBindings.setRecordTimer(mboundView11, viewModelRecording, true);
            LiveBindings.setVisibleOrGone(mboundView12, viewModelNotRecording);
            LiveBindings.setSelectedState(backIcon, viewModelRecording);
        }
        if ((dirtyFlags & 0x6c0L) != 0) {
            mboundView12.setTextColor(recordTextColor);
            LiveBindings.setImageEnabled(playIcon, viewModelActionEnabled);
            LiveBindings.setImageEnabled(backIcon, viewModelActionEnabled);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // The play icon and the back icon are shown for opposite playing states, so one of the
            // two is visible.
            LiveBindings.setVisibleOrGone(playIcon, viewModelNotPlaying);
            nameText.setSelected(viewModelPlaying);
            LiveBindings.setVisibleOrGone(backIcon, viewModelPlaying);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // The buffer text's enabled state and its color both follow ready.
            this.bufferText.setEnabled(viewModelReady);
            this.bufferText.setTextColor(bufferTextColor);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.bufferText.setSelected(viewModelBufferSelected);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // Controls visibility shows or hides the buffer text, name text, top bar and status
            // text together.
            LiveBindings.setVisibleOrGone(this.bufferText, viewModelControlsVisible);
            LiveBindings.setVisibleOrGone(nameText, viewModelControlsVisible);
            LiveBindings.setVisibleOrGone(this.topBar, viewModelControlsVisible);
            LiveBindings.setVisibleOrGone(this.statusText, viewModelControlsVisible);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            LiveBindings.setVisibleOrGone(loadingBar, viewModelLoading);
        }
        if ((dirtyFlags & 0x7c0L) != 0) {
            // The snapshot icon and time text color both follow the combined snapshot condition.
            snapshotIcon.setEnabled(snapshotEnabled);
            timeText.setTextColor(timeTextColor);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            LiveBindings.setSelectedState(snapshotIcon, viewModelSnapshotSelected);
        }
        if ((dirtyFlags & 0x618L) != 0) {
            // The control bar's visibility is applied on its own because it also depends on
            // control bar hidden.
            LiveBindings.setVisibleOrGone(controlBar, controlBarVisible);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // The status text shows the model's title; a null model or null title sets null text.
            TextViewBindingAdapter.setText(this.statusText, viewModelTitle);
        }
    }
}
