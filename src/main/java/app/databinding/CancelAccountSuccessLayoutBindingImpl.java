/*
 * Concrete binding for the cancel-account success layout, with no expressions to evaluate. The
 * static id table and mapBindings fill a four-slot array, and the private constructor passes the
 * button and two text views from it to the abstract base. The dirty-flag methods then run rebind
 * passes that only reset mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.dramevex.easelifeEn.R;

public class CancelAccountSuccessLayoutBindingImpl extends CancelAccountSuccessLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The three ids take slots 1 to 3, and slot 0 is the root ConstraintLayout. The casts in the
    // private constructor depend on this numbering.
    sViewsWithIds.put(R.id.tv_cancel_account_success, 1);
    sViewsWithIds.put(R.id.tv_cancel_account_success_tips, 2);
    sViewsWithIds.put(R.id.btn_cancel_account_ok, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public CancelAccountSuccessLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four slots cover the root and the three views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CancelAccountSuccessLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields are declared, so onFieldChange is never reached through a
    // registration. The button comes from slot 3, and the success text and tips text from slots 1
    // and 2.
    super(bindingComponent, root, 0, (Button) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Setting 0x1 makes hasPendingBindings true until executeBindings runs and zeroes the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, nothing here requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
