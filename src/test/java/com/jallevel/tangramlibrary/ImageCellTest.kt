/*
 * Checks that SimpleImgView loads its URL, takes its height from a ratio, and applies radius and
 * padding before reporting clicks. It also checks that NormalImgView loads its URL and reports
 * clicks to the cell.
 */
package com.jallevel.tangramlibrary

import com.jallevel.tangramlibrary.widget.NormalImgView
import com.jallevel.tangramlibrary.widget.SimpleImgView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageCellTest {
    @Test
    fun simpleImgViewLoadsItsUrlAndTakesItsHeightFromTheRatio() {
        // Both URLs end in 750x300, but the second cell's style aspectRatio 2 decides its height,
        // as asserted below.
        val page = Page("""[{"type": "container-oneColumn", "items": [
            {"type": "SimpleImgView", "imgUrl": "url_750x300.png"},
            {"type": "SimpleImgView", "imgUrl": "style_750x300.png", "imgRoundRadius": 8,
             "style": {"aspectRatio": 2, "padding": [10, 0, 0, 0]}}
        ]}]""")
        val (fromUrl, fromStyle) = page.views<SimpleImgView>()
        assertEquals("url_750x300.png", Page.ImageSetter.urls[fromUrl])
        assertEquals(fromUrl.width * 300 / 750, fromUrl.height)
        assertEquals(fromStyle.width / 2, fromStyle.height)
        assertEquals(8f, fromStyle.radius)
        // Padding is listed top, right, bottom, left, so [10, 0, 0, 0] gives top 10 and left 0.
        assertEquals(listOf(0, 10), listOf(fromStyle.paddingLeft, fromStyle.paddingTop))

        fromUrl.performClick()
        // The click reaches the click support with the cell itself, so its imgUrl can be read
        // back.
        assertEquals(listOf("url_750x300.png"), page.clicked.map { it.optStringParam("imgUrl") })
    }

    @Test
    fun normalImgViewLoadsItsUrlAndHandsClicksToTheCell() {
        val page = Page("""[{"type": "container-oneColumn", "items": [{"type": "NormalImgView", "imgUrl": "plain.png"}]}]""")
        val view = page.views<NormalImgView>().single()
        assertEquals("plain.png", Page.ImageSetter.urls[view])

        view.performClick()
        assertEquals(listOf("plain.png"), page.clicked.map { it.optStringParam("imgUrl") })
    }
}
