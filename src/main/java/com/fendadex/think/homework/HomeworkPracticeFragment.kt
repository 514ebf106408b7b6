/*
 * Runs a homework screen where photos are taken with the camera or picked from the gallery, shown
 * in a paged ViewPager2, submitted, and then reviewed with text and voice comments. initData reads
 * the PicHomeworkBean from the arguments and, based on its viewType, wires either the editable
 * flow (EDIT_HOMEWORK) or the read-only flow (VIEW_HOMEWORK) of the view model. Both flows fill
 * the shared datas list through LiveData observers. Every change to datas (record loads, gallery
 * copies, camera results in onFragmentResult, deletions in delPic) ends in updateUI or
 * updateViewUI. These resize the cards and pager, set the buttons by homeworkStatus and hand the
 * list to LecternViewPagerAdapter on a later UI message. Submitting uploads datas, and the
 * returned file ids are committed with the stored version; a successful upload result reloads the
 * record.
 */
package com.fendadex.think.homework

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.net.Uri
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
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.bumptech.glide.Glide
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.i61.base.pictureselector.GlideEngine
import com.i61.module.log.LogUtil
import com.fendadex.common.base.CommonActivity
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.think.homework.view.ReviewRejectedDialog
import com.fendadex.obberen.pad.adapter.LecternViewPagerAdapter
import com.fendadex.obberen.pad.arouter.RouterService
import com.fendadex.obberen.pad.base.KlzzBaseFragment
import com.fendadex.obberen.pad.bean.PicHomeworkBean
import com.fendadex.obberen.pad.bean.ReviewRecordBean
import com.fendadex.obberen.pad.bean.RspAfterClassHomework
import com.fendadex.obberen.pad.bean.RspInClassHomework
import com.fendadex.obberen.pad.bean.StageTakePhotoConfig
import com.fendadex.obberen.pad.bean.ViewType
import com.fendadex.obberen.pad.bean.request.ReqCommitHomework
import com.fendadex.obberen.pad.common.KlzzNavigator
import com.fendadex.obberen.pad.common.event.SensorsDataEvent
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent
import com.fendadex.obberen.pad.http.upload.PhotoUploadManager
import com.fendadex.obberen.pad.ui.OnMultiClickListener
import com.fendadex.obberen.pad.ui.view.AudioPlayIconView
import com.fendadex.obberen.pad.utils.KlzzFileUtils
import com.fendadex.obberen.pad.utils.PopWindowUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.photoview.PhotoView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Registered with ARouter under this path; getInstance supplies the request bean through the
 * arguments bundle.
 */
@Route(path = "/homework/practice_fragment")
class HomeworkPracticeFragment : KlzzBaseFragment<CommonActivity>(), View.OnClickListener {

  private val TAG: String = "HomeworkPracticeFragment"

  /**
   * Set by goTakePics from its needClear flag after the camera permission is granted;
   * onFragmentResult reads it to clear datas before adding the returned photo, then resets it.
   */
  private var isReUpload: Boolean=false

  companion object {

    @JvmStatic
    fun getInstance(details: PicHomeworkBean?): HomeworkPracticeFragment {
      val practiceFragment = HomeworkPracticeFragment()
      val bundle = Bundle()
      bundle.putParcelable("HomeworkPracticeFragment.details", details)
      practiceFragment.arguments = bundle
      return practiceFragment
    }
  }

  /**
   * Paths or URLs of the photos on screen; given to the adapter at construction and again through
   * setData, uploaded by the submit button, and mutated by every load, pick, camera result and
   * deletion.
   */
  private var datas: MutableList<String>? = ArrayList()
  /**
   * Limit on photos; replaced by the config's totalLimit whenever takePhotoConfig emits a non-null
   * value, otherwise 3.
   */
  private var maxTakePhotoCount: Int = 3
  /**
   * 2 means camera, any other value gallery (see getPics); set by the two start buttons and the
   * SubmitTypeDialog choice, and also picks the label of the add-more button.
   */
  private var PIC_MODE = 1
  /**
   * Chosen once in initData from the request bean; decides which view-model calls and observers
   * are wired.
   */
  private var VIEW_TYPE: ViewType = ViewType.EDIT_HOMEWORK
  private var mStageTakePhotoConfig: StageTakePhotoConfig? = null
  private var mBtnSelectPic: Button? = null
  private var mBtnTakePic: Button? = null
  private var mBg: ImageView? = null
  private var mContentContaner: CardView? = null
  private var mEmptyContent: ConstraintLayout? = null
  private var mLayaContent: ConstraintLayout? = null
  private var ivPreview: PhotoView? = null
  private var ibExitFullscreen: ImageButton? = null
  private var cdWorks: CardView? = null
  private var viewPager: ViewPager2? = null
  private var mTvTitle: TextView? = null
  /**
   * Last record loaded in the edit flow; its homeworkStatus drives the buttons, adapter mode and
   * layout ratios, and the re-upload dialog sets that status to 0 locally.
   */
  private var mCurrentHomeworkDetail: RspAfterClassHomework? = null
  private var lecternViewPagerAdapter: LecternViewPagerAdapter? = null
  private var mBtnSubmit: Button? = null
  private var mBtnReSubmit: Button? = null
  private var mBtnSelectMore: Button? = null
  private var btnReviewRecord: Button? = null
  private var commentView: View? = null
  private var mCommentTextTv: TextView? = null
  private var mCommentTips: ImageView? = null
  /**
   * Kept so the next button refresh can cancel a tip animation still running.
   */
  private var commentTipsAnimator: AnimatorSet? = null
  private var mAudioLl: View? = null
  private var mAudioPlayLl: View? = null
  private var mAudioPlayIv: AudioPlayIconView? = null
  private var mAudioTimeTv: TextView? = null
  private var mAudioUnreadTv: ImageView? = null
  /**
   * False until the current MediaPlayer reports prepared; playAudio refuses to play while false.
   */
  private var isAudioPrepare = false
  private var mMediaPlayer: MediaPlayer? = null
  private var clReviewRecord: ConstraintLayout? = null
  /**
   * Copied from each loaded record and sent back with the commit request.
   */
  private var version: Int?=0
  /**
   * Last beatBack value given to updateUI; isComment reads it, so the layout ratios follow it.
   */
  private var isCurBeatBack = false

