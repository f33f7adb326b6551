package alerter.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.charles.alerter.R

/**
 * The banner an Alerter shows over an activity: the given layout, whose tvText holds the text.
 * show() puts it on the activity's decor view; it takes itself off again after its duration.
 */
class Alert(private val activity: Activity, @LayoutRes layoutRes: Int) : FrameLayout(activity) {
    private val textView: TextView
    private var duration = 3000L
    private var onHideListener: OnHideListener? = null

    init {
        LayoutInflater.from(activity).inflate(layoutRes, this, true)
        textView = findViewById(R.id.tvText)
    }

    fun show() {
        if (parent == null) (activity.window.decorView as ViewGroup).addView(this)
        postDelayed({ hide() }, duration)
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        onHideListener?.onHide()
    }

    fun setContentGravity(gravity: Int) {
        textView.gravity = gravity
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setOnHideListener(listener: OnHideListener) {
        onHideListener = listener
    }

    fun setText(text: CharSequence) {
        textView.text = text
    }

    fun setWidth(width: Int) {
        layoutParams = (layoutParams ?: LayoutParams(width, LayoutParams.WRAP_CONTENT)).also { it.width = width }
    }
}

/** Told when an alert has been taken off the screen. */
fun interface OnHideListener {
    fun onHide()
}
