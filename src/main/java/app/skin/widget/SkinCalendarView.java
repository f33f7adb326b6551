/*
 * Adds skin-change support to the CLCalendar view. It keeps the background and four color resource
 * ids read from the layout, and resolves them again against the current skin whenever applySkin
 * runs. The constructor reads the ids and then calls refreshColors once, so the first colors come
 * through the same path a later skin change uses.
 */
package app.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.example.widget.Calendar.view.CLCalendar;
import com.example.widget.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCalendarView extends CLCalendar implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper backgroundHelper;

    /**
     * Ids are kept instead of resolved colors so that applySkin can look them up again under a new
     * skin. A value of 0 means the attribute was absent.
     */
    private int dateColorResId;
    private int weekColorResId;
    private int dayColorResId;
    private int dayDisableColorResId;

    public SkinCalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, 0);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CLCalendar);
        dateColorResId = a.getResourceId(R.styleable.CLCalendar_dateColor, 0);
        weekColorResId = a.getResourceId(R.styleable.CLCalendar_WeekColor, 0);
        dayColorResId = a.getResourceId(R.styleable.CLCalendar_dayColor, 0);
        dayDisableColorResId = a.getResourceId(R.styleable.CLCalendar_dayDisableColor, 0);
        a.recycle();
        refreshColors();
    }

    private void updateDateColor() {
        dateColorResId = SkinCompatHelper.checkResourceId(dateColorResId);
        // Without a usable id, the date color stays as CLCalendar set it. The date color is
        // applied as a ColorStateList, while week and day colors are single ints.
        if (dateColorResId != 0) {
            setDateColor(SkinCompatResources.getColorStateList(getContext(), dateColorResId));
        }
    }

    private void updateDayColors() {
        dayColorResId = SkinCompatHelper.checkResourceId(dayColorResId);
        dayDisableColorResId = SkinCompatHelper.checkResourceId(dayDisableColorResId);

        // Day colors are set on every pass. A missing day id falls back to black, and a missing
        // disabled-day id falls back to the fixed #FF999999.
        final int dayColor      = dayColorResId != 0 ?
                SkinCompatResources.getColor(getContext(), dayColorResId) : Color.BLACK;
        final int dayDisableColor   = dayDisableColorResId != 0 ?
                SkinCompatResources.getColor(getContext(), dayDisableColorResId)
                : Color.parseColor("#FF999999");
        setDayColors(dayColor, dayDisableColor);
    }

    private void refreshColors() {
        updateDateColor();
        updateWeekColor();
        updateDayColors();
    }

    private void updateWeekColor() {
        weekColorResId = SkinCompatHelper.checkResourceId(weekColorResId);
        if (weekColorResId != 0) {
            setWeekColor(SkinCompatResources.getColor(getContext(), weekColorResId));
        }
    }

    @Override
    public void applySkin() {
        if (backgroundHelper != null) {
            // The background is re-applied before the colors.
            backgroundHelper.applySkin();
        }
        refreshColors();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);

        // The helper records resId so that later applySkin calls resolve it again. During the
        // superclass constructor the field is still null, hence the check.
        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }
}
