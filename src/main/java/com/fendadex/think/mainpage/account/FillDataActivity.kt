/*
 * Collects a user's name, sex, birthday, grade, avatar and up to three groups of interest tags,
 * and submits them through FillDataViewModel.saveData. initView builds the ViewHolder, which wires
 * every input listener, then pre-fills the form from the logged-in user's info. initData observes
 * the view model's result, title and error streams and loads the OSS config. ViewHolder and the
 * activity share mBean, mIsNewUser, isChange and pvTime, and every later step dereferences
 * mFillDataViewModel and mHolder with !!, so they rely on initView having assigned both first. A
 * save or a skip both finish the screen with RESULT_OK and go either to the H5 side or to the main
 * screen.
 */
package com.fendadex.think.mainpage.account

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.i61.base.pictureselector.getPictureSelectionModel
import com.fendadex.common.http.HttpResponse
import com.fendadex.common.image.CircleTransformation
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.rx.RxSchedulers
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.common.utils.DebouncingHelper
import com.fendadex.common.viewmodel.BaseViewModelProvider
import com.fendadex.common.widget.CustomInputView
import com.fendadex.think.mainpage.R
import com.fendadex.think.mainpage.device.DeviceTipsDialog
import com.fendadex.think.mainpage.login.InterestsTagView
import com.fendadex.think.mainpage.manager.LoginInfoManager
import com.fendadex.think.mainpage.manager.UserInfoManager
import com.fendadex.obberen.core.utils.MineActivityManager
import com.fendadex.obberen.pad.arouter.RouterQuickAccess
import com.fendadex.obberen.pad.base.BasePageActivity
import com.fendadex.obberen.pad.bean.H5Message
import com.fendadex.obberen.pad.bean.InterestTagGroup
import com.fendadex.obberen.pad.bean.OssConfigBean
import com.fendadex.obberen.pad.bean.SelectClassBean
import com.fendadex.obberen.pad.common.KlzzNavigator
import com.fendadex.obberen.pad.common.event.MTAEvent
import com.fendadex.obberen.pad.common.event.SensorsDataEvent
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent
import com.fendadex.obberen.pad.http.ApiService
import com.fendadex.obberen.pad.http.oss.OssConfigManager
import com.fendadex.obberen.pad.manager.ClassNotifyManager
import com.fendadex.obberen.pad.manager.MemoryFieldHolder
import com.fendadex.obberen.pad.ui.dialog2.PermissionDialog
import com.fendadex.obberen.pad.utils.FixUtils
import com.fendadex.obberen.pad.utils.KlzzToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * 填充信息
 */
@Route(path = "/mainpage/filldata")
class FillDataActivity : BasePageActivity() {
    companion object {

        /**
         * Builds an explicit intent from the application context, so no Activity is needed to
         * create it; it carries no extras because the screen reads everything from the login
         * services.
         */
        @JvmStatic
        fun getCallingIntent(): Intent {
            val context = Utils.getApp()
            return Intent(context, FillDataActivity::class.java)
        }
    }

    private var mFillDataViewModel: FillDataViewModel? = null
    private var mSkipView: View? = null
    private var mTitleView: TextView? = null
    private var mHolder: ViewHolder? = null
    /**
     * Currently selected grade; its classNum is sent on save and preselected in SelectClassDialog,
     * with 0 used when nothing is chosen.
     */
    private var mBean: SelectClassBean? = null
    /**
     * Copied from the login info's is_new_user in initView; only the value 1 is treated as new
     * when saving.
     */
    private var mIsNewUser = 0

    /**
     * Both permissions are checked together before picking an avatar, and requestPermissions only
     * opens the picker when neither is denied.
     */
    private val mPicturePermission = arrayOf(
        com.hjq.permissions.permission.PermissionLists.getReadExternalStoragePermission(),
        com.hjq.permissions.permission.PermissionLists.getCameraPermission()
    )

