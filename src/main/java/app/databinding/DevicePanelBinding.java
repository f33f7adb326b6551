/*
 * Binds a view model's LiveData values to chronometers, images, text views, six panels and a
 * RockerView, touching only views whose inputs changed. Each observed LiveData reports through
 * onFieldChange, which sets one bit in mDirtyFlags; setViewModel and invalidateAll set broader
 * bits and both request a rebind. executeBindings then takes the flags under the lock, reads the
 * needed LiveData values and re-registers their observers with updateLiveDataRegistration. It also
 * ORs higher bits into its local copy that record which branch each derived condition took, so
 * later steps read only the values their views need. The view setters at the end run only when
 * their masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.priberio.devicecomponents.CameraDevice;
import com.v2.nhe.model.CameraInfo;
import com.dramevex.easelifeEn.R;

import app.base.AppConfig;
import app.binding.LiveBindings;
import app.binding.LiveViewModel;

/**
 * Passes fourteen views from the bindings array to the LandscapeActionButtonsBinding constructor
 * and then uses the inherited fields, such as topChronometer and rockerView; this class adds the
 * six LinearLayout panels and the dirty-flag bookkeeping.
 */
public class DevicePanelBinding extends LandscapeActionButtonsBinding {

    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Extra id-to-slot entries for mapBindings, filled by the static block below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // Bits 0-15 mark the observed LiveData fields, 0x10000 the view model and 0x20000 a full rebind.
    private long mDirtyFlags = -1L;

    /**
     * The six panels come from slots 12, 14, 16, 2, 6 and 9 in the constructor, and
     * executeBindings sets each panel's visibility.
     */
    @NonNull
    private final LinearLayout layoutTopPanel;
    @NonNull
    private final LinearLayout layoutPowerPanel;
    @NonNull
    private final LinearLayout layoutSpeakerPanel;
    @NonNull
    private final LinearLayout layoutCallPanel;
    @NonNull
    private final LinearLayout layoutSensorPanel;
    @NonNull
    private final LinearLayout layoutAlarmPanel;

    static {
        // Puts the view with id cl_action_buttons in slot 19, which the constructor casts to
        // ConstraintLayout as the second view argument of the superclass.
        sViewsWithIds.put(R.id.cl_action_buttons, 19);
    }

