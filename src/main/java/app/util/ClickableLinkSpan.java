/*
 * Text span that passes each tap to the given View.OnClickListener and keeps the usual link colour
 * but drops the underline.
 */
package app.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class ClickableLinkSpan extends ClickableSpan {
    View.OnClickListener clickListener;

    public ClickableLinkSpan(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // This has to come after the super call, which sets the link colour and turns the
        // underline on.
        ds.setUnderlineText(false); // 去掉下划线
    }
}
