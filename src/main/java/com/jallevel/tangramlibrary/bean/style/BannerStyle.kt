/*
 * Banner options on top of BaseStyle; every field defaults to null except pageMarginRatio at 0f,
 * so unset options can be told apart.
 */
package com.jallevel.tangramlibrary.bean.style

open class BannerStyle constructor(
    var indicatorImg1: String? = null,
    var indicatorImg2: String? = null,
    var autoScroll: Long? = null,
    var infinite: Boolean? = null,
    var indicatorGravity: String? = null,
    var indicatorGap: Int? = null,
    var indicatorMargin: Int? = null,
    var indicatorHeight: Int? = null,
    var multiScreen: Double? = null,
    var pageTransformerType: Int? = null,
    var pageMarginRatio: Float? = 0f
) : BaseStyle()
