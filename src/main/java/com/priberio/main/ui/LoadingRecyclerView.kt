/*
 * Swaps between a list, an optional empty placeholder and an optional loading indicator.
 * setAdapter shows the loading view and subscribes to the new adapter. Each later insert, remove
 * or full change from that adapter hides the loading view and shows either the list or the empty
 * view, depending on the item count.
 */
package com.priberio.main.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            updateVisibility()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateVisibility()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateVisibility()
        }
    }

    private fun updateVisibility() {
        val adapter = adapter
        // A null adapter gives null == 0, which is false, so the list stays visible and the empty
        // view stays hidden.
        val isEmpty = adapter?.itemCount == 0
        emptyView?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        visibility = if (isEmpty) View.GONE else View.VISIBLE
        // disable loading view
        loadingView?.visibility = View.GONE
    }

    private var emptyView: View? = null
    private var loadingView: View? = null

    fun getEmptyView(): View? {
        return emptyView
    }

    fun getLoadingView(): View? {
        return loadingView
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering from the old adapter before the swap keeps a replaced adapter from still
        // driving this view's visibility.
        getAdapter()?.unregisterAdapterDataObserver(dataObserver); super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(dataObserver)
        loadingView?.visibility = View.VISIBLE
    }

    fun setEmptyView(view: View?) {
        emptyView = view
    }

    fun setLoadingView(view: View?) {
        loadingView = view
    }
}
