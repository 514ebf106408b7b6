package com.i61.graphics.validator.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.i61.graphics.validator.model.CaptchaCheckOt
import com.i61.graphics.validator.model.CaptchaGetIt
import com.i61.graphics.validator.model.CaptchaGetOt
import com.i61.graphics.validator.network.Configuration
import com.i61.graphics.validator.utils.AESUtil
import com.i61.graphics.validator.utils.DisplayUtil
import com.i61.graphics.validator.utils.ImageUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * 滑块拼图验证码: 取图后拖动滑块把拼图块移到缺口处, 松手时把位置(按原图宽度换算, 用密钥加密)提交校验;
 * 通过后把验证凭证交给调用方, 失败时提示并换一张图
 */
class BlockPuzzleDialog(context: Context, private val appScene: String?) : Dialog(context) {
    interface OnResultsListener {
        fun onDialogShow()
        fun onResultFailed(msg: String?)
        fun onResultsClick(result: String?)
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val bgView = RoundImageView(context)
    private val blockView = ImageView(context)
    private val seekBar = DragSeekBar(context)
    private val tipView = TextView(context)
    private var listener: OnResultsListener? = null
    private var captcha: CaptchaGetIt? = null

    init {
        val width = DisplayUtil.dip2px(context, if (DisplayUtil.isPad) 400f else 310f)
        val imageFrame = FrameLayout(context)
        imageFrame.addView(bgView, FrameLayout.LayoutParams(width, width / 2))
        imageFrame.addView(blockView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, width / 2))
        tipView.text = "拖动下方滑块完成拼图"
        tipView.gravity = Gravity.CENTER
        seekBar.max = SEEK_MAX
        seekBar.interceptAction(true)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                blockView.translationX = (bgView.width - blockView.width).coerceAtLeast(0) * progress / SEEK_MAX.toFloat()
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}

            override fun onStopTrackingTouch(bar: SeekBar) {
                check(bar.progress)
            }
        })
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val pad = DisplayUtil.dip2px(context, 16f)
        root.setPadding(pad, pad, pad, pad)
        root.addView(tipView)
        root.addView(imageFrame)
        root.addView(seekBar, LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
        setContentView(root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnShowListener { listener?.onDialogShow() }
        setOnDismissListener { scope.coroutineContext.cancelChildren() }
    }

    fun setOnResultsListener(listener: OnResultsListener) {
        this.listener = listener
    }

    override fun show() {
        super.show()
        load()
    }

    private fun load() {
        seekBar.progress = 0
        seekBar.isEnabled = false
        scope.launch {
            try {
                val response = Configuration.server.getAsync(appScene ?: "", CaptchaGetOt(CAPTCHA_TYPE)).await()
                val data = response.body()?.repData
                if (!response.isSuccessful || data == null) {
                    fail("获取验证码失败")
                    return@launch
                }
                captcha = data
                bgView.setImageBitmap(ImageUtil.base64ToBitmap(data.originalImageBase64))
                blockView.setImageBitmap(ImageUtil.base64ToBitmap(data.jigsawImageBase64))
                seekBar.isEnabled = true
            } catch (e: CancellationException) {
                // closed while it loaded: no check was made, so none failed
            } catch (e: Exception) {
                fail(e.message)
            }
        }
    }

    /** 按原图宽度(310)换算拼图块的x坐标后提交校验 */
    private fun check(progress: Int) {
        val data = captcha ?: return
        seekBar.isEnabled = false
        val maxX = (bgView.width - blockView.width).coerceAtLeast(1)
        val x = (maxX * progress / SEEK_MAX.toFloat()) * IMAGE_WIDTH / bgView.width.coerceAtLeast(1)
        val point = "{\"x\":%.1f,\"y\":5.0}".format(x)
        val key = data.secretKey ?: ""
        scope.launch {
            try {
                val response = Configuration.server.checkAsync(
                    appScene ?: "", CaptchaCheckOt(CAPTCHA_TYPE, AESUtil.encode(point, key), data.token)
                ).await()
                if (response.body()?.repData?.result == true) {
                    listener?.onResultsClick(AESUtil.encode(data.token + "---" + point, key))
                    dismiss()
                } else {
                    fail("验证失败，请重试")
                    load()
                }
            } catch (e: CancellationException) {
                // closed while it was checked: nothing to report
            } catch (e: Exception) {
                fail(e.message)
                load()
            }
        }
    }

    private fun fail(msg: String?) {
        tipView.text = msg ?: "验证失败"
        listener?.onResultFailed(msg)
    }

    companion object {
        private const val CAPTCHA_TYPE = "blockPuzzle"
        private const val IMAGE_WIDTH = 310f
        private const val SEEK_MAX = 1000
    }
}
