/*
 * Measures several groups of cached files and lets the user clear each group, with an overall
 * storage bar. initData asks for storage permission first, and only once it is granted does
 * getFodersLength build one CacheBean per group on the IO scheduler. Groups whose measured size
 * rounds to zero are dropped; the rest go into ClearCacheListAdapter. A row's clear button asks
 * for confirmation and then calls clearCache. That empties the group's directories, runs the
 * group's clear action, and replaces the row with a freshly measured bean. After the list load and
 * after each clear, refreshUI recomputes the cache figure and progress bar off the UI thread.
 */
package com.fendadex.think.mainpage.setting;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.hjq.permissions.XXPermissions;
import com.i61.aimedia.CacheUtil;
import com.i61.aimedia.download.ExoUtil;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.rx.ImplObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.device.DeviceTipsDialog;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.manager.ModulesStatusManager;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.WaitDialog;
import com.fendadex.obberen.pad.ui.dialog2.PermissionDialog;
import com.fendadex.obberen.pad.ui.view.NoPaddingTextView;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.RxPermissionUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;

public class ClearCacheFragment extends KlzzBaseFragment<CommonActivity> {
    private static final String TAG = "ClearCacheFragment";

    private NoPaddingTextView mTvCurrentTips;
    private NoPaddingTextView mTvCurrentMemory;
    private ContentLoadingProgressBar mProgress;
    private RecyclerView mRecyclerview;
    private ClearCacheListAdapter mListAdapter;
    private ImageView mIvCleared;

    private BaseDialog mLoadingDialog;

    public static ClearCacheFragment getInstance() {
        return new ClearCacheFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clear_cache;
    }


