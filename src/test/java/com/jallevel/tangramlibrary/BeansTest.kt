/*
 * Builds a page from beans the way an app would: Gson with CardListSerializer produces the JSON
 * and Page renders it. The test then reads each bean's values back from the views and cells they
 * produce.
 */
package com.jallevel.tangramlibrary

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jallevel.tangramlibrary.bean.BannerGroupCellBean
import com.jallevel.tangramlibrary.bean.CustomCardBean
import com.jallevel.tangramlibrary.bean.CustomTitleCellBean
import com.jallevel.tangramlibrary.bean.GridImageCellBean
import com.jallevel.tangramlibrary.bean.SimpleGridCellBean
import com.jallevel.tangramlibrary.bean.style.BannerStyle
import com.jallevel.tangramlibrary.bean.style.BaseStyle
import com.jallevel.tangramlibrary.model.NewBannerCell
import com.jallevel.tangramlibrary.utils.CardListSerializer
import com.jallevel.tangramlibrary.widget.BannerGroupCellView
import com.jallevel.tangramlibrary.widget.CustomTitleView
import com.jallevel.tangramlibrary.widget.SimpleGridCellView
import com.jallevel.tangramlibrary.widget.SimpleImgView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A 2000 dp tall screen lets every cell fit, so the RecyclerView creates a view for each one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class BeansTest {
    @Test
    fun beansSerializeToThePageJsonTheViewsRead() {
        val cards = listOf(
            CustomCardBean("container-oneColumn", items = listOf(
                CustomTitleCellBean(titleText = "Title", refreshText = "More"),
                GridImageCellBean(imgUrl = "image_750x300.png", jump = "app://image"),
                SimpleGridCellBean(imgUrl = "grid.png", title = "Grid", content = "Text", radius = 4f),
                BannerGroupCellBean(style = BaseStyle(hGap = 20), childrenCells = listOf(
                    GridImageCellBean(imgUrl = "left.png"), GridImageCellBean(imgUrl = "right.png"))))),
            CustomCardBean("container-banner", style = BannerStyle(multiScreen = 0.8, pageMarginRatio = 0.1f),
                items = listOf(GridImageCellBean(imgUrl = "banner_750x300.png"))))
        val listType = object : TypeToken<List<CustomCardBean>>() {}.type
        // As in an app, listType is passed to toJson so the serializer registered for it is used.
        val page = Page(GsonBuilder().registerTypeAdapter(listType, CardListSerializer()).create().toJson(cards, listType))

        val title = page.views<CustomTitleView>().single()
        assertEquals(listOf("Title", "More"), listOf(title.titleText.text.toString(), title.refreshText.text.toString()))
        // The image is found by URL because the group's children and the banner page are
        // SimpleImgViews too.
        val image = page.views<SimpleImgView>().first { Page.ImageSetter.urls[it] == "image_750x300.png" }
        // The height follows the 750x300 in the URL: a 1000 px wide view is 400 px tall.
        assertEquals(image.width * 300 / 750, image.height)
        image.performClick()
        // The bean's jump reaches the cell as its jumpUrl parameter.
        assertEquals(listOf("app://image"), page.clicked.map { it.optStringParam("jumpUrl") })
        val grid = page.views<SimpleGridCellView>().single()
        assertEquals(listOf("Grid", "Text", 4f), listOf(grid.title.text.toString(), grid.content.text.toString(), grid.radius))
        val group = page.views<BannerGroupCellView>().single()
        // The group's child views keep the order of childrenCells.
        assertEquals(listOf("left.png", "right.png"), (0 until group.childCount).map { Page.ImageSetter.urls[group.getChildAt(it)] })
        // The second card is the banner; its single cell is a NewBannerCell holding the
        // BannerStyle values.
        val banner = page.engine.groupBasicAdapter.groups[1].cells.single() as NewBannerCell
        assertEquals(listOf(0.8, 0.1f), listOf(banner.multiScreen, banner.pageMarginRatio))
    }
}
