package app.ui.holder;

import android.content.Context;
import android.view.View;

/**
 * createView builds the view. bindView gets a context, the page position and one item of type T,
 * but no view argument.
 */
public interface ViewBinder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
