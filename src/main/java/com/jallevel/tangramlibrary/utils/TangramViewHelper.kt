package com.jallevel.tangramlibrary.utils

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.tmall.wireless.tangram.core.adapter.BinderViewHolder
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter
import com.tmall.wireless.tangram.structure.BaseCell

object TangramViewHelper {
    /**
     * Returns a holder bound to the cell: one of the cell's item type from the engine's recycled
     * view pool, or a new one from the engine's adapter when the pool has none. The caller unbinds
     * it and puts it back in the pool.
     */
    @Suppress("UNCHECKED_CAST")
    fun getViewFromRecycler(cell: BaseCell<*>, parent: ViewGroup): BinderViewHolder<Any?, out View> {
        val serviceManager = cell.serviceManager!!
        val adapter = serviceManager.getService(GroupBasicAdapter::class.java) as GroupBasicAdapter<*, BaseCell<*>>
        val pool = serviceManager.getService(RecyclerView.RecycledViewPool::class.java)
        val itemType = adapter.getItemType(cell)
        val holder = (pool.getRecycledView(itemType) ?: adapter.createViewHolder(parent, itemType)) as BinderViewHolder<Any?, out View>
        holder.bind(cell)
        return holder
    }
}
