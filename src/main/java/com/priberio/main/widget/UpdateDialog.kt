/*
 * Builds an app-update prompt whose views are inflated and bound in the constructor, so every
 * setter can be called before show. The text setters hide their view on empty strings,
 * setForceUpdate removes the cancel path, and the update button's action comes from the caller.
 * When AppConfig.supportIpc is set, the content text is rewrapped once, after its first layout,
 * into explicit lines that fit its width.
 */
package com.priberio.main.widget

import android.app.Dialog
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.priberio.main.AppConfig
import com.dramevex.easelifeEn.R

class UpdateDialog(context: Context, theme: Int) : Dialog(context, theme) {
    private val contentText: TextView
    private val contentExtraText: TextView
    private val versionText: TextView
    private val titleText: TextView
    private val cancelButton: Button
    private val updateButton: Button
    private val topImage: ImageView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.client_update, null)
        contentText = view.findViewById(R.id.txtContent)
        contentExtraText = view.findViewById(R.id.txtContentExtra)
        versionText = view.findViewById(R.id.txtVersion)
        titleText = view.findViewById(R.id.topTitle)
        cancelButton = view.findViewById(R.id.btnCancel)
        cancelButton.setOnClickListener { dismiss() }
        updateButton = view.findViewById(R.id.btnUpdate)
        topImage = view.findViewById(R.id.top)

        contentText.movementMethod = ScrollingMovementMethod.getInstance()
        if (AppConfig.supportIpc) {
            // Width is zero before layout, so wrapping waits for the first global layout. Removing
            // the listener first makes it run only once, and an empty result leaves the text
            // unchanged.
            contentText.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    contentText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    (wrapTextToWidth(contentText))
                        .takeIf { it.isNotEmpty() }
                        ?.let {
                            contentText.setText(it)
                        }
                }
            })
        }

        setContentView(view)
    }

    private fun wrapTextToWidth(view: TextView): String {
        val text = view.text.toString()
        val textPaint = view.paint
        val maxWidth = view.width - view.paddingLeft - view.paddingRight.toFloat()

        // Drops every carriage return, splits on newlines and cuts trailing empty lines, so
        // "a\n\n" gives ["a"]. If every piece is empty, the list becomes empty and the method
        // returns "".
        val lines = Regex("\r").replace(text, "")
            .let { Regex("\n").split(it, 0) }
            .takeIf { it.isNotEmpty() }
            ?.let { lines ->
                lines.indexOfLast { it.isNotEmpty() }
                    .takeIf { it >= 0 }
                    ?.let { lastNotEmpty ->
                        lines.subList(0, lastNotEmpty + 1)
                    }
            }
            ?: run {
                emptyList<String>()
            }

        val processedText = StringBuilder()

        for (line in lines) {
            if (textPaint.measureText(line) <= maxWidth) {
                processedText.append(line)
            } else {
                var tempLine = ""
                var tempLineWidth = 0.0f
                for (charInLine in line) {
                    val currentCharWidth = textPaint.measureText(charInLine.toString())
                    if (tempLineWidth + currentCharWidth <= maxWidth) {
                        tempLine += charInLine.toString()
                        tempLineWidth += currentCharWidth
                    } else {
                        processedText.append(tempLine)
                        processedText.append("\n")
                        tempLine = charInLine.toString()
                        tempLineWidth = currentCharWidth
                    }
                }
                processedText.append(tempLine)
            }
            // Every kept line ends with a newline, including one that was wrapped.
            processedText.append("\n")
        }
        // The final newline is removed unless the original text begins with a newline, in which
        // case it stays.
        if (!text.startsWith("\n") && processedText.isNotEmpty()) {
            processedText.deleteCharAt(processedText.length - 1)
        }
        return processedText.toString()
    }

    fun setContent(content: String) {
        setTextOrHide(contentText, content)
    }

    fun setContentExtra(content: String) {
        setTextOrHide(contentExtraText, content)
    }

    fun setForceUpdate(force: Boolean) {
        // A forced update also blocks back-press and outside-touch dismissal through
        // setCancelable(false).
        cancelButton.visibility = if (force) View.GONE else View.VISIBLE
        setCancelable(!force)
    }

    fun setTextOrHide(textView: TextView, str: String) {
        if (str.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.text = str
            textView.visibility = View.VISIBLE
        }
    }

    fun setTopImage(resId: Int) {
        topImage.setImageResource(resId)
    }

    fun setTitleColor(color: Int) {
        titleText.setTextColor(color)
    }

    fun setTitleTopMargin(px: Int) {
        // The cast assumes the title's parent supplies margin layout params.
        val params = titleText.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = px
        titleText.layoutParams = params
    }

    fun setUpdateClickListener(listener: View.OnClickListener) {
        updateButton.setOnClickListener(listener)
    }

    fun setVersion(version: String) {
        setTextOrHide(versionText, version)
    }
}
