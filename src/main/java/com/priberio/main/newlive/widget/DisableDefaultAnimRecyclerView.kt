/*
 * RecyclerView that turns off item animations at construction by zeroing every animation duration
 * and disabling change animations on its default animator.
 */
package com.priberio.main.newlive.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class DisableDefaultAnimRecyclerView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Runs after the superclass constructor, so itemAnimator already holds the view's initial
     * animator.
     */
    init {
        disableDefaultAnim()
    }

    private fun disableDefaultAnim() {
        val animator = itemAnimator
        // A null animator leaves nothing to configure.
        if (animator != null) {
            animator.addDuration = 0
            animator.changeDuration = 0
            animator.moveDuration = 0
            animator.removeDuration = 0
            (animator as androidx.recyclerview.widget.DefaultItemAnimator).supportsChangeAnimations = false
        }
    }

}
