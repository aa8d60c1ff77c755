/*
 * Checks the parent cells that lay out child cells themselves. BannerGroupCellView puts all
 * children in one row split by hGap. BannerGridCellView fills two rows of three and shows at most
 * six. Children that are not objects or have unknown types are dropped, and on unbind the child
 * views return to the engine's recycled view pool.
 */
package com.jallevel.tangramlibrary

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.jallevel.tangramlibrary.model.CustomParentCell
import com.jallevel.tangramlibrary.widget.BannerGridCellView
import com.jallevel.tangramlibrary.widget.BannerGroupCellView
import com.tmall.wireless.tangram.core.adapter.GroupBasicAdapter
import com.tmall.wireless.tangram.structure.BaseCell
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParentCellTest {
    /**
     * images(3) gives three SimpleImgView children whose URLs are child1.png to child3.png.
     */
    private fun images(count: Int) = (1..count).joinToString { """{"type": "SimpleImgView", "imgUrl": "child$it.png"}""" }

    /**
     * One oneColumn card with a single parent cell of the given type; style defaults to an empty
     * object.
     */
    private fun page(type: String, children: String, style: String = "{}") =
        Page("""[{"type": "container-oneColumn", "items": [{"type": "$type", "childrenCells": [$children], "style": $style}]}]""")

    private fun children(group: ViewGroup) = (0 until group.childCount).map { group.getChildAt(it) }

    /** The grid's cell views, row by row. */
    private fun cells(grid: BannerGridCellView) = children(grid).flatMap { children(it as ViewGroup) }

    /**
     * Left and right margins of a child inside its LinearLayout row.
     */
    private val View.margins get() = (layoutParams as LinearLayout.LayoutParams).run { listOf(leftMargin, rightMargin) }

    @Test
    fun bannerGroupCellViewSplitsItsChildrenInOneRowByHGap() {
        val page = page("BannerGroupCellView", images(3), """{"hGap": 20}""")
        val row = page.views<BannerGroupCellView>().single()
        val children = children(row)
        assertEquals(listOf("child1.png", "child2.png", "child3.png"), children.map { Page.ImageSetter.urls[it] })
        // hGap 20 is split into 10 on each inner edge, and the outer edges get 0.
        assertEquals(listOf(listOf(0, 10), listOf(10, 10), listOf(10, 0)), children.map { it.margins })
        // Two gaps of 20 come off the row and the rest is shared: a 1000 px row gives 320 px
        // children, within 1 px for rounding.
        assertTrue(children.all { Math.abs(it.width - (row.width - 40) / 3) <= 1 })

        children[1].performClick()
        assertEquals(listOf("child2.png"), page.clicked.map { it.optStringParam("imgUrl") })
    }

    @Test
    fun childrenThatAreNotObjectsOrOfUnknownTypeAreDropped() {
        // A number, a string and an unknown type are skipped without error, and only the valid
        // image remains.
        val page = page("BannerGroupCellView", """5, "text", {"type": "NoSuchView"}, ${images(1)}""")
        assertEquals(listOf("child1.png"), children(page.views<BannerGroupCellView>().single()).map { Page.ImageSetter.urls[it] })

        val noChildren = Page("""[{"type": "container-oneColumn", "items": [{"type": "BannerGroupCellView"}]}]""")
        // A parent with no childrenCells key shows no children.
        assertEquals(0, noChildren.views<BannerGroupCellView>().single().childCount)
    }

    @Test
    fun bannerGridCellViewFillsTwoRowsOfThreeWithInvisiblePlaceholders() {
        val page = page("BannerGridCellView", images(4), """{"hGap": 20, "padding": [6, 0, 0, 0], "bgResource": ${android.R.drawable.btn_default}}""")
        val grid = page.views<BannerGridCellView>().single()
        val cells = cells(grid)
        // Four children fill the first row and the first cell of the second; the other two cells
        // stay as invisible placeholders, keeping three cells per row.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE), cells.map { it.visibility })
        assertEquals((1..4).map { "child$it.png" }, cells.take(4).map { Page.ImageSetter.urls[it] })
        assertEquals(listOf(listOf(0, 10), listOf(10, 10), listOf(10, 0)), cells.take(3).map { it.margins })
        // The rows are separated by the same hGap, split as 10 below the first row and 10 above
        // the second.
        assertEquals(10, (grid.getChildAt(0).layoutParams as LinearLayout.LayoutParams).bottomMargin)
        assertEquals(10, (grid.getChildAt(1).layoutParams as LinearLayout.LayoutParams).topMargin)
        // Padding is top, right, bottom, left, so [6, 0, 0, 0] is top 6.
        assertEquals(listOf(0, 6), listOf(grid.paddingLeft, grid.paddingTop))
        assertNotNull(grid.background)
    }

    @Test
    fun bannerGridCellViewShowsOnlyTheFirstSixChildren() {
        // The seventh child gets no cell.
        val grid = page("BannerGridCellView", images(7)).views<BannerGridCellView>().single()
        assertEquals((1..6).map { "child$it.png" }, cells(grid).map { Page.ImageSetter.urls[it] })
    }

    @Test
    fun childViewsGoBackToTheEnginesPoolOnUnbind() {
        for (type in listOf("BannerGroupCellView", "BannerGridCellView")) {
            val page = page(type, images(3))
            // The parent is found by class name because the loop runs over both types.
            val parent = page.descendants(page.recyclerView).first { it.javaClass.simpleName == type } as ViewGroup
            val childViews = if (parent is BannerGridCellView) cells(parent) else children(parent)
            @Suppress("UNCHECKED_CAST")
            val adapter = page.engine.groupBasicAdapter as GroupBasicAdapter<*, BaseCell<*>>
            // The child item type is read from the first child cell, so the pool can be queried
            // for views of that type.
            val childType = adapter.getItemType((adapter.components.single() as CustomParentCell).childrenCells!!.first())

            // Setting empty data unbinds the parent cell, releasing its child views.
            page.engine.setData(JSONArray())
            page.layout()
            val pool = page.engine.getService(RecyclerView.RecycledViewPool::class.java)
            // getRecycledView removes each view it returns, so calling it until null drains all
            // pooled views of that type.
            val pooled = generateSequence { pool.getRecycledView(childType)?.itemView }.toList()
            // The pool keeps at most five views of a type.
            assertEquals(minOf(childViews.size, 5), pooled.size)
            assertTrue(childViews.containsAll(pooled))
            // Every child view, including any placeholder, is detached and visible again after
            // release.
            assertTrue(childViews.all { it.parent == null && it.visibility == View.VISIBLE })
        }
    }
}
