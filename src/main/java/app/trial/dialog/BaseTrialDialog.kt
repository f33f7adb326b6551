/*
 * Provides the shared frame for the trial dialogs: a dialog that can't be cancelled, whose layout
 * holds a close icon, a container and an action button. On creation it inflates that layout and
 * asks the subclass for the container's content through createContentView. It then lets bindButton
 * set up the action button, and finally centres and sizes the window. Any subclass state that
 * these two hooks read must be set before the dialog is first created.
 */
package app.trial.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import ap.util.DisplayUtils
import com.dramevex.easelifeEn.R

abstract class BaseTrialDialog(context: Context) : Dialog(context) {

   /**
    * Assigned in setupViews during onCreate, so reading them earlier throws
    * UninitializedPropertyAccessException.
    */
   protected lateinit var mFlTrailContainer: FrameLayout
   protected lateinit var mBtnTrailUse: Button
   protected lateinit var mIvTrailClose: ImageView

   abstract fun createContentView(parent: ViewGroup): View
   abstract fun bindButton(button: Button)

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setupViews()
   }

   private var clickListener: View.OnClickListener? = null

   private fun setupViews() {
      // Back presses and outside touches don't close the dialog, so the close icon and whatever
      // bindButton wires up are the only exits.
      setCancelable(false)
      setCanceledOnTouchOutside(false)
      val inflater: LayoutInflater = LayoutInflater.from(context)
      val rootView: View = inflater.inflate(R.layout.layout_trail_dialog, null)
      setContentView(rootView)
      mIvTrailClose = rootView.findViewById<ImageView>(R.id.iv_trail_close)
      mFlTrailContainer = rootView.findViewById<FrameLayout>(R.id.fl_trail_container)
      mBtnTrailUse = rootView.findViewById<Button>(R.id.btn_trail_use)
      val contentView: View = this.createContentView(mFlTrailContainer)
      // Detach the content view from any previous parent before adding it to the container
      if (contentView.parent != null) {
         (contentView.parent as ViewGroup).removeView(contentView)
      }
      mFlTrailContainer.addView(contentView)
      // Dismisses before notifying. The close listener fires only from this icon, not when a
      // subclass button dismisses the dialog.
      mIvTrailClose.setOnClickListener(View.OnClickListener { v: View? ->
         dismiss()
         if (clickListener != null) clickListener!!.onClick(mIvTrailClose)
      })
      bindButton(mBtnTrailUse)
      val window = getWindow()
      window?.setGravity(Gravity.CENTER)
      val layoutParams = window?.getAttributes()
      if (layoutParams != null) {
         // Width is 90% of the value from DisplayUtils.screenMinSize, so 1080 gives 972 pixels.
         layoutParams.width = (0.9f * DisplayUtils.screenMinSize(getContext())).toInt()
      }
   }

   /**
    * Read at click time, so it may be set before or after the dialog is shown, and a later call
    * replaces the earlier listener.
    */
   fun setOnCloseListener(clickListener: View.OnClickListener) {
      this.clickListener = clickListener
   }
}
