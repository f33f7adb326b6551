/*
 * Provides typed access to the three views of the all_event_footer layout (a LinearLayout, a
 * TextView and a divider View) and inflates that layout into a binding. Both inflate overloads end
 * in ViewDataBinding.inflateInternal; the shorter one passes the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevex.easelifeEn.R;

/**
 * Abstract so that the data binding library can supply the concrete subclass that inflateInternal
 * returns.
 */
public abstract class EventFooterBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView label;
    @NonNull
    public final View divider;

    /**
     * The three views are handed over already found in the inflated hierarchy, and the fields keep
     * them for the binding's lifetime.
     */
    protected EventFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 LinearLayout footerLayout, TextView label, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerLayout = footerLayout;
        this.label = label;
        this.divider = divider;
    }


    /**
     * Uses DataBindingUtil's default component, so callers that need no custom component can use
     * this overload.
     */
    @NonNull
    public static EventFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EventFooterBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if all_event_footer is a data binding layout whose binding class
        // extends this type; otherwise it throws ClassCastException.
        return (EventFooterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.all_event_footer,
                root, attachToRoot, bindingComponent);
    }

}