    /**
     * Maps the root's views into a 20-slot array, indices 0 to 19, then delegates to the private
     * constructor.
     */
    public DevicePanelBinding(@Nullable DataBindingComponent view, @NonNull View root) {
        this(view, root, mapBindings(view, root, 20, sIncludes, sViewsWithIds));
    }
    private DevicePanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 is the count of local LiveData field ids, 0 to 15, used by onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 16
                , (android.widget.Chronometer) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[17]
                , (android.widget.ImageView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.Chronometer) bindings[11]
                , (android.widget.Chronometer) bindings[8]
                , (android.widget.ImageView) bindings[4]
                , (com.priberio.main.widget.RockerView) bindings[18]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[13]
        );
        // Clears the tag on each bound view once mapBindings has read it.
        this.topChronometer.setTag(null);
        this.imageTop.setTag(null);
        this.imageTopRight.setTag(null);
        this.imageBottom.setTag(null);
        this.imageCenter.setTag(null);
        this.imageSide.setTag(null);
        this.actionButtons.setTag(null);
        // The panels are not among the superclass's views, so they are cast and stored here.
        this.layoutTopPanel = (android.widget.LinearLayout) bindings[12];
        this.layoutTopPanel.setTag(null);
        this.layoutPowerPanel = (android.widget.LinearLayout) bindings[14];
        this.layoutPowerPanel.setTag(null);
        this.layoutSpeakerPanel = (android.widget.LinearLayout) bindings[16];
        this.layoutSpeakerPanel.setTag(null);
        this.layoutCallPanel = (android.widget.LinearLayout) bindings[2];
        this.layoutCallPanel.setTag(null);
        this.layoutSensorPanel = (android.widget.LinearLayout) bindings[6];
        this.layoutSensorPanel.setTag(null);
        this.layoutAlarmPanel = (android.widget.LinearLayout) bindings[9];
        this.layoutAlarmPanel.setTag(null);
        this.chronometerLeft.setTag(null);
        this.chronometerRight.setTag(null);
        this.imageRight.setTag(null);
        this.rockerView.setTag(null);
        this.textPrimary.setTag(null);
        this.textSecondary.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit and requests the first rebind, so every guarded view gets
        // its initial value.
        invalidateAll();
    }

    /**
     * Only fieldId 0, the change of the whole value, sets the bit; any other id returns false and
     * causes no rebind. Online's bit 0x1 feeds only the 0x30001 guard, which covers imageTop's
     * selected state and chronometerRight.
     */
    private boolean onChangeOnline(androidx.lifecycle.LiveData<java.lang.Boolean> Online, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 feeds only the 0x30002 guard, which covers imageSide's selected state and
     * chronometerLeft.
     */
    private boolean onChangeSensor(androidx.lifecycle.LiveData<java.lang.Boolean> Sensor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 feeds only the 0x30004 guard, which covers imageCenter's selected state.
     */
    private boolean onChangeHasAlarm(androidx.lifecycle.LiveData<java.lang.Boolean> HasAlarm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 makes calling be read again (mask 0x3c028) and refreshes imageTop's enabled state
     * through 0x34008.
     */
    private boolean onChangeRecording(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Recording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 is part of 0x35cd0, 0x30090 and 0x32090, so a device change recomputes streaming,
     * the talk panels and the call panel.
     */
    private boolean onChangeDevice(androidx.lifecycle.MutableLiveData<com.priberio.devicecomponents.CameraDevice> DeviceInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 makes calling be read again and refreshes imageSide's enabled state through
     * 0x34020.
     */
    private boolean onChangeMicActive(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MicActive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 drives actionButtons (0x30040) and the rocker's enabled and paired inputs
     * (0x350c0).
     */
    private boolean onChangePaired(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Paired, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 appears in most masks, because streaming gates the power, top, talk and call panels
     * and the rocker.
     */
    private boolean onChangeStreaming(androidx.lifecycle.LiveData<java.lang.Boolean> Streaming, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 feeds the 0x30100 guard, which covers topChronometer and the selected state of
     * imageTopRight and imageBottom.
     */
    private boolean onChangeConnected(androidx.lifecycle.LiveData<java.lang.Boolean> Connected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 feeds only textPrimary's text.
     */
    private boolean onChangeCount(androidx.lifecycle.LiveData<java.lang.Integer> Count, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 is in 0x30c80, the top-panel mask, and in 0x35cd0, so streaming is read again as
     * well.
     */
    private boolean onChangeSpeakerOn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> SpeakerOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 shares the top-panel mask 0x30c80 with speakerOn and streaming.
     */
    private boolean onChangeMuted(androidx.lifecycle.LiveData<java.lang.Boolean> Muted, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 is in 0x350c0, so a lock change recomputes the rocker's enabled state.
     */
    private boolean onChangeLocked(androidx.lifecycle.LiveData<java.lang.Boolean> Locked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 is left out of the main 0x3dfff gate; it reaches the call panel through 0x32090.
     */
    private boolean onChangeWatching(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Watching, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 drives the enabled state of imageBottom, imageRight and both text views, and it
     * gates mic, record, volume and the rocker.
     */
    private boolean onChangeCalling(androidx.lifecycle.LiveData<java.lang.Boolean> Calling, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 drives textSecondary's text (0x38000) and imageCenter's enabled state (0x3c000).
     */
    private boolean onChangeVolume(androidx.lifecycle.LiveData<java.lang.Double> Volume, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a change by the local id it was registered under in executeBindings. A true result
     * lets the base class request a rebind, and an id outside 0 to 15 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOnline((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSensor((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHasAlarm((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeRecording((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeDevice((androidx.lifecycle.MutableLiveData<com.priberio.devicecomponents.CameraDevice>) object, fieldId);
            case 5 :
                return onChangeMicActive((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangePaired((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeStreaming((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeConnected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 10 :
                return onChangeSpeakerOn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeMuted((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeLocked((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeWatching((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeCalling((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeVolume((androidx.lifecycle.LiveData<java.lang.Double>) object, fieldId);
        }
        return false;
    }

    /**
     * Only variable id 2, the view model, is accepted; any other id returns false and leaves the
     * state unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        if (2 == variableId) {
            setViewModel((LiveViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10000 is in every section's mask, so the next pass re-reads every LiveData from the
     * new model. A null model makes each getter step fall back to null, which safeUnbox turns into
     * false or 0.
     */
    @Override
    public void setViewModel(@Nullable LiveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        // Uses the same id 2 that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * True while any bit remains set; executeBindings resets mDirtyFlags to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Replaces the flags rather than ORing them in; every view guard includes 0x20000, so a full
     * pass refreshes all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a change arriving mid-pass sets fresh
        // bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once into a local, so a setViewModel call during the pass takes effect only on the
        // next one.
        LiveViewModel viewModel = mViewModel;
        LiveData<Double> viewModelVolume;
        Double volumeValue;
        boolean notStreaming;
        boolean privateShareWithPtz;
        boolean streaming;
        Boolean streamingValue;
        boolean notPaired;
        boolean sensor;
        boolean connected;
        LiveData<Boolean> viewModelStreaming;
        boolean hasAlarm;
        boolean connectedValue;
        boolean online;
        Boolean callingValue;
        String volumeText;
        int countLabel;
        LiveData<Boolean> viewModelCalling;
        boolean calling;
        boolean paired;
        boolean showPowerPanel;
        // 0x3dfff covers every field bit except watching (0x2000), plus the model and rebind bits.
        // A pass caused only by watching takes the defaults below, and later sections read again
        // whatever they need.
        if ((dirtyFlags & 0x3dfffL) != 0L) {
            // Each section tests its own field bit together with 0x30000.
            // updateLiveDataRegistration attaches that local id's observer to the current
            // LiveData, or detaches it when given null.
            if ((dirtyFlags & 0x30001L) != 0L) {
                LiveData<Boolean> viewModelOnline;
                if (viewModel != null) {
                    viewModelOnline = viewModel.getOnline();
                } else {
                    viewModelOnline = null;
                }
                updateLiveDataRegistration(0, viewModelOnline);
                online = ViewDataBinding.safeUnbox(viewModelOnline != null ? viewModelOnline.getValue() : null);
            } else {
                online = false;
            }
            if ((dirtyFlags & 0x30002L) != 0L) {
                LiveData<Boolean> viewModelSensor;
                if (viewModel != null) {
                    viewModelSensor = viewModel.getSensor();
                } else {
                    viewModelSensor = null;
                }
                updateLiveDataRegistration(1, viewModelSensor);
                sensor = ViewDataBinding.safeUnbox(viewModelSensor != null ? viewModelSensor.getValue() : null);
            } else {
                sensor = false;
            }
            // isPrivateShareWithPtz is a plain getter, so it is refreshed only on a streaming,
            // model or rebind change. True is recorded as 0x800000 and false as 0x400000; 0x800000
            // later makes streaming be read again.
            long ptzFlags = dirtyFlags & 0x30080L;
            if (ptzFlags != 0L) {
                if (viewModel != null) {
                    privateShareWithPtz = viewModel.isPrivateShareWithPtz();
                } else {
                    privateShareWithPtz = false;
                }
                if (ptzFlags != 0L) {
                    dirtyFlags |= privateShareWithPtz ? 0x800000L : 0x400000L;
                }
            } else {
                privateShareWithPtz = false;
            }
            if ((dirtyFlags & 0x30004L) != 0L) {
                LiveData<Boolean> viewModelHasAlarm;
                if (viewModel != null) {
                    viewModelHasAlarm = viewModel.getHasAlarm();
                } else {
                    viewModelHasAlarm = null;
                }
                updateLiveDataRegistration(2, viewModelHasAlarm);
                hasAlarm = ViewDataBinding.safeUnbox(viewModelHasAlarm != null ? viewModelHasAlarm.getValue() : null);
            } else {
                hasAlarm = false;
            }
            // Paired is read whenever any rocker input changes (paired, streaming, locked or
            // calling), because the rocker setter at the end takes it. notPaired is computed only
            // when paired itself or the rebind bits changed.
            long pairedFlags = dirtyFlags & 0x350c0L;
            if (pairedFlags != 0L) {
                LiveData<Boolean> viewModelPaired;
                if (viewModel != null) {
                    viewModelPaired = viewModel.getPaired();
                } else {
                    viewModelPaired = null;
                }
                updateLiveDataRegistration(6, viewModelPaired);
                paired = ViewDataBinding.safeUnbox(viewModelPaired != null ? viewModelPaired.getValue() : null);
                if ((dirtyFlags & 0x30040L) != 0L) {
                    notPaired = ViewDataBinding.safeUnbox(Boolean.valueOf(!paired));
                } else {
                    notPaired = false;
                }
            } else {
                paired = false;
                notPaired = false;
            }
            // Mask 0x35cd0 spans device, paired, streaming, speaker, muted, locked and calling.
            // The boxed streamingValue is kept for the fallback read further down.
            if ((dirtyFlags & 0x35cd0L) != 0L) {
                if (viewModel != null) {
                    viewModelStreaming = viewModel.getStreaming();
                } else {
                    viewModelStreaming = null;
                }
                updateLiveDataRegistration(7, viewModelStreaming);
                if (viewModelStreaming != null) {
                    streamingValue = viewModelStreaming.getValue();
                } else {
                    streamingValue = null;
                }
                streaming = ViewDataBinding.safeUnbox(streamingValue);
                // 0x80000 means streaming is true for the rocker inputs, and it makes the device
                // section read calling again. For example, a change to paired alone (0x40) skips
                // the calling section, because 0x3c028 lacks 0x40.
                if (pairedFlags != 0L) {
                    if (streaming) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // On a device or streaming change, streaming true sets 0x2000000 and
                // 0x80000000000, which select reading the device info and its full-duplex flag.
                if ((dirtyFlags & 0x30090L) != 0L) {
                    if (streaming) {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x80000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000000L | 0x40000000000L;
                    }
                }
                // For the top-panel inputs, not streaming sets 0x8000000000, which later makes
                // muted be read.
                long notStreamingFlags = dirtyFlags & 0x30c80L;
                if (notStreamingFlags != 0L) {
                    notStreaming = !streaming;
                    if (notStreamingFlags != 0L) {
                        if (notStreaming) {
                            dirtyFlags |= 0x8000000000L;
                        } else {
                            dirtyFlags |= 0x4000000000L;
                        }
                    }
                    // The power panel shows only when not streaming.
                    showPowerPanel = (dirtyFlags & 0x30080L) != 0L ? ViewDataBinding.safeUnbox(Boolean.valueOf(notStreaming)) : false;
                } else {
                    showPowerPanel = false;
                    notStreaming = false;
                }
            } else {
                viewModelStreaming = null;
                streamingValue = null;
                showPowerPanel = false;
                streaming = false;
                notStreaming = false;
            }
            // Both values come from one read: connected through safeUnbox and connectedValue
            // through an explicit null check, and both are false on null.
            if ((dirtyFlags & 0x30100L) != 0L) {
                LiveData<Boolean> viewModelConnected;
                if (viewModel != null) {
                    viewModelConnected = viewModel.getConnected();
                } else {
                    viewModelConnected = null;
                }
                updateLiveDataRegistration(8, viewModelConnected);
                Boolean connectedRaw;
                if (viewModelConnected != null) {
                    connectedRaw = viewModelConnected.getValue();
                } else {
                    connectedRaw = null;
                }
                connected = ViewDataBinding.safeUnbox(connectedRaw);
                connectedValue = connectedRaw != null ? connectedRaw.booleanValue() : false;
            } else {
                connectedValue = false;
                connected = false;
            }
            // A null count unboxes to 0.
            if ((dirtyFlags & 0x30200L) != 0L) {
                LiveData<Integer> viewModelCount;
                if (viewModel != null) {
                    viewModelCount = viewModel.getCount();
                } else {
                    viewModelCount = null;
                }
                updateLiveDataRegistration(9, viewModelCount);
                countLabel = ViewDataBinding.safeUnbox(viewModelCount != null ? viewModelCount.getValue() : null);
            } else {
                countLabel = 0;
            }
            // Records one branch bit per consumer of calling: 0x20000000 for mic, 0x80000000 for
            // recording and 0x20000000000000 for volume. Only the true bits lead to reading those
            // values later.
            if ((dirtyFlags & 0x3c028L) != 0L) {
                if (viewModel != null) {
                    viewModelCalling = viewModel.getCalling();
                } else {
                    viewModelCalling = null;
                }
                updateLiveDataRegistration(14, viewModelCalling);
                if (viewModelCalling != null) {
                    callingValue = viewModelCalling.getValue();
                } else {
                    callingValue = null;
                }
                calling = ViewDataBinding.safeUnbox(callingValue);
                if ((dirtyFlags & 0x34020L) != 0L) {
                    if (calling) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x34008L) != 0L) {
                    if (calling) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x3c000L) != 0L) {
                    if (calling) {
                        dirtyFlags |= 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000000L;
                    }
                }
            } else {
                viewModelCalling = null;
                callingValue = null;
                calling = false;
            }
            if ((dirtyFlags & 0x38000L) != 0L) {
                if (viewModel != null) {
                    viewModelVolume = viewModel.getVolume();
                } else {
                    viewModelVolume = null;
                }
                updateLiveDataRegistration(15, viewModelVolume);
                if (viewModelVolume != null) {
                    volumeValue = viewModelVolume.getValue();
                } else {
                    volumeValue = null;
                }
                // For example, 1.5 gives x1.5; a null value concatenates as xnull.
                volumeText = "x" + volumeValue;
            } else {
                volumeText = null;
                viewModelVolume = null;
                volumeValue = null;
            }
        } else {
            volumeText = null;
            viewModelCalling = null;
            callingValue = null;
            viewModelStreaming = null;
            streamingValue = null;
            volumeValue = null;
            viewModelVolume = null;
            connected = false;
            countLabel = 0;
            online = false;
            sensor = false;
            connectedValue = false;
            hasAlarm = false;
            showPowerPanel = false;
            paired = false;
            notPaired = false;
            privateShareWithPtz = false;
            streaming = false;
            notStreaming = false;
            calling = false;
        }
        // On a device, streaming, watching or rebind change, records the brand checks:
        // 0x2000000000000 when the primary brand matches, and 0x20000000000 when either brand
        // matches, which makes streaming be read again below.
        long brandFlags = dirtyFlags & 0x32090L;
        if (brandFlags != 0L) {
            if (brandFlags != 0L) {
                dirtyFlags |= AppConfig.isPrimaryBrand() ? 0x2000000000000L : 0x1000000000000L;
            }
            if ((dirtyFlags & 0x32090L) != 0L) {
                dirtyFlags |= AppConfig.isPrimaryBrand() || AppConfig.isSecondaryBrand() ? 0x20000000000L : 0x10000000000L;
            }
        }
        boolean muted;
        // Runs when the brand bit 0x20000000000, the ptz bit 0x800000 or the not-streaming bit
        // 0x8000000000 is set.
        if ((dirtyFlags & 0x28000800000L) != 0L) {
            // Streaming is read again because these bits can be set when the first section skipped
            // it. For example, a pass caused only by watching leaves streaming false from the
            // defaults. With a null model it falls back to the earlier LiveData and value.
            if ((dirtyFlags & 0x20000800000L) != 0L) {
                LiveData<Boolean> streamingData = viewModel != null ? viewModel.getStreaming() : viewModelStreaming;
                updateLiveDataRegistration(7, streamingData);
                streaming = ViewDataBinding.safeUnbox(streamingData != null ? streamingData.getValue() : streamingValue);
                if ((dirtyFlags & 0x350c0L) != 0L) {
                    if (streaming) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x30090L) != 0L) {
                    if (streaming) {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x80000000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x1000000L | 0x40000000000L;
                    }
                }
            }
            // Muted matters only when not streaming, so it is read only under the not-streaming
            // bit.
            if ((dirtyFlags & 0x8000000000L) != 0L) {
                LiveData<Boolean> viewModelMuted;
                if (viewModel != null) {
                    viewModelMuted = viewModel.getMuted();
                } else {
                    viewModelMuted = null;
                }
                updateLiveDataRegistration(11, viewModelMuted);
                muted = ViewDataBinding.safeUnbox(viewModelMuted != null ? viewModelMuted.getValue() : null);
            } else {
                muted = false;
            }
        } else {
            muted = false;
        }
        boolean rockerVisible;
        // The rocker is visible only when the model allows private share with PTZ and streaming is
        // true.
        if ((dirtyFlags & 0x30080L) != 0L && privateShareWithPtz) {
            rockerVisible = streaming;
        } else {
            rockerVisible = false;
        }
        // Reduces muted to muted and not streaming. The true bit 0x8000000 then selects reading
        // speakerOn.
        long topPanelFlags = dirtyFlags & 0x30c80L;
        if (topPanelFlags != 0L) {
            if (!notStreaming) {
                muted = false;
            }
            if (topPanelFlags != 0L) {
                dirtyFlags |= muted ? 0x8000000L : 0x4000000L;
            }
        } else {
            muted = false;
        }
        long brandStreamingFlags = dirtyFlags & 0x32090L;
        boolean brandStreaming;
        // brandStreaming is true only when either brand matches and streaming is true; its true
        // bit 0x800000000 selects reading the device's private-share flag.
        if (brandStreamingFlags != 0L) {
            if (AppConfig.isPrimaryBrand() || AppConfig.isSecondaryBrand()) {
                brandStreaming = streaming;
            } else {
                brandStreaming = false;
            }
            if (brandStreamingFlags != 0L) {
                dirtyFlags |= brandStreaming ? 0x800000000L : 0x400000000L;
            }
        } else {
            brandStreaming = false;
        }
        CameraInfo device;
        boolean halfDuplexTalk;
        boolean notPrivateShare;
        int speakerVisibility;
        boolean supportFullDuplexTalk;
        LiveData<CameraDevice> viewModelDevice;
        // Runs when a streaming-true, brand-streaming, muted or rocker-streaming bit calls for
        // device info, speakerOn or calling.
        if ((dirtyFlags & 0x8080a080000L) != 0L) {
            if ((dirtyFlags & 0x80802000000L) != 0L) {
                if (viewModel != null) {
                    viewModelDevice = viewModel.getDeviceInfo();
                } else {
                    viewModelDevice = null;
                }
                updateLiveDataRegistration(4, viewModelDevice);
                if (viewModelDevice != null) {
                    device = viewModelDevice.getValue();
                } else {
                    device = null;
                }
                // Full-duplex support is read only when streaming is true; halfDuplexTalk is its
                // negation, and a null device counts as not full duplex.
                if ((dirtyFlags & 0x80002000000L) != 0L) {
                    if (device != null) {
                        supportFullDuplexTalk = device.isSupportFullDuplexTalk();
                    } else {
                        supportFullDuplexTalk = false;
                    }
                    if ((dirtyFlags & 0x80000000000L) != 0L) {
                        halfDuplexTalk = !supportFullDuplexTalk;
                    } else {
                        halfDuplexTalk = false;
                    }
                } else {
                    halfDuplexTalk = false;
                    supportFullDuplexTalk = false;
                }
                // A null device counts as not private share, so notPrivateShare becomes true.
                if ((dirtyFlags & 0x800000000L) != 0L) {
                    notPrivateShare = !(device != null ? device.isPrivateShare() : false);
                } else {
                    notPrivateShare = false;
                }
            } else {
                viewModelDevice = null;
                device = null;
                halfDuplexTalk = false;
                notPrivateShare = false;
                supportFullDuplexTalk = false;
            }
            // speakerOn false gives INVISIBLE, and true gives 0, which is View.VISIBLE.
            long speakerFlags = dirtyFlags & 0x8000000L;
            if (speakerFlags != 0L) {
                LiveData<Boolean> viewModelSpeakerOn;
                if (viewModel != null) {
                    viewModelSpeakerOn = viewModel.getSpeakerOn();
                } else {
                    viewModelSpeakerOn = null;
                }
                updateLiveDataRegistration(10, viewModelSpeakerOn);
                boolean speakerOn = ViewDataBinding.safeUnbox(viewModelSpeakerOn != null ? viewModelSpeakerOn.getValue() : null);
                if (speakerFlags != 0L) {
                    dirtyFlags |= speakerOn ? 0x200000000L : 0x100000000L;
                }
                if (!speakerOn) {
                    speakerVisibility = View.INVISIBLE;
                } else {
                    speakerVisibility = 0;
                }
            } else {
                speakerVisibility = 0;
            }
            // Calling is read again here for the rocker, because the calling section may have been
            // skipped. It falls back to the earlier LiveData and value when the model is null.
            if ((dirtyFlags & 0x80000L) != 0L) {
                if (viewModel != null) {
                    viewModelCalling = viewModel.getCalling();
                }
                updateLiveDataRegistration(14, viewModelCalling);
                calling = ViewDataBinding.safeUnbox(viewModelCalling != null ? viewModelCalling.getValue() : callingValue);
                if ((dirtyFlags & 0x34020L) != 0L) {
                    if (calling) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x34008L) != 0L) {
                    if (calling) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags & 0x3c000L) != 0L) {
                    if (calling) {
                        dirtyFlags |= 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000000L;
                    }
                }
            }
        } else {
            viewModelDevice = null;
            device = null;
            halfDuplexTalk = false;
            notPrivateShare = false;
            speakerVisibility = 0;
            supportFullDuplexTalk = false;
        }
        // streamingCalling is true only when both streaming and calling are true; its true bit
        // 0x2000000000 selects reading locked.
        long rockerFlags = dirtyFlags & 0x350c0L;
        boolean streamingCalling;
        if (rockerFlags != 0L) {
            if (streaming) {
                streamingCalling = calling;
            } else {
                streamingCalling = false;
            }
            if (rockerFlags != 0L) {
                dirtyFlags |= streamingCalling ? 0x2000000000L : 0x1000000000L;
            }
        } else {
            streamingCalling = false;
        }
        // Both talk modes are forced false when not streaming. The half-duplex true bit
        // 0x200000000000 selects reading hasSpeaker.
        long talkFlags = dirtyFlags & 0x30090L;
        if (talkFlags != 0L) {
            if (!streaming) {
                supportFullDuplexTalk = false;
            }
            if (!streaming) {
                halfDuplexTalk = false;
            }
            if (talkFlags != 0L) {
                dirtyFlags |= halfDuplexTalk ? 0x200000000000L : 0x100000000000L;
            }
        } else {
            supportFullDuplexTalk = false;
            halfDuplexTalk = false;
        }
        // The top panel is GONE unless muted is true and streaming is false; in that case
        // speakerOn chooses INVISIBLE or VISIBLE. Example: not streaming, muted, speaker off gives
        // INVISIBLE.
        int topPanelVisibility = (dirtyFlags & 0x30c80L) != 0L ? !muted ? View.GONE : speakerVisibility : 0;
        // notPrivateShare additionally requires brandStreaming; its true bit 0x200000 selects
        // reading watching.
        long privateShareFlags = dirtyFlags & 0x32090L;
        if (privateShareFlags != 0L) {
            if (!brandStreaming) {
                notPrivateShare = false;
            }
            if (privateShareFlags != 0L) {
                dirtyFlags |= notPrivateShare ? 0x200000L : 0x100000L;
            }
        } else {
            notPrivateShare = false;
        }
        boolean recording;
        boolean hasSpeaker;
        boolean micActive;
        boolean notLocked;
        boolean defaultVolume;
        int callPanelVisibility;
        // Runs when any true bit that selects recording, hasSpeaker, micActive, locked, watching
        // or volume is set.
        if ((dirtyFlags & 0x202020a0200000L) != 0L) {
            if ((dirtyFlags & 0x80000000L) != 0L) {
                LiveData<Boolean> viewModelRecording;
                if (viewModel != null) {
                    viewModelRecording = viewModel.getRecording();
                } else {
                    viewModelRecording = null;
                }
                updateLiveDataRegistration(3, viewModelRecording);
                recording = ViewDataBinding.safeUnbox(viewModelRecording != null ? viewModelRecording.getValue() : null);
            } else {
                recording = false;
            }
            if ((dirtyFlags & 0x200000000000L) != 0L) {
                if (viewModel != null) {
                    viewModelDevice = viewModel.getDeviceInfo();
                }
                updateLiveDataRegistration(4, viewModelDevice);
                if (viewModelDevice != null) {
                    device = viewModelDevice.getValue();
                }
                if (device != null) {
                    hasSpeaker = device.hasSpeaker();
                } else {
                    hasSpeaker = false;
                }
            } else {
                hasSpeaker = false;
            }
            if ((dirtyFlags & 0x20000000L) != 0L) {
                LiveData<Boolean> viewModelMicActive;
                if (viewModel != null) {
                    viewModelMicActive = viewModel.getMicActive();
                } else {
                    viewModelMicActive = null;
                }
                updateLiveDataRegistration(5, viewModelMicActive);
                micActive = ViewDataBinding.safeUnbox(viewModelMicActive != null ? viewModelMicActive.getValue() : null);
            } else {
                micActive = false;
            }
            if ((dirtyFlags & 0x2000000000L) != 0L) {
                LiveData<Boolean> viewModelLocked;
                if (viewModel != null) {
                    viewModelLocked = viewModel.getLocked();
                } else {
                    viewModelLocked = null;
                }
                updateLiveDataRegistration(12, viewModelLocked);
                notLocked = !ViewDataBinding.safeUnbox(viewModelLocked != null ? viewModelLocked.getValue() : null);
            } else {
                notLocked = false;
            }
            // Not watching gives INVISIBLE and watching gives 0; the panel can be forced to GONE
            // below.
            long watchingFlags = dirtyFlags & 0x200000L;
            if (watchingFlags != 0L) {
                LiveData<Boolean> viewModelWatching;
                if (viewModel != null) {
                    viewModelWatching = viewModel.getWatching();
                } else {
                    viewModelWatching = null;
                }
                updateLiveDataRegistration(13, viewModelWatching);
                boolean watching = ViewDataBinding.safeUnbox(viewModelWatching != null ? viewModelWatching.getValue() : null);
                if (watchingFlags != 0L) {
                    dirtyFlags |= watching ? 0x8000000000000L : 0x4000000000000L;
                }
                if (!watching) {
                    callPanelVisibility = View.INVISIBLE;
                } else {
                    callPanelVisibility = 0;
                }
            } else {
                callPanelVisibility = 0;
            }
            // Only a volume of exactly 1.0 counts as default; a null value unboxes to 0.0 and does
            // not.
            if ((dirtyFlags & 0x20000000000000L) != 0L) {
                LiveData<Double> volumeData = viewModel != null ? viewModel.getVolume() : viewModelVolume;
                updateLiveDataRegistration(15, volumeData);
                if (ViewDataBinding.safeUnbox(volumeData != null ? volumeData.getValue() : volumeValue) == 1.0) {
                    defaultVolume = true;
                } else {
                    defaultVolume = false;
                }
            } else {
                defaultVolume = false;
            }
        } else {
            callPanelVisibility = 0;
            defaultVolume = false;
            hasSpeaker = false;
            recording = false;
            micActive = false;
            notLocked = false;
        }
        // The call panel is GONE unless a brand matches, streaming is true and the device is not
        // private share. Example: all three hold and watching is false, which gives INVISIBLE.
        if ((dirtyFlags & 0x32090L) != 0L) {
            if (!notPrivateShare) {
                callPanelVisibility = View.GONE;
            }
        } else {
            callPanelVisibility = 0;
        }
        // Mic, record and volume are each enabled only while calling, combined with their own
        // value.
        boolean micEnabled = (dirtyFlags & 0x34020L) != 0L ? !calling ? false : micActive : false;
        boolean recordEnabled;
        if ((dirtyFlags & 0x34008L) != 0L) {
            recordEnabled = !calling ? false : recording;
        } else {
            recordEnabled = false;
        }
        // The rocker is enabled only when streaming, calling and not locked.
        boolean rockerEnabled = (dirtyFlags & 0x350c0L) != 0L ? !streamingCalling ? false : notLocked : false;
        long speakerTalkFlags = dirtyFlags & 0x30090L;
        // hasSpeaker counts only in half-duplex mode; its true bit 0x800000000000 selects reading
        // hasMicrophone.
        if (speakerTalkFlags != 0L) {
            if (!halfDuplexTalk) {
                hasSpeaker = false;
            }
            if (speakerTalkFlags != 0L) {
                dirtyFlags |= hasSpeaker ? 0x800000000000L : 0x400000000000L;
            }
        } else {
            hasSpeaker = false;
        }
        long volumeFlags = dirtyFlags & 0x3c000L;
        boolean volumeEnabled;
        if (volumeFlags != 0L) {
            volumeEnabled = !calling ? false : defaultVolume;
        } else {
            volumeEnabled = false;
        }
        boolean hasMicrophone;
        if ((dirtyFlags & 0x800000000000L) != 0L) {
            LiveData<CameraDevice> deviceData = viewModel != null ? viewModel.getDeviceInfo() : viewModelDevice;
            updateLiveDataRegistration(4, deviceData);
            if (deviceData != null) {
                device = deviceData.getValue();
            }
            if (device != null) {
                hasMicrophone = device.hasMicrophone();
            } else {
                hasMicrophone = false;
            }
        } else {
            hasMicrophone = false;
        }
        long fullTalkFlags = dirtyFlags & 0x30090L;
        // Visible only when streaming in half duplex with both a speaker and a microphone; a null
        // device gives false.
        boolean fullTalkVisible = fullTalkFlags == 0L || !hasSpeaker ? false : hasMicrophone;
        // Each view update below uses the same mask that computed its value, so views whose inputs
        // did not change are not touched.
        if ((dirtyFlags & 0x30100L) != 0L) {
            LiveBindings.setVisibleOrGone(this.topChronometer, connected);
            LiveBindings.setRecordTimer(this.topChronometer, connectedValue, true);
            LiveBindings.setSelectedState(this.imageTopRight, connected);
            LiveBindings.setSelectedState(this.imageBottom, connected);
        }
        if ((dirtyFlags & 0x34008L) != 0L) {
            LiveBindings.setImageEnabled(this.imageTop, recordEnabled);
        }
        if ((dirtyFlags & 0x30001L) != 0L) {
            LiveBindings.setSelectedState(this.imageTop, online);
            LiveBindings.setVisibleOrGone(this.chronometerRight, online);
            LiveBindings.setRecordTimer(this.chronometerRight, online, true);
        }
        if ((dirtyFlags & 0x34000L) != 0L) {
            LiveBindings.setImageEnabled(this.imageBottom, calling);
            LiveBindings.setImageEnabled(this.imageRight, calling);
            this.textPrimary.setEnabled(calling);
            this.textSecondary.setEnabled(calling);
        }
        if (volumeFlags != 0L) {
            LiveBindings.setImageEnabled(this.imageCenter, volumeEnabled);
        }
        if ((dirtyFlags & 0x30004L) != 0L) {
            LiveBindings.setSelectedState(this.imageCenter, hasAlarm);
        }
        if ((dirtyFlags & 0x34020L) != 0L) {
            LiveBindings.setImageEnabled(this.imageSide, micEnabled);
        }
        if ((dirtyFlags & 0x30002L) != 0L) {
            LiveBindings.setSelectedState(this.imageSide, sensor);
            LiveBindings.setVisibleOrGone(this.chronometerLeft, sensor);
            LiveBindings.setRecordTimer(this.chronometerLeft, sensor, true);
        }
        if ((dirtyFlags & 0x30040L) != 0L) {
            LiveBindings.setVisibleOrGone(this.actionButtons, notPaired);
        }
        if ((dirtyFlags & 0x30c80L) != 0L) {
            this.layoutTopPanel.setVisibility(topPanelVisibility);
        }
        if ((dirtyFlags & 0x30080L) != 0L) {
            LiveBindings.setVisibleOrGone(this.layoutPowerPanel, showPowerPanel);
            LiveBindings.setVisibleOrGone(this.rockerView, rockerVisible);
        }
        // AppConfig is not LiveData, so this runs only on a full rebind; setViewModel alone does
        // not refresh it.
        if ((dirtyFlags & 0x20000L) != 0L) {
            LiveBindings.setVisibleOrGone(this.layoutSpeakerPanel, AppConfig.isPrimaryBrand() ? true : AppConfig.isSecondaryBrand());
        }
        if ((dirtyFlags & 0x32090L) != 0L) {
            this.layoutCallPanel.setVisibility(callPanelVisibility);
        }
        if (fullTalkFlags != 0L) {
            // The sensor panel shows when streaming on a full-duplex device, and the alarm panel
            // shows in the half-duplex case with a speaker and a microphone.
            LiveBindings.setVisibleOrGone(this.layoutSensorPanel, supportFullDuplexTalk);
            LiveBindings.setVisibleOrGone(this.layoutAlarmPanel, fullTalkVisible);
        }
        if ((dirtyFlags & 0x350c0L) != 0L) {
            LiveBindings.setRockerEnabledAndPortrait(this.rockerView, rockerEnabled, paired);
        }
        if ((dirtyFlags & 0x30200L) != 0L) {
            // setText(int) treats countLabel as a string resource id, not as text to display.
            this.textPrimary.setText(countLabel);
        }
        if ((dirtyFlags & 0x38000L) != 0L) {
            TextViewBindingAdapter.setText(this.textSecondary, volumeText);
        }
    }
}
