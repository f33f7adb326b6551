/*
 * Draws a horizontally scrollable, zoomable time ruler. The ruler covers DAY_MAX_COUNT days ending
 * with the day of the view's reference timestamp, and shows recorded sections, colored event
 * blocks, a player slider and tick labels. The whole range is laid out on a virtual frame
 * (mFrameX, mFrameW) many view widths wide, and time maps linearly between range start and end
 * onto that frame; the time under the view center is the selected time. onTouchEvent feeds a
 * GestureDetector and a ScaleGestureDetector, whose listeners call the single
 * TimelineActionHandler to move or rescale the frame, and flings run a Scroller that computeScroll
 * turns into further swipes. Handler messages defer tap selection and the end of scrolling, while
 * OnScrollListener receives the center time and the START, END and COMPLETE states. The frame is
 * empty until onSizeChanged calls reset with the view width.
 */
package com.v2.nhe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.EventInfo;
import com.v2.nhe.model.SectionInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import com.v2.nhe.utils.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.regex.Pattern;

public final class TimelineView extends View {
    /**
     * Starting zoom used by reset on first layout: Day lays out one day per view width, Hour one
     * hour per view width.
     */
    public static enum InitScale {
        Day, Hour
    }

    /**
     * onScroll receives the time under the view center whenever a gesture starts or the frame
     * moves. onScrollStateChanged receives START on touch-down, END every time scrolling is
     * cleared, and COMPLETE with the section under the center after a qualifying selection.
     */
    public static interface OnScrollListener {
        public static final int SCROLL_STATE_COMPLETE = 3;
        public static final int SCROLL_STATE_END = 2;
        public static final int SCROLL_STATE_START = 1;

        public abstract void onScroll(TimelineView timeline, long date);

        public abstract void onScrollStateChanged(TimelineView timeline, int state, SectionInfo section);
    }

    /**
     * controller to update timeline state.
     */
    private interface TimelineActionHandler {
        /**
         * make sure there is no empty space when swipe or scale the timeline.
         */
        void adjustFramePosition();

        /**
         * when timeline is swiped or scaled, we need to calculate the
         * reference.
         */
        void onInteractionFinished();

        /**
         * when scale gesture is detected, how timeline handle it.
         * 
         * @param focusX
         *            : scale center point
         * @param scale
         *            : scale factor
         */
        void onScaling(float focusX, double scale);

        /**
         * when scale gesture continuously detected, how timeline handle it.
         * @param focusX : scale center point
         * @param delta : span delta between consecutive scale events
         */
        void onScaling(float focusX, float delta);

        /**
         * when single tap is done, how timeline should respond.
         * 
         * @param pos
         *            : screen pos that user clicked.
         * @param fromUser
         *            : is this action from user. because some times programmer
         *            may trigger the action.
         */
        void onSelection(float pos, boolean fromUser);

        /**
         * swipe timeline
         * 
         * @param xDiff
         *            :distance that timeline will move.
         */
        void onSwiping(float xDiff);
    }

    /**
     * Tick layout for one zoom band, built by calcScaleParams: nScratch ticks per hour, a long
     * tick every sL ticks, a medium one every sM, a small one every sS (a zero makes that size
     * apply to every tick not matched before), a label every sT ticks, and tInterval minutes
     * between labels. In every band sT ticks span exactly tInterval minutes, e.g. 60 ticks per
     * hour with sT 10 gives labels ten minutes apart.
     */
    private class ScaleDrawingParams {
        public int nScratch = 1;
        public int sL;
        public int sM;
        public int sS;
        public int sT;
        public int tInterval;
    }

    private class ScaleGestureListener implements
            ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Set between onScaleBegin and onScaleEnd, and also cleared on each ACTION_UP;
         * onTouchEvent uses it to rule out a tap, and scrollTo ignores requests while it is set.
         */
        private boolean mIsScaling;
        /**
         * Span of the previous scale event, so each onScale passes only the change since that
         * event rather than the total since the pinch began.
         */
        private float mSpanPrev;

        public boolean isScaling() {
            return mIsScaling;
        }

        /**
         * Zooms by the span change, always about the view center rather than the detector's focus,
         * so the time under the center stays put unless adjustFramePosition has to clamp. The
         * return value leaves the delta unaffected because mSpanPrev is tracked here, apart from
         * the detector's own scale factor.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleCurrent = detector.getCurrentSpan();
            float scaleDiff = scaleCurrent - mSpanPrev;
            mSpanPrev = scaleCurrent;
            float scaleCenterPt = mViewW / 2.0F;
            mActionHandler.onScaling(scaleCenterPt, scaleDiff);
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            CLLog.d(VIEW_LOG_TAG, "Timeline scale begin!!!!!!!!!!!");
            
            // Seed the previous span so the first delta is measured from where the pinch began.
            mSpanPrev = detector.getCurrentSpan();
            // Stops drag moves from shifting the frame during the pinch; with false, setScrolling
            // also reports SCROLL_STATE_END.
            mSwipeGestureListener.setScrolling(false);
            mIsScaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            CLLog.d(VIEW_LOG_TAG, "Timeline scale end!!!!!!!!!!!");
            
            mSwipeGestureListener.setScrolling(false);
            mIsScaling = false;
        }

        public void setIsScaling(boolean flag) {
            mIsScaling = flag;
        }
    }

    private class SwipeGestureListener implements GestureDetector.OnGestureListener {
        /**
         * Gates onScroll, so moves shift the frame only while it is set; drawSlider and
         * computeScroll also read it to tell an active drag or fling from an idle view.
         */
        private boolean mIsScroling;
        /**
         * X of the last handled event, so each move applies the finger's travel since the previous
         * event instead of the detector's distanceX.
         */
        private float mPrevX;

        public boolean isScrolling() {
            return mIsScroling;
        }

        /**
         * Starts a drag: remember the finger x, enable swiping, report START and publish the time
         * now under the center. Returning false leaves the down unconsumed, so onTouchEvent also
         * passes it to the scale detector.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            CLLog.d(VIEW_LOG_TAG, "timeline onDown....");

            mPrevX = event.getX();
            mIsScroling = true;

			if (mOnScrollListener != null) {
				mOnScrollListener.onScrollStateChanged(TimelineView.this,
						OnScrollListener.SCROLL_STATE_START, null);
			}

            updateDate((TimelineView.this.mViewW / 2));
            return false;
        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {

            // Only horizontal flings faster than VELOCITY_THRESHOLD animate. Message 1
            // (SEND_SELECT) is dropped because onTouchEvent has already posted a tap selection for
            // this same ACTION_UP before the detector reports the fling.
            if (Math.abs(velocityX) > TimelineView.this.VELOCITY_THRESHOLD) {
                mHandler.removeMessages(1);
                int delta;

                // Distance grows with view width and with the velocity above the system minimum;
                // e.g. mViewW 1000, velocityX 2000, MIN_FLING_VELOCITY 75 and VELOCITY_DEFAULT
                // 1000 give 1000 * 1925 / 1000 = 1925 pixels.
                delta = (int) (mViewW * (velocityX - MIN_FLING_VELOCITY) / VELOCITY_DEFAULT);
 
                CLLog.d(VIEW_LOG_TAG,
                        "timeline onFling.... velocityX : " + velocityX
                                + " delta : " + delta + " MIN_FLING_VELOCITY : "
                                + MIN_FLING_VELOCITY + " MAX_FLING_VELOCITY : "
                                + MAX_FLING_VELOCITY + " mDensScaleFactor : "
                                + mDensScaleFactor);

                // computeScroll reads this Scroller's progress over AUTO_SCROLL_TIME and turns it
                // into onSwiping steps on the frame.
                mScroller.startScroll(getScrollX(), 0, delta, 0,
                        AUTO_SCROLL_TIME);
            }

            // When a fling is reported, returning true marks the ACTION_UP consumed, so
            // onTouchEvent does not pass that event to the scale detector.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent end,
                float distanceX, float distanceY) {
            CLLog.d(VIEW_LOG_TAG, "timeline onScroll....");
            
            // Moves are ignored after scaling, a tap-up or an ACTION_UP cleared the flag, until
            // the next onDown.
            if (mIsScroling) {
                float diff = end.getX() - mPrevX;
                mPrevX = end.getX();
                mActionHandler.onSwiping(diff);
            }

            // Returning false lets each move reach the scale detector as well, which needs the
            // moves to follow a pinch.
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
            CLLog.d(VIEW_LOG_TAG, "timeline onShowPress....");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            CLLog.d(VIEW_LOG_TAG, "timeline onSingleTapUp....");
            // Clears the flag without notifying the listener, unlike setScrolling(false).
            mIsScroling = false;
            return false;
        }

        public void setScrolling(boolean scrolling) {
            mIsScroling = scrolling;

            // Each call with false reports SCROLL_STATE_END, even when scrolling was already off,
            // so one gesture can produce several END callbacks (scale begin and end, ACTION_UP,
            // the delayed SEND_ENABLE_SCROLL message).
            if (mOnScrollListener != null && !scrolling) {
                mOnScrollListener.onScrollStateChanged(TimelineView.this,
                        OnScrollListener.SCROLL_STATE_END, null);
            }
        }
    }

    private static final int AUTO_SCROLL_TIME = 3000;
    private static final int DAY_MARGIN = 1;
    /**
     * Longest action history, in characters, still tracked as a possible tap; a longer one is
     * dropped in onTouchEvent.
     */
    private static final int MAX_IMG_MOVE = 100;
    private static final long MILLIS_PER_DAY = 86400000L;
    private static final long MILLIS_PER_HOUR = 3600000L;
    
