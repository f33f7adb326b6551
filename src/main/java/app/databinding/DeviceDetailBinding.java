/*
 * Binds a device detail screen to a LiveViewModel: eight LiveData values drive two texts, the
 * setting icon, a face icon, battery views, a status layout, a container and ten tag images. A
 * LiveData change sets its slot bit in mDirtyFlags through onFieldChange. setViewModel and
 * invalidateAll set bits that make every value be reread. executeBindings takes and clears the
 * pending bits under the lock, rereads only the values whose bits are set, moves each observer
 * registration to the current LiveData and writes only the views whose inputs changed. Along the
 * way it sets higher bits in a local copy to record which side of a condition was taken, so that
 * values needed on one side only, such as the speaker state or the battery status, are read only
 * when they matter.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.widget.ListBellBatteryView;
import com.dramevex.easelifeEn.R;

import java.util.List;

import app.binding.LiveBindings;
import app.binding.LiveViewModel;

public class DeviceDetailBinding extends TopLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts. back_iv is the only view mapped by id; it goes to slot 19 of the
        // 20-slot array, is passed to the superclass and is never updated in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_iv, 19);
    }
    // views
    @NonNull
    private final LinearLayout layoutContainer;
    /**
     * Each of the ten tag images is shown only when the tag list contains its number, or one of
     * two numbers for the first, second and ninth images; the mapping is at the end of
     * executeBindings.
     */
    @NonNull
    private final ImageView imageFirst;
    @NonNull
    private final ImageView imageSecond;
    @NonNull
    private final ImageView imageThird;
    @NonNull
    private final ImageView imageFourth;
    @NonNull
    private final ImageView imageFifth;
    @NonNull
    private final ImageView imageSixth;
    @NonNull
    private final ImageView imageSeventh;
    @NonNull
    private final ImageView imageEighth;
    @NonNull
    private final ImageView imageNinth;
    @NonNull
    private final ImageView imageTenth;

    // bits 0-7: the observed live data, bit 8: the view model, bit 9: full rebind
    private long mDirtyFlags = -1L;
    public DeviceDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Maps up to 20 views of the layout into an array, with back_iv placed at index 19 through
        // sViewsWithIds, and hands the array to the private constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 20, sIncludes, sViewsWithIds));
    }
    private DeviceDetailBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The count 8 is the number of observable slots and matches local field ids 0 to 7 in
        // onFieldChange; the shared views go to inherited fields.
        super(bindingComponent, roots[0], 8
            , (ImageView) bindings[19]
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[18]
            , (ImageView) bindings[2]
            , (ListBellBatteryView) bindings[17]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            );
        // Clears the tag of each mapped view once mapBindings has resolved it.
        this.layoutRoot.setTag(null);
        this.batteryStateIcon.setTag(null);
        this.faceIcon.setTag(null);
        this.batteryView.setTag(null);
        this.statusLayout.setTag(null);
        this.imageFirst = (ImageView) bindings[10];
        this.imageFirst.setTag(null);
        this.imageSecond = (ImageView) bindings[11];
        this.imageSecond.setTag(null);
        this.imageThird = (ImageView) bindings[12];
        this.imageThird.setTag(null);
        this.imageFourth = (ImageView) bindings[13];
        this.imageFourth.setTag(null);
        this.imageFifth = (ImageView) bindings[14];
        this.imageFifth.setTag(null);
        this.layoutContainer = (LinearLayout) bindings[4];
        this.layoutContainer.setTag(null);
        this.imageSixth = (ImageView) bindings[5];
        this.imageSixth.setTag(null);
        this.imageSeventh = (ImageView) bindings[6];
        this.imageSeventh.setTag(null);
        this.imageEighth = (ImageView) bindings[7];
        this.imageEighth.setTag(null);
        this.imageNinth = (ImageView) bindings[8];
        this.imageNinth.setTag(null);
        this.imageTenth = (ImageView) bindings[9];
        this.imageTenth.setTag(null);
        this.settingIcon.setTag(null);
        this.hintText.setTag(null);
        this.captionText.setTag(null);
        // Ties the roots to this binding, then schedules the first full bind; no view-model value
        // reaches the views until executeBindings runs.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x200 alone forces a full pass because every block mask in executeBindings
                // includes it; for example, title uses 0x301 = title bit 0x1 | view-model bit
                // 0x100 | full bit 0x200.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one set by a LiveData change that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Variable id 2 is the only id this binding accepts; any other id stores nothing and
            // returns false.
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
        // Setting bit 0x100 makes the next pass reread all eight LiveData from this model and move
        // each registration to them. A null model clears both texts, hides the view-driven icons
        // and drops every registration.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used with updateLiveDataRegistration in executeBindings: 0
        // title, 1 power, 2 speaker, 3 mic, 4 night mode, 5 tag list, 6 device state, 7 status
        // text. Unknown slots return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 1 :
                return onPowerChanged((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onSpeakerChanged((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onMicChanged((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onNightModeChanged((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onTagListChanged((LiveData<List<Integer>>) object, fieldId);
            case 6 :
                return onDeviceStateChanged((MutableLiveData<CameraDevice>) object, fieldId);
            case 7 :
                return onStatusTextChanged((LiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (field id 0) sets the slot bit and returns true, which lets the
     * base class schedule a rebind; the seven handlers below repeat this with bits 0x2 to 0x80.
     */
    private boolean onTitleChanged(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPowerChanged(MutableLiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onSpeakerChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onMicChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onNightModeChanged(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onTagListChanged(LiveData<List<Integer>> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds several outputs: the setting drawable, the battery views, the face icon and,
     * through the private-share check, a second read of power.
     */
    private boolean onDeviceStateChanged(MutableLiveData<CameraDevice> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onStatusTextChanged(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the bits in one locked step, so a change that arrives while views are
        // being written sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // From here on dirtyFlags is local. Bits above 0x200 set in it are branch markers and
        // never reach mDirtyFlags.
        LiveViewModel viewModel = this.viewModel;
        Boolean noFaceState = null;
        boolean hasTag19;
        boolean doorbell;
        CameraDevice device;
        boolean hasTag15;
        boolean hasTag3;
        String title;
        Drawable settingDrawable;
        List<Integer> tagList;
        boolean hasTag57;
        boolean hasTag18;
        boolean nightMode;
        boolean hasTag72;
        boolean micOff;
        boolean hasTag4;
        boolean hasTag56;
        Boolean power;
        String statusText;
        boolean notPrivateShare;
        boolean hasTag1;
        boolean hasTag2;
        LiveData<Boolean> powerData;
        boolean powerOn;
        // 0x3ff covers bits 0 to 9 (the eight slots, the model bit and the full bit); when none is
        // set, the else branch only defaults every derived value.
        if ((dirtyFlags & 0x3ffL) != 0L) {
            // Each block below fires on its own slot bit or on 0x300, rereads from the current
            // model and re-registers that slot, so swapping models moves the observation.
            if ((dirtyFlags & 0x301L) != 0L) {
                LiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                if (viewModel != null) {
                    powerData = viewModel.getPower();
                } else {
                    powerData = null;
                }
                updateLiveDataRegistration(1, powerData);
                if (powerData != null) {
                    power = powerData.getValue();
                } else {
                    power = null;
                }
                // safeUnbox turns a null power value into false, so powerOn is true only for an
                // explicit true.
                powerOn = ViewDataBinding.safeUnbox(power);
            } else {
                powerData = null;
                power = null;
                powerOn = false;
            }
            // Mask 0x30c includes the speaker bit 0x4 as well as mic 0x8, because the speaker is
            // read only after this block decides the mic is off; a speaker change alone must rerun
            // it.
            long micFlags = dirtyFlags & 0x30cL;
            if (micFlags != 0L) {
                LiveData<Boolean> micData;
                if (viewModel != null) {
                    micData = viewModel.getMic();
                } else {
                    micData = null;
                }
                updateLiveDataRegistration(3, micData);
                micOff = !ViewDataBinding.safeUnbox(micData != null ? micData.getValue() : null);
                if (micFlags != 0L) {
                    // Marking 0x20000000 when the mic is off is what lets the speaker block below
                    // run.
                    if (micOff) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            } else {
                micOff = false;
            }
            if ((dirtyFlags & 0x310L) != 0L) {
                LiveData<Boolean> nightModeData;
                if (viewModel != null) {
                    nightModeData = viewModel.getNightMode();
                } else {
                    nightModeData = null;
                }
                updateLiveDataRegistration(4, nightModeData);
                // A null night-mode value unboxes to false, which hides the status layout.
                nightMode = ViewDataBinding.safeUnbox(nightModeData != null ? nightModeData.getValue() : null);
            } else {
                nightMode = false;
            }
            long tagListFlags = dirtyFlags & 0x320L;
            if (tagListFlags != 0L) {
                LiveData<List<Integer>> tagListData;
                if (viewModel != null) {
                    tagListData = viewModel.getTagList();
                } else {
                    tagListData = null;
                }
                updateLiveDataRegistration(5, tagListData);
                if (tagListData != null) {
                    tagList = tagListData.getValue();
                } else {
                    tagList = null;
                }
                // A null list acts like an empty one: every flag is false and every tag image is
                // hidden.
                if (tagList != null) {
                    hasTag2 = tagList.contains(2);
                    hasTag18 = tagList.contains(18);
                    hasTag72 = tagList.contains(72);
                    hasTag1 = tagList.contains(1);
                    hasTag57 = tagList.contains(57);
                    hasTag56 = tagList.contains(56);
                    hasTag3 = tagList.contains(3);
                    hasTag19 = tagList.contains(19);
                    hasTag15 = tagList.contains(15);
                    hasTag4 = tagList.contains(4);
                } else {
                    hasTag19 = false;
                    hasTag4 = false;
                    hasTag18 = false;
                    hasTag57 = false;
                    hasTag72 = false;
                    hasTag1 = false;
                    hasTag15 = false;
                    hasTag56 = false;
                    hasTag2 = false;
                    hasTag3 = false;
                }
                if (tagListFlags != 0L) {
                    // These markers record which primary tags are absent (0x40000000 for 18,
                    // 0x40000 for 19, 0x100000 for 4), so the alternate tags 38, 28 and 13 are
                    // looked up only then; for [13], hasTag4 is false, 0x100000 is set and the
                    // later contains(13) shows imageNinth.
                    if (hasTag18) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x320L) != 0L) {
                    if (hasTag19) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x320L) != 0L) {
                    if (hasTag4) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                tagList = null;
                hasTag19 = false;
                hasTag4 = false;
                hasTag18 = false;
                hasTag57 = false;
                hasTag72 = false;
                hasTag1 = false;
                hasTag15 = false;
                hasTag56 = false;
                hasTag2 = false;
                hasTag3 = false;
            }
            // Mask 0x342 includes the power bit 0x2 because the face icon derived from this block
            // also depends on power.
            if ((dirtyFlags & 0x342L) != 0L) {
                LiveData<CameraDevice> deviceData;
                if (viewModel != null) {
                    deviceData = viewModel.getDeviceState();
                } else {
                    deviceData = null;
                }
                updateLiveDataRegistration(6, deviceData);
                if (deviceData != null) {
                    device = deviceData.getValue();
                } else {
                    device = null;
                }
                boolean privateShare;
                // A null device counts as not private-shared and not a doorbell, which keeps both
                // battery views hidden and the face icon off.
                if (device != null) {
                    privateShare = device.isPrivateShare();
                } else {
                    privateShare = false;
                }
                // Only a device, model or full change (0x340) recomputes the setting drawable; a
                // power-only change leaves the current drawable.
                if ((dirtyFlags & 0x340L) != 0L) {
                    dirtyFlags |= privateShare ? 0x800000L : 0x400000L;
                }
                if ((dirtyFlags & 0x340L) != 0L) {
                    Context context;
                    int drawableId;
                    // Private-share devices get nl_exit_share_n on the setting icon and others get
                    // nl_setting_bg.
                    if (privateShare) {
                        context = settingIcon.getContext();
                        drawableId = R.drawable.nl_exit_share_n;
                    } else {
                        context = settingIcon.getContext();
                        drawableId = R.drawable.nl_setting_bg;
                    }
                    settingDrawable = AppCompatResources.getDrawable(context, drawableId);
                } else {
                    settingDrawable = null;
                }
                // When the device is not private-shared, marker 0x8000 triggers the fresh power
                // read further down.
                notPrivateShare = !privateShare;
                if ((dirtyFlags & 0x342L) != 0L) {
                    if (notPrivateShare) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                long doorbellFlags = dirtyFlags & 0x340L;
                // Doorbell devices set 0x20000 and 0x2000000, the markers under which the battery
                // status is read; other devices never read it.
                if (doorbellFlags != 0L) {
                    if (device != null) {
                        doorbell = device.isDoorbell();
                    } else {
                        doorbell = false;
                    }
                    if (doorbellFlags != 0L) {
                        if (doorbell) {
                            dirtyFlags = dirtyFlags | 0x20000L | 0x2000000L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x10000L | 0x1000000L;
                        }
                    }
                } else {
                    doorbell = false;
                }
            } else {
                device = null;
                settingDrawable = null;
                notPrivateShare = false;
                doorbell = false;
            }
            // Status text mask 0x380 = status bit 0x80 | model and full bits.
            if ((dirtyFlags & 0x380L) != 0L) {
                LiveData<String> statusTextData;
                if (viewModel != null) {
                    statusTextData = viewModel.getStatusText();
                } else {
                    statusTextData = null;
                }
                updateLiveDataRegistration(7, statusTextData);
                if (statusTextData != null) {
                    statusText = statusTextData.getValue();
                } else {
                    statusText = null;
                }
            } else {
                statusText = null;
            }
        } else {
            tagList = null;
            device = null;
            settingDrawable = null;
            powerData = null;
            power = null;
            statusText = null;
            title = null;
            hasTag15 = false;
            hasTag56 = false;
            nightMode = false;
            hasTag4 = false;
            hasTag18 = false;
            micOff = false;
            hasTag2 = false;
            hasTag72 = false;
            hasTag1 = false;
            notPrivateShare = false;
            powerOn = false;
            hasTag57 = false;
            hasTag19 = false;
            doorbell = false;
            hasTag3 = false;
        }
        // A device-only change (0x40) skips the power block and leaves powerOn false, yet the face
        // icon needs the current power whenever the device is not private-shared, so power is
        // fetched again here; for example, a device change with power true gives powerOn true.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (viewModel != null) {
                powerData = viewModel.getPower();
            }
            updateLiveDataRegistration(1, powerData);
            powerOn = ViewDataBinding.safeUnbox(powerData != null ? powerData.getValue() : power);
        }
        boolean speakerOff;
        // The speaker is read only when the mic is off; otherwise speakerOff stays false and the
        // container is hidden without reading the speaker.
        if ((dirtyFlags & 0x20000000L) != 0L) {
            LiveData<Boolean> speakerData;
            if (viewModel != null) {
                speakerData = viewModel.getSpeaker();
            } else {
                speakerData = null;
            }
            updateLiveDataRegistration(2, speakerData);
            speakerOff = !ViewDataBinding.safeUnbox(speakerData != null ? speakerData.getValue() : null);
        } else {
            speakerOff = false;
        }
        boolean hasTag4Or13;
        // contains(13) is checked only when tag 4 is absent, since a present tag 4 already shows
        // imageNinth.
        if ((dirtyFlags & 0x100000L) != 0L && tagList != null) {
            hasTag4Or13 = tagList.contains(13);
        } else {
            hasTag4Or13 = false;
        }
        // used as booleans: battery == 2 and battery != -1
        int batteryEqualsTwo;
        int batteryValid;
        // Battery status is read only under the doorbell markers: 0x2000000 gates the equals-2
        // test and 0x20000 gates the not -1 test.
        if ((dirtyFlags & 0x2020000L) != 0L) {
            int battery;
            if (device != null) {
                battery = device.getBatteryStatus();
            } else {
                battery = 0;
            }
            if ((dirtyFlags & 0x2000000L) != 0L && battery == 2) {
                batteryEqualsTwo = 1;
            } else {
                batteryEqualsTwo = 0;
            }
            if ((dirtyFlags & 0x20000L) != 0L) {
                if (battery != -1) {
                    batteryValid = 1;
                } else {
                    batteryValid = 0;
                }
            } else {
                batteryValid = 0;
            }
        } else {
            batteryValid = 0;
            batteryEqualsTwo = 0;
        }
        boolean hasTag19Or28;
        // Tag 28 is looked up only when tag 19 is absent.
        if ((dirtyFlags & 0x40000L) != 0L && tagList != null) {
            hasTag19Or28 = tagList.contains(28);
        } else {
            hasTag19Or28 = false;
        }
        boolean hasTag18Or38;
        // Tag 38 is looked up only when tag 18 is absent.
        if ((dirtyFlags & 0x40000000L) != 0L && tagList != null) {
            hasTag18Or38 = tagList.contains(38);
        } else {
            hasTag18Or38 = false;
        }
        // showFaceIcon needs the device to be not private-shared and power to be on; its marker
        // 0x8000000 decides whether face recognition is queried at all.
        long faceCheckFlags = dirtyFlags & 0x342L;
        boolean showFaceIcon;
        if (faceCheckFlags != 0L) {
            if (notPrivateShare) {
                showFaceIcon = powerOn;
            } else {
                showFaceIcon = false;
            }
            if (faceCheckFlags != 0L) {
                dirtyFlags |= showFaceIcon ? 0x8000000L : 0x4000000L;
            }
        } else {
            showFaceIcon = false;
        }
        long batteryFlags = dirtyFlags & 0x340L;
        // Both battery flags are forced to 0 for non-doorbell devices. After that, 0x800 marks a
        // status other than -1 and 0x2000 marks a status of 2; either marker lets the percent read
        // below run.
        if (batteryFlags != 0L) {
            if (!doorbell) {
                batteryValid = 0;
            }
            if (!doorbell) {
                batteryEqualsTwo = 0;
            }
            if (batteryFlags != 0L) {
                dirtyFlags |= batteryValid != 0 ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                dirtyFlags |= batteryEqualsTwo != 0 ? 0x2000L : 0x1000L;
            }
        } else {
            batteryEqualsTwo = 0;
            batteryValid = 0;
        }
        // Joins each primary tag with its alternate: [19] sets hasTag19 and shows imageFirst
        // without checking 28, while [28] shows it through the lookup above.
        long tagViewFlags = dirtyFlags & 0x320L;
        if (tagViewFlags != 0L) {
            if (hasTag19) {
                hasTag19Or28 = true;
            }
            if (hasTag4) {
                hasTag4Or13 = true;
            }
            if (hasTag18) {
                hasTag18Or38 = true;
            }
        } else {
            hasTag18Or38 = false;
            hasTag4Or13 = false;
            hasTag19Or28 = false;
        }
        long containerFlags = dirtyFlags & 0x30cL;
        boolean showContainer;
        if (containerFlags != 0L) {
            // The container shows only when mic and speaker are both off; for example, mic false
            // and speaker null give micOff and speakerOff true, so it is visible.
            showContainer = !micOff ? false : speakerOff;
        } else {
            showContainer = false;
        }
        boolean levelValid;
        // The percent is read only when a battery marker is set; a percent of -1 hides both
        // battery views.
        if ((dirtyFlags & 0x2800L) != 0L) {
            int level;
            if (device != null) {
                level = device.getBatteryPercent();
            } else {
                level = 0;
            }
            if (level != -1) {
                levelValid = true;
            } else {
                levelValid = false;
            }
        } else {
            levelValid = false;
        }
        // Face recognition is queried only under 0x8000000; noFaceState is always null, so a
        // missing device unboxes to false.
        boolean faceState = (0x8000000L & dirtyFlags) != 0L ? ViewDataBinding.safeUnbox(device != null ? Boolean.valueOf(device.isFaceRecognitionEnabled()) : noFaceState) : false;
        long deviceViewFlags = dirtyFlags & 0x340L;
        boolean showBattery;
        boolean showBatteryState;
        if (deviceViewFlags != 0L) {
            // A doorbell with status 2 and percent 40 gives batteryValid 1, batteryEqualsTwo 1 and
            // levelValid true, so both battery views appear; status 1 would show only the battery
            // view.
            showBattery = batteryValid != 0 ? levelValid : false;
            showBatteryState = batteryEqualsTwo == 0 ? false : levelValid;
        } else {
            showBattery = false;
            showBatteryState = false;
        }
        long faceViewFlags = dirtyFlags & 0x342L;
        // The face icon is visible only for a device that is not private-shared, has power on and
        // has face recognition enabled.
        if (faceViewFlags == 0L || !showFaceIcon) {
            faceState = false;
        }
        // The view writes follow; each group runs only when its input mask matched and leaves the
        // other views as they were last bound.
        if (deviceViewFlags != 0L) {
            LiveBindings.setVisibleOrGone(this.batteryStateIcon, showBatteryState);
            LiveBindings.setVisibleOrGone(this.batteryView, showBattery);
            ImageViewBindingAdapter.setImageDrawable(this.settingIcon, settingDrawable);
        }
        if (faceViewFlags != 0L) {
            LiveBindings.setVisibleOrGone(this.faceIcon, faceState);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            LiveBindings.setVisibleOrGone(this.statusLayout, nightMode);
        }
        if (tagViewFlags != 0L) {
            LiveBindings.setVisibleOrGone(this.imageFirst, hasTag19Or28);
            LiveBindings.setVisibleOrGone(this.imageSecond, hasTag18Or38);
            LiveBindings.setVisibleOrGone(this.imageThird, hasTag15);
            LiveBindings.setVisibleOrGone(this.imageFourth, hasTag56);
            LiveBindings.setVisibleOrGone(this.imageFifth, hasTag72);
            LiveBindings.setVisibleOrGone(this.imageSixth, hasTag1);
            LiveBindings.setVisibleOrGone(this.imageSeventh, hasTag2);
            LiveBindings.setVisibleOrGone(this.imageEighth, hasTag3);
            LiveBindings.setVisibleOrGone(this.imageNinth, hasTag4Or13);
            LiveBindings.setVisibleOrGone(this.imageTenth, hasTag57);
        }
        if (containerFlags != 0L) {
            LiveBindings.setVisibleOrGone(this.layoutContainer, showContainer);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // The setting icon's visibility follows power alone, while its drawable follows the
            // private-share state set above.
            LiveBindings.setVisibleOrGone(this.settingIcon, powerOn);
        }
        if ((dirtyFlags & 0x301L) != 0L) {
            // Title goes to hintText and the status text to captionText; null values come from a
            // missing model or LiveData.
            TextViewBindingAdapter.setText(this.hintText, title);
        }
        if ((dirtyFlags & 0x380L) != 0L) {
            TextViewBindingAdapter.setText(this.captionText, statusText);
        }
    }
}
