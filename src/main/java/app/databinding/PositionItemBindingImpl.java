/*
 * Concrete binding for the position item. setText stores the string, marks it dirty and requests a
 * rebind; executeBindings later passes the current text to LiveBindings.setLocalImage for
 * iconView. Two dirty bits are used, 0x1 for a text change and 0x2 for a full invalidate, and
 * either one re-applies the image. The private constructor maps the inflated views into four slots
 * and ends with a full invalidate, so the first pass always runs.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramevex.easelifeEn.R;

import app.binding.LiveBindings;

public class PositionItemBindingImpl extends PositionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by id rather than by binding tag: v_cover fills slot 2 and
        // iv_delete_position fills slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.v_cover, 2);
        sViewsWithIds.put(R.id.iv_delete_position, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public PositionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void setText(@Nullable String Text) {
        this.text = Text;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Property id 3 is the same id setVariable accepts, so setVariable(3, value) and
        // setText(value) behave alike.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setText that arrives during binding
        // sets a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String value = text;
        // 0x3 covers both bits. After invalidateAll the flags are 0x2, so the current text,
        // possibly null, is still passed on.
        if ((dirtyFlags & 0x3L) != 0) {
            LiveBindings.setLocalImage(iconView, value);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. A pending 0x1 is dropped, but 0x2 alone still triggers the
            // image update.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = false;
        if (3 == variableId) {
            setText((String) value);
            handled = true;
        }
        return handled;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private PositionItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[3],
                (ImageView) bindings[1],
                (View) bindings[2]);
        // Clears the binding tags that mapBindings used to locate these views.
        rootLayout.setTag(null);
        iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
