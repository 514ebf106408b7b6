/*
 * Applies H5 resource packages bundled under assets/h5_resource. It copies them into the cache
 * directory "localResource", unzips each copy into the H5 path, and saves the copied paths in a
 * persisted LocalResourceBean. It then tells subscribers, through the downloadData subject, which
 * resource configs still have to be downloaded. useLocalAndDown is the entry point:
 * getAllH5LocalResource or getNeedH5LocalResource supply file paths, and both use copyLocal for
 * each file. Because a PublishSubject does not replay, observers must subscribe to downloadData
 * before useLocalAndDown is called, or the list is lost.
 */
package com.fendadex.think.mainpage.splash;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ZIPThread;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.obberen.core.viewmodel.BaseViewModel;
import com.fendadex.obberen.pad.bean.LocalResourceBean;
import com.fendadex.obberen.pad.bean.LocalResourceBeanDoKV;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.uber.autodispose.AutoDispose;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocalResourceViewModel extends BaseViewModel {
    /**
     * Carries the list of configs to download. The third branch of useLocalAndDown emits to it,
     * and so does onNext for the all-local and partial-local branches.
     */
    private PublishSubject<List<ResourceConfigBean>> mDownloadResourceSubject = PublishSubject.create();

    /**
     * Streams assets/h5_resource/<fileName> to destDir/<fileName> in 2,048-byte chunks. It returns
     * false after logging on any IOException, such as a missing asset, and returns true otherwise.
     * Try-with-resources closes both streams.
     */
    private boolean copyLocal(String destDir, String fileName) {
        try {

            FileUtils.createOrExistsDir(destDir);
            // FIXME: 编写简化的读取方法
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destDir + File.separator + fileName));
                 BufferedInputStream bis = new BufferedInputStream(Utils.getApp().getAssets().open("h5_resource" + File.separator + fileName))) {
                byte[] buffer = new byte[2048];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
            }
            return true;

        } catch (IOException e) {
            e.printStackTrace();
            KlzzLogWriter.e("本地资源应用失败:", e);
            return false;
        }
    }

    /**
     * 获取全部h5资源
     *
     * @return
     */
    private Observable<String> getAllH5LocalResource() {

        // Rebuilds the cache directory from scratch. A plain file at that path is deleted so a
        // directory can be made, and any existing contents are removed.
        return Observable.just(KlzzFileUtils.getCachePath() + File.separator + "localResource")
                .map(cachePath -> {

                    File localResourcePathFile = new File(cachePath);
                    if (localResourcePathFile.exists() && localResourcePathFile.isFile()) {
                        localResourcePathFile.delete();
                    }

                    if (!localResourcePathFile.exists()) {
                        localResourcePathFile.mkdir();
                    }

                    //清空内容
                    if (localResourcePathFile.list().length != 0)
                        FileUtils.deleteAllInDir(localResourcePathFile);

                    List<ResourceConfigBean> resourceConfigLists = MemoryFieldHolder.getAppConfigBean().getResourceConfigLists();
                    String[] assetsH5Files = Utils.getApp().getAssets().list("h5_resource");
                    // With no asset listing, the array is empty and the stream completes without
                    // emitting, so no path is unzipped.
                    if (assetsH5Files == null)
                        return new String[0];


                    // Matching is by substring: an asset is copied when its name contains a
                    // config's key. One asset matching two keys is copied twice, and the second
                    // copy overwrites the first. The boolean from copyLocal is not checked here.
                    for (ResourceConfigBean resourceConfigBean : resourceConfigLists) {
                        String resourceKey = resourceConfigBean.getResourceKey();
                        //复制所有h5资源文件

                        for (String assetsH5File : assetsH5Files) {
                            if (assetsH5File.contains(resourceKey)) {
                                copyLocal(cachePath, assetsH5File);
                            }
                        }
                    }

                    // The result is taken from what is actually in the directory after copying,
                    // not from the list of matches. flatMap then emits each absolute path
                    // separately.
                    File localResourcePath = new File(cachePath);
                    File[] localResourceFiles = localResourcePath.listFiles();
                    String[] localResourSources = new String[localResourceFiles.length];

                    for (int i = 0; i < localResourSources.length; i++) {
                        File file = localResourceFiles[i];
                        localResourSources[i] = file.getAbsolutePath();
                    }
                    return localResourSources;
                })
                //转流
                .flatMap(Observable::fromArray);

    }

    /**
     * 获取更新的h5资源
     *
     * @param needResourceKeyList
     * @return
     */
    private Observable<String> getNeedH5LocalResource(List<String> needResourceKeyList) {
        // Each key is used directly as the asset file name. A successful copy emits the full
        // cached path; a failed one emits "", which useLocalAndDown turns into false.
        return Observable.fromIterable(needResourceKeyList)
                .map(needFileName -> {
                    if (copyLocal(KlzzFileUtils.getCachePath() +
                            File.separator + "localResource", needFileName)) {
                        return KlzzFileUtils.getCachePath() +
                                File.separator + "localResource"
                                + File.separator + needFileName;
                    } else {
                        return "";
                    }
                });
    }

    /**
     * 需要下载的资源
     *
     * @return
     */
    public PublishSubject<List<ResourceConfigBean>> downloadData() {
        return mDownloadResourceSubject;
    }

    /**
     * - 解压本地资源
     * - 执行更新逻辑,
     *
     * @param isAllLocal      是否是全部都应用本地资源
     * @param noNeedUpdateKey 本地资源key
     * @param needUpdateBeans 更新资源列表
     */
    public void useLocalAndDown(boolean isAllLocal, List<String> noNeedUpdateKey
            , ArrayList<ResourceConfigBean> needUpdateBeans, ArrayList<ResourceConfigBean> allNeedUpdates) {
        // Null lists are logged as empty text rather than "null".
        KlzzLogWriter.i("本地资源:" + (noNeedUpdateKey == null ? "" :
                noNeedUpdateKey.toString()));

        KlzzLogWriter.i("需下载资源:" + (needUpdateBeans == null ? "" :
                needUpdateBeans.toString()));
        KlzzLogWriter.i("全部下载资源:" + (allNeedUpdates == null ? "" :
                allNeedUpdates.toString()));
        LocalResourceBean localResourceBeanTemp =
                LocalResourceBeanDoKV.newInstance().getLocalResourceBean();
        // The stored bean is reused with its path list cleared, or a new one is made. Either way
        // it ends up holding only the paths unzipped by this run.
        if (localResourceBeanTemp == null) {
            localResourceBeanTemp = new LocalResourceBean();
        } else {
            localResourceBeanTemp.getLocalResourceList().clear();
        }
        final LocalResourceBean localResourceBean = localResourceBeanTemp;
        Observable.just(1)
                .concatMap(i -> {

                    // In the third branch, needUpdateBeans is emitted right away and the stream
                    // completes empty. toList then still gives one empty list, the all-true check
                    // passes, and onNext runs too, saving the bean without emitting again.
                    if (isAllLocal) {
                        //改全部资源为本地
                        return getAllH5LocalResource();
                    } else if (noNeedUpdateKey != null && noNeedUpdateKey.size() != 0) {
                        //改部分资源为本地资源
                        return getNeedH5LocalResource(noNeedUpdateKey);
                    } else {
                        //全部使用远程资源
                        return Observable.just(1)
                                .doOnNext(x -> {
                                    downloadData().onNext(needUpdateBeans == null
                                            ? new ArrayList<>() : needUpdateBeans);
                                })
                                .flatMap(x -> Observable.empty());
                    }
                })
                //解压资源文件
                .map(localResourcePath -> {
                    // Each non-empty path is unzipped into KlzzFileUtils.getH5Path() on the io
                    // scheduler and added to the bean's list, giving true. An empty path gives
                    // false and is not recorded.
                    if (!StringUtils.isEmpty(localResourcePath)) {
                        KlzzLogWriter.i("解压本地资源：" + localResourcePath);


                        new ZIPThread().unCompress(localResourcePath, KlzzFileUtils.getH5Path());
                        localResourceBean.getLocalResourceList().add(localResourcePath);
                        return true;
                    } else {
                        return false;
                    }

                })
                .toList()
                .toObservable()
                .map(booleans -> {
                    // Reduces to true only if every entry is true. For example [true, false, true]
                    // gives false. An empty list gives true, so an asset folder with nothing
                    // copied still counts as success.
                    for (Boolean aBoolean : booleans) {
                        if (!aBoolean) {
                            return false;
                        }
                    }
                    return true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(this))
                .subscribe(new NextObserver<Boolean>() {
                    // Errors from copying, listing or unzipping end here. The bean is not saved
                    // and downloadData emits nothing, so subscribers wait with no result.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);


                    }

                    // Runs on the main thread. Saving the bean and resetting ClassNotifyManager
                    // happen before the download list is emitted, so a subscriber sees the new
                    // local paths already stored.
                    @Override
                    public void onNext(Boolean needDownload) {
                        //保存本地资源路径
                        LocalResourceBeanDoKV.newInstance().
                                setLocalResourceBean(localResourceBean);

                        //刷新资源加载状态
                        ClassNotifyManager.getInstance().reset(true);


                        // When everything was local and succeeded, an empty list means nothing to
                        // download. Any failure falls back to downloading allNeedUpdates. Null
                        // lists become empty ArrayLists.
                        if (isAllLocal) {
                            if (needDownload) {
                                //这里需要使用全部本地资源，但若本地资源失败了，那么需要下载本地所有资源
                                KlzzLogWriter.i("本地资源应用成功");
                                downloadData().onNext(new ArrayList<>());
                            } else {
                                KlzzLogWriter.w("本地资源应用失败");
                                //失败则使用全部下
                                downloadData().onNext(allNeedUpdates == null
                                        ? new ArrayList<>() : allNeedUpdates);
                            }
                        } else if (noNeedUpdateKey != null && noNeedUpdateKey.size() != 0) {
                            // After a partial local success, only needUpdateBeans are downloaded.
                            // If any local file failed, the whole allNeedUpdates list is
                            // downloaded instead.
                            if (needDownload) {
                                downloadData().onNext(needUpdateBeans == null
                                        ? new ArrayList<>() : needUpdateBeans);
                            } else {
                                KlzzLogWriter.w("本地资源应用失败");
                                downloadData().onNext(allNeedUpdates == null
                                        ? new ArrayList<>() : allNeedUpdates);
                            }
                        }
                    }
                });


    }
}
