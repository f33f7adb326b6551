/*
 * An item decoration that gives every timeline row a negative bottom offset of 5 dp, so each
 * following row overlaps it by that much.
 */
package com.priberio.main.newlive.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ap.util.DisplayUtils

/**
 * 条目间距
 */
class TimelineSpacingDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0,0,0,(-DisplayUtils.dpToPx(5)).toInt())
    }
}
