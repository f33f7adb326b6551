/*
 * Provides two-way data binding for the scrollHeight attribute of a TimelineView.
 */
package ap.util

import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.priberio.main.newlive.widget.TimelineView

@Suppress("unused")
object TimelineViewBindingAdapters {

 @InverseBindingAdapter(
     attribute = "app:scrollHeight",
     event = "app:scrollHeightAttrChanged"
 )
 @JvmStatic
 fun getScrollHeight(view: TimelineView): Int {
   return view.scrollHeight
 }

 @BindingAdapter("app:scrollHeight")
 @JvmStatic
 fun setScrollHeight(view: TimelineView, scrollHeight: Int) {
   // Skipping equal values keeps the inverse listener's updates from being written back to the
   // view in a loop.
   if (view.scrollHeight != scrollHeight) {
     view.scrollHeight = scrollHeight
   }
 }

 @BindingAdapter(value = [ "app:scrollHeightAttrChanged"],requireAll = false)
 @JvmStatic
 fun setScrollHeightListener(view: TimelineView, bindingListener: InverseBindingListener) {
   // Each timeline change notifies data binding, which then reads the new value back through
   // getScrollHeight.
   view.setListener(object :TimelineView.TimelineChangeListener{
     override fun onTimelineChanged() {
       bindingListener.onChange()

     }

   })
 }
}
