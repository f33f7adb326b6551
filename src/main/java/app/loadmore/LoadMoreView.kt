/*
 * Base for load-more footers: subclasses create the footer view and update a holder for a given
 * position and LoadMoreStatus.
 */
package app.loadmore

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class LoadMoreView {
    abstract fun createView(parent: ViewGroup): View
    abstract fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus)
}
