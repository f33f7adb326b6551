/*
 * Abstract data-binding base for the cancel-account screen. Its constructor takes a button and two
 * text views but passes only the binding component, root and field count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CancelAccountLayoutBinding extends ViewDataBinding {

  protected CancelAccountLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancelAccount, TextView tvCurrentAccount, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
