package app.state;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dramevex.easelifeEn.R;

/**
 * Shown while the fingerprint is checked: a message and a cancel button. Cancel calls the
 * listener, then closes the dialog.
 */
public class VerifyDialog extends Dialog {
    private final TextView messageView;
    private VerifyDialogListener cancelClickListener;

    public VerifyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_verify);
        setCancelable(false);
        messageView = findViewById(R.id.tv_verify_message);
        findViewById(R.id.tv_verify_cancel).setOnClickListener(v -> {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(v);
            }
            dismiss();
        });
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setCancelClickListener(VerifyDialogListener listener) {
        this.cancelClickListener = listener;
    }
}
