package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.priberio.main.newlive.widget.UMExpandLayout;

import app.binding.LiveViewModel;

/**
 * Binds the player's bottom bar (layout player_bottom_bar): a header with its arrow and expand
 * icons, the expand layout and seven rows, all tagged binding_1 to binding_11. The view model is
 * held for the rows; no expression of this layout reads it, so there is nothing to observe.
 */
public class LiveViewBinding extends ExpandItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public LiveViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, 1 to 11 the tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LiveViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[5]
            , (UMExpandLayout) bindings[4]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[7]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.arrowIcon.setTag(null);
        this.firstRow.setTag(null);
        this.expandLayout.setTag(null);
        this.expandIcon.setTag(null);
        this.fifthRow.setTag(null);
        this.fourthRow.setTag(null);
        this.headerLayout.setTag(null);
        this.secondRow.setTag(null);
        this.seventhRow.setTag(null);
        this.sixthRow.setTag(null);
        this.thirdRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 2 is the id of viewModel (BR "livemodel"), as in the other live bindings.
        if (2 == variableId) {
            setViewModel((LiveViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LiveViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
