/*
 * Abstract binding for the device status panel. It exposes the top and bottom rows, the content
 * ConstraintLayout and a divider as public views. It holds a LiveViewModel that subclasses such as
 * DeviceStatusLayoutBindingImpl read in their rebind passes.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.binding.LiveViewModel;

public abstract class DeviceStatusLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final View divider;
  @NonNull
  public final LinearLayout topLayout;
  /**
   * Set only through setViewModel; the subclass reads it at the start of each executeBindings
   * pass.
   */
  @Bindable
  protected LiveViewModel mViewModel;

  protected DeviceStatusLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, LinearLayout topLayout, ConstraintLayout contentLayout,
      TextView statusText, TextView tipText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    // The two status text views are accepted but not stored as fields.
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
