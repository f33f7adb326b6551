/*
 * Abstract binding for the audio_response layout that exposes the layout's RecyclerView as a
 * public final field. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.audio_response and cast the result to this type, so a subclass such as
 * RecyclerViewBinding fills in the view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dramevex.easelifeEn.R;

public abstract class AudioResponseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    protected AudioResponseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static AudioResponseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's process-wide default component, which is null unless one has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AudioResponseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (AudioResponseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.audio_response, root, attachToRoot, component);
    }
}
