/*
 * Draws an image ad with a small close button overlapping its top-right corner, and forwards close
 * taps, content taps and content touches to one listener. Sizes come from XML attributes or from
 * the setters. onMeasure sizes the whole view to the content plus half the close size on each
 * axis, and onLayout places both children using the fields onMeasure filled in, so measuring must
 * run before layout reads them. The setters change the children's layout params and request a new
 * layout.
 */
package com.priberio.main.vimain.ads

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ap.util.DisplayUtils
import com.priberio.main.R.styleable
import com.dramevex.easelifeEn.R

class FloatingAdsView : FrameLayout {
    private lateinit var adsContentView: ImageView
    private lateinit var closeView: ImageView
    private val defaultCloseSize = DisplayUtils.dpToPx(20)
    private val defaultContentWidth = DisplayUtils.dpToPx(60)
    private val defaultContentHeight = DisplayUtils.dpToPx(60)
    private var closeSize = defaultCloseSize
    private var contentWidth = defaultContentWidth
    private var contentHeight = defaultContentHeight
    private var measuredWidth = 0.0f
    private var measuredHeight = 0.0f
    private var adsEventListener: OnAdsEventListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readAttributes(context, attrs)
        initViews(context)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // Indexes 2, 1 and 0 of the styleable array feed close size, content width and content
            // height. getDimension returns pixels and falls back to the dp defaults when an
            // attribute is absent.
            val array = context.obtainStyledAttributes(attrs, styleable.FloatingAdsView)
            closeSize =
                array.getDimension(2, defaultCloseSize)
            contentWidth =
                array.getDimension(1, defaultContentWidth)
            contentHeight =
                array.getDimension(0, defaultContentHeight)
            array.recycle()
        }
    }

    private fun initViews(context: Context) {
        closeView = ImageView(context)
        val closeParams = LayoutParams(closeSize.toInt(), closeSize.toInt())
        closeView.scaleType = ImageView.ScaleType.CENTER_CROP
        closeView.setImageResource(R.drawable.playpage_ads_close)
        closeView.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View) {
                adsEventListener?.onClose()
            }
        })

        adsContentView = ImageView(context)
        val contentParams = LayoutParams(contentWidth.toInt(), contentHeight.toInt())
        adsContentView.scaleType = ImageView.ScaleType.CENTER_CROP
        adsContentView.setImageResource(R.drawable.dialog_white_bg)
        adsContentView.setOnClickListener {
            adsEventListener?.onContentClick(
                v = it
            )
        }
        // Returning false, when no listener is set or the listener returns false, leaves the touch
        // unconsumed so the click listener above still fires.
        adsContentView.setOnTouchListener { v, event ->
            adsEventListener?.onContentTouch(event) ?: false
        }
        // Close is added after the content, so it is drawn above the overlapping corner.
        addView(adsContentView, contentParams)
        addView(closeView, closeParams)
    }

    public fun getAdsContentView(): ImageView = adsContentView

    public fun setAdsContentSize(w: Float, h: Float) {
        contentWidth = w
        contentHeight = h
        // This edits the params given to addView, so it needs initViews to have run, which every
        // constructor ensures.
        adsContentView.layoutParams.width = contentWidth.toInt()
        adsContentView.layoutParams.height = contentHeight.toInt()
        requestLayout()
    }

    public fun setAdsContentWidth(w: Float) {
        setAdsContentSize(w, contentHeight)
    }

    public fun setAdsContentHeight(h: Float) {
        setAdsContentSize(contentWidth, h)
    }

    public fun getCloseSize(): Float = closeSize

    public fun setCloseSize(closeSize: Float) {
        this.closeSize = closeSize
        closeView.layoutParams.width = this.closeSize.toInt()
        closeView.layoutParams.height = this.closeSize.toInt()
        requestLayout()
    }

    interface OnAdsEventListener {
        fun onClose()
        fun onContentClick(v: View)
        fun onContentTouch(event: MotionEvent): Boolean
    }

    public fun setOnAdsClickListener(onAdsEventListener: OnAdsEventListener) {
        this.adsEventListener = onAdsEventListener
    }

    protected override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Example with contentWidth 180, contentHeight 180 and closeSize 60: the content sits at
        // left 0, top 30, right 180, bottom 210. The close button sits at left 150, top 0, right
        // 210, bottom 60, half outside the content.
        adsContentView.layout(
            0,
            (closeSize / 2.0f).toInt(),
            contentWidth.toInt(),
            measuredHeight.toInt()
        )
        closeView.layout(
            contentWidth.toInt() - (closeSize / 2.0f).toInt(),
            0,
            measuredWidth.toInt(),
            closeSize.toInt()
        )
    }

    protected override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure still measures the children, but the given specs are then overridden, so
        // with the numbers above the view reports 210 by 210 whatever its parent allows.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = contentWidth + closeSize / 2.0f
        measuredHeight = contentHeight + closeSize / 2.0f
        setMeasuredDimension(measuredWidth.toInt(), measuredHeight.toInt())
    }
}
