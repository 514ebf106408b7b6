/*
 * Lays out one interest group as a title, a hint about the maximum, and rows of check boxes placed
 * by a constraint Flow, one box per tag. Sizes come from the view's styled attributes, read once
 * at construction. setTags builds the boxes, and each box writes its choice into its tag's status:
 * 1 when checked, 2 when unchecked. getSelectedTag counts the tags with status 1 to decide when to
 * show the hint and when to lock the boxes that are still unchecked. getSelectedInterestTagGroup
 * hands back a group carrying the same tags, so their status fields report the choice.
 */
package com.fendadex.think.mainpage.login

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fendadex.common.log.LoggerWriter
import com.fendadex.think.mainpage.R
import com.fendadex.obberen.pad.bean.InterestTag
import com.fendadex.obberen.pad.bean.InterestTagGroup
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import me.jessyan.autosize.utils.AutoSizeUtils

class InterestsTagView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)

    private val DEFAULT_TAG_TITLE_TEXT_SIZE = 20F
    private val DEFAULT_TAG_MAX_TIPS_TEXT_SIZE = 16F
    private val DEFAULT_CHECKBOX_TEXT_SIZE = 18F
    private var tagTitleTextSize = DEFAULT_TAG_TITLE_TEXT_SIZE
    private var tagMaxTipsTextSize = DEFAULT_TAG_MAX_TIPS_TEXT_SIZE
    private var checkboxtextSize = DEFAULT_CHECKBOX_TEXT_SIZE
    var selectedCount = 0
    private val rootView: ConstraintLayout
    private val tvTagTitle: TextView
    private val tvTagMaxTips: TextView
    private val flowTag: Flow
    private var mTags: InterestTagGroup? = null
    private var checkboxs = ArrayList<CheckBox>()

    init {
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.InterestsTagView)
        // The title and hint defaults are 20sp and 16sp turned into pixels, which matches the
        // COMPLEX_UNIT_PX calls below.
        tagTitleTextSize = typedArray.getDimension(
            R.styleable.InterestsTagView_itv_title_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TAG_TITLE_TEXT_SIZE, resources.displayMetrics)
        )
        tagMaxTipsTextSize = typedArray.getDimension(
            R.styleable.InterestsTagView_itv_max_tips_size,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TAG_MAX_TIPS_TEXT_SIZE, resources.displayMetrics)
        )
        checkboxtextSize = typedArray.getDimension(
            R.styleable.InterestsTagView_itv_checkbox_size,
            DEFAULT_CHECKBOX_TEXT_SIZE
        )
        typedArray.recycle()
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_interests, this, true)
        rootView = findViewById(R.id.ll_interests)
        tvTagTitle = findViewById(R.id.tv_tag_title)
        tvTagTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTitleTextSize)
        tvTagMaxTips = findViewById(R.id.tv_tag_max_tips)
        tvTagMaxTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagMaxTipsTextSize)
        flowTag = findViewById(R.id.flow_tag)
    }

    fun setTagTitle(text: CharSequence) {
        tvTagTitle.text = text
    }

    /**
     * Each tag gets a box with a freshly generated view id. Only those ids are given to the Flow,
     * and the Flow is what places the boxes in rows. The hint text is formatted with the group's
     * maximum.
     */
    fun setTags(tags: InterestTagGroup) {
        mTags = tags
        val checkBoxIds = ArrayList<Int>()
        tvTagTitle.text = mTags?.title
        mTags?.olParentInterestTagPopGroupDetailSaveDtos?.forEach {
            val createCheckBox = generateLabelCheckbox(it)
            checkBoxIds.add(createCheckBox.id)
            rootView.addView(createCheckBox)
            checkboxs.add(createCheckBox)
        }
        tvTagMaxTips.text = context.getString(R.string.max_tag_tips, mTags?.maxChosedNum)
        val flow = findViewById<Flow>(R.id.flow_tag)
        flow.referencedIds = checkBoxIds.toIntArray()
    }

    private fun generateLabelCheckbox(tag: InterestTag): CheckBox {
        //动态创建CheckBox
        val checkBox = CheckBox(context)
        checkBox.id = View.generateViewId()
        checkBox.setBackgroundResource(R.drawable.explore_checkbox)
        checkBox.textSize = checkboxtextSize
        checkBox.buttonDrawable = null
        checkBox.setPadding(
            AutoSizeUtils.dp2px(checkBox.context, 24F),
            AutoSizeUtils.dp2px(checkBox.context, 13F),
            AutoSizeUtils.dp2px(checkBox.context, 24F),
            AutoSizeUtils.dp2px(checkBox.context, 13F)
        )
        checkBox.text = tag.tagName
        checkBox.setTextColor(
            ContextCompat.getColorStateList(
                checkBox.context,
                R.color.selector_text_color
            )
        )

        // A click first toggles the box and only then calls this, so it runs after the
        // checked-change listener below; here the status is updated before counting. With a
        // maximum of 3, reaching three checked tags shows the hint and dropping back to two hides
        // it. A null maximum makes checkNotNull throw.
        checkBox.setOnClickListener {
            LoggerWriter.i("setOnClickListener getSelected " + getSelectedTag().size)

            tag.status = if (checkBox.isChecked) 1 else 2
            if (getSelectedTag().size >= checkNotNull(mTags?.maxChosedNum)) {
                tvTagMaxTips.visibility = View.VISIBLE
            } else {
                tvTagMaxTips.visibility = View.GONE
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            LoggerWriter.i("setOnCheckedChangeListener getSelected " + getSelectedTag().size + " isChecked " + isChecked)
            if (isChecked) {
                // This runs during the toggle, before the click listener above has updated this
                // tag's status, so the count leaves out the box being checked; hence the minus
                // one. With a maximum of 3 and two tags already at status 1, checking a third
                // gives 2 >= 2 and disables every unchecked box, so no fourth can be picked.
                if (getSelectedTag().size >= checkNotNull(mTags?.maxChosedNum) - 1) {
                    checkboxs.forEach{one ->
                        if (!one.isChecked) {
                            one.isEnabled = false
                        }
                    }
                } else {
                    checkboxs.forEach{
                        it.isEnabled = true
                    }
                }
            } else {
                // Unchecking any box frees the group again by enabling every box.
                checkboxs.forEach{
                    it.isEnabled = true
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        return checkBox
    }

    /**
     * Rebuilds the list on every call by scanning all tags of mTags, leaving out tags whose status
     * is null or 2. Throws if setTags has not run.
     */
    private fun getSelectedTag(): List<InterestTag> {
        val list = mutableListOf<InterestTag>()
        val checkNotNull = checkNotNull(mTags)
        val iterator = checkNotNull.olParentInterestTagPopGroupDetailSaveDtos.iterator()
        while (iterator.hasNext()) {
            val tag = iterator.next()
            if (tag.status != null && tag.status == 1) {
                list.add(tag)
            }
        }
        list.forEach {
            LoggerWriter.i("getSelected " + it.tagName)
        }
        return list
    }

    fun getSelectedInterestTagGroup(): InterestTagGroup? {
        mTags?: return null
        // Copies the id, title and maximum into a new group and passes the tag list along, so
        // callers read each tag's status to learn the choice.
        val group = InterestTagGroup();
        group.idX = mTags?.idX
        group.title = mTags?.title
        group.maxChosedNum = mTags?.maxChosedNum
        group.olParentInterestTagPopGroupDetailSaveDtos = mTags?.olParentInterestTagPopGroupDetailSaveDtos
        return group
    }
}
