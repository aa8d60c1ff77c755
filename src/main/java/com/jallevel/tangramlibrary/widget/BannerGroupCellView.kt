/*
 * Lays out the children of a CustomParentCell side by side in one horizontal row, each child
 * taking an equal share of the width. postBindView gets a holder for each child from
 * TangramViewHelper, records it in viewHolderList, then binds and adds its view. postUnBindView
 * walks the same list to unbind the children and hand the holders to the RecycledViewPool, so each
 * bind must be followed by an unbind before the next one.
 */
package com.jallevel.tangramlibrary.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.jallevel.tangramlibrary.model.CustomParentCell
import com.jallevel.tangramlibrary.utils.TangramViewHelper
import com.tmall.wireless.tangram.core.adapter.BinderViewHolder
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle

class BannerGroupCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), ITangramViewLifeCycle {

    /**
     * Holders taken during the current binding, in child order; only recycleView empties it.
     */
    private val viewHolderList = mutableListOf<BinderViewHolder<Any?, out View>>()
    private var hGap = 0

    init {
        orientation = HORIZONTAL
    }

    override fun postBindView(cell: BaseCell<*>?) {
        val parentCell = cell as? CustomParentCell ?: return
        val childrenCells = parentCell.childrenCells ?: return
        // Sets the total gap between neighbouring children. A missing style, missing extras or
        // missing key gives 0.
        hGap = parentCell.style?.extras?.optInt("hGap", 0) ?: 0

        childrenCells.forEachIndexed { index, cell ->
            val view = getViewFromRecycler(cell)
            (view as? ITangramViewLifeCycle)?.postBindView(cell)
            val layoutParams = view.layoutParams as? LayoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
                view.layoutParams = this
            }
            // Width 0 with weight 1 makes LinearLayout split the row equally, whatever each
            // child's content is.
            layoutParams.weight = 1f
            layoutParams.width = 0
            layoutParams.height = LayoutParams.MATCH_PARENT
            // Each inner edge gets half the gap, so two neighbours together make one full hGap,
            // and the outer edges get none. With hGap 10 and three children the margins are 0/5,
            // 5/5 and 5/0. Integer division makes an odd gap one pixel smaller: 7 gives 3+3. A
            // single child falls into the else branch and gets hGap/2 on both sides.
            if (index == 0 && childrenCells.size > 1) {
                layoutParams.leftMargin = 0
                layoutParams.rightMargin = hGap / 2
            } else if (childrenCells.size > 1 && index == childrenCells.size - 1) {
                layoutParams.leftMargin = hGap / 2
                layoutParams.rightMargin = 0
            } else {
                layoutParams.leftMargin = hGap / 2
                layoutParams.rightMargin = hGap / 2
            }
            view.setOnClickListener(cell as? OnClickListener)
            addView(view)
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        // Child views are detached first. Each child is then unbound through its own lifecycle
        // with the cell stored in its holder, and its click listener is cleared, before
        // recycleView releases the holders.
        removeAllViews()
        viewHolderList.forEach {
            (it.itemView as? ITangramViewLifeCycle)?.postUnBindView(it.data as? BaseCell<*>)
            it.itemView.setOnClickListener(null)
        }
        recycleView(cell)
    }

    override fun cellInited(cell: BaseCell<*>?) {

    }

    private fun getViewFromRecycler(cell: BaseCell<*>): View {
        val binderViewHolder = TangramViewHelper.getViewFromRecycler(cell, this)
        viewHolderList.add(binderViewHolder)
        return binderViewHolder.itemView
    }

    private fun recycleView(cell: BaseCell<*>?) {
        if (viewHolderList.isEmpty()) return
        // Without a pool service the holders are still unbound and dropped, just not reused.
        val viewPool = cell?.serviceManager?.getService(RecyclerView.RecycledViewPool::class.java)
        for (index in 0 until viewHolderList.size) {
            val viewHolder = viewHolderList[index]
            viewHolder.unbind()
            removeView(viewHolder.itemView)
            viewPool?.putRecycledView(viewHolder)
        }
        viewHolderList.clear()
    }
}
