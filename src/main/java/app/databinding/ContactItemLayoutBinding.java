/*
 * Abstract binding for a contact list row. Of its three view arguments, only label is kept, as a
 * public field; nameTv and numberTv are not stored.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContactItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final View label;

  protected ContactItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View label, TextView nameTv, TextView numberTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
