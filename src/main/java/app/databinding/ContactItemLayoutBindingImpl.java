/*
 * Concrete binding for the contact row layout, which has no data expressions. The static table
 * places number_tv, name_tv and label at slots 1 to 3 of the array that mapBindings builds. The
 * constructor passes these slots to ContactItemLayoutBinding, which keeps only label. Rebinding is
 * a flag cycle in which invalidateAll sets bit 0x1 and executeBindings clears it without touching
 * a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.dramevex.easelifeEn.R;

public class ContactItemLayoutBindingImpl extends ContactItemLayoutBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here do not follow the constructor's argument order: number_tv is 1 and name_tv
    // is 2.
    sViewsWithIds.put(R.id.number_tv, 1);
    sViewsWithIds.put(R.id.name_tv, 2);
    sViewsWithIds.put(R.id.label, 3);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ContactItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ContactItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments go in as label (slot 3), nameTv (slot 2) and numberTv (slot 1), so reordering the
    // table above means swapping these indices.
    super(bindingComponent, root, 0, (View) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Slot 0 is the root LinearLayout. Its tag is cleared before setRootTag attaches this binding
    // to the root.
    this.mboundView0.setTag(null);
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
    boolean variableSet = true;
    // Every id reports true, although the value is not kept.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No expressions exist, so a pass consists only of resetting the flags.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
