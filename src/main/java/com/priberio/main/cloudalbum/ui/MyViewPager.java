/*
 * ViewPager that can be made to ignore touches entirely. Otherwise it takes a gesture from its
 * children once the finger moves more than 5 pixels horizontally between two intercepted events.
 */
package com.priberio.main.cloudalbum.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    /**
     * When true, both touch methods return false without calling the superclass, so the pager
     * neither intercepts nor scrolls.
     */
    private boolean disableScroll = false;

    public float lastX;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (disableScroll) {
            return false;
        }
        // The superclass still sees every event first, so its own drag tracking stays current.
        boolean eventHandled = super.onInterceptTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else {
            // For example, after ACTION_DOWN at x 100, a move to 106 intercepts. A move to 104
            // instead sets lastX to 104 and returns the superclass answer.
            if (Math.abs(event.getX() - lastX) > 5) {
                return true;
            }
            lastX = event.getX();
        }
        return eventHandled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disableScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    public void setDisableScroll(boolean disableScroll) {
        this.disableScroll = disableScroll;
    }
}
