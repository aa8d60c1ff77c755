package com.jallevel.tangramlibrary.widget

import android.content.Context
import android.util.AttributeSet
import com.jallevel.tangramlibrary.model.NewBannerCell
import com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.view.BannerView

/**
 * A BannerView that applies a NewBannerCell's paging settings to its pager: each page is
 * multiScreen of the pager's width, pageTransformerType 1 scales and 2 depth-scales the pages, and
 * a pageMarginRatio above 0 makes the page margin that share of the pager's width.
 */
class NewBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BannerView(context, attrs, defStyleAttr) {

    private var pageMarginRatio = 0f

    override fun postBindView(cell: BaseCell<*>?) {
        val bannerCell = cell as? NewBannerCell
        if (bannerCell != null) {
            bannerCell.pageWidth = bannerCell.multiScreen.toFloat()
        }
        super.postBindView(cell)
        pageMarginRatio = bannerCell?.pageMarginRatio ?: 0f
        val transformer = when (bannerCell?.pageTransformerType) {
            1 -> UltraScaleTransformer()
            2 -> UltraDepthScaleTransformer()
            else -> null
        }
        ultraViewPager.setPageTransformer(false, transformer)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The pager's width is known only here; setting an unchanged margin again would lay it out
        // again without end.
        val pageMargin = (ultraViewPager.width * pageMarginRatio).toInt()
        if (pageMarginRatio > 0 && ultraViewPager.pageMargin != pageMargin) {
            ultraViewPager.pageMargin = pageMargin
        }
    }
}
