/*
 * Holds the views of an expandable section and a bindable LiveViewModel. The views are a header
 * with arrow and expand icons, an expandable layout and seven row containers, all fixed once
 * through the constructor. A subclass decides through setViewModel how the model reaches these
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.priberio.main.newlive.widget.UMExpandLayout;

import app.binding.LiveViewModel;

public abstract class ExpandItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final UMExpandLayout expandLayout;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout seventhRow;

  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final LinearLayout thirdRow;

  @Bindable
  protected LiveViewModel mViewModel;

  /**
   * Parameter order differs from field order: firstRow comes second, and expandLayout precedes
   * expandIcon. Most parameters are LinearLayouts, so a caller that swaps two rows still compiles;
   * follow this order exactly.
   */
  protected ExpandItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIcon, LinearLayout firstRow, UMExpandLayout expandLayout, ImageView expandIcon,
      LinearLayout fifthRow, LinearLayout fourthRow, LinearLayout headerLayout,
      LinearLayout secondRow, LinearLayout seventhRow, LinearLayout sixthRow,
      LinearLayout thirdRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.firstRow = firstRow;
    this.expandIcon = expandIcon;
    this.expandLayout = expandLayout;
    this.fifthRow = fifthRow;
    this.fourthRow = fourthRow;
    this.headerLayout = headerLayout;
    this.secondRow = secondRow;
    this.seventhRow = seventhRow;
    this.sixthRow = sixthRow;
    this.thirdRow = thirdRow;
  }

  public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
