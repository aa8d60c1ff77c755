/*
 * Extends BannerCell with three mutable fields that default to 1.0, 0 and 0.
 */
package com.jallevel.tangramlibrary.model

import com.tmall.wireless.tangram.structure.cell.BannerCell

class NewBannerCell : BannerCell() {
    var multiScreen = 1.0
    var pageTransformerType = 0
    var pageMarginRatio = 0f
}