    override fun onCreate(savedInstanceState: Bundle?) {

        // requestWindowFeature must run before any content is added to the window, so these calls
        // come before super.onCreate rather than after it.
        if (AndroidUtils.hasDeviceNavigationBar(this)) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("CheckResult")
    inner class ViewHolder(view: View) : View.OnClickListener {
        /**
         * Only the tv_ok branch consults this helper, so only submission is throttled against
         * repeated taps.
         */
        private val mDebouncingHelper = DebouncingHelper(500)
        /**
         * Uses screen coordinates because the touch handler passes rawX/rawY; the comparisons are
         * strict, so a view at left 100 with width 50 counts x from 101 to 149 as inside and both
         * edges as outside.
         */
        private fun isPointInsideView(x: Int, y: Int, view: View): Boolean {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right = left + view.width
            val bottom = top + view.height
            return x > left && x < right && y > top && y < bottom
        }

        val mIvUser: ImageView
        val mRbBoy: RadioButton
        val mRbGirl: RadioButton
        val mRgSex: RadioGroup
        val mCivName: CustomInputView
        val mCivBirthday: CustomInputView
        val mCivClass: CustomInputView
        private val mLlData: LinearLayout
        private val mTvOk: TextView
        private val mTvNameErr: TextView?
        private val mTvBirthdayErr: TextView
        private val mTvClassErr: TextView
        private val mIvSelectPhoto: ImageView
        private val mContainerView: ConstraintLayout
        private val mContentView: ConstraintLayout
        val interestsDivider: View
        val flowLayoutGroup1: InterestsTagView
        val flowLayoutGroup2: InterestsTagView
        val flowLayoutGroup3: InterestsTagView
        /**
         * Set when the avatar, sex, birthday or grade changes and passed to saveData; typing a
         * name does not set it.
         */
        var isChange = false

        init {
            mIvUser = findViewById(R.id.iv_user)
            mIvUser.setOnClickListener(this)
            mRbBoy = findViewById(R.id.rb_boy)
            mRbGirl = findViewById(R.id.rb_girl)
            mRgSex = findViewById(R.id.rg_sex)
            mCivName = findViewById(R.id.tv_Name)
            mCivBirthday = findViewById(R.id.civ_birthday)
            mCivClass = findViewById(R.id.civ_class)
            mLlData = findViewById(R.id.ll_data)
            mTvOk = findViewById(R.id.tv_ok)
            mTvNameErr = findViewById(R.id.tv_nameErr)
            mTvBirthdayErr = findViewById(R.id.tv_birthdayErr)
            mTvClassErr = findViewById(R.id.tv_classErr)
            mIvSelectPhoto = findViewById(R.id.iv_selectPhoto)
            mContainerView = findViewById(R.id.cl_container)
            mContentView = findViewById(R.id.cl_content)
            // Returning false leaves the touch unconsumed, so taps still reach the child views
            // after the keyboard is hidden and the content view's focus is cleared.
            mContentView?.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // 点击年级输入框以外的区域时收起键盘
                    if (!isPointInsideView(
                            event.rawX.toInt(),
                            event.rawY.toInt(),
                            mCivClass
                        )
                    ) {
                        val imm =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(v.windowToken, 0)
                        v.clearFocus()
                    }
                }
                false
            }

            mCivBirthday.setOnClickListener(this)
            mCivClass.setOnClickListener(this)
            mTvOk.setOnClickListener(this)
            mIvSelectPhoto.setOnClickListener(this)
            // 设置输入框类型
            mCivName.editText.imeOptions = EditorInfo.IME_ACTION_DONE
            mCivName.editText.setLines(1)
            mCivName.setOnDrawableRightClickListener { v ->
                mCivName.setText("")
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            mCivName.setOnClickListener { v ->
                MTAEvent.event(20)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            mCivName.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                // Refreshes the OK button after every edit, but only reports the event while the
                // name is non-empty, so clearing the field sends nothing.
                override fun afterTextChanged(s: Editable) {
                    checkBtnEnable()
                    if (!StringUtils.isEmpty(mCivName.editText.text.toString())) {
                        SensorsDataEvent.event(
                            86,
                            "button_name",
                            "姓名"
                        )
                    }
                }
            })
            interestsDivider = findViewById(R.id.interests_divider)
            flowLayoutGroup1 = findViewById(R.id.interests_tag_view_group1)
            flowLayoutGroup2 = findViewById(R.id.interests_tag_view_group2)
            flowLayoutGroup3 = findViewById(R.id.interests_tag_view_group3)
        }


