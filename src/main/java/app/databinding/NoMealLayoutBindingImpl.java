/*
 * Concrete FootNoMealBinding for the no-meal footer layout, with no binding expressions. The
 * static table places no_meal_ll, tv_no_meal_tip and meal_tv at slots 1 to 3 of the array that
 * mapBindings builds. The private constructor casts those slots and passes them to
 * FootNoMealBinding. The remaining overrides keep a one-bit dirty flag: invalidateAll raises it
 * and executeBindings lowers it without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dramevex.easelifeEn.R;

public class NoMealLayoutBindingImpl extends FootNoMealBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is kept for the root RelativeLayout, and these three ids follow it in slots 1 to
        // 3.
        sViewsWithIds.put(R.id.no_meal_ll, 1);
        sViewsWithIds.put(R.id.tv_no_meal_tip, 2);
        sViewsWithIds.put(R.id.meal_tv, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NoMealLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the root plus three mapped views, and it must cover the highest slot used in the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NoMealLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are the meal text from slot 3, the LinearLayout from slot 1 and the tip
        // text from slot 2, in the order FootNoMealBinding's constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root's tag is cleared first, then setRootTag attaches this binding to it.
        // invalidateAll queues the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single full-invalidation bit, and hasPendingBindings reports true
                // while it is set.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The value is not stored anywhere; the result is true for every id.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered, so this returns false and never schedules a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to evaluate, a pass only clears the flag under the lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
