/*
 * Shows the children of a CustomParentCell as a grid of rowNum horizontal rows, each split into
 * colNum equal-weight columns. postBindView applies the cell's padding, background and gap, then
 * fetches a view for each slot through TangramViewHelper and records its holder. postUnBindView
 * empties the rows, unbinds each child view and hands the holders to the RecycledViewPool found on
 * the cell's serviceManager. The holder list is the state shared between binding and unbinding.
 */
package com.jallevel.tangramlibrary.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jallevel.tangramlibrary.utils.TangramViewHelper
import com.tmall.wireless.tangram.core.adapter.BinderViewHolder
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.jallevel.tangramlibrary.model.CustomParentCell

class BannerGridCellView  @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), ITangramViewLifeCycle {
    /**
     * Holds the holders taken during binding. recycleView unbinds, removes and pools them, then
     * clears the list.
     */
    private val viewHolderList: MutableList<BinderViewHolder<*, *>> = ArrayList()
    private val linearLayoutList = ArrayList<LinearLayout>()
    /**
     * Gap in pixels, read from the style extras and split in half between neighbouring rows and
     * columns.
     */
    private var hGap = 0
    var colNum = 3
    var rowNum = 2

    /**
     * Rows are created once, from the value of rowNum at construction. Each row has weight 1, so
     * the rows share the height equally.
     */
    init {
        orientation = VERTICAL
        for (i in 0 until rowNum) {
            val linearLayout = LinearLayout(context)
            val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            params.weight = 1f
            linearLayout.layoutParams = params
            linearLayout.orientation = HORIZONTAL
            linearLayoutList.add(linearLayout)
            addView(linearLayout)
        }
    }

    override fun cellInited(cell: BaseCell<*>?) {

    }

    override fun postBindView(cell: BaseCell<*>?) {
        if(cell is CustomParentCell){
            if(cell.childrenCells == null || cell.childrenCells!!.size == 0)
                return
            // Padding is read as top, right, bottom, left and passed to setPadding in left, top,
            // right, bottom order.
            val padding = cell.style?.padding ?: intArrayOf(0, 0, 0, 0)
            setPadding(padding[3], padding[0], padding[1], padding[2])
            var bgResource = 0
            // A missing style, extras or key throws, and the exception is swallowed. bgResource
            // stays 0, so no background is set.
            try {
                bgResource = cell.style!!.extras!!.getInt("bgResource")
            } catch (ignored: Exception) {
            }
            if (bgResource > 0) {
                setBackgroundResource(bgResource)
            }
            hGap = cell.style?.extras?.optInt("hGap", 0) ?: 0

            // Slots are counted row by row. On a 2x3 grid with 4 children, slots 4 and 5 become
            // invisible placeholders.
            var cellPosition = 0
            // With hGap 20 and two rows, row 0 gets a bottom margin of 10 and row 1 a top margin
            // of 10. With a single row, that row gets both margins.
            for (i in linearLayoutList.indices) {
                val layoutParams = linearLayoutList[i].layoutParams as LayoutParams
                if (i ==0 && rowNum >1) {
                    layoutParams.bottomMargin = hGap / 2
                }else{
                    if(rowNum >1 && i == rowNum-1){
                        layoutParams.topMargin = hGap / 2
                    }else{
                        layoutParams.bottomMargin = hGap / 2
                        layoutParams.topMargin = hGap / 2
                    }
                }
                linearLayoutList[i].layoutParams = layoutParams
                for (j in 0 until colNum) {
                    // positions past the data reuse the first cell as an invisible placeholder
                    var realCell:BaseCell<*>
                    if (cellPosition >= cell.childrenCells!!.size) {
                        realCell = cell.childrenCells!!.get(0)
                    }else{
                        realCell = cell.childrenCells!!.get(cellPosition)
                    }
                    val view = getViewFromRecycler(realCell)
                    val grid = initViewByCell(view, realCell,  j)
                    grid.visibility = if (cellPosition >= cell.childrenCells!!.size) {
                        View.INVISIBLE
                    } else {
                        View.VISIBLE
                    }
                    cellPosition++
                    linearLayoutList[i].addView(grid)
                }
            }
        }
    }

    /**
     * Binds the child into its view and gives it an equal share of the row width through weight 1
     * and width 0. It applies half-gap side margins, with none on the outer edges: with hGap 20
     * and 3 columns, the margins are 0/10, 10/10 and 10/0.
     */
    private fun initViewByCell(view: View, child: BaseCell<*>, position: Int): View {
        val viewLifeCycle = view as? ITangramViewLifeCycle
        viewLifeCycle?.postBindView(child)
        var params = view.layoutParams as? LayoutParams
        if (params == null) {
            params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
            view.layoutParams = params
        }
        params.weight = 1f
        params.width = 0
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        if (position == 0 && colNum >1) {
            params.leftMargin = 0
            params.rightMargin = hGap / 2
        }else{
            if(colNum >1 && position == colNum-1){
                params.leftMargin = hGap / 2
                params.rightMargin = 0
            }else{
                params.leftMargin = hGap / 2
                params.rightMargin = hGap / 2
            }
        }


        // The cast throws if the child cell does not implement View.OnClickListener.
        view.setOnClickListener(child as View.OnClickListener)
        return view
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        for (i in linearLayoutList.indices) {
            linearLayoutList[i].removeAllViews()
        }
        // Each child view is unbound while its holder still carries its data, before recycleView
        // resets the holders.
        for (holder in viewHolderList) {
            val viewLifeCycle = holder.itemView as? ITangramViewLifeCycle
            if (viewLifeCycle != null) {
                val cell = holder.data as? BaseCell<*>
                viewLifeCycle.postUnBindView(cell)
            }
            holder.itemView.setOnClickListener(null)
        }
        recycleView(cell)
    }

    private fun getViewFromRecycler(cell: BaseCell<*>): View {
        val holder = TangramViewHelper.getViewFromRecycler(cell, this)
        // Every holder is tracked so it can be unbound and recycled later.
        viewHolderList.add(holder)
        return holder.itemView
    }

    private fun recycleView(cell: BaseCell<*>?) {
        if (viewHolderList.isEmpty()) {
            return
        }
        // Without a pool, the holders are still unbound and removed but are not reused.
        val pool = cell?.serviceManager?.getService(RecyclerView.RecycledViewPool::class.java)

        val itemCount = viewHolderList.size
        for (i in 0 until itemCount) {
            val holder: BinderViewHolder<*, *> = viewHolderList[i]
            val itemView = holder.itemView
            // Visibility is reset because placeholder slots were made invisible during binding.
            itemView.visibility = VISIBLE
            holder.unbind()
            removeView(holder.itemView)
            pool?.putRecycledView(holder)
        }
        viewHolderList.clear()
    }
}
