/*
 * Two-state switch drawn as a track with a sliding thumb at the right end of a compound button;
 * the user flips it by tapping or by dragging the thumb. The constructor picks one of three
 * drawable sets from an unnamespaced switchStyle attribute. onMeasure sizes the switch from the
 * drawables, onLayout places it, and onDraw paints the track and then the thumb. thumbPosition, a
 * pixel offset from 0 to getThumbScrollRange(), is the shared state: dragging moves it, release
 * turns it back into a checked state, and setChecked snaps it to one end. Extra instance state is
 * saved only when TimeUtils.shouldSaveViewState allows it.
 */
package com.priberio.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

public class SettingsSwitch extends CompoundButton {
    /**
     * Empty, so merging it in onCreateDrawableState adds no state entries.
     */
    private static final int[] CHECKED_STATE_SET = new int[]{};
    private Drawable trackDrawable;
    private Drawable thumbDrawable;
    /**
     * 0 means idle, 1 means a touch went down on the thumb, 2 means dragging past the slop. Set in
     * onTouchEvent and reset to 0 on release.
     */
    private int touchMode;
    private int touchSlop;
    /**
     * Thumb offset in pixels from the track's inner left edge, kept between 0 and
     * getThumbScrollRange(). At or past half the range it counts as checked.
     */
    private float thumbPosition;
    /**
     * switchWidth and switchHeight come from onMeasure. The four edges below are set in onLayout,
     * so drawing and hit tests rely on a layout having happened.
     */
    private int switchWidth;
    private int switchHeight;
    private int thumbWidth;
    private int switchLeft;
    private int switchTop;
    private int switchRight;
    private int switchBottom;
    private float lastTouchX;
    private float lastTouchY;
    private int minFlingVelocity;
    private Drawable trackDrawableDefault;
    private Drawable thumbOnDrawable;
    private Drawable thumbOnDisabledDrawable;
    private Drawable thumbOffDrawable;
    private Drawable thumbOffDisabledDrawable;