    private static final long MILLIS_PER_MINUTE = 60000L;
    private static final long MILLIS_PER_SECOND = 1000L;
    
    /**
     * Handler message that clears the scrolling flag; computeScroll reposts it on every animation
     * frame, so it fires only once the fling has been idle for SEND_ENABLE_SCROLLDELAY
     * milliseconds.
     */
    private static final int SEND_ENABLE_SCROLL = 2;
    
    private static final int SEND_ENABLE_SCROLLDELAY = 5000;
    
    /**
     * Handler message that selects the time under the center, posted SEND_SELECT_DELAY
     * milliseconds after a tap so a fling in the same event can cancel it.
     */
    private static final int SEND_SELECT = 1;
    
    private static final int SEND_SELECT_DELAY = 20;
    
    private static final String VIEW_LOG_TAG = "NHETimelineView";
    
    /**
     * Matched against the action history, where each action code is appended as a digit:
     * ACTION_DOWN is 0, ACTION_UP is 1, ACTION_MOVE is 2.
     */
    private static final String mImaginaryMovePattern = "^02{0,100}1$";
    /**
     * The one frame controller, created in init; gesture listeners, computeScroll, the handler and
     * the public scroll and zoom methods all go through it.
     */
    private TimelineActionHandler mActionHandler;
    /**
     * Clock time at construction; its midnight anchors the tick labels, and the later of it and
     * the live clock is the latest time a swipe can bring to the center.
     */
    private long mCameraTime;
    private int mDayIndex;
    /**
     * Scaled display density; every dp size used in drawing is multiplied by it.
     */
    private float mDensScaleFactor;
    
    /**
     * Pixel width of the whole range: time t sits at mFrameX + mFrameW * (t - start) / (end -
     * start), where start is the day start DAY_MAX_COUNT - 1 days before the reference timestamp
     * and end is the end mark of the reference day.
     */
    private float mFrameW;
    /**
     * Screen x where the range starts, usually far negative; adjustFramePosition keeps the view
     * center between mFrameX and mFrameX + mFrameW.
     */
    private float mFrameX;
    /**
     * Digits of the actions since ACTION_DOWN, or null once the current gesture can no longer
     * count as a tap.
     */
    private StringBuilder mImaginaryMoveSequence;
    /**
     * Calendar holding the construction instant in mTimeZone; getCurrentTimestamp works on clones,
     * so its time never moves.
     */
    private GregorianCalendar mLimDate;
    private OnScrollListener mOnScrollListener;
    private Paint mPaintBkg;
    private Paint mPaintCenterSlider;
    private Paint mPaintScratch;
    private Paint mPaintSection;
    private Paint mPaintSlider;
    /**
     * Cached screen x of the player slider, refreshed when an interaction or zoom ends. drawSlider
     * uses it while no drag or fling is active, and scrollTo moves the requested date onto it.
     */
    private float mRefPos;
    private ScaleGestureDetector mScaleDetector;
    private ScaleGestureListener mScaleGestureListener;
    private Scroller mScroller;
    private long mSliderTime;
    private GestureDetector mSwipeDetector;
    private SwipeGestureListener mSwipeGestureListener;
    private int mViewH;
    private int mViewW;
    /**
     * Fill paint per event type; drawEventInfo logs and skips a type with no entry.
     */
    private ConcurrentMap<EventInfo.EventType, Paint> mEventPaintMap = new ConcurrentHashMap<EventInfo.EventType, Paint>();
    
    private List<SectionInfo> mSectionList = new ArrayList<SectionInfo>();
    private List<EventInfo> mEventList = new ArrayList<EventInfo>();
    
    /**
     * Number of days in the range, the reference day included; setDays sets it to days + 1.
     */
    private int DAY_MAX_COUNT = 60;
    
    /**
     * How many days either side of mFocusDayIndex get ticks drawn; reComputeCache raises it as
     * zoom drops and days get narrower.
     */
    private int DAY_CACHE = 2;
    private InitScale mScaleType = InitScale.Hour;
    
    private short mDisplayFlags = 0;
    private TimeZone mTimeZone = TimeZone.getDefault();
    
    /**
     * Inset in dp at both ends of the frame and of each day; every mapping subtracts it on both
     * sides, so all of them agree, and with 0 the range fills the frame exactly.
     */
    private float OFFSET = 0.0f;
    /**
     * Height in dp of the tick strip at the bottom; sections, events and the slider stop above it.
     */
    private float SCALE_BOTTOM = 20.0f;
    /**
     * Velocity excess that flings exactly one view width; init rescales it by the device maximum
     * fling velocity over 6000.
     */
    private float VELOCITY_DEFAULT = 1000.0f;
    
    private float VELOCITY_THRESHOLD = 200.0f;
      
    private int mAlfpha = 255;
    private int AUTO_SCROLL_STEP = 6;
    private int MIN_FLING_VELOCITY = 75;
    private int MAX_FLING_VELOCITY = 6000;
    /**
     * Day index of the last published time, counted from 0 at the range start; starts on the last
     * day, and drawScaleDays draws ticks only near it.
     */
    private long mFocusDayIndex = DAY_MAX_COUNT - 1;
    
    // save the position when onTouchDown
    private long mPositionWhenOnTouchDown = 0;
    
    private double SCALE_RANGE_MAX = 240;
    private double SCALE_RANGE_MIN = 1.0;
    /**
     * View widths per day: 1 for Day and 24 for Hour. Both onScaling methods clamp it to
     * SCALE_RANGE_MIN..SCALE_RANGE_MAX and change mFrameW by the same factor.
     */
    private double mScaleFactor = 1 
            * (mScaleType == InitScale.Day ? 1 : 24);
    
    private boolean bDebug = false;
    
    /**
     * Set by close(); the handler then drops every message it receives.
     */
    private boolean mIsClosed = false;
    private  boolean mIsEnabled = true;
    private boolean mIsExpired = false;
    private boolean bLiveMode = true;
    private boolean bPrepared = false;
    private boolean b24Hour = true;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the constructing
     * thread; it performs the deferred tap selection and the delayed clearing of the scrolling
     * flag.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if(mIsClosed)	return;
        	
