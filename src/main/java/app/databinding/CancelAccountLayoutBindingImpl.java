/*
 * Concrete binding for the cancel-account layout, with no binding expressions. The static table
 * assigns three view ids to slots in a bindings array, and the public constructor fills that array
 * through mapBindings. The private constructor then casts the slots and hands them to the abstract
 * base. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags: setting it
 * schedules a pass, and clearing it is the whole pass.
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

public class CancelAccountLayoutBindingImpl extends CancelAccountLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is kept for the root ConstraintLayout, so the ids take slots 1 to 3, which the
    // private constructor's casts rely on.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_current_account, 1);
    sViewsWithIds.put(R.id.tv_tips, 2);
    sViewsWithIds.put(R.id.btn_cancel_account, 3);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public CancelAccountLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 4 covers the root plus the three mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CancelAccountLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 3 is cast to the button and slots 1 and 2 to the text views, so changing a put call
    // above means changing these casts too.
    super(bindingComponent, root, 0, (Button) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag ties this binding to the root view. invalidateAll then sets flag 0x1 for a first
    // pass that only clears it again.
    setRootTag(root);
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
    // The value is not stored, and every id reports true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