  private var isAudioPlaying = false
  /**
   * Request bean from the arguments; its liveId and chapterName feed every load, commit and
   * analytics call.
   */
  private var mHomeworkRequestData: PicHomeworkBean? = null

  private val mViewModel by lazy { getViewModel(HomeworkPracticeViewModel::class.java) }

  /**
   * Hides the tip and all six action buttons, then shows the set chosen by status. For 0 or 41
   * with beatBack it shows take and select photo. For 0 or 41 without beatBack it shows add-more,
   * labelled resSize/maxTakePhotoCount, and submit. For 30 it shows re-upload, animates the tip
   * and logs an event. For 40 and 50 it shows only the review-record button, and only when
   * commentList has entries. Any other status leaves everything hidden.
   */
  @SuppressLint("SetTextI18n")
  private fun updateResetButtonText(resSize: Int, maxTakePhotoCount: Int, status: Int?, beatBack: Boolean) {
    //取消之前的动画
    commentTipsAnimator?.cancel()
    mCommentTips?.visibility = View.GONE
    // Everything is reset first, so no button from an earlier status stays visible after a status
    // change.
    val list = listOf<View?>(mBtnTakePic, mBtnSelectPic, mBtnReSubmit, mBtnSelectMore, mBtnSubmit,btnReviewRecord)
    list.forEach {
      it?.visibility=View.GONE
    }
    when (status) {
      0, 41 -> {
        if (beatBack) {
          //打回重拍 重新拍照 重新上传
          mBtnTakePic?.visibility = View.VISIBLE
          mBtnSelectPic?.visibility = View.VISIBLE
        } else {
          //打回重选 继续添加 提交作业
          mBtnSelectMore?.let { button ->
            button.visibility = View.VISIBLE
            // For example, with 2 photos and a limit of 3 the label ends in (2/3).
            if (PIC_MODE == 2) {
              button.text = "再拍一张（$resSize/$maxTakePhotoCount）"
            } else {
              button.text = "再选一张（$resSize/$maxTakePhotoCount）"
            }
          }
          mBtnSubmit?.visibility = View.VISIBLE
        }
      }
      30 -> {
        mBtnReSubmit?.visibility = View.VISIBLE
        mCommentTips?.let {
          it.visibility = View.VISIBLE
          val animator = createCommentTipsAnimation(it)
          animator.start()
          commentTipsAnimator = animator
        }
        if (!mCurrentHomeworkDetail?.commentList.isNullOrEmpty()) {
          btnReviewRecord?.visibility=View.VISIBLE
        }
        // Sent on every updateUI call while status is 30, not only on the first display.
        SensorsDataEvent.event(
          104,
          "module_name",
          "课后作业",
          "\$element_name",
          "课后作业-已提交",
          "liveid",
          mHomeworkRequestData?.liveId,
          "courseName",
          mHomeworkRequestData?.chapterName
        )
      }
      40, 50 -> {
        if(!mCurrentHomeworkDetail?.commentList.isNullOrEmpty()){
          btnReviewRecord?.visibility=View.VISIBLE
        }
      }
    }
  }

  /**
   * Builds, without starting, a 500 ms set that slides the view 10 px down to its resting place
   * while fading it in; the caller starts it and stores it for later cancellation.
   */
  private fun createCommentTipsAnimation(target: View): AnimatorSet {
    val translationY = ObjectAnimator.ofFloat(target, "translationY", -10f, 0f)
    translationY.repeatCount = 0

    val fadeIn = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f)
    fadeIn.repeatCount = 0

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(translationY, fadeIn)
    animatorSet.duration = 500 // 动画持续 0.5秒

