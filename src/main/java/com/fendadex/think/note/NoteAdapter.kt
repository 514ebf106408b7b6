/*
 * Binds each NoteBean to a list row. The page label is formatted from coursePageNum, and one child
 * view per non-null noteData entry is inflated and added to ll_container. Each entry uses the pad
 * or phone layout depending on AndroidUtils.checkIsTable().
 */
package com.fendadex.think.note

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selvolin.binding.ext.gone
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.bean.NoteBean

class NoteAdapter(layoutResId: Int) : BaseQuickAdapter<NoteBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: NoteBean) {
        val container = holder.getView<LinearLayout>(R.id.ll_container)
        val tvPageNum = holder.getView<TextView>(R.id.tv_page_num)
        val pageStr = context.getString(R.string.detail_page_ordinal, item.coursePageNum)
        tvPageNum.text = pageStr
        val itemDatas = item.noteData
        // Rows are recycled, so clearing first keeps notes from a previously bound item from
        // piling up under this one.
        container.removeAllViews()
        //add note text
        if (!itemDatas.isNullOrEmpty()) {
            for (data in itemDatas.filterNotNull()) {
                var v = if (AndroidUtils.checkIsTable()) {
                    View.inflate(context, R.layout.layout_note_item_content_pad, null)
                } else {
                    View.inflate(context, R.layout.layout_note_item_content_phone, null)
                }
                val tvName = v.findViewById<TextView>(R.id.tv_name)
                val tvNote = v.findViewById<TextView>(R.id.tv_content)
                // When an entry has a note but no name, the note view's inflated layout params are
                // replaced with match-parent width, wrap-content height and a top margin of 14
                // pixels.
                if (data.name.isNullOrEmpty() && !data.note.isNullOrEmpty()) {
                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    lp.topMargin = 14
                    tvNote.layoutParams = lp
                }
                // A null or empty name or note hides its view. An entry with both empty still adds
                // a row with both views hidden.
                if (data.name.isNullOrEmpty()) {
                    tvName.gone()
                } else {
                    tvName.text = data.name
                }
                if (data.note.isNullOrEmpty()) {
                    tvNote.gone()
                } else {
                    tvNote.text = data.note
                }
                container.addView(v)
            }
        }
    }

}
