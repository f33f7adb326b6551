/*
 * Abstract binding for a device detail layout that carries a LiveViewModel. The constructor stores
 * the title, icon, action, content and root views as public fields. The view model sits in a
 * @Bindable field that subclasses set through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.binding.LiveViewModel;

public abstract class DeviceDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView actionIcon;
  @NonNull
  public final ImageView closeIcon;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final RelativeLayout rootLayout;
  /**
   * Subclasses assign this in setViewModel. It is protected, so callers outside the package go
   * through the setter.
   */
  @Bindable
  protected LiveViewModel mViewModel;
  @NonNull
  public final TextView titleView;

  protected DeviceDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView statusIcon, ImageView iconView, ImageView actionIcon,
      LinearLayout contentLayout, ImageView menuIcon, RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.actionIcon = actionIcon;
    this.contentLayout = contentLayout;
    // closeIcon is filled from the menuIcon argument. statusIcon is accepted but not stored.
    this.closeIcon = menuIcon;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
