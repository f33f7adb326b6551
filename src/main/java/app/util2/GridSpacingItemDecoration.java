/*
 * Sets item offsets for a RecyclerView grid whose adapter position 0 gets no offsets and whose
 * remaining items fill spanCount columns counted from that first item. With includeEdge, spacing
 * is divided so every gap and outer edge equals spacing. Without it, the outer columns take
 * leftEdge or rightEdge and inner columns take spacing on both sides.
 */
package app.util2;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.v2.nhe.common.CLLog;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int leftEdge;
    private int rightEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int leftEdge, int rightEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) ;
        int size = parent.getAdapter().getItemCount() ;

        if (position == 0 ) {
            return ;
        }

        // the first adapter item gets no offsets, so the rest are counted from it
        position--;
        int column = position % spanCount;
        CLLog.i("GridSpacingItemDecorati", "column = " + column);

        if (includeEdge) {
            //对每一列进行调整，column的可能值为：0，1，..，spanCount-1
            outRect.left = spacing - ( ( column * spacing ) / spanCount );
            outRect.right = ( ( column + 1 ) * spacing ) / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            if (column == 0 ) {
                outRect.left = leftEdge;
                outRect.right = 0 ;
            } else if (column == spanCount - 1 ) {
                outRect.left = 0 ;
                outRect.right = rightEdge ;
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
            }
            outRect.top = spacing;
            // size counts the first adapter item too, so size - 2 is the index of the last shifted
            // item. With size 8 and 3 columns, only row 2 (position 6) gets a bottom offset.
            if (size <= spanCount) {
                outRect.bottom = spacing ;
            } else if (position / spanCount == (size -2) / spanCount ) {
                outRect.bottom = spacing ;
            }
            Log.i("GridSpacingItemDecorati", "last column , size = " + size + " position = " + position + " position / spanCount = "
                    + position / spanCount  + " size / spanCount = " + size / spanCount);
        }
    }
}
