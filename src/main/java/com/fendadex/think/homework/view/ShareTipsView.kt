/*
 * Displays a share prompt, inflated from layout_share_tips: a title plus optional star and coin
 * counts. setView copies a BubbleConfig into the three text views, and each count hides its own
 * field when null or zero. It hides the whole view when the title is empty and both counts are
 * exactly 0.
 */
package com.fendadex.think.homework.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.blankj.utilcode.util.StringUtils
import com.fendadex.think.homework.R
import com.fendadex.think.homework.bean.BubbleConfig

class ShareTipsView @JvmOverloads constructor(
    context: Context,
attrs: AttributeSet? = null,
defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    // 从子布局中获取的子视图
    val tvSubmit: TextView
    /**
     * All three are non-null, so construction throws if layout_share_tips lacks any of these ids.
     */
    val tvStarNum: TextView
    val tvCoinNum: TextView

    init {
        // 加载子布局
        LayoutInflater.from(context).inflate(R.layout.layout_share_tips, this, true)

        // 获取子布局中的控件
        tvSubmit = findViewById(R.id.tv_submit)
        tvStarNum = findViewById(R.id.tv_star_num)
        tvCoinNum = findViewById(R.id.tv_coin_num)
    }

    fun setCoinNumText(text: Int?) {
        // Null or 0 hides the field; a later count shows it again.
        if(text == null || text == 0) {
            tvCoinNum.visibility = View.GONE
            return
        }
        tvCoinNum.visibility = View.VISIBLE
        // Negative counts are not hidden and are shown as their number, e.g. -3 as "-3".
        tvCoinNum.text = text.toString()
    }

    /**
     * Same rule as the coin field, applied to the star count.
     */
    fun setStarNumText(text: Int?) {
        if(text == null || text == 0) {
            tvStarNum.visibility = View.GONE
            return
        }
        tvStarNum.visibility = View.VISIBLE
        tvStarNum.text = text.toString()
    }

    fun setSubmitText(text: String?) {
        tvSubmit.text = text
    }

    fun setView(bubbleConfig: BubbleConfig?) {
        setSubmitText(bubbleConfig?.title)
        setStarNumText(bubbleConfig?.star)
        setCoinNumText(bubbleConfig?.coin)

        // 标题为空且星星、金币都为0时隐藏整个控件
        if(StringUtils.isEmpty(bubbleConfig?.title) && bubbleConfig?.star == 0 && bubbleConfig?.coin == 0) {
            // A null star or coin is not == 0, so a null config or missing counts leave the view
            // visible even when every field is hidden. Nothing here sets it back to VISIBLE, so a
            // hidden view stays hidden after later calls.
            visibility = View.GONE
        }
    }
}
