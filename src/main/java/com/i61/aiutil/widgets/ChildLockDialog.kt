/*
 * Shows a list-based lock dialog that displays three random digits as Chinese numerals, which the
 * user must tap in order on a 3x3 keypad. onCreate draws the digits through randomNumber, and
 * keypad taps feed saveUserPressNumber. The third tap calls checkNumberList, which after 200 ms
 * calls checkSucceed or checkFailed. A failure clears everything and shakes the number layout, and
 * new digits are drawn when the shake ends. Outcomes go to the OnLockStatusListener and, when
 * fromWhere is 1, also to EventBus as ChildLockData (1 success, -1 failure, 0 cancel).
 */
package com.i61.aiutil.widgets

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import com.braririo.util.extend.visible
import com.alibaba.android.vlayout.layout.GridLayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.blankj.utilcode.util.ThreadUtils
import com.i61.aiutil.R
import com.i61.aiutil.entity.ChildLockData
import com.i61.aiutil.view.NumberLayout
import com.i61.base.base.adapter.BaseAdapter
import com.i61.base.util.GlideUtil
import com.i61.base.util.UiUtils
import com.i61.base.widget.CommonListDialog
import org.greenrobot.eventbus.EventBus

open class ChildLockDialog(context: Context) : CommonListDialog(context) {

    companion object {
    }

    private var mNumberLayout: NumberLayout? = null
    /**
     * Covers every digit randomNumber can draw (1..9), giving the numeral shown in the prompt.
     */
    private val numberMap = mutableMapOf(
        1 to "壹",
        2 to "贰",
        3 to "叁",
        4 to "肆",
        5 to "伍",
        6 to "陆",
        7 to "柒",
        8 to "捌",
        9 to "玖"
    )
    private var lockInputAdapter: BaseAdapter? = null
    /**
     * Kept parallel with randomNumberList: the entry at each index is the displayed numeral for
     * the digit at the same index.
     */
    private var randomStrList = mutableListOf<String>()
    private var randomNumberList = mutableListOf<Int>()
    private var mListener: OnLockStatusListener? = null
    private var fromWhere = 2
    private val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
    /**
     * When false, keypad taps are ignored. It is false from the third tap until randomNumber draws
     * a new round.
     */
    @Volatile
    private var canInput = false

    /**
     * Digits tapped this round, in order. They are compared index by index with randomNumberList.
     */
    private var saveNumberList = mutableListOf<Int>()


    /**
     * clearNumberList leaves canInput false, so input is only enabled once onCreate runs
     * randomNumber. mNumberLayout is still null at this point, so only the lists are emptied.
     */
    init {
        canInput = true
        clearNumberList()
    }


    override fun initView() {
        initAdapter()
    }


    /**
     * 关闭弹窗
     */
    private fun cancelClick() {
        if (fromWhere == 1) {
            EventBus.getDefault().post(ChildLockData(0))
        }
        mListener?.onCancel()
        dismiss()
    }


    /**
     * 验证失败
     */
    private fun checkFailed() {
        // Input and target digits are cleared before the shake. New digits are drawn only in the
        // animation's end callback.
        if (fromWhere == 1) {
            EventBus.getDefault().post(ChildLockData(-1))
        }
        clearNumberList()
        translateShakeAnimation()

        mListener?.onFailed()
    }


    //验证输入的数字
    private fun checkNumberList() {
        // Blocks a fourth tap from growing saveNumberList while the delayed result is pending.
        canInput = false
        // Order matters. A target of 3,7,2 with input 3,2,7 fails at index 1. Both lists must hold
        // three entries, which the third tap guarantees.
        for (i in 0 until 3) {
            //逐位比较随机数字与用户输入的数字
            if (randomNumberList[i] != saveNumberList[i]) {
                // The 200 ms delay leaves the third entered digit on screen briefly before the
                // failure resets the layout.
                rootView.postDelayed(
                    {
                        checkFailed()
                    },
                    200
                )
                return
            }
        }
        rootView.postDelayed(
            {
                checkSucceed()
            },
            200
        )
    }


    private fun checkSucceed() {
        if (fromWhere == 1) {
            EventBus.getDefault().post(ChildLockData(1))
        }

        mListener?.onSucceed()
        dismiss()
    }

    /**
     * 清除内容
     */
    private fun clearNumberList() {
        // Passing the now-empty list to the number layout also clears the digits it shows.
        canInput = false
        saveNumberList.clear()
        randomStrList.clear()
        randomNumberList.clear()
        mNumberLayout?.setInputNumbers(saveNumberList)
    }


    /**
     * 初始化所有adapter
     */
    private fun initAdapter() {
        val headerAdapter = object : BaseAdapter(
            context, LinearLayoutHelper()
        ) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun getItemId(): Int {
                return R.layout.item_header
            }

            override fun viewBindData(holder: VH, index: Int) {
                val headImg = holder.getView<ImageView>(R.id.item_header)

                ThreadUtils.runOnUiThread {
                    GlideUtil.loadPicture(headImg, R.mipmap.head_pic, 133, 66)
                }
            }
        }

        lockInputAdapter = object : BaseAdapter(
            context, LinearLayoutHelper()
        ) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun getItemId(): Int {
                return R.layout.item_lock_input
            }

