/*
 * Shows a Tangram grid cell as a CardView that holds a vertical LinearLayout with a
 * SquareImageView, a title TextView and a content TextView. The constructor builds this tree once.
 * On each bind, postBindView reads the cell's style and params and sets padding, margins,
 * background, card radius and elevation. It then passes the image to bindImageView and each text
 * view to bindText. postUnBindView clears the image, and cellInited attaches the cell as the click
 * listener.
 */
package com.jallevel.tangramlibrary.widget

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.CardView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jallevel.tangramlibrary.utils.Utils
import com.tmall.wireless.tangram.structure.BaseCell
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle
import com.tmall.wireless.tangram.util.ImageUtils

class SimpleGridCellView : CardView, ITangramViewLifeCycle {
    private val imgView: SquareImageView
    val title: TextView
    val content: TextView
    val layout: LinearLayout

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        title = TextView(context)
        content = TextView(context)
        layout = LinearLayout(context)
        imgView = SquareImageView(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        layout.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layout.addView(imgView)
        title.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        title.ellipsize = TextUtils.TruncateAt.END
        layout.addView(title)
        content.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        content.ellipsize = TextUtils.TruncateAt.END
        layout.addView(content)
        // Height 0 with weight 1 lets the image fill whatever height the two texts leave.
        // bindImageView switches back to this mode when the cell gives no fixed size.
        val newLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
        newLp.weight = 1f
        imgView.layoutParams = newLp
        imgView.scaleType = ImageView.ScaleType.FIT_XY

        addView(layout)
        clipToPadding = true
        preventCornerOverlap = true
    }

    override fun postBindView(cell: BaseCell<*>?) {
        // A null cell or style means zero padding and margin; the arrays are read in top, right,
        // bottom, left order.
        val padding = cell?.style?.padding ?: intArrayOf(0, 0, 0, 0)
        val margin = cell?.style?.margin ?: intArrayOf(0, 0, 0, 0)
        // setPadding takes left, top, right, bottom, so the indexes run 3, 0, 1, 2. For example,
        // style padding [4, 8, 12, 16] gives left 16, top 4, right 8 and bottom 12.
        layout.setPadding(padding[3], padding[0],
                padding[1], padding[2])
        (layoutParams as ViewGroup.MarginLayoutParams).setMargins(margin[3], margin[0],
                margin[1], margin[2])
        // Assigning the params back to the view requests a new layout, so the margins changed in
        // place take effect.
        layoutParams = layoutParams

        //设置外部元素控制背景
        val bgResource = try {
            // A read that throws, such as one for an absent key, falls to 0, which means no
            // background.
            cell?.style?.extras?.getInt("bgResource") ?: 0
        } catch (e: Exception) {
            0
        }
        // Only a positive id is used as a resource. Otherwise the background is cleared, so a
        // reused view does not show the previous cell's background.
        if (bgResource > 0) {
            layout.setBackgroundResource(bgResource)
        } else {
            layout.setBackgroundDrawable(null)
        }
        radius = if (cell == null) {
            0F
        } else {
            cell.optDoubleParam("radius").toFloat()
        }
        // A missing elevation is NaN, which a view refuses.
        cardElevation = cell?.optDoubleParam("cardElevation")?.takeUnless { it.isNaN() }?.toFloat() ?: 0F
        // The image is bound before the texts, and the texts in title then content order, matching
        // their order in the layout.
        bindImageView(cell)
        bindText(cell, title)
        bindText(cell, content)
        setOnClickListener(cell as View.OnClickListener?)
    }

