package app.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.newlive.widget.GesturePlayerView;
import com.priberio.main.newlive.widget.TimelineView;
import com.example.layout.guideMaskLayout.GuideMaskLayout;
import com.example.widget.LiveModeTipView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.binding.LiveViewModel;

/**
 * Abstract holder for this layout's views and its LiveViewModel variable. Every field is final and
 * assigned once in the constructor.
 */
public abstract class LivePlayBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * This is a child binding object rather than a view; its views are reached through its own
     * fields.
     */
    @NonNull
    public final ExpandItemBinding includeTop;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView statusText;
    /**
     * elapsedTimer, recordTimer and liveTimer are three separate Chronometer instances; starting
     * or stopping one leaves the others as they were.
     */
    @NonNull
    public final Chronometer elapsedTimer;
    @NonNull
    public final GesturePlayerView playerView;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final ImageView muteIcon;
    @NonNull
    public final TextView liveText;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final LandscapeActionButtonsBinding bottomBar;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final GuideMaskLayout guideMask;
    @NonNull
    public final LiveModeTipView liveTipView;
    @NonNull
    public final LinearLayout leftPanel;
    @NonNull
    public final LinearLayout rightPanel;
    @NonNull
    public final DeviceStatusLayoutBinding panelBinding;
    /**
     * A PtzPanelBinding keeps its own LiveViewModel variable, set through its own setViewModel.
     */
    @NonNull
    public final PtzPanelBinding ptzPanel;
    @NonNull
    public final ImageView snapIcon;
    @NonNull
    public final ImageView recordIcon;
    @NonNull
    public final ImageView fullscreenIcon;
    @NonNull
    public final ImageView zoomIcon;
    @NonNull
    public final LinearLayout bottomPanel;
    @NonNull
    public final DeviceDetailLayoutBinding listBinding;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ImageView ptzIcon;
    @NonNull
    public final ImageView micIcon;
    @NonNull
    public final ImageView speakerIcon;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final RelativeLayout topBar;
    @NonNull
    public final RelativeLayout centerBar;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RelativeLayout infoBar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final TimelineView timelineView;
    /**
     * Despite its name, this field is a CalendarItemBinding.
     */
    @NonNull
    public final CalendarItemBinding positionBinding;
    /**
     * Despite its name, this field is a TopLayoutBinding; the PtzPanelBinding is ptzPanel.
     */
    @NonNull
    public final TopLayoutBinding ptzBinding;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final Chronometer recordTimer;
    @NonNull
    public final TextView timeLabel;
    @NonNull
    public final Chronometer liveTimer;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    /**
     * Null until the subclass's setViewModel runs.
     */
    @Bindable
    protected LiveViewModel viewModel;

    // ignoredText and ignoredLabel are passed in but not kept as fields
    protected LivePlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, ExpandItemBinding includeTop, TextView titleText, TextView nameText,
        TextView statusText, Chronometer elapsedTimer, GesturePlayerView playerView,
        ImageView backIcon, ImageView muteIcon, TextView liveText, ImageView shareIcon,
        LandscapeActionButtonsBinding bottomBar, LinearLayout controlsLayout,
        GuideMaskLayout guideMask, LiveModeTipView liveTipView, LinearLayout leftPanel,
        LinearLayout rightPanel, DeviceStatusLayoutBinding panelBinding, PtzPanelBinding ptzPanel,
        ImageView snapIcon, ImageView recordIcon, ImageView fullscreenIcon, ImageView zoomIcon,
        TextView ignoredText, LinearLayout bottomPanel, DeviceDetailLayoutBinding listBinding,
        ProgressBar loadingBar, ImageView ptzIcon, ImageView micIcon,
        ImageView speakerIcon, ImageView closeIcon, RelativeLayout topBar,
        RelativeLayout centerBar, ConstraintLayout rootLayout, RelativeLayout infoBar,
        SmartRefreshLayout refreshLayout, ImageView settingsIcon, TimelineView timelineView,
        CalendarItemBinding positionBinding, TopLayoutBinding ptzBinding,
        TextView durationText, TextView ignoredLabel, Chronometer recordTimer, TextView timeLabel,
        Chronometer liveTimer, TextView timeText, TextView hintText, View topDivider,
        View bottomDivider) {
        // The views arrive by position, so the argument order must match the order the subclass
        // passes them in. Many share the TextView or ImageView type, so a swap compiles and binds
        // the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.includeTop = includeTop;
        this.titleText = titleText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.elapsedTimer = elapsedTimer;
        this.playerView = playerView;
        this.backIcon = backIcon;
        this.muteIcon = muteIcon;
        this.liveText = liveText;
        this.shareIcon = shareIcon;
        this.bottomBar = bottomBar;
        this.controlsLayout = controlsLayout;
        this.guideMask = guideMask;
        this.liveTipView = liveTipView;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.panelBinding = panelBinding;
        this.ptzPanel = ptzPanel;
        this.snapIcon = snapIcon;
        this.recordIcon = recordIcon;
        this.fullscreenIcon = fullscreenIcon;
        this.zoomIcon = zoomIcon;
        this.bottomPanel = bottomPanel;
        this.listBinding = listBinding;
        this.loadingBar = loadingBar;
        this.ptzIcon = ptzIcon;
        this.micIcon = micIcon;
        this.speakerIcon = speakerIcon;
        this.closeIcon = closeIcon;
        this.topBar = topBar;
        this.centerBar = centerBar;
        this.rootLayout = rootLayout;
        this.infoBar = infoBar;
        this.refreshLayout = refreshLayout;
        this.settingsIcon = settingsIcon;
        this.timelineView = timelineView;
        this.positionBinding = positionBinding;
        this.ptzBinding = ptzBinding;
        this.durationText = durationText;
        this.recordTimer = recordTimer;
        this.timeLabel = timeLabel;
        this.liveTimer = liveTimer;
        this.timeText = timeText;
        this.hintText = hintText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Accepts null, so expressions bound to the view model must handle its absence.
     */
    public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