    private Context context;
    private PressListener eventListener;
    /**
     * Replaced in the constructor by the attribute value.
     */
    private int switchStyle = 1;
    public interface PressListener {
        void onPressed();
    }
    /**
     * Obtained once per view and fed every touch event; read on release to detect a fling.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * Scratch rect shared by several methods for drawable padding; each caller refills it before
     * reading it.
     */
    private final Rect paddingRect = new Rect();
    /**
     * Kept so onRestoreInstanceState can detach the listener while the superclass restores, then
     * reattach it.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public SettingsSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attribute is read without a namespace, and style 2 is used when it is absent. Any
        // value other than 0, 1 or 2 loads nothing, leaving this switch's style drawables unset.
        switch(switchStyle = attrs.getAttributeIntValue(null, "switchStyle", 2)){
            case 0:
                trackDrawableDefault = context.getResources().getDrawable(R.drawable.switch_small_bg);
                thumbOnDrawable = context.getResources().getDrawable(R.drawable.switch_small_on);
                thumbOnDisabledDrawable = context.getResources().getDrawable(R.drawable.switch_small_on_disable);
                thumbOffDrawable = context.getResources().getDrawable(R.drawable.switch_small_off);
                thumbOffDisabledDrawable = context.getResources().getDrawable(R.drawable.switch_small_off_disable);

                break;
            case 1:
                trackDrawableDefault = this.context.getResources().getDrawable(R.drawable.switch_turn_bg);
                thumbOnDrawable = this.context.getResources().getDrawable(R.drawable.switch_turn_on);
                thumbOnDisabledDrawable = this.context.getResources().getDrawable(R.drawable.switch_turn_on_d);
                thumbOffDrawable = this.context.getResources().getDrawable(R.drawable.switch_turn_off);
                thumbOffDisabledDrawable = this.context.getResources().getDrawable(R.drawable.switch_turn_off_d);
                break;

            case 2:
                trackDrawableDefault = context.getResources().getDrawable(R.drawable.switch_bg);
                thumbOnDrawable = context.getResources().getDrawable(R.drawable.switch_on);
                thumbOnDisabledDrawable = context.getResources().getDrawable(R.drawable.switch_on_disable);
                thumbOffDrawable = context.getResources().getDrawable(R.drawable.switch_off);
                thumbOffDisabledDrawable = context.getResources().getDrawable(R.drawable.switch_off_disable);
                break;
            default:
                break;
        }

        // A positive trackSlide resource id replaces the style's track. Otherwise the style
        // default is used, which is null when no style case matched.
        int trackResId = attrs.getAttributeResourceValue(null, "trackSlide", 0);
        if (trackResId > 0) {
            this.trackDrawable = context.getResources().getDrawable(trackResId);
        } else {
            this.trackDrawable = trackDrawableDefault;
        }
        // Starts as the enabled "on" thumb; onDraw replaces it on every frame through
        // getCurrentDrawable.
        this.thumbDrawable = thumbOnDrawable;

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        refreshDrawableState();
        // Runs this class's setChecked to snap thumbPosition to the matching end. Before
        // measuring, switchWidth and thumbWidth are 0, so the position is provisional until
        // onLayout recomputes it.
        setChecked(isChecked());
    }


    private void applyChecked(boolean checked) {
        setChecked(checked);
    }

    /**
     * Gives the superclass a copy of the event with action 3 (ACTION_CANCEL), so it drops its
     * pressed state without performing a click. The copy is recycled and the caller's event is
     * left untouched.
     */
    private void dispatchCancelEvent(MotionEvent event) {
        event = MotionEvent.obtain(event);
        event.setAction(3);
        super.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Tests against the thumb's rectangle grown by touchSlop on every side. Example: switchLeft
     * 100, thumbPosition 20.4, slop 8, thumbWidth 40 and zero padding give left 112 and right 160,
     * so x must lie strictly between them. Vertically it spans the full switch height plus the
     * slop.
     */
    private boolean hitTestThumb(float x, float y) {
        this.thumbDrawable.getPadding(this.paddingRect);
        int thumbTop = this.switchTop - this.touchSlop;
        int thumbLeft = (int) (0.5F + this.thumbPosition) + this.switchLeft - this.touchSlop;
        int thumbRight = this.thumbWidth + thumbLeft + this.paddingRect.left + this.paddingRect.right + this.touchSlop;
        int thumbBottom = this.switchBottom + this.touchSlop;
        return (x > thumbLeft) && (x < thumbRight) && (y > thumbTop) && (y < thumbBottom);
    }

    /**
     * Reached only when a drag ends. On an ACTION_UP while enabled, a fling faster than
     * minFlingVelocity decides by direction: rightward checks, leftward unchecks. A slower release
     * decides by which half the thumb ended in. A cancel, or a disabled view, reapplies the
     * current checked state. In every case applyChecked snaps the thumb to an end.
     */
    private void handleTouchRelease(MotionEvent event) {
        int i = 0;
        this.touchMode = 0;
        int j;
        if ((event.getAction() == 1) && (isEnabled())) {
            j = 1;
        } else {
            j = 0;
        }
        dispatchCancelEvent(event);
        if (j != 0) {
            // 1000 gives pixels per second, the unit of the scaled minimum fling velocity.
            this.velocityTracker.computeCurrentVelocity(1000);
            float v = this.velocityTracker.getXVelocity();
            if (Math.abs(v) > this.minFlingVelocity) {
                if (v > 0.0F) {
                    i = 1;
                }
            } else {
                i = getTargetCheckedState() ? 1 : 0;
            }
            applyChecked(i == 1);
            return;
        }
        applyChecked(isChecked());
    }

    /**
     * Chooses by the side the thumb is on, not by isChecked, so the image changes as soon as a
     * drag crosses the midpoint. Disabled or selected switches get the disabled variant.
     */
    private Drawable getCurrentDrawable() {
        if (getTargetCheckedState()) {
            if (!isEnabled() || isSelected()) return thumbOnDisabledDrawable;
            return thumbOnDrawable;
        } else {
            if (!isEnabled() || isSelected()) return thumbOffDisabledDrawable;
            return thumbOffDrawable;
        }
    }

    /**
     * Uses integer division, so a range of 41 gives a threshold of 20.
     */
    private boolean getTargetCheckedState() {
        return thumbPosition >= getThumbScrollRange() / 2 ? true : false;
    }

    /**
     * Width minus thumb width minus the track's horizontal padding; 0 when there is no track.
     * Example: width 84, thumb 40, padding 2 + 2 gives 40.
     */
    private int getThumbScrollRange() {
        if (trackDrawable == null) {
            return 0;
        }
        trackDrawable.getPadding(this.paddingRect);
        return this.switchWidth - this.thumbWidth - this.paddingRect.left - this.paddingRect.right;
    }


    /**
     * Logs, does not call the superclass, and returns false, so this view contributes no text to
     * accessibility events.
     */
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        CLLog.i("DevDebug","dispatchPopulateAccessibilityEvent");
        return false;
    }

