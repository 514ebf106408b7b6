/*
 * Shows the classmates currently answering: name, star count, circular avatar, half opacity when
 * offline, and a microphone icon for mute or volume level. setData only swaps the list reference
 * and does not notify, so callers refresh the adapter themselves. updateVoiceState and a tap on a
 * row's microphone both change an item's isMute in place and rebind just that row. A tap also
 * passes the changed item to onMuteToggle.
 */
package com.fendadex.think.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.bean.AnsweringClassmateInfoItem
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class AnsweringClassmateInfoAdapter(private val onMuteToggle: (AnsweringClassmateInfoItem) -> Unit)
    : RecyclerView.Adapter<AnsweringClassmateInfoAdapter.ClassmateViewHolder>() {
    /**
     * Null until setData is called. Items are changed in place, so anyone holding the same item
     * objects sees the new isMute values.
     */
    private var dataList: List<AnsweringClassmateInfoItem>? = null

    override fun getItemCount(): Int {
        return this.dataList?.size ?: 0
    }

    fun setData(dataList: List<AnsweringClassmateInfoItem>?) {
        this.dataList = dataList
    }

    /**
     * Changes only the first item with this userId. An unknown id or a null list is ignored.
     */
    fun updateVoiceState(userId: Int,isMute: Boolean) {
        LoggerWriter.i("updateVoiceState $userId $isMute")
        if(dataList != null) {
            val index = dataList!!.indexOfFirst {
                it.userId == userId
            }
            if(index != -1) {
                dataList!![index].isMute = isMute
                notifyItemChanged(index)
            }
        }
    }

    override fun onBindViewHolder(holder: ClassmateViewHolder, position: Int) {
        dataList = dataList!!

        // Binding only happens for positions below getItemCount, which is 0 for a null list, so a
        // list is present here.
        val item = dataList!![position]
        // The listener captures this bind's item and position. The item is flipped first so
        // onMuteToggle receives the new state, then the row is rebound to redraw the icon.
        holder.ivMyMicrophone?.setOnClickListener {
            item.isMute = !item.isMute
            LoggerWriter.i("切换音频状态 $item")
            onMuteToggle.invoke(item)
            notifyItemChanged(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Falls back to userName only when name is null, not when it is empty.
        holder.tvName.text = item.name ?: item.userName
        holder.tvStarNumber.text = item.starNumber.toString()
        holder.ivAvatar?.apply {
            Glide.with(holder.itemView)
                .load(item.headerImg)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(this)
        }
        // Elvis binds tighter than ==, so nulls count as 0. The row is fully opaque if either
        // status or onlineStatus is 1, and dimmed to half otherwise.
        if (item.status ?: 0 == 1 || item.onlineStatus ?: 0 == 1) {
            holder.root.alpha = 1.0f
        } else {
            holder.root.alpha = 0.5f
        }
        // A muted item always shows the closed microphone, because updateVoiceState gets false
        // here. An unmuted item's icon follows totalVolume.
        if(item.isMute){
            holder.updateVoiceState(!item.isMute)
        }else{
            holder.setVoiceLevel(item.totalVolume)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassmateViewHolder {
        // Tablets and phones use different item layouts. Both need cl_user_info, tv_name and
        // tv_star_number; avatar and microphone views may be absent, and their code is then
        // skipped.
        return ClassmateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    if (AndroidUtils.checkIsTable()) R.layout.item_classmate else R.layout.item_classmate_phone,
                    parent,
                    false
                )
        )
    }

    class ClassmateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val root: View = itemView.findViewById(R.id.cl_user_info)
        val tvName: TextView = itemView.findViewById(R.id.tv_name)
        val tvStarNumber: TextView = itemView.findViewById(R.id.tv_star_number)
        val ivAvatar: ImageView? = itemView.findViewById(R.id.iv_avatar)
        val ivMyMicrophone: ImageView? = itemView.findViewById(R.id.iv_my_microphone)


        /**
         * Splits 0..255 into AudioLeave.size equal buckets. With 5 entries a bucket is 51, so
         * volume 120 gives index 2. Volume 255 gives 5, which is held at the top index 4.
         */
        fun setVoiceLevel(totalVolume: Int) { // 更新语音值
            val volumeRange: Float = 255.0f / LiveClassStateInstance.AudioLeave.size
            val i = (totalVolume / volumeRange).toInt().coerceAtMost(LiveClassStateInstance.AudioLeave.size - 1)
            // Skips volumes low enough to give a negative index. AudioLeaveMax is indexed by a
            // position checked against AudioLeave, so it needs at least as many entries.
            if (i in LiveClassStateInstance.AudioLeave.indices) {
                ivMyMicrophone?.setImageResource(LiveClassStateInstance.AudioLeaveMax[i])
            }
        }
        /**
         * True shows the first wave frame and false the closed microphone. The adapter itself only
         * calls this with false.
         */
        fun updateVoiceState(isOpen: Boolean) {
            ivMyMicrophone?.setImageResource(
                if(isOpen) {
                    com.fendadex.obberen.pad.R.drawable.ic_live_microphone_wave1_max
                }else {
                    com.fendadex.obberen.pad.R.drawable.ic_live_microphone_close_max
                }
            )
        }
    }
}
