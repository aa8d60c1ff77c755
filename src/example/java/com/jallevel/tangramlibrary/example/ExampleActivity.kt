/*
 * Builds a demo page from the library's bean classes and shows it with a Tangram engine. onCreate
 * sets up Tangram with PlaceholderImageSetter as its image loader and builds the engine from
 * TangramHelper's builder. It registers a click handler that logs the clicked cell's jumpUrl,
 * binds the engine to a RecyclerView used as the whole content view, then hands it the JSON from
 * pageJson. pageJson is the page's only data source; it serializes a list of CustomCardBean with
 * Gson and CardListSerializer.
 */
package com.jallevel.tangramlibrary.example

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jallevel.tangramlibrary.TangramHelper
import com.jallevel.tangramlibrary.bean.BannerGroupCellBean
import com.jallevel.tangramlibrary.bean.CustomCardBean
import com.jallevel.tangramlibrary.bean.CustomParentCellBean
import com.jallevel.tangramlibrary.bean.CustomTitleCellBean
import com.jallevel.tangramlibrary.bean.GridImageCellBean
import com.jallevel.tangramlibrary.bean.SimpleGridCellBean
import com.jallevel.tangramlibrary.bean.style.BannerStyle
import com.jallevel.tangramlibrary.bean.style.BaseStyle
import com.jallevel.tangramlibrary.utils.CardListSerializer
import com.jallevel.tangramlibrary.widget.BannerGridCellView
import com.jallevel.tangramlibrary.widget.NormalImgView
import com.tmall.wireless.tangram.TangramBuilder
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.support.SimpleClickSupport
import com.tmall.wireless.tangram.util.IInnerImageSetter
import org.json.JSONArray

/**
 * Uses the library as an app does: a page of its beans, turned into JSON with Gson, shown by a
 * Tangram engine bound to the activity's RecyclerView.
 */
class ExampleActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Init runs before the builder is made, so the engine built next loads every image URL
        // through PlaceholderImageSetter.
        TangramBuilder.init(this, PlaceholderImageSetter, ImageView::class.java)
        val engine = TangramHelper.getTangramBuilder(this).build()
        engine.register(SimpleClickSupport::class.java, object : SimpleClickSupport() {
            override fun defaultClick(targetView: View?, cell: BaseCell<*>, eventType: Int) {
                Log.i("ExampleActivity", "clicked ${cell.optStringParam("jumpUrl")}")
            }
        })
        val recyclerView = RecyclerView(this)
        setContentView(recyclerView)
        // The RecyclerView is made the content view first, and data is set only after bindView,
        // the same order the tests' Page uses.
        engine.bindView(recyclerView)
        engine.setData(JSONArray(pageJson()))
    }

    private fun pageJson(): String {
        // The same three image beans feed both parent cells below. The grid one gets four, the
        // three plus the first again, which fills one row of three and starts a second.
        val images = (1..3).map { GridImageCellBean(imgUrl = "green_750x200.png", jump = "example://group/$it") }
        // Each CustomCardBean's first argument is the card type. The NormalImgView item overrides
        // its bean type with that view's simple name. The banner card's BannerStyle asks for pages
        // 0.8 of the pager width, scaled neighbours and a margin of 0.04 of the width, which is 43
        // px on a 1080 px wide pager.
        val cards = listOf(
            CustomCardBean("container-oneColumn", items = listOf(
                CustomTitleCellBean(titleText = "Tangram library", refreshText = "More", aspectRatio = 8f, jump = "example://more"),
                GridImageCellBean(imgUrl = "orange_300x300.png", jump = "example://normal", aspectRatio = 6f)
                    .apply { type = NormalImgView::class.java.simpleName })),
            CustomCardBean("container-twoColumn", items = listOf(
                GridImageCellBean(imgUrl = "blue_750x300.png", jump = "example://image/1"),
                GridImageCellBean(imgUrl = "green_750x200.png", jump = "example://image/2"))),
            CustomCardBean("container-threeColumn", items = (1..3).map {
                SimpleGridCellBean(imgUrl = "orange_300x300.png", title = "Item $it", content = "Content $it",
                    aspectRatio = 1f, jump = "example://grid/$it", radius = 12f, cardElevation = 6f)
            }),
            CustomCardBean("container-oneColumn", items = listOf(
                BannerGroupCellBean(style = BaseStyle(hGap = 24, aspectRatio = 4f), childrenCells = images),
                CustomParentCellBean(BannerGridCellView::class.java.simpleName, style = BaseStyle(hGap = 24, aspectRatio = 4f),
                    childrenCells = images + images.take(1)))),
            CustomCardBean("container-banner", style = BannerStyle(multiScreen = 0.8, pageTransformerType = 1, pageMarginRatio = 0.04f),
                items = (1..3).map { GridImageCellBean(imgUrl = "blue_750x300.png", jump = "example://banner/$it") }))
        // The TypeToken keeps the List<CustomCardBean> element type that erasure drops.
        // CardListSerializer is registered for exactly that type, so toJson must be given listType
        // too, or Gson would choose an adapter from the list's runtime class and skip the
        // serializer.
        val listType = object : TypeToken<List<CustomCardBean>>() {}.type
        return GsonBuilder().registerTypeAdapter(listType, CardListSerializer()).create().toJson(cards, listType)
    }

    /** Shows the example's own placeholder image named by the URL. */
    object PlaceholderImageSetter : IInnerImageSetter {
        override fun <IMAGE : ImageView> doLoadImageUrl(view: IMAGE, url: String?) {
            val image = if (url.isNullOrEmpty()) null else javaClass.getResourceAsStream("/placeholders/$url")
            // A null or empty URL, a missing resource or undecodable bytes all leave a null
            // bitmap, which clears the view; use closes the stream after decoding.
            view.setImageBitmap(image?.use { BitmapFactory.decodeStream(it) })
        }
    }
}
