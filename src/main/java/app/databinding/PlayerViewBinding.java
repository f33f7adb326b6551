/*
 * Holds the views of a player layout built around a CLXPlayerView, with a top bar and a control
 * bar, and the OneCallModel bound to it. The protected constructor receives views already found in
 * the inflated layout and stores each in its final field. A subclass implements setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.v2.nhe.player.CLXPlayerView;

import app.ring.OneCallModel;

public abstract class PlayerViewBinding extends ViewDataBinding {
    @NonNull
    public final CLXPlayerView playerView;
    @NonNull
    public final TextView bufferText;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final ImageView snapshotIcon;
    @NonNull
    public final LinearLayout controlBar;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final LinearLayout topBar;
    @NonNull
    public final ImageView fullscreenIcon;
    @NonNull
    public final TextView liveText;
    @NonNull
    public final TextView statusText;
    /**
     * This field is named viewModel, not mViewModel as in LivePlayBinding, so subclasses read and
     * write it under this name.
     */
    @Bindable
    protected OneCallModel viewModel;

    /**
     * Parameters must follow the field order. snapshotIcon, backIcon and fullscreenIcon are all
     * ImageViews, so a swap at the call site still compiles.
     */
    protected PlayerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CLXPlayerView playerView, TextView bufferText, ProgressBar loadingBar,
        ImageView snapshotIcon, LinearLayout controlBar, TextView timeText, TextView nameText,
        ImageView backIcon, LinearLayout topBar, ImageView fullscreenIcon, TextView liveText,
        TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playerView = playerView;
        this.bufferText = bufferText;
        this.loadingBar = loadingBar;
        this.snapshotIcon = snapshotIcon;
        this.controlBar = controlBar;
        this.timeText = timeText;
        this.nameText = nameText;
        this.backIcon = backIcon;
        this.topBar = topBar;
        this.fullscreenIcon = fullscreenIcon;
        this.liveText = liveText;
        this.statusText = statusText;
    }

    public abstract void setViewModel(@Nullable OneCallModel viewModel);
}
