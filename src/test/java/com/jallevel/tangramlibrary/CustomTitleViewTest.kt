/*
 * Checks how CustomTitleView picks text or image for its title and refresh slots and where the
 * title is aligned. It also checks which of its views takes clicks, including after the bar is
 * rebound to another cell.
 */
package com.jallevel.tangramlibrary

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.jallevel.tangramlibrary.widget.CustomTitleView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomTitleViewTest {
    /**
     * The first title has text, a left flag and a refresh image; the second has a title image and
     * refresh text, so each slot is tried both ways.
     */
    private fun page() = Page("""[{"type": "container-oneColumn", "items": [
        {"type": "CustomTitleView", "titleText": "Hot", "titleLeftFlag": true, "refreshImgUrl": "refresh.png"},
        {"type": "CustomTitleView", "titleImgUrl": "title.png", "refreshText": "More"}
    ]}]""")

    @Test
    fun eachSlotShowsItsTextWhenGivenElseItsImage() {
        val (textTitle, imageTitle) = page().views<CustomTitleView>()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(textTitle.titleText.visibility, textTitle.titleImage.visibility))
        assertEquals("Hot", textTitle.titleText.text.toString())
        // With titleLeftFlag true the text sits left and vertically centred; the image title
        // below, without the flag, is centred.
        assertEquals(Gravity.LEFT or Gravity.CENTER_VERTICAL, (textTitle.titleText.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(textTitle.refreshImage.visibility, textTitle.refreshText.visibility))
        assertEquals("refresh.png", Page.ImageSetter.urls[textTitle.refreshImage])

        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(imageTitle.titleText.visibility, imageTitle.titleImage.visibility))
        assertEquals("title.png", Page.ImageSetter.urls[imageTitle.titleImage])
        assertEquals(Gravity.CENTER, (imageTitle.titleImage.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals("More", imageTitle.refreshText.text.toString())
    }

    @Test
    fun onlyTheRefreshViewIsClickableWhileItShows() {
        val page = page()
        val withRefresh = page.views<CustomTitleView>().first()
        // While a refresh view shows, the bar itself has no listener, and only the refresh image
        // reports the click.
        assertFalse(withRefresh.hasOnClickListeners())
        withRefresh.refreshImage.performClick()
        assertEquals(listOf("Hot"), page.clicked.map { it.optStringParam("titleText") })

        // A title with neither refresh text nor refresh image makes the whole bar the clickable
        // view.
        val titleOnly = Page("""[{"type": "container-oneColumn", "items": [{"type": "CustomTitleView", "titleText": "Plain"}]}]""")
        val bar = titleOnly.views<CustomTitleView>().single()
        bar.performClick()
        assertEquals(listOf("Plain"), titleOnly.clicked.map { it.optStringParam("titleText") })

        // Rebound to a cell that shows refresh, the bar no longer calls back into the old cell.
        titleOnly.engine.setData(JSONArray("""[{"type": "container-oneColumn", "items": [{"type": "CustomTitleView", "titleText": "New", "refreshText": "More"}]}]"""))
        titleOnly.layout()
        // The same view instance is reused for the new cell, so a listener from the old binding
        // would still be on it unless rebinding replaced it.
        assertSame(bar, titleOnly.views<CustomTitleView>().single())
        bar.performClick()
        bar.refreshText.performClick()
        // The bar click after rebinding adds nothing; only the refresh click records "New".
        assertEquals(listOf("Plain", "New"), titleOnly.clicked.map { it.optStringParam("titleText") })
    }
}
