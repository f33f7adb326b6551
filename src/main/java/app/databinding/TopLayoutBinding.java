/*
 * Data-binding base for the top bar. Its bound views are final public fields set once by the
 * constructor, and one LiveViewModel is kept in the protected viewModel field. A subclass
 * implements setViewModel, and getViewModel just reads the field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.priberio.main.widget.ListBellBatteryView;

import app.binding.LiveViewModel;

/**
 * Views and variable of the live screen's top bar (layout nl_top_layout, bound by
 * DeviceDetailBinding): back button, battery, face and setting icons, status row and two texts.
 */
public abstract class TopLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final ImageView batteryStateIcon;
    @NonNull
    public final ImageView faceIcon;
    @NonNull
    public final ListBellBatteryView batteryView;
    @NonNull
    public final LinearLayout statusLayout;
    @NonNull
    public final ImageView settingIcon;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView captionText;
    @Bindable
    protected LiveViewModel viewModel;

    /**
     * This forwards the binding component, the root and the count of locally observed fields to
     * ViewDataBinding, then stores the views in the order given, so callers must pass them in this
     * order.
     */
    protected TopLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backIv, ConstraintLayout layoutRoot, ImageView batteryStateIcon,
        ImageView faceIcon, ListBellBatteryView batteryView, LinearLayout statusLayout,
        ImageView settingIcon, TextView hintText, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIv = backIv;
        this.layoutRoot = layoutRoot;
        this.batteryStateIcon = batteryStateIcon;
        this.faceIcon = faceIcon;
        this.batteryView = batteryView;
        this.statusLayout = statusLayout;
        this.settingIcon = settingIcon;
        this.hintText = hintText;
        this.captionText = captionText;
    }

    public abstract void setViewModel(@Nullable LiveViewModel viewModel);

    @Nullable
    public LiveViewModel getViewModel() {
        // Returns null until a subclass's setViewModel has stored a model.
        return viewModel;
    }
}
