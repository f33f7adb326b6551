/*
 * Turns horizontal drags on one view into swipe-to-dismiss gestures, where taps and upward flicks
 * also end in a height collapse. Touch down records the start point and, only if canSwipe allows,
 * obtains a VelocityTracker. Moves past the touch slop at a shallow angle start a swipe that
 * translates and fades the view. Up or cancel then chooses between click, upward collapse, dismiss
 * and snap-back. Results reach the SwipeCallback: onClick for taps, onSwipeStateChanged(false) for
 * snap-back, and onSwipeDismiss once a collapse ends, just before the view is restored. The fields
 * carry state between the events of one gesture and are reset when a tracked gesture ends.
 */
package app.swipe

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.Log
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.annotation.RequiresApi

class SwipeTouchListener(mView: View, mCallbacks: SwipeTouchListener.SwipeCallback) : View.OnTouchListener {

    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private var isSwiping: Boolean = false
    /**
     * Plus or minus touchSlop, subtracted from the drag so the view starts moving from zero where
     * the swipe is recognised instead of jumping by the slop.
     */
    private var swipeOffset: Int = 0
    /**
     * Non-null only from a down accepted by canSwipe until that gesture ends; while it is null,
     * move and up events return false untouched.
     */
    private var velocityTracker: VelocityTracker? = null
    /**
     * Horizontal drag recorded from the last move, applied to the next event through
     * offsetLocation and zeroed when the gesture ends.
     */
    private var translationX: Float = 0.toFloat()
    private val view: View
    private val callback: SwipeCallback

    private var viewWidth = 1 // 1 and not 0 to prevent dividing by zero

    private val touchSlop: Int
    private val minFlingSpeed: Int
    private val animDuration: Long

    private var hasMoved: Boolean = false
    /**
     * isClick means the latest move stayed within 20 px of the down point on both axes; hasMoved
     * means at least one move was seen.
     */
    private var isClick: Boolean = false

