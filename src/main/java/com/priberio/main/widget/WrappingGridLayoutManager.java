/*
 * Grid layout manager that sizes its RecyclerView to fit its content on any side not given an
 * exact size. onMeasure measures an item once per position. Along the layout orientation it adds
 * one item extent per row (vertical) or per column (horizontal), and across it takes the first
 * measured extent. It passes both sizes to two overridable hooks before setting the measured
 * dimension.
 */
package com.priberio.main.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappingGridLayoutManager extends GridLayoutManager {

    /**
     * Reused across calls; index 0 holds width, index 1 holds height, margins included.
     */
    private int[] measuredSizes = new int[2];

    /**
     * Built with a null context and a single span.
     */
    protected WrappingGridLayoutManager() {
        super(null, 1);
    }

    /**
     * Measures the view for position 0, whatever position is passed, then recycles it. A position
     * at or beyond the item count, or an exception, leaves measuredSizes with its previous values.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredSizes) {
        if (position < getItemCount()) {
           try {
               View view = recycler.getViewForPosition(0);
               RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
               int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                       getPaddingLeft() + getPaddingRight(),
                       p.width);
               int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                       getPaddingTop() + getPaddingBottom(),
                       p.height);
               view.measure(childWidthSpec, childHeightSpec);
               measuredSizes[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
               measuredSizes[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
               recycler.recycleView(view);
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int spanCount = getSpanCount();
        // Example: vertical orientation, span 3, seven 100×50 items. Rows start at i = 0, 3 and 6,
        // so height is 150 and width is 100.
        for (int i = 0; i < count; i += 1) {
            measureItem(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    measuredSizes);
            if (getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    width += measuredSizes[0];
                }
                if (i == 0) {
                    height = measuredSizes[1];
                }
            } else {
                if (i % spanCount == 0) {
                    height += measuredSizes[1];
                }
                if (i == 0) {
                    width = measuredSizes[0];
                }
            }
        }

        // EXACTLY sizes are kept. AT_MOST and UNSPECIFIED both take the computed extent without
        // clamping to the limit.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = width;
        }

        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = height;
        }
        // Hooks receive the final sizes before setMeasuredDimension; both are empty here.
        onMeasuredHeight(heightSize);
        onMeasuredWidth(widthSize);
        setMeasuredDimension(widthSize, heightSize);
    }

    public void onMeasuredWidth(int widthSize) {
    }

    public void onMeasuredHeight(int heightSize) {
    }
}
