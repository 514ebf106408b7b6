/*
 * Shows one homework's review record, reading a ReviewRecordBean from the fragment arguments that
 * getInstance builds. initData asks HomeworkPracticeViewModel for the photo config and the
 * homework detail, then rebuilds `datas` from the detail's image URLs and passes it to updateUI.
 * updateUI sizes the containers for tablet or phone, updates the ViewPager2 padding and switches
 * the adapter between view and edit mode by homework status. It also shows the teacher's text and
 * voice comment. The voice comment plays through a MediaPlayer created in updateAudioTime, which
 * playAudio needs to be prepared and which stopAudio releases in onDestroy.
 */
package com.fendadex.think.homework

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.bumptech.glide.Glide
import com.fendadex.common.base.CommonActivity
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.adapter.LecternViewPagerAdapter
import com.fendadex.obberen.pad.arouter.RouterService
import com.fendadex.obberen.pad.base.KlzzBaseFragment
import com.fendadex.obberen.pad.bean.ReviewRecordBean
import com.fendadex.obberen.pad.bean.RspAfterClassHomework
import com.fendadex.obberen.pad.bean.StageTakePhotoConfig
import com.fendadex.obberen.pad.bean.ViewType
import com.fendadex.obberen.pad.common.event.SensorsDataEvent
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager
import com.fendadex.obberen.pad.ui.view.AudioPlayIconView
import com.luck.picture.lib.photoview.PhotoView

@Route(path = "/homework/review_fragment")
class HomeworkReviewRecordFragment : KlzzBaseFragment<CommonActivity>(), View.OnClickListener {

