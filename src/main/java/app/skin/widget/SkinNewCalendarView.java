/*
 * A skinnable subclass of NewCLCalendar that reads its color ids from the NewCLCalendar styleable.
 * The constructor loads the background and four color resource ids from the layout, then runs
 * refreshColors. applySkin repeats the background and color pass each time the skin changes.
 */
package app.skin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import com.example.widget.Calendar.view.NewCLCalendar;
import com.example.widget.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinNewCalendarView extends NewCLCalendar implements SkinCompatSupportable {

    private SkinCompatBackgroundHelper backgroundHelper;

    private int dateColorResId;
    private int weekColorResId;
    private int dayColorResId;
    private int dayDisableColorResId;

    public SkinNewCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundHelper = new SkinCompatBackgroundHelper(this);
        backgroundHelper.loadFromAttributes(attrs, 0);

        // Each id defaults to 0 when the layout omits the attribute. The ids are copied out before
        // recycle releases the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NewCLCalendar);
        dateColorResId = a.getResourceId(R.styleable.NewCLCalendar_dateColor, 0);
        weekColorResId = a.getResourceId(R.styleable.NewCLCalendar_WeekColor, 0);
        dayColorResId = a.getResourceId(R.styleable.NewCLCalendar_dayColor, 0);
        dayDisableColorResId = a.getResourceId(R.styleable.NewCLCalendar_dayDisableColor, 0);
        a.recycle();
        refreshColors();
    }

    private void updateDateColor() {
        // The checked id replaces the stored one, so later skin passes start from the checked
        // value.
        dateColorResId = SkinCompatHelper.checkResourceId(dateColorResId);
        if (dateColorResId != 0) {
            setDateColor(SkinCompatResources.getColorStateList(getContext(), dateColorResId));
        }
    }

    private void updateDayColors() {
        dayColorResId = SkinCompatHelper.checkResourceId(dayColorResId);
        dayDisableColorResId = SkinCompatHelper.checkResourceId(dayDisableColorResId);

        // Unlike the date and week colors, the day colors are always set. Black stands in for a
        // missing day color, and #FF999999 for a missing disabled-day color.
        final int dayColor      = dayColorResId != 0 ?
                SkinCompatResources.getColor(getContext(), dayColorResId) : Color.BLACK;
        final int dayDisableColor   = dayDisableColorResId != 0 ?
                SkinCompatResources.getColor(getContext(), dayDisableColorResId)
                : Color.parseColor("#FF999999");
        setDayColors(dayColor, dayDisableColor);
    }

    /**
     * Each step resolves its own ids independently, so the order only decides which setter runs
     * first.
     */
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
            backgroundHelper.applySkin();
        }
        refreshColors();
    }

    @Override
    public void setBackgroundResource(int resId) {
        // super runs first so the new background shows at once. The helper then stores resId for
        // the next applySkin. The null check covers a call from the superclass constructor, before
        // the helper exists.
        super.setBackgroundResource(resId);

        if (backgroundHelper != null) {
            backgroundHelper.onSetBackgroundResource(resId);
        }
    }
}
