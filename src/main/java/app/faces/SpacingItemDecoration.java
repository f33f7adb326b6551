/*
 * Adds a right gap of spacing pixels after every RecyclerView item except the last.
 */
package app.faces;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets (Rect outRect, int itemPosition, RecyclerView parent){
        super.getItemOffsets(outRect, itemPosition, parent);
        // With 3 items and spacing 8, positions 0 and 1 get right offset 8 and position 2 gets 0.
        // The parent must have an adapter.
        int right = itemPosition == parent.getAdapter().getItemCount() - 1 ? 0 : spacing;
        outRect.set(0, 0, right, 0);
    }

}