    companion object {
        @JvmStatic
        fun getInstance(reviewRecordBean: ReviewRecordBean?): HomeworkReviewRecordFragment {
            val fragment = HomeworkReviewRecordFragment()
            val bundle = Bundle()
            bundle.putParcelable("HomeworkReviewRecordFragment.reviewRecord", reviewRecordBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Image URLs or local paths shown by the pager; the same list object is handed to the adapter
     * and later to setData, and it is refilled by the detail observer, appended to by
     * onFragmentResult and shrunk by delPic.
     */
    private var datas: MutableList<String>? = ArrayList()
    private var mBg: ImageView? = null
    private var mTvTitle: TextView? = null
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * False from the moment a new player is created until its prepared listener fires; playAudio
     * refuses to start while it is false.
     */
    private var isAudioPrepare = false
    private var mAudioPlayIv: AudioPlayIconView? = null
    private var mLayaContent: ConstraintLayout? = null
    private var mCommentTips: ImageView? = null
    private var mAudioLl: View? = null
    private var mContentContaner: CardView? = null
    private var mAudioTimeTv: TextView? = null
    private var mCommentTextTv: TextView? = null
    private var mAudioUnreadTv: ImageView? = null
    /**
     * Starts at 3 and is replaced by the config's totalLimit, falling back to 3 when the config is
     * null.
     */
    private var maxTakePhotoCount = 3
    private var mCurrentHomeworkDetail: RspAfterClassHomework? = null
    private var commentView: View? = null
    private var mEmptyContent: ConstraintLayout? = null
    private var ivPreview: PhotoView? = null
    private var ibExitFullscreen: ImageButton? = null
    private var cdWorks: CardView? = null
    private var viewPager: ViewPager2? = null
    /**
     * When true, the next fragment result clears `datas` before the new path is appended, so the
     * list is replaced rather than extended.
     */
    private var isReUpload = false
    private var mAudioPlayLl: View? = null
    private var mAudioPlaying = false

    private var lecternViewPagerAdapter: LecternViewPagerAdapter? = null
    private var clReviewRecord: ConstraintLayout? = null
    private var btnBack: Button? = null

    private var reviewRecordBean: ReviewRecordBean? = null

    private var PIC_MODE = 1

    private var mStageTakePhotoConfig: StageTakePhotoConfig? = null

    /**
     * Replaced in initData before the adapter is built, so the adapter never sees this default.
     */
    private var VIEW_TYPE: ViewType = ViewType.EDIT_HOMEWORK

    override fun getLayoutId(): Int {
        // The tablet check picks the layout here and also picks every ratio and margin value
        // below.
        return if (AndroidUtils.checkIsTable()) {
            R.layout.activity_home_work_review_record
        } else {
            R.layout.activity_home_work_review_record_phone
        }
    }

    /**
     * Returns true unconditionally, so every isComment() branch below takes its comment-layout
     * value.
     */
    private fun isComment(): Boolean = true

    private val mViewModel: HomeworkPracticeViewModel by lazy {
        getViewModel(HomeworkPracticeViewModel::class.java)
    }

    override fun initData() {
        // Without arguments the fragment pops itself and starts no loading or observers.
        if (arguments == null) {
            pop()
            return
        }

        reviewRecordBean = arguments?.getParcelable("HomeworkReviewRecordFragment.reviewRecord")
        VIEW_TYPE = reviewRecordBean?.viewType ?: ViewType.VIEW_HOMEWORK
        mTvTitle?.text = reviewRecordBean?.chapterName

        // Built before the observers are registered, so updateUI always finds an adapter when the
        // detail arrives.
        setupViewPagerAdapter()

        with(mViewModel) {
            getStageTakePhotoConfigData()
            // Only the photo limit is taken from the config here; updateUI reads whatever value is
            // current when the detail arrives.
            takePhotoConfig.observe(this@HomeworkReviewRecordFragment) {
                mStageTakePhotoConfig = it
                maxTakePhotoCount = it?.totalLimit ?: 3
            }

            getCommentDetail(reviewRecordBean?.homeworkId)
            liveDataClassHomework.observe(this@HomeworkReviewRecordFragment) {
                mCurrentHomeworkDetail = it
                datas?.clear()
                // mapNotNull drops entries whose resourceUrl is null, so three entries with one
                // null URL give two pages.
                mCurrentHomeworkDetail?.homeworkImgUrls?.let { list ->
                    datas?.addAll(list.mapNotNull { item -> item.resourceUrl })
                }

                // `datas` is never reassigned, so the non-null assertion holds here and in the
                // other updateUI calls.
                updateUI(datas!!.size, maxTakePhotoCount, datas)

                mBg?.let {
                    Glide.with(this@HomeworkReviewRecordFragment)
                        .load(mCurrentHomeworkDetail?.toCommitImgUrl)
                        .into(it)
                }
            }
            // A true result reloads the homework through getAfterClassHomework, false shows a
            // toast, and the loading dialog is dismissed in both cases; a null value is ignored.
            liveDataUploadHomework.observe(this@HomeworkReviewRecordFragment) { success ->
                success?.let {
                    if (it) {
                        mViewModel.getAfterClassHomework(reviewRecordBean?.homeworkId)
                    } else {
                        ToastUtils.showShort("上传失败")
                    }
                    dismissLeeDiLoadingDialog()
                }
            }
        }

        // The event id is followed by alternating property names and values.
        SensorsDataEvent.event(
            104,
            "module_name", "课后作业",
            "\$element_name", "批改历史",
            "liveid", reviewRecordBean?.liveId,
            "courseName", reviewRecordBean?.chapterName
        )
    }

    /**
     * Example: on a tablet with a comment the ratio is always "1.6:1"; on a phone with a comment
     * one image gives "1.5:1" and three give "1.7:1".
     */
    private fun getDimensionRatio(resSize: Int, ifComment: Boolean): String {
        return if (AndroidUtils.checkIsTable()) {
            return if (ifComment) {
                "1.6:1"
            } else {
                if (resSize == 1) "1.6:1" else "1.9:1"
            }
        } else {
            return if (ifComment) {
                if (resSize == 1) "1.5:1" else "1.7:1"
            } else {
                if (resSize == 1) "1.4:1" else "2.1:1"
            }
        }
    }

    /**
     * Caches the view references and wires the click handlers; the preview image and the exit
     * button both go to onClick, which closes the preview.
     */
    override fun initView() {
        requireView().apply {
            mLayaContent = findViewById(R.id.cl_little_laya_content)
            mEmptyContent = findViewById(R.id.cl_empty_content)
            mContentContaner = findViewById(R.id.cv_little_laya_content)
            mBg = findViewById(R.id.iv_little_laya_content)
            mCommentTips = findViewById(R.id.iv_teacher_comment_ing)

            findViewById<View>(R.id.iv_back_homework).setOnClickListener(this@HomeworkReviewRecordFragment)
            ivPreview = findViewById(R.id.iv_preview)
            ibExitFullscreen = findViewById(R.id.ib_exit_fullscreen)

            ivPreview?.setOnClickListener(this@HomeworkReviewRecordFragment)
            ibExitFullscreen?.setOnClickListener(this@HomeworkReviewRecordFragment)

            cdWorks = findViewById(R.id.cd_works)
            viewPager = findViewById(R.id.vp_works)
            mTvTitle = findViewById(R.id.tv_name_homework)
            commentView = findViewById(R.id.comment_view)
            mCommentTextTv = findViewById(R.id.tv_comment_text)
            mAudioLl = findViewById(R.id.ll_little_teacher_audio)
            mAudioPlayLl = findViewById<View>(R.id.ll_little_teacher_audio_play)
            // Tapping the audio row goes straight to playAudio, which checks whether the player is
            // prepared.
            mAudioPlayLl?.setOnClickListener {
                playAudio()
            }

            mAudioPlayIv = findViewById(R.id.iv_little_teacher_audio_play)
            mAudioTimeTv = findViewById(R.id.tv_little_audio_time)
            mAudioUnreadTv = findViewById(R.id.tv_little_audio_unread)

            clReviewRecord = findViewById(R.id.cl_review_record)
            btnBack = findViewById(R.id.btn_back)
            btnBack?.setOnClickListener(this@HomeworkReviewRecordFragment)
        }
    }

    /**
     * 处理图片删除后的 UI 显示逻辑
     */
    private fun delPic(pos: Int) {
        // The entry is read before removal so that the file at that path can be deleted; pos must
        // be a valid index or get throws.
        val path = datas?.get(pos)
        datas?.removeAt(pos)
        if (path != null) {
            FileUtils.delete(path)
        }
        updateUI(datas!!.size, maxTakePhotoCount, datas)
    }

    /**
     * 点击图片预览
     */
    private fun setPreviewImage(imagePath: String?) {
        imagePath?.let {
            // Requires initView to have run, because ivPreview is asserted non-null.
            Glide.with(this).load(it).into(ivPreview!!)
        }
    }

    /**
     * 构建作业adapter
     */
    private fun setupViewPagerAdapter() {
        // The first callback opens the full-screen preview with the tapped page's image; the
        // second removes that page through delPic.
        lecternViewPagerAdapter = LecternViewPagerAdapter(context, VIEW_TYPE, datas, { pos ->
            showPreview(true)
            setPreviewImage(datas?.get(pos))
        }, { pos ->
            delPic(pos)
        })

        setupViewPager(lecternViewPagerAdapter as RecyclerView.Adapter<*>)
    }

    private fun setViewPagerTransformer() {
        // The page margin is 8dp on tablets and 5dp on phones.
        val pagerMargin = SizeUtils.dp2px(if (AndroidUtils.checkIsTable()) 8f else 5f)
        viewPager?.setPageTransformer(MarginPageTransformer(pagerMargin))
    }

    private fun setupViewPager(adapter: RecyclerView.Adapter<*>) {
        viewPager?.adapter = adapter
        viewPager?.offscreenPageLimit = 1
        // Padding is recomputed on every page change so that the visible gap moves to the side
        // where a neighbouring page exists.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateRecyclerViewPadding(datas?.size ?: 0, position)
            }
        })
        // Initial padding assumes page 0 before any selection callback has fired.
        updateRecyclerViewPadding(datas?.size ?: 0, 0)
        setViewPagerTransformer()
    }

