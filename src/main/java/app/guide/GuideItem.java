/*
 * Holds the settings for one guide step: title text, tag, Watermark target and bubble direction,
 * an EventType, an optional bitmap and highlight rectangle, a click listener, and flags for
 * click-through and dismissal. It is a mutable holder whose only logic is in getTitle. Fields stay
 * null or false until their setters run, except position, which starts as BOTTOM.
 */
package app.guide;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;

import com.example.layout.guideMaskLayout.GuideMaskLayout;
import textlayout.BubbleStyleParam;
import textlayout.Watermark;

public class GuideItem {
    private String title;

    private String tag;
    private Watermark target;
    /**
     * Bubble direction used when setPosition is never called.
     */
    private BubbleStyleParam.Direction position = BubbleStyleParam.Direction.BOTTOM;
    private EventType eventType;
    private Bitmap bitmap;
    /**
     * Null until setHighlightRect supplies one.
     */
    private Rect highlightRect;

    private boolean shown = false;


    private boolean clickThrough;
    /**
     * Stored as given and returned by getMaskType; null unless set.
     */
    private GuideMaskLayout.OnHighLightAreaClickListener maskType;


    private boolean dismissOnClick;


    public String getTitle() {
        // TextUtils.isEmpty covers both null and "", so this getter never returns null even when
        // no title was set.
        return TextUtils.isEmpty(title) ? "" : title;
    }


    public String getTag() {
        return tag;
    }

    public Watermark getTarget() {
        return target;
    }

    public BubbleStyleParam.Direction getPosition() {
        return position;
    }

    public EventType getEventType() {
        return eventType;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public GuideMaskLayout.OnHighLightAreaClickListener getMaskType() {
        return maskType;
    }

    public Rect getHighlightRect() {
        return highlightRect;
    }

    public boolean isShown() {
        return shown;
    }


    public boolean isClickThrough() {
        return clickThrough;
    }

    public boolean isDismissOnClick() {
        return dismissOnClick;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTarget(Watermark target) {
        this.target = target;
    }

    public void setPosition(BubbleStyleParam.Direction position) {
        this.position = position;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setClickThrough(boolean clickThrough) {
        this.clickThrough = clickThrough;
    }

    public void setMaskType(GuideMaskLayout.OnHighLightAreaClickListener maskType) {
        this.maskType = maskType;
    }

    public void setHighlightRect(Rect highlightRect) {
        this.highlightRect = highlightRect;
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }
}