            override fun viewBindData(holder: VH, index: Int) {
                // Builds a space-padded prompt. For example, draws 4,1,9 give " 肆 壹 玖 ".
                var verifyStr = " "
                for (s in randomStrList) {
                    verifyStr += "$s "
                }
                holder.getView<TextView>(R.id.tv_verify_number).text = verifyStr

                val ivClose = holder.getView<View>(R.id.iv_close)
                // The close icon appears only outside portrait; in portrait, the returnAdapter row
                // provides the back button instead.
                ivClose.visible =
                    this@ChildLockDialog.context.resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT
                holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
                    cancelClick()
                }
                // Captured on bind so that setInputNumbers and the shake can reach the layout; it
                // stays null until this row is bound.
                mNumberLayout = holder.getView(R.id.numberlayout)
            }
        }


        // Three columns, so the nine keys form a 3x3 grid.
        val gridHelper0 = GridLayoutHelper(3, 1, UiUtils.dp2px(8F), UiUtils.dp2px(12F)).apply {
            setPadding(
                UiUtils.dp2px(20F),
                UiUtils.dp2px(24F),
                UiUtils.dp2px(20F),
                UiUtils.dp2px(20F)
            )
            setAutoExpand(true)
            val bgDrawable = context.resources.getDrawable(R.drawable.bg_lock_10, null)
            setLayoutViewBindListener { layoutView, _ -> layoutView.background = bgDrawable }
        }
        val adapter0 = object : BaseAdapter(
            context, gridHelper0
        ) {
            override fun getItemCount(): Int {
                return 9
            }

            override fun getItemId(): Int {
                return R.layout.item_number_keypad
            }

            override fun viewBindData(holder: VH, index: Int) {
                // Index 0..8 becomes keys 1..9, the same range randomNumber draws from.
                holder.getView<TextView>(R.id.tv_number).text = "${index + 1}"
                holder.getView<TextView>(R.id.tv_number).setOnClickListener {
                    if (canInput) {
                        saveUserPressNumber(index + 1)
                    }
                }
            }
        }


        val returnAdapter = object : BaseAdapter(
            context, LinearLayoutHelper()
        ) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun getItemId(): Int {
                return R.layout.item_header
            }

            override fun viewBindData(holder: VH, index: Int) {
                val headImg = holder.getView<ImageView>(R.id.item_header)
                holder.getView<View>(R.id.item_header).setOnClickListener {
                    cancelClick()
                }

                ThreadUtils.runOnUiThread {
                    GlideUtil.loadPicture(
                        headImg, R.mipmap.btn_popup_back, 40, 40
                    )
                }
            }
        }

        // Empty row used in landscape, in the slot the back-button row takes in portrait.
        val replaceAdapter = object : BaseAdapter(
            context, LinearLayoutHelper()
        ) {
            override fun getItemCount(): Int {
                return 1
            }

            override fun getItemId(): Int {
                return R.layout.item_replace
            }

            override fun viewBindData(holder: VH, index: Int) {
            }
        }

        // Row order: header (portrait only), prompt with input, keypad, then back button
        // (portrait) or placeholder (landscape).
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            addViewAdapter(headerAdapter)
        }
        addViewAdapter(lockInputAdapter)
        addViewAdapter(adapter0)

        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            addViewAdapter(returnAdapter)
        } else {
            addViewAdapter(replaceAdapter)
        }
        recyclerView.isNestedScrollingEnabled = false

        createList()
    }

    /**
     * 随机生成数字
     */
    private fun randomNumber() {
        // Three draws (x = 1, 2, 3), and repeats are possible, for example 5,5,2.
        for (x in 1 until 4) {
            val ran = (1..9).random()
            val ranStr = numberMap[ran]
            if (ranStr != null) {
                randomNumberList.add(ran)
                randomStrList.add(ranStr)
            }
        }
        canInput = true
        // Re-binds the prompt row after 50 ms so it shows the newly drawn numerals.
        rootView.postDelayed(
            {
                lockInputAdapter?.notifyDataSetChanged()
            },
            50
        )
    }

    /**
     * 保存用户输入的数字
     */
    fun saveUserPressNumber(number: Int) {
        // Sizes 0 and 1 only append. For taps 2,8,6, the list size is 2 when 6 arrives, so 6 is
        // appended and checkNumberList runs.
        val listSize = saveNumberList.size
        if (listSize in 0..1) {
            saveNumberList.add(number)
            mNumberLayout?.setInputNumbers(saveNumberList)
        } else {
            saveNumberList.add(number)
            mNumberLayout?.setInputNumbers(saveNumberList)
            checkNumberList()
        }
    }

    /**
     * 验证错误展示抖动动画
     */
    private fun translateShakeAnimation() {
        mNumberLayout?.startAnimation(animation)
        // The animation object is shared, so each failure replaces the previous listener. Its end
        // callback starts the next round.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {
            }

            override fun onAnimationRepeat(anim: Animation?) {
            }

            override fun onAnimationEnd(anim: Animation?) {
                randomNumber()
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assumes the window exists once super.onCreate has run.
        val win = window!!
        win.setGravity(Gravity.CENTER)

        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes?.verticalMargin = 0f
        window?.attributes?.horizontalMargin = 0f
        // Reassigning attributes is what applies the margin changes to the window.
        window?.attributes = window?.attributes

        // Back press and outside taps cannot close it, so it leaves only through cancelClick or
        // checkSucceed, and both notify the listener.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        rootView.setBackgroundColor(Color.TRANSPARENT)
        // First draw of digits; this also enables keypad input.
        randomNumber()
    }

    fun setOnSelectListener(
        listener: OnLockStatusListener?
    ) {
        mListener = listener
    }

    interface OnLockStatusListener {
        fun onSucceed()
        fun onFailed()
        fun onCancel()
    }

}
