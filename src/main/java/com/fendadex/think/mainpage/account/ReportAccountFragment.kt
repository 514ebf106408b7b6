/*
 * Shows a report screen built from a ReportBean passed in the arguments. getInstance stores the
 * bean under "data" and initView reads it back. onViewCreated looks up the four text views and
 * routes their clicks to onClick, and initData copies the bean's title, content and button text
 * into them. In onClick only the back view does anything: it hands this fragment to the listener
 * given through setFunctionListener. When the bean carries a button URL, the report button opens
 * that URL in a web page instead.
 */
package com.fendadex.think.mainpage.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fendadex.common.base.CommonActivity
import com.fendadex.think.mainpage.R
import com.fendadex.obberen.pad.base.KlzzBaseFragment
import com.fendadex.obberen.pad.bean.ReportBean
import com.fendadex.obberen.pad.common.KlzzNavigator
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract.IEditable
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract.IFunctionListener

class ReportAccountFragment : KlzzBaseFragment<CommonActivity>(), View.OnClickListener, IEditable {
    /**
     * Set by setFunctionListener; while it is null, a back tap does nothing.
     */
    private var mListener: IFunctionListener<*>? = null

    private var tvBack: TextView? = null
    private var reportData: ReportBean? = null
    private var tvTitle: TextView? = null
    private var tvContent: TextView? = null
    private var btnReport: TextView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_report
    }

    override fun initView() {
        reportData = arguments?.getParcelable("data")
    }

    override fun initData() {
        // Does nothing without a bean. Any view still null when this runs is skipped, and a null
        // content leaves the texts null.
        reportData?.let { bean ->
            tvTitle?.run {
                text = bean.content?.title
            }
            tvContent?.run {
                text = bean.content?.content
            }
            btnReport?.run {
                text = bean.content?.button?.text

            }

           // A view holds a single click listener, so this replaces the one set in onViewCreated.
           // Without a URL the button keeps routing to onClick, which ignores it.
           bean.content?.button?.buttonUrl?.let { buttonUrl->
               btnReport?.run {
                   setOnClickListener {
                       KlzzNavigator.getInstance<KlzzNavigator>(this@ReportAccountFragment).toWeb(buttonUrl, false)
                   }
               }
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_back -> {
                mListener?.back(this)
            }
            else -> {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvBack = (findViewById(R.id.tv_back) as TextView?)?.apply {
            setOnClickListener(this@ReportAccountFragment)
        }

        tvTitle = (findViewById(R.id.tv_title) as TextView?)?.apply {
            setOnClickListener(this@ReportAccountFragment)
        }

        tvContent = (findViewById(R.id.tv_content) as TextView?)?.apply {
            setOnClickListener(this@ReportAccountFragment)
        }
        btnReport = (findViewById(R.id.btn_report) as TextView?)?.apply {
            setOnClickListener(this@ReportAccountFragment)
        }
    }

    override fun setFunctionListener(listener: IFunctionListener<*>?) {
        this.mListener = listener
    }

    companion object {
        @JvmStatic
        fun getInstance(reportBean: ReportBean?) = ReportAccountFragment().also {
            val bundle = Bundle()
            bundle.putParcelable("data", reportBean)
            it.arguments = bundle
        }
    }
}
