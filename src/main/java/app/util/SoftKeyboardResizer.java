/*
 * Resizes a content view so it fits above the soft keyboard. attach registers a global-layout
 * listener. On each layout pass, the visible window height is compared with the previous one. When
 * it changes, the view's layout height is set either to the visible area or back to the largest
 * height the view has had.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SoftKeyboardResizer {
    private View contentView;
    private ViewGroup.LayoutParams layoutParams;
    private int lastVisibleHeight;
    /**
     * Largest measured height of the view seen so far; it restores the size when the keyboard
     * hides.
     */
    private int maxHeight;

    private SoftKeyboardResizer(View view) {
        this.contentView = view;
        if (this.contentView != null) {
            this.contentView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            SoftKeyboardResizer.this.adjustLayoutForKeyboard();
                        }
                    });
            this.layoutParams = this.contentView.getLayoutParams();
        }
    }

    public static void attach(View view) {
        new SoftKeyboardResizer(view);
    }

    private int computeVisibleHeight() {
        Rect screenRect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(screenRect);
        return screenRect.bottom - screenRect.top;
    }

    private void adjustLayoutForKeyboard() {
        int rootViewMeasuredHeight = this.contentView.getHeight();
        if (this.maxHeight < rootViewMeasuredHeight) {
            this.maxHeight = rootViewMeasuredHeight;
        }
        if (this.layoutParams != null) {
            int visibleHeight = computeVisibleHeight();
            // On the first pass lastVisibleHeight is 0, so that pass only records the height and
            // nothing is resized until a later change.
            if (visibleHeight != this.lastVisibleHeight && this.lastVisibleHeight != 0) {
                int rootScreenHeight = this.contentView.getRootView().getHeight();
                int heightBlockedByKeyboard = rootScreenHeight - visibleHeight;
                // The keyboard counts as shown when it covers more than a quarter of the root
                // height. For example, with a root of 2000 and a visible height of 1200, 800 is
                // blocked, which is over 500, so the height becomes 1200. With a visible height of
                // 1900, only 100 is blocked, so the height goes back to maxHeight.
                if (heightBlockedByKeyboard > rootScreenHeight / 4) {
                    this.layoutParams.height = rootScreenHeight - heightBlockedByKeyboard;
                } else {
                    this.layoutParams.height = this.maxHeight;
                }
                this.contentView.requestLayout();
            }
            this.lastVisibleHeight = visibleHeight;
        }
    }
}