    /**
     * The padding is a third of the inner RecyclerView's measured height. Example: 3 pages and a
     * measured height of 900 give 300; page 0 gets right padding 300, page 2 (the last) gets left
     * padding 300. Before measurement the height is 0, so the padding is 0.
     */
    private fun updateRecyclerViewPadding(resSize: Int, currentPosition: Int) {
        (viewPager?.getChildAt(0) as? RecyclerView)?.let { view ->
            val pagerWidth = view.measuredHeight
            // 左右边缘控件边距
            val padding = if (isComment()) pagerWidth / 3 else pagerWidth / 3 * 2
            val last = currentPosition == (resSize - 1)
            val leftPadding = if (resSize > 1 && last) padding else 0
            val rightPadding = if (resSize > 1 && !last) padding else 0
            // 单张左右padding都为0；多张时最后一页只有左边padding，其余页只有右边padding
            view.setPadding(leftPadding, 0, rightPadding, 0)
            // With more than one page clipping is turned off so that the neighbour is drawn into
            // the padding.
            view.clipToPadding = resSize <= 1
        }
    }

    /**
     * 更新老师批阅的上下容器的宽高
     */
    private fun updateContentContainerLayoutParams(resSize: Int) {
        // 设置提交的图片宽高比
        val layoutParams = (mContentContaner
            ?.layoutParams as? ConstraintLayout.LayoutParams)
            ?: return

        // With isComment() true this is "1.4:1" on tablets and "1.7:1" on phones, whatever the
        // image count.
        layoutParams.dimensionRatio =
            if (AndroidUtils.checkIsTable()) {
                if (isComment()) {
                    "1.4:1"
                } else {
                    "1.9:1"
                }
            } else {
                if (isComment()) {
                    "1.7:1"
                } else {
                    "2:1"
                }
            }

        // In comment mode the end margin is 0; otherwise it mirrors the start margin.
        layoutParams.marginEnd = if (isComment()) 0 else layoutParams.marginStart
        mContentContaner?.layoutParams = layoutParams
    }

