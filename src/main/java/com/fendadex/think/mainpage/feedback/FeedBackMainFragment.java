/*
 * Runs a feedback form with first-level issue tags in a grid, a panel of second-level tags and an
 * optional course picker for the chosen tag, a description box capped at 200 characters, picked
 * photos and an upload-log toggle. Each of these choices is pushed into FeedbackMainViewModel, and
 * the fragment redraws from that model's streams: the necessity state drives the required dot, the
 * title suffix and the confirm button, the photo stream refreshes mPhotoList, and commit streams
 * open dialogs. getInstance stores the tag list, page key and finish listener; initView then
 * builds the tag grid and text watcher; initData wires the model and fills the grid. Confirm
 * commits only after a verification dialog is passed.
 */
package com.fendadex.think.mainpage.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.CountTextView;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.controller.FeedbackController;
import com.fendadex.obberen.pad.function.EvenItemDecoration;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog2.Point9VerifyDialog;
import com.fendadex.obberen.pad.ui.view.NoPaddingTextView;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FeedBackMainFragment extends KlzzBaseFragment<CommonActivity> implements FeedbackAndSuggestActivity.IEditable, View.OnClickListener {

    /**
     * Tags shown in the grid, indexed the same as the adapter's items, because showTags feeds both
     * from one list; the click handler relies on that alignment.
     */
    private List<FeedbackAndSuggestBean.IssueTag> mTagList;
    private FeedbackTagAdapter mTagAdapter;
    private EvenItemDecoration mIssuesDecoration;
    /**
     * Receives callFinish, with this fragment on cancel and with null after a successful commit.
     */
    private FeedbackAndSuggestActivity.IFunctionListener mListener;
    private FeedbackMainViewModel mMainViewModel;
    /**
     * Local copy of the model's photo list, kept only so isInEdit can tell whether any photo was
     * added.
     */
    private List<String> mPhotoList = new ArrayList<>();
    /**
     * Second-level panels cached by tag position, so reselecting a tag reuses its panel instead of
     * building a new one.
     */
    private SparseArray<SecondIssueContentView> mIssueContentList = new SparseArray<>();
    /**
     * Passed unchanged to the view model's commit call.
     */
    private String mPageKey;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_feedback_main;
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRbUploadLog = (RadioButton) findViewById(R.id.rb_uploadLog);
        mRvIssues = (RecyclerView) findViewById(R.id.rv_issues);
        mFlIssueTagContent = (FrameLayout) findViewById(R.id.fl_issueTagContent);
        mTvNecessityDot = (TextView) findViewById(R.id.tv_necessityDot);
        mCountTextView = (CountTextView) findViewById(R.id.countTextView);
        mRvPhoto = (RecyclerView) findViewById(R.id.rv_photo);
        mScroll = (NestedScrollView) findViewById(R.id.scroll);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvSuggestTitle = (NoPaddingTextView) findViewById(R.id.tv_suggestTitle);
        mRbUploadLog.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    /**
     * Returns the cached panel for this position after clearing it with resetAllData, or builds
     * one whose arrow lines up with the tapped tag view. The new panel forwards its checked tags
     * to the view model and is stored before it is returned.
     */
    private View getIssueContentView(View view, FeedbackAndSuggestBean.IssueTag issue, final int position) {
        SecondIssueContentView exitView = mIssueContentList.get(position);
        if (exitView == null) {
            List tags = issue.getTags();
            final int issueType = issue.getTagSelectType();
            final SecondIssueContentView secondIssueContentView = new SecondIssueContentView(getBindingActivity());
            secondIssueContentView.aligningArrows(view);
            secondIssueContentView.setData(tags, issueType);
            final List<FeedbackAndSuggestBean.IssueTag.LivesSelectBean> lives = issue.getLives();
            // The course row appears only when the tag carries at least one live; with a null or
            // empty list it is hidden and no course listener is set.
            if (lives != null && lives.size() > 0) {

                secondIssueContentView.setCourseViewVisibility(View.VISIBLE);
                secondIssueContentView.setOnCourseClickListener(new View.OnClickListener() {
                    private int[] local = new int[2];
                    private ListSelectPopwin mDialog;

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The popup is built lazily on the first click and then reused; its width
                        // comes from the clicked view at that moment and its height is fixed at
                        // 200dp.
                        if (mDialog == null) {
                            int measuredWidth = v.getMeasuredWidth();
                            mDialog = new ListSelectPopwin(getBindingActivity(), measuredWidth, AutoSizeUtils.dp2px(getBindingActivity(), 200), (List) lives, (content, index) -> {
                                // The picked index is looked up in the same lives list the popup
                                // shows, so the live id stored in the model matches the row the
                                // user tapped.
                                FeedbackAndSuggestBean.IssueTag.LivesSelectBean livesBean = lives.get(index);
                                mMainViewModel.setLiveId(livesBean.getLiveId());
                                secondIssueContentView.setCourse(livesBean);
                                mDialog.dismiss();
                            });
                        }
                        // Fills local with the view's screen position; only the x value is used,
                        // to drop the popup aligned with the view's left edge.
                        v.getLocationOnScreen(local);
                        mDialog.showPopAsDropDown(v, local[0], 0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                secondIssueContentView.setCourseViewVisibility(View.GONE);
            }
            secondIssueContentView.setOnCheckedChangeListener(selectContent -> mMainViewModel.setSelectSecondIssueTag((List) selectContent));
            exitView = secondIssueContentView;
            mIssueContentList.put(position, exitView);
        } else {
            exitView.resetAllData();
        }
        return exitView;
    }

    /**
     * Views bound by id in onViewCreated; fields left package-private.
     */
    RadioGroup mRadioGroup;
    RadioButton mRbUploadLog;
    RecyclerView mRvIssues;
    FrameLayout mFlIssueTagContent;
    TextView mTvNecessityDot;
    CountTextView mCountTextView;
    RecyclerView mRvPhoto;
    TextView mTvConfirm;
    NestedScrollView mScroll;
    TextView mTvCancel;
    NoPaddingTextView mTvSuggestTitle;

    /**
     * Makes the tag grid act as a single choice that can be cleared. Example: with B selected
     * among A, B, C, tapping B computes selected = false, clears every tag, empties the panel and
     * sends null to the model; tapping C instead selects C alone and shows C's panel if it has
     * second-level tags.
     */
    private void initIssueTags() {
        mTagAdapter = new FeedbackTagAdapter(getBindingActivity(), true);
        mTagAdapter.setOnItemClickListener((adapter, view, position) -> {
            final List<FeedbackController.FeedbackTag> data = mTagAdapter.getData();
            // The new state is read before the loop below clears every flag, otherwise a second
            // tap could never deselect.
            boolean selected = !data.get(position).isSelected;
            for (FeedbackController.FeedbackTag tag : data) {
                tag.setSelected(false);
            }
            data.get(position).setSelected(selected);
            mTagAdapter.notifyDataSetChanged();
            // The old panel is always removed first, so at most one panel is ever attached.
            mFlIssueTagContent.removeAllViews();
            if (selected) {
                final FeedbackAndSuggestBean.IssueTag issue = mTagList.get(position);
                List tags = issue.getTags();
                // Tags without second-level tags select normally but show no panel.
                if (tags != null && tags.size() > 0) {
                    final View issueContentView = getIssueContentView(view, issue, position);
                    mFlIssueTagContent.addView(issueContentView);
                }

            }
            mMainViewModel.setSelectedFirstIssueTag(selected ? mTagList.get(position) : null);
        });
        // Five tags per row, laid out vertically.
        mRvIssues.setLayoutManager(new GridLayoutManager(getBindingActivity(), 5, GridLayoutManager.VERTICAL, false));
        mRvIssues.setAdapter(mTagAdapter);
        // The null check adds the spacing decoration only once, so repeated calls do not stack
        // extra gaps.
        if (mIssuesDecoration == null) {
            mIssuesDecoration = new EvenItemDecoration(AutoSizeUtils.dp2px(getBindingActivity(), 5F), 0, AutoSizeUtils.dp2px(getBindingActivity(), 5F), AutoSizeUtils.dp2px(getBindingActivity(), 10F));
            mRvIssues.addItemDecoration(mIssuesDecoration);
        }
    }

    @Override
    protected void initData() {
        // The model is kept in mMainViewModel because the text watcher, tag clicks, course popup
        // and photo upload all write to it.
        final FeedbackMainViewModel viewModel = mMainViewModel = getViewModel(FeedbackMainViewModel.class);
        viewModel.necessityLiveData().observe(this, bean -> setNecessity(bean.isNecessity, bean.commitEnable));
        viewModel.photoLiveData().observe(this, list -> {
            mPhotoList = list;
            // Reaching five photos only shows a toast here; the list is still stored.
            if (list != null && list.size() >= 5) {
                ToastUtils.show("图片数量已达上限");
            }
        });
        viewModel.commitResultLiveData()
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        // On success a dialog opens whose dismissal, whether by confirm or by
                        // cancelling, calls mListener.callFinish(null); on failure only a toast is
                        // shown and the form stays open.
                        if (b) {
                            MessageDialog.Builder setTitle = new MessageDialog.Builder(getBindingActivity())
                                    .setTitle("发送成功")
                                    .setCancel(null)
                                    .setMessage("发送成功，您的反馈已经收到，请留意工作人员消息回复，感谢您的支持!")
                                    .setConfirm("确定")
                                    .setCancelable(true)
                                    .addOnDismissListener(new BaseDialog.OnDismissListener() {
                                        @Override
                                        public void onDismiss(BaseDialog dialog) {
                                            mListener.callFinish(null);
                                        }
                                    });
                            setTitle.setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {

                                }
                            }).show();
                        } else {
                            ToastUtils.show("提交失败");
                        }
                    }
                });
        viewModel.commitErrorMsgLiveData()
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<String>() {
                    @Override
                    public void onNext(String errorText) {
                        // Shows the error text returned by the model in a dialog that only closes
                        // itself, leaving the form and its input as they were.
                        new MessageDialog.Builder(getBindingActivity())
                                .setCancel(null)
                                .setConfirm(getString(R.string.common_confirm_2))
                                .setMessage(errorText)
                                .setListener(new MessageDialog.OnListener() {

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                })
                                .show();
                    }
                });
        // The upload-log option starts checked each time data is set up.
        mRbUploadLog.setChecked(true);
        // Needs initView to have run first, because showTags uses mTagAdapter, which initIssueTags
        // creates there.
        showTags(mTagList);
    }

    /**
     * necessity toggles the required dot and the title suffix; commit alone decides whether
     * confirm is enabled.
     */
    private void setNecessity(boolean necessity, boolean commit) {
        mTvNecessityDot.setVisibility(necessity ? View.VISIBLE : View.GONE);
        // SpanUtils applies the font size and colour to the last appended piece, the suffix, so
        // the title text keeps its normal style; when necessity is false the suffix is empty and
        // the styling shows nothing.
        SpanUtils.with(mTvSuggestTitle)
                .append(getBindingActivity().getString(R.string.question_desc_or_suggestion))
                .append(necessity ? getBindingActivity().getString(R.string.dsec_qs) : "")
                .setFontSize(AutoSizeUtils.dp2px(getBindingActivity(), 17))
                .setForegroundColor(ColorUtils.getColor(R.color.text_necessity))
                .create();
        mTvConfirm.setEnabled(commit);

    }

    private void showTags(List<FeedbackAndSuggestBean.IssueTag> data) {
        mTagList = data;
        mTagAdapter.setData((List) data);

    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initView() {
        mCountTextView.setHint(getBindingActivity().getString(R.string.dsec_qs));
        // Every edit sends the full current text to the model through afterTextChanged below.
        mCountTextView.setMaxCount(200);
        mCountTextView.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mMainViewModel.setInputText(s.toString());
            }
        });
        initIssueTags();
        // Confirm starts disabled until the necessity stream reports that commit is allowed.
        mTvConfirm.setEnabled(false);
    }

    @Override
    public boolean isInEdit() {
        // True when the text or the photo list is non-empty, or when the model reports edits.
        // Example: empty text, no photos and a null model give false; one photo alone gives true.
        return !(StringUtils.isEmpty(mCountTextView.getText()) && mPhotoList.size() == 0) || (mMainViewModel != null && mMainViewModel.isEdit());
    }

    /**
     * Values are set straight on fields of the new instance, not through an arguments Bundle.
     */
    public static FeedBackMainFragment getInstance(List<FeedbackAndSuggestBean.IssueTag> issueTags, String pageKey, FeedbackAndSuggestActivity.IFunctionListener listener) {
        FeedBackMainFragment fragment = new FeedBackMainFragment();
        fragment.mTagList = issueTags;
        fragment.mListener = listener;
        fragment.mPageKey = pageKey;
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 0x9B with data is handled; an empty path list
        // starts no upload.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x9B && data != null) {
            List<String> list = Matisse.obtainPathResult(data);
            if (list != null && list.size() > 0)
                upload(list);
        }
    }

    /**
     * Glide's get() blocks, so this chain must stay on the io scheduler. Each image is decoded
     * within 1024x1024 and rewritten as a JPEG at quality 90 into the cache directory under a
     * unique name that ends with its original file name. If writing fails, the original path is kept. An exception from get()
     * ends the whole stream, so no photo of that batch is added.
     */
    private void upload(final List<String> list) {
        // Paths are mapped one by one in order, and toList gathers them into a single list, so
        // addPhoto receives the whole batch at once. Example: picking two images emits one list of
        // two cache paths.
        Observable.fromIterable(list)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String imagePath) throws Exception {
                        // Re-encode each picked image as a JPEG copy in the cache directory
                        FutureTarget<Bitmap> future = Glide.with(FeedBackMainFragment.this)
                                .asBitmap()
                                .load(imagePath)
                                .submit(1024, 1024);
                        Bitmap bitmap = future.get();
                        final File originFile = new File(imagePath);
                        // Example: picking a.png gives a path such as cache/<random UUID>_a.png,
                        // which holds JPEG data despite the extension.
                        final String cacheFileName = KlzzFileUtils.getCachePath() + File.separator + UUID.randomUUID().toString() + "_" + originFile.getName();
                        if (bitmap != null) {
                            try (FileOutputStream out = new FileOutputStream(cacheFileName)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return imagePath;
                            } finally {
                                // Handed back to Glide on both paths, and only after compress has
                                // finished with it.
                                Glide.with(FeedBackMainFragment.this).clear(future);
                            }
                            return cacheFileName;
                        }
                        return imagePath;
                    }
                })
                .toList()
                .toObservable()
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(FeedBackMainFragment.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NextObserver<List<String>>() {
                    @Override
                    public void onNext(List<String> list) {
                        mMainViewModel.addPhoto(list);
                    }
                });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.rb_uploadLog) {
            // The model, not the button, holds the toggle state: the click checks the button, so
            // when the model already says upload, the group is cleared instead, and the model then
            // copies the button's final checked state.
            final FeedbackMainViewModel viewModel = getViewModel(FeedbackMainViewModel.class);
            if (viewModel.isUploadLog()) {
                mRadioGroup.clearCheck();
            } else {
                mRadioGroup.check(R.id.rb_uploadLog);
            }
            viewModel.setUploadLog(mRbUploadLog.isChecked());
        } else if (id == R.id.tv_cancel) {
            // Cancel does nothing when no listener was given to getInstance.
            if (mListener != null)
                mListener.callFinish(this);
        } else if (id == R.id.tv_confirm) {
            // Three rounds of verification in Chinese, with a shake effect as set in the config.
            Point9VerifyDialog.Config config = new Point9VerifyDialog.Config()
                    .setRoundCount(3)
                    .setUseChinese()
                    .setShark();
            new Point9VerifyDialog(config, getContext(), getParentFragmentManager(), new Point9VerifyDialog.ParentPassListener() {
                @Override
                public void failed(Point9VerifyDialog dialog) {
                    // A failed attempt only refreshes the dialog so the user can retry; nothing is
                    // committed.
                    dialog.refresh();
                }

                @Override
                public void pass(Point9VerifyDialog dialog) {
                    // The dialog closes before commit, and the result then arrives through the
                    // commit streams wired in initData.
                    dialog.dismiss();
                    getViewModel(FeedbackMainViewModel.class).commit(getContext(), mPageKey);
                }
            }).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
