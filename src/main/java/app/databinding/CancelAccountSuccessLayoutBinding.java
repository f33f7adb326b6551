/*
 * Abstract data-binding base for the cancel-account success screen. It accepts an OK button and
 * two text views but stores none of them, forwarding only the component, root and field count.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CancelAccountSuccessLayoutBinding extends ViewDataBinding {

  protected CancelAccountSuccessLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancelAccountOk, TextView tvCancelAccountSuccess,
      TextView tvCancelAccountSuccessTips) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