    /**
     * 取消批改提示动画并隐藏提示
     */
    @SuppressLint("SetTextI18n")
    private fun updateResetButtonText(resSize: Int, maxTakePhotoCount: Int, status: Int?) {
        // Cancels any running tips animation before the tips image is hidden.
        commentTipsAnimator?.cancel()
        mCommentTips?.visibility = View.GONE

    }

    private var commentTipsAnimator: AnimatorSet? = null

    /**
     * 更新批改显示.
     *
     * 文本评论和语音评论都不存在时不显示批改；语音评论存在时显示语音布局，
     * VoiceCommentViewState 为0时显示未读状态，否则隐藏未读标记。
     */
    private fun updateStatusLayout() {
        // 有批改，显示批改布局
        if (TextUtils.isEmpty(
                mCurrentHomeworkDetail?.textComment
            ) && TextUtils.isEmpty(
                mCurrentHomeworkDetail?.voiceComment
            )
        ) {
            return
        }
        commentView?.visibility = View.VISIBLE
        mCommentTextTv?.text = mCurrentHomeworkDetail?.textComment
        if (!TextUtils.isEmpty(mCurrentHomeworkDetail?.voiceComment)) {
            // Preparing the voice comment creates a new MediaPlayer, so each call to this method
            // replaces the previous player.
            mCurrentHomeworkDetail?.voiceComment?.let {
                // 辅导老师语音注释
                updateAudioTime(it)
            }
            // A view state of 0 gives the unread marker its background; any other value hides the
            // marker.
            if (mCurrentHomeworkDetail?.voiceCommentViewState == 0) {
                mAudioUnreadTv?.setBackgroundResource(R.drawable.bg_circle_64a9a9)
            } else {
                mAudioUnreadTv?.visibility = View.GONE
            }
            mAudioLl?.visibility = View.VISIBLE
        } else {
            mAudioLl?.visibility = View.GONE
        }
    }

    /**
     * 更新作业容器的宽高
     */
    private fun updateWorkLayoutParams(resSize: Int) {
        // 设置提交的图片宽高比
        val layoutParams = (cdWorks?.layoutParams as? ConstraintLayout.LayoutParams) ?: return

        layoutParams.dimensionRatio =
            getDimensionRatio(resSize, isComment())

        cdWorks?.layoutParams = layoutParams
    }

    /**
     * Every call shown passes the size of `datas` as resSize.
     */
    fun updateUI(resSize: Int, maxTakePhotoCount: Int, datas: List<String>?) {
        mContentContaner?.visibility = View.VISIBLE
        mLayaContent?.visibility = View.VISIBLE
        cdWorks?.visibility = View.VISIBLE

        updateContentContainerLayoutParams(resSize)
        updateWorkLayoutParams(resSize)
        updateRecyclerViewPadding(resSize, viewPager?.currentItem ?: 0)
        setViewPagerTransformer()
        updateResetButtonText(resSize, maxTakePhotoCount, mCurrentHomeworkDetail?.homeworkStatus)

        // Posted so that the mode switch and data reset run after the pending layout pass.
        // Statuses other than 40, 41, 30 and 0 leave the adapter type as it was.
        cdWorks?.post {
            // 按作业状态切换适配器的查看/编辑模式
            when (mCurrentHomeworkDetail?.homeworkStatus) {
                // Only status 40 refreshes the comment layout again from inside the posted block.
                40 -> {
                    lecternViewPagerAdapter?.type = ViewType.VIEW_HOMEWORK
                    updateStatusLayout()
                }
                41 -> {
                    lecternViewPagerAdapter?.type = ViewType.VIEW_HOMEWORK
                }
                30 -> {
                    lecternViewPagerAdapter?.type = ViewType.VIEW_HOMEWORK
                }
                0 -> {
                    lecternViewPagerAdapter?.type = ViewType.EDIT_HOMEWORK
                }
            }
            lecternViewPagerAdapter?.setData(datas)
            lecternViewPagerAdapter?.notifyDataSetChanged()
        }

        // Runs synchronously, before the posted block above.
        showDefaultViewUI()
    }

