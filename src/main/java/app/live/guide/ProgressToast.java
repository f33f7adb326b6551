/*
 * Shows a progress indicator with an optional message in a dialog whose window background is
 * transparent, so only the layout's own toast background is visible. The constructor inflates and
 * wires the layout at once. showMessage only updates the text, and showing and dismissing are left
 * to Dialog's own methods.
 */
package app.live.guide;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.widget.R;

/**
 * 简单弹窗
 */
public class ProgressToast extends Dialog {
    private LinearLayout container;
    private ProgressBar progressBar;
    private TextView messageView;

    public ProgressToast(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View root = inflater.inflate(R.layout.layout_custom_toast, null);
        setContentView(root);

        container = findViewById(R.id.ll_toast_container);
        progressBar = findViewById(R.id.iv_loading);
        messageView = findViewById(R.id.tv_toast_msg);
        container.setBackgroundResource(R.drawable.bg_light_toast);
        // The progress bar is forced visible whatever the layout declares.
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty text hides the message view, and any other text shows it.
     */
    public void showMessage(String msg) {
        if (messageView != null) {
            if (!TextUtils.isEmpty(msg)) {
                messageView.setText(msg);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }
}