    @Override
    protected void initView() {
        // getView() must already be non-null here, since every view is looked up from it.
        View view = getView();
        mTvCurrentTips = view.findViewById(R.id.tv_currentTips);
        mTvCurrentMemory = view.findViewById(R.id.tv_currentMemory);
        mProgress = view.findViewById(R.id.progress);
        mRecyclerview = view.findViewById(R.id.recyclerview);
        mIvCleared = view.findViewById(R.id.iv_cleared);

        // The title text changes only when this module check returns true; otherwise the layout's
        // own text stays.
        if (ModulesStatusManager.isTestOriginalActivate()) {
            ((TextView) view.findViewById(R.id.tv_titleUse)).setText(getString(R.string.usage_detail));
        }

        mListAdapter = new ClearCacheListAdapter(getBindingActivity());
        // The position is captured at click time and passed to clearCache when the user confirms.
        // Cancelling does nothing.
        mListAdapter.setOnChildClickListener(R.id.tv_clear, new BaseRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View view, int position) {
                MessageDialog.Builder builder = new MessageDialog.Builder(getBindingActivity());
                builder.setTitle(getString(R.string.reminder))
                        .setMessage(getString(R.string.cache_clear_tips))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                clearCache(position);
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show();
            }
        });
        mRecyclerview.setAdapter(mListAdapter);
    }

    /**
     * 请求完文件读写权限后的逻辑
     */
    private void afterRequestExternalPermission() {
        // Every path to measuring goes through here, whether permission was already held or was
        // just granted.
        getFodersLength();
    }

    @Override
    @SuppressLint("AutoDispose")
    protected void initData() {
        // When permission is missing, nothing is measured until the user taps the dialog and
        // grants it. If the user cancels, the list stays empty and refreshUI never runs.
        if (XXPermissions.isGrantedPermissions(getBindingActivity(), RxPermissionUtil.getImgAvStoragePermission(true))) {
            afterRequestExternalPermission();
        } else {
            PermissionDialog permissionDialog = new PermissionDialog(getChildFragmentManager(), getString(R.string.storage_permission_request),
                    getString(R.string.storage_permission_request_tips), getString(R.string.creation_enable))
                    .setClickListener(() -> XXPermissions.with(getBindingActivity()).permissions(RxPermissionUtil.getImgAvStoragePermission(true)).request((granted, denied) -> {
                        // Measurement runs only when no requested permission was denied. Any
                        // denial shows the device tips dialog instead.
                        if (denied.isEmpty()) {
                            afterRequestExternalPermission();
                        } else {
                            DeviceTipsDialog deviceTipsDialog = new DeviceTipsDialog(getChildFragmentManager(), getBindingActivity(), new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.storage_permission));
                            deviceTipsDialog.show();
                        }
                    }));
            permissionDialog.setOnCancelListener(() -> permissionDialog.dismiss());
            permissionDialog.show();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    public void getFodersLength() {
        ArrayList<CacheBean> cacheBeans = new ArrayList<>();
        // The five group ids 0 to 4 each become one bean. createCacheBean runs inside flatMap, on
        // the IO scheduler chosen by subscribeOn, so the directory walks stay off the UI thread.
        Observable.fromArray(0, 1, 2, 3, 4)
                .flatMap((Function<Integer, Observable<CacheBean>>) integer -> Observable.just(createCacheBean(integer)))
                .filter(cacheBean -> !cacheBean.cleared)
                .subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(autoDispose()).subscribe(new ImplObserver<CacheBean>() {

                                                                                                                   @Override
                                                                                                                   public void onNext(@NonNull CacheBean cacheBean) {
                                                                                                                       // onNext is delivered on the UI scheduler, so the
                                                                                                                       // list is only appended there.
                                                                                                                       cacheBeans.add(cacheBean);
                                                                                                                   }

                                                                                                                   @Override
                                                                                                                   public void onComplete() {
                                                                                                                       // If every group measured as zero, the list is
                                                                                                                       // hidden and the cleared image is shown. refreshUI
                                                                                                                       // still runs, so the headline size and bar are
                                                                                                                       // always updated.
                                                                                                                       if (cacheBeans.isEmpty()) {
                                                                                                                           // 无缓存
                                                                                                                           mRecyclerview.setVisibility(View.GONE);
                                                                                                                           mIvCleared.setVisibility(View.VISIBLE);
                                                                                                                       } else {
                                                                                                                           mListAdapter.setData(cacheBeans);
                                                                                                                       }
                                                                                                                       refreshUI();
                                                                                                                   }

                                                                                                                   @Override
                                                                                                                   public void onError(@NonNull Throwable e) {
                                                                                                                       super.onError(e);
                                                                                                                   }
                                                                                                               }

                );
    }

    private CacheBean createCacheBean(int type) {
        // Ids 1 to 4 have explicit cases; any other id, including 0, builds the live-resource
        // group. Each clear action reloads the stored ResourceBean, empties the config maps for
        // its group and saves it back, and skips all of this when none is stored. Group 4 has no
        // clear action beyond deleting files.
        switch (type) {
            case 1:
                return createCacheBean(type, getString(R.string.recorded_course_resources), R.drawable.ic_clear_recorded, () -> {
                    ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                    if (resourceBean != null) {
                        resourceBean.getPublicRecordConfigMap().clear();
                        resourceBean.getCourseRecordConfigMap().clear();
                        resourceBean.getCourseRecordLibsConfigMap().clear();
                        ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
                    }
                }, KlzzFileUtils.getRecordCoursePath(), KlzzFileUtils.getBoutiqueCoursePath(), KlzzFileUtils.getLayaResPath(), CacheUtil.getCachePath(), ExoUtil.getVideoCachePath());
            case 2:
                return createCacheBean(type, getString(R.string.playback_resources), R.drawable.ic_clear_playback, () -> {
                    ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
                    if (resourceBean != null) {
                        resourceBean.getCourseReplayConfigMap().clear();
                        ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
                    }
                }, KlzzFileUtils.getPlaybackPath());
            case 3:
                return createCacheBeanForHmCode(type);
            case 4:
                return createCacheBean(type, getString(R.string.other_resources), R.drawable.ic_clear_other, () -> {
                }, KlzzFileUtils.getCachePath(), KlzzFileUtils.getOldCacheFilePath());
        }
        return createCacheBean(type, getString(R.string.live_resource), R.drawable.ic_clear_live, () -> {
            ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
            if (resourceBean != null) {
                resourceBean.getPublicLiveConfigMap().clear();
                resourceBean.getCourseLiveConfigMap().clear();
                ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
            }
        }, KlzzFileUtils.getCommonCoursePath());
    }

    private CacheBean createCacheBeanForHmCode(int type) {
        // The title here is a fixed string rather than a string resource. Both the paths and the
        // clear action come from the code cache service.
        return createCacheBean(type
                , "编程资源"
                , R.drawable.ic_clear_program
                , () -> RouterQuickAccess.codeCacheService().cleanDownloadRecord()
                , RouterQuickAccess.codeCacheService().getCodeCachePathList());
    }

    private CacheBean createCacheBean(int id, String title, @DrawableRes int imgResId, Runnable clearBehavior, String... paths) {
        // Sizes below 10 * 1024 = 10240 are treated as zero, both per path in getFolderMBSize and
        // again for the total. A zero total marks the bean as cleared, which getFodersLength
        // filters out and the adapter shows as already cleared.
        long folderMBSize = getFolderMBSize(paths);
        folderMBSize = folderMBSize < 10 * 1024 ? 0 : folderMBSize;
        return new CacheBean(id, title, KlzzFileUtils.byte2FitMemoryMBSize(folderMBSize), imgResId, folderMBSize == 0, paths, clearBehavior);
    }

    /**
     * 获取指定文件列表对应占用空间总数
     *
     * @param paths 文件夹路径列表
     * @return 占用空间总数
     */
    private long getFolderMBSize(String... paths) {
        long totalSize = 0L;
        // Missing paths add nothing. Each existing path is zeroed on its own below 10240, so small
        // leftovers do not add up. For example, 4000 and 8000 give 0, while 9000 and 12000 give
        // 12000.
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                long length = FileUtils.getLength(file);
                length = length < 10 * 1024 ? 0 : length;
                totalSize += length;
            }

        }
        return totalSize;
    }

    private void clearCache(int position) {
        showLoading();
        // The item is read before the async work so that onComplete can rebuild it by id, even
        // though getData() is replaced at the same position.
        CacheBean item = mListAdapter.getItem(position);
        Observable.fromArray(mListAdapter.getItem(position)).doOnNext(cacheBean -> {
            // Files are deleted first and the stored config is cleared after, both on the IO
            // scheduler. An exception in either goes to onError, and the row is then left
            // unchanged.
            for (String path : cacheBean.paths) {
                FileUtils.deleteAllInDir(path);
            }
            cacheBean.clearBehavior.run();
        }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(autoDispose()).subscribe(new ImplObserver<CacheBean>() {

            @Override
            public void onComplete() {
                dismissLoading();
                // The rebuilt bean is measured again, so a group that is now under the threshold
                // stays in the list and shows as cleared rather than being removed.
                mListAdapter.getData().set(position, createCacheBean(item.id));
                mListAdapter.notifyItemChanged(position);
                refreshUI();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                super.onError(e);
            }

        });
    }

    private void refreshUI() {
        Observable.just(1).map(integer -> {

            // 检查当前课程资源文件夹对应的大小
            long mCacheSize = 0L;
            long mCacheSizeInner = 0L;
            long mCacheSizeOuter = 0L;
            Float mCacheShowPercent;

            // The headline figure covers the course directory plus the current and old cache
            // paths. It is measured separately from the per-row sums.
            mCacheSizeOuter = FileUtils.getLength(KlzzFileUtils.getCourseDirectory());

            mCacheSizeInner = FileUtils.getLength(KlzzFileUtils.getCachePath()) + FileUtils.getLength(KlzzFileUtils.getOldCacheFilePath());

            mCacheSize = mCacheSizeInner + mCacheSizeOuter;
            String size = KlzzFileUtils.byte2FitMemoryMBSize(mCacheSize);

            StatFs sdStat = KlzzFileUtils.getSDStatFs();
            StatFs systemStat = KlzzFileUtils.getSystemStatFs();
            // Storage totals add the SD and system volumes, and used space is the combined total
            // minus the combined free bytes.
            long sdTotalSize = sdStat.getTotalBytes() + systemStat.getTotalBytes();
            long sdUseSize = sdTotalSize - (sdStat.getFreeBytes() + systemStat.getFreeBytes());

            String totalSize = KlzzFileUtils.byte2FitMemorySize(sdTotalSize);
            String usedSize = KlzzFileUtils.byte2FitMemorySize(sdUseSize);

            // 计算其他占用与缓存占用的比例，用于进度条显示；缓存过小时至少显示1%
            float otherUseEnable = (sdUseSize - mCacheSize) * 1.0f / sdTotalSize;
            float cacheUseEnable = (mCacheSize) * 1.0f / sdTotalSize;
            mCacheShowPercent = cacheUseEnable;
            if (cacheUseEnable < 0.01 && mCacheSize > 100) {
                mCacheShowPercent = 0.01f;
            }

            // The secondary progress is cumulative (other plus cache), so the cache appears as the
            // segment drawn after the primary progress. The int casts truncate the percentages.
            return new CacheSizeBean(size, usedSize, totalSize, (int) (otherUseEnable * 100), (int) ((otherUseEnable + mCacheShowPercent) * 100));
        }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(autoDispose()).subscribe(new NextObserver<CacheSizeBean>() {
            @Override
            public void onNext(CacheSizeBean cacheSizeBean) {
                mTvCurrentTips.setText(String.format(getString(R.string.current_cache_size), cacheSizeBean.size));
                mTvCurrentMemory.setText(String.format(getString(R.string.used), cacheSizeBean.usedSize, cacheSizeBean.totalSize));
                mProgress.setProgress(cacheSizeBean.otherUsedPercent);
                mProgress.setSecondaryProgress(cacheSizeBean.cacheShowPercent);
            }
        });
    }

    private void showLoading() {
        // A single wait dialog is created once and reused on later clears, and it is only shown
        // again if it is not already showing.
        if (mLoadingDialog == null) {
            mLoadingDialog = new WaitDialog.Builder(getBindingActivity()).show();
        } else {
            if (!mLoadingDialog.isShowing()){
                mLoadingDialog.show();
            }
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A clear still in progress when the view is torn down would otherwise leave the wait
        // dialog open.
        dismissLoading();
    }

    /**
     * Holds the formatted size strings and the two progress values from refreshUI, both whole
     * percentages of combined storage.
     */
    static class CacheSizeBean {
        String size;
        String usedSize;
        String totalSize;
        int otherUsedPercent;
        int cacheShowPercent;

        public CacheSizeBean(String size, String usedSize, String totalSize, int otherUsedPercent, int cacheShowPercent) {
            this.size = size;
            this.usedSize = usedSize;
            this.totalSize = totalSize;
            this.otherUsedPercent = otherUsedPercent;
            this.cacheShowPercent = cacheShowPercent;
        }
    }

    /**
     * cleared is true when the measured size was zero. paths are the directories emptied on clear,
     * and clearBehavior runs on the IO scheduler after those deletions.
     */
    public static class CacheBean {
        public int id;
        public String title;
        public String memory;
        public int imgResId;
        public boolean cleared;
        public String[] paths;
        public Runnable clearBehavior;

        public CacheBean(int id, String title, String memory, int imgResId, boolean cleared, String[] paths, Runnable clearBehavior) {
            this.id = id;
            this.title = title;
            this.memory = memory;
            this.imgResId = imgResId;
            this.cleared = cleared;
            this.paths = paths;
            this.clearBehavior = clearBehavior;
        }
    }

}
