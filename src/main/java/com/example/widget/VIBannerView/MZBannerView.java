/*
 * Keeps the data items in its own list and shows them in one ViewPager through a fresh
 * BannerAdapter each time pages are set. While started, a posted runnable advances one page every
 * TURN_INTERVAL_MILLIS and wraps to the first after the last. Touch coordinates are saved on each
 * down event before dispatch, so a later click on a page can report them.
 */
package com.example.widget.VIBannerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.ui.holder.ViewBinder;
import app.ui.holder.ViewHolderProvider;

/**
 * A banner: pages in a ViewPager, each built by a ViewBinder from one data item, turning by
 * themselves every few seconds while started. A tap on a page reports the page and where on it
 * the tap was.
 */
public class MZBannerView extends FrameLayout {

    public interface BannerPageClickListener {
        void onPageClick(View view, int position, float x, float y);
    }

    private static final long TURN_INTERVAL_MILLIS = 3000L;

    private final ViewPager viewPager;
    private final List<Object> pages = new ArrayList<>();
    private ViewHolderProvider<? extends ViewBinder> provider;
    private BannerPageClickListener pageClickListener;
    private boolean started;
    private float touchX;
    private float touchY;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while started with more than one page, so pause, one page or
            // none ends the chain; with three pages, item 2 turns to (2 + 1) % 3 = 0.
            if (started && pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size(), true);
                postDelayed(this, TURN_INTERVAL_MILLIS);
            }
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    public MZBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Replaces the pages; each item is shown by a binder that the provider makes.
     */
    public <T> void setPages(List<T> data, ViewHolderProvider<? extends ViewBinder<T>> provider) {
        // Items are copied into the banner's list, so null data gives an empty banner, and the new
        // adapter makes the pager build its pages from that list.
        pages.clear();
        if (data != null) {
            pages.addAll(data);
        }
        this.provider = provider;
        viewPager.setAdapter(new BannerAdapter());
        // A running banner restarts its timer, so the first turn comes a full interval after the
        // new pages.
        if (started) {
            start();
        }
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        this.pageClickListener = listener;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** Starts turning the pages. */
    public void start() {
        started = true;
        // Removing the pending runnable first keeps repeated start calls from posting parallel
        // chains that would turn pages faster.
        removeCallbacks(turnRunnable);
        postDelayed(turnRunnable, TURN_INTERVAL_MILLIS);
    }

    /** Stops turning the pages. */
    public void pause() {
        started = false;
        removeCallbacks(turnRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The coordinates are in the banner's own space, taken on the down event because the click
        // fires later, on the up event.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = ev.getX();
            touchY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // started is left as it was, so after reattaching, pages turn again only once start, or
        // setPages while started, posts the runnable.
        removeCallbacks(turnRunnable);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page gets a new binder from the provider, cast to take Object items because
            // pages holds the data as Objects.
            ViewBinder<Object> binder = (ViewBinder<Object>) provider.createViewHolder();
            View view = binder.createView(container.getContext());
            binder.bindView(container.getContext(), position, pages.get(position));
            // position is fixed when the page is made, while touchX and touchY are read at click
            // time, so they come from the last down event.
            view.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(v, position, touchX, touchY);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
