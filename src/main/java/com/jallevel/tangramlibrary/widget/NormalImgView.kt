/*
 * Shows the cell's imgUrl through Tangram's ImageUtils, with no size rule of its own, and passes
 * clicks to the cell. Both cellInited and postBindView set the cell as the click listener, and
 * binding also loads the URL. Unbinding sends an empty URL to the image setter, so a reused view
 * is not left loading the previous image.
 */
package com.jallevel.tangramlibrary.widget

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.tmall.wireless.tangram.util.ImageUtils

/**
 * A plain image cell: the image of imgUrl with no ratio. Clicks go to the cell.
 */
class NormalImgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr), ITangramViewLifeCycle {

    override fun cellInited(cell: BaseCell<*>?) {
        setOnClickListener(cell as View.OnClickListener?)
    }

    override fun postBindView(cell: BaseCell<*>?) {
        ImageUtils.doLoadImageUrl(this, cell?.optStringParam("imgUrl"))
        setOnClickListener(cell as View.OnClickListener?)
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        ImageUtils.doLoadImageUrl(this, "")
    }
}
