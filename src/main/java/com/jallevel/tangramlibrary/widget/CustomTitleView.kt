/*
 * Renders a title row with two slots. The title slot is stacked in one FrameLayout and shown as
 * text or, when there is no text, as an image. The refresh slot sits on the right and is chosen
 * the same way. postBindView decides which view of each slot is visible. bindText or bindImageView
 * then fills that view from cell params named by the slot prefix ("title" or "refresh") plus a
 * suffix. Clicks go through the overridden setOnClickListener, which depends on the refresh views'
 * visibility, so postBindView calls it last, once that visibility is settled.
 */
package com.jallevel.tangramlibrary.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jallevel.tangramlibrary.utils.Utils
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.CellRender
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.tmall.wireless.tangram.util.ImageUtils

class CustomTitleView : FrameLayout, ITangramViewLifeCycle {

    companion object {
        val KEY_TITLE_BG_IMG_STRING = "imgUrl"
        val KEY_ITEMS = "items"
        val KEY_ITEM_TYPE = "ComponentSubType"
    }

    lateinit var titleImage: ImageView
    lateinit var titleText: TextView
    lateinit var refreshText: TextView
    lateinit var refreshImage: ImageView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        titleImage = ImageView(context)
        titleText = TextView(context)
        refreshText = TextView(context)
        refreshImage = ImageView(context)

        val titleLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        titleText.layoutParams = titleLayoutParams
        titleText.ellipsize = TextUtils.TruncateAt.END
        titleText.gravity = Gravity.CENTER_VERTICAL
        val padding = Utils.dip2px(context, 20f)

        val refreshTextLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        refreshTextLayoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        refreshText.layoutParams = refreshTextLayoutParams
        refreshText.ellipsize = TextUtils.TruncateAt.END
        refreshText.gravity = Gravity.CENTER_VERTICAL
        // Left padding is the converted 20 dp value and top and bottom padding are an eighth of
        // it, so 40 px gives 5 px. refreshImage gets the same padding.
        refreshText.setPadding(padding, padding / 8, 0, padding / 8)

        val titleImgLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        titleImage.layoutParams = titleImgLayoutParams
        titleImage.scaleType = ImageView.ScaleType.CENTER

        val refreshImgLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        refreshImgLayoutParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        refreshImage.layoutParams = refreshImgLayoutParams
        refreshImage.scaleType = ImageView.ScaleType.CENTER
        refreshImage.setPadding(padding, padding / 8, 0, padding / 8)

