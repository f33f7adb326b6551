/*
 * Holds final references to the views and nested bindings of the live-play screen layout, together
 * with the LiveViewModel the layout is bound to. A subclass builds it through the protected
 * constructor. That constructor receives each view already found in the inflated layout and copies
 * it into the matching public field. The subclass then implements setViewModel. Several fields are
 * bindings of included layouts, and their own views and variables are reached through them.
 * ptzArea, for example, is a PtzPanelBinding with its own setViewModel and its own viewModel
 * field. The view fields are final, so after construction the only state that can change here is
 * mViewModel.
 */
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

public abstract class LivePlayBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ExpandItemBinding bottomBar;
    @NonNull
    public final TextView shareText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView controlsText;
    /**
     * recordTimer, landscapeTimer and portraitTimer are three separate Chronometer instances; starting
     * or stopping one leaves the others as they were.
     */
    @NonNull
    public final Chronometer recordTimer;
    @NonNull
    public final GesturePlayerView playerView;
    @NonNull
    public final ImageView fullscreenIcon;
    @NonNull
    public final ImageView ivLeftArrow;
    @NonNull
    public final TextView speedLabel;
    @NonNull
    public final ImageView rotateIcon;
    @NonNull
    public final LandscapeActionButtonsBinding landscapeActions;
    @NonNull
    public final LinearLayout playbackBar;
    @NonNull
    public final GuideMaskLayout guideMask;
    @NonNull
    public final LiveModeTipView liveTipView;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final LinearLayout timelineLayout;
    @NonNull
    public final DeviceStatusLayoutBinding deviceStatusLayout;
    /**
     * Nested PTZ panel binding whose LiveViewModel lives in PtzPanelBinding.viewModel, a separate
     * field from mViewModel here.
     */
    @NonNull
    public final PtzPanelBinding ptzArea;
    /**
     * The nlPtzArrow* views and the ptzArrow* views further down are two separate groups of four
     * ImageViews. The constructor stores each argument in its own field, so changing one group
     * leaves the other untouched.
     */
    @NonNull
    public final ImageView nlPtzArrowBottom;
    @NonNull
    public final ImageView nlPtzArrowLeft;
    @NonNull
    public final ImageView nlPtzArrowRight;
    @NonNull
    public final ImageView nlPtzArrowTop;
    @NonNull
    public final LinearLayout noVideoLl;
    @NonNull
    public final DeviceDetailLayoutBinding portraitActions;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ImageView ptzArrowBottom;
    @NonNull
    public final ImageView ptzArrowLeft;
    @NonNull
    public final ImageView ptzArrowRight;
    @NonNull
    public final ImageView ptzArrowTop;
    @NonNull
    public final RelativeLayout landscapeControls;
    @NonNull
    public final RelativeLayout portraitControls;
    @NonNull
    public final ConstraintLayout playerContainer;
    @NonNull
    public final RelativeLayout bottomControls;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final ImageView settingsIcon;
    @NonNull
    public final TimelineView timelineView;
    /**
     * The timeline action buttons (layout timeline_action_buttons), bound by CalendarItemBindingImpl.
     */
    @NonNull
    public final CalendarItemBinding timelineActions;
    @NonNull
    public final TopLayoutBinding topLayout;
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final Chronometer landscapeTimer;
    @NonNull
    public final TextView timeLabel;
    @NonNull
    public final Chronometer portraitTimer;
    @NonNull
    public final TextView tipLabel;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final View divider;
    @NonNull
    public final View bottomDivider;
    @Bindable
    protected LiveViewModel mViewModel;

    // ignoredText and ignoredLabel are passed in but not kept as fields
    protected LivePlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView, ExpandItemBinding bottomBar, TextView shareText, TextView tipText,
        TextView controlsText, Chronometer recordTimer, GesturePlayerView playerView,
        ImageView fullscreenIcon, ImageView ivLeftArrow, TextView speedLabel, ImageView rotateIcon,
        LandscapeActionButtonsBinding landscapeActions, LinearLayout playbackBar,
        GuideMaskLayout guideMask, LiveModeTipView liveTipView, LinearLayout actionLayout,
        LinearLayout timelineLayout, DeviceStatusLayoutBinding deviceStatusLayout, PtzPanelBinding ptzArea,
        ImageView nlPtzArrowBottom, ImageView nlPtzArrowLeft, ImageView nlPtzArrowRight, ImageView nlPtzArrowTop,
        TextView ignoredText, LinearLayout noVideoLl, DeviceDetailLayoutBinding portraitActions,
        ProgressBar loadingBar, ImageView ptzArrowBottom, ImageView ptzArrowLeft,
        ImageView ptzArrowRight, ImageView ptzArrowTop, RelativeLayout landscapeControls,
        RelativeLayout portraitControls, ConstraintLayout playerContainer, RelativeLayout bottomControls,
        SmartRefreshLayout refreshLayout, ImageView settingsIcon, TimelineView timelineView,
        CalendarItemBinding timelineActions, TopLayoutBinding topLayout,
        TextView dateLabel, TextView ignoredLabel, Chronometer landscapeTimer, TextView timeLabel,
        Chronometer portraitTimer, TextView tipLabel, TextView hintText, View divider,
        View bottomDivider) {
        // ViewDataBinding must be initialised before any field is assigned. The local field count
        // passed here sizes the slots a subclass uses to observe LiveData or observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Arguments are matched by position, and many neighbours share a type: two groups of four
        // arrow ImageViews, three Chronometers and many TextViews. Swapping two of them at the
        // call site therefore still compiles but wires the wrong view into a field.
        this.recyclerView = recyclerView;
        this.bottomBar = bottomBar;
        this.shareText = shareText;
        this.tipText = tipText;
        this.controlsText = controlsText;
        this.recordTimer = recordTimer;
        this.playerView = playerView;
        this.fullscreenIcon = fullscreenIcon;
        this.ivLeftArrow = ivLeftArrow;
        this.speedLabel = speedLabel;
        this.rotateIcon = rotateIcon;
        this.landscapeActions = landscapeActions;
        this.playbackBar = playbackBar;
        this.guideMask = guideMask;
        this.liveTipView = liveTipView;
        this.actionLayout = actionLayout;
        this.timelineLayout = timelineLayout;
        this.deviceStatusLayout = deviceStatusLayout;
        this.ptzArea = ptzArea;
        this.nlPtzArrowBottom = nlPtzArrowBottom;
        this.nlPtzArrowLeft = nlPtzArrowLeft;
        this.nlPtzArrowRight = nlPtzArrowRight;
        this.nlPtzArrowTop = nlPtzArrowTop;
        this.noVideoLl = noVideoLl;
        this.portraitActions = portraitActions;
        this.loadingBar = loadingBar;
        this.ptzArrowBottom = ptzArrowBottom;
        this.ptzArrowLeft = ptzArrowLeft;
        this.ptzArrowRight = ptzArrowRight;
        this.ptzArrowTop = ptzArrowTop;
        this.landscapeControls = landscapeControls;
        this.portraitControls = portraitControls;
        this.playerContainer = playerContainer;
        this.bottomControls = bottomControls;
        this.refreshLayout = refreshLayout;
        this.settingsIcon = settingsIcon;
        this.timelineView = timelineView;
        this.timelineActions = timelineActions;
        this.topLayout = topLayout;
        this.dateLabel = dateLabel;
        this.landscapeTimer = landscapeTimer;
        this.timeLabel = timeLabel;
        this.portraitTimer = portraitTimer;
        this.tipLabel = tipLabel;
        this.hintText = hintText;
        this.divider = divider;
        this.bottomDivider = bottomDivider;
    }

    public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
