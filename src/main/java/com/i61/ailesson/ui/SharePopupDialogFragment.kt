/*
 * Bottom dialog that offers sharing a WXShareModel to a chat or to the timeline, or saving its
 * image to the album, with each option shown only when its support flag is true. Every option
 * button first asks IShareCallback.beforeShare, which can take over the action by returning true.
 * Otherwise the fragment shares through WXShareCore or decodes and saves the image, reports the
 * outcome via onShareResult with the same type code (1, 2 or 3), and dismisses itself. Every
 * dismissal is forwarded to the ShareListener.
 */
package com.i61.ailesson.ui

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.ImageUtils
import com.i61.ailesson.callback.SimpleWXActionCallback
import com.i61.ailesson.share.WXShareCore
import com.i61.ailesson.share.WXShareModel
import com.mrrun.wxlibrary.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tencent.mm.opensdk.modelbase.BaseResp

class SharePopupDialogFragment : DialogFragment() {


    interface ShareListener {
        fun onDismiss()
    }

    /**
     * Read again each time a share result arrives, which can be after the dialog is dismissed;
     * null means nothing intercepts or receives results.
     */
    var callback: IShareCallback? = null

    private var mShareListener: ShareListener? = null
    private var wxShareModel: WXShareModel? = null
    /**
     * Visibility flags applied once in onViewCreated; all start false, which hides every option.
     */
    private var supportShareTimeline: Boolean = false
    private var supportShareFriend: Boolean = false
    private var supportSave: Boolean = false
    private var transparentWindow: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the theme to apply;
        // transparentWindow picks which theme.
        if (transparentWindow) {
            setStyle(STYLE_NO_TITLE, R.style.WxLib_Share_TransparentWindow_Dialog)
        } else {
            setStyle(STYLE_NO_TITLE, R.style.WxLib_Share_Normal_Dialog)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Hides the navigation bar and makes the window full-size with a transparent background,
        // with its content gravity set to the bottom.
        dialog?.let { d ->
            d.requestWindowFeature(Window.FEATURE_NO_TITLE)
            d.window?.let { win ->
                BarUtils.setNavBarVisibility(win, false)
                win.setWindowAnimations(R.style.WxLib_ActionSheetDialogAnimation)
                win.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                win.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
                )
                win.setGravity(Gravity.BOTTOM)
            }
        }

        return inflater.inflate(R.layout.wxlib_dialog_bottom_share_lay, container)
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        view?.setOnKeyListener(null)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, including the ones the option buttons and the cancel button
        // trigger.
        mShareListener?.onDismiss()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each option is GONE unless its flag is set, so with no flags set all three options are
        // hidden.
        requireView().findViewById<LinearLayout>(R.id.btn_wechat_friends_share).visibility =
            if (supportShareFriend) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.btn_fri_share).visibility = if (supportShareTimeline) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.btn_download_share).visibility =
            if (supportSave) View.VISIBLE else View.GONE

        requireView().findViewById<LinearLayout>(R.id.btn_wechat_friends_share)
            .setOnClickListener { v ->
                val share = wxShareModel?.clone()
                // A null callback gives null == true, which is false, so the share goes ahead; a
                // true result skips both the share and onShareResult.
                if(callback?.beforeShare(1,share)== true){
                    // 拦截了
                }else{
                    if (share != null) {
                        // WeChat session scene
                        share.mScene = 0
                        // The result comes back later through SimpleWXActionCallback and is
                        // reported with type 1.
                        WXShareCore.get().share(share, object : SimpleWXActionCallback() {
                            override fun onActionSuccess(resp: BaseResp?) {
                                callback?.onShareResult(true, 1,share)
                            }

                            override fun onActionFailed(resp: BaseResp?) {
                                callback?.onShareResult(false, 1,share)
                            }

                        })
                    } else {
                        // A missing model counts as a failed share, and WXShareCore is not called.
                        callback?.onShareResult(false, 1,share)
                    }
                }
                // Dismisses right away in every branch, without waiting for the share result.
                dismiss()
            }
        requireView().findViewById<LinearLayout>(R.id.btn_fri_share).setOnClickListener { v ->
            val share = wxShareModel?.clone()
            if(callback?.beforeShare(2,share)== true){
                // 拦截了
            }else{
                if (share != null) {
                    // WeChat timeline scene
                    share.mScene = 1
                    // Same flow as the chat button, but with scene 1 and type code 2.
                    WXShareCore.get().share(
                        share,
                        object : SimpleWXActionCallback() {
                            override fun onActionSuccess(resp: BaseResp?) {
                                callback?.onShareResult(true, 2,share)
                            }

                            override fun onActionFailed(resp: BaseResp?) {
                                callback?.onShareResult(false, 2,share)
                            }
                        })
                } else {
                    callback?.onShareResult(false, 2,share)
                }
            }
            dismiss()
        }

        // Unlike the share buttons, the save runs synchronously inside the click handler.
        requireView().findViewById<LinearLayout>(R.id.btn_download_share)
            .setOnClickListener { v ->
                val share = wxShareModel?.clone()
                if(callback?.beforeShare(3,share)== true){
                    // 拦截了
                }else{
                    run {
                        if (share != null) {
                            // Strips a data-URI style prefix: for "data:image/png;base64,AAAA"
                            // everything up to and including the first comma is dropped, leaving
                            // "AAAA".
                            var pureBase64Encoded: String? = share.mImageBase64
                            if (pureBase64Encoded != null) {
                                if (pureBase64Encoded?.contains(",") == true) {
                                    pureBase64Encoded = pureBase64Encoded?.substring(
                                        pureBase64Encoded!!.indexOf(",") + 1
                                    )
                                }
                            }
                            // Raw bytes in mImageData take precedence; the base64 string is
                            // decoded only when they are null.
                            var decodedBytes: ByteArray? = share.mImageData
                            if (decodedBytes == null) {
                                decodedBytes =
                                    EncodeUtils.base64Decode(pureBase64Encoded)
                            }

                            if (decodedBytes != null) {
                                try {
                                    val data = BitmapFactory.decodeByteArray(
                                        decodedBytes,
                                        0,
                                        decodedBytes.size
                                    )
                                    // decodeByteArray returns null for bytes that aren't an image,
                                    // and save2Album returns null when saving fails; either case
                                    // falls through to the failure report.
                                    if (data != null && ImageUtils.save2Album(
                                        data,
                                        Bitmap.CompressFormat.JPEG,
                                        100
                                    ) != null) {
                                        callback?.onShareResult(true, 3,share)

                                        // Leaves the run block, so the failure report below is
                                        // skipped after a successful save.
                                        return@run
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                        // Reached for a null model, missing or undecodable bytes, a failed save or
                        // a thrown exception, always with success false.
                        callback?.onShareResult(false, 3,share)
                    }
                }
                // As with the share buttons, the dialog closes whatever the save outcome, and also
                // after beforeShare has intercepted.
                dismiss()
        }

        // Cancel only dismisses, with no beforeShare or onShareResult call.
        requireView().findViewById<TextView>(R.id.btn_share_cancel).setOnClickListener { v ->
            dismiss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
    }


    companion object

}
