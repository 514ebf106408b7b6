/*
 * Shows one earlier feedback message and lets the user write a reply with attached photos. The
 * hosting activity calls refresh with a DataSource; it is posted to a LiveData whose observer
 * reruns initView, which fills the header views and, on later refreshes, wipes the draft. Text
 * edits and photo changes call checkNecessity to enable the confirm button. Picked photos are
 * re-encoded off the main thread before being attached. Confirm opens a parent verification
 * dialog, and only a pass sends the reply through FeedbackReplyViewModel, whose true result makes
 * the listener show the detail for the same DataSource.
 */
package com.fendadex.think.mainpage.feedback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.permissions.XXPermissions;
import com.i61.module.log.LogUtil;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.CountTextView;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.DataSource;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.function.SpacesItemDecoration;
import com.fendadex.obberen.pad.ui.dialog2.ParentsVerifyDialog;
import com.fendadex.obberen.pad.ui.dialog2.Point9VerifyDialog;
import com.fendadex.obberen.pad.ui.view.NoPaddingTextView;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.MyGlideEngine;
import com.fendadex.obberen.pad.utils.RxPermissionUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 意见详情界面
 */
@Deprecated
public class FeedbackReplyFragment extends KlzzBaseFragment<CommonActivity> implements FeedbackAndSuggestActivity.IEditable, FeedbackAndSuggestActivity.IRefresh, View.OnClickListener {


    private final String TAG = "FeedbackReplyFragment";

    ImageView mIvMyImg;


    CountTextView mCountTextView;
    TextView mTvConfirm, mTvDate, mTvMsgState, mTvSeePhoto,mTvCancel;
    NoPaddingTextView mTvIssueTitle, mTvIssueSubTitle;
    TagFlowLayout mFlTags;
    TextView mTvContent;
    ImageView mUserImg;
    RecyclerView mRvPhoto;
    ImageView ivBack;

    private SelectPhotoAdapter mPhotoAdapter;

