/*
 * Shows a language picker with three radio choices and reports the choice as an integer code
 * through OnAccessListener. afterInit calls initView, which wires the buttons, installs the radio
 * listener, then checks the button that matches the app's current locale. Checking a button fires
 * that listener, so mLanguage starts in step with the current language. Confirming dismisses the
 * dialog and passes mLanguage to onSelected. Closing or declining dismisses it and calls onRefuse.
 * The chosen locale is only kept in mLocale and is not applied here.
 */
package com.fendadex.obberen.pad.ui.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.Utils
import com.hjq.language.LocaleContract
import com.hjq.language.MultiLanguages
import com.fendadex.common.dialog2.BaseDialog
import com.fendadex.common.utils.AndroidUtils
import com.fendadex.obberen.pad.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.util.Locale

class ChangeLanguageDialog(manager: FragmentManager?, private val mOnAccessListener: OnAccessListener?) : ViensDialog(manager), View.OnClickListener {

    private var radioGroup: RadioGroup? = null
    private var radioButtonZhCn: RadioButton? = null
    private var radioButtonZhTw: RadioButton? = null
    private var radioButtonEn: RadioButton? = null
    /**
     * Holds the app locale after initView, then the locale of the last radio choice.
     */
    private var mLocale: Locale? = null
    /**
     * Language code reported on confirm: 1 simplified Chinese, 2 traditional Chinese, 3 English,
     * as set by the radio listener. If no button gets checked (for example, a German app locale),
     * it stays at 1.
     */
    private var mLanguage = 1


    interface OnAccessListener {
        /**
         * 被拒绝
         */
        fun onRefuse()

        /**
         * 被同意
         */
        fun onSelected(language: Int)
    }

    /**
     * Must run before initView checks a button, or that first check would not update mLocale and
     * mLanguage.
     */
    private fun setPrivacyContent() {
        radioGroup = contentView.findViewById(R.id.rp_language)
        radioButtonZhCn = contentView.findViewById(R.id.rb_zh_cn)
        radioButtonZhTw = contentView.findViewById(R.id.rb_zh_tw)
        radioButtonEn = contentView.findViewById(R.id.rb_en)
        radioGroup?.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, i: Int) {
                if (i == R.id.rb_zh_cn) {
                    mLocale = LocaleContract.getChineseLocale()
                    mLanguage = 1
                } else if (i == R.id.rb_zh_tw) {
                    mLocale = LocaleContract.getTraditionalChineseLocale()
                    mLanguage = 2
                } else if (i == R.id.rb_en) {
                    mLocale = LocaleContract.getEnglishLocale()
                    mLanguage = 3
                }

                // Reports the radio change to analytics after the state is updated.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, i);
            }

        })
    }

    override fun setMore(dialog: BaseDialog) {

    }

    override fun afterInit() {
        initView()
        setCancelable(true)
    }

    /**
     * Uses the tablet layout when AndroidUtils.checkIsTable() is true, otherwise the phone layout.
     */
    override fun initContentView(context: Context): View {
        return LayoutInflater.from(context)
                .inflate(
                        if (AndroidUtils.checkIsTable()) {
                            R.layout.dialog_change_language
                        } else {
                            R.layout.dialog_change_language_phone
                        }, null)
    }


    fun initView() {
        mIvClose.setOnClickListener(this)
        setClose(false)
        setBaseDialogCancelable(false)
        contentView.findViewById<View>(R.id.btn_privacy_agree).setOnClickListener(this)
        contentView.findViewById<View>(R.id.btn_privacy_disagree).setOnClickListener(this)
        setPrivacyContent()
        // First compares against the three exact locales, then falls back to language plus script,
        // so zh with script "Hant" in another region still checks traditional Chinese.
        mLocale = MultiLanguages.getAppLanguage(Utils.getApp())
        if (mLocale == LocaleContract.getChineseLocale()) {
            radioButtonZhCn?.setChecked(true)
        } else if (mLocale == LocaleContract.getTraditionalChineseLocale()) {
            radioButtonZhTw?.setChecked(true)
        } else if (mLocale == LocaleContract.getEnglishLocale()) {
            radioButtonEn?.setChecked(true)
        } else {
            // Any English variant selects English, but Chinese needs an explicit script. A zh
            // locale with an empty script checks nothing and leaves mLanguage at 1.
            if (mLocale?.getLanguage() == LocaleContract.getEnglishLocale().getLanguage()) {
                radioButtonEn?.setChecked(true)
            } else if (mLocale?.getLanguage() == LocaleContract.getChineseLocale().getLanguage()
                    && mLocale?.getScript() ?: null == "Hans") {
                radioButtonZhCn?.setChecked(true)
            } else if (mLocale?.getLanguage() == LocaleContract.getChineseLocale().getLanguage()
                    && mLocale?.getScript() ?: null == "Hant") {
                radioButtonZhTw?.setChecked(true)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The close icon and decline share one path: dismiss first, then onRefuse.
            R.id.iv_dialog_ui_close, R.id.btn_privacy_disagree -> {
                dismiss()
                mOnAccessListener?.onRefuse()
            }
            // Sends whatever code the radio listener last stored, without re-reading the checked
            // button.
            R.id.btn_privacy_agree -> {
                dismiss()
                mOnAccessListener?.onSelected(mLanguage)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
