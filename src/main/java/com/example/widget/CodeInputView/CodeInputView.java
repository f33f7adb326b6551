package com.example.widget.CodeInputView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.widget.R;

/**
 * A row of boxes for a numeric verification code, one digit a box. The digits are typed into one
 * transparent EditText lying under the boxes; the boxes show what it holds, the one to type into next
 * (the last once all are filled) selected.
 */
public class CodeInputView extends FrameLayout {

    public static final int CODE_LENGTH = 6;

    public interface OnInputListener {
        /** A character was typed at position; inputContent is the whole code so far. */
        void onCharInput(int position, char character, String inputContent);

        /** The code changed, by typing, deleting or setCode. */
        void onInputChanged(String inputContent);

        /** A character was deleted. */
        default void onInputRemoved(String inputContent) {
        }

        /** All boxes are filled. */
        default void onComplete(String inputContent) {
        }
    }

    private final EditText input;
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private OnInputListener onInputListener;
    private String previous = "";

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setClickable(false);
            box.setFocusable(false);
            box.setBackgroundResource(R.drawable.code_input_box);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            lp.setMargins(margin, 0, margin, 0);
            row.addView(box, lp);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showCode("");

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
    }

    private void onCodeChanged(String code) {
        showCode(code);
        String old = previous;
        previous = code;
        if (onInputListener == null || code.equals(old)) {
            return;
        }
        if (code.length() > old.length()) {
            int position = code.length() - 1;
            onInputListener.onCharInput(position, code.charAt(position), code);
        } else if (code.length() < old.length()) {
            onInputListener.onInputRemoved(code);
        }
        onInputListener.onInputChanged(code);
        if (code.length() == CODE_LENGTH) {
            onInputListener.onComplete(code);
        }
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            boxes[i].setSelected(i == Math.min(code.length(), CODE_LENGTH - 1));
        }
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    /**
     * The field the digits are typed into; code is the code entered so far (may be null).
     */
    public EditText getEditText(String code) {
        return input;
    }

    /**
     * Puts a received code into the field, as if it had been typed; at most CODE_LENGTH
     * characters are kept.
     */
    public void setCode(String code) {
        input.setText(code == null ? "" : code);
    }

    /**
     * Shows the field's code in the boxes and puts the cursor after it.
     */
    public void applyCode() {
        showCode(input.getText().toString());
        input.setSelection(input.getText().length());
    }

    public void setCodeTextColor(ColorStateList color) {
        if (color == null) {
            return;
        }
        for (TextView box : boxes) {
            box.setTextColor(color);
        }
    }

    public void setChildBackground(Drawable background) {
        if (background == null) {
            return;
        }
        for (TextView box : boxes) {
            Drawable.ConstantState state = background.getConstantState();
            box.setBackground(state != null ? state.newDrawable().mutate() : background);
        }
    }
}
