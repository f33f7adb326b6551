/*
 * Adapts a View click into a ClickHandler call carrying the position fixed at construction, so one
 * handler can tell several listeners apart by position.
 */
package listener;

import android.view.View;

public final class ClickListenerImpl implements View.OnClickListener {
    final ClickHandler handler;
    final int position;

    public ClickListenerImpl(ClickHandler handler, int position) {
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        handler.onItemClick(position,view);
    }

    public interface ClickHandler {
        void onItemClick(int pos, View view);
    }
}
