/*
 * Renders live class chat messages, each into one TextView, as a single spannable line. The line
 * holds an optional role label (teacher for role 1, assistant for role 4), then the sender name,
 * shortened and coloured, then either the message text (type 2) or an emoji image chosen from the
 * content code. For roles 1 and 4, the label characters are then covered by an image: a tag layout
 * holding the same label is inflated and drawn to a bitmap. Text and image sizes differ between
 * tablet and phone.
 */
package com.fendadex.think.live

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.base.MyRecyclerViewAdapter
import com.fendadex.obberen.pad.bean.LiveClassMessageData

import me.jessyan.autosize.utils.AutoSizeUtils

class LiveClassCommentAdapter(context: Context) : MyRecyclerViewAdapter<LiveClassMessageData>(context) {

    /**
     * 将布局转化为bitmap图片设置为身份标识
     */
    private fun convertViewToBitmap(view: View): Bitmap {
        //调用这个方法以后，可以成功获取到宽高
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        //这2个方法以后才可以
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        // The bitmap comes from the view's drawing cache at the measured size set just above, so
        // it matches the tag's content size.
        view.buildDrawingCache()

        return view.drawingCache
    }

    /**
     * viewType is ignored, so every row uses Holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return Holder()
    }

    /**
     * Maps the three emoji codes to drawables. Any other content falls back to the flower icon.
     */
    private fun getEmojiId(content: String): Int {
        return when (content) {
            "/claps" -> {
                R.drawable.icon_message_guzhang
            }
            "/flower" -> {
                R.drawable.icon_message_flower
            }
            "/fireworks" -> {
                R.drawable.icon_message_yanhua
            }
            else -> {
                R.drawable.icon_message_flower
            }
        }
    }

    inner class Holder : ViewHolder(R.layout.layout_live_class_comment_item) {

        /**
         * Both views are looked up again on every bind rather than once per holder.
         */
        private var tvDesc: TextView? = null
        private var flItem: LinearLayout? = null
        /**
         * A null name becomes a fixed placeholder without the trailing colon. Other names get a
         * full-width colon; names over 8 characters keep their first 8 plus "...：". For example, a
         * 10-character name shows 8 characters then "...：".
         */
        private fun formatUsername(userName: String?): String {
            var niceUsername: String = "小可爱"
            if (userName == null) {
                return niceUsername
            }

            niceUsername = if (userName.length > 8) "${userName.substring(0, 8)}...：" else "${userName}："

            return niceUsername
        }

        @SuppressLint("SetTextI18n")
        override fun onBindView(position: Int) {
            tvDesc = itemView.findViewById(R.id.tv_comment)
            flItem = itemView.findViewById(R.id.fl_item)
            val item = getItem(position)!!
            val username = formatUsername(item.name)
            // Non-staff roles get an empty label, so the name spans below start at index 0.
            var tagText = ""
            if(item.role == 1 || item.role == 4) {
                tagText = if(item.role == 1) "老师" else "助教"
            }

            // 如果是平板,则尺寸用第一个,手机用第二个
            val textSize =
                if (AndroidUtils.checkIsTable()) AutoSizeUtils.dp2px(context, 17f) else AutoSizeUtils.dp2px(context, 24f)
            val textSmallSize =
                if (AndroidUtils.checkIsTable()) AutoSizeUtils.dp2px(context, 13f) else AutoSizeUtils.dp2px(context, 24f)

            var text: SpannableStringBuilder? = null

            // Type 2 shows content as text; any other type treats content as an emoji code and
            // does not display it.
            if(item.type  == 2) {
                // trim removes leading and trailing whitespace, including line breaks, before the
                // text is appended.
                val resultPic = item.content.trim().toString().replace("[\n\r]+$","")
                // Each setFontSize or setForegroundColor applies to the segment appended just
                // before it; the label gets a size but no colour here.
                text = SpanUtils.with(tvDesc)
                    .append(tagText)
                    .setFontSize(textSmallSize)
                    .append(username)
                    .setForegroundColor(ColorUtils.getColor(R.color.text_FFE299))
                    .setFontSize(textSmallSize)
                    .append(resultPic)
                    .setForegroundColor(ColorUtils.getColor(R.color.white))
                    .setFontSize(textSmallSize)
                    .create()
            } else {
                text = SpannableStringBuilder()
                text.append(tagText)
                // 设置标签大小
                text.setSpan(AbsoluteSizeSpan(textSmallSize), 0, tagText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                text.append(username)
                text.setSpan(
                    ForegroundColorSpan(ColorUtils.getColor(R.color.text_FFE299)),
                    tagText.length - 0,
                    tagText.length + username.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text.setSpan(
                    AbsoluteSizeSpan(textSmallSize),
                    tagText.length - 0,
                    tagText.length + username.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                text.setSpan(
                    AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL),
                    tagText.length - 0,
                    tagText.length + username.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val emojiDrawableId = getEmojiId(item.content)
                val drawable: Drawable =
                    ContextCompat.getDrawable(context, emojiDrawableId)!!
                // The drawable must have bounds before ImageSpan uses it, or it would draw at zero
                // size.
                drawable.setBounds(0, 0, textSize, textSize)
                val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_CENTER)
                // The space is the placeholder character that the ImageSpan replaces. It is the
                // last index, so the span covers [length-1, length).
                text.append(" ")
                text.setSpan(
                    imageSpan,
                    text.length - 1,
                    text.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if(item.role  == 1 || item.role  == 4) {

                // Role 1 gets the teacher tag layout and role 4 the assistant one, each with a
                // tablet and phone variant. No parent is needed, since the view is only drawn to a
                // bitmap.
                val tvLayout: View =
                    if (item.role  == 1)LayoutInflater.from(context)
                        .inflate(
                            if (AndroidUtils.checkIsTable()){
                                R.layout.layout_tag
                            } else{
                                R.layout.layout_tag_phone
                            },
                            null
                        )
                    else LayoutInflater.from(context)
                        .inflate(
                            if (AndroidUtils.checkIsTable()){
                                R.layout.layout_tag_assistant
                            } else{
                                R.layout.layout_tag_assistant_phone
                            },
                            null
                        )
                // Every tag layout must contain tv_tag, because its laid-out size sets the
                // drawable bounds below.
                val tvTag: TextView? = tvLayout.findViewById(R.id.tv_tag)
                //设置身份属性
                val identity = SpannableStringBuilder()
                identity.append(tagText)
                identity.setSpan(
                    AbsoluteSizeSpan(
                        AutoSizeUtils.dp2px(context,if (AndroidUtils.checkIsTable()) 10f else 18f)
                    ),
                    0,
                    tagText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The label text is set before rendering, so the measured size and bitmap reflect
                // it.
                tvTag?.text = identity


                val bitmap = convertViewToBitmap(tvLayout)
                val drawable = BitmapDrawable(bitmap)
                // The bitmap is drawn scaled into tv_tag's laid-out size rather than the whole tag
                // layout's size.
                drawable.setBounds(0, 0, tvTag!!.width, tvTag.height)
                val dh = ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM)
                // The image covers the label characters, so the plain label text never shows. For
                // type 2, this span goes onto the builder that SpanUtils returned.
                text?.setSpan(dh, 0, tagText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            //赋值
            tvDesc!!.text = text
        }
    }
}
