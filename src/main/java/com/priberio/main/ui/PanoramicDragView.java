/*
 * Displays a wide panoramic image scaled to the screen width, with a 4:3 selection rectangle over
 * it that the user drags horizontally. setSrcId builds per-source preference keys,
 * setSingleImageWidth and setInitPan supply inputs, and setBitmap scales the image, sizes the
 * rectangle to the scaled height and places it. Touch handling moves the rectangle with the
 * finger, reports the release point to the registered listener in source-image pixels, and saves
 * the rectangle's left edge. Later placements read that edge back from the encrypted preferences.
 */
package com.priberio.main.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import app.secure.EncryptPreference;
import app.util2.TimeUtils;

import java.util.Locale;

public class PanoramicDragView extends RelativeLayout {
    private int offset = 0;
    private int downX;
    private int lastX;
    /**
     * True until the first ACTION_DOWN. While set, that touch measures its distance from the start
     * position initX rather than from the last release.
     */
    private boolean firstTouch = true;
    private int initX;
    private int initPan;
    private int sourceWidth;
    private int singleImageWidth;
    private int viewWidth;
    private EncryptPreference prefs;
    private PanoramicPanListener panListener;
    private ImageView panoramicView;
    private ImageView recView;
    private Bitmap panoramicBitmap;
    /**
     * Rectangle size in view pixels: the height equals the scaled bitmap height, and the width is
     * four thirds of it.
     */
    private float rectWidth;
    private float rectHeight;
    private int touchSlop;
    /**
     * Horizontal source-to-view factor, viewWidth divided by the source width; dividing a touch x
     * by it gives a source-image x.
     */
    private float scale;
    private String composeKey;
    private String singleKey;
    private String panKey;


