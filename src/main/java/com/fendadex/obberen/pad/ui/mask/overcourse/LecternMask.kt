/*
 * Overlays a camera preview panel and a photo review panel on layaView, matching its size and
 * position each time the mask is shown. initMask inflates the layout, requests the remote photo
 * config, wires both panels and adopts the caller's list, or a new one, as datas. Each photo taken
 * is appended to datas, and updateUI switches between preview (no photos) and review. Deletions,
 * submit, hide and lens switches are forwarded to OnCompletionListener. configRequestId lets
 * onDismissMask drop config replies that arrive late, and dismissal also destroys the camera
 * layout.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FileUtils
import com.fendadex.common.http.HttpResponse
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.rx.NextObserver
import com.fendadex.common.rx.RxSchedulers
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.core.utils.Rom
import com.fendadex.obberen.pad.R
import com.fendadex.obberen.pad.bean.StageTakePhotoConfigData
import com.fendadex.obberen.pad.bean.request.ConfigNameBean
import com.fendadex.obberen.pad.http.ApiService
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask
import com.fendadex.obberen.pad.ui.view.LecternContentLayout
import com.fendadex.obberen.pad.ui.view.LecternTakePictureLayout
import com.fendadex.obberen.pad.utils.FixUtils

/**
 * 拍讲台蒙层管理。控制相机的状态管理。
 */
