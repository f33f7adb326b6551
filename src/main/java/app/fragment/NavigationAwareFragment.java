/*
 * Fragment base that works out whether the soft keyboard is shown from window resizes and turns
 * that into onKeyboardShown or onKeyboardHidden calls. onWindowResize compares the height change
 * with the status bar and navigation bar heights, then sends a MSG_LAYOUT message carrying the
 * state in arg1 to a WeakHandler, whose callback calls the matching hook. The activity reference
 * set in onAttach is needed by onWindowResize and is cleared in onDetach.
 */
package app.fragment;

import app.util.WeakHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import callback2.Listener;

import com.example.widget.ResizeConstraintLayout.ResizeConstraintLayout;
import com.v2.nhe.common.CLLog;

public class NavigationAwareFragment extends EventBusFragment implements
        ResizeConstraintLayout.OnResizeListener {
    public Listener listener;
    protected Activity activity;
    protected Context appContext;
    private static final int MSG_LAYOUT = 0x0003;
    private static final int ALWAYS_SHOW = 0x02;
    private static final int ALWAYS_HIDE = 0x01;

    private Handler.Callback messageCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LAYOUT:
                    // arg1 holds the state that onWindowResize worked out; any value other than
                    // ALWAYS_HIDE counts as shown.
                    if (msg.arg1 == ALWAYS_HIDE)
                        onKeyboardHidden();
                    else
                        onKeyboardShown();
                    break;
            }
            return false;
        }
    };
    private WeakHandler layoutHandler = new WeakHandler(messageCallback);

    public NavigationAwareFragment() {
    }

    public void dispatchIntent(Intent intent) {
        handleIntent(intent);
    }

    @Override
    public void onWindowResize(int w, int h, int oldw, int oldh) {
        // An old height of 0 leaves nothing to compare against, so no state is sent.
        if (oldh == 0) {
            return;
        }
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is used as the status bar height.
        int statusBar = rect.top;
        Resources resources = activity.getResources();
        // Reads the platform navigation bar height resource by its name.
        int id = resources.getIdentifier("navigation_bar_height", "dimen",
                "android");
        int navigationBar = resources.getDimensionPixelSize(id);
        // Growth, or a shrink no larger than either bar, reports hidden; a 700 px drop with a 60
        // px status bar and a 120 px navigation bar reports shown.
        int keyboardState = ALWAYS_HIDE;
        // a shrink larger than both the status bar and the navigation bar means the keyboard is up
        if (h < oldh) {
            int delta = oldh - h;
            if (delta > statusBar && delta > navigationBar) {
                keyboardState = ALWAYS_SHOW;
            }
        }
        Message message = new Message();
        message.what = MSG_LAYOUT;
        message.arg1 = keyboardState;
        layoutHandler.sendMessage(message);
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept until onDetach; onWindowResize dereferences it, so resizes must arrive while the
        // fragment is attached.
        this.activity = activity;
        appContext = activity.getApplicationContext();
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        this.activity = null;
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context does not implement Listener, only an error is logged and listener stays
        // unset.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            CLLog.e("HomeFragment",
                    context.toString()
                            + "don't implement OnFragmentInteractionListener");
        }
    }
}