    public PanoramicDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_panoramic, this, true);
        panoramicView = findViewById(R.id.iv_panoramic);
        recView = findViewById(R.id.iv_rec);
        viewWidth = (TimeUtils.getScreenWidth(getContext()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        prefs = EncryptPreference.getInstance(context, "GeneralInfo");

    }

    /**
     * Clamps the requested left edge to [0, viewWidth - rectWidth] and animates the view's x
     * property, which shifts its translation on top of the layout margin. With isAnimate false the
     * duration is zero, so the move is immediate.
     */
    private void animateTo(int x, boolean isAnimate) {
        int left = x;
        if (x > viewWidth-rectWidth){
            left = (int)(viewWidth-rectWidth);
        }
        if (left < 0){
            left = 0;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(recView, "x",left);
        if (!isAnimate) {
            animator.setDuration(0);
        }
        animator.start();
    }

    /**
     * Makes the next ACTION_DOWN treat the rectangle as sitting at initX again.
     */
    public void allowFirstTouch() {
        firstTouch = true;
    }

    public int getOffset() {
        return Math.abs(offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();

                if (firstTouch) {
                    // Centre of the rectangle at its start position; for example, initX 450 with
                    // rectWidth 180 gives 540.
                    lastX = (int) (initX + rectWidth / 2);
                }

                firstTouch = false;
                // A tap within touchSlop of the rectangle centre leaves it in place; a farther tap
                // centres it under the finger at once.
                if (Math.abs(lastX - downX) > touchSlop) {
                    animateTo((int) (downX - rectWidth / 2), false);
                }
                CLLog.i("PanoramicDragView", "ACTION_DOWN Animation x = " + (int) (downX - rectWidth / 2));
                break;

            case MotionEvent.ACTION_MOVE:
                downX = (int) event.getX();
                CLLog.i("PanoramicDragView", "offset:  " + offset);
                // Each move recentres the rectangle on the finger, and the clamping in animateTo
                // keeps it inside the view.
                animateTo((int) (downX - rectWidth / 2), false);
                CLLog.i("PanoramicDragView", "ACTION_MOVE Animation x = " + (int) (downX - rectWidth / 2));
                break;
            case MotionEvent.ACTION_UP:
                // The listener is notified only when the release lies more than touchSlop from the
                // previous release or start centre. It receives x in source pixels and the raw y.
                if (Math.abs(event.getX() - lastX) > touchSlop) {
                    panListener.onPan(event.getX() / scale, event.getY());
                    CLLog.i("PanoramicDragView",String.format(Locale.getDefault(),
                            "tilt = %s, pan = %s, event.getY = %s, getTop = %s, mRectHeight = %s",
                            event.getX() / scale,
                            event.getY(),
                            event.getY(),
                            getTop(),
                            rectHeight));
                }
                lastX = (int) event.getX();
                // Clamps the stored centre so that the left edge saved below under panKey lies in
                // [0, viewWidth - rectWidth].
                if (lastX > viewWidth - rectWidth / 2) {
                    lastX = (int) (viewWidth - rectWidth / 2);
                }
                if (lastX < rectWidth / 2) {
                    lastX = (int) (rectWidth / 2);
                }
                prefs.putInt(panKey, (int) (lastX - rectWidth / 2)).save();
                CLLog.i("PanoramicDragView", "230 -- putInt x = :  " + lastX);
                CLLog.i("PanoramicDragView", "ACTION_UP Animation x = " + (int) (lastX - rectWidth / 2));
                break;
        }
        return true;
    }

    /**
     * A String is decoded as a file path and an Integer as a drawable resource id. Any other type
     * gives null, which setBitmapRes treats as nothing to show.
     */
    private Bitmap decodeBitmap(Object object, BitmapFactory.Options opts){
        if (object instanceof String){
            return BitmapFactory.decodeFile((String) object, opts);
        }else if (object instanceof Integer){
            return BitmapFactory.decodeResource(getResources(), (Integer) object, opts);
        }
        return null;
    }

    private void setBitmapRes(Object object){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap source = decodeBitmap(object, opts);
        if (source == null)
            return;
        Log.i("PanoramicDragView", "bitmap0:" + source.getWidth() + "x" + source.getHeight());
        // Both axes start at the width factor so the image keeps its aspect ratio; only a source
        // flatter than 0.12 height per width gets a larger vertical factor.
        float scaleWidth = viewWidth * 1.0f / source.getWidth();
        float scaleHeight = viewWidth * 1.0f / source.getWidth();
        scale = scaleWidth;
        float minScale = 0.12f;
        // Example with viewWidth 1080 and a 4000x400 source: the factor is 0.27 and the ratio is
        // 0.1 < 0.12, so scaleHeight = 0.27 * 0.12 / 0.1 = 0.324 and the bitmap becomes about
        // 1080x130.
        if (source.getHeight() * 1.0f / source.getWidth() < minScale) {
            scaleHeight = scaleWidth * minScale / (source.getHeight() * 1.0f / source.getWidth());
        }
        final Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        panoramicBitmap = Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(), matrix, true);
        rectHeight = panoramicBitmap.getHeight();
        // createBitmap may return the source itself, which then stays on display, so only a
        // distinct source is recycled.
        if (panoramicBitmap != source) {
            source.recycle();
        }
        panoramicView.setImageBitmap(panoramicBitmap);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recView.getLayoutParams();
        rectWidth = rectHeight * 4 / 3;
        layoutParams.width = (int) rectWidth;
        layoutParams.height = (int) rectHeight;
        // Restores the left edge last saved for this source, centred by default; only the right
        // edge is clamped here.
        int left = prefs.getInt(panKey, viewWidth / 2 - layoutParams.width / 2);
        layoutParams.leftMargin = left;
        if (layoutParams.leftMargin+rectWidth > viewWidth){
            layoutParams.leftMargin = (int)(viewWidth-rectWidth);
        }
        CLLog.i("PanoramicDragView",String.format(Locale.getDefault(),"164 set--left margin = %s",layoutParams.leftMargin));
        // Clears any translation left by dragging, so the left margin alone sets the position.
        recView.setTranslationX(0);
        recView.setLayoutParams(layoutParams);
        CLLog.i("PanoramicDragView",String.format(Locale.getDefault(),"166 get--left margin = %s",((ViewGroup.MarginLayoutParams)recView.getLayoutParams()).leftMargin));
        Log.i("PanoramicDragView", "bitmap1:" + panoramicBitmap.getWidth() + "x" + panoramicBitmap.getHeight());
    }
    /**
     * 绑定资源
     *
     * @param resId
     */
    public void setBitmap(int resId) {
        setBitmapRes(resId);
    }

    public void setBitmap(String fileName) {
        setBitmapRes(fileName);
    }

    public void setOnImageClick(PanoramicPanListener listener) {
        this.panListener = listener;
    }

    /**
     * These widths come from preferences, not fields, so they are the values last saved under this
     * source's keys.
     */
    public void setPanAnimation(int pan) {
        int sourceWidth = prefs.getInt(composeKey, 0);
        int singleImageWidth = prefs.getInt(singleKey, 0);

        int floatX = (int)(viewWidth / 2 - rectWidth / 2);
        if (singleImageWidth != 0 && sourceWidth != 0 && pan != 0) {
            // pan / 1000000 maps to a fraction across the travel range sourceWidth -
            // singleImageWidth, plus half a single image, then scaled and shifted left by half the
            // rectangle. Example: pan 500000, sourceWidth 4000, singleImageWidth 1000, scale 0.27
            // and rectWidth 180 give (1.5 / 2 * 3000 + 500) * 0.27 - 90 = 652.5, stored as 652. A
            // pan of 0 or a zero width centres the rectangle.
            floatX = (int) (((pan / 1000000.0f + 1) / 2.0 * (sourceWidth - singleImageWidth) + singleImageWidth / 2) * scale - rectWidth / 2);
        }
        CLLog.i("PanoramicDragView", "setPanAnimation,floatX = " + floatX);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) recView.getLayoutParams();
        lp.leftMargin = floatX;
        recView.setTranslationX(0);
        recView.setLayoutParams(lp);
        // Saved under panKey so that a later setBitmapRes call restores this position.
        prefs.putInt(panKey, floatX).save();
    }

    /**
     * Only setBitmap(Bitmap) reads this, so it must be set before that call to affect the start
     * position.
     */
    public void setInitPan(int initPan) {
        this.initPan = initPan;
        CLLog.i("PanoramicDragView", "setInitPan = " + initPan);
    }

    public void setSingleImageWidth(int singleImageWidth) {
        this.singleImageWidth = singleImageWidth;
        prefs.putInt(singleKey, singleImageWidth).save();
        CLLog.i("PanoramicDragView", "mSingleImageWidth = " + singleImageWidth);
    }

    /**
     * Must run before any setBitmap, setPanAnimation or touch release, since each of them reads or
     * writes preferences through these keys.
     */
    public void setSrcId(String srcId) {
        panKey = ".Panoramic_Pan" + srcId;
        composeKey = ".Panoramic_Compose" + srcId;
        singleKey = ".Panoramic_Single" + srcId;
        initX = prefs.getInt(panKey, 0);
    }



    /**
     * 绑定资源
     *
     * @param source
     */
    public void setBitmap(Bitmap source) {
        if (source == null)
            return;
        // Stores the unscaled width for setPanAnimation to read later.
        sourceWidth = source.getWidth();
        prefs.putInt(composeKey
                , sourceWidth)
                .save();
        float scaleWidth = viewWidth * 1.0f / source.getWidth();
        float scaleHeight = viewWidth * 1.0f / source.getWidth();
        scale = scaleWidth;
        float minScale = 0.12f;
        if (source.getHeight() * 1.0f / source.getWidth() < minScale) {
            scaleHeight = scaleWidth * minScale / (source.getHeight() * 1.0f / source.getWidth());
        }
        Log.i("PanoramicDragView", "-scaleWidth--mScale:" + scaleWidth);
        Log.i("PanoramicDragView", "source.width = " + source.getWidth() + " source.height = " + source.getHeight());
        CLLog.i("PanoramicDragView",String.format(Locale.getDefault(),
                "source.width = %d, source.height = %d",
                source.getWidth(),
                source.getHeight()));
        final Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        panoramicBitmap = Bitmap.createBitmap(source, 0, 0,
                source.getWidth(), source.getHeight(), matrix, true);
        rectHeight = panoramicBitmap.getHeight();
        panoramicView.setImageBitmap(panoramicBitmap);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recView.getLayoutParams();
        rectWidth = rectHeight * 4 / 3;
        layoutParams.width = (int) rectWidth;
        layoutParams.height = (int) rectHeight;
        // 计算initX
        if (singleImageWidth != 0 && sourceWidth != 0 && initPan != 0) {
             initX = (int) (((initPan / 1000000.0f + 1) / 2.0 * (sourceWidth - singleImageWidth) + singleImageWidth / 2) * scale - rectWidth / 2);
            CLLog.i("PanoramicDragView", "mInitX = " + initX);
        }else{
            initX = viewWidth / 2 - layoutParams.width / 2;
        }
        layoutParams.leftMargin = initX;
        prefs.putInt(panKey, initX).save();
        CLLog.i("PanoramicDragView", "129 -- putInt x = :  " + lastX);
        recView.setTranslationX(0);
        recView.setLayoutParams(layoutParams);
        // The caller's bitmap is recycled or kept for display and must not be used afterwards.
        if (panoramicBitmap != source) {
            source.recycle();
        }
    }

    /**
     * Receives a released drag: the first argument is the touch x divided by scale, and the second
     * is the raw touch y.
     */
    public interface PanoramicPanListener {
        void onPan(float tilt, float pan);
    }

}
