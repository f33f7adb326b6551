/*
 * Abstract binding for the no_data layout, with no exposed views or variables. Both inflate
 * overloads load that layout through ViewDataBinding.inflateInternal and cast the result to this
 * type; the three-argument form uses DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dramevex.easelifeEn.R;

public abstract class NoDataBinding extends ViewDataBinding {
    protected NoDataBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static NoDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws if the binding built for no_data is not a NoDataBinding.
        return (NoDataBinding) ViewDataBinding.inflateInternal(inflater, R.layout.no_data, root, attachToRoot, component);
    }
}
