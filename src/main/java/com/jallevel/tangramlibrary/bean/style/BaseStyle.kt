package com.jallevel.tangramlibrary.bean.style

/**
 * Every property defaults to null. The margin and padding arrays may also hold null entries.
 */
open class BaseStyle(
    // 背景颜色
    var bgColor: String? = null,
    // 背景图片地址
    var bgImgUrl: String? = null,
    // 唯一标识
    var forLabel: String? = null,
    // 重叠偏移量
    var overlapOffset: Int? = null,
    // 绘制顺序
    var zIndex: Int? = null,
    // 是否可滑动
    var slidable: Boolean? = null,
    // 外边距
    var margin: Array<Int?>? = null,
    // 垂直间隙
    var vGap: Int? = null,
    // 水平间隙
    var hGap: Int? = null,
    // 内边距
    var padding: Array<Int?>? = null,
    // 宽
    var width: Int? = null,
    // 高
    var height: Int? = null,
    // 宽高比例
    var aspectRatio: Float? = null
)
