/*
 * A full-screen popup base class. On Android N and later it resizes itself before dropping down,
 * so it fills the space from the anchor's bottom to the bottom of the screen. The bottom edge
 * comes from display metrics when the soft keyboard appears shown, and from the real screen height
 * otherwise. Keyboard detection compares the activity window's visible frame against the display
 * height minus the status bar.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dramevex.easelifeEn.R;

public class BasePopupWindow extends PopupWindow {
    private Display display;
    private WindowManager windowManager;
    private Activity activity;

    public BasePopupWindow(Activity activity) {
        // With a null or finishing activity nothing is set up: activity, windowManager and display
        // stay null. In that case isKeyboardShown returns false and getScreenHeight falls back to
        // system metrics.
        if(activity != null && !activity.isFinishing()) {
            this.activity = activity;
            setFocusable(true);
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            display = windowManager.getDefaultDisplay();
            setWidth(display.getWidth());
            setHeight(display.getHeight());
            // Gives the window an empty background drawable. Together with setOutsideTouchable,
            // this lets touches outside the popup close it.
            setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
            setOutsideTouchable(true);
            setAnimationStyle(R.style.MessagePopupWindowAnim);
        }
    }

    public int getScreenHeight() {
        if (windowManager == null) {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        Point point = new Point();
        // getRealSize, available from API 17, includes system decorations such as the navigation
        // bar. Older devices report only the usable size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name. getDimensionPixelSize throws
        // Resources.NotFoundException if the returned id is 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public boolean isKeyboardShown() {
        if (activity == null) return false;

        Rect rect = new Rect();
        try {
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }


        /**
         * Status bar height **/
        int statusBarHeight = getStatusBarHeight(activity);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        int screenHeight = size.y;

        //use screen height to subtract status bar height and the visible frame height
        int softKeyboardHeight = screenHeight - statusBarHeight - rect.height();

        if (softKeyboardHeight == 0) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = 0;
            if(isKeyboardShown()) {
                DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
                height = metrics.heightPixels;
                // Example: a metrics height of 1280 and an anchor bottom of 300 give a popup 980
                // pixels tall.
                height = height - visibleFrame.bottom;
            } else {
                int h = getScreenHeight();
                height = h - visibleFrame.bottom;
            }
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = 0;
            if(isKeyboardShown()) {
                DisplayMetrics metrics = anchor.getResources().getDisplayMetrics();
                height = metrics.heightPixels;
                height = height - visibleFrame.bottom;
            } else {
                int h = getScreenHeight();
                height = h - visibleFrame.bottom;
            }
            setHeight(height);
        }
        super.showAsDropDown(anchor, 0, 0);
    }
}
