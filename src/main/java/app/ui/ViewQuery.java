package app.ui;

import android.view.View;
import android.widget.TextView;

import calendar.ItemData;

/**
 * Interface for querying text views from a view.
 */
public interface ViewQuery {
    /**
     * Implementations choose which text views inside view are matched to data.
     */
    TextView[] findTextViews(View view, ItemData data);
}
