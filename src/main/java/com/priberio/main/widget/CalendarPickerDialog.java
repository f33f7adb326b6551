/*
 * Shows a caller-supplied layout as a full-width dialog pinned to the bottom of the screen,
 * closing when the user touches outside it. onCreate looks up each id in the caller's list. It
 * keeps a calendar view found among them in the public calendar field, and makes each text view
 * among them dismiss the dialog when tapped.
 */
package com.priberio.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.widget.Calendar.view.NewCLCalendar;
import com.dramevex.easelifeEn.R;

public class CalendarPickerDialog extends Dialog implements View.OnClickListener {


    public interface ClickListener {
        void onViewClicked(CalendarPickerDialog dialog, View v);
    }

    /**
     * Assigned only in onCreate, so it stays null until the dialog has been created, for example
     * by show().
     */
    public NewCLCalendar calendar;

    private Context context;
    private int layoutResId;
    private int[] viewIds;
    private ClickListener clickListener;


    public CalendarPickerDialog(Context context, int layoutResId, int[] viewIds) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResId = layoutResId;
        this.viewIds = viewIds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);

        // An id missing from the layout gives null, which fails both instanceof checks and is
        // skipped. If several ids are calendars, the last one wins.
        for (int i = 0; i < viewIds.length; i++) {
            View v = findViewById(viewIds[i]);
            if (v instanceof NewCLCalendar) {
                calendar = (NewCLCalendar) v;
            }
            if (v instanceof TextView) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Passes this dialog and the clicked view to clickListener, then dismisses. clickListener
        // must be non-null when this runs.
        clickListener.onViewClicked(this, v);
        this.dismiss();
    }

}
