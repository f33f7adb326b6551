/*
 * Holds the no-meal footer's content layout, action text and message text. Its static methods
 * inflate that layout through the data binding runtime and return the matching binding in one
 * call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevex.easelifeEn.R;

public abstract class FootNoMealBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView actionView;

  @NonNull
  public final TextView messageView;

  /**
   * noMealContact becomes actionView, noMealLayout becomes contentLayout and noMealMsg becomes
   * messageView.
   */
  protected FootNoMealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView noMealContact, LinearLayout noMealLayout, TextView noMealMsg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = noMealLayout;
    this.actionView = noMealContact;
    this.messageView = noMealMsg;
  }

  @NonNull
  public static FootNoMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component held by DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FootNoMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates foot_no_meal and returns its binding. The view is attached to root
    // only when attachToRoot is true.
    return ViewDataBinding.<FootNoMealBinding>inflateInternal(inflater, R.layout.foot_no_meal, root, attachToRoot, component);
  }
}
