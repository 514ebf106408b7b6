/*
 * Colors each substring of the shown text that matches a configurable regular expression and makes
 * it a clickable span. setColorRegex stores the pattern and color. Every later setText then passes
 * through setTextStyle, which finds the matches and lays a TextViewClickSpan over each one before
 * the text reaches the base view.
 */
package com.i61.graphics.validator.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.util.regex.Matcher
import java.util.regex.Pattern

class DiyStyleTextView : AppCompatTextView {

    private var color = 0
    private var colorRegex = ""// 要处理的正则
    /**
     * Runs in parallel with strArr: entry i is the start offset of match i. Both lists are cleared
     * and refilled on each styling pass.
     */
    private val indexArr = mutableListOf<Int>()
    private val strArr = mutableListOf<String>()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setColorRegex(colorRegex: String, color: Int): DiyStyleTextView {
        // LinkMovementMethod is what passes touches on to the ClickableSpans. Text already on
        // screen is not restyled until it is set again.
        movementMethod = LinkMovementMethod.getInstance()
        this.colorRegex = colorRegex
        this.color = color

        return this
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(setTextStyle(text, false), type)
    }

    /**
     * With flag true the styled text is also shown directly; setText passes false and shows the
     * returned result itself. Empty text comes back untouched.
     */
    fun setTextStyle(text: CharSequence, flag: Boolean): CharSequence {
        if (TextUtils.isEmpty(text)) {
            if (flag) {
                super.setText(text)
            }
            return text
        }
        val spannableStringBuilder = SpannableStringBuilder(text)

        if (!TextUtils.isEmpty(colorRegex)) {
            indexArr.clear()
            strArr.clear()
            val pattern = Pattern.compile(colorRegex)
            val matcher: Matcher = pattern.matcher(text)
            while (matcher.find()) {
                strArr.add(matcher.group())
                indexArr.add(matcher.start())
            }
            var i = 0
            val size: Int = indexArr.size
            while (i < size) {
                val index: Int = indexArr[i]
                val inmName = strArr[i]
                // Example: regex "\\d+" on "ab12cd345" finds "12" at 2 and "345" at 6, giving
                // spans over [2,4) and [6,9).
                spannableStringBuilder.setSpan(TextViewClickSpan(inmName), index, index + inmName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                i++
            }
        }

        if (flag) {
            super.setText(spannableStringBuilder)
        }

        return spannableStringBuilder
    }

    private inner class TextViewClickSpan(private val clickText: String) : ClickableSpan() {
        override fun onClick(widget: View) {
            // A click is only reported to the tracking helper; the span does nothing else.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        override fun updateDrawState(ds: TextPaint) {
            // Only the color is set, and the base ClickableSpan styling is never applied, so
            // matches are colored but not underlined.
            ds.color = color;
        }
    }
}
