// Stand-in for androidx.databinding:databinding-runtime's DataBinderMapper (not served by Maven Central).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a layout (by resource id or root tag) to the binding class generated for it. */
public abstract class DataBinderMapper {

    /** Binding for a layout inflated as one root view, or null if this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** Binding for a layout whose root is a merge of several views, or null. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** Layout resource id for a root tag of the form "layout/name_0", or 0. */
    public abstract int getLayoutId(String tag);

    /** Name of a bindable property id, or null. */
    public abstract String convertBrIdToString(int id);

    /** Mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
