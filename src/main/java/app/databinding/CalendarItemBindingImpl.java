/*
 * Binds a calendar row's views to a LiveViewModel. Calling setViewModel, or a change in one of
 * three observed LiveData values, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and reads only the model values whose bits are set. It
 * re-registers the LiveData observers and pushes selected and visible states into the icons, label
 * and root layout through LiveBindings. The framework callbacks also touch mDirtyFlags, so every
 * access synchronizes on the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.priberio.devicecomponents.CameraDevice;
import com.v2.nhe.model.CameraInfo;
import com.dramevex.easelifeEn.R;

import app.binding.LiveBindings;
import app.binding.LiveViewModel;

public class CalendarItemBindingImpl extends CalendarItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Views found by id rather than by tag fill slots 5 and 6 of the array that mapBindings
    // returns. These slot numbers must match the casts in the private constructor.
    sViewsWithIds.put(R.id.label, 5);
    sViewsWithIds.put(R.id.calendar_iv, 6);
  }

  public CalendarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree and returns 7 views indexed by slot; slot 0 is the root
    // layout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private CalendarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observed LiveData fields. It matches local field ids 0 to 2, used by
    // onFieldChange and updateLiveDataRegistration.
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        , (android.view.View) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    // The layout placed tags on these views so they could be located; once found, the tags are
    // cleared.
    this.bottomIcon.setTag(null);
    this.labelView.setTag(null);
    this.midIcon.setTag(null);
    this.rootLayout.setTag(null);
    this.topIcon.setTag(null);
    setRootTag(root);
    // Schedules a first pass that fills every view even before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Bit 0x10 alone passes every read mask in executeBindings (0x19,
        // 0x18, 0x1a, 0x1c), so everything is read again.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Only variable id 2 is accepted. Any other id returns false, telling the caller this layout
      // does not use it.
      if (2 == variableId) {
          setViewModel((LiveViewModel) variable);
      }
      else {
          variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LiveViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
        // Bit 0x8 appears in every read mask, so a new model re-reads all its values. That
        // includes the plain isPrivateShareView and isSimIpc getters, which nothing else
        // refreshes.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  /**
   * Runs when an observed LiveData emits; localFieldId is the slot that was given to
   * updateLiveDataRegistration. Returning true means a dirty bit was set and a rebind follows.
   * Unknown slots return false.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onOnlineStateChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        case 1 :
            return onDeviceInfoChanged((androidx.lifecycle.MutableLiveData<com.priberio.devicecomponents.CameraDevice>) object, fieldId);
        case 2 :
            return onSdcardStateChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onOnlineStateChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelStreamingLive, int fieldId) {
      // Only fieldId 0 marks the binding dirty. Bit 0x1 re-runs just the streamingLive read and
      // the midIcon and bottomIcon updates that depend on it.
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }
  private boolean onDeviceInfoChanged(androidx.lifecycle.MutableLiveData<com.priberio.devicecomponents.CameraDevice> ViewModelDeviceInfo, int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }
  /**
   * Slot 2 is registered with the model's audioMutedLive. Bit 0x4 re-runs the bottomIcon selection
   * and the labelView visibility.
   */
  private boolean onSdcardStateChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelAudioMutedLive, int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
                  mDirtyFlags |= 0x4L;
          }
          return true;
      }
      return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the bits under the lock. A change arriving during this pass then sets
      // fresh bits for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveViewModel viewModel = mViewModel;
    boolean streamingLiveValue = false;
    boolean privateShareView = false;
    boolean simIpc = false;
    CameraInfo deviceInfoValue = null;
    boolean notPrivateShare = false;
    boolean audioMutedValue = false;
    boolean notAudioMuted = false;

    if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x19L) != 0) {
            LiveData<Boolean> viewModelStreamingLive = null;
            if (viewModel != null) {
              // read viewModel.streamingLive
              viewModelStreamingLive = viewModel.getStreamingLive();
            }
            // Registration happens on every pass, so the observer follows whatever LiveData the
            // current model returns, or is dropped when there is none. A missing value unboxes to
            // false.
            updateLiveDataRegistration(0, viewModelStreamingLive);
            // read viewModel.streamingLive.value
            streamingLiveValue = ViewDataBinding.safeUnbox(viewModelStreamingLive != null ? viewModelStreamingLive.getValue() : null);
        }
        // isPrivateShareView is not observed. rootLayout only follows it when the model is set
        // again or everything is invalidated.
        if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
            // read viewModel.privateShareView
            privateShareView = viewModel.isPrivateShareView();
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            LiveData<?> viewModelDeviceInfo = null;
            if (viewModel != null) {
              // read viewModel.deviceInfo
              viewModelDeviceInfo = viewModel.getDeviceInfo();
              // read viewModel.isSimIpc
              simIpc = viewModel.isSimIpc();
            }
            updateLiveDataRegistration(1, viewModelDeviceInfo);
            // Bits from 0x20 upwards exist only in this local copy. They record which branch each
            // condition took, and later steps test 0x1000, 0x100 and 0x400.
            if (simIpc) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
            // When there is no device value, isPrivateShare counts as false below, so
            // notPrivateShare becomes true.
            if (viewModelDeviceInfo != null) {
              // read viewModel.deviceInfo.value
              deviceInfoValue = (CameraDevice) viewModelDeviceInfo.getValue();
            }
            // read !viewModel.deviceInfo.value.isPrivateShare()
            notPrivateShare = !(deviceInfoValue != null ? deviceInfoValue.isPrivateShare() : false);
            if (notPrivateShare) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            LiveData<Boolean> viewModelAudioMutedLive = null;
            if (viewModel != null) {
              // read viewModel.audioMutedLive
              viewModelAudioMutedLive = viewModel.getAudioMutedLive();
            }
            updateLiveDataRegistration(2, viewModelAudioMutedLive);
            // read viewModel.audioMutedLive.value
            audioMutedValue = ViewDataBinding.safeUnbox(viewModelAudioMutedLive != null ? viewModelAudioMutedLive.getValue() : null);
            notAudioMuted = !audioMutedValue;
        }
    }
    // topIcon shows only for a sim IPC that is not privately shared. For example, simIpc true with
    // a null device value gives true.
    long deviceInfoDirty = dirtyFlags & 0x1aL;
    // read viewModel.isSimIpc ? !isPrivateShare : false
    boolean showTopIcon = deviceInfoDirty != 0 && simIpc && notPrivateShare;

    boolean supportSdcard = false;
    // isSupportSdcard is read only when branch bit 0x1000 (not private share) was set and a device
    // value exists; otherwise it stays false.
    if ((dirtyFlags & 0x1000L) != 0 && deviceInfoValue != null) {
        // read viewModel.deviceInfo.value.isSupportSdcard()
        supportSdcard = deviceInfoValue.isSupportSdcard();
    }
    if (deviceInfoDirty != 0) {
        // read !isPrivateShare ? isSupportSdcard : false
        if (!notPrivateShare) {
            supportSdcard = false;
        }
        if (supportSdcard) {
                dirtyFlags |= 0x100L;
        }
        else {
                dirtyFlags |= 0x80L;
        }
    } else {
        supportSdcard = false;
    }

    boolean notApMode = false;
    // isApMode is read only after sdcard branch bit 0x100 was set. notApMode is therefore false
    // unless the device is not private and supports an sdcard.
    if ((dirtyFlags & 0x100L) != 0) {
        // read !viewModel.deviceInfo.value.isApMode()
        notApMode = !(deviceInfoValue != null ? deviceInfoValue.isApMode() : false);
    }
    if (deviceInfoDirty != 0) {
        // read (!isPrivateShare ? isSupportSdcard : false) ? !isApMode : false
        if (!supportSdcard) {
            notApMode = false;
        }
        if (notApMode) {
                dirtyFlags |= 0x400L;
        }
        else {
                dirtyFlags |= 0x200L;
        }
    } else {
        notApMode = false;
    }
    // read (... ? !isApMode : false) ? !viewModel.isSimIpc : false
    boolean showMidIcon = deviceInfoDirty != 0 && notApMode ? (dirtyFlags & 0x400L) != 0 ? !simIpc : false : false;

    // streamingLive sets midIcon's selected state here, while device info sets its visibility
    // below. The two updates use different masks and may run in separate passes.
    if ((dirtyFlags & 0x19L) != 0) {
        LiveBindings.setSelectedState(this.midIcon, streamingLiveValue);
        LiveBindings.setVisibleOrGone(this.bottomIcon, streamingLiveValue);
    }
    // midIcon shows only when all four hold: not sim IPC, not private share, sdcard supported, not
    // AP mode. Example: simIpc false, isPrivateShare false, isSupportSdcard true and isApMode
    // false set 0x1000, 0x100 and 0x400, so showMidIcon is true. Making simIpc true instead hides
    // midIcon and shows topIcon.
    if (deviceInfoDirty != 0) {
        LiveBindings.setVisibleOrGone(this.midIcon, showMidIcon);
        LiveBindings.setVisibleOrGone(this.topIcon, showTopIcon);
    }
    // bottomIcon's visibility follows streamingLive above, while its selected state follows
    // audioMuted. labelView hides while audio is muted.
    if ((dirtyFlags & 0x1cL) != 0) {
        LiveBindings.setSelectedState(this.bottomIcon, audioMutedValue);
        LiveBindings.setVisibleOrGone(this.labelView, notAudioMuted);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        LiveBindings.setVisibleOrGone(this.rootLayout, privateShareView);
    }
  }
  /**
   * Every bit is set until the constructor's invalidateAll replaces the value with 0x10 before the
   * first pass.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.streamingLive
      flag 1 (0x2L): viewModel.deviceInfo
      flag 2 (0x4L): viewModel.audioMutedLive
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
      flag 5 (0x20L): viewModel.isSimIpc is false
      flag 6 (0x40L): viewModel.isSimIpc is true
      flag 7 (0x80L): !isPrivateShare ? isSupportSdcard : false is false
      flag 8 (0x100L): !isPrivateShare ? isSupportSdcard : false is true
      flag 9 (0x200L): (... ? !isApMode : false) is false
      flag 10 (0x400L): (... ? !isApMode : false) is true
      flag 11 (0x800L): !isPrivateShare is false
      flag 12 (0x1000L): !isPrivateShare is true
    flag mapping end*/
}
