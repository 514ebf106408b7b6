/*
 * Shows one feedback thread and lets the user write a reply with text and photos. refresh stores
 * the data source, posts it to mRefreshLiveData so the draft is cleared and the reply area is
 * hidden, and asks FeedbackDetailViewModel to load the detail. The loaded bean fills the list,
 * marks the thread read for data sources of type 0, and decides whether the reply button shows.
 * Picked photos go through upload, which re-encodes them into the cache and appends them to
 * mPhotoList; that list is shared by the photo adapter, isInEdit and the reply call. Confirm opens
 * a verify dialog, whose pass sets mCommitFlag and sends the reply through FeedbackReplyViewModel;
 * a true result refreshes the thread, and the next load scrolls to its last entry.
 */
package com.fendadex.think.mainpage.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.permissions.XXPermissions;
import com.i61.base.pictureselector.PictureSelectorExtKt;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.common.rx.ImplObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.CountTextView;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.core.viewmodel.BaseViewModel;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.DataSource;
import com.fendadex.obberen.pad.bean.FeedbackDetailBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.controller.FeedbackController;
import com.fendadex.obberen.pad.function.SpacesItemDecoration;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.ui.dialog2.Point9VerifyDialog;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.RxPermissionUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 *
 * FeedBackDetailFragment.java
 * 反馈与建议 详情页
 */