        addView(titleImage)
        addView(titleText)
        addView(refreshImage)
        addView(refreshText)
    }

    @CellRender
    override fun postBindView(cell: BaseCell<*>?) {

        //标题位置
        val leftFlag = cell?.optBoolParam("titleLeftFlag") ?: false
        // titleLeftFlag true puts the title at the left, vertically centred. False or a null cell
        // centres it both ways.
        val gravity = if (leftFlag) Gravity.LEFT or Gravity.CENTER_VERTICAL else Gravity.CENTER
        (titleImage.layoutParams as? LayoutParams)?.gravity = gravity
        (titleText.layoutParams as? LayoutParams)?.gravity = gravity

        //设置标题
        val titleTextString = cell?.optStringParam("titleText")
        // A null cell or an empty titleText falls back to the image view, which hides itself in
        // turn when titleImgUrl is empty.
        if (titleTextString?.isNotEmpty() == true) {
            titleText.visibility = View.VISIBLE
            titleImage.visibility = View.GONE
            bindText(cell, titleText)
        } else {
            titleText.visibility = View.GONE
            titleImage.visibility = View.VISIBLE
            bindImageView(cell, titleImage)
        }

        //设置刷新
        val refreshTextString = cell?.optStringParam("refreshText")
        if (refreshTextString?.isNotEmpty() == true) {
            refreshText.visibility = VISIBLE
            refreshImage.visibility = GONE
            bindText(cell, refreshText)
        } else {
            refreshText.visibility = GONE
            refreshImage.visibility = VISIBLE
            bindImageView(cell, refreshImage)
        }

        // Called after visibility is set, so the listener goes to the refresh views when one of
        // them is visible and to the whole row otherwise.
        setOnClickListener(cell as OnClickListener?)
    }

    private fun bindText(cell: BaseCell<*>?, textView: TextView) {
        // The prefix depends on which child view was passed, so for titleText the method reads
        // titleText, titleTextColor, titleTextSize, titleTextMaxLine and titleTextMargin.
        val textKey = when (textView) {
            titleText -> "title"
            refreshText -> "refresh"
            else -> ""
        }
        val text = cell?.optStringParam("${textKey}Text")
        if (text?.isNotEmpty() == true) {
            textView.visibility = VISIBLE
            textView.text = text
            val textColor = cell!!.optIntParam("${textKey}TextColor")
            // A stored colour of 0 is treated as unset and becomes black, so a colour value of 0
            // cannot be applied.
            if (textColor != 0) {
                textView.setTextColor(textColor)
            } else {
                textView.setTextColor(Color.BLACK)
            }
            val textSize = cell.optIntParam("${textKey}TextSize")
            // Sizes of zero or less default to 12. The TextView textSize setter takes the value in
            // sp.
            if (textSize > 0) {
                textView.textSize = textSize.toFloat()
            } else {
                textView.textSize = 12f
            }
            val textMaxLine = cell.optIntParam("${textKey}TextMaxLine")
            if (textMaxLine > 0) {
                textView.maxLines = textMaxLine
            } else {
                textView.maxLines = 1
            }
            var textMargin = cell.optIntParam("${textKey}TextMargin")
            // Negative margins are clamped to 0 before conversion, and the result is applied
            // equally on all four sides.
            if (textMargin < 0) {
                textMargin = 0
            }
            (textView.layoutParams as ViewGroup.MarginLayoutParams).let {
                val dip2px = Utils.dip2px(context, textMargin.toFloat())
                it.topMargin = dip2px
                it.leftMargin = dip2px
                it.rightMargin = dip2px
                it.bottomMargin = dip2px
            }
        } else {
            textView.visibility = GONE
        }
    }

    private fun bindImageView(cell: BaseCell<*>?, imgView: ImageView) {
        val imgKey = when (imgView) {
            titleImage -> "title"
            refreshImage -> "refresh"
            else -> ""
        }
        val imgUrl = cell?.optStringParam("${imgKey}ImgUrl")
        if (imgUrl?.isNotEmpty() == true) {
            imgView.visibility = VISIBLE
            ImageUtils.doLoadImageUrl(imgView, imgUrl)
        } else {
            imgView.visibility = GONE
        }
        // The margin is applied even when the image is hidden. A null cell gives 0.
        val margin = Utils.dip2px(context, (cell?.optIntParam("${imgKey}ImgMargin") ?: 0).toFloat())
        (imgView.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.bottomMargin = margin
            it.topMargin = margin
            it.leftMargin = margin
            it.rightMargin = margin
        }
    }

    @CellRender
    override fun postUnBindView(cell: BaseCell<*>?) {
        // Only the images are reset here, since the next postBindView rewrites text, visibility
        // and margins.
        ImageUtils.doLoadImageUrl(titleImage, "")
        ImageUtils.doLoadImageUrl(refreshImage, "")
    }

    @CellRender
    override fun cellInited(cell: BaseCell<*>?) {
        // This runs before postBindView, so it uses the visibility left by the previous binding.
        // On a fresh view that visibility is the default VISIBLE, which sends the listener to the
        // refresh views.
        setOnClickListener(cell as OnClickListener?)
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // While either refresh view is visible, only the refresh views take the listener and the
        // row's own listener is cleared. Otherwise the whole row takes the click.
        if (refreshImage.visibility == VISIBLE || refreshText.visibility == VISIBLE) {
            refreshImage.setOnClickListener(l)
            refreshText.setOnClickListener(l)
            super.setOnClickListener(null)
        } else {
            super.setOnClickListener(l)
        }
    }
}
