/*
 * Shows a course-introduction web page in a dialog with a single button. initView sizes the dialog
 * by the activity's requested orientation, then loads the topic URL from AccountManager into a
 * ProgressWebView with JavaScript enabled. The web view's load-state listener switches between the
 * page and a no-network panel. A click on the button dismisses the dialog and then runs the
 * callback from newInstance.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.customview.CustomBtn;
import com.belrotec.android.yosemite.base.videoplayer.NiceUtil;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.ui.webview.ProgressWebView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class TopicWebDialog extends MvpDialogFragment {

    private ProgressWebView webView;

    private LinearLayout llNoNet;
    private String url;

    private CustomBtn customBtn;

    private String btnText;

    TopicWebDialog.setBtnClickListener setBtnClickListener;

    public interface setBtnClickListener {
        void onClick();
    }


    public static TopicWebDialog newInstance(String url, String btnText, TopicWebDialog.setBtnClickListener clickListener) {
        TopicWebDialog fragment = new TopicWebDialog();
        fragment.btnText = btnText;
        fragment.url = url;
        fragment.setBtnClickListener = clickListener;
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_topic_web;
    }

    @Override
    protected void initView() {
        super.initView();
        // Width fraction of the parent. Landscape with getProportion() equal to 0 gives 0.72, and
        // landscape with any other value gives 0.6. Any requested orientation other than exactly
        // SCREEN_ORIENTATION_LANDSCAPE, including sensor landscape, gives 0.9.
        float proportion = getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? (AccountManager.getProportion() == 0 ? 0.72f : 0.6f) : 0.9f;
        // A percentage width in a ConstraintLayout only takes effect once the params are set on
        // the view again, hence setLayoutParams.
        layoutParams.matchConstraintPercentWidth = proportion;
        fl.setLayoutParams(layoutParams);
        webView = (ProgressWebView) rootView.findViewById(R.id.web);
        customBtn = (CustomBtn) rootView.findViewById(R.id.btn_right);
        llNoNet = (LinearLayout) rootView.findViewById(R.id.ll_no_net);
        customBtn.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            setBtnClickListener.onClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // A text zoom of 100 keeps the page text from scaling with the system font size.
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page shown is the one from AccountManager, not the url passed to newInstance.
        String topicUrl = AccountManager.getTopicUrl();
        JSHookAop.loadUrl(webView, topicUrl);
        webView.loadUrl(topicUrl);
        customBtn.setText(btnText);
        // A false state hides the web view and shows the no-network panel, and a true state
        // reverses this. The panel can therefore come and go as loads fail or succeed.
        webView.setLoadStateListener(new ProgressWebView.LoadStateListener() {
            @Override
            public void onLoadStateChanged(boolean loaded) {
                if (!loaded) {
                    webView.setVisibility(View.GONE);
                    llNoNet.setVisibility(View.VISIBLE);
                } else {
                    webView.setVisibility(View.VISIBLE);
                    llNoNet.setVisibility(View.GONE);
                }
            }
        });
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程介绍");
        tvTitle.setBackgroundResource(R.mipmap.bg_user_account);
        // The title gets a minimum width of 210dp and its top padding is replaced with 3.5dp. The
        // other sides keep their padding.
        tvTitle.setMinWidth(NiceUtil.dp2px(getContext(), 210f));
        tvTitle.setPadding(tvTitle.getPaddingLeft(), ConvertUtils.dp2px(3.5f), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
    }

    @Override
    protected MvpDialogFragmentPresenter createPresenter() {
        return null;
    }
}
