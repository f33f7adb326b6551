/*
 * Holds the RecyclerView of the speed_view layout. Its static inflate methods create the layout
 * and its binding in one call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevex.easelifeEn.R;

public abstract class SpeedViewBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected SpeedViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static SpeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SpeedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates speed_view through the data binding runtime. root supplies layout parameters and
    // receives the view only if attachToRoot is true.
    return ViewDataBinding.<SpeedViewBinding>inflateInternal(inflater, R.layout.speed_view, root, attachToRoot, component);
  }
}