        /**
         * Reached from the rationale dialog's button; if any permission is refused the device tips
         * dialog is shown instead of the picker.
         */
        fun requestPermissions() {
            XXPermissions.with(this@FillDataActivity)
                .permissions(mPicturePermission)
                .request(object : OnPermissionCallback {
                    override fun onResult(
                        grantedList: List<IPermission>,
                        deniedList: List<IPermission>
                    ) {
                        if (deniedList.isEmpty()) {
                            selectPicture()
                        } else {
                            showDeviceTipsDialog()
                        }
                    }
                })
        }

        /**
         * Only the first returned item is used, and an empty result or a cancel leaves the avatar
         * unchanged.
         */
        fun selectPicture() {
            getPictureSelectionModel(this@FillDataActivity, false, 1)
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: java.util.ArrayList<LocalMedia>) {
                        if (result.size > 0) setNewAvatar(result[0].availablePath)
                    }

                    override fun onCancel() {}
                })

        }

        fun showDeviceTipsDialog() {
            DeviceTipsDialog(
                supportFragmentManager,
                this@FillDataActivity,
                DeviceTipsDialog.BuilderBean(
                    DeviceTipsDialog.storage_permission,
                    "尚未开启存储和相机权限哦！",
                    "为保障你正常使用，请允许“示例应用”访问相关权限，点击下方按钮，前往开启存储和相机权限"
                )
            ).show()
        }

        /**
         * Shown before the system request when the permissions are not yet granted; cancelling
         * only dismisses it, and nothing is requested.
         */
        private fun showPermissionDialog() {
            val permissionDialog = PermissionDialog(
                supportFragmentManager, "存储和相机权限申请",
                "为保障您可以正常编辑信息，请允许\"示例应用\"访问相关权限，点击下方按钮，前往开启存储和相机权限",
                "去开启"
            )
            permissionDialog.setClickListener(object : PermissionDialog.PermissionClick {
                override fun onClick() {
                    requestPermissions()
                }
            })
            permissionDialog.setOnCancelListener { permissionDialog.dismiss() }
            permissionDialog.show()
        }

        /**
         * Only switches the OK button's background between the complete and not-complete
         * drawables; the button stays clickable, so the tv_ok branch repeats the same three checks
         * and shows a toast for each one.
         */
        fun checkBtnEnable() {
            if (!StringUtils.isEmpty(mCivName.editText.text.toString())
                && !StringUtils.isEmpty(mCivBirthday.text.toString())
                && !StringUtils.isEmpty(mCivClass.editText.text.toString())
            ) {
                mTvOk.setBackgroundResource(R.drawable.bg_complete)
            } else {
                mTvOk.setBackgroundResource(R.drawable.bg_complete_pre)
            }
        }

        @SuppressLint("NonConstantResourceId")
        override fun onClick(v: View) {
            when (v.id) {
                R.id.iv_back -> finish()
                // When both permissions are already held the picker opens directly, otherwise the
                // explanation dialog comes first.
                R.id.iv_user, R.id.iv_selectPhoto -> {
                    if (XXPermissions.isGrantedPermissions(
                            this@FillDataActivity,
                            *mPicturePermission
                        )
                    ) {
                        selectPicture()
                    } else {
                        showPermissionDialog()
                    }
                }
                R.id.civ_birthday -> {
                    showDateSelect()
                }
                R.id.civ_class -> {
                    val dialog = SelectClassDialog()
                    // Preselects the stored grade, or 0 when none has been chosen yet; the
                    // callback below stores the new bean, shows its title and marks the form
                    // changed.
                    dialog.setCurrentClass(if (mBean != null) mBean!!.classNum else 0)
                    dialog.show(supportFragmentManager, "")
                    dialog.setOnItemClickListener { view, itemView, selectBean ->
                        LoggerWriter.i("selectBean = $selectBean")
                        mCivClass.setText(selectBean?.title)
                        isChange = true
                        mBean = selectBean
                        MTAEvent.event(19)
                        checkBtnEnable()
                        SensorsDataEvent.event(
                            86,
                            "button_name",
                            "年级"
                        )
                    }
                }
                // Each early return below also records the click, because returning skips the
                // shared tracking call at the end of onClick.
                R.id.tv_ok -> {
                    if (!mDebouncingHelper.canIGoOn()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    // Checks run in the order name, birthday, grade, so only the first missing
                    // field is reported per tap.
                    if (StringUtils.isEmpty(mCivName.editText.text.toString())) {
                        //姓名未填写
                        KlzzToastUtils.show("姓名未填写")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }

                    if (StringUtils.isEmpty(mCivBirthday.text.toString())) {
                        //生日未填写
                        KlzzToastUtils.show("生日未填写")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }

                    if (StringUtils.isEmpty(mCivClass.editText.text.toString())) {
                        //年级未填写
                        KlzzToastUtils.show("年级未填写")
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    MTAEvent.event(16)
                    SensorsDataEvent.event(
                        86,
                        "button_name",
                        "完成"
                    )

                    //提交参数
                    val tagGroups: MutableList<InterestTagGroup> = ArrayList()
                    val tagGroup1 = flowLayoutGroup1.getSelectedInterestTagGroup()
                    if (tagGroup1 != null) {
                        tagGroups.add(tagGroup1)
                    }
                    val tagGroup2 = flowLayoutGroup2.getSelectedInterestTagGroup()
                    if (tagGroup2 != null) {
                        tagGroups.add(tagGroup2)
                    }
                    val tagGroup3 = flowLayoutGroup3.getSelectedInterestTagGroup()
                    if (tagGroup3 != null) {
                        tagGroups.add(tagGroup3)
                    }
                    // The name is trimmed of spaces and control characters, so " Tom " is sent as
                    // "Tom"; sex is 2 only when rb_girl is checked and 1 otherwise, including when
                    // nothing is checked; the grade falls back to 0 when mBean is null.
                    mFillDataViewModel!!.saveData(
                        mCivName.text.trim { it <= ' ' },
                        null,
                        if (mRgSex.checkedRadioButtonId == R.id.rb_girl) 2 else 1,
                        mCivBirthday.text,
                        if (mBean != null) mBean!!.classNum else 0,
                        mIsNewUser == 1,
                        isChange,
                        tagGroups
                    )
                }
            }
            // Every branch that did not return early is tracked here once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Stores the picked path on the view model; the sex listener in initView reads avatarImagePath
     * from there and stops swapping the default boy/girl avatar once a path is set.
     */
    fun setNewAvatar(avatar: String) {
        mHolder!!.isChange = true
        mFillDataViewModel?.setImagePath(avatar)
        Glide.with(this).load(avatar).transform(CircleTransformation())
            .into(mHolder!!.mIvUser)
    }

    /**
     * Opens the birthday picker on the existing value, limited to dates from 2009-01-01 up to the
     * current date in GMT+08:00.
     */
    private fun showDateSelect() {
        val text = mHolder!!.mCivBirthday.text
        val isTablet = AndroidUtils.checkIsTable()
        // Text size for the picker wheels: 24 on tablets, 32 on phones.
        val year = if (isTablet) 24 else 32
        val calendar = Calendar.getInstance()
        // Parses existing "yyyy-MM-dd" text; the month is lowered by one because Calendar months
        // start at 0, so "2015-03-07" sets the calendar to year 2015, month 2, day 7, which is
        // March 7.
        if (!TextUtils.isEmpty(text) && text.contains("-")) {
            val split = text.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            val y = split[0].replace("-".toRegex(), "").trim { it <= ' ' }.toInt()
            val m = split[1].replace("-".toRegex(), "").trim { it <= ' ' }.toInt() - 1
            val d = split[2].replace("-".toRegex(), "").trim { it <= ' ' }.toInt()
            calendar[y, m] = d
        }
        val startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))
        startDate[2009, 0] = 1
        val endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))
        // Re-sets the year, month and day read from the same calendar, so the end stays at the
        // current date and time in GMT+08:00.
        endDate.set(
            endDate[Calendar.YEAR],
            endDate[Calendar.MONTH],
            endDate[Calendar.DAY_OF_MONTH]
        )
        // The picker is attached to the activity reported by MineActivityManager, and its
        // resources supply the button colours below.
        val currentActivity = MineActivityManager.getInstance().currentActivity
        val builder: TimePickerBuilder = TimePickerBuilder(
            currentActivity
        ) { date: Date, v: View? ->
            run {
                // On confirmation the date is written back in the same yyyy-MM-dd form that the
                // parser above expects, the form is marked changed and the button state is
                // refreshed.
                mHolder!!.isChange = true
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                val dateInfo = formatter.format(date)
                LoggerWriter.e("dateInfo is $dateInfo")
                mHolder!!.mCivBirthday.setText(dateInfo)
                MTAEvent.event(18)
                mHolder!!.checkBtnEnable()
                SensorsDataEvent.event(
                    86,
                    "button_name",
                    "生日"
                )
            }
        }
            .setContentTextSize(year)
            .setDate(calendar)
            .setRangDate(startDate, endDate)
            .setSubmitColor(currentActivity.resources.getColor(R.color.colorAssistWindowButtonNormal))
            .setCancelColor(currentActivity.resources.getColor(R.color.colorAssistWindowButtonNormal))
            .setLayoutRes(
                if (isTablet)
                    R.layout.pickerview_custom_time
                else
                    R.layout.pickerview_custom_time_phone
            ) { v: View ->
                val tvFinish = v.findViewById<TextView>(R.id.tv_finish)
                // These custom buttons use pvTime, which is assigned right after build and before
                // the picker is shown, so it is set by the time either button can be tapped.
                val tvCancel = v.findViewById<TextView>(R.id.tv_cancel)
                tvFinish.setOnClickListener { view: View? ->
                    pvTime!!.returnData()
                    pvTime!!.dismiss()
                }
                tvCancel.setOnClickListener { view: View? -> pvTime!!.dismiss() }
            }
        // Each call builds a new picker and replaces the previous reference.
        pvTime = builder.build()
        pvTime?.show()

        // Runs after show and only when the layout has a view with this id; the cast assumes its
        // parent is a RelativeLayout, and the 48dp margin is converted for the current screen.
        pvTime?.findViewById<View>(R.id.btnCancel)?.let {
            val lp = it.layoutParams as RelativeLayout.LayoutParams
            lp.leftMargin = AutoSizeUtils.dp2px(it.context, 48F)
        }

        pvTime?.findViewById<View>(R.id.btnSubmit)?.let {
            val lp = it.layoutParams as RelativeLayout.LayoutParams
            lp.rightMargin = AutoSizeUtils.dp2px(it.context, 48F)
        }

        FixUtils.fixNavigationBar(this, pvTime)
    }

    /**
     * Held as a field so the custom layout's buttons, created inside the builder, can return the
     * date and dismiss the picker.
     */
    private var pvTime: TimePickerView? = null


    override fun isNeedBackButton(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        // Chooses the tablet or the phone layout with the same check used for the picker's layout
        // and text size.
        return if (AndroidUtils.checkIsTable()) R.layout.activity_fill_data else R.layout.activity_fill_data_phone
    }

    override fun getBackgroundLayoutId(): Int {
        return BasePageActivity.BackgroundLayout.SUB_3
    }

    override fun initView() {
        mFillDataViewModel = getViewModel(FillDataViewModel::class.java)
        val root = findViewById<View>(R.id.cons_root)
        // Leaving through back switches the account, exits ClassNotifyManager, and logs out only
        // after the closing animation has finished.
        findViewById<View>(R.id.ib_back).setOnClickListener { v: View? ->

            SensorsDataEvent.event(98)
            mFillDataViewModel!!.switchAccount()
            ClassNotifyManager.getInstance().exit()
            endCloudAnim {
                LoginInfoManager.loginOut()
                LoginInfoManager.onLoginOut()
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        mTitleView = findViewById(R.id.iv_title)
        mSkipView = findViewById<View>(R.id.ib_skip)
        // The skip button's visibility and the reported is_show_skip value both come from
        // MemoryFieldHolder.isShowSkipPerfectInfo.
        mSkipView?.visibility = if (MemoryFieldHolder.isShowSkipPerfectInfo()) View.VISIBLE else View.GONE
        SensorsDataEvent.event(
            96, "is_show_skip",
            if (MemoryFieldHolder.isShowSkipPerfectInfo()) 1 else 0
        )
        // Skipping calls the view model's skip and then navigates the same way a successful save
        // does, either by sending an H5 message or by clearing all activities and opening main,
        // before finishing with RESULT_OK.
        mSkipView?.setOnClickListener { v ->

            mFillDataViewModel?.skip()
            if (MemoryFieldHolder.isH5()) {
                val message = H5Message.create()
                message.setAction("login_newUserSuccess")
                message.setMsgid("8")
                message.send()
            } else {
                ActivityUtils.finishAllActivities()
                KlzzNavigator.getInstance<KlzzNavigator>(this@FillDataActivity).toMain()
            }
            SensorsDataNewEvent.with("overslaan_personal_data_page").send()
            setResult(RESULT_OK)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // The holder has to exist before the pre-fill below, which writes into its views.
        mHolder = ViewHolder(root)
        if (RouterQuickAccess.loginService().isLogin) {
            // With no user info this returns from initView, so none of the pre-fill below runs and
            // neither does the final button refresh.
            val value = RouterQuickAccess.loginService().info.value ?: return
            // The sex listener is attached only when avatarStatus is 0; because it is attached
            // before the saved sex is applied below, that pre-fill also fires it, marking the form
            // changed and sending the event.
            if (value.avatarStatus == 0) {
                mHolder?.mRgSex?.setOnCheckedChangeListener { group: RadioGroup?, checkedId: Int ->
                    SensorsDataEvent.event(
                        86,
                        "button_name",
                        "性别"
                    )
                    mHolder?.isChange = true
                    //更新头像
                    if (StringUtils.isEmpty(mFillDataViewModel?.avatarImagePath)) {
                        val imgId = if (checkedId == R.id.rb_boy) {
                            R.drawable.img_boy_headscu
                        } else if (checkedId == R.id.rb_girl) {
                            R.drawable.img_girl_headscu
                        } else {
                            R.drawable.img_boy_headscu
                        }
                        Glide.with(mHolder!!.mIvUser).load(imgId).transform(CircleTransformation())
                            .into(mHolder!!.mIvUser)
                    }
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
                }
            }
            if (!StringUtils.isEmpty(value.name)) {
                // A stored name of "未知" is replaced with the default name string rather than
                // shown.
                if ("未知" != value.name) {
                    mHolder!!.mCivName.setText(value.name)
                } else {
                    mHolder!!.mCivName.setText(getString(R.string.fill_data_name_default))
                }
                // Only 1 and 2 are treated as valid sexes; any other value checks the boy button.
                if (value.sex == 1 || value.sex == 2) {
                    //如果是1或者2 则 按照1和2直接赋值
                    mHolder!!.mRbBoy.isChecked = value.sex == 1
                    mHolder!!.mRbGirl.isChecked = value.sex == 2
                } else {
                    //赋值会选中男生项
                    mHolder!!.mRbBoy.isChecked = true
                    mHolder!!.mRbGirl.isChecked = false
                }
                Glide.with(mHolder!!.mIvUser)
                    .load(value.avatar)
                    .error(R.drawable.ic_default_user_icon)
                    .transform(CircleTransformation())
                    .into(mHolder!!.mIvUser)
                if (!StringUtils.isEmpty(value.birthday)) {
                    mHolder!!.mCivBirthday.setText(value.birthday)
                }
                // An attendClass of 0 means no grade has been set, so the field and mBean stay
                // empty.
                if (value.attendClass != 0) {
                    mHolder!!.mCivClass.setText(UserInfoManager.getAttendClassName(value.attendClass))
                    mBean = SelectClassDialog.createAttendClassBean(value.attendClass)
                }
                //嗜好
                val interestTagPopListRespDtos = value.interestTagPopListRespDtos
                // Only the first entry is used: its id becomes the view model's pop id and its
                // first three groups fill the three tag views by index.
                if (interestTagPopListRespDtos != null && interestTagPopListRespDtos.size > 0) {
                    LoggerWriter.e("开始填充标签数据 interestTagPopListRespDtos = $interestTagPopListRespDtos")
                    val interestTagPopListRespDtosDTO = interestTagPopListRespDtos[0]
                    mFillDataViewModel?.setPopId(interestTagPopListRespDtosDTO.idX.toInt())
                    val olParentInterestTagPopGroupSaveDtos =
                        interestTagPopListRespDtosDTO.olParentInterestTagPopGroupSaveDtos
                    // With fewer than three groups the index access throws and is caught; groups
                    // already filled stay visible, and the remaining views keep whatever
                    // visibility the layout gave them.
                    try {
                        mHolder!!.flowLayoutGroup1.visibility = View.VISIBLE
                        mHolder!!.flowLayoutGroup1.setTags(interestTagPopListRespDtosDTO.olParentInterestTagPopGroupSaveDtos[0])
                        mHolder!!.flowLayoutGroup2.setTags(interestTagPopListRespDtosDTO.olParentInterestTagPopGroupSaveDtos[1])
                        mHolder!!.flowLayoutGroup2.visibility = View.VISIBLE
                        mHolder!!.flowLayoutGroup3.setTags(interestTagPopListRespDtosDTO.olParentInterestTagPopGroupSaveDtos[2])
                        mHolder!!.flowLayoutGroup3.visibility = View.VISIBLE
                    } catch (e: Exception) {
                        LoggerWriter.e("interestTagPopListRespDtos error e = $e")
                        e.printStackTrace()
                    }
                } else {
                    //隐藏分割线
                    mHolder?.interestsDivider?.visibility = View.GONE
                }
            } else {
                // A user without a name gets only the default icon, and no other field is
                // pre-filled.
                Glide.with(mHolder!!.mIvUser)
                    .load(R.drawable.ic_default_user_icon)
                    .transform(CircleTransformation())
                    .into(mHolder!!.mIvUser)
            }
            val loginInfo = LoginInfoManager.getLoginInfo()
            // Assumes login info is present whenever the login service reports a login.
            mIsNewUser = loginInfo!!.data.is_new_user
            mHolder!!.mCivName.editText.setMaxLines(1)
        } else {
            Glide.with(mHolder!!.mIvUser)
                .load(R.drawable.ic_default_user_icon)
                .transform(CircleTransformation())
                .into(mHolder!!.mIvUser)
        }
        // Brings the OK button's background in line with whatever was pre-filled.
        mHolder!!.checkBtnEnable()
    }

    override fun initData() {
        val provider = BaseViewModelProvider(this)
        // Only a true result is acted on: it navigates like skip, reports the event, and finishes
        // with RESULT_OK; a false result leaves the form open as it is.
        mFillDataViewModel!!.fillDataLive().observe(this) { isSuccess: Boolean? ->
            if (isSuccess!!) {
                if (MemoryFieldHolder.isH5()) {
                    val message = H5Message.create()
                    message.setAction("login_newUserSuccess")
                    message.setMsgid("8")
                    message.send()
                } else {
                    ActivityUtils.finishAllActivities()
                    KlzzNavigator.getInstance<KlzzNavigator>(this@FillDataActivity).toMain()
                }
                SensorsDataEvent.event(97)
                setResult(RESULT_OK)
                finish()
            }
        }
        mFillDataViewModel?.getTitleConfig()
        mFillDataViewModel?.titleLiveData?.observe(this@FillDataActivity) { result ->
            mTitleView?.text = result
        }
        // The error state is observed with an empty body, so errors cause no visible reaction
        // here.
        mFillDataViewModel?.viewErrorStateLive()?.observe(
            this
        ) { }

        // Fetches the OSS config on the IO scheduler and stores it on the UI thread; autoDispose
        // ties the request to this activity's lifecycle, and failures are only printed.
        ApiService.getInstance().normalApi()
            .getTencentOss("tencent_oss")
            .subscribeOn(RxSchedulers.getIo())
            .observeOn(RxSchedulers.getUi())
            .`as`(autoDispose())
            .subscribe({ result: HttpResponse<OssConfigBean> ->
                OssConfigManager.getInstance().setOssConfig(result.data)
            }) { throwable: Throwable ->
                throwable.printStackTrace()
            }
    }

    /**
     * Left empty so the system back action does nothing; the screen is left only through the back
     * button, skip, or a successful save.
     */
    override fun onBackPressedSupport() {
        // do nothing
    }
}
