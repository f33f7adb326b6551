/*
 * Base binding for a position item: it keeps four view references and a @Bindable text value.
 * PositionItemBindingImpl supplies setText and applies the text to iconView.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PositionItemBinding extends ViewDataBinding {

    /** 根布局 */
    @NonNull
    public final ConstraintLayout rootLayout;

    /** 遮罩封面 */
    @NonNull
    public final android.view.View coverView;

    /** 图标视图 */
    @NonNull
    public final ImageView iconView;

    /** 删除图标 */
    @NonNull
    public final ImageView deleteView;

    /**
     * Views arrive in the order rootLayout, deleteView, iconView, coverView, which differs from
     * the field order. PositionItemBindingImpl passes binding slots 0, 3, 1 and 2 in that order.
     */
    protected PositionItemBinding(Object bindings, View root, int variableCount,
                                  ConstraintLayout rootLayout,
                                  ImageView deleteView,
                                  ImageView iconView,
                                  android.view.View coverView) {
        super(bindings, root, variableCount);
        this.rootLayout = rootLayout;
        this.deleteView = deleteView;
        this.iconView = iconView;
        this.coverView = coverView;
    }

    @Bindable
    protected String text;

    public abstract void setText(@Nullable String value);

    // ===== Getters =====
    @Nullable
    public String getText() {
        return text;
    }
}
