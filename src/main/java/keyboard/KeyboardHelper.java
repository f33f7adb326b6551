package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells an activity when the soft keyboard shows or hides, judged from how much of the window's
 * height the visible frame loses (more than a quarter of the screen counts as a keyboard).
 */
public final class KeyboardHelper {

    public interface KeyboardCallback {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int lastKeyboardHeight);
    }

    private KeyboardHelper() {
    }

    public static void setCallback(Activity activity, final KeyboardCallback callback) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private int keyboardHeight;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int height = screenHeight - visible.bottom;
                boolean shown = height > screenHeight / 4;
                if (shown && height != keyboardHeight) {
                    keyboardHeight = height;
                    callback.onKeyboardShown(height);
                } else if (!shown && keyboardHeight > 0) {
                    int last = keyboardHeight;
                    keyboardHeight = 0;
                    callback.onKeyboardHidden(last);
                }
            }
        });
    }
}
