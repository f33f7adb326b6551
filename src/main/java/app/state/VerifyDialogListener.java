/*
 * Called by VerifyDialog's cancel button with the tapped view, before the dialog closes.
 */
package app.state;

import android.view.View;

public interface VerifyDialogListener {
    void onClick(View view);
}
