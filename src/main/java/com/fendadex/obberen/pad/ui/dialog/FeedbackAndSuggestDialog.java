/*
 * Shows a fixed-size feedback dialog where the user picks category tags fetched from the server
 * and types a description, then submits both after a parent check. initViews loads the tags
 * asynchronously, and showTags stores them in tagList. Tag clicks, text edits and the dialog being
 * shown all call updateConfirmButton, which reads tagList to decide whether confirm is enabled.
 * The last tag in the list is a special case: while it is selected the description becomes
 * required, and a required marker and a hint appear. Confirm opens ParentsVerifyDialog, and only
 * its onCorrect path builds a FeedbackUploadBean and calls submitFeedback, which dismisses the
 * dialog on success.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.i;
import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.error.ErrorTypes.ApiException;
import com.fendadex.obberen.core.rx.RxObserver2;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.FeedbackUploadBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.model.FeedbackModels.FeedbackItem;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.ui.dialog2.BaseDialog2;
import com.fendadex.obberen.pad.ui.dialog2.DialogShowCallback;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :意见反馈和建议弹窗
 */

public class FeedbackAndSuggestDialog extends BaseDialog2 {

    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.flow_layout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.tv_necessityDot)
    TextView mTvNecessityDot;
    @BindView(R.id.tv_suggestTitle)
    TextView mTvSuggestTitle;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.et_suggest)
    EditText mEtSuggest;
    @BindView(R.id.view_suggestBackground)
    View mViewSuggestbackground;
    @BindView(R.id.scroll)
    ScrollView mScroll;
    @BindView(R.id.tv_textCount)
    TextView mTvTextCount;

    /**
     * Tags currently shown, null until the tag request delivers a result. The tag adapter and
     * click listener index into this same list, so their positions match it, and selection state
     * is kept on each FeedbackItem.
     */
    private List<FeedbackItem> tagList;

    public FeedbackAndSuggestDialog(ComponentActivity context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
    }

    @Override
    protected View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_feedback_and_suggest, null);
        // Binding must happen before initViews touches any bound field; ButterKnife fills the
        // fields through FeedbackAndSuggestDialog_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The passed view is not used; the call always targets mEtSuggest, the same as in
     * onBackgroundClick.
     */
    private void hideKeyboard(View view) {
        i.a(mEtSuggest);
    }


    @Override
    protected void initViews() {
        // Taps on the scroll area and on the background behind the text field both route to the
        // same helper call on mEtSuggest.
        mScroll.setOnClickListener(v -> hideKeyboard(v));
        mViewSuggestbackground.setOnClickListener(v -> onBackgroundClick(v));
        mEtSuggest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw, untrimmed length over a fixed 200, so 35 typed
                // characters give "35/200". The confirm check runs on every edit because the text
                // can be what enables or disables confirm.
                mTvTextCount.setText(String.format("%d/200", mEtSuggest.getText().toString().length()));
                updateConfirmButton();
            }
        });
        // parseTags turns the response data into FeedbackItem objects. The subscription is tied to
        // the lifecycle owner's ON_DESTROY event through AutoDispose, so results are not delivered
        // after the dialog's owner is destroyed.
        ApiClient.getInstance().getApiService().getFeedbackTags().c(1L)
                .b(FeedbackAndSuggestDialog::parseTags)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(com.uber.autodispose.c_2.a(com.uber.autodispose.android.lifecycle.a_2.a(getLifecycleOwner(),
                        Lifecycle.Event.ON_DESTROY)))
                .a(new RxObserver2<List<FeedbackItem>>() {
                    @Override
                    public void onSuccess(List<FeedbackItem> feedbackItems) {
                        showTags(feedbackItems);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // An ApiException with code 201 is handled as "no tags" rather than as an
                        // error: an empty list is shown, and because tagList is then empty,
                        // updateConfirmButton keeps confirm disabled. Any other failure goes to
                        // the base observer's handling.
                        if (e instanceof ApiException && ((ApiException) e).code == 201) {
                            showTags(new ArrayList<>());
                            return;
                        }
                        super.onFailure(e);
                    }
                });
    }

    private void onBackgroundClick(View v) {
        i.a(mEtSuggest);
    }

    /**
     * Wraps each string from the response data in a FeedbackItem, keeping server order. That order
     * matters because updateConfirmButton treats the last item as the one that requires a
     * description.
     */
    private static List<FeedbackItem> parseTags(RxHttpResponse<List<String>> listRxHttpResponse) throws Exception {
        List<String> tags = listRxHttpResponse.getData();
        List<FeedbackItem> tagItems = new ArrayList<>();
        for (String tag : tags) {
            tagItems.add(new FeedbackItem(tag));
        }
        return tagItems;
    }

    @Override
    protected void configDialog(DialogShowCallback dialog) {
        // Outside taps do not close the dialog. The size is 733 by 613 dp, converted for the
        // current context.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setSize(DialogShowCallback.dp2px(getContext(), 733.0F), DialogShowCallback.dp2px(getContext(), 613.0F));
    }

    @Override
    protected void onDialogShown() {
        // Sets the initial confirm state once the dialog is visible; if tagList is still null at
        // that point, the button starts disabled.
        updateConfirmButton();
    }

    /**
     * 填充建议分类标签
     */
    private void showTags(List<FeedbackItem> feedbackItems) {
        // A new adapter is built from the new list, so selections made on earlier items are not
        // carried over if this runs again.
        this.tagList = feedbackItems;
        mFlowLayout.setAdapter(new TagAdapter<FeedbackItem>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, FeedbackItem t) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag_feedback, null);
                textView.setText(t.text);
                return textView;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The view's selected flag is toggled first and then copied into the matching
                // FeedbackItem. This keeps the model, which collectSelectedTags and
                // updateConfirmButton read, in step with what is shown.
                view.setSelected(!view.isSelected());
                tagList.get(position).setSelected(view.isSelected());
                updateConfirmButton();
                return false;
            }
        });
    }

    /**
     * 更新提交按钮状态
     */
    private void updateConfirmButton() {
        // A null or empty tag list always disables confirm, whatever the text field holds.
        if (tagList == null || tagList.isEmpty()) {
            mTvConfirm.setEnabled(false);
            return;
        }
        // Worked case with tags [A, B, C]: if only C, the last, is selected, the dot shows, the
        // title gains the hint and confirm depends on the text alone. If A is selected and C is
        // not, confirm is enabled even with an empty field.
        FeedbackItem lastItem = tagList.get(tagList.size() - 1);

        // 更新提示文字和必填标记是否显示

        mTvNecessityDot.setVisibility(lastItem.selected ? View.VISIBLE : View.GONE);
        // Rebuilds the title each time from the fixed text and, only while the last tag is
        // selected, the hint. A 17 dp value and the text_necessity color are passed to the
        // SpanUtils builder.
        SpanUtils.a(mTvSuggestTitle)
                .a("问题描述\\优化建议")
                .a(lastItem.selected ? "(请描述您的问题)" : "")
                .b(dp2px(17.0F))
                .a(d_2.a(R.color.text_necessity))
                .b();
        /// 设置提交按钮是否可点击
        if (!lastItem.selected) {
            // Any selected tag sets hit; the last tag is known to be unselected on this branch.
            // The loop does not stop early, but the result is the same.
            boolean hit = false;
            //检测是否有标签被选中 只要命中了就可以点击提交按钮 否则检测输入框是否有内容 有内容也可以点击提交
            for (FeedbackItem item : tagList) {
                if (item.selected) {
                    hit = true;
                }
            }
            if (hit) {
                mTvConfirm.setEnabled(true);
            } else {
                // With no tag selected, confirm depends only on the trimmed text passed to r.a: it
                // is enabled when that call returns false.
                if (!r.a((CharSequence) mEtSuggest.getText().toString().trim())) {
                    mTvConfirm.setEnabled(true);
                } else {
                    mTvConfirm.setEnabled(false);
                }
            }
        } else {
            /// 必须要输入文字
            if (r.a((CharSequence) mEtSuggest.getText().toString().trim())) {
                mTvConfirm.setEnabled(false);
            } else {
                mTvConfirm.setEnabled(true);
            }
        }
    }

    /**
     * 收集选中的标签
     */
    private List<String> collectSelectedTags() {
        // Returns a new list holding the texts of selected items in tag order. It is empty when no
        // tags were loaded, so the upload bean never receives null tags.
        List<String> tags = new ArrayList<>();
        if (tagList == null) {
            return tags;
        }
        for (FeedbackItem item : tagList) {
            if (item.selected) {
                tags.add(item.text);
            }
        }
        return tags;
    }

    @OnClick({R.id.iv_close, R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View v) {
        // Close and cancel both just dismiss; nothing is submitted.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.tv_cancel:
                dismiss();
                break;
            // Confirm does not upload directly: ParentsVerifyDialog runs first, and the bean is
            // built only in onCorrect, so the text and tags are read at the moment verification
            // succeeds.
            case R.id.tv_confirm:
                //先判断是否是家长
                new ParentsVerifyDialog(getContext(), fragmentManager, new ParentsVerifyDialog.AnswerCallback() {
                    @Override
                    public void onCorrect() {
                        submitFeedback(new FeedbackUploadBean(
                                mEtSuggest.getText().toString().trim(),
                                collectSelectedTags()
                        ));
                    }

                    // A wrong answer shows an error message dialog and leaves the feedback dialog
                    // open with its input kept.
                    @Override
                    public void onWrong() {
                        ((MessageDialog.MessageDialogBuilder) new MessageDialog.MessageDialogBuilder((FragmentActivity) getContext())
                                .setTitle("验证失败").showIcon()
                                .setIcon(R.drawable.ic_dialog_error))
                                .setConfirm((CharSequence) null)
                                .setCancel((CharSequence) null)
                                .setMessage("该操作权限仅限家长操作哦！请通过家长身份验证进行问题反馈")
                                .show();
                    }
                }).show();
                break;
        }
    }

    private void submitFeedback(FeedbackUploadBean feedbackUploadBean) {
        // On success a message is shown and the dialog is dismissed. On failure the base
        // observer's handling runs and the dialog stays open.
        ApiClient.getInstance()
                .getApiService()
                .uploadFeedback(feedbackUploadBean)
                .c(1L)
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .b(new RxObserver2<RxHttpResponse>() {
                    @Override
                    public void onSuccess(RxHttpResponse rxHttpResponse) {
                        com.hjq.a.j.a("提交成功");
                        dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                });
    }
}