    /**
     * Derives every param key from which view is passed, e.g. "title", "titleColor", "titleSize",
     * "titleMaxLine" and "titleMargin" for the title. An empty text only hides the view, so the
     * other settings apply only to visible text.
     */
    private fun bindText(cell: BaseCell<*>?, textView: TextView) {
        //设置文本对其方向
        val textGravity = if (cell?.optBoolParam("textCenterFlag") == true) {
            Gravity.CENTER_HORIZONTAL
        } else {
            Gravity.START
        }
        textView.gravity = textGravity
        val textKey = when (textView) {
            title -> "title"
            content -> "content"
            else -> ""
        }
        //设置文本
        val text = cell?.optStringParam(textKey)
        // A null cell yields null text and lands here, so the cell!! below is reached only with a
        // non-null cell.
        if (text.isNullOrEmpty()) {
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = text
            //设置文本颜色
            val textColor = cell!!.optIntParam("${textKey}Color")
            // A color of 0 is the fallback case, so black is used and a fully transparent 0 cannot
            // be chosen.
            if (textColor != 0) {
                textView.setTextColor(textColor)
            } else {
                textView.setTextColor(Color.BLACK)
            }

            // 文本大小
            val textSize = cell.optIntParam("${textKey}Size")
            // The TextView textSize setter takes sp, so a value of 14 means 14sp. Zero or negative
            // values use 12.
            if (textSize > 0) {
                textView.textSize = textSize.toFloat()
            } else {
                textView.textSize = 12f
            }

            // 文本最大行数
            val textMaxLine = cell.optIntParam("${textKey}MaxLine")
            // A positive value pins both min and max lines. For example, 2 always reserves two
            // lines so that neighbouring cells align. Otherwise the text uses a single line with
            // no minimum.
            if (textMaxLine > 0) {
                textView.maxLines = textMaxLine
                textView.minLines = textMaxLine
            } else {
                textView.maxLines = 1
                textView.minLines = 0
            }

            // 文本上边距
            val textMargin = cell.optIntParam("${textKey}Margin").let {
                // Negative margins are clamped to 0 before Utils.dip2px converts the value for the
                // top margin.
                if (it < 0) {
                    0
                } else it
            }
            val lp = textView.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = Utils.dip2px(context, textMargin.toFloat())
            textView.layoutParams = lp
        }
    }

    /**
     * Reads imgUrl, imgScaleType, imgWidth, imgHeight, imgSquareFlag, imgNoCornerFlag and
     * imgMargin from the cell. It sets the scale type, the square and corner flags and the
     * margins, and chooses between a fixed size and filling the remaining height.
     */
    private fun bindImageView(cell: BaseCell<*>?) {
        //设置图片
        val imgUrl = cell?.optStringParam("imgUrl")
        ImageUtils.doLoadImageUrl(imgView, imgUrl)
        //设置图片ScaleType
        val imgScaleType = cell?.optIntParam("imgScaleType")
        // The param is matched against ScaleType ordinals, so only those three values pick a type.
        // Any other number, or a null cell, gives FIT_CENTER, which replaces the FIT_XY set in the
        // constructor.
        if (imgScaleType == ImageView.ScaleType.FIT_XY.ordinal) {
            imgView.scaleType = ImageView.ScaleType.FIT_XY
        } else if (imgScaleType == ImageView.ScaleType.CENTER.ordinal) {
            imgView.scaleType = ImageView.ScaleType.CENTER
        } else if (imgScaleType == ImageView.ScaleType.CENTER_INSIDE.ordinal) {
            imgView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        } else {
            imgView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
        //设置图片大小
        val imgWidth = cell?.optIntParam("imgWidth") ?: 0
        val imgHeight = cell?.optIntParam("imgHeight") ?: 0
        val imgSquareFlag = cell?.optBoolParam("imgSquareFlag") ?: false
        imgView.squareModeFlag = imgSquareFlag
        // imgNoCornerFlag true turns the rounded mask off. When the flag is absent, corners stay
        // rounded.
        val imgCornerFlag = cell?.optBoolParam("imgNoCornerFlag") ?: false
        imgView.cornerFlag = !imgCornerFlag //此处配置与原有配置取反
        val imgMargin = cell?.optIntParam("imgMargin") ?: 0
        val imgMarginPx = Utils.dip2px(context, imgMargin.toFloat())


        val lp = imgView.layoutParams as ViewGroup.MarginLayoutParams
        // The bottom margin is always 0 and the other three sides share imgMargin; the text below
        // adds its own top margin.
        lp.bottomMargin = 0
        lp.topMargin = imgMarginPx
        lp.leftMargin = imgMarginPx
        lp.rightMargin = imgMarginPx
        // Only when both sizes are positive are they used, as raw values without conversion. The
        // weight is dropped so the fixed height is kept. Otherwise the weight-1 fill from the
        // constructor is restored.
        if (imgWidth > 0 && imgHeight > 0) {
            lp.width = imgWidth
            lp.height = imgHeight
            if (lp is LinearLayout.LayoutParams) lp.weight = 0f
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = 0
            if (lp is LinearLayout.LayoutParams) lp.weight = 1f
        }
    }

    override fun postUnBindView(cell: BaseCell<*>?) {
        ImageUtils.doLoadImageUrl(imgView, "")
    }

    override fun cellInited(cell: BaseCell<*>?) {
        setOnClickListener(cell as View.OnClickListener?)
    }
}
