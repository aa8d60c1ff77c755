/*
 * Parent cell bean whose type is always BannerGroupCellView's simple name, the key TangramHelper
 * registers with CustomParentCell.
 */
package com.jallevel.tangramlibrary.bean

import com.jallevel.tangramlibrary.bean.style.BaseStyle
import com.jallevel.tangramlibrary.widget.BannerGroupCellView

class BannerGroupCellBean(id: String? = null, style: BaseStyle?= null, childrenCells: List<CustomCellBean>? = null) : CustomParentCellBean(BannerGroupCellView::class.java.simpleName, id, style, childrenCells)
