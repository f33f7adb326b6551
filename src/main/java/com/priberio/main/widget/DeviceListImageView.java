/*
 * An image view whose measured size is fixed at construction: the screen width less a horizontal
 * margin and frame stroke on each side, with a 16:9 height. onMeasure ignores the parent's specs.
 * For a 1080 px screen with a 32 px margin and a 4 px stroke, the width is 1080 − 72 = 1008 and
 * the height is 1008 × 9 / 16 = 567.
 */
package com.priberio.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

public class DeviceListImageView extends ImageView {

	private int contentWidth, contentHeight;

	public DeviceListImageView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initSize(context);
	}

	private void initSize(Context context) {
		int margin = context.getResources().getDimensionPixelSize(R.dimen.camera_item_large_margin_horizontal);
		int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.camera_item_large_frame_stroke_width);
		contentWidth = TimeUtils.getScreenWidth(context) - 2 * (margin + strokeWidth);
		// If the margins use up the whole screen width, the height stays 0.
		if (contentWidth > 0) {
			contentHeight = contentWidth * 9 / 16;
		}
	}

	public DeviceListImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initSize(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(contentWidth, contentHeight);
	}
}
