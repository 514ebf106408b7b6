/*
 * Text view that turns off font padding and wraps each text given to setText(text, type) in a
 * line-height span that pulls every line's ascent and descent toward the measured glyph bounds.
 * getCustomText measures the whole string once with the view's paint, and the span applies those
 * bounds to each line's font metrics at layout time.
 */
package com.i61.base.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import kotlin.math.abs

class ExcludeFontPaddingTextView : androidx.appcompat.widget.AppCompatTextView{

    constructor(context: Context) : super(context) {
        includeFontPadding = false
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs ) {
        includeFontPadding = false
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        includeFontPadding = false
    }

    private fun getCustomText(text :CharSequence?):SpannableStringBuilder? {
        text?.let {
            val textBounds = Rect()
            // Bounds are relative to the baseline, so top is negative. They cover the whole
            // string, so every line uses the same bounds.
            paint.getTextBounds(text.toString(), 0, text.length, textBounds);

            val spannableStringBuilder = SpannableStringBuilder(it)
            // One span covers the full range, so every line of the text passes through
            // chooseHeight.
            spannableStringBuilder.setSpan(object : LineHeightSpan {
                override fun chooseHeight(
                    sequence: CharSequence,
                    start: Int,
                    end: Int,
                    spanstartv: Int,
                    lineHeight: Int,
                    fm: Paint.FontMetricsInt
                ) {
                    fm.apply {
                        val originHeight = descent - ascent;
                        // 当前字体大小，实际渲染的时候
                        val currentHeight = textSize.toInt().coerceAtLeast(textBounds.bottom - textBounds.top)
                        // Gaps between the font metrics and the glyph box, above and below the
                        // glyphs.
                        val originTopSpacing = abs(ascent - textBounds.top)
                        val originBottomSpacing = descent - textBounds.bottom
                        val minSpace = originTopSpacing.coerceAtMost (originBottomSpacing)
                        val originRemainHeight = (originHeight - currentHeight) / 2
                        // If half the extra height fits inside the smaller gap, trim it evenly.
                        // For example, with ascent -40, descent 12, textSize 48 and bounds -30 to
                        // 5, currentHeight is 48 and the remainder is 2. The gaps are 10 and 7, so
                        // ascent becomes -38 and descent becomes 10.
                        if (originRemainHeight < minSpace) {
                            ascent = ascent  + originRemainHeight
                            descent = descent - originRemainHeight
                        } else if (originTopSpacing < originBottomSpacing) {
                            ascent = textBounds.top
                            descent = ascent + currentHeight
                        } else {
                            descent = textBounds.bottom
                            ascent = descent - currentHeight
                        }
                    }
                }
            }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableStringBuilder
        }
        // Null text stays null, so super.setText receives null.
        return null
    }
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(getCustomText(text), type)
    }
}
