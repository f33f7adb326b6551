/*
 * Binds a LiveViewModel's camera-device LiveData to the status panel's visibility and status
 * views. setViewModel and the seven onFieldChange handlers OR bits into mDirtyFlags under a lock
 * and ask for a rebind. executeBindings then copies and clears those bits and runs only the getter
 * and view blocks whose masks overlap them. Observers for the LiveData objects are attached
 * through updateLiveDataRegistration during executeBindings, in slots 0 to 6. Those slot numbers
 * must match the cases in onFieldChange. The status row is drawn by LiveBindings.setVideoStatus,
 * and the other views are shown or hidden by LiveBindings.setVisibleOrGone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.priberio.devicecomponents.CameraDevice;
import com.dramevex.easelifeEn.R;

import app.binding.LiveBindings;
import app.binding.LiveViewModel;

public class DeviceStatusLayoutBindingImpl extends DeviceStatusLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only slots 7 and 8 are found by id. The other slots are filled by mapBindings from the
    // layout, and the constructor clears their tags afterwards.
    sViewsWithIds.put(R.id.tv_widget_status, 7);
    sViewsWithIds.put(R.id.tv_widget_status_tip, 8);
  }

  // views
  @NonNull
  private final View mboundView2;

  @NonNull
  private final ImageView mboundView5;

  @NonNull
  private final TextView mboundView6;

  public DeviceStatusLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots cover indices 0 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DeviceStatusLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Seven is the count of observer slots, 0 to 6, used by updateLiveDataRegistration. Slot 0
    // becomes contentLayout, slot 1 divider, slot 3 topLayout and slot 4 bottomLayout.
    super(bindingComponent, root, 7, (LinearLayout) bindings[4], (LinearLayout) bindings[3], (ConstraintLayout) bindings[0], (TextView) bindings[7], (TextView) bindings[8], (View) bindings[1]);
    this.topLayout.setTag(null);
    this.bottomLayout.setTag(null);
    this.mboundView2 = (View) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.contentLayout.setTag(null);
    this.divider.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x100 lies inside every mask tested in executeBindings, so the next pass rereads all
      // values and updates every view.
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 2 is accepted, which is the same id setViewModel passes to notifyPropertyChanged.
    // Any other id returns false and changes nothing.
    if (2 == variableId) {
      setViewModel((LiveViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LiveViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Like 0x100, bit 0x80 falls in every mask. A new view model therefore reruns all getters,
      // and each LiveData observer is re-registered against the new model's objects.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration. Each case sets its own bit,
    // from 0x1 for slot 0 up to 0x40 for slot 6, and slot 6 is the one registered with
    // getSnapshotTakenLive. A true result makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0:
        return onPrimaryFlagChanged((LiveData<Boolean>) object, fieldId);
      case 1:
        return onSecondaryFlagChanged((LiveData<Boolean>) object, fieldId);
      case 2:
        return onQuaternaryFlagChanged((LiveData<Boolean>) object, fieldId);
      case 3:
        return onTertiaryFlagChanged((LiveData<Boolean>) object, fieldId);
      case 4:
        return onDeviceInfoChanged((MutableLiveData<CameraDevice>) object, fieldId);
      case 5:
        return onDeviceStatusChanged((LiveData<CameraDevice.DeviceInfoStatus>) object, fieldId);
      case 6:
        return onShareEnabledChanged((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onPrimaryFlagChanged(LiveData<Boolean> ViewModelMotionEnabledLiveData, int fieldId) {
    // Only fieldId 0 marks the bit. Any other id leaves the flags untouched and returns false, so
    // no rebind follows. The six handlers below repeat this with their own bits.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onSecondaryFlagChanged(LiveData<Boolean> ViewModelPlaybackActiveLiveData,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onQuaternaryFlagChanged(LiveData<Boolean> ViewModelIsDetectedLive, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onTertiaryFlagChanged(LiveData<Boolean> ViewModelControlLockedLiveData,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onDeviceInfoChanged(MutableLiveData<CameraDevice> ViewModelDeviceInfo,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onDeviceStatusChanged(LiveData<CameraDevice.DeviceInfoStatus> ViewModelDeviceStatusLive,
      int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  private boolean onShareEnabledChanged(LiveData<Boolean> ViewModelIsSharedLive, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing under the lock means a change that arrives mid-pass sets fresh bits for
    // another pass instead of being wiped by this one.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveViewModel ViewModel = mViewModel;
    LiveData<Boolean> ViewModelMotionEnabledLiveData = null;
    LiveData<Boolean> ViewModelPlaybackActiveLiveData = null;
    LiveData<Boolean> ViewModelIsDetectedLive = null;
    LiveData<Boolean> ViewModelControlLockedLiveData = null;
    LiveData<CameraDevice> ViewModelDeviceInfo = null;
    LiveData<CameraDevice.DeviceInfoStatus> ViewModelDeviceStatusLive = null;
    LiveData<Boolean> ViewModelSnapshotTakenLive = null;
    CameraDevice ViewModelDeviceInfoGetValue = null;
    CameraDevice.DeviceInfoStatus ViewModelDeviceStatusLiveGetValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelMotionEnabledLiveDataGetValue = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPlaybackActiveLiveDataGetValue = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsDetectedLiveGetValue = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsSharedLiveGetValue = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelControlLockedLiveGetValue = false;
    boolean ViewModelNotDetected = false;
    boolean ViewModelDeviceInfoNotPrivateShare = false;
    boolean ViewModelIsSimIpc = false;
    boolean ViewModelNotSimIpc = false;
    int ViewModelExtendPlayingTimeResId = 0;

    // 0x1ff spans the nine tracked bits. Bits 0x200 to 0x1000 are set only on the local copy
    // within this pass.
    if ((dirtyFlags & 0x1ffL) != 0) {

      // 0x1f7 is every tracked bit except 0x8, because control-lock state is read and registered
      // in its own block. Example: with only 0x8 dirty, 0x1ff and 0x188 match, and contentLayout
      // is the only view updated.
      if ((dirtyFlags & 0x1f7L) != 0) {
        boolean ViewModelNotNull = ViewModel != null;
        ViewModelMotionEnabledLiveData = ViewModelNotNull ? ViewModel.getMotionEnabledLive() : null;
        ViewModelPlaybackActiveLiveData = ViewModelNotNull ? ViewModel.getPlaybackActiveLive() : null;
        ViewModelIsDetectedLive = ViewModelNotNull ? ViewModel.getDetectedLive() : null;
        ViewModelDeviceInfo = ViewModelNotNull ? ViewModel.getDeviceInfo() : null;
        ViewModelDeviceStatusLive = ViewModelNotNull ? ViewModel.getDeviceStatusLive() : null;
        ViewModelSnapshotTakenLive = ViewModelNotNull ? ViewModel.getSnapshotTakenLive() : null;

        // Registering on every matching pass moves observers when the model returns different
        // LiveData objects. A null view model passes null, which drops the observer in that slot.
        updateLiveDataRegistration(0, ViewModelMotionEnabledLiveData);
        updateLiveDataRegistration(1, ViewModelPlaybackActiveLiveData);
        updateLiveDataRegistration(2, ViewModelIsDetectedLive);
        updateLiveDataRegistration(4, ViewModelDeviceInfo);
        updateLiveDataRegistration(5, ViewModelDeviceStatusLive);
        updateLiveDataRegistration(6, ViewModelSnapshotTakenLive);

        Boolean ViewModelMotionEnabledLiveDataGetValue = ViewModelMotionEnabledLiveData != null ? ViewModelMotionEnabledLiveData.getValue() : null;
        Boolean ViewModelPlaybackActiveLiveDataGetValue = ViewModelPlaybackActiveLiveData != null ? ViewModelPlaybackActiveLiveData.getValue() : null;
        Boolean ViewModelIsDetectedLiveGetValue = ViewModelIsDetectedLive != null ? ViewModelIsDetectedLive.getValue() : null;
        ViewModelDeviceInfoGetValue = ViewModelDeviceInfo != null ? ViewModelDeviceInfo.getValue() : null;
        ViewModelDeviceStatusLiveGetValue = ViewModelDeviceStatusLive != null ? ViewModelDeviceStatusLive.getValue() : null;
        Boolean ViewModelSnapshotTakenLiveGetValue = ViewModelSnapshotTakenLive != null ? ViewModelSnapshotTakenLive.getValue() : null;

        // safeUnbox turns a null Boolean, from an unset LiveData or a missing view model, into
        // false.
        androidxDatabindingViewDataBindingSafeUnboxViewModelMotionEnabledLiveDataGetValue = ViewDataBinding.safeUnbox(ViewModelMotionEnabledLiveDataGetValue);
        androidxDatabindingViewDataBindingSafeUnboxViewModelPlaybackActiveLiveDataGetValue = ViewDataBinding.safeUnbox(ViewModelPlaybackActiveLiveDataGetValue);
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsDetectedLiveGetValue = ViewDataBinding.safeUnbox(ViewModelIsDetectedLiveGetValue);
        // The value read from the slot 6 LiveData becomes the fifth argument of setVideoStatus.
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsSharedLiveGetValue = ViewDataBinding.safeUnbox(ViewModelSnapshotTakenLiveGetValue);

        // Only 0x4, 0x80 or 0x100 recompute this, and the result feeds just the divider.
        if ((dirtyFlags & 0x184L) != 0) {
          ViewModelNotDetected = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsDetectedLiveGetValue;
        }

        // 0x191 groups slot 0, deviceInfo, the view model and full invalidation, which are the
        // inputs of the extend tip. A null device counts as not private share here.
        if ((dirtyFlags & 0x191L) != 0) {
          // a device without private sharing
          ViewModelDeviceInfoNotPrivateShare = !(ViewModelDeviceInfoGetValue != null ? ViewModelDeviceInfoGetValue.isPrivateShare() : false);
          if (ViewModelDeviceInfoNotPrivateShare) {
            dirtyFlags |= 0x1000L;
          } else {
            dirtyFlags |= 0x800L;
          }
        }
      }
      if ((dirtyFlags & 0x188L) != 0) {
        // This getter runs only for 0x8, 0x80 or 0x100. A change in any other slot leaves the
        // control-lock observer and value as they were.
        ViewModelControlLockedLiveData = ViewModel != null ? ViewModel.getControlLockedLive() : null;
        updateLiveDataRegistration(3, ViewModelControlLockedLiveData);

        androidxDatabindingViewDataBindingSafeUnboxViewModelControlLockedLiveGetValue = ViewDataBinding.safeUnbox(ViewModelControlLockedLiveData != null ? ViewModelControlLockedLiveData.getValue() : null);
      }
      // With a null view model, isSimIpc stays false, so bottomLayout ends up shown and the
      // resource id stays 0.
      if ((dirtyFlags & 0x180L) != 0) {
        if (ViewModel != null) {
          ViewModelIsSimIpc = ViewModel.isSimIpc();
          ViewModelExtendPlayingTimeResId = ViewModel.getExtendPlayingTimeResId();
        }
        ViewModelNotSimIpc = !ViewModelIsSimIpc;
      }
    }

    // the extend tip needs a non private share device with the first flag set
    boolean ViewModelShowExtendTip = false;
    // Example: a device that is not private share, with a true slot 0 value, gives ShowExtendTip
    // true and sets 0x400. The tip then shows only if isExpired is true. A private-share device
    // gives false and sets 0x200 instead.
    if ((dirtyFlags & 0x191L) != 0) {
      ViewModelShowExtendTip = ViewModelDeviceInfoNotPrivateShare
          ? androidxDatabindingViewDataBindingSafeUnboxViewModelMotionEnabledLiveDataGetValue : false;
      if (ViewModelShowExtendTip) {
        dirtyFlags |= 0x400L;
      } else {
        dirtyFlags |= 0x200L;
      }
    }
    // Visible only when 0x400 was set this pass and the device's service has expired (an active
    // service hides the tip); a null device counts as expired.
    boolean ViewModelExtendTipVisible = (dirtyFlags & 0x400L) != 0
        ? !(ViewModelDeviceInfoGetValue != null ? !ViewModelDeviceInfoGetValue.isExpired() : false) : false;
    // When 0x191 is not dirty, ShowExtendTip stays false, so this forces the tip hidden. The tip
    // views below are not touched in that case anyway.
    if ((dirtyFlags & 0x191L) == 0 || !ViewModelShowExtendTip) {
      ViewModelExtendTipVisible = false;
    }

    if ((dirtyFlags & 0x180L) != 0) {
      LiveBindings.setVisibleOrGone(bottomLayout, ViewModelNotSimIpc);
      // An id of 0, as with a null view model, leaves the existing text in place rather than
      // calling setText.
      if (ViewModelExtendPlayingTimeResId != 0) {
        mboundView6.setText(ViewModelExtendPlayingTimeResId);
      }
    }
    if ((dirtyFlags & 0x1f7L) != 0) {
      // Every input except control lock retriggers this redraw of topLayout, and all six values
      // are passed together.
      LiveBindings.setVideoStatus(topLayout, ViewModelDeviceStatusLiveGetValue,
          androidxDatabindingViewDataBindingSafeUnboxViewModelPlaybackActiveLiveDataGetValue,
          androidxDatabindingViewDataBindingSafeUnboxViewModelMotionEnabledLiveDataGetValue,
          androidxDatabindingViewDataBindingSafeUnboxViewModelIsSharedLiveGetValue,
          androidxDatabindingViewDataBindingSafeUnboxViewModelIsDetectedLiveGetValue,
          ViewModelDeviceInfoGetValue);
    }
    if ((dirtyFlags & 0x181L) != 0) {
      // mboundView2 follows the unboxed slot 0 value.
      LiveBindings.setVisibleOrGone(mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelMotionEnabledLiveDataGetValue);
    }
    if ((dirtyFlags & 0x191L) != 0) {
      // The image and text of the extend tip always share one visibility.
      LiveBindings.setVisibleOrGone(mboundView5, ViewModelExtendTipVisible);
      LiveBindings.setVisibleOrGone(mboundView6, ViewModelExtendTipVisible);
    }
    if ((dirtyFlags & 0x188L) != 0) {
      // contentLayout takes the unboxed control-lock value, so a null value passes false.
      LiveBindings.setVisibleOrGone(contentLayout, androidxDatabindingViewDataBindingSafeUnboxViewModelControlLockedLiveGetValue);
    }
    if ((dirtyFlags & 0x184L) != 0) {
      // divider gets the inverse of the detected value.
      LiveBindings.setVisibleOrGone(divider, ViewModelNotDetected);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): ViewModel.motionEnabledLive
      flag 1 (0x2L): ViewModel.playbackActiveLive
      flag 2 (0x4L): ViewModel.detectedLive
      flag 3 (0x8L): ViewModel.controlLockedLive
      flag 4 (0x10L): ViewModel.deviceInfo
      flag 5 (0x20L): ViewModel.deviceStatusLive
      flag 6 (0x40L): ViewModel.snapshotTakenLive
      flag 7 (0x80L): ViewModel
      flag 8 (0x100L): null
    flag mapping end*/
}
