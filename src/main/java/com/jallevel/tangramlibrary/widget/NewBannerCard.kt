package com.jallevel.tangramlibrary.widget

import com.jallevel.tangramlibrary.model.NewBannerCell
import com.tmall.wireless.tangram.structure.card.BannerCard
import org.json.JSONObject

/**
 * A BannerCard whose banner cell is a NewBannerCell, carrying the style's multiScreen,
 * pageTransformerType and pageMarginRatio to NewBannerView.
 */
class NewBannerCard : BannerCard() {
    private val bannerCell = NewBannerCell()

    init {
        // BannerCard creates a plain BannerCell in parseWith only while its private field is null.
        BannerCard::class.java.getDeclaredField("cell").apply { isAccessible = true }.set(this, bannerCell)
    }

    override fun parseStyle(data: JSONObject?) {
        super.parseStyle(data)
        if (data != null) {
            bannerCell.multiScreen = data.optDouble("multiScreen", 1.0)
            bannerCell.pageTransformerType = data.optInt("pageTransformerType")
            bannerCell.pageMarginRatio = data.optDouble("pageMarginRatio", 0.0).toFloat()
        }
    }
}
