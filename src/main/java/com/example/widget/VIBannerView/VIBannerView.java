/*
 * Rounds the banner by giving it an outline provider with a fixed corner radius and clipping its
 * content to that outline.
 */
package com.example.widget.VIBannerView;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The app's banner: an MZBannerView whose corners can be rounded.
 */
public class VIBannerView extends MZBannerView {

    public VIBannerView(Context context) {
        super(context);
    }

    public VIBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VIBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rounds the corners to radiusDp (in dp); 0 gives square corners.
     */
    public void setRadius(int radiusDp) {
        // The radius is converted to pixels once, here: 8 dp at density 2.0 gives 16 px, while the
        // outline takes the view's width and height each time it is asked for.
        final float radius = radiusDp * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radius > 0);
    }
}
