package pager;

import com.priberio.main.widget.draggableviewpager.DraggableViewPager;

/** Told by a DraggableViewPager when it has settled on another page. */
public interface OnPageChangedListener {
    void onPageChanged(DraggableViewPager viewPager, int page);
}
