/*
 * Checks that SimpleGridCellView shows its image and texts and applies the cell's text, corner and
 * elevation settings. It also applies the style's padding, margin and background. The test then
 * checks that rebinding to a plainer cell does not keep the title's line setting.
 */
package com.jallevel.tangramlibrary

import android.view.View
import android.view.ViewGroup
import com.jallevel.tangramlibrary.widget.SimpleGridCellView
import com.jallevel.tangramlibrary.widget.SquareImageView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimpleGridCellViewTest {
    @Test
    fun showsImageAndTextsStyledByTheCellAndItsStyle() {
        // content is an empty string, to check that an empty text hides its view.
        val page = Page("""[{"type": "container-oneColumn", "items": [{"type": "SimpleGridCellView",
            "imgUrl": "grid.png", "title": "Title", "titleColor": -65536, "titleSize": 16, "titleMaxLine": 2,
            "content": "", "radius": 6, "cardElevation": 3,
            "style": {"padding": [4, 0, 0, 0], "margin": [0, 0, 0, 8], "bgResource": ${android.R.drawable.btn_default}}}]}]""")
        val view = page.views<SimpleGridCellView>().single()
        assertEquals("grid.png", Page.ImageSetter.urls[page.descendants(view).filterIsInstance<SquareImageView>().single()])
        assertEquals("Title", view.title.text.toString())
        assertEquals(-65536, view.title.currentTextColor)
        // titleSize is in sp, so the pixel size is 16 times the scaled density.
        assertEquals(16f * view.resources.displayMetrics.scaledDensity, view.title.textSize)
        assertEquals(2, view.title.maxLines)
        assertEquals(View.GONE, view.content.visibility)
        assertEquals(6f, view.radius)
        assertEquals(3f, view.cardElevation)
        // Padding goes on the inner layout and margin on the view itself. Both lists run top,
        // right, bottom, left, so the top padding is 4 and the left margin is 8.
        assertEquals(listOf(0, 4), listOf(view.layout.paddingLeft, view.layout.paddingTop))
        assertEquals(listOf(8, 0), (view.layoutParams as ViewGroup.MarginLayoutParams).run { listOf(leftMargin, topMargin) })
        assertNotNull(view.layout.background)

        // Rebound to a cell with no max line count, the title reserves no extra lines.
        page.engine.setData(JSONArray("""[{"type": "container-oneColumn", "items": [{"type": "SimpleGridCellView", "title": "Short"}]}]"""))
        page.layout()
        // assertSame shows the view was reused, so any line setting kept from the first bind would
        // show in the check below.
        assertSame(view, page.views<SimpleGridCellView>().single())
        assertTrue(view.title.height < 2 * view.title.lineHeight)
    }
}