public class FeedBackDetailFragment extends KlzzBaseFragment<CommonActivity>
    implements FeedbackAndSuggestActivity.IRefresh,
    FeedbackAndSuggestActivity.IEditable, View.OnClickListener {

  private final String TAG = "FeedBackDetailFragment";
  private FeedbackAndSuggestActivity.IFunctionListener mListener;
  /**
   * Last loaded detail, or null before the first load; setReplyContentVisible treats null as
   * replies not allowed.
   */
  private FeedbackDetailBean mFeedbackDetailBean;
  /**
   * Set by getInstance and replaced by each refresh; its data id keys the detail load, the read
   * mark and the reply.
   */
  private DataSource mDataSource;
  private FeedbackListAdapter mAdapter;
  private SelectPhotoAdapter mPhotoAdapter;
  private FeedbackDetailViewModel mViewModel;
  private FeedbackReplyViewModel mReplyViewModel;

  /**
   * Each refresh posts here; the observer in initView's partner initData clears the draft on the
   * main thread, and LiveData delivers only the latest value if several posts arrive before it
   * runs.
   */
  private MutableLiveData<DataSource> mRefreshLiveData = new MutableLiveData<>();
  /**
   * Paths of the processed photos in draft order; the same list is handed to the adapter and the
   * image viewer, so removals must be made by index in both.
   */
  private ArrayList<String> mPhotoList = new ArrayList<>();
  /**
   * Set when the verify dialog passes; the next detail load with a non-empty list clears it and
   * scrolls to the newest entry.
   */
  private boolean mCommitFlag;

  RecyclerView mRvList;
  TextView mTvReply;
  Group mReplyGroup;
  ImageView mIvMyImg;
  CountTextView mCountTextView;
  RecyclerView mRvPhoto;
  TextView mTvCancel;
  TextView mTvConfirm;
  ImageView ivBack;

  //是否可点提交
  private void checkNecessity() {
    // Confirm is enabled only while isInEdit holds, so this must be called after any change to the
    // reply group, the text or mPhotoList.
    mTvConfirm.setEnabled(isInEdit());
  }

  private void commitReply() {
    // The outcome is not returned here; it arrives through commitResultLiveData, observed in
    // initData.
    mReplyViewModel.commitReply(mDataSource.getDataId(), mCountTextView.getText(), mPhotoList);
  }

  /**
   * Both fields are set before the fragment is used; initData calls refresh(mDataSource) and
   * dereferences it, so a fragment built any other way would fail there.
   */
  public static FeedBackDetailFragment getInstance(DataSource dataSource, FeedbackAndSuggestActivity.IFunctionListener listener) {
    FeedBackDetailFragment fragment = new FeedBackDetailFragment();
    fragment.mDataSource = dataSource;
    fragment.mListener = listener;
    return fragment;
  }

  /**
   * Showing the group hides the reply button with INVISIBLE, which keeps its space. Hiding the
   * group shows the button only when the loaded detail has replyEnable equal to 1; a null detail
   * or any other value keeps it invisible.
   */
  private void setReplyContentVisible(boolean visible) {
    mReplyGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
    if (visible) {
      mTvReply.setVisibility(View.INVISIBLE);
    } else {
      if (mFeedbackDetailBean != null) {
        if (mFeedbackDetailBean.getReplyEnable() == 1) {
          mTvReply.setVisibility(View.VISIBLE);
        } else {
          mTvReply.setVisibility(View.INVISIBLE);
        }
      } else {
        mTvReply.setVisibility(View.INVISIBLE);
      }
    }
    checkNecessity();
  }

  //获取选到的照片，压缩并拷贝临时目录之后（返回新的图片路径）
  private void upload(List<String> selectedList) {
    // This decodes each picked image to at most 1024x1024 and re-encodes it as JPEG quality 90
    // into the cache directory under a unique name ending with the file name. For example, a.png
    // becomes <cache>/<uuid>_a.png with JPEG content.
    Observable.fromIterable(selectedList)
        .map(originPath -> {
          // The request is bound to this fragment and returns a future for a bitmap scaled to fit
          // within 1024 by 1024.
          FutureTarget<Bitmap> future = Glide.with(this)
              .asBitmap()
              .load(originPath)
              .submit(1024, 1024);
          // get blocks until Glide finishes, which is acceptable because the chain subscribes on
          // the io scheduler; an exception here is outside the try, so it ends the whole batch
          // with an error rather than falling back to the original path.
          Bitmap bitmap = future.get();
          File file = new File(originPath);
          // The random UUID prefix keeps two picks with the same file name from writing over each
          // other.
          String outputPath = KlzzFileUtils.getCachePath() + File.separator + UUID.randomUUID() + "_" + file.getName();
          // A null bitmap skips the write and falls through to the original path.
          if (bitmap != null) {
            try (FileOutputStream outputStream = new FileOutputStream(outputPath)) {
              bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
              outputStream.flush();
              return outputPath;
            } catch (Exception ex) {
              ex.printStackTrace();
            } finally {
              // The bitmap is handed back to Glide whether or not the write succeeded. On
              // failure, the original path is returned instead.
              Glide.with(this).clear(future);
            }
          }
          return originPath;
        })
        .toList()
        .toObservable()
        .subscribeOn(RxSchedulers.getIo())
        .observeOn(RxSchedulers.getUi())
        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
        .subscribe(new NextObserver<List<String>>() {
          @Override
          public void onNext(List<String> photos) {
            // toList delivers the whole batch at once, so the new paths are appended after the
            // existing ones and the adapter is updated once per batch.
            mPhotoList.addAll(photos);
            mPhotoAdapter.setData(mPhotoList);
            // This only warns; the count is held down by the picker limit in initView, which asks
            // for 5 minus the current size, e.g. at most 2 more when 3 photos are chosen.
            if(mPhotoList != null && mPhotoList.size() >= 5) {
              KlzzToastUtils.show("图片数量已达上限");
            }
            // Photos alone count as reply content, so confirm may become enabled here.
            checkNecessity();
          }
        });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_feedback_detail;
  }

  @Override
  protected void initData() {
    mViewModel = getViewModel(FeedbackDetailViewModel.class);
    // Runs for every refresh: the draft photos, the thread list and the text are emptied and the
    // reply area is hidden.
    mRefreshLiveData.observe(this, new Observer<DataSource>() {
      @Override
      public void onChanged(DataSource dataSource) {
        mPhotoList.clear();
        mPhotoAdapter.clearData();
        mAdapter.clearData();
        mCountTextView.setText("");

        setReplyContentVisible(false);
      }
    });
    // Each load replaces the stored detail first, since setReplyContentVisible below reads its
    // replyEnable.
    mViewModel.feedbackDetailLiveData().observe(this, feedbackDetailBean -> {
      mFeedbackDetailBean = feedbackDetailBean;
      // Only a data source of type 0 sends the read mark; on success the listener's refreshMain is
      // called, and errors go to ExceptionHandler.
      if (mDataSource.getType() == 0) {
        ApiService.getInstance().normalApi()
            .setFeedbackRead(mDataSource.getDataId() + "")
            .observeOn(RxSchedulers.getUi())
            .as(this.autoDispose())
            .subscribe(new ImplObserver<Object>() {
              @Override
              public void onError(Throwable e) {
                e.printStackTrace();
                ExceptionHandler.handle(e);
              }

              @Override
              public void onNext(Object o) {
                super.onNext(o);
                mListener.refreshMain();
              }
            });
      }

      // Called after the new detail is stored, so the reply button follows the fresh replyEnable
      // value.
      setReplyContentVisible(false);

      // Only the first entry is decorated: its subtitle comes from the live name when that is
      // non-empty, and its title and tags from the detail. A null or empty list leaves the adapter
      // untouched and keeps mCommitFlag set.
      final List<FeedbackDetailBean.ListBean> beanList = mFeedbackDetailBean.getList();
      if (beanList != null && beanList.size() > 0) {
        FeedbackDetailBean.ListBean listBean = beanList.get(0);
        FeedbackDetailBean.LiveBean liveBean = mFeedbackDetailBean.getLive();
        if (liveBean != null && !StringUtils.isEmpty(liveBean.getName())) {
          listBean.setSubTitle(liveBean.getName());
        }
        listBean.setTitle(mFeedbackDetailBean.getTypeName());
        listBean.setTags(mFeedbackDetailBean.getTags());
        mAdapter.setData((List) beanList);
        if (mCommitFlag) {
          mCommitFlag = false;
          // Scrolls to the last index, e.g. position 3 for four entries, so a just-sent reply is
          // shown.
          mRvList.smoothScrollToPosition(beanList.size() - 1);
        }
      }
    });

    mReplyViewModel = getViewModel(FeedbackReplyViewModel.class);
    mReplyViewModel.commitResultLiveData()
        .observeOn(RxSchedulers.getUi())
        .as(this.autoDispose())
        .subscribe(new NextObserver<Boolean>() {
          @Override
          public void onNext(Boolean sent) {
            // A false result is ignored and the draft stays open; a true one reloads the thread
            // and clears the draft through refresh.
            if (sent) {
              KlzzToastUtils.show("发送成功");
              refresh(mDataSource);
              setReplyContentVisible(false);
            }
          }
        });

    // First load, using the data source passed to getInstance.
    refresh(mDataSource);
  }

  @Override
  protected void initView() {
    mAdapter = new FeedbackListAdapter(getBindingActivity(), false);
    mRvList.setAdapter(mAdapter);
    mRvList.setLayoutManager(new LinearLayoutManager(getBindingActivity()));
    // The reply button stays hidden until a detail arrives and allows replies.
    mTvReply.setVisibility(View.INVISIBLE);
    mAdapter.clearData();

    Glide.with(mIvMyImg)
        .load(UserInfoManager.getInfo().getAvatar())
        .transform(new CircleTransformation())
        .into(mIvMyImg);

    // Only afterTextChanged does work: each edit rechecks whether confirm can be enabled.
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

    // The photo adapter is built once per fragment instance. On later calls, the draft is cleared
    // and the adapter is attached to the new photo list view.
    if (mPhotoAdapter == null) {
      mPhotoAdapter = new SelectPhotoAdapter(getBindingActivity());
      // The delete icon removes the same index from mPhotoList and the adapter so the two stay
      // aligned.
      mPhotoAdapter.setOnChildClickListener(R.id.iv_del, (view, adapter, position) -> {
        mPhotoList.remove(position);
        mPhotoAdapter.removeItem(position);
        checkNecessity();
      });
      mPhotoAdapter.setOnItemClickListener((view, adapter, position) -> {
        // View type 0 opens the viewer over mPhotoList at the tapped position; type 1 starts the
        // picker.
        int type = mPhotoAdapter.getItemViewType(position);
        if (type == 0) {
          KlzzNavigator.getInstance(getBindingActivity()).toCommonImageViewer(mPhotoList, position);
        } else if (1 == type) {
          // The picker opens only when no storage permission is denied; otherwise a warning is
          // logged and nothing is picked.
          XXPermissions.with(requireContext())
              .permissions(RxPermissionUtil.getStoragePermission(false))
              .request((granted, deniedList) -> {
                if (deniedList.isEmpty()) {
                  PictureSelectorExtKt.getPictureSelectionModel(requireActivity(), false, 5 - mPhotoList.size())
                      .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                      if (result != null && !result.isEmpty()) {
                        List<String> localPathList = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                          // Each picked item contributes its available path, and the batch is
                          // processed together by upload.
                          localPathList.add(result.get(i).getAvailablePath());
                        }
                        upload(localPathList);
                      }
                    }

                    @Override
                    public void onCancel() {
                    }
                  });
                } else {
                  KlzzLogWriter.w(TAG, "无法打开自定义相册 Matisse");
                }
              });
        }
      });
    } else {
      mPhotoList.clear();
      mPhotoAdapter.clearData();
      mCountTextView.setText("");
    }
    // The photo row scrolls horizontally with 16 dp spacing between items.
    mRvPhoto.setLayoutManager(new LinearLayoutManager(getBindingActivity(), LinearLayoutManager.HORIZONTAL, false));
    mRvPhoto.setAdapter(mPhotoAdapter);
    mRvPhoto.addItemDecoration(new SpacesItemDecoration(AutoSizeUtils.dp2px(getBindingActivity(), 16)));
    setReplyContentVisible(false);
  }

  @Override
  protected ViewModelProvider initViewModelProvider() {
    return new BaseViewModelProvider(this);
  }

  @Override
  public boolean isInEdit() {
    // True only while the reply group is shown and there is non-empty text or at least one photo.
    return mReplyGroup.getVisibility() == View.VISIBLE
        && (!StringUtils.isEmpty(mCountTextView.getText()) || mPhotoList.size() != 0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // Only a successful result with request code 156 and non-null data is taken; its paths go
      // through the same upload step as the picker.
      if (requestCode == 156 && data != null) {
        List<String> resultPathList = Matisse.obtainPathResult(data);
        if (resultPathList != null && resultPathList.size() > 0) {
          upload(resultPathList);
        }
      }
    }
  }

  @SensorsDataInstrumented
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.iv_back) {
      // Reports going back with code 1; the list screen reports 0.
      mListener.back(this, 1);
    } else if (id == R.id.tv_reply) {
      setReplyContentVisible(true);
      // Opening the reply area scrolls to the last thread entry; with an empty adapter the
      // position is -1.
      mRvList.scrollToPosition(mAdapter.getItemCount() - 1);
    } else if (id == R.id.tv_cancel) {
      setReplyContentVisible(false);
    } else if (id == R.id.tv_confirm) {
      // The dialog runs three rounds; a failure resets it, and a pass dismisses it, sets
      // mCommitFlag and sends the reply.
      Point9VerifyDialog.Config config = new Point9VerifyDialog.Config()
              .setRoundCount(3)
              .setUseChinese()
              .setShark();
      new Point9VerifyDialog(config, getContext(), getParentFragmentManager(), new Point9VerifyDialog.ParentPassListener() {
        @Override
        public void failed(Point9VerifyDialog dialog) {
          dialog.refresh();
        }

        @Override
        public void pass(Point9VerifyDialog dialog) {
          dialog.dismiss();
          mCommitFlag = true;
          commitReply();
        }
      }).show();
    }
    // Every click is reported to analytics after it is handled.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }


  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds the views and registers this fragment as their click listener; initView and
    // setReplyContentVisible dereference these fields.
    mRvList = (RecyclerView) this.findViewById(R.id.rv_list);
    mTvReply = (TextView) this.findViewById(R.id.tv_reply);
    mReplyGroup = (Group) this.findViewById(R.id.replyGroup);
    mIvMyImg = (ImageView) this.findViewById(R.id.iv_myImg);
    mCountTextView = (CountTextView) this.findViewById(R.id.countTextView);
    mRvPhoto = (RecyclerView) this.findViewById(R.id.rv_photo);
    mTvCancel = (TextView) this.findViewById(R.id.tv_cancel);
    mTvConfirm = (TextView) this.findViewById(R.id.tv_confirm);
    ivBack = (ImageView) this.findViewById(R.id.iv_back);
    ivBack.setOnClickListener(this);
    mTvReply.setOnClickListener(this);
    mTvCancel.setOnClickListener(this);
    mTvConfirm.setOnClickListener(this);
  }

  @Override
  public void refresh(DataSource source) {
    this.mDataSource = source;
    // postValue defers the draft reset to the main thread, while the detail request starts at
    // once.
    mRefreshLiveData.postValue(source);
    mViewModel.getDetail(mDataSource.getDataId());
  }

  /**
   * Holds the detail result; the controller receives this view model and the live data and posts
   * the loaded detail into mDetailResult, which the fragment observes.
   */
  public static class FeedbackDetailViewModel extends BaseViewModel {
    private FeedbackController mController = new FeedbackController(this);
    private MutableLiveData<FeedbackDetailBean> mDetailResult = new MutableLiveData<>();

    public MutableLiveData<FeedbackDetailBean> feedbackDetailLiveData() {
      return mDetailResult;
    }

    public void getDetail(int dataId) {
      mController.getDetail(dataId, feedbackDetailLiveData());
    }
  }

}