class LecternMask(
        private val activity: Activity?,
        private val layaView: View,
        private val homeworkId: Int,
        private val data: MutableList<String>?,
        private val listener: OnCompletionListener?,
) : BaseLayaMask() {

    private var mObjectAnimator: ObjectAnimator? = null

    //预览界面，激活相机
    private var takePictureLayout: LecternTakePictureLayout? = null

    //拍摄的照片展示
    private var contentLayout: LecternContentLayout? = null

    private var rootView: View? = null

    /**
     * Same list object as the constructor's data when that is non-null, so adds and deletions are
     * visible to the caller. This list is what takePictureHide and submitPicture receive.
     */
    private var datas: MutableList<String>? = null

    //最多能拍几张照片
    private var maxTakePhotoCount = 3

    //是否使用默认前置摄像头
    private var useDefaultFrontCamera = true

    //配置请求序号，蒙层关闭后到达的旧响应不再处理
    private var configRequestId = 0

    interface OnCompletionListener {

        //拍照蒙层初始化时，准备拍照
        fun takePictureReady()

        //结束拍照
        fun takePictureHide(path: List<String>?)

        //提交拍照的结果
        fun submitPicture(path: List<String>?)

        //拍摄完成一张时候
        fun finishTakedPicture()

        //点击拍摄照片
        fun clickTakePicture()

        //蒙层不再显示
        fun dismissMask()

        //继续拍摄更多照片
        fun takeMorePicture()

        //切换镜头
        fun switchLens()
    }

    /**
     * Shows and restarts the camera preview and hides the review panel. Used when no photos remain
     * or when the user asks for more.
     */
    private fun reShowPreview() {
        LoggerWriter.i("reShowPreview")
        takePictureLayout?.visibility = View.VISIBLE
        takePictureLayout?.startPreview()
        contentLayout?.visibility = View.GONE
    }

    private fun setupTakePictureLayout(inflate: View?) {
        // The view with this id must be a LecternTakePictureLayout, or the cast throws; a missing
        // id gives null.
        takePictureLayout = inflate?.findViewById(R.id.take_picture_layout) as LecternTakePictureLayout?
        takePictureLayout?.onTakePhotoListener = object : LecternTakePictureLayout.OnTakePhotoListener {
            override fun clickTakePicture() {
                listener?.clickTakePicture()
                LoggerWriter.i("clickTakePicture")
            }

            // Appends first, so updateUI sees at least one path and switches to the review panel.
            override fun onPhotoTaken(picturePath: String) {
                datas?.add(picturePath)
                updateUI()
                listener?.finishTakedPicture()
            }

            // Reports the current list before removing the mask.
            override fun onHide() {
                listener?.takePictureHide(datas)
                dismissSelf()
            }

            override fun switchLenses() {
                listener?.switchLens()
            }
        }
    }

    private fun setupContentLayout(inflate: View?) {
        contentLayout = inflate?.findViewById(R.id.content_layout)
        contentLayout?.setOnContentListener(object : LecternContentLayout.OnContentListener {
            override fun onDel(index: Int) {
                delPic(index)
            }

            override fun onExitFullscreen() {
                contentLayout?.showPreview(false)
            }

            override fun onReset() {
                reShowPreview()
                listener?.takeMorePicture()
            }

            // Skips submitPicture when there is no listener or no photo.
            override fun onSubmit() {
                if (listener != null && !datas.isNullOrEmpty()) {
                    listener?.submitPicture(datas)
                }
            }
        })
    }


    /**
     * position must be a valid index into datas. The file is deleted after removal, and if it was
     * the last photo, updateUI returns to the preview.
     */
    private fun delPic(position: Int) {
        val path = datas?.get(position)
        datas?.removeAt(position)
        if (path != null) {
            FileUtils.delete(path)
        }

        updateUI()
    }


    private fun getStageTakePhotoConfigData() {
        // Each call claims a new id. The reply is ignored unless the id is still current, so a
        // dismissal or a newer request discards it.
        val requestId = ++configRequestId
        ApiService.getInstance().normalApi().getStageTakePhotoConfigData(ConfigNameBean("stage_take_photo_config")).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).subscribe(object : NextObserver<HttpResponse<StageTakePhotoConfigData?>  >(){
            override fun onNext(response: HttpResponse<StageTakePhotoConfigData?>) {
                if (requestId != configRequestId) {
                    return
                }
                // Only code 200 with data applies the config. Otherwise the defaults (3 photos,
                // front camera) remain and setupCameraView is not called here.
                if (response.code == 200 && null != response.data) {
                    val baseConfig = response.data?.stageTakePhotoConfig
                    maxTakePhotoCount = baseConfig?.totalLimit?:3
                    // True when there is no config or its flag is true. A config whose flag is
                    // false or null gives false, that is, not the front camera.
                    useDefaultFrontCamera = !(baseConfig != null && baseConfig?.useDefaultFrontCamera !=true)
                    //是否使用默认前置摄像头
                    takePictureLayout?.setDefaultCameraFront(useDefaultFrontCamera)
                    //设置拍照倒计时
                    takePictureLayout?.setCountDown(baseConfig?.countdown ?: 3)
                    // Runs after the lens and countdown are set, so the camera view is built with
                    // them.
                    takePictureLayout?.setupCameraView()
                    LoggerWriter.i("getStageTakePhotoConfigData time = $baseConfig")
                }
            }
        })
    }

    override fun initMask(c: Context): View? {
        // Notifies the listener before anything is inflated or requested.
        listener?.takePictureReady()
        rootView = LayoutInflater.from(c).inflate(R.layout.layout_mask_lectern, null)
        //获取配置
        getStageTakePhotoConfigData()
        setupTakePictureLayout(rootView)//配置拍照布局
        setupContentLayout(rootView)
        datas = when (data) {
            null -> ArrayList()
            else -> data
        }
        return rootView
    }


    override fun onDismissMask() {
        super.onDismissMask()
        listener?.dismissMask()
        // Invalidates any config request still in flight.
        configRequestId++
        mObjectAnimator?.cancel()
        mObjectAnimator = null
        takePictureLayout?.destroy()
    }

    override fun onShowMask() {
        super.onShowMask()
        val location = IntArray(2)
        layaView.getLocationInWindow(location)

        // Y comes from the window location. On HyperOS tablets above API 33, the status bar height
        // is subtracted: y 120 with a 40 px bar gives 80.
        var offsetY = location[1]
        //HyperOS & Pad & SDK大于33时减去状态栏高度
        if (Rom.isHyperOs() && AndroidUtils.checkIsTable() && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            offsetY = location[1] - BarUtils.getStatusBarHeight()
        }


        takePictureLayout?.let {
            // 宽高支持动态修改
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            // The parent must be a FrameLayout for this cast. The size is copied on every show, so
            // changes to layaView's size are picked up.
            layoutParams.width = layaView.width
            layoutParams.height = layaView.height
            it.layoutParams = layoutParams

            //设置位置
            it.x = (location[0] + FixUtils.fixLayaOffset(activity)).toFloat()
            it.y = offsetY.toFloat()
        }

        contentLayout?.let {
            // 宽高支持动态修改
            val layoutParams = it.layoutParams as FrameLayout.LayoutParams
            // The review panel gets the same size and position as the preview, so switching panels
            // does not shift the overlay.
            layoutParams.width = layaView.width
            layoutParams.height = layaView.height
            it.layoutParams = layoutParams
            //设置位置
            it.x = (location[0] + FixUtils.fixLayaOffset(activity)).toFloat()
            it.y = offsetY.toFloat()
        }
    }

    /**
     * Zero photos restarts the preview. Otherwise the review panel gets the count, the
     * maxTakePhotoCount limit and the list.
     */
    private fun updateUI() {
        val size = datas?.size ?: 0
        if (size == 0) {
            reShowPreview()
        } else {
            takePictureLayout?.visibility = View.GONE
            contentLayout?.visibility = View.VISIBLE
            contentLayout?.updateUI(size, maxTakePhotoCount, datas)
        }
    }

    /**
     * Forwards to the preview panel's stop without dismissing the mask.
     */
    fun stop() {
        takePictureLayout?.stop()
    }
}
