/*
 * Data-binding base for a landscape layout of action buttons. It holds each bound view as a final
 * public field, set once by the constructor, and keeps one LiveViewModel variable. A subclass
 * supplies setViewModel, and getViewModel only returns mViewModel, so it reflects whatever that
 * setter stores there.
 */
package app.databinding;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.priberio.main.widget.RockerView;

import app.binding.LiveViewModel;

/**
 * Views and variable of the live screen's landscape action buttons (layout
 * nl_landscape_action_buttons_layout, bound by DevicePanelBinding).
 */
public abstract class LandscapeActionButtonsBinding extends ViewDataBinding {
    @NonNull
    public final Chronometer topChronometer;
    @NonNull
    public final ConstraintLayout clActionButtons;
    @NonNull
    public final ImageView imageTop;
    @NonNull
    public final ImageView imageTopRight;
    @NonNull
    public final ImageView imageBottom;
    @NonNull
    public final ImageView imageCenter;
    @NonNull
    public final ImageView imageSide;
    @NonNull
    public final ConstraintLayout actionButtons;
    @NonNull
    public final Chronometer chronometerLeft;
    @NonNull
    public final Chronometer chronometerRight;
    @NonNull
    public final ImageView imageRight;
    @NonNull
    public final RockerView rockerView;
    @NonNull
    public final TextView textPrimary;
    @NonNull
    public final TextView textSecondary;
    @Bindable
    protected LiveViewModel mViewModel;

    /**
     * The views arrive already looked up and cast. The constructor only forwards the binding
     * component, the root and the local field count to ViewDataBinding, then stores each view, so
     * the argument order must match the field each one fills.
     */
    protected LandscapeActionButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Chronometer topChronometer, ConstraintLayout clActionButtons, ImageView imageTop,
        ImageView imageTopRight, ImageView imageBottom, ImageView imageCenter, ImageView imageSide,
        ConstraintLayout actionButtons, Chronometer chronometerLeft, Chronometer chronometerRight,
        ImageView imageRight, RockerView rockerView, TextView textPrimary, TextView textSecondary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topChronometer = topChronometer;
        this.clActionButtons = clActionButtons;
        this.imageTop = imageTop;
        this.imageTopRight = imageTopRight;
        this.imageBottom = imageBottom;
        this.imageCenter = imageCenter;
        this.imageSide = imageSide;
        this.actionButtons = actionButtons;
        this.chronometerLeft = chronometerLeft;
        this.chronometerRight = chronometerRight;
        this.imageRight = imageRight;
        this.rockerView = rockerView;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }

    /**
     * This is left abstract: storing the model and scheduling a rebind are up to the concrete
     * binding.
     */
    public abstract void setViewModel(@Nullable LiveViewModel viewModel);

    @Nullable
    public LiveViewModel getViewModel() {
        return mViewModel;
    }
}
