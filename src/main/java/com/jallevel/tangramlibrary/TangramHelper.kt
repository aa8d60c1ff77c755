/*
 * Creates a Tangram InnerBuilder with this library's cells and cards registered, so the type keys
 * in bean data resolve to these views. Each call returns a fresh builder with the same
 * registrations.
 */
package com.jallevel.tangramlibrary

import android.content.Context

import com.jallevel.tangramlibrary.model.CustomParentCell
import com.jallevel.tangramlibrary.widget.BannerGridCellView
import com.jallevel.tangramlibrary.widget.BannerGroupCellView
import com.jallevel.tangramlibrary.widget.CustomTitleView
import com.jallevel.tangramlibrary.widget.NewBannerCard
import com.jallevel.tangramlibrary.widget.NewBannerView
import com.jallevel.tangramlibrary.widget.NormalImgView
import com.jallevel.tangramlibrary.widget.SimpleGridCellView
import com.jallevel.tangramlibrary.widget.SimpleImgView
import com.tmall.wireless.tangram.TangramBuilder
import com.tmall.wireless.tangram.TangramBuilder.InnerBuilder

class TangramHelper {
    companion object {
        /**
         * Int card type under which NewBannerCard is registered, alongside the "container-banner"
         * string key.
         */
        const val TYPE_CAROUSEL_COMPACT = 10

        fun getTangramBuilder(context: Context): InnerBuilder {
            val builder = TangramBuilder.newInnerBuilder(context)
            // NewBannerView is registered under both Tangram's built-in carousel cell type and
            // "container-banner", so either key in data selects it.
            builder.registerCell(TangramBuilder.TYPE_CAROUSEL_CELL, NewBannerView::class.java)
            builder.registerCell("container-banner", NewBannerView::class.java)
            builder.registerCard(TYPE_CAROUSEL_COMPACT, NewBannerCard::class.java)
            builder.registerCard("container-banner", NewBannerCard::class.java)

            // These keys are class simple names, so a bean's type must equal the view's simple
            // name, e.g. GridImageCellBean's "SimpleImgView".
            builder.registerCell(SimpleImgView::class.java.simpleName, SimpleImgView::class.java)
            builder.registerCell(NormalImgView::class.java.simpleName, NormalImgView::class.java)
            builder.registerCell(SimpleGridCellView::class.java.simpleName, SimpleGridCellView::class.java)
            builder.registerCell(CustomTitleView::class.java.simpleName, CustomTitleView::class.java)
            // The three-argument form pairs each view with CustomParentCell as its cell model
            // class; this key matches the type BannerGroupCellBean fixes.
            builder.registerCell(BannerGroupCellView::class.java.simpleName, CustomParentCell::class.java, BannerGroupCellView::class.java)
            builder.registerCell(BannerGridCellView::class.java.simpleName, CustomParentCell::class.java, BannerGridCellView::class.java)

            return builder
        }
    }
}
