/*
 * Shows a user's name next to a little-teacher level badge and a served-count line. On
 * construction it inflates layout_little_teacher_info or its _phone variant into itself, chosen by
 * AndroidUtils.checkIsTable(), and binds three child views. setLevel then drives both the styled
 * count text and the badge from one count, while setUserName sets the name directly.
 */
package com.fendadex.think.homework.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SpanUtils
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.think.homework.R

class LittleTeacherInfoView : ConstraintLayout {

    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id; every use
     * goes through a safe call.
     */
    private var tvUserName: TextView? = null
    private var ivLevel: ImageView? = null
    private var tvLittleTeacherTimes: TextView? = null

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init(attrs, defStyle)
    }

    private fun init(attrs: AttributeSet?, defStyle: Int) {
        val layoutId = if (AndroidUtils.checkIsTable()) R.layout.layout_little_teacher_info
        else R.layout.layout_little_teacher_info_phone

        // With attachToRoot true, the layout's views become children of this view and the call
        // returns this, so the lookups below search this view.
        val view = LayoutInflater.from(context).inflate(layoutId, this, true)
        tvUserName = view.findViewById(R.id.tv_user_name)
        ivLevel = view.findViewById(R.id.iv_level)
        tvLittleTeacherTimes = view.findViewById(R.id.tv_little_teacher_times)
    }

    private fun setLittleTeacherTimes(times: Int) {
        // Builds one spannable: the served-time label, then the count in bold with the
        // color_FFD443 colour, a space, and the count-unit label.
        SpanUtils.with(tvLittleTeacherTimes)
            .append(context.getString(R.string.creation_served_time))
            .append(times.toString())
            .setBold().setForegroundColor(resources.getColor(R.color.color_FFD443))
            .append(" ").append(context.getString(R.string.creation_time_count))
            .create()
    }

    private fun updateLittleTeacherMedal(times: Int) {
        // 不超过5次为等级1；6-20次为等级2；21-40次为等级3；41-60次为等级4；大于60次为等级5
        when {
            // Branches are checked in order, so each bound is inclusive: 5 gives lv1, 6 and 20
            // give lv2, 21 gives lv3, 60 gives lv4 and 61 gives lv5; zero and negative counts fall
            // into lv1.
            times <= 5 -> ivLevel?.setBackgroundResource(R.drawable.ic_little_teacher_lv1)
            times <= 20 -> ivLevel?.setBackgroundResource(R.drawable.ic_little_teacher_lv2)
            times <= 40 -> ivLevel?.setBackgroundResource(R.drawable.ic_little_teacher_lv3)
            times <= 60 -> ivLevel?.setBackgroundResource(R.drawable.ic_little_teacher_lv4)
            else -> ivLevel?.setBackgroundResource(R.drawable.ic_little_teacher_lv5)
        }
    }

    fun setLevel(count: Int) {
        // Text and badge always come from the same count, so they cannot disagree.
        setLittleTeacherTimes(count)
        updateLittleTeacherMedal(count)
    }

    fun setUserName(user: String?) {
        // A null name clears the text.
        this.tvUserName?.text = user
    }
}
