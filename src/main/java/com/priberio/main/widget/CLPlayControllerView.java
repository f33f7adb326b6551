/*
 * A media control bar inflated from a layout, holding a play checkbox, current-time and duration
 * labels, a seek bar and a full-screen checkbox. The constructor reads the styled attributes into
 * fields, recycles the array, then applies those fields to the views. Both checkbox listeners are
 * wrapped so they only hear changes made while the box is pressed. Callers can therefore set state
 * through setFullScreenChecked and setPlayCheckBoxChecked without triggering their own listeners.
 * setProgress likewise gives way to a user who is dragging the bar.
 */
package com.priberio.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

public class CLPlayControllerView extends LinearLayout {
	private SeekBar progressBar;
	private TextView durationTextView;
	private TextView currentTextView;
	private CheckBox fullScreenCheckBox;
	private CheckBox playCheckBox;

	private int textColor;
	private int textSize;
	private int backgroundColor;
	private String currentText;
	private Drawable thumb;

	public CLPlayControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_play_controller, this);


		progressBar = findViewById(R.id.sb_progress);
		durationTextView = findViewById(R.id.tv_duration);
		currentTextView = findViewById(R.id.tv_current);
		fullScreenCheckBox = findViewById(R.id.cb_fullscreen);
		playCheckBox = findViewById(R.id.cb_start);

		// Attributes are read by raw index below (0 background colour, 1 thumb drawable, 2 text
		// colour, 3 text size), so those indices must match the order declared in the styleable.
		TypedArray obtainStyledAttr = context.obtainStyledAttributes(attrs,
				com.priberio.main.R.styleable.CLPlayControllerView);

		setViewsColor(obtainStyledAttr);
		setViewsSize(obtainStyledAttr);

		setCompoundDrawables(obtainStyledAttr);
		// The array is recycled only after every value has been copied into a field; the views are
		// then styled from those fields.
		obtainStyledAttr.recycle();

		setBackgroundColor(backgroundColor);
		currentTextView.setTextColor(textColor);
		// The integer attribute is applied as sp and defaults to 15.
		currentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		durationTextView.setTextColor(textColor);
		durationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		progressBar.setThumb(thumb);
		// Progress runs from 0 to 1000, so a caller passes thousandths of the length, for example
		// 250 for a quarter.
		progressBar.setMax(1000);

	}

	private void setViewsColor(TypedArray obtainStyledAttr) {
		// Background and text colour fall back to the same colour resource when their attribute is
		// absent.
		backgroundColor = obtainStyledAttr.getColor(0,
				getResources().getColor(R.color.color_common_base_custom));

		textColor = obtainStyledAttr.getColor(2,
				getResources().getColor(R.color.color_common_base_custom));


	}

	private void setViewsSize(TypedArray obtainStyledAttr) {
		textSize = obtainStyledAttr.getInt(3, 15);
	}

	private void setCompoundDrawables(TypedArray obtainStyledAttr) {
		thumb = obtainStyledAttr.getDrawable(1);
	}

	/**
	 * Gives both boxes the left-padding dimension on their outer side: the play box on its left,
	 * the full-screen box on its right. Every other side uses the top dimension, and resetPadding
	 * puts the top dimension on all four sides.
	 */
	public void applyCompactPadding() {
		playCheckBox.setPadding(getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_left),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top));
		fullScreenCheckBox.setPadding(getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_left),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top));
	}

	public void resetPadding() {
		playCheckBox.setPadding(getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top));
		fullScreenCheckBox.setPadding(getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top),
				getResources().getDimensionPixelSize(R.dimen.controller_view_seekbar_padding_top));
	}


	public boolean isPointInFullScreen(float x, float y) {
		return TimeUtils.isPointInView(fullScreenCheckBox, x, y);
	}

	/**
	 * Applies the text cached by setCurrentText again; before any such call the cached value is
	 * null.
	 */
	public void refreshCurrentText() {
		currentTextView.setText(currentText);
	}

	public void setCurrentText(String currentText) {
		this.currentText = currentText;
		currentTextView.setText(currentText);
	}

	public void setDurationText(String durationText) {
		durationTextView.setText(durationText);
	}

	public void setFullScreenCheckBoxListener(final CompoundButton.OnCheckedChangeListener listener) {
		fullScreenCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The isPressed check filters out changes made by setChecked in code, which happen
				// while the box is not pressed.
				if (buttonView.isPressed()) {
					listener.onCheckedChanged(buttonView, isChecked);
				}
			}
		});
	}

	public void setFullScreenChecked(boolean checked) {
		fullScreenCheckBox.setChecked(checked);
	}

	public void setPlayCheckBoxChecked(boolean checked) {
		playCheckBox.setChecked(checked);
	}

	public void setPlayCheckBoxListener(final CompoundButton.OnCheckedChangeListener listener) {
		playCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (buttonView.isPressed()) {
					listener.onCheckedChanged(buttonView, isChecked);
				}
			}
		});
	}

	public void setProgress(int progress) {
		// Skipping updates while the bar is pressed stops playback ticks from pulling the thumb
		// away from the user's finger.
		if (!progressBar.isPressed()) {
			progressBar.setProgress(progress);
		}
	}

	public void setSeekBarEnable(boolean enable) {
		progressBar.setClickable(enable);
		progressBar.setEnabled(enable);
	}

	public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
		progressBar.setOnSeekBarChangeListener(listener);
	}
}