            switch (msg.what) {
            case SEND_SELECT:
                mActionHandler.onSelection((float) (mViewW / 2), true);
                break;
            case SEND_ENABLE_SCROLL:
                mSwipeGestureListener.setScrolling(false);
                break;
            default:
                break;
            }
        }
    };
    

    public TimelineView(Context context) {
        super(context);
        init(context);
    }
    
    // added to support xml layout
    public TimelineView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }


    /**
     * Picks the tick band for a zoom value from 0 to 100, the position of mScaleFactor within its
     * range as computed by drawScaleDays. E.g. mScaleFactor 24 gives (24 - 1) / 239 * 100 ≈ 9.6,
     * the 8 to 30 band: one-minute ticks with a label every 10 minutes. Values from 75 up and
     * negative values take the final branch.
     */
    private ScaleDrawingParams calcScaleParams(double scale) {
    	if(bDebug)	{
    		CLLog.d(VIEW_LOG_TAG, "drawDayScale d : " + scale
                    + " mScaleFactor :" + mScaleFactor);
    	}
    	
    	ScaleDrawingParams params = new ScaleDrawingParams();
    	
    	if ((scale >= 0.0D) && (scale < 0.5)) {
    		params.nScratch = 1;
    		params.sL = 2;
    		params.sM = 0;
    		params.sS = -1;
    		params.tInterval = 240;
    		params.sT = 4;
    		
    		return params;
    	} else if ((scale >= 0.5) && (scale < 1.5)) {
    		params.nScratch = 2;
    		params.sL = 4;
    		params.sM = 2;
    		params.sS = 0;
    		params.tInterval = 120;
    		params.sT = 4;
    		
    		return params;
    	} else if ((scale >= 1.5) && (scale < 4.0)) {
    		params.nScratch = 6;
    		params.sL = 6;
    		params.sM = 3;
    		params.sS = 0;
    		params.tInterval = 60;
    		params.sT = 6;
    		
    		return params;
    	} else if ((scale >= 4.0) && (scale < 8.0)) {
    		params.nScratch = 12;
    		params.sL = 6;
    		params.sM = 3;
    		params.sS = 0;
    		params.tInterval = 30;
    		params.sT = 6;
    		
    		return params;
    	} else if ((scale >= 8.0) && (scale < 30.0)) {
    		params.nScratch = 60;
    		params.sL = 10;
            params.sM = 5;
            params.sS = 0;
            params.tInterval = 10;
            params.sT = 10;
            
            return params;
    	} else if ((scale >= 30.0) && (scale < 75.0)) {
    		params.nScratch = 120;
    		params.sL = 10;
    		params.sM = 2;
    		params.sS = 0;
    		params.tInterval = 5;
    		params.sT = 10;
    		
    		return params;
    	} else {
    		params.nScratch = 360;
    		params.sL = 6;
    		params.sM = 3;
    		params.sS = 0;
    		params.tInterval = 1;
    		params.sT = 6;
    		
    		return params;
    	}
    }


    /**
     * Day index from the time's share of the range times DAY_MAX_COUNT, truncated; with 60 days a
     * time halfway through the range gives 30.
     */
    private void computerFocusDayIndex(long time) {
        long currentTime = getCurrentTimestamp();
        
        long startDayMill = DateTimeHelper.getDayStartMark(currentTime)
                + -(DAY_MAX_COUNT - 1) * MILLIS_PER_DAY;
        
        long endDayMill = DateTimeHelper.getDayEndMark(currentTime);
        mFocusDayIndex = ((long) DAY_MAX_COUNT * (time - startDayMill) / (endDayMill - startDayMill));
        
        CLLog.d(VIEW_LOG_TAG, "computerFocusDayIndex : "
                + mFocusDayIndex);
    }

    private void drawBackground(Canvas canvas) {
        canvas.drawPaint(mPaintBkg);
    }

    /**
     * Draws one day's baseline, ticks and labels between dayLeft and dayRight. scaleStep is an
     * hour's pixel width, split into params.nScratch ticks. Labels come from a calendar at
     * midnight of mCameraTime's day in mTimeZone that advances tInterval minutes per label slot.
     * Ticks off screen are not drawn but still advance the position and the calendar, which keeps
     * labels aligned with the tick index.
     */
    private void drawDayScale(float dayLeft, float dayRight, double scaleStep,
            ScaleDrawingParams params, Canvas canvas) {
        int sizeLL = (int) (6.0f * mDensScaleFactor);
        int bottom = (int) (SCALE_BOTTOM * mDensScaleFactor);
        
        GregorianCalendar selectDate = new GregorianCalendar();
        selectDate.setTimeZone(mTimeZone);
        
        selectDate.setTimeInMillis(mCameraTime);
        selectDate.set(GregorianCalendar.HOUR_OF_DAY, 0);
        selectDate.set(GregorianCalendar.MINUTE, 0);
        selectDate.set(GregorianCalendar.SECOND, 0);
        selectDate.set(GregorianCalendar.MILLISECOND, 0);

        int viewBottom = (int) (12.0f * mDensScaleFactor);
        int sizeL = (int) (9.0f * mDensScaleFactor);
        
        int paddingBottom = (int) (2.0f * mDensScaleFactor);

        // The baseline runs half a scale factor past each day edge, so neighboring days' lines
        // overlap at the boundary.
        canvas.drawLine((float) (dayLeft - 0.5 * mScaleFactor), mViewH - (float) bottom,
                (float) (dayRight + 0.5 * mScaleFactor), mViewH - (float) bottom,
                mPaintScratch);

        // keeps the length of the previous scratch when no rule below matches
        int smallScratchOffset = 0;
        double startX = dayLeft;
        double scratchStep = scaleStep / params.nScratch;
        startX += OFFSET * mDensScaleFactor;
        double nextX = startX;
        // The small epsilon keeps the tick at dayRight from being lost to rounding in the repeated
        // additions.
        double endX = dayRight - OFFSET * mDensScaleFactor + 0.001D;
        
        if(bDebug)	{
            CLLog.d(VIEW_LOG_TAG, "drawDayScale left : " + dayLeft + " right : " + dayRight
                    + " step : " + scaleStep + " scaleStep : " + scratchStep);
            CLLog.d(VIEW_LOG_TAG, "drawDayScale scaledrawingparams sl : " 
            		+ params.sL + " sM : " + params.sM + " sT : " + params.sT
            		+ " nScratch : " + params.nScratch);
        }
        
        for (int index = 0; nextX <= endX; index++) {
            if ((nextX < 0.0D) || (nextX > mViewW)) {
                nextX += scratchStep;
                // Hidden ticks advance the label calendar in the same slots as visible ones.
                if ((index % params.sT == 0))	{
                    selectDate.add(GregorianCalendar.MINUTE, params.tInterval);
                }
            } else {
                // Index 0 is the day's midnight and always gets the long tick.
                if ((index == 0) || (index % params.sL == 0)) {
                	smallScratchOffset = viewBottom;
                } else if ((params.sM == 0) || (index % params.sM == 0)) {
                	smallScratchOffset = sizeL;
                } else if ((params.sS == 0) || (index % params.sS == 0)) {
                	smallScratchOffset = sizeLL;
                }

                // Each tick hangs below the baseline by half its size value.
                canvas.drawLine((float) nextX, mViewH - bottom, (float) nextX,
                		mViewH - bottom + smallScratchOffset / 2, mPaintScratch);
                
                if ((index % params.sT) == 0) {
                	String label = DateTimeHelper.formatTimeShort().format(selectDate.getTime());

                    // the last label of a day reads midnight
                    if ((nextX + scratchStep > dayRight - OFFSET * mDensScaleFactor) 
                            && b24Hour) {
                        label = "00:00";
                    }

                    // 12-hour conversion of the formatted hour: 0 becomes 12 AM, 13 to 23 lose 12
                    // and read PM, 12 reads PM, and 1 to 11 read AM; e.g. 15:30 becomes 3:30 PM.
                    // Any parse failure falls back to the formatter's text.
                    if (!b24Hour) {
                        try
                        {
                            String[] strText = label.split(":");
                            int intHour = Integer.valueOf(strText[0]);
                            if (intHour < 1) {
                                intHour += 12;
                                label = intHour + ":" + strText[1] + " AM";
                            } else if (intHour >= 13 && intHour < 24) {
                                intHour -= 12;
                                label = intHour + ":" + strText[1] + " PM";
                            } else if (intHour == 12) {
                                label = intHour + ":" + strText[1] + " PM";
                            } else if (intHour == 24) {
                                intHour -= 12;
                                label = intHour + ":" + strText[1] + " AM";
                            } else {
                                label = intHour + ":" + strText[1] + " AM";
                            }
                        } catch (Exception e) {
                            label = DateTimeHelper.formatTimeShort().format(selectDate.getTime());
                        }
                    }
                    
                    // Labels are centered on their tick, just above the bottom edge.
                    canvas.drawText(label, (float) nextX - mPaintScratch.measureText(label) / 2.0F, mViewH - paddingBottom, mPaintScratch);
                }
                
                nextX += scratchStep;
                
                if ((index % params.sT == 0)) {
                    selectDate.add(GregorianCalendar.MINUTE, params.tInterval);
                }
            }
        }
    }

    /**
     * Draws one group of events as filled blocks from the top down to the tick strip, walking the
     * list from its end. Events that end before the cut-off are skipped, and those that start
     * before it are clipped to it. A block is drawn only if either edge is on screen or it spans
     * the whole view.
     */
    private void drawEventInfo(Canvas canvas, List<EventInfo> eventList, double marign_start, long startDayMill, float bottom, double timeScale) {
        if (eventList.size() == 0) {
            return;
        }

        for (int i = eventList.size()-1; i >= 0; i--) {
            EventInfo event = eventList.get(i);
            if (event == null || (event != null && event.getEndTime() < getCutOffTime())) {
                continue;
            }

            Paint paintEvent = mEventPaintMap.get(event.getEventType());
            if (paintEvent != null) {
                long newTime = event.getStartTime();
                
                if (newTime < getCutOffTime()) {
                    newTime = getCutOffTime();
                }

                double left = marign_start + (newTime - startDayMill) * timeScale;
                double right = marign_start + (event.getEndTime() - startDayMill) * timeScale;
                
                if ((((left >= 0.0D) && (left < mViewW)) || ((right > 0.0D) && (right <= mViewW)))
                        || ((left <= 0.0D) && (right >= mViewW))) {
                    // The left edge is rounded to the nearest pixel while the width is truncated
                    // on its own, so a block can end up to a pixel short.
                    float x = (int) (0.5D + left);
                    float y = 0;
                    canvas.drawRect(x, y, x + (int) (right - left), mViewH
                            - bottom, paintEvent);
                }
            } else {
                CLLog.d(VIEW_LOG_TAG,
                        String.format("Unsupported event type: %s", new Object[] { event
                                .getEventType().name() }));
            }
        }
    }

    /**
     * Sorts the events into other, sound, motion and people groups and draws them in that order,
     * so people blocks cover motion, motion covers sound, and sound covers the rest; null entries
     * are dropped.
     */
    private void drawEventRecords(float left, float right, Canvas canvas) {
        int bottom = (int) (SCALE_BOTTOM * mDensScaleFactor);

        if (mEventList.size() > 0) {
            long currentTime = getCurrentTimestamp();

            long startDayMill = DateTimeHelper.getDayStartMark(currentTime)
                    + -(DAY_MAX_COUNT - 1) * MILLIS_PER_DAY;
            
            long endDayMill = DateTimeHelper.getDayEndMark(currentTime);
            double marign_start = left + OFFSET * mDensScaleFactor;
            double timeScale = (right - OFFSET * mDensScaleFactor - marign_start)
                    / (endDayMill - startDayMill);
            
            List<EventInfo> listMotion = new ArrayList<EventInfo>();
            List<EventInfo> listSound = new ArrayList<EventInfo>();
            List<EventInfo> listPeople = new ArrayList<EventInfo>();
            List<EventInfo> listOther = new ArrayList<EventInfo>();

            for (EventInfo ei : mEventList) 
            {
                if(null != ei)
                {
                    if(EventInfo.EventType.PEOPLE.equals(ei.getEventType())) {
                        listPeople.add(ei);
                    } else if(EventInfo.EventType.Motion.equals(ei.getEventType())) {
                        listMotion.add(ei);
                    } else if(EventInfo.EventType.Sound.equals(ei.getEventType())) {
                        listSound.add(ei);
                    } else {
                        listOther.add(ei);
                    }
                }
            }
            
            drawEventInfo(canvas, listOther, marign_start, startDayMill, bottom, timeScale);
            drawEventInfo(canvas, listSound, marign_start, startDayMill, bottom, timeScale);
            drawEventInfo(canvas, listMotion, marign_start, startDayMill, bottom, timeScale);
            drawEventInfo(canvas, listPeople, marign_start, startDayMill, bottom, timeScale);
        }
    }

    /**
     * Draws ticks day by day, from one day before the range to one after it, but only for days
     * within DAY_CACHE of mFocusDayIndex, which bounds the work when the frame spans many view
     * widths. Day i starts at mFrameX + i * mFrameW / DAY_MAX_COUNT.
     */
    private void drawScaleDays(Canvas canvas) {
        for (int i = -1; i < DAY_MAX_COUNT + 1; i++) {
            if ((i > mFocusDayIndex + DAY_CACHE) || (i < mFocusDayIndex - DAY_CACHE)) {
                continue;
            }

            // Pixel width of one hour: the day's width less its insets, over 24.
            double step = (mFrameW / DAY_MAX_COUNT - 2.0F * OFFSET * mDensScaleFactor) / 24.0F;
            double dayStep = (mScaleFactor - SCALE_RANGE_MIN) / (SCALE_RANGE_MAX - SCALE_RANGE_MIN) * 100.0D;

            ScaleDrawingParams scaleDrawingParams = calcScaleParams(dayStep);

            float dayLeft = (mFrameX + mFrameW / DAY_MAX_COUNT * i);
            float dayRight = dayLeft + mFrameW / DAY_MAX_COUNT;
            
            drawDayScale(dayLeft, dayRight, step, scaleDrawingParams, canvas);
        }
    }

    /**
     * Paints recorded sections with the same time mapping and cut-off clipping as events; one
     * narrower than a pixel is drawn as a line so it stays visible.
     */
    private void drawSectionRecords(float left, float right, Canvas canvas) {
        float bottom = (int) (SCALE_BOTTOM * mDensScaleFactor);
        int itemSize = mSectionList.size();
        CLLog.d(VIEW_LOG_TAG, "drawSectionRecords mSectionList size : " + itemSize);
        if (itemSize > 0) {
            long currentTime = getCurrentTimestamp();
            long startDayMill = DateTimeHelper.getDayStartMark(currentTime)
                    + -(DAY_MAX_COUNT - 1) * MILLIS_PER_DAY;
            long endDayMill = DateTimeHelper.getDayEndMark(currentTime);

            double marign_start = left + 1.0f * OFFSET * mDensScaleFactor;          
            double timeScale = (right - 1.0f * OFFSET * mDensScaleFactor - marign_start) / (endDayMill - startDayMill);

            for (int i = 0; i < itemSize; i++) {
                SectionInfo localSectionInfo = mSectionList.get(i);
                if (localSectionInfo.getEndTime() < getCutOffTime()) {
                    CLLog.d(VIEW_LOG_TAG, "drawSectionRecords skip draw");
                    continue;
                }

                long newTime = localSectionInfo.getStartTime();
                
                if (newTime < getCutOffTime()) {
                    newTime = getCutOffTime();
                }

                double x1 = marign_start + (newTime - startDayMill) * timeScale;
                double x2 = marign_start + (localSectionInfo.getEndTime() - startDayMill) * timeScale;
                
                if ((((x1 >= 0.0D) && (x1 < mViewW)) || ((x2 > 0.0D) && (x2 <= mViewW))) || ((x1 <= 0.0D) && (x2 >= mViewW))) {
                    if (x2 - x1 < SCALE_RANGE_MIN) {
                        canvas.drawLine((int) x1, 0, (int) x1, mViewH - bottom, mPaintSection);
                    } else {
                        canvas.drawRect((int) x1, 0, (int) (x2 + 0.5D), mViewH - bottom, mPaintSection);
                    }
                }
            }
        }
    }

    /**
     * Always draws a 2 dp marker at the view center, then the player slider as a triangle on the
     * tick strip plus a vertical line. While dragging or flinging, the slider x is recomputed from
     * mSliderTime; otherwise the cached mRefPos is used. The slider is skipped when its time or x
     * falls outside the range or the view. With mIsExpired the triangle is drawn at the center
     * instead.
     */
    private void drawSlider(float frameLeft, float frameRight, Canvas canvas) {
    	if(bDebug)	{
    		CLLog.d(VIEW_LOG_TAG, "drawSlider paramFloat1 : " + frameLeft
                    + " paramFloat2 : " + frameRight);
    	}
    	
    	float bottom = (int) (SCALE_BOTTOM * mDensScaleFactor);
        // model data
        long now = TimelineView.this.getCurrentTimestamp();
        Long todayMidnightTs = DateTimeHelper.getDayStartMark(now) 
                + -(DAY_MAX_COUNT - 1) * MILLIS_PER_DAY;
        Long constTs = DateTimeHelper.getDayEndMark(now);

        // draw paramters
        float triangleAreaHeight = 10.0F
                * TimelineView.this.mDensScaleFactor;
        float triangleAreaHalfWidth = 10.0F
                * TimelineView.this.mDensScaleFactor;
        float timeMarkerHalfWidth = 1.0F * mDensScaleFactor;

        canvas.drawRect(mViewW / 2 - timeMarkerHalfWidth, 0, 
                mViewW / 2 + timeMarkerHalfWidth, mViewH - bottom, 
                mPaintSlider);
        
        if (!mIsExpired) {
        	double tpos = 0.0D;
        	 
            if ((mSliderTime < todayMidnightTs) || (mSliderTime > constTs))
                return;

            tpos = frameLeft + OFFSET * mDensScaleFactor;

            if ((mSwipeGestureListener == null)
                    || (mSwipeGestureListener.isScrolling()))
            {
                tpos = tpos
                        + (frameRight - OFFSET * mDensScaleFactor - tpos)
                        * (mSliderTime - todayMidnightTs)
                        / (constTs - todayMidnightTs);
            } else {
                tpos = mRefPos;
            }
            if ((tpos < 0.0D) || (tpos > mViewW))
                return;
            
            Path localPath = new Path();
            
            localPath.moveTo((float) (tpos - triangleAreaHalfWidth),
                    mViewH - bottom);
            localPath.lineTo((float) (tpos + triangleAreaHalfWidth),
                    mViewH - bottom);
            localPath.lineTo((float) tpos, mViewH - bottom
                    - triangleAreaHeight);
            localPath.close();
            canvas.drawPath(localPath, mPaintCenterSlider);

            canvas.drawLine((float) tpos, 0, (float) tpos, mViewH - bottom,
                    mPaintCenterSlider);
        } else {
            Path localPath = new Path();

            localPath.moveTo(mViewW / 2 - triangleAreaHalfWidth, 
                    mViewH - bottom);
            localPath.lineTo(mViewW / 2 + triangleAreaHalfWidth, 
                    mViewH - bottom);
            localPath.lineTo(mViewW / 2, mViewH
                    - bottom - triangleAreaHeight);
            localPath.close();
            canvas.drawPath(localPath, mPaintCenterSlider);
            
            canvas.drawRect(mViewW / 2, 0, 
                    mViewW / 2, mViewH - bottom, mPaintCenterSlider);

        }
    }

    /**
     * Earliest drawable moment: the live clock minus DAY_MAX_COUNT - 1 days. It follows
     * System.currentTimeMillis, while the range follows getCurrentTimestamp.
     */
    private long getCutOffTime()	{
    	return System.currentTimeMillis() - (DAY_MAX_COUNT - 1) * MILLIS_PER_DAY;
    }
    
    /**
     * Screen x of mSliderTime on a frame from frameLeft to frameRight by the linear range mapping,
     * unclamped, so out-of-range times land off the frame.
     */
    private double getSliderX(float frameLeft, float frameRight)	{
    	long currentTimeStamp = getCurrentTimestamp();
    	Long todayMidnightTs = DateTimeHelper.getDayStartMark(currentTimeStamp) 
    			+ -(DAY_MAX_COUNT - 1) * MILLIS_PER_DAY;
    	
    	Long constTs = DateTimeHelper.getDayEndMark(currentTimeStamp);
    	double xPos = frameLeft + OFFSET * mDensScaleFactor;
    	
    	return	xPos + (frameRight - OFFSET * mDensScaleFactor - xPos) 
    			* (mSliderTime - todayMidnightTs) / (constTs - todayMidnightTs);
    }
    
    /**
     * Screen x of a time on the current frame. Times outside the range are not mapped and return a
     * frame value directly. The boundary checks use it to locate the swipe limits.
     */
    private float getTimeLineX(long time) {
        long now = getCurrentTimestamp();
        Long todayTs = DateTimeHelper.getDayStartMark(now) 
        		+ -(DAY_MAX_COUNT - 1) * MILLIS_PER_DAY;
        Long dayEndTs = DateTimeHelper.getDayEndMark(now);
        
        if ((time < todayTs) || (time > dayEndTs)) {
            if (time < todayTs)
                return mFrameX;
            else
                return (float) mFrameW;
        }
        
        float areaLeft = mFrameX + OFFSET * mDensScaleFactor;
        float areaRight = mFrameX + mFrameW - OFFSET * mDensScaleFactor;
        
        return areaLeft + (areaRight - areaLeft) * (time - todayTs)/ (dayEndTs - todayTs);
    }

    /**
     * Reads density and system fling limits, builds paints, the Scroller and both detectors, then
     * creates the action handler. Both constructors run this before layout, so mViewW and the
     * frame are still zero until onSizeChanged.
     */
    private void init(Context context) {
    	CLLog.d(VIEW_LOG_TAG, "timeline init");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mDensScaleFactor = metrics.scaledDensity;
        mLimDate = new GregorianCalendar(mTimeZone);

        mDayIndex = 0;

        mSliderTime = System.currentTimeMillis();
        mCameraTime = System.currentTimeMillis();
        mDisplayFlags = ((short) (0x1 | mDisplayFlags));
        MIN_FLING_VELOCITY = ViewConfiguration.get(context)
                .getScaledMinimumFlingVelocity();
        MAX_FLING_VELOCITY = ViewConfiguration.get(context)
                .getScaledMaximumFlingVelocity();

        // Scales by the device maximum fling velocity over 6000; e.g. a maximum of 12000 gives
        // 2000.
        VELOCITY_DEFAULT = VELOCITY_DEFAULT * MAX_FLING_VELOCITY / 6000;
        // Per-frame divisor for computeScroll, converted from dp to pixels; e.g. density 3 gives
        // 18.
        AUTO_SCROLL_STEP = (int) (metrics.scaledDensity * AUTO_SCROLL_STEP);

        initPainters();
        mScroller = new Scroller(context);
        
        mSwipeGestureListener = new SwipeGestureListener();

        mSwipeDetector = new GestureDetector(context,
                mSwipeGestureListener);
        try {
            mScaleGestureListener = new ScaleGestureListener();
            mScaleDetector = new ScaleGestureDetector(context,
                    mScaleGestureListener);

            mActionHandler = new TimelineActionHandler() {

                // Clamps so the view center always lies on the frame: a frame ending left of
                // center is moved to end there, and one starting right of center is moved to start
                // there.
                @Override
                public void adjustFramePosition() {
                    if (mFrameX + mFrameW < mViewW / 2.0F)
                        mFrameX = mViewW / 2.0F - mFrameW;
                    if (mFrameX > (float) mViewW / 2)
                        mFrameX = (float) mViewW / 2;
                }

                // Caches the slider x, clamps the frame and redraws; runs when a tap, a fling or a
                // fling abort ends.
                @Override
                public void onInteractionFinished() {
                    updateRefPositon();
                    adjustFramePosition();
                    invalidate();
                }

                // Refreshes only mRefPos, after each zoom step.
                public void onScaledFinished() {
                    updateRefPositon();
                }

                // Sets an absolute scale; zoomTo uses it. factor is new over old, and after
                // clamping it becomes limit over old, so mFrameW keeps changing by the same ratio
                // as mScaleFactor. The frame is stretched around focusX with its time fixed:
                // focusX 500, mFrameX -1000 and factor 2 give 500 - 2 * 1500 = -2500.
                @Override
                public void onScaling(float focusX, double scale) {
                    double factor = scale / mScaleFactor;
                    mScaleFactor = scale;
                    
                    if (mScaleFactor <= SCALE_RANGE_MAX) {
                        if (mScaleFactor < SCALE_RANGE_MIN) {
                            factor = (factor * SCALE_RANGE_MIN) / mScaleFactor;
                            mScaleFactor = SCALE_RANGE_MIN;
                        }
                    } else {
                        factor = (factor * SCALE_RANGE_MAX) / mScaleFactor;
                        mScaleFactor = SCALE_RANGE_MAX;
                    }
                    
                    reComputeCache();
                    mFrameW = (float) (factor * mFrameW);

                    mFrameX = (float) (focusX - factor
                            * (focusX - mFrameX));
                    adjustFramePosition();
                    onScaledFinished();
                    invalidate();
                }
                
                // Incremental pinch zoom. Returns early on no change, on pinching out at the
                // maximum, and on pinching in at the minimum. Sensitivity rises from 1 at the
                // minimum scale to 5 at the maximum, and factor is 1 plus span / mViewW times
                // that. E.g. scale 24 gives 1 + 23 * 4 / 239 ≈ 1.385, and a 50 px span change in a
                // 1000 px view gives ≈ 1.069.
                @Override
                public void onScaling (float focusX, float span) {
                    if ((span <= 0.0f || mScaleFactor >= SCALE_RANGE_MAX) 
                    		&& (span >= 0.0f || mScaleFactor <= SCALE_RANGE_MIN)) {
                        return;
                    }
                    
                    double factor = (mScaleFactor - SCALE_RANGE_MIN) 
                    		* (SCALE_RANGE_MIN * 4) / (SCALE_RANGE_MAX - SCALE_RANGE_MIN);
                    
                    factor += SCALE_RANGE_MIN;
                    factor = span / mViewW * factor + SCALE_RANGE_MIN;
                    mScaleFactor *= factor;

                    if (mScaleFactor <= SCALE_RANGE_MAX)	{
                    	if (mScaleFactor < SCALE_RANGE_MIN)	{
                            factor = (factor * SCALE_RANGE_MIN) / mScaleFactor;
                            mScaleFactor = SCALE_RANGE_MIN;
                        }
                    } else {
                        // Rewrites factor to the ratio actually applied, so mFrameW stays in step
                        // with the clamped mScaleFactor.
                        factor = (SCALE_RANGE_MAX * factor) / mScaleFactor;
                        mScaleFactor = SCALE_RANGE_MAX;
                    }

                    reComputeCache();
                    
                    mFrameW = (float) (factor * mFrameW);
                    mFrameX = (float) (focusX - factor
                            * (focusX - mFrameX));
                    adjustFramePosition();
                    onScaledFinished();
                    invalidate();
                }

                // Inverts the frame mapping at pos, then publishes the time. If that time is after
                // the cut-off and more than 500 ms from the center time recorded at touch-down,
                // the listener also gets COMPLETE with the section holding the current center
                // time. The last matching section in the list wins, and null is passed when none
                // matches. Every caller here passes the view center.
                @Override
                public void onSelection(float pos, boolean fromUser) {
                    CLLog.d(VIEW_LOG_TAG, "onSelection pos : " + pos
                            + " mFrameX : " + mFrameX + " mFrameW : " + mFrameW
                            + " mDensScaleFactor : " + mDensScaleFactor);

                    long today = TimelineView.this.getCurrentTimestamp();
                    
                    Long rangeStart = Long.valueOf(DateTimeHelper.getDayStartMark(today) -
                    		(DAY_MAX_COUNT - 1) * TimelineView.MILLIS_PER_DAY);
                    
                    Long rangeEnd = Long.valueOf(DateTimeHelper.getDayEndMark(today));

                    double leftRange = mFrameX + OFFSET * mDensScaleFactor;
                    double rightRange = (mFrameX + mFrameW - OFFSET * mDensScaleFactor);
                    double timeRange = rangeStart.longValue()
                            + (rangeEnd - rangeStart) * (pos - leftRange)
                            / (rightRange - leftRange);
                    long selectedTime = (long) timeRange;
                    
                    notifyAfterDateChange(selectedTime);
                    
                    long dayCutOffTime = getCutOffTime();
                    CLLog.d(VIEW_LOG_TAG, "timeline onTouchEvent selection:"
                            + selectedTime + " cutOffTime : " + dayCutOffTime
                            + " mPositionWhenOnTouchDown : "
                            + mPositionWhenOnTouchDown
                            + " listener is null : " + (mOnScrollListener == null));
                    if (selectedTime > getCutOffTime()) {
                        if (Math.abs((selectedTime - mPositionWhenOnTouchDown)) > 500) 
                        {
                            if (mOnScrollListener != null) {
                                long currentPosition = getCurrentPosition();
                                
                                SectionInfo currentSectin = null;
                                if (mSectionList != null) {
                                    for (SectionInfo si : TimelineView.this.mSectionList) {
                                        if ((currentPosition < si.getStartTime())
                                                || (currentPosition > si.getEndTime())) {
                                            continue;
                                        }

                                        currentSectin = si;
                                    }
                                }

                                mOnScrollListener.onScrollStateChanged(TimelineView.this, 
                                    OnScrollListener.SCROLL_STATE_COMPLETE, currentSectin);
                            }
                        }
                    }
                }

                // Moves the frame by xDiff pixels. A negative move, toward later times, is checked
                // against the right boundary and a positive one against the left; when a boundary
                // is hit, the helper has already snapped the frame, so the move itself is skipped.
                @Override
                public void onSwiping(float xDiff) {
                    // the frame must keep covering the center of the view
                    if ((mFrameX + xDiff > mViewW / 2.0F) 
                    		|| (mFrameX + mFrameW + xDiff < mViewW / 2.0F))
                    {
                        return;
                    }

                    boolean isScrolledToBoundary = false;

                    if(xDiff < 0)  {
                        isScrolledToBoundary = scrollToRightBoundary(xDiff);
                    } else if(xDiff > 0) {
                        isScrolledToBoundary = scrollToLeftBoundary(xDiff);
                    }

                    if(!isScrolledToBoundary)	{
                        mFrameX += xDiff;
                        TimelineView.this.invalidate();
                    }
                }
            };
        } catch(Exception e) {
        	e.printStackTrace();
        }
    }

    private void initPainters() {
        mPaintBkg = new Paint();
        mPaintBkg.setAntiAlias(true);
        LinearGradient localLinearGradient = new LinearGradient(0.0F, 0.0F,
                0.0F, mViewH, -460551, -1, Shader.TileMode.REPEAT);
        mPaintBkg.setShader(localLinearGradient);
        mPaintBkg.setAlpha(mAlfpha);

        Paint localPaintMotion = new Paint();
        localPaintMotion.setColor(-855934645);
        localPaintMotion.setStyle(Paint.Style.FILL);
        localPaintMotion.setStrokeWidth(0.0F);
        
        Paint localPaintFace = new Paint();
        localPaintFace.setColor(-855911848);
        localPaintFace.setStyle(Paint.Style.FILL);
        localPaintFace.setStrokeWidth(0.0F);
        
        Paint localPaintSound = new Paint();
        localPaintSound.setColor(-862857511);
        localPaintSound.setStyle(Paint.Style.FILL);
        localPaintSound.setStrokeWidth(0.0F);
        
        Paint localPaintCashier = new Paint();
        localPaintCashier.setColor(-16720240);
        localPaintCashier.setStyle(Paint.Style.FILL);
        localPaintCashier.setStrokeWidth(0.0F);
        
        Paint localPeople = new Paint();
        localPeople.setColor(-5197648);
        localPeople.setStyle(Paint.Style.FILL);
        localPeople.setStrokeWidth(0.0F);

        mEventPaintMap.put(EventInfo.EventType.Motion, localPaintMotion);
        mEventPaintMap.put(EventInfo.EventType.Face, localPaintFace);
        mEventPaintMap.put(EventInfo.EventType.Sound, localPaintSound);
        mEventPaintMap.put(EventInfo.EventType.Deleted, mPaintBkg);
        mEventPaintMap.put(EventInfo.EventType.Updating, mPaintBkg);
        mEventPaintMap.put(EventInfo.EventType.Cashier, localPaintCashier);
        mEventPaintMap.put(EventInfo.EventType.PEOPLE, localPeople);
        
        mPaintSection = new Paint();
        mPaintSection.setColor(-5197648);
        mPaintSection.setStyle(Paint.Style.FILL);
        mPaintSection.setStrokeWidth(0.0F);

        mPaintSlider = new Paint();
        mPaintSlider.setColor(-13462017);
        mPaintSlider.setStyle(Paint.Style.FILL);
        mPaintSlider.setStrokeWidth(0.0F);

        mPaintCenterSlider = new Paint();
        mPaintCenterSlider.setColor(-16748824);
        mPaintCenterSlider.setStyle(Paint.Style.FILL);
        mPaintCenterSlider.setStrokeWidth(0.0F);

        mPaintScratch = new Paint();
        mPaintScratch.setColor(-9211021);
        mPaintScratch.setStyle(Paint.Style.FILL);
        mPaintScratch.setAntiAlias(true);
        mPaintScratch.setStrokeWidth(2.0F);
        mPaintScratch.setTextSize(10.0F * mDensScaleFactor);
    }

    /**
     * Time 0 is ignored; otherwise the focus day follows the time before the listener is told, so
     * the next redraw draws ticks around it.
     */
    private void notifyAfterDateChange(long time) {
        if (time == 0L) {
            return;
        }

        computerFocusDayIndex(time);

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(this, time);
        }
    }

    private void onScrollToEnd(boolean scrolled) {
    }

    /**
     * Days drawn either side of the focus: 1 above scale 100, 2 above 24, otherwise 2 +
     * DAY_MAX_COUNT * (24 - scale) / 24, truncated. With 60 days, scale 12 gives 32 and scale 1
     * gives 2 + 57.5 truncated to 59, because narrow days need more of them to fill the view.
     */
    private void reComputeCache()	{
    	DAY_CACHE = mScaleFactor > 100 ? 1 : 
    		mScaleFactor > 24 ? 2 : (int) (2 + DAY_MAX_COUNT * (24D - mScaleFactor) / 24D);
    	
    	CLLog.d(VIEW_LOG_TAG, "recompute DAY_CACHE : " + DAY_CACHE);
    }
    
    /**
     * On first layout (oldw 0) it builds the frame for mScaleType; on later width changes it
     * scales frame position, width and mRefPos by w / oldw, so the same times keep their relative
     * positions. It then refreshes DAY_CACHE, clamps and redraws.
     */
    private void reset(int w, int oldw)	{
    	CLLog.d(VIEW_LOG_TAG, "timeline reset width : " + w + " oldw : " + oldw);
        
        if(oldw == 0) {
            if (mScaleType == InitScale.Hour) {
                long today = getCurrentTimestamp();
                
                long startDayStamp = DateTimeHelper.getDayStartMark(today) + MILLIS_PER_DAY 
                        * -(DAY_MAX_COUNT - 1);
                
                long endDayStamp = DateTimeHelper.getDayEndMark(today);
                
                // Hour mode: one hour per view width, shifted so the time 35 minutes before the
                // reference timestamp sits at x = 0. A 1000 px view with 60 days gives mFrameW =
                // 1000 * 24 * 60 = 1,440,000 px.
                mFrameX = (float) (mViewW * -1 * 24 * DAY_MAX_COUNT * (today - startDayStamp 
                        - MILLIS_PER_MINUTE * 30 - MILLIS_PER_SECOND * 300) 
                        / (endDayStamp - startDayStamp));
                
                mFrameW = mViewW * 24 * DAY_MAX_COUNT;
                mScaleFactor = 24;
            } else {
                // Day mode: one day per view width, with the last day filling the view.
                mFrameX = (1 - DAY_MAX_COUNT) * mViewW;
                mFrameW = mViewW * DAY_MAX_COUNT;
                
                mScaleFactor = 1;
            }

            mRefPos = (int) (mViewW / 2);
        } else {
            mFrameX = mFrameX * w / oldw;
            mFrameW = mFrameW * w / oldw;
            mRefPos = (mRefPos * w / oldw);
        }
        
        reComputeCache();
        mActionHandler.adjustFramePosition();
        invalidate();
    }
    
    /**
     * The earliest reachable time is DAY_MAX_COUNT - 1 days before the later of mCameraTime and
     * the clock. If moving by xDiff would bring it to or past the center, the frame is shifted so
     * that time sits at the center, any fling is stopped, and true tells onSwiping to skip its own
     * move.
     */
    private boolean scrollToLeftBoundary(float xDiff) {
    	long endCutOff = Math.max(mCameraTime, System.currentTimeMillis());
        Long startCutOff = Long.valueOf(endCutOff - MILLIS_PER_DAY * (DAY_MAX_COUNT - 1));
    	
        boolean bOnBoundary = false;
        if ((int) getTimeLineX(startCutOff.longValue()) >= mViewW / 2 - xDiff) {
            mFrameX += mViewW / 2 - getTimeLineX(startCutOff.longValue());
            stopScrolling();
            onScrollToEnd(true);
            bOnBoundary = true;
        }
        return bOnBoundary;
    }

    /**
     * Mirror check for the latest reachable time, the later of mCameraTime and the clock: a move
     * that would carry it to or left of the center snaps it onto the center instead.
     */
    private boolean scrollToRightBoundary(float xDiff) {
        long endCutOff = Math.max(mCameraTime, System.currentTimeMillis());
        boolean bOnBoundary = false;

        if ((int) getTimeLineX(endCutOff) <= mViewW / 2 - xDiff) {
            mFrameX += mViewW / 2 - getTimeLineX (endCutOff);
            stopScrolling();
            onScrollToEnd(true);
            bOnBoundary = true;
        }

        return bOnBoundary;
    }
    

    /**
     * Acts only while a fling is animating: it aborts the fling, finishes the interaction and
     * clears scrolling, which also reports END.
     */
    private void stopScrolling() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
            mActionHandler.onInteractionFinished();
            mSwipeGestureListener.setScrolling(false);
        }
    }

    /**
     * Publishes the time at screen x pos, using the inverse of the frame mapping.
     */
    private void updateDate(float pos)	{
        long now = getCurrentTimestamp();
        
        Long rangeStart = Long.valueOf(DateTimeHelper.getDayStartMark(now) + MILLIS_PER_DAY * -(DAY_MAX_COUNT - 1));
        
        Long rangeEnd = Long.valueOf(DateTimeHelper.getDayEndMark(now));
        double left = mFrameX + OFFSET * mDensScaleFactor;
        double frameRight = mFrameX + mFrameW;
        double right = frameRight - OFFSET * mDensScaleFactor;
        double newTime = rangeStart.longValue() + (rangeEnd - rangeStart) * (pos - left) / (right - left);

        long selectTime = (long)newTime;  
        CLLog.d(VIEW_LOG_TAG, "updateDate : current:" + now + " dayStart:" + rangeStart + " dayEnd:" + rangeEnd);
        CLLog.d(VIEW_LOG_TAG, "updateDate : left:" + left + " right:" + right + " selectTime:" + selectTime);
     
        notifyAfterDateChange(selectTime);  
    }
    
    private void updateRefPositon() {
        mRefPos = (float) getSliderX(mFrameX, (mFrameW + mFrameX));
    }

    public boolean ZoomInEnabled() {
        return mScaleFactor < SCALE_RANGE_MAX;
    }

    public boolean ZoomOutEnabled() {
        return mScaleFactor > SCALE_RANGE_MIN;
    }

    /**
     * Appends under the list lock shared with setEventList; a null or empty list changes nothing,
     * and no redraw is requested.
     */
    public void addEventList(List<TimelineEventInfo> mEventList) {
        synchronized (this.mEventList) {
            CLLog.d(VIEW_LOG_TAG,"addEventList size = " +
                    (mEventList == null ? 0 : mEventList.size()));

            if ((mEventList != null) && (mEventList.size() > 0)) {
                this.mEventList.addAll(mEventList);
            }
        }
    }

    /**
     * Appends under the list lock shared with setSectionList; a null or empty list changes
     * nothing, and no redraw is requested.
     */
    public void addSectionList(List<TimelineSectionInfo> mSectionList) {
        synchronized (this.mSectionList) {
            CLLog.d(VIEW_LOG_TAG,"addSectionList size = " +
                    (mSectionList == null ? 0 : mSectionList.size()));

            if ((mSectionList != null) && (mSectionList.size() > 0)) {
                this.mSectionList.addAll(mSectionList);
            }
        }
    }

    /**
     * Empties both lists; no redraw is requested here.
     */
    public void clear() {
    	CLLog.d(VIEW_LOG_TAG, "timeline clear");
    	
        mEventList.clear();
        mSectionList.clear();
    }

    /**
     * The handler ignores its messages from now on, and both lists are emptied.
     */
    public void close() {
    	this.mIsClosed = true;
    	
        clear();
    }

    /**
     * Turns a running fling into frame moves. Each frame moves totalX minus the current x, divided
     * by AUTO_SCROLL_STEP, so steps shrink as the Scroller advances; the division is on integers,
     * so the step is 0 once that difference is below AUTO_SCROLL_STEP. E.g. 1443 with step 18
     * moves 80 px. Near the final x it selects the center time and finishes the interaction, once.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Pushes the delayed reset back on each animation frame, so it fires only after frames
            // stop.
            mHandler.removeMessages(SEND_ENABLE_SCROLL);
            mHandler.sendEmptyMessageDelayed(SEND_ENABLE_SCROLL, SEND_ENABLE_SCROLLDELAY);
            
            int totalX = mScroller.getFinalX() - mScroller.getStartX();
            float swipe = (totalX - mScroller.getCurrX()) / AUTO_SCROLL_STEP;
            CLLog.d(VIEW_LOG_TAG, "computeScroll getFinalX() : " + mScroller.getFinalX() + " getStartX() : "
            		+ " getCurrX() : " + mScroller.getCurrX() + " totalX : " + totalX + " swipe : " + swipe);
            
            if ((Math.abs(mScroller.getCurrX() - mScroller.getFinalX()) > 1.1D))	{
            	mActionHandler.onSwiping(swipe);
            	mSwipeGestureListener.setScrolling(true);
            } else	{
            	if (mSwipeGestureListener.isScrolling()) {
            		mActionHandler.onSelection((float) (mViewW / 2), true);
            		mActionHandler.onInteractionFinished();
            		mSwipeGestureListener.setScrolling(false);
            	}
            }

            updateDate(mViewW / 2);
            // A redraw makes the framework call computeScroll again, which keeps the animation
            // running.
            postInvalidate();
        }
    }
    
    /**
     * Returns the reference instant, not the time under the center.
     */
    public long date() {
        return getCurrentTimestamp();
    }

    public long getCameraTime() {
        return mCameraTime;
    }

    /**
     * Time under the view center by the inverse frame mapping; onSelection compares against it.
     */
    public long getCurrentPosition() {
        float pos = mViewW / 2;
        CLLog.d(VIEW_LOG_TAG, "getCenterTime pos : " + pos
                + " mFrameX : " + mFrameX + " mFrameW : " + mFrameW
                + " mDensScaleFactor : " + mDensScaleFactor);
        
        long today = getCurrentTimestamp();
        Long timeMillisDayStamp = Long.valueOf(DateTimeHelper.getDayStartMark(today) + 
                MILLIS_PER_DAY * -(DAY_MAX_COUNT - 1));
        
        Long timeMillisEndStamp = Long.valueOf(DateTimeHelper.getDayEndMark(today));
        
        double posOnScreenLeft = mFrameX + OFFSET * mDensScaleFactor;
        double posOnScreenRight = (mFrameX + mFrameW) - OFFSET * mDensScaleFactor;
        
        return (long) (timeMillisDayStamp.longValue() 
        		+ (timeMillisEndStamp - timeMillisDayStamp.longValue()) * (pos - posOnScreenLeft) 
        		/ (posOnScreenRight - posOnScreenLeft));
    }
    
    public double getCurrentScale() {
        return mScaleFactor;
    }

    /**
     * Reference instant for the range: a clone of mLimDate, which holds the construction time,
     * moved by mDayIndex days; cloning keeps the add off mLimDate. It does not follow the clock,
     * unlike getCutOffTime.
     */
    public long getCurrentTimestamp() {
    	Calendar localCalendar = (Calendar) mLimDate.clone();
        localCalendar.add(Calendar.DAY_OF_MONTH, mDayIndex);
        
        return localCalendar.getTimeInMillis();
    }
    
    /**
     * Returns the list itself, not a copy.
     */
    public List<EventInfo> getEventList() {
        return (mEventList);
    }
    
    public double getMaxZoomScale()	{
    	return SCALE_RANGE_MAX;
    }
    
    public double getMinZoomScale()	{
    	return SCALE_RANGE_MIN;
    }

    public long getPlayerCurrentTime() {
    	return mSliderTime;
    }
    
    public List<SectionInfo> getSectionList() {
        return mSectionList;
    }


    public boolean isPrepared() {
        return bPrepared;
    }

    /**
     * True while a drag or fling is in progress, as tracked by the swipe listener.
     */
    public boolean isScrolling() {
        return (mSwipeGestureListener != null) 
        		&& (mSwipeGestureListener.isScrolling());
    }
    
    /**
     * Paints back to front: background, sections, events, slider, then ticks and labels on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(bDebug) {
        	CLLog.d(VIEW_LOG_TAG, "onDraw!!!!!!!!!!!!!!!");
        }
        
        super.onDraw(canvas);
        
        drawBackground(canvas);
        drawSectionRecords(mFrameX, mFrameX + mFrameW, canvas);
        drawEventRecords(mFrameX, mFrameX + mFrameW, canvas);
        drawSlider(mFrameX, mFrameX + mFrameW, canvas);
        drawScaleDays(canvas);
    }
    
    /**
     * Stores the new size before reset, which reads mViewW.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)	{
        super.onSizeChanged(w, h, oldw, oldh);
        
        CLLog.d(VIEW_LOG_TAG, "timeline size changed width : " + w 
        		+ " oldwidth : " + oldw + " height : " + h);
        
        mViewW = w;
        mViewH = h;
        
        reset(w, oldw);
    }
    
    /**
     * While disabled, every event is swallowed by returning true. Otherwise it tracks the tap
     * history, then hands the event to the swipe detector and, only if that did not consume it, to
     * the scale detector, returning the last result. Exceptions are swallowed and the result so
     * far is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)	{
    	if (mIsEnabled) {	
	    	boolean isSwipeConsumed = false; 
	    	
	        try {
	        	int act = event.getAction();
	            
	            // a down, at most 100 moves and an up count as a tap
	            if (act == MotionEvent.ACTION_DOWN) {
	                // onSelection compares against this, so a tap that shifts the center time by
	                // 500 ms or less sends no COMPLETE.
	                mPositionWhenOnTouchDown = getCurrentPosition();
	                CLLog.d(VIEW_LOG_TAG, "timeline onTouchEvent down:"
	                        + mPositionWhenOnTouchDown);
	                
	                // A touch stops any running fling.
	                if (!mScroller.isFinished()) {
	                    mScroller.abortAnimation();
	                }

	                if(mImaginaryMoveSequence == null) {
	                    mImaginaryMoveSequence = new StringBuilder(Integer.toString(act));  
	                }
	            } else if(act == MotionEvent.ACTION_UP) {
	            	CLLog.d(VIEW_LOG_TAG, "timeline onTouchEvent up");

	                if(mImaginaryMoveSequence != null) {
	                    mImaginaryMoveSequence.append(act);
	                    boolean isTarget = Pattern.matches(mImaginaryMovePattern, mImaginaryMoveSequence.toString());
	                    if(isTarget) {
                            CLLog.d(VIEW_LOG_TAG, "timeline ontouchEvent x : " + event.getX());
	                        mImaginaryMoveSequence = null;
	    	                // Selection runs SEND_SELECT_DELAY ms later through the handler, so
	    	                // onFling, reached later in this same event, can remove it.
	    	                mHandler.sendEmptyMessageDelayed (SEND_SELECT, SEND_SELECT_DELAY);
	    	                mActionHandler.onInteractionFinished();
	                    }
	                }
	                
	                // Every lift ends scrolling and scaling state, which also reports END.
	                mSwipeGestureListener.setScrolling(false);
	                mScaleGestureListener.setIsScaling(false);	                
	            } else if((act == MotionEvent.ACTION_MOVE) && mImaginaryMoveSequence != null) {
	            	CLLog.d(VIEW_LOG_TAG, "timeline onTouchEvent move");
	            	// Moves during a pinch, or past MAX_IMG_MOVE characters, drop the history so
	            	// the gesture cannot count as a tap.
	            	if(mScaleGestureListener != null && !mScaleGestureListener.isScaling() 
	                        && mImaginaryMoveSequence.toString().length() <= MAX_IMG_MOVE) {
	                    mImaginaryMoveSequence.append(act);
	                } else {
	                    mImaginaryMoveSequence = null; 
	                }
	            }
	        
	            CLLog.d(VIEW_LOG_TAG, "timeline onTouchEvent flag 11111 : " + isSwipeConsumed);
	            
	            // Swipe detection goes first; the scale detector only sees events the swipe
	            // detector left unconsumed.
	            isSwipeConsumed = mSwipeDetector.onTouchEvent(event);
	            CLLog.d(VIEW_LOG_TAG, "onTouchEvent flag 22222 : " + isSwipeConsumed);
	            
	            if(!isSwipeConsumed)	{
	            	isSwipeConsumed = mScaleDetector.onTouchEvent(event);
	            }
	            CLLog.d(VIEW_LOG_TAG, "onTouchEvent flag 33333 : " + isSwipeConsumed);
	            
	            return isSwipeConsumed;
	        } catch (Exception ex) {
	          
	        }
	        
	        return isSwipeConsumed;
    	}
    
        return true;
    }

    /**
     * Moves the frame so date lands on mRefPos, the cached slider x, then publishes the center
     * time. Requests are ignored during a drag, fling or pinch, and a date outside the range only
     * republishes the center time. The move goes through onSwiping, so boundary checks still
     * apply.
     */
    public void scrollTo(long date) {
    	if(null != mSwipeGestureListener &&  mSwipeGestureListener.isScrolling())	return;
    	
    	if(null != mScaleGestureListener &&  mScaleGestureListener.isScaling())	return;
    	
        long now = getCurrentTimestamp();
        
        Long todayMidnightTs = DateTimeHelper.getDayStartMark(now) 
                + -(DAY_MAX_COUNT - 1) * MILLIS_PER_DAY;
        
        Long constTs = DateTimeHelper.getDayEndMark(now);

        if ((date < todayMidnightTs) || (date > constTs)) {
            updateDate(mViewW / 2);
            return;
        }
        
        double left = mFrameX + OFFSET * mDensScaleFactor;
        double right = mFrameX + mFrameW  - OFFSET * mDensScaleFactor;
        
        double px = left + (right - left) * (date - todayMidnightTs) 
        		/ (constTs - todayMidnightTs);
        mActionHandler.onSwiping(mRefPos - (float) px);
        updateDate(mViewW / 2);
    }
    
    /**
     * Stops any fling, puts mRefPos at the center and shifts the frame so mSliderTime sits under
     * the center. mSliderTime is then published even when it is out of range and the frame did not
     * move.
     */
    public void scrollToPlayerTime() {
    	stopScrolling();
        mRefPos = (int) (mViewW / 2);
        
        long now = getCurrentTimestamp();
        Long todayMidnightTs = DateTimeHelper.getDayStartMark(now) 
        		+ -(DAY_MAX_COUNT - 1) * MILLIS_PER_DAY;
        
        Long constTs = DateTimeHelper.getDayEndMark(now);
        
        if ((mSliderTime >= todayMidnightTs) && (mSliderTime <= constTs)) {
            double left = mFrameX + OFFSET * mDensScaleFactor;
            double right = mFrameX + mFrameW - OFFSET * mDensScaleFactor;
            double px = left + (right - left) * (mSliderTime - todayMidnightTs)
                    / (constTs - todayMidnightTs);
            mActionHandler.onSwiping((float) (mViewW / 2) - (float) px);
        }
        
        notifyAfterDateChange(mSliderTime);
    }
    
    /**
     * Sets a range of days + 1 days ending with the reference day, treating negatives as 0, and
     * focuses the last day; setDays(7) gives 8 days with focus index 7. Once laid out, reset runs
     * with equal widths, which keeps mFrameX, mFrameW and mRefPos in pixels but recomputes
     * DAY_CACHE and clamps.
     */
    public void setDays(int days) {
    	CLLog.d(VIEW_LOG_TAG, "timeline initScaleDays mViewW : " + mViewW 
                + " days : " + days);
    	
    	days = (days <= 0 ? 0 : days);
    	DAY_MAX_COUNT = days + 1;
    	mFocusDayIndex = days;
    	
    	if(mViewW > 0) {
    	    reset(mViewW, mViewW);
    	}
    }
    
    /**
     * Read by onTouchEvent and zoomTo; the superclass enabled state is not updated.
     */
    @Override
    public void setEnabled(boolean flag) {
        mIsEnabled = flag;
    }
    
    /**
     * Recolors the type's existing paint in place, or adds a new fill paint. Deleted and Updating
     * map to the background Paint object, so recoloring either one changes that shared object.
     */
    public void setEventColor(EventInfo.EventType eventType, int color)	{
    	CLLog.d(VIEW_LOG_TAG, "setEventColor eventType is " + eventType.name()
    			+ " color is " + color);
    	
    	Paint paintEvent = mEventPaintMap.get(eventType);
    	if(paintEvent == null)	{
    		paintEvent = new Paint();
    		paintEvent.setStyle(Paint.Style.FILL);
    		paintEvent.setStrokeWidth(0.0F);
    	}
    	
    	paintEvent.setColor(color);
        mEventPaintMap.put(eventType, paintEvent);
    }

    /**
     * Replaces all events under the list lock; null just clears.
     */
    public void setEventList(List<TimelineEventInfo> eventList) {
        synchronized (mEventList) {
            CLLog.d(VIEW_LOG_TAG,"setEventList size = " +(eventList == null ? 0 : eventList.size()));

            mEventList.clear();

            if (eventList != null) {
                mEventList.addAll(eventList);
            }
        }
    }
    
    /**
     * With true, labels read 24-hour time; with false, drawDayScale rewrites them with AM or PM.
     */
    public void setIs24Hour(boolean b24){
        b24Hour = b24;
    }

    public void setIsScaling(boolean scaling) {
        if(mScaleGestureListener == null) {
            return;
        }
                
        mScaleGestureListener.setIsScaling(scaling);
    }

    public void setLiveMode(boolean mode) {
        if (bLiveMode != mode) {
            bLiveMode = mode;
        }
    }
    
    /**
     * Forwards to the swipe GestureDetector, so double taps come from the same event stream.
     */
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
    	mSwipeDetector.setOnDoubleTapListener(listener);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    /**
     * Draws at the new time directly only during a drag or fling; otherwise the slider stays at
     * mRefPos until updateRefPositon or scrollToPlayerTime refreshes it.
     */
    public void setPlayerCurrentTime(long playerTime) {
    	mSliderTime = playerTime;
        invalidate();
    }
    
    /**
     * Changes the shared section paint immediately; no redraw is requested.
     */
    public void setSectionColor(int color)	{
    	mPaintSection.setColor(color);
    }
    
    /**
     * Replaces all sections under the list lock; null or empty just clears.
     */
    public void setSectionList(List<TimelineSectionInfo> sectionList) {
        synchronized (this.mSectionList) {
            CLLog.d(VIEW_LOG_TAG,"setSectionList size = " 
            		+ (sectionList == null ? 0 : sectionList.size()));
            
            this.mSectionList.clear();
            
            if ((sectionList != null) && (sectionList.size() > 0)) {
                this.mSectionList.addAll(sectionList);
            }
        }
    }
    
    /**
     * Null or the current zone ID is ignored. The new zone drives the tick-label calendar, and
     * mLimDate keeps its instant.
     */
    public void setTimeZone(TimeZone tz) {
    	if (tz == null) return;
    	
        if (tz.getID().equals(mTimeZone.getID())) return;
        
        mTimeZone = tz;
        mLimDate.setTimeZone(mTimeZone);
    }

    /**
     * Zooms to an absolute scale around the view center, so the selected time stays put unless
     * clamping shifts the frame; ignored while disabled.
     */
    public void zoomTo(double newScale)	{
    	if(mIsEnabled) {
    		float xPos = mViewW / 2.0F;
    		mActionHandler.onScaling(xPos, newScale);
    	}
    }
}
