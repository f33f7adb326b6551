/*
 * An EditText that calls a registered callback when paste is chosen from the text context menu,
 * then lets the normal handling run.
 */
package paste;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class PasteAwareEditText extends AppCompatEditText{
    private OnPasteCallback pasteCallback;
    public PasteAwareEditText(Context context) {
        super(context);
    }
    @Override
    public boolean onTextContextMenuItem(int id) {
        if(id == android.R.id.paste) {
            // Runs before super, so the pasted text is not yet in the field when onPaste fires.
            if(pasteCallback != null) {
                pasteCallback.onPaste();
            }
        }
        return super.onTextContextMenuItem(id);
    }

    public void setOnPasteCallback(OnPasteCallback callback) {
        this.pasteCallback = callback;
    }

    public interface OnPasteCallback {
       void onPaste();
    }
}
