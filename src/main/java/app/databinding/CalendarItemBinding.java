/*
 * Holds the views of a calendar row and a bindable LiveViewModel; a subclass supplies the
 * behaviour. The subclass passes in its views once through the constructor. It then applies the
 * model through setViewModel, which drives the icons' selected and visible states.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.binding.LiveViewModel;

public abstract class CalendarItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final ImageView calendarIcon;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final ImageView midIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView topIcon;

  @Bindable
  protected LiveViewModel mViewModel;

  /**
   * Arguments arrive in a different order from the field declarations, with calendarIcon first and
   * labelView last. Callers must follow this parameter order exactly, because four arguments share
   * the ImageView type and a swap would still compile.
   */
  protected CalendarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView calendarIcon, ImageView midIcon, ImageView bottomIcon, View divider,
      ImageView topIcon, ConstraintLayout rootLayout, TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomIcon = bottomIcon;
    this.calendarIcon = calendarIcon;
    this.divider = divider;
    this.labelView = labelView;
    this.midIcon = midIcon;
    this.rootLayout = rootLayout;
    this.topIcon = topIcon;
  }

  public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
