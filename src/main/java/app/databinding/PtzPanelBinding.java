/*
 * Base binding for the PTZ panel layout. It holds the panel's root, cover, position list, rocker
 * control and action text, plus the LiveViewModel it is bound to. PtzPanelBindingImpl fills these
 * views and implements setViewModel; LivePlayBinding reaches this binding through its ptzArea
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.widget.RockerView;

import app.binding.LiveViewModel;

public abstract class PtzPanelBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View coverView;
    @NonNull
    public final RecyclerView positionList;
    @NonNull
    public final RockerView rockerView;
    @NonNull
    public final TextView actionText;
    @Bindable
    protected LiveViewModel viewModel;

    /**
     * Views must arrive in field order; PtzPanelBindingImpl passes binding slots 3, 5, 6, 2 and 4.
     */
    protected PtzPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, View coverView, RecyclerView positionList,
        RockerView rockerView, TextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.coverView = coverView;
        this.positionList = positionList;
        this.rockerView = rockerView;
        this.actionText = actionText;
    }

    public abstract void setViewModel(@Nullable LiveViewModel viewModel);
}
