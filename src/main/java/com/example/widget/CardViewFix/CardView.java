/*
 * A FrameLayout whose background and padding are managed by one shared backend. Each card reaches
 * the backend through its own CardViewDelegate. The constructor resolves the styled attributes,
 * applying defaults and fallbacks, and passes them to the backend in a single initializeCard call.
 * The public padding setters do nothing, so the real padding changes only through superSetPadding.
 * The minimum-size setters record the user's value before applying it, while the superSet methods
 * change the View without touching that record.
 */
package com.example.widget.CardViewFix;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.widget.R;

import app.cardview.CardViewBackend;
import app.cardview.RoundedCardView;

/**
 * The app's own card: a FrameLayout on a rounded background (corner radius, elevation shadow,
 * background colour) drawn by the card backend, whose padding is the shadow's margin plus the
 * content padding. Reads the CardView attributes (cardBackgroundColor, cardCornerRadius,
 * cardElevation, cardMaxElevation, cardPreventCornerOverlap, contentPadding*, minWidth/minHeight).
 */
public class CardView extends FrameLayout {

    /**
     * One backend instance serves every card, and each call passes in the calling card's own
     * delegate.
     */
    private static final CardViewBackend IMPL = new RoundedCardView();

    static {
        // This runs once, when the class loads, before any card is constructed.
        IMPL.initStatic();
    }

    /**
     * The content padding read from the contentPadding attributes, in pixels.
     */
    final Rect mContentPadding = new Rect();
    final Rect mShadowBounds = new Rect();
    /**
     * These hold the minimum sizes as set by XML or the overridden setters. They are kept apart
     * from the View's own minimums, which superSetMinimumWidth and superSetMinimumHeight change
     * without updating these fields.
     */
    int mUserSetMinWidth;
    int mUserSetMinHeight;
    private final boolean mPreventCornerOverlap;
    /**
     * It is created by the field initialiser, so it exists before the constructor passes it to
     * initializeCard.
     */
    private final CardViewDelegate mCardViewDelegate = new CardViewDelegate(this);

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, 0);
        ColorStateList backgroundColor = a.getColorStateList(R.styleable.CardView_cardBackgroundColor);
        if (backgroundColor == null) {
            // Falls back to the light card colour resource when no cardBackgroundColor is given.
            backgroundColor = ColorStateList.valueOf(context.getResources().getColor(R.color.cardview_light_background));
        }
        float radius = a.getDimension(R.styleable.CardView_cardCornerRadius, 0);
        float elevation = a.getDimension(R.styleable.CardView_cardElevation, 0);
        // The maximum elevation is never below the elevation. For example, cardElevation 8 with
        // cardMaxElevation 4 gives a maxElevation of 8.
        float maxElevation = Math.max(elevation, a.getDimension(R.styleable.CardView_cardMaxElevation, 0));
        // This defaults to true when the attribute is absent.
        mPreventCornerOverlap = a.getBoolean(R.styleable.CardView_cardPreventCornerOverlap, true);
        // contentPadding is the default for each side, and a side attribute overrides it. For
        // example, contentPadding 10 with contentPaddingLeft 4 gives (4, 10, 10, 10).
        int padding = a.getDimensionPixelSize(R.styleable.CardView_contentPadding, 0);
        mContentPadding.set(
                a.getDimensionPixelSize(R.styleable.CardView_contentPaddingLeft, padding),
                a.getDimensionPixelSize(R.styleable.CardView_contentPaddingTop, padding),
                a.getDimensionPixelSize(R.styleable.CardView_contentPaddingRight, padding),
                a.getDimensionPixelSize(R.styleable.CardView_contentPaddingBottom, padding));
        mUserSetMinWidth = a.getDimensionPixelSize(R.styleable.CardView_android_minWidth, 0);
        mUserSetMinHeight = a.getDimensionPixelSize(R.styleable.CardView_android_minHeight, 0);
        // The array is recycled only after every value it supplies has been copied into locals or
        // fields.
        a.recycle();
        // Passes the resolved values to the backend once; later colour changes go through
        // setCardBackgroundColor.
        IMPL.initializeCard(mCardViewDelegate, context, backgroundColor, radius, elevation, maxElevation,
                mContentPadding.left, mContentPadding.top, 0f);
    }

    /**
     * Forwards the colour to the backend with this card's delegate; the card itself keeps no copy
     * of the colour.
     */
    public void setCardBackgroundColor(ColorStateList color) {
        IMPL.setCardBackgroundColor(mCardViewDelegate, color);
    }

    public boolean getPreventCornerOverlap() {
        return mPreventCornerOverlap;
    }

    /** The padding is the shadow's margin plus the content padding; it is not set from outside. */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
    }

    /**
     * Ignored for the same reason as setPadding, so relative padding cannot change the card's
     * padding either.
     */
    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
    }

    /**
     * Records the requested minimum before applying it to the View, so the value stays available
     * after superSetMinimumWidth changes the View's minimum.
     */
    @Override
    public void setMinimumWidth(int minWidth) {
        mUserSetMinWidth = minWidth;
        super.setMinimumWidth(minWidth);
    }

    /**
     * Records the requested minimum before applying it to the View, so the value stays available
     * after superSetMinimumHeight changes the View's minimum.
     */
    @Override
    public void setMinimumHeight(int minHeight) {
        mUserSetMinHeight = minHeight;
        super.setMinimumHeight(minHeight);
    }

    /**
     * This is the only path in this class to the View's real padding, since the public setPadding
     * does nothing.
     */
    void superSetPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    /**
     * Sets the View's minimum width without updating mUserSetMinWidth.
     */
    void superSetMinimumWidth(int width) {
        super.setMinimumWidth(width);
    }

    /**
     * Sets the View's minimum height without updating mUserSetMinHeight.
     */
    void superSetMinimumHeight(int height) {
        super.setMinimumHeight(height);
    }
}
