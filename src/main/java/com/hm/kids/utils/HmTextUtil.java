/*
 * Text helpers: one builds an HTML string of span elements and parses it into a Spanned, and the
 * other cuts a string into fixed-width lines joined by newlines, up to a line limit.
 */
package com.hm.kids.utils;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public class HmTextUtil {

    public static SpannedBuilder htmlText() {
        return new SpannedBuilder();
    }

    /**
     * Takes lineTextCount characters per line for at most lineCount lines, with no trailing
     * newline. For example, "abcdefg" with 3 and 2 gives "abc\ndef" and drops "g"; lineCount 0
     * gives an empty string for any longer text.
     */
    public static String cutTextAndBreakLine(String text, int lineTextCount, int lineCount) {
        if (isEmpty(text)) return "";
        // Text that fits on one line is returned unchanged, whatever lineCount is.
        if (text.length() <= lineTextCount) return text;
        int surplus = text.length();
        int all = lineTextCount * lineCount;
        int textMaxCount = all;//最多显示几个字
        if (all >= surplus) {
            textMaxCount = surplus;
        }
        int i = 0;
        int start = 0;
        StringBuffer sb = new StringBuffer();

        while (start < textMaxCount) {
            if (++i > lineCount) {
                break;
            }
            boolean isEnd = false;
            int end = start + lineTextCount;
            if (end >= textMaxCount) {
                isEnd = true;
                end = textMaxCount;
            }

            sb.append(text.substring(start, end));
            if (!isEnd) {
                sb.append("\n");
            }
            start += lineTextCount;
        }
        return sb.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static class SpannedBuilder {
        private StringBuffer elementList = new StringBuffer();

        public SpannedBuilder addSpan(String text) {
            // text is inserted raw, so any HTML markup inside it is parsed as well.
            String wrapSpanText = "<span>" + text + "</span>";
            elementList.append(wrapSpanText);
            return this;
        }

        public Spanned create() {
            return HtmlCompat.fromHtml(elementList.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT);
        }

        public SpannedBuilder addSpan(String text, String colorCode) {
            // colorCode becomes a CSS color value, such as #FF0000.
            String wrapSpanText = String.format("<span style='color:%s'>%s</span>", colorCode, text);
            elementList.append(wrapSpanText);
            return this;
        }
    }
}