    init {
        val vc = ViewConfiguration.get(mView.getContext())
        touchSlop = vc.getScaledTouchSlop()
        // The fling threshold is sixteen times the platform minimum, so a release short of half
        // the width dismisses only on a fast flick.
        minFlingSpeed = vc.getScaledMinimumFlingVelocity() * 16
        animDuration = mView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime)
                .toLong()
        this.view = mView
        this.callback = mCallbacks
    }

    @RequiresApi(api = 11)
    private fun animateCollapse(dismiss: Boolean) {
        // Shrinks the view's layout height from its current pixel height down to 1 over
        // animDuration, so the surrounding layout closes the gap.
        val lp = view.getLayoutParams()
        val originalHeight = view.getHeight()

        val animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animDuration)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The callback runs while the view is still collapsed; only afterwards are its
                // opacity, position and height put back.
                callback.onSwipeDismiss(view, dismiss)
                // Reset view presentation
                view.alpha = 1f
                view.translationX = 0f
                lp.height = originalHeight
                view.layoutParams = lp
            }
        })

        animator.addUpdateListener { valueAnimator ->
            lp.height = valueAnimator.getAnimatedValue() as Int
            view.setLayoutParams(lp)
        }

        animator.start()
    }

    @RequiresApi(api = 12)
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Shifts the event horizontally by the drag recorded from the previous event.
        motionEvent.offsetLocation(translationX, 0f)

        // Width is read lazily because the view may not be laid out yet when the listener is
        // built; until then it stays at 1.
        if (viewWidth < 2) {
            viewWidth = this@SwipeTouchListener.view.getWidth()
        }

        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                hasMoved = false
                isClick = false

                downX = motionEvent.getRawX()
                downY = motionEvent.getRawY()
                // Without canSwipe no tracker is created, and the move and up handlers return
                // early for the rest of the gesture.
                if (callback.canSwipe()) {
                    velocityTracker = VelocityTracker.obtain()
                    velocityTracker!!.addMovement(motionEvent)
                }
                callback.onSwipeStateChanged(view, true)
                // Returning false lets the view's own touch handling also receive the down.
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (velocityTracker == null) {
                    return false
                }

                // A tap is either no move at all or a latest move within 20 px, with no swipe. It
                // both fires onClick and collapses the view with dismiss true.
                if ((isClick || !hasMoved) && !isSwiping) {
                    callback.onClick(view)
                    animateCollapse(isClick || !hasMoved)

                    velocityTracker!!.recycle()
                    velocityTracker = null
                    translationX = 0f
                    downX = 0f
                    downY = 0f
                    isSwiping = false
                    return true
                }


                val deltaX = motionEvent.getRawX() - downX
                val deltaY = motionEvent.getRawY() - downY

                velocityTracker!!.addMovement(motionEvent)
                // Velocities are in pixels per second.
                velocityTracker!!.computeCurrentVelocity(1000)
                val velocityX = velocityTracker!!.getXVelocity()
                val absVelocityX = Math.abs(velocityX)
                val absVelocityY = Math.abs(velocityTracker!!.getYVelocity())

                // A mostly vertical upward release (deltaY negative) that is not a tap collapses
                // the view with dismiss false, without sliding it sideways first.
                if (absVelocityY > absVelocityX && !isClick && deltaY < 0) {
                    animateCollapse(isClick)

                    velocityTracker!!.recycle()
                    velocityTracker = null
                    translationX = 0f
                    downX = 0f
                    downY = 0f
                    isSwiping = false
                    return true
                }

                var dismiss = false
                var dismissRight = false
                // Example: viewWidth 1000 and deltaX -600 while swiping passes the half-width test
                // and dismisses to the left. Integer division is used, so a width of 999 gives a
                // threshold of 499.
                if (Math.abs(deltaX) > viewWidth / 2 && isSwiping) {
                    dismiss = true
                    dismissRight = deltaX > 0
                } else if (minFlingSpeed <= absVelocityX
                        && absVelocityY < absVelocityX
                        && isSwiping
                ) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = velocityX < 0 == deltaX < 0
                    // The direction follows the fling, which the line above has required to match
                    // the drag.
                    dismissRight = velocityTracker!!.getXVelocity() > 0
                }
                // Slides the view a full width off in the chosen direction while fading it out,
                // then collapses it.
                if (dismiss) {
                    // dismiss
                    this@SwipeTouchListener.view.animate().translationX((if (dismissRight) viewWidth else -viewWidth).toFloat())
                            .alpha(0f).setDuration(animDuration)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    animateCollapse(isClick)
                                }
                            })
                } else if (isSwiping) {
                    // cancel
                    this@SwipeTouchListener.view.animate().translationX(0f).alpha(1f)
                            .setDuration(animDuration)
                            .setListener(null)
                    // Only a swipe that is not dismissed reports state false; the tap and collapse
                    // paths do not.
                    callback.onSwipeStateChanged(view, false)
                }
                // Also reached by releases that moved more than 20 px without becoming a swipe or
                // an upward flick; these only reset state and return false.
                velocityTracker!!.recycle()
                velocityTracker = null
                translationX = 0f
                downX = 0f
                downY = 0f
                isSwiping = false
                return false
            }

            MotionEvent.ACTION_MOVE -> {
                if (velocityTracker == null) {
                    return false
                }

                velocityTracker!!.addMovement(motionEvent)
                hasMoved = true
                val deltaX = motionEvent.getRawX() - downX
                val deltaY = motionEvent.getRawY() - downY
                Log.i("MotionEvent.ACTION_MOVE", "deltaX=$deltaX,deltaY=$deltaY")
                // The click test looks only at the latest position, so a drag that wanders off and
                // comes back within 20 px still counts as a click.
                if (Math.abs(deltaX) < 20 && Math.abs(deltaY) < 20) {
                    isClick = true
                } else {
                    isClick = false
                }
                // A swipe starts once the horizontal drag passes touchSlop and the vertical drift
                // stays under half of it, an angle under about 27 degrees. Example: touchSlop 24,
                // deltaX 40 and deltaY 15 gives 15 < 20, so swiping begins. The test is repeated
                // on every move, and isSwiping is never cleared here.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    isSwiping = true
                    // With deltaX 40 and touchSlop 24, the view's translation becomes 16.
                    swipeOffset = if (deltaX > 0) touchSlop else -touchSlop
                    // Keeps ancestors, such as a scrolling list, from intercepting the rest of the
                    // gesture.
                    this@SwipeTouchListener.view.getParent().requestDisallowInterceptTouchEvent(true)

                    // Cancel the view's own touch handling
                    val cancelEvent = MotionEvent.obtain(motionEvent)
                    // The cancel keeps the current event's pointer index and is sent on every move
                    // that meets the swipe test, not only the first.
                    cancelEvent.setAction(
                            MotionEvent.ACTION_CANCEL or (motionEvent.getActionIndex()
                                    shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    )
                    this@SwipeTouchListener.view.onTouchEvent(cancelEvent)
                    cancelEvent.recycle()
                }

                if (isSwiping) {
                    // The next event is offset by this raw drag, not by the slop-adjusted
                    // translation.
                    translationX = deltaX
                    this@SwipeTouchListener.view.translationX = deltaX - swipeOffset
                    // Opacity falls linearly with the drag and reaches 0 at half the width:
                    // viewWidth 1000 and deltaX 250 give 1 - 0.5 = 0.5.
                    this@SwipeTouchListener.view.alpha = Math.max(
                            0f, Math.min(
                            1f, 1f - 2f * Math.abs(deltaX) / viewWidth
                    )
                    )
                    // Moves are consumed while swiping, so the view does not also handle them as
                    // its own touch.
                    return true
                }
                return false
            }
            else -> {
                // Any other action, such as a second pointer going down, triggers performClick and
                // is not consumed.
                view.performClick();
                return false;
            }
        }
    }

    interface SwipeCallback {

        /**
         * Called to determine whether the view can be swiped.
         */
        fun canSwipe(): Boolean

        /**
         * Called when the collapse animation of the view has ended.
         *
         * @param view     The originating [android.view.View].
         * @param dismiss Whether the gesture ended as a tap
         */
        fun onSwipeDismiss(view: View, dismiss: Boolean)

        /**
         * Called when a touch starts on the view and when a swipe is cancelled.
         *
         * @param view  The originating [android.view.View].
         * @param state True on touch down, false when the swipe was cancelled
         */
        fun onSwipeStateChanged(view: View, state: Boolean)

        /**
         * Called when the user has clicked the view.
         *
         * @param view    The touched [android.view.View].
         */
        fun onClick(view: View)
    }
}