    /**
     * Pushes the current drawable state to both drawables and redraws, so pressed and enabled
     * changes show.
     */
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = getDrawableState();
        if (this.thumbDrawable != null) {
            this.thumbDrawable.setState(state);
        }
        if (this.trackDrawable != null) {
            this.trackDrawable.setState(state);
        }
        invalidate();
    }

    /**
     * Reserves the switch's width on the right, so the button's text is laid out clear of the
     * track.
     */
    public int getCompoundPaddingRight() {
        return this.switchWidth + super.getCompoundPaddingRight();
    }

    /**
     * Asks for one extra state slot for CHECKED_STATE_SET.
     */
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * Draws the track over the switch bounds, then clips to the track's area inside its left and
     * right padding, so the thumb stays within the track. The thumb's left edge is the inner left
     * plus the rounded thumbPosition minus the thumb's own left padding. Its right edge adds
     * thumbWidth and the thumb's right padding.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = this.switchLeft;
        int j = this.switchTop;
        int k = this.switchRight;
        int m = this.switchBottom;
        this.trackDrawable.setBounds(i, j, k, m);
        this.trackDrawable.draw(canvas);
        canvas.save();
        this.trackDrawable.getPadding(this.paddingRect);
        i += this.paddingRect.left;
        canvas.clipRect(i, j, k - this.paddingRect.right, m);
        this.thumbDrawable = getCurrentDrawable();
        this.thumbDrawable.getPadding(this.paddingRect);
        j = (int) (0.5F + this.thumbPosition);
        k = i - this.paddingRect.left + j;
        j = i + j + this.thumbWidth + this.paddingRect.right;
        this.thumbDrawable.setBounds(k, this.switchTop, j, this.switchBottom);
        this.thumbDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Snaps thumbPosition to the end that matches isChecked and right-aligns the switch inside the
     * right padding. It then places the switch by the vertical gravity bits (mask 0x70), using the
     * top for any other value. Centred example: padding 10 and 10, height 100, switchHeight 30
     * give top (10 + 100 − 10) / 2 − 15 = 35 and bottom 65.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int gravity = getGravity() & 0x70;
        super.onLayout(changed, left, top, right, bottom);
        float position;
        if (isChecked()) {
            position = getThumbScrollRange();
        } else {
            position = 0;
        }
        this.thumbPosition = position;
        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - this.switchWidth;
        int switchTop;
        int switchBottom;
        switch (gravity) {
            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - this.switchHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - this.switchHeight / 2;
                switchBottom = this.switchHeight + switchTop;
                break;
            case Gravity.TOP:
            default:
                switchTop = getPaddingTop();
                switchBottom = this.switchHeight + switchTop;
        }
        this.switchLeft = switchLeft;
        this.switchTop = switchTop;
        this.switchBottom = switchBottom;
        this.switchRight = switchRight;
        return;
    }

    /**
     * Switch width is twice the thumb's intrinsic width plus the track's horizontal padding, and
     * its height is the track's intrinsic height. These values are used whatever the measure mode.
     * Example: thumb 40 and padding 2 + 2 give 84. This also sets thumbWidth, which hit tests and
     * drawing need. After the superclass measures, the height is raised to at least the switch
     * height.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        this.trackDrawable.getPadding(this.paddingRect);
        this.thumbWidth = this.thumbDrawable.getIntrinsicWidth();

        int thumbHeight = this.trackDrawable.getIntrinsicHeight();
        width += thumbDrawable.getIntrinsicWidth() * 2;
        width += this.paddingRect.left + this.paddingRect.right;
        int padding = width;
        if (wMode == MeasureSpec.AT_MOST){
            padding = Math.min(wSize, width);
            padding = width;
        }
        int newHeight = thumbHeight;
        if (hMode == MeasureSpec.AT_MOST) {
            newHeight = Math.min(hSize, newHeight);
            newHeight = thumbHeight;
        }
        this.switchWidth = padding;
        this.switchHeight = newHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredHeight() < newHeight){
            setMeasuredDimension(getMeasuredWidth(), newHeight);
        }


    }

    /**
     * Detaches the change listener while the superclass restores, so restoring does not fire it,
     * then reattaches the kept one. It requests layout so onLayout re-snaps the thumb. When
     * shouldSaveViewState is true, state must be a SavedState, and only its super state is passed
     * on.
     */
    public void onRestoreInstanceState(Parcelable state) {
        if (TimeUtils.shouldSaveViewState(context)) {
            SavedState savedState = (SavedState) state;
            super.setOnCheckedChangeListener(null);
            super.onRestoreInstanceState(savedState.getSuperState());

            super.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            super.setOnCheckedChangeListener(null);
            super.onRestoreInstanceState(state);
            super.setOnCheckedChangeListener(checkedChangeListener);
        }
        requestLayout();
    }

    /**
     * When allowed, turns on freezesText and wraps the superclass state in a SavedState carrying
     * the checked flag. Otherwise it returns the superclass state unchanged.
     */
    public Parcelable onSaveInstanceState() {
        if (TimeUtils.shouldSaveViewState(context)) {
            setFreezesText(true);
            Parcelable savedState = super.onSaveInstanceState();

            SavedState svsetate = new SavedState(savedState);
            svsetate.checked = isChecked();

            CLLog.i("TestState", String.format("onSaveInstanceState, switch=[%s], checked=[%s]", SettingsSwitch.this, svsetate.checked));
            return svsetate;
        } else {
            return super.onSaveInstanceState();
        }
    }

    /**
     * Every event goes to the velocity tracker. A down on the thumb of an enabled switch arms mode
     * 1 and notifies the press listener. A move past touchSlop on either axis enters mode 2 and
     * stops the parent from intercepting. An up or cancel after a drag is consumed by
     * handleTouchRelease. Other events reset the mode and tracker and go to the superclass.
     */
    public boolean onTouchEvent(MotionEvent event) {
        this.velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                CLLog.i("DevDebug","MotionEvent.ACTION_DOWN");
                float nx = event.getX();
                float ny = event.getY();
                if ((isEnabled()) && (hitTestThumb(nx, ny))) {
                    this.touchMode = 1;
                    this.lastTouchX = nx;
                    this.lastTouchY = ny;
                    if(eventListener != null) {
                        eventListener.onPressed();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                switch (this.touchMode) {
                    case 1:
                        float touchX = event.getX();
                        float touchY = event.getY();
                        if ((Math.abs(touchX - this.lastTouchX) > this.touchSlop) || (Math.abs(touchY - this.lastTouchY) > this.touchSlop)) {
                            this.touchMode = 2;
                            getParent().requestDisallowInterceptTouchEvent(true);
                            this.lastTouchX = touchX;
                            this.lastTouchY = touchY;
                            return true;
                        }
                        break;
                    case 2:
                        CLLog.i("DevDebug","TOUCH_MODE_DRAGGING");
                        float x = event.getX();
                        // Clamped to the scroll range. Example: position 10, lastTouchX 50, x 70,
                        // range 36 gives min(30, 36) = 30. A drag far left clamps at 0.
                        float newPosition = Math.max(0.0F, Math.min(this.thumbPosition + (x - this.lastTouchX), getThumbScrollRange()));
                        if (newPosition != this.thumbPosition) {
                            this.thumbPosition = newPosition;
                            this.lastTouchX = x;
                            invalidate();
                        }
                        return true;
                    default:
                        break;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.touchMode == 2) {
                    handleTouchRelease(event);
                    return true;
                }
                this.touchMode = 0;
                this.velocityTracker.clear();
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);

    }

    /**
     * Moves the thumb to the scroll range when checked, or to 0 when not, so programmatic and
     * restored changes also move it.
     */
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        float position;
        if (checked) {
            position = getThumbScrollRange();
        } else {
            position = 0.0F;
        }
        this.thumbPosition = position;
        invalidate();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }


    /**
     * Fires when a touch goes down on the thumb of an enabled switch.
     */
    public void setSettingsSwitchEventListener(PressListener l) {
        this.eventListener = l;
    }

    /**
     * Lets the track and thumb drawables invalidate this view.
     */
    protected boolean verifyDrawable(Drawable who) {
        return (super.verifyDrawable(who)) || (who == this.thumbDrawable) || (who == this.trackDrawable);
    }

    /**
     * Writes the superclass state and then the checked flag as a boxed Boolean. The parcel
     * constructor reads them in the same order, so the two must stay in step.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator() {
            public SettingsSwitch.SavedState createFromParcel(Parcel source) {
                return new SettingsSwitch.SavedState(source);
            }

            public SettingsSwitch.SavedState[] newArray(int size) {
                return new SettingsSwitch.SavedState[size];
            }
        };
        boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel source) {
            super(source);
            this.checked = ((Boolean) source.readValue(null)).booleanValue();
        }

        public String toString() {
            return "SettingsSwitch.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " checked=" + this.checked + "}";
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeValue(Boolean.valueOf(this.checked));
        }
    }
}
