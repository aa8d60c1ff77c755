/*
 * Checks that banner cards parse their paging style into a NewBannerCell and that NewBannerView
 * applies it to its pager's page width, margin and transformer.
 */
package com.jallevel.tangramlibrary

import com.jallevel.tangramlibrary.model.NewBannerCell
import com.jallevel.tangramlibrary.widget.NewBannerCard
import com.jallevel.tangramlibrary.widget.NewBannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    private val items = (1..3).joinToString { """{"type": "SimpleImgView", "imgUrl": "page${it}_750x300.png"}""" }

    @Test
    fun bannerCardsCarryTheirPagingStyleToTheBannerViewsPager() {
        // The card type is given once as a name and once as the number 10, and both become
        // NewBannerCard. The second card sets only pageTransformerType, so it keeps multiScreen
        // 1.0 and no margin.
        val page = Page("""[
            {"type": "container-banner", "style": {"multiScreen": 0.8, "pageTransformerType": 1, "pageMarginRatio": 0.05}, "items": [$items]},
            {"type": 10, "style": {"pageTransformerType": 2}, "items": [$items]}
        ]""")
        val cards = page.engine.groupBasicAdapter.groups
        assertTrue(cards.all { it is NewBannerCard && it.cells.single() is NewBannerCell })
        val cell = cards[0].cells.single() as NewBannerCell
        // The expected list uses 1 and 0.05f so each boxed type matches the Int and Float fields.
        assertEquals(listOf(0.8, 1, 0.05f), listOf(cell.multiScreen, cell.pageTransformerType, cell.pageMarginRatio))

        val (scaled, depth) = page.views<NewBannerView>().map { it.ultraViewPager }
        // The margin is the pager width times 0.05, truncated: a 1000 px pager gets 50 px.
        assertEquals((scaled.width * 0.05f).toInt(), scaled.pageMargin)
        val (scaledPages, depthPages) = listOf(scaled, depth).map { pager -> (0 until pager.childCount).map { pager.getChildAt(it) } }
        // Page widths are compared within 1 px to allow for rounding to whole pixels.
        assertEquals(scaled.width * 0.8f, scaledPages[0].width.toFloat(), 1f)
        assertEquals(depth.width, depthPages[0].width)
        assertEquals(0, depth.pageMargin)
        // UltraScaleTransformer only scales the pages beside the current one; UltraDepthScaleTransformer also moves them.
        assertTrue(scaledPages.any { it.scaleX < 1 } && scaledPages.all { it.translationX == 0f })
        assertTrue(depthPages.any { it.translationX != 0f })
    }
}