    private fun showDefaultViewUI() {
        // Hidden on every updateUI, including right after the detail observer loads an image into
        // it.
        mBg?.visibility = View.GONE

        updateStatusLayout()
    }


    private fun showPreview(show: Boolean) {
        ivPreview?.visibility = if (show) View.VISIBLE else View.GONE
        ibExitFullscreen?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Each call releases the previous player before creating a new one. The duration is shown in
     * whole seconds, so 65400 ms becomes "65″". If setDataSource throws, the exception is only
     * logged and isAudioPrepare stays false.
     */
    private fun updateAudioTime(voiceCommentUrl: String) {
        try {
            isAudioPrepare = false
            mMediaPlayer?.release()
            mMediaPlayer = MediaPlayer()
            mMediaPlayer?.reset()
            mMediaPlayer!!.setDataSource(voiceCommentUrl)
            mMediaPlayer!!.prepareAsync() //准备
            mMediaPlayer!!.setOnPreparedListener { mediaPlayer ->
                isAudioPrepare = true
                ViewUtils.runOnUiThread {
                    mAudioTimeTv!!.text = "${mediaPlayer.duration / 1000}″"
                }
            }
            // On completion the icon animation stops and the playing flag is cleared.
            mMediaPlayer!!.setOnCompletionListener { mAudioPlayIv!!.pause();mAudioPlaying = false }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playAudio() {
        // After stopAudio has cleared the player this guard shows a toast instead of playing.
        if (mMediaPlayer == null || !isAudioPrepare) {
            ToastUtils.showShort("音频还没准备好哦！")
            return
        }
        // The comment is reported as read before playback, even if starting the player then fails.
        mViewModel.readCommentVideo(mCurrentHomeworkDetail?.homeworkId)
        try {
            pauseAudio()
            mAudioPlayIv?.start()
            // Seeking to 1 ms on every tap restarts the voice comment near its beginning instead
            // of resuming it.
            mMediaPlayer?.seekTo(1) //单位毫秒，从哪开始播放
            mMediaPlayer?.start()  //播放
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mAudioUnreadTv?.visibility = View.GONE
    }

    /**
     * Called from onDestroy.
     */
    private fun stopAudio() {
        try {
            // The player is only stopped while it is playing, but always released. Once released it
            // cannot be reused, so the reference is cleared.
            if (mMediaPlayer?.isPlaying == true) {
                mMediaPlayer?.stop()
            }
            //释放资源，mp不能再使用了
            mMediaPlayer?.release()
            mMediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun pauseAudio() {
        // The icon is paused only when the player was actually playing.
        if (mMediaPlayer?.isPlaying == true) {
            mMediaPlayer?.pause()
            mAudioPlayIv?.pause()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_preview, R.id.ib_exit_fullscreen -> {
                showPreview(false)
            }
            R.id.iv_back_homework -> {
                finish()
            }
            R.id.btn_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Clears the upload manager and asks the app service found through ARouter to refresh,
        // then releases the audio player before the base class is destroyed.
        PhotoUploadManager.getInstance().clear()
        (ARouter.getInstance()
            .build("/app/mainImpl")
            .navigation() as RouterService.IApp)
            .callH5Refresh()
        stopAudio()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The bundle must carry a "path" string; a missing value fails the non-null assertion. Each
     * result appends one page and refreshes the whole UI.
     */
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        LoggerWriter.i("onFragmentResult: requestCode = $requestCode, resultCode = $resultCode")
        if (isReUpload) {
            datas?.clear()
            isReUpload = false
        }
        data?.let {
            val path = it.getString("path")
            LoggerWriter.i("onFragmentResult: path = $path")
            datas?.add(path!!)
            updateUI(datas!!.size, maxTakePhotoCount, datas)
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