    /**
     * Paths of the attached photos, in display order; edits here are mirrored in mPhotoAdapter,
     * and the list is passed as is to commitReply.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    private FeedbackAndSuggestActivity.IFunctionListener mListener;
    private FeedbackReplyViewModel mReplyViewModel;
    private DataSource mDataSource;
    /**
     * Carries refresh data onto the main thread: refresh posts here and the observer registered in
     * initData redraws the screen.
     */
    private MutableLiveData<DataSource> mLiveData = new MutableLiveData<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback_reply;
    }

    @Override
    protected void initData() {
        mReplyViewModel = getViewModel(FeedbackReplyViewModel.class);
        mReplyViewModel.commitResultLiveData()
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Only a true result reacts; false results are ignored here, so no error
                        // is shown by this subscriber.
                        if(aBoolean){
                            KlzzToastUtils.show("发送成功");
                            mListener.goDetail(mDataSource);
                        }
                    }
                });

        // The emitted value is not used; initView reads mDataSource, which refresh assigns before
        // posting.
        mLiveData.observe(this, dataSource -> {
           initView();
        });
    }

    @Override
    protected void initView() {
        mTvDate.setText(mDataSource.getDate());
        mTvMsgState.setVisibility(View.GONE);
        if (mDataSource.getImages() != null && mDataSource.getImages().size() > 0)
            mTvSeePhoto.setVisibility(View.VISIBLE);
        else
            mTvSeePhoto.setVisibility(View.GONE);
        Glide.with(mUserImg).load(mDataSource.getUserImg()).transform(new CircleTransformation()).into(mUserImg);
        // Tag title, subtitle and tag list are hidden, leaving only date, author avatar, message
        // text and the photo link for the original message.
        mTvIssueTitle.setVisibility(View.GONE);
        mTvIssueSubTitle.setVisibility(View.GONE);
        mFlTags.setVisibility(View.GONE);
        mTvContent.setText(mDataSource.getContent());
        // The avatar beside the reply box is the current user's, not the message author's.
        Glide.with(mIvMyImg).load(UserInfoManager.getInfo().getAvatar()).transform(new CircleTransformation()).into(mIvMyImg);
        mCountTextView.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkNecessity();
            }
        });
        // Adapter and listeners are built once; later refreshes take the else branch and clear the
        // draft text and photos, so a new DataSource never inherits the previous reply.
        if (null == mPhotoAdapter) {
            mPhotoAdapter = new SelectPhotoAdapter(getBindingActivity());
            mPhotoAdapter.setOnChildClickListener(R.id.iv_del, (recyclerView, childView, position) -> {
                // Removes the same position from the path list and the adapter so both stay in
                // step, then re-evaluates the confirm button.
                mPhotoList.remove(position);
                mPhotoAdapter.removeItem(position);
                checkNecessity();
            });
            mPhotoAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                int itemViewType = mPhotoAdapter.getItemViewType(position);
                // Type 0 opens the image viewer on mPhotoList at the tapped position; type 1 asks
                // for storage permission and then opens the picker.
                if (0 == itemViewType) {
                    KlzzNavigator.getInstance(getBindingActivity()).toCommonImageViewer(mPhotoList, position);
                } else if (1 == itemViewType) {
                    XXPermissions.with(requireContext())
                            .permissions(RxPermissionUtil.getStoragePermission(false))
                            .request((permissions, allGranted) -> {
                                //有读写权限
                                if (allGranted.isEmpty()) {
                                    // The picker opens only when the callback's second list is
                                    // empty, otherwise a warning is logged. maxSelectable shrinks
                                    // with the attached count, for example 2 attached leaves 3;
                                    // the request code 156 must match the check in
                                    // onActivityResult.
                                    Matisse.from(this)
                                            .choose(MimeType.ofImage())
                                            .countable(true)
                                            .maxSelectable(5 - mPhotoList.size())
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true, "com.fendadex.obberen.pad.fileProvider"))
                                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new MyGlideEngine())
                                            .forResult(156);
                                } else {
                                    LogUtil.w(TAG, "无法打开自定义相册 Matisse");
                                }
                            });
                }
            });
            mRvPhoto.setLayoutManager(new LinearLayoutManager(getBindingActivity(), LinearLayoutManager.HORIZONTAL, false));
            mRvPhoto.setAdapter(mPhotoAdapter);
            // The 16 dp gap is converted to pixels for the current screen before being applied
            // between thumbnails.
            mRvPhoto.addItemDecoration(new SpacesItemDecoration(AutoSizeUtils.dp2px(getBindingActivity(), 16)));
        } else {
            mPhotoList.clear();
            mPhotoAdapter.clearData();
            mCountTextView.setText("");
        }
        // Runs on both branches so the button matches either the fresh or the cleared draft.
        checkNecessity();
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    private void checkNecessity() {
        // Enabled when there is any text or at least one photo, so an empty reply cannot be sent.
        mTvConfirm.setEnabled(isInEdit());
    }

    @Override
    public boolean isInEdit() {
        return !StringUtils.isEmpty(mCountTextView.getText()) || mPhotoList.size() != 0;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful returns from the picker request are handled; cancelled picks and other
        // request codes get just the super call.
        if (resultCode == Activity.RESULT_OK && requestCode == 156) {
            if (data != null) {
                //选择完毕，获取到图片集合
                List<String> parsePhotoSet = Matisse.obtainPathResult(data);
                if (parsePhotoSet != null && 0 < parsePhotoSet.size()) {
                    // Glide decodes each picked image at a 1024x1024 target. It is saved as JPEG,
                    // quality 90, into the cache directory under a unique name ending with its
                    // original file name. If decoding gives null or writing fails, the original
                    // path is kept. get() blocks, so this runs on the IO scheduler. toList
                    // delivers all paths at once, in pick order.
                    Observable.fromIterable(parsePhotoSet)
                            .map(path -> {
                                FutureTarget<Bitmap> future = Glide.with(FeedbackReplyFragment.this).asBitmap()
                                        .load(path)
                                        .submit(1024, 1024);
                                Bitmap bitmap = future.get();
                                File file = new File(path);
                                String newName = KlzzFileUtils.getCachePath() + File.separator + UUID.randomUUID() + "_" + file.getName();
                                if (bitmap != null) {
                                    try (FileOutputStream fileOutputStream = new FileOutputStream(newName)) {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                                        fileOutputStream.flush();
                                        return newName;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        // Handed back to Glide after compress whether the write
                                        // succeeded or failed.
                                        Glide.with(FeedbackReplyFragment.this).clear(future);
                                    }
                                }
                                return path;
                            })
                            .toList()
                            .toObservable()
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new NextObserver<List<String>>() {
                                @Override
                                public void onNext(List<String> list) {
                                    // Re-encoded paths are appended after the existing ones and
                                    // the whole list is handed to the adapter; reaching five only
                                    // shows a toast, as the count is bounded by the picker's
                                    // maxSelectable rather than here.
                                    mPhotoList.addAll(list);
                                    mPhotoAdapter.setData(mPhotoList);
                                    if (mPhotoList != null && mPhotoList.size() >= 5) {
                                        KlzzToastUtils.show("图片数量已达上限");
                                    }
                                    checkNecessity();
                                }
                            });
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.tv_cancel) {
            // Back and cancel both hand control to the listener with the same arguments.
            mListener.back(this, 2);
        } else if (id == R.id.tv_seePhoto) {
            // Opens the original message's images, starting from the first.
            KlzzNavigator.getInstance(getBindingActivity()).toCommonImageViewer(mDataSource.getImages(), 0);
        } else if (id == R.id.tv_confirm) {
            // Configured with a round count of 3; on failure a tip is shown and nothing is sent,
            // and on pass the dialog is dismissed before the reply is committed.
            Point9VerifyDialog.Config config = new Point9VerifyDialog.Config()
                    .setRoundCount(3).setUseChinese().setShark();
            new Point9VerifyDialog(config, getContext(), getParentFragmentManager(), new Point9VerifyDialog.ParentPassListener() {
                @Override
                public void failed(Point9VerifyDialog dialog) {
                    ParentsVerifyDialog.showErrorTips((FragmentActivity) getContext(), "该操作权限仅限家长操作哦！请通过家长身份验证进行问题反馈");
                }

                @Override
                public void pass(Point9VerifyDialog dialog) {
                    dialog.dismiss();
                    commitReply();
                }
            }).show();
        }
        // Runs for every click, including clicks that only opened a dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void commitReply(){
        // Sends the current text and the possibly re-encoded photo paths; the outcome arrives on
        // the subject subscribed in initData.
        mReplyViewModel.commitReply(mDataSource.getDataId(),mCountTextView.getText(),mPhotoList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The base class runs first, then the views are looked up and each clickable one is routed
        // to onClick.
        super.onViewCreated(view, savedInstanceState);

        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvMsgState = (TextView) findViewById(R.id.tv_msgState);
        mTvSeePhoto = (TextView) findViewById(R.id.tv_seePhoto);
        mUserImg = (ImageView) findViewById(R.id.userImg);
        mTvIssueTitle = (NoPaddingTextView) findViewById(R.id.tv_issueTitle);
        mTvIssueSubTitle = (NoPaddingTextView) findViewById(R.id.tv_issueSubTitle);
        mFlTags = (TagFlowLayout) findViewById(R.id.fl_tags);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mIvMyImg = (ImageView) findViewById(R.id.iv_myImg);
        mCountTextView = (CountTextView) findViewById(R.id.countTextView);
        mRvPhoto = (RecyclerView) findViewById(R.id.rv_photo);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        mTvSeePhoto.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void refresh(DataSource data) {
        // mDataSource is assigned even for null, but only non-null data is posted. postValue
        // delivers later on the main thread, and if several refreshes land before delivery only
        // the last value reaches the observer.
        mDataSource = data;
        if(data != null)
            mLiveData.postValue(data);
    }
}