    return animatorSet
  }

  /**
   * Central refresh after datas changes. It shows the content card and records beatBack before the
   * layout helpers, because they call isComment. It then recomputes card ratios, pager padding and
   * buttons. An empty list switches to the default edit screen. beatBack or status 50 also fills
   * the comment panel.
   */
  fun updateUI(
    resSize: Int,
    maxTakePhotoCount: Int,
    datas: List<String>?,
    beatBack: Boolean
  ) {

    mContentContaner?.visibility = View.VISIBLE
    mLayaContent?.visibility = View.VISIBLE
    cdWorks?.visibility = View.VISIBLE
    // Only this case hides the comment panel; showing it is left to updateStatusLayout.
    if (mCurrentHomeworkDetail?.homeworkStatus == 41 && !beatBack) {
      commentView?.visibility = View.GONE
    }
    this.isCurBeatBack = beatBack
    updateContentContainerLayoutParams(resSize)
    updateWorkLayoutParams(resSize)
    updateRecyclerViewPadding(resSize, viewPager?.currentItem ?: 0)
    setViewPagerTransformer()
    updateResetButtonText(resSize, maxTakePhotoCount, mCurrentHomeworkDetail?.homeworkStatus, beatBack)
    // Deferred to a later UI-thread message after the layout changes above are requested. Statuses
    // other than 0, 30, 40, 41 and 50 keep the adapter's current type, but still pass it the new
    // list.
    cdWorks?.post {
      when (mCurrentHomeworkDetail?.homeworkStatus) {
        0 -> {
          lecternViewPagerAdapter?.setType(ViewType.EDIT_HOMEWORK)
        }
        30 -> {
          lecternViewPagerAdapter?.setType(ViewType.VIEW_HOMEWORK)
        }
        40 -> {
          lecternViewPagerAdapter?.setType(ViewType.VIEW_HOMEWORK)
          updateStatusLayout()
        }
        41-> {
          if(beatBack){
            lecternViewPagerAdapter?.setType(ViewType.VIEW_HOMEWORK)
          }else{
            lecternViewPagerAdapter?.setType(ViewType.EDIT_HOMEWORK)
          }
        }
        50 -> {
          lecternViewPagerAdapter?.setType(ViewType.VIEW_HOMEWORK)
          updateStatusLayout()
        }
      }
      lecternViewPagerAdapter?.setData(datas)
      lecternViewPagerAdapter?.notifyDataSetChanged()
    }
    // With no photos showDefaultEditUI hides cdWorks again, right after it was made visible above.
    if (resSize == 0) {
      showDefaultEditUI()
    } else {
      mBg?.visibility = View.GONE
    }
    if (beatBack || mCurrentHomeworkDetail?.homeworkStatus == 50) {
      //展示语音评语和文字评语
      updateStatusLayout()
    }
  }

  /**
   * Does nothing when cdWorks is null or not laid out by a ConstraintLayout.
   */
  private fun updateWorkLayoutParams(resSize: Int) {
    val layoutParams = cdWorks?.layoutParams as? ConstraintLayout.LayoutParams ?: return

    val ratio = getDimensionRatio(resSize, isComment())
    layoutParams.dimensionRatio = ratio
    cdWorks?.layoutParams = layoutParams
  }

  /**
   * Width:height of the work card. On tablets it is 1.6:1 with comments or a single photo, else
   * 1.9:1. On phones it is 1.5:1 for comments with one photo, 1.7:1 for comments, 1.4:1 for one
   * photo, else 2.1:1. For example, a phone showing three photos without comments gets 2.1:1.
   */
  private fun getDimensionRatio(resSize: Int, isComment: Boolean): String {
    val isTablet = AndroidUtils.checkIsTable()

    return when {
      isTablet -> {
        // Tablet ratios
        if (isComment||resSize==1) "1.6:1" else "1.9:1"
      }
      else -> {
        // Phone ratios
        when {
          isComment&&resSize==1 -> "1.5:1"
          isComment -> "1.7:1"
          resSize==1->"1.4:1"
          else -> "2.1:1"
        }

      }
    }
  }

  /**
   * The ratio depends only on device type and isComment, and resSize is not read. With comments
   * the end margin is set to 0; otherwise it is set equal to the start margin.
   */
  private fun updateContentContainerLayoutParams(resSize: Int) {
    val layoutParams = mContentContaner?.layoutParams as? ConstraintLayout.LayoutParams ?: return
    val ratio = if (AndroidUtils.checkIsTable()) {
      if (isComment()) "1.4:1" else "1.9:1"
    } else {
      if (isComment()) "1.7:1" else "2:1"
    }
    layoutParams.dimensionRatio = ratio
    layoutParams.setMarginEnd(if (isComment()) 0 else layoutParams.marginStart)
    mContentContaner?.layoutParams = layoutParams
  }

  /**
   * Pads the pager's inner RecyclerView and turns off clipping to padding when there is more than
   * one photo, so neighbouring pages draw into the padding. A page that is not last gets right
   * padding, and the last page gets left padding. The amount is a third of the measured height,
   * doubled without comments: a height of 600 gives 200 with comments and 400 without. Before the
   * first measure pass the height is 0, so the padding is 0.
   */
  private fun updateRecyclerViewPadding(resSize: Int, currentItem: Int) {
    // ViewPager2 keeps its pages in a RecyclerView as child 0; if the cast fails nothing changes.
    val recyclerView = viewPager?.getChildAt(0) as? RecyclerView ?: return
    val quarterLongWidth = recyclerView.measuredHeight / 3 * if (isComment()) 1 else 2
    val isLastItem = currentItem == resSize - 1
    recyclerView.setPadding(
      if (resSize>1&&isLastItem) quarterLongWidth else 0,
      0,
      if (resSize>1&&!isLastItem) quarterLongWidth else 0,
      0
    )

    recyclerView.setClipToPadding(resSize<=1)
  }

  /**
   * True for status 40 or 50, or when the last updateUI call had beatBack.
   */
  private fun isComment() = mCurrentHomeworkDetail?.homeworkStatus == 40||isCurBeatBack||mCurrentHomeworkDetail?.homeworkStatus == 50

  /**
   * Read-only counterpart of updateUI: it does not change buttons or the adapter type. An empty
   * list shows the empty layout and hides the content card, and returns before any sizing.
   */
  private fun updateViewUI(resSize: Int, maxTakePhotoCount: Int, datas: List<String>?) {
    mEmptyContent?.visibility = if (resSize == 0) View.VISIBLE else View.GONE
    if (resSize == 0) {
      mContentContaner?.visibility = View.GONE
      return
    } else {
      mContentContaner?.visibility = View.VISIBLE
      mLayaContent?.visibility = View.VISIBLE
      mLayaContent?.setBackgroundResource(0)
      cdWorks?.visibility = View.VISIBLE
      mLayaContent?.setBackground(null)
    }
    updateContentContainerLayoutParams(resSize)
    updateWorkLayoutParams(resSize)
    updateRecyclerViewPadding(resSize, viewPager?.currentItem ?: 0)
    setViewPagerTransformer()
    cdWorks?.post {
      lecternViewPagerAdapter?.setData(datas)
      lecternViewPagerAdapter?.notifyDataSetChanged()
    }
  }

  /**
   * Tablet and phone use different layouts; initView looks up the same ids in either one.
   */
  override fun getLayoutId(): Int {
    return if (AndroidUtils.checkIsTable()) R.layout.activity_home_work_practice else R.layout.activity_home_work_practice_phone
  }

  /**
   * Pops the fragment when there are no arguments. Otherwise it reads the request and builds the
   * adapter before any data arrives. It then requests the photo config and registers observers,
   * with this fragment as owner, for the chosen viewType.
   */
  override fun initData() {
    if (arguments == null) {
      pop()
      return
    }
    mHomeworkRequestData = arguments?.getParcelable("HomeworkPracticeFragment.details")
    VIEW_TYPE = mHomeworkRequestData?.viewType ?: ViewType.VIEW_HOMEWORK
    mTvTitle?.text = mHomeworkRequestData?.chapterName
    setupViewPagerAdapter()
    mViewModel.getStageTakePhotoConfigData()
    // If a record arrives before the config, that updateUI uses the default limit of 3 until the
    // next refresh.
    mViewModel.takePhotoConfig.observe(this) { config: StageTakePhotoConfig? ->
      mStageTakePhotoConfig = config
      maxTakePhotoCount = if (config != null) config.totalLimit else 3
    }
    when (VIEW_TYPE) {
      ViewType.EDIT_HOMEWORK -> {
        mViewModel.getAfterClassHomework(mHomeworkRequestData?.liveId)
        // Each emission replaces datas with the record's non-null resource URLs and redraws.
        // Status 41 is passed as beatBack, so a record loaded in that status shows its comments.
        mViewModel.liveDataClassHomework.observe(this) { homework: RspAfterClassHomework? ->
          mCurrentHomeworkDetail = homework
          mCurrentHomeworkDetail?.let { version = it.version }
          datas?.clear()
          mCurrentHomeworkDetail?.homeworkImgUrls?.mapNotNull { it.resourceUrl }?.let { datas?.addAll(it) }
          updateUI(
            datas!!.size,
            maxTakePhotoCount,
            datas, mCurrentHomeworkDetail?.homeworkStatus == 41
          )
          mBg?.let {
            Glide.with(this)
              .load(mCurrentHomeworkDetail?.toCommitImgUrl)
              .into(it)
          }
          // The rejection dialog is shown whenever the loaded record flags it, and updatePopupNum
          // is then sent with the homework id.
          if (mCurrentHomeworkDetail?.rejectPopup == true) {
            ReviewRejectedDialog(parentFragmentManager).show()
            mViewModel.updatePopupNum(mCurrentHomeworkDetail?.homeworkId)
          }

        }
        // Null emissions are ignored. true reloads the record and false shows a toast; both close
        // the loading dialog opened by the submit button.
        mViewModel.liveDataUploadHomework.observe(this) { isSuccess ->
          if (isSuccess != null) {
            if (isSuccess) {
              mViewModel.getAfterClassHomework(mHomeworkRequestData?.liveId)
            } else {
              ToastUtils.showShort("上传失败")
            }
            dismissLeeDiLoadingDialog()
          }
        }
        mViewModel.liveDataUploadHomeworkFailed.observe(this)  { errorMessage ->
          errorMessage?.let {
            ToastUtils.showLong(it)
            dismissLeeDiLoadingDialog()
          }
        }
        // Each list of file ids is committed with the homework id and version from the last loaded
        // record.
        mViewModel.liveDataUploadHomeworkFileIds.observe(this) {
          val homeworkId: Int? = mCurrentHomeworkDetail?.homeworkId
          val liveId: Int? = mHomeworkRequestData?.liveId
          val request = ReqCommitHomework(it, liveId, homeworkId,version)
          mViewModel.commitHomework(request, "提交课中作业")
        }
      }
      // Shows the empty read-only UI first, then loads the record and calls viewInClassHomework.
      // Each received record's URLs are appended to datas before updateViewUI runs.
      ViewType.VIEW_HOMEWORK -> {
        showDefaultViewUI()
        mViewModel.getInClassHomework(mHomeworkRequestData?.liveId)
        mViewModel.viewInClassHomework(mHomeworkRequestData?.liveId)
        mViewModel.liveDataInClassHomework.observe(this) { homework: RspInClassHomework? ->
          homework?.let { itHomework ->
            itHomework.homeworkImgUrls?.mapNotNull { it.resourceUrl }?.let {
              datas?.addAll(it)
              updateViewUI(datas?.size ?: 0, maxTakePhotoCount, datas)
            }
          }
        }
      }
      else -> {}
    }
  }



  /**
   * Adds a gap between pages of 8 dp on tablets or 5 dp on phones, converted to pixels.
   */
  private fun setViewPagerTransformer() {
    val offScreen = if (AndroidUtils.checkIsTable()) 8f else 5f

    val radius = SizeUtils.dp2px(offScreen)
    viewPager?.setPageTransformer(MarginPageTransformer(radius))
  }

  /**
   * offscreenPageLimit 1 keeps one page built on each side. The page callback reapplies the
   * padding rule whenever the selected page changes, because the rule differs for the last page.
   */
  private fun setupViewPager(adapter: RecyclerView.Adapter<*>) {
    viewPager?.adapter = adapter
    viewPager?.offscreenPageLimit = 1
    viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        updateRecyclerViewPadding(datas?.size ?: 0, position)
      }
    })
    updateRecyclerViewPadding(datas?.size ?: 0, 0)
    setViewPagerTransformer()
  }

  /**
   * The item-click callback bounds-checks the position and then opens the full-screen preview for
   * that entry; the delete callback goes to delPic. The !! below holds because the adapter was
   * assigned just before.
   */
  private fun setupViewPagerAdapter() {
    lecternViewPagerAdapter = LecternViewPagerAdapter(
      context,
      VIEW_TYPE,
      datas,
      { position ->
        val list = this@HomeworkPracticeFragment.datas
        if (list != null && position >= 0 && position < list.size) {
          showPreview(true)
          setPreviewImage(list[position])
        } else {
          LogUtil.w(TAG, "setupViewPagerAdapter: invalid position. position=$position, datas.size=${list?.size ?: 0}")
        }
      },
      { position ->
        delPic(position)
      }
    )
    setupViewPager(lecternViewPagerAdapter!!)
  }

  /**
   * Called before datas shrinks or is cleared, so a running fling is stopped first.
   */
  private fun stopViewPagerScroll() {
    val recyclerView = viewPager?.getChildAt(0) as? RecyclerView ?: return
    recyclerView.stopScroll()
  }

  /**
   * Removes one entry and passes it to FileUtils.delete. If the list becomes empty, the pager
   * returns to page 0 and the adapter is emptied at once. In status 41 an empty list is refilled
   * from the record's URLs and redrawn with beatBack true; otherwise updateUI runs with beatBack
   * false. For example, deleting the only local photo in status 41 brings back the server images.
   */
  private fun delPic(position: Int) {
    val list = datas
    if (list == null || list.isEmpty() || position < 0 || position >= list.size) {
      LogUtil.w(TAG, "delPic: invalid position. position=$position, datas.size=${datas?.size ?: 0}")
      return
    }
    stopViewPagerScroll()
    val delPic = this.datas?.get(position)
    this.datas?.removeAt(position)
    delPic?.apply {
      FileUtils.delete(this)
    }
    if (this.datas?.isEmpty() == true) {
      viewPager?.setCurrentItem(0)
      lecternViewPagerAdapter?.setData(this.datas)
      lecternViewPagerAdapter?.notifyDataSetChanged()
    }
    if (mCurrentHomeworkDetail?.homeworkStatus == 41) {
      //已删除全部图片时，恢复作业原有图片
      if (this.datas?.size == 0) {
        mCurrentHomeworkDetail?.homeworkImgUrls?.mapNotNull { it.resourceUrl }?.let { datas?.addAll(it) }
        updateUI(
          datas!!.size,
          maxTakePhotoCount,
          datas, true
        )
        mBg?.let { img ->
          Glide.with(this)
            .load(mCurrentHomeworkDetail?.toCommitImgUrl)
            .into(img)
        }
        return
      }
    }
    updateUI(
      datas!!.size,
      maxTakePhotoCount,
      datas, false
    )
  }

  /**
   * Binds views by id from whichever layout getLayoutId chose; view!! throws if the root view has
   * not been created yet.
   */
  override fun initView() {
    val rootView = view!!

    mBtnSelectPic = rootView.findViewById(R.id.btn_select_photo)
    mBtnTakePic = rootView.findViewById(R.id.btn_take_photo)
    mLayaContent = rootView.findViewById(R.id.cl_little_laya_content)
    mEmptyContent = rootView.findViewById(R.id.cl_empty_content)
    mContentContaner = rootView.findViewById(R.id.cv_little_laya_content)
    mBg = rootView.findViewById(R.id.iv_little_laya_content)

    mBtnSelectPic?.setOnClickListener(this)
    mBtnTakePic?.setOnClickListener(this)

    mBtnSubmit = rootView.findViewById(R.id.btn_upload)
    mCommentTips = rootView.findViewById(R.id.iv_teacher_comment_ing)
    mBtnReSubmit = rootView.findViewById(R.id.btn_re_upload)
    mBtnSelectMore = rootView.findViewById(R.id.btn_select_more_photo)
    btnReviewRecord = rootView.findViewById(R.id.btn_review_record)
    mBtnReSubmit?.setOnClickListener(this)
    mBtnSelectMore?.setOnClickListener(this)
    btnReviewRecord?.setOnClickListener(this)
    rootView.findViewById<View>(R.id.iv_back_homework).setOnClickListener(this)

    ivPreview = rootView.findViewById(R.id.iv_preview)
    ibExitFullscreen =rootView.findViewById(R.id.ib_exit_fullscreen)
    ivPreview?.setOnClickListener(this)
    ibExitFullscreen?.setOnClickListener(this)
    cdWorks = rootView.findViewById(R.id.cd_works)
    viewPager= rootView.findViewById(R.id.vp_works)
    mTvTitle = rootView.findViewById(R.id.tv_name_homework)
    commentView = rootView.findViewById(R.id.comment_view)
    mCommentTextTv = rootView.findViewById(R.id.tv_comment_text)
    mAudioLl = rootView.findViewById(R.id.ll_little_teacher_audio)
    mAudioPlayLl = rootView.findViewById(R.id.ll_little_teacher_audio_play)
    // The audio row starts voice playback and reports the click to the analytics helper itself.
    mAudioPlayLl?.setOnClickListener { v: View? ->
      playAudio()
      SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    mAudioPlayIv = rootView.findViewById(R.id.iv_little_teacher_audio_play)
    mAudioTimeTv = rootView.findViewById(R.id.tv_little_audio_time)
    mAudioUnreadTv = rootView.findViewById(R.id.tv_little_audio_unread)
    clReviewRecord= rootView.findViewById(R.id.cl_review_record)
    // The loading dialog opened here is closed by the liveDataUploadHomework or
    // liveDataUploadHomeworkFailed observer.
    mBtnSubmit?.setOnClickListener(object : OnMultiClickListener() {
      override fun onMultiClick(view: View) {
        mViewModel.uploadScreenCapture(datas!!, 1)
        showLeeDiLoadingDialog()
        SensorsDataNewEvent.with("student_click")
          .putContent("module_name", "课后作业")
          .putContent("\$element_name", "确认上传")
          .putContent("liveid", mHomeworkRequestData?.liveId)
          .putContent("courseName", mHomeworkRequestData?.chapterName)
          .send()
      }
    })
  }

  /**
   * Replaces any earlier player with a new one for voiceUrl and prepares it asynchronously. The
   * prepared callback marks it ready and shows whole seconds, so 12500 ms shows 12″. Completion
   * resets the icon and the playing flag. Exceptions are printed and leave isAudioPrepare false.
   */
  private fun updateAudioTime(voiceUrl: String) {
    try {
      isAudioPrepare = false
      // The previous player is released first, so each new record does not leave an old player
      // alive.
      mMediaPlayer?.release()
      mMediaPlayer = MediaPlayer()
      mMediaPlayer?.reset()
      //设置播放音频数据源
      mMediaPlayer?.setDataSource(voiceUrl)
      //异步准备音频
      mMediaPlayer?.prepareAsync()
      //音频文件解码准备完毕后的监听事件
      mMediaPlayer?.setOnPreparedListener { mediaPlayer ->
        isAudioPrepare = true
        ViewUtils.runOnUiThread {
          mAudioTimeTv!!.text = "${mediaPlayer.duration / 1000}″"
        }
      }
      mMediaPlayer?.setOnCompletionListener {
        mAudioPlayIv!!.pause()
        isAudioPlaying = false
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Acts only while isComment is true. It shows the comment panel and its text. If there is a
   * voice URL, it prepares the URL and shows the audio row: the unread dot gets its drawable when
   * voiceCommentViewState is 0 and is hidden otherwise. Without a voice URL the audio row is
   * hidden.
   */
  private fun updateStatusLayout() {
    if (isComment()) {
      commentView?.visibility = View.VISIBLE
      mCommentTextTv?.text = mCurrentHomeworkDetail?.textComment
      if (!TextUtils.isEmpty(mCurrentHomeworkDetail?.voiceComment)) {
        mCurrentHomeworkDetail?.voiceComment?.let { updateAudioTime(it) }
        if (mCurrentHomeworkDetail?.voiceCommentViewState == 0) {
          mAudioUnreadTv?.setBackgroundResource(R.drawable.bg_circle_64a9a9)
        } else {
          mAudioUnreadTv?.setVisibility(View.GONE)
        }
        mAudioLl?.visibility = View.VISIBLE
      } else {
        mAudioLl?.visibility = View.GONE
      }
    }
  }

  /**
   * 播放音频
   */
  private fun playAudio() {
    // Playback needs a prepared player; readCommentVideo is sent on every play that passes this
    // check.
    if (mMediaPlayer == null || !isAudioPrepare) {
      ToastUtils.showShort("音频还没准备好哦！")
      return
    }
    mViewModel.readCommentVideo(mCurrentHomeworkDetail?.homeworkId)
    try {
      // Pauses any current playback, then seeks to 1 ms and starts, so every tap plays from the
      // beginning.
      pauseAudio()
      mAudioPlayIv?.start()
      mMediaPlayer?.seekTo(1)
      mMediaPlayer?.start()
    } catch (e: Exception) {
      e.printStackTrace()
    }
    mAudioUnreadTv?.setVisibility(View.GONE)
  }

  /**
   * 暂停语音
   */
  private fun pauseAudio() {
    // Read through the nullable player, so a missing player counts as not playing.
    val isPlaying: Boolean? = mMediaPlayer?.isPlaying
    if (isPlaying == true) {
      mMediaPlayer?.pause()
      mAudioPlayIv?.pause()
    }
  }

  /**
   * Stops the player if it is playing, releases it and clears the reference; exceptions are
   * printed. Called from onDestroy.
   */
  private fun stopAudio() {
    try {
      if (mMediaPlayer?.isPlaying == true)  {
        mMediaPlayer?.stop()
      }
      mMediaPlayer?.release()
      mMediaPlayer = null
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /* 作业操作 */
  /**
   * 显示 作业默认UI
   */
  private fun showDefaultEditUI() {
    cdWorks?.visibility = View.GONE
    mBg?.visibility = View.VISIBLE
    mBtnTakePic?.visibility = View.VISIBLE
    mBtnSelectPic?.visibility = View.VISIBLE
    mBtnSubmit?.setVisibility(View.GONE)
    mBtnSelectMore?.setVisibility(View.GONE)
  }

  /**
   * 显示 查看作业默认UI
   */
  private fun showDefaultViewUI() {
    mBg?.visibility = View.GONE
    mEmptyContent?.visibility = View.VISIBLE
    mBtnTakePic?.visibility = View.GONE
    mBtnSelectPic?.visibility = View.GONE
    mBtnSubmit?.setVisibility(View.GONE)
    mBtnSelectMore?.setVisibility(View.GONE)
    commentView?.visibility = View.GONE
    updateStatusLayout()
  }

  //预览
  private fun showPreview(show: Boolean) {
    // The preview image and its exit button are always shown or hidden together.
    ivPreview?.setVisibility(if (show) View.VISIBLE else View.GONE)
    ibExitFullscreen?.setVisibility(if (show) View.VISIBLE else View.GONE)
  }

  /**
   * Asks for the camera permission. When nothing is denied, it navigates to the capture screen
   * with the photo config and request bean, and the photo returns through onFragmentResult.
   * isReUpload is set only on that path, so a denial leaves it unchanged.
   */
  private fun goTakePics(needClear: Boolean=false) {
    XXPermissions.with(requireContext())
      // 申请单个权限
      .permission(PermissionLists.getCameraPermission())
      .request(object : OnPermissionCallback {
        override fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>) {
          if (deniedList.isEmpty()) {
            KlzzNavigator.getInstance<KlzzNavigator>(this@HomeworkPracticeFragment)
              .toHomeworkPracticeTakePic(
                mStageTakePhotoConfig,
                678,
                mHomeworkRequestData,
              )
            isReUpload = needClear
          } else {
            LogUtil.w(TAG, "用户拒绝开启权限，无法开启录制")
          }
        }
      })
  }

  /**
   * Refuses to add when datas holds exactly maxTakePhotoCount entries, unless needClear is set,
   * because the re-upload paths empty the list. PIC_MODE 2 then goes to the camera, and anything
   * else to the gallery.
   */
  private fun getPics(needClear:Boolean=false) {
    if(datas?.size==maxTakePhotoCount&&!needClear){
      ToastUtils.showShort("不能超过图片数量限制")
      return
    }
    if (PIC_MODE == 2) {
      //相机
      goTakePics(needClear)
    } else {
      //相册
      requestGalleryPermission(needClear)
    }
  }

  /**
   * Clears PhotoUploadManager and asks the app service at the ARouter path to refresh its H5 page.
   * It then releases the audio player before the base class tears down.
   */
  override fun onDestroy() {
    PhotoUploadManager.getInstance().clear()
    val app = ARouter.getInstance()
      .build("/app/mainImpl")
      .navigation() as RouterService.IApp
    app.callH5Refresh()
    stopAudio()
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
  }

  /**
   * Handles the buttons registered in initView; after the when, every click, whatever its id, is
   * reported to SensorsDataAutoTrackHelper.
   */
  @SensorsDataInstrumented
  override fun onClick(v: View) {
    when (v.id) {
      R.id.btn_select_photo -> {
        // Clears the list if any entry is a server URL, then limits the selection to the remaining
        // room: a limit of 3 with 1 local photo left allows 2.
        clearDatas()
        PIC_MODE = 1
        val picMaxCount: Int = maxTakePhotoCount.minus(datas?.size ?: 0)
        PictureSelector.create(this@HomeworkPracticeFragment)
          .openGallery(SelectMimeType.ofImage())
          .isDisplayCamera(false)
          .setFilterMinFileSize(10)
          .setMaxSelectNum(picMaxCount)
          .setImageEngine(GlideEngine.createGlideEngine())
          .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>?) {
              handleGalleryResult(result, false)
            }

            override fun onCancel() {}
          })
        SensorsDataNewEvent.with("student_click")
          .putContent("module_name", "课后作业")
          .putContent("\$element_name", "开始拍照")
          .putContent("liveid", mHomeworkRequestData?.liveId)
          .putContent("courseName", mHomeworkRequestData?.chapterName)
          .send()
      }
      R.id.btn_take_photo -> {
        PIC_MODE = 2
        clearDatas()
        goTakePics(false)
        SensorsDataNewEvent.with("student_click")
          .putContent("module_name", "课后作业")
          .putContent("\$element_name", "拍摄上传")
          .putContent("liveid", mHomeworkRequestData?.liveId)
          .putContent("courseName", mHomeworkRequestData?.chapterName)
          .send()
      }
      R.id.iv_preview, R.id.ib_exit_fullscreen -> {
        showPreview(false)
      }
      R.id.iv_back_homework -> {
        finish()
      }
      // The dialog's choice sets homeworkStatus to 0 locally and sets PIC_MODE, then getPics(true)
      // replaces the photos. Later updateUI calls pass beatBack false, so status 0 then shows the
      // add-more and submit buttons.
      R.id.btn_re_upload -> {
        val submitTypeDialog =
              SubmitTypeDialog(childFragmentManager, object : SubmitTypeDialog.OnAccessListener {
                  override fun onSelect(type: Int) {
                      if (mCurrentHomeworkDetail != null) {
                        mCurrentHomeworkDetail?.homeworkStatus = 0
                      }
                      this@HomeworkPracticeFragment.PIC_MODE = type
                      getPics(true)
                    }

                  override fun onClose(tag: String?) {}
                })
          submitTypeDialog.show()
        SensorsDataNewEvent.with("student_click")
          .putContent("module_name", "课后作业")
          .putContent("\$element_name", "线下作业重新提交")
          .putContent("liveid", mHomeworkRequestData?.liveId)
          .putContent("courseName", mHomeworkRequestData?.chapterName)
          .send()
      }
      R.id.btn_select_more_photo -> {
        this@HomeworkPracticeFragment.getPics(false)
        SensorsDataNewEvent.with("student_click")
          .putContent("module_name", "课后作业")
          .putContent("\$element_name", "选图上传")
          .putContent("liveid", mHomeworkRequestData?.liveId)
          .putContent("courseName", mHomeworkRequestData?.chapterName)
          .send()
      }
      // With more than one review entry a popup lists them all. With exactly one, it navigates
      // straight to that record, but only when the entry's homeworkId is set.
      R.id.btn_review_record -> {
        if (!mCurrentHomeworkDetail?.commentList.isNullOrEmpty()) {
          mCurrentHomeworkDetail?.commentList?.let {
            if (it.size > 1) {
              PopWindowUtils.showReviewRecord(
                this.activity,
                btnReviewRecord,
                it,
                mHomeworkRequestData?.chapterName,
                mHomeworkRequestData?.liveId
              )
            } else {
              if (mCurrentHomeworkDetail?.commentList!=null && mCurrentHomeworkDetail?.commentList!![0].homeworkId != null) {
                KlzzNavigator.getInstance<KlzzNavigator>(context)
                  .toHomeWorkReviewRecord(
                    ReviewRecordBean(
                      mHomeworkRequestData?.chapterName,
                      mCurrentHomeworkDetail?.commentList!![0].homeworkId!!,
                      ViewType.EDIT_HOMEWORK,
                      mHomeworkRequestData?.liveId
                    )
                  )
              }
            }
          }
        }
        SensorsDataNewEvent.with("student_click")
          .putContent("module_name", "课后作业")
          .putContent("\$element_name", "点评记录")
          .putContent("liveid", mHomeworkRequestData?.liveId)
          .putContent("courseName", mHomeworkRequestData?.chapterName)
          .send()
      }
    }

    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

  /**
   * Empties the whole list if any entry starts with http. A list holding one local path and one
   * http URL becomes empty; a list of only local paths is left as is.
   */
  private fun clearDatas() {
    var hasNetUrl = false
    datas?.forEach {
      if (it.startsWith("http")) {
        hasNetUrl = true
      }
    }
    if (hasNetUrl) {
      datas?.clear()
    }
  }

  /**
   * Receives the camera screen's result. For a re-upload, the list is cleared only if a path came
   * back, and the flag is reset either way. The path is rescaled on a background thread, then
   * appended and drawn on the UI thread with beatBack false.
   */
  override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
    super.onFragmentResult(requestCode, resultCode, data)
    LogUtil.i(TAG, "onFragmentResult: requestCode = $requestCode, resultCode = $resultCode")
    if(isReUpload){
      if (data?.getString("path") != null) datas?.clear()
      isReUpload=false
    }
    data?.let {
      val path = it.getString("path")
      LogUtil.i(TAG, "onFragmentResult: path = $path")
      path?.let { p ->
        Thread {
          scaleImageIfNeeded(p)
          ViewUtils.runOnUiThread {
            datas?.add(p)
            updateUI(datas!!.size, maxTakePhotoCount, datas, false)
          }
        }.start()
      }
    }
  }

  /**
   * Gallery picking needs the read-storage permission; a denial is only logged.
   */
  private fun requestGalleryPermission(needClear: Boolean) {
    // 权限申请
    XXPermissions.with(requireContext())
      .permission(PermissionLists.getReadExternalStoragePermission())
      .request(object : OnPermissionCallback {
        override fun onResult(grantedList: List<IPermission>, deniedList: List<IPermission>) {

          if (deniedList.isEmpty()) {
            // 开启相册
            openGallery(needClear)
          } else {
            LogUtil.i(TAG, "用户拒绝开启权限，无法选择图片")
          }
        }
      })
  }
  /**
   * The selection limit is the full maxTakePhotoCount when replacing, otherwise the room left
   * after the current entries.
   */
  private fun openGallery(needClear: Boolean) {
    PictureSelector.create(this)
      .openGallery(SelectMimeType.ofImage())
      .isDisplayCamera(false)
      .setFilterMinFileSize(10)
      .setMaxSelectNum(if(needClear) maxTakePhotoCount else (maxTakePhotoCount - (datas?.size?:0)))
      .setImageEngine(GlideEngine.createGlideEngine())
      .forResult(object : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {
          LogUtil.w("HomeworkPracticeFragment: 图片选择取消")
        }

        override fun onResult(result: ArrayList<LocalMedia>?) {
          handleGalleryResult(result, needClear)
        }
      })
  }

  /**
   * 1. 如果result为空，直接返回
   * 2. 显示loading框
   * 3. 启动线程进行图片处理
   * 4. 处理完成后关闭loading框
   * 5. 更新UI
   * @param needClear 是否需要清空原图片
   */
  private fun handleGalleryResult(result: ArrayList<LocalMedia>?, needClear : Boolean = false) {
    if (result.isNullOrEmpty()) {
      LogUtil.i(TAG, "未选择任何图片")
      return
    }
    //显示加载框
    mAudioLl?.postDelayed({
      showLeeDiLoadingDialog()
    }, 500L)
    // With needClear, the list and adapter are emptied on the UI thread before the copy thread
    // starts.
    if (needClear) {
//      重新拍摄时，清空原图片
      stopViewPagerScroll()
      datas?.clear()
      lecternViewPagerAdapter?.setData(datas)
      lecternViewPagerAdapter?.notifyDataSetChanged()
    }
    Thread {
      try {
        val copiedPaths_tmp = result.mapIndexedNotNull { index, localMedia ->
          try {
            // 复制到图片缓存目录并按需缩放
            val pathOrUri: String = localMedia.path
            val inputStream = if (pathOrUri.startsWith("content://")) {
              context?.contentResolver?.openInputStream(Uri.parse(pathOrUri))
            } else {
              FileInputStream(File(pathOrUri))
            }
            inputStream?.use { input ->
              val destFile = File(
                KlzzFileUtils.getPictureCacheDir(),
                "temp_image_${System.currentTimeMillis()}_$index.jpg"
              )
              FileOutputStream(destFile).use { output ->
                input.copyTo(output)
              }
              scaleImageIfNeeded(destFile.absolutePath)
              LogUtil.i(TAG, "handleGalleryResult path: ${destFile.absolutePath}")
              destFile.absolutePath
            }
          } catch (e: Exception) {
            LogUtil.e(TAG, "处理图片失败: ${e.message}")
            null
          }
        }
        // Results are always added to datas; only the redraw is skipped once the fragment is no
        // longer added.
        ViewUtils.runOnUiThread {
          if (datas == null) { datas = ArrayList() }
          datas?.addAll(copiedPaths_tmp)
          if (isAdded && !isDetached) {
            updateUI(datas!!.size, maxTakePhotoCount, datas, false)
            LogUtil.i(TAG, "handleGalleryResult: 已选择图片: ${copiedPaths_tmp.size} 张")
          }
        }
      } finally {
        mAudioLl?.postDelayed({
          ThreadUtils.runOnUiThread {
            dismissLeeDiLoadingDialog()
          }
        }, 500L)
      }
    }.start()
  }

  /** 解码时降采样 + 必要时缩放，输出 JPEG */
  private fun scaleImageIfNeeded(filePath: String, maxSize: Int = 4096) {
    try {
        // 仅读取元数据，避免 OOM
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)

        val width = bounds.outWidth
        val height = bounds.outHeight
        // A file that cannot be decoded reports -1 for both sides and returns here unchanged.
        if (width <= maxSize && height <= maxSize) return // 无需压缩

        // 1) 计算目标分辨率
        val ratio = maxSize.toFloat() / maxOf(width, height) // maxSize/largerEdge
        val targetW = (width * ratio).toInt()
        val targetH = (height * ratio).toInt()

        // 2) 计算 inSampleSize (必须是2的幂，用于加速&省内存)
        var sample = 1
        // Doubles the power-of-two sample while the halved size still covers the target, so the
        // decoded bitmap is never smaller than the target.
        while (width / (sample * 2) >= targetW && height / (sample * 2) >= targetH) sample *= 2

        val decodeOpts = BitmapFactory.Options().apply {
            inSampleSize = sample
            // RGB_565 uses 2 bytes per pixel and has no alpha channel.
            inPreferredConfig = Bitmap.Config.RGB_565 // 省内存
        }

        val sampled = BitmapFactory.decodeFile(filePath, decodeOpts) ?: return

        // 3) 若 sample 后尺寸与目标不一致，再精确缩放
        val scaled = if (sampled.width != targetW || sampled.height != targetH) {
            Bitmap.createScaledBitmap(sampled, targetW, targetH, true).also {
                // createScaledBitmap may return the same bitmap, and that one must not be recycled
                // before it is written.
                if (it != sampled) sampled.recycle()
            }
        } else sampled

        // 4) 写回（JPEG, 95 质量）
        val tmp = File("$filePath.tmp")
        BufferedOutputStream(FileOutputStream(tmp), 8 * 1024).use { os ->
            scaled.compress(Bitmap.CompressFormat.JPEG, 95, os)
        }
        tmp.renameTo(File(filePath))

        scaled.recycle()
        LogUtil.i(TAG, "scaleImageIfNeeded: ${width}x${height} -> ${targetW}x${targetH}, sampleSize=$sample")
    } catch (e: Exception) {
        LogUtil.e(TAG, "scaleImageIfNeeded failed: ${e.message}")
    }
}

  /**
   * A null path leaves the preview unchanged; ivPreview!! throws if initView has not bound it.
   */
  private fun setPreviewImage(imagePath: String?) {
    imagePath?.let {
      // 使用 Glide 加载图片
      Glide.with(this)
        .load(it)
        .into(ivPreview!!)
    }
  }




}
