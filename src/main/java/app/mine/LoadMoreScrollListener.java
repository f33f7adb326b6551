/*
 * Calls onLoadMore when scrolling stops with the last item fully visible, but only if the latest
 * scroll step moved down. onScrolled records the direction and onScrollStateChanged checks it once
 * the list goes idle.
 */
package app.mine;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {


    private boolean scrollingDown = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires the list's layout manager to be a LinearLayoutManager or a subclass of
        // it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // 判断是否滑动到最后一个完全可见的item
        if (newState == RecyclerView.SCROLL_STATE_IDLE
                && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1
                && scrollingDown) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrollingDown = dy > 0;
    }

    public abstract void onLoadMore();


}
