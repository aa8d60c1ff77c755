/*
 * Renders one page holding each cell type the test imports, plus a banner card. It checks that
 * each view is created once and that each visible SimpleImgView got its URL.
 */
package com.jallevel.tangramlibrary

import com.jallevel.tangramlibrary.widget.BannerGridCellView
import com.jallevel.tangramlibrary.widget.BannerGroupCellView
import com.jallevel.tangramlibrary.widget.CustomTitleView
import com.jallevel.tangramlibrary.widget.NewBannerView
import com.jallevel.tangramlibrary.widget.NormalImgView
import com.jallevel.tangramlibrary.widget.SimpleGridCellView
import com.jallevel.tangramlibrary.widget.SimpleImgView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageTest {
    @Test
    fun everyRegisteredCellRendersFromPageJson() {
        // SimpleImgViews appear at top level, as group and grid children, and as a banner page;
        // b.png belongs to the NormalImgView and is not among them.
        val page = Page("""[
            {"type": "container-oneColumn", "items": [
                {"type": "CustomTitleView", "titleText": "Title"},
                {"type": "SimpleImgView", "imgUrl": "a_750x300.png"},
                {"type": "NormalImgView", "imgUrl": "b.png"},
                {"type": "SimpleGridCellView", "title": "Grid"},
                {"type": "BannerGroupCellView", "childrenCells": [{"type": "SimpleImgView", "imgUrl": "c.png"}]},
                {"type": "BannerGridCellView", "childrenCells": [{"type": "SimpleImgView", "imgUrl": "d.png"}]}
            ]},
            {"type": "container-banner", "items": [{"type": "SimpleImgView", "imgUrl": "e_750x300.png"}]}
        ]""")
        assertEquals(1, page.views<CustomTitleView>().size)
        assertEquals(1, page.views<NormalImgView>().size)
        assertEquals(1, page.views<SimpleGridCellView>().size)
        assertEquals(1, page.views<BannerGroupCellView>().size)
        assertEquals(1, page.views<BannerGridCellView>().size)
        assertEquals(1, page.views<NewBannerView>().size)
        // Only visible image views count, which leaves out the grid's invisible placeholders. The
        // URLs are sorted so view tree order does not matter, and !! fails if a visible one was
        // never given a URL.
        assertEquals(listOf("a_750x300.png", "c.png", "d.png", "e_750x300.png"),
            page.views<SimpleImgView>().filter { it.visibility == 0 }.map { Page.ImageSetter.urls[it]!! }.sorted())
    }
}
