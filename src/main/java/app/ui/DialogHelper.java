package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;

import java.lang.reflect.Field;

/**
 * Keeps a dialog open after a button click (for example until the input is checked): the
 * platform dialog only closes while its showing flag is set, so the flag is cleared to keep it
 * open and set again to let it close.
 */
public class DialogHelper {

    public static void setShowingFlag(DialogInterface dialog, boolean showing) {
        if (!(dialog instanceof Dialog)) {
            return;
        }
        try {
            Field field = Dialog.class.getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, showing);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // the platform keeps its own flag; the dialog closes as usual
        }
    }

    /** canClose false keeps the dialog open when its buttons are clicked. */
    public static void setCanClose(DialogInterface dialog, boolean canClose) {
        setShowingFlag(dialog, canClose);
    }

    public static void setDismissable(DialogInterface dialog, boolean dismissable) {
        setShowingFlag(dialog, dismissable);
    }
}
