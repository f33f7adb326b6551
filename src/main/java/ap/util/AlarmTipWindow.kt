/*
 * Shows a popup with a tip text and a confirm button. The confirm button closes the popup before
 * it forwards the click. The content is measured once, when the popup is built, so callers can
 * read its height before it is shown. setConfirmEnabled toggles the button, dims the tip text and
 * calls update() so a showing popup redraws.
 */
package ap.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.dramevex.easelifeEn.R

class AlarmTipWindow(val context: Context) : PopupWindow(context) {

    private var confirmButton: TextView
    private var contentHeight = 0
    private val tipText: TextView

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT

        val rootView = LayoutInflater.from(context).inflate(R.layout.window_live_alarm_tip, null)
        contentView = rootView
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the layout's natural
        // height; contentHeight is set only here.
        contentView.measure(0, 0)
        contentHeight = contentView.measuredHeight

        confirmButton = contentView.findViewById<TextView>(R.id.tv_alarm_confirm)
        tipText = contentView.findViewById<TextView>(R.id.tv_alarm_tip)

        animationStyle = R.style.window_left_enter_animation
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
    }

    /**
     * Dismisses first, so the popup is already closing when the caller's handler runs.
     */
    private fun onConfirmClick(listener: View.OnClickListener, view: View) {
        dismiss()
        listener.onClick(view)
    }

    fun getContentHeight(): Int {
        return contentHeight
    }

    /**
     * 设置确定键点击监听
     */
    fun setOnConfirmClickListener(listener: View.OnClickListener) {
        confirmButton.setOnClickListener {
            onConfirmClick(listener, it)
        }
    }

    /**
     * 设置确定按钮可点击状态
     */
    fun setConfirmEnabled(isEnabled: Boolean) {
        // The disabled color string is the enabled one with a leading alpha byte, so disabled text
        // is drawn translucent.
        tipText.setTextColor(Color.parseColor(if (isEnabled) "#333333" else "#4D333333"))
        confirmButton.isEnabled = isEnabled
        update()
    }

}
