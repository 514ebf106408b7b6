/*
 * Plays a share-page sound from either a local URI or a network URL through the shared
 * HmSingleMusic instance. play chooses the path by URL scheme. Local sounds are handed to an
 * HmMusicAgent at once. Network sounds are cached as a file named by the MD5 of the URL in the
 * course temp directory, with an MMKV record stored as JSON that holds the file's MD5. A cached
 * file is reused only when its current hash matches the record; otherwise it is deleted and
 * downloaded again. Download and hashing run on an IO thread, and playback starts on the main
 * thread.
 */
package com.hm.kids.share;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.FileIOUtils;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.http.HmApiCreator;
import com.hm.kids.music.HmMusicAgent;
import com.hm.kids.music.HmSingleMusic;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMMKVUtil;
import com.fendadex.common.utils.MD5Utils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.RandomUtils;

/**
 * 分享二维码页面，声音播放的 帮助类
 * 支持网络播放
 * 本地播放
 * 网络的支持缓冲+MD5检验，防止缓冲的数据错误
 */

public class ShareSoundPlayer {
    private final AppCompatActivity mActivity;
    private String mSoundUrl;
    /**
     * Table of SoundBean records kept as JSON strings and keyed by cache file name.
     */
    private MMKV mmkv;

    public ShareSoundPlayer(AppCompatActivity activity, String soundUrl) {
        this.mSoundUrl = soundUrl;
        this.mActivity = activity;
        mmkv = HmMMKVUtil.getShareSoundRecordTable();
    }

    @Nullable
    private SoundBean getSoundBeanFromRecord(final String url) {
        // A missing key yields the empty default, which is returned as null so the caller starts a
        // new record.
        String s = mmkv.getString(url, "");
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        return HmGsonUtils.jsonToBean(s, SoundBean.class);
    }

    private boolean isLocalSound() {
        // Anything that is not an http or https URL is treated as a local path or URI.
        return !URLUtil.isNetworkUrl(mSoundUrl);
    }


    /**
     * The agent is bound to the given lifecycle owner, installed in the HmSingleMusic singleton
     * and played.
     */
    private void playFromLocalInternal(LifecycleOwner lifecycleOwner) {
        HmMusicAgent musicAgent = new HmMusicAgent.Builder(mActivity)
                .bindLifecycle(lifecycleOwner)
                .setMusic(Uri.parse(mSoundUrl))
                .setMediaEventListener(new HmMusicAgent.IMediaEventListener() {
                    @Override
                    public void completed(HmMusicAgent agent) {
                        HmLog.d("播放完成：", mSoundUrl);
                    }

                    @Override
                    public void onError(HmMusicAgent agent) {
                        HmLog.d("播放错误：", mSoundUrl);
                    }
                })
                .create();
        HmSingleMusic.get().setMusicAgent(musicAgent).play();
    }

    private void playFromNetWorkInternal(LifecycleOwner lifecycleOwner) {
        Observable.create(new ObservableOnSubscribe<File>() {
            // Fetches the URL synchronously on the calling IO thread and writes the body to
            // desFile. A status that is not successful closes the response and throws, which ends
            // the stream with an error.
            private void downFile(File desFile) throws IOException {
                HmLog.d("准备下载网络音频", mSoundUrl);
                Request request = new Request.Builder()
                        .url(mSoundUrl)
                        .get().build();
                Response response = HmApiCreator.getOkHttpClient().newCall(request).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " " + mSoundUrl);
                }
                FileIOUtils.writeFileFromIS(desFile, response.body().byteStream());
                HmLog.d("音频下载完成：", mSoundUrl);
            }

            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                // For example, a URL whose MD5 is abc123 maps to tempDir/abc123.bin, so repeated
                // plays of one URL look for the same cache file.
                File desFile = new File(HmCourseHandler.getTempDir() + "/" + MD5Utils.calculateMD5(mSoundUrl) + ".bin");
                SoundBean soundBeanFromRecord = getSoundBeanFromRecord(desFile.getName());

                // If the file exists with a matching record, it plays at once. If it exists with a
                // mismatching hash or no record, it is deleted and downloaded again. If there is
                // no file, the code goes straight to the download.
                if (desFile.exists()) {
                    if (soundBeanFromRecord != null) {
                        if (MD5Utils.calculateMD5(desFile).equals(soundBeanFromRecord.fileMd5)) {
                            HmLog.d("已经下载：", desFile.getAbsolutePath());
                            emitter.onNext(desFile);
                            return;
                        } else {
                            HmLog.w("文件无效：md5不相等，需要重新下载", desFile.getAbsolutePath());
                        }
                    }
                    //删除文件，后面重新生成
                    boolean delete = desFile.delete();
                    if (!delete) {
                        HmLog.w("分享对话框的临时音频文件删除失败，生成新的，随机的名称");
                        //如果再次下载了，那么这个就是无效的了。将产生占用空间的文件
                        desFile = new File(desFile.getAbsolutePath() + RandomUtils.nextInt(0, 1000));
                        HmLog.d("新的文件:", desFile.getAbsolutePath());
                    }
                }
                downFile(desFile);


                // The record is created or refreshed only after a successful download, so its hash
                // describes the bytes just written.
                if (soundBeanFromRecord == null) {
                    soundBeanFromRecord = new SoundBean();
                }
                soundBeanFromRecord.setFileName(desFile.getName());
                //计算下载后文件的MD5码。
                soundBeanFromRecord.setFileMd5(MD5Utils.calculateMD5(desFile));
                soundBeanFromRecord.setSoundUrl(mSoundUrl);
                soundBeanFromRecord.setFilePath(desFile.getAbsolutePath());
                saveSoundBean(soundBeanFromRecord);
                emitter.onNext(desFile);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(File module) {
                        HmMusicAgent musicAgent = new HmMusicAgent.Builder(mActivity)
                                .bindLifecycle(lifecycleOwner)
                                .setMusic(Uri.parse(module.getAbsolutePath()))
                                .setMediaEventListener(new HmMusicAgent.IMediaEventListener() {
                                    @Override
                                    public void completed(HmMusicAgent agent) {
                                    }

                                    @Override
                                    public void onError(HmMusicAgent agent) {
                                        // Deleting a file that failed to play means the next play
                                        // finds no file and downloads it again.
                                        module.delete();
                                    }
                                })
                                .create();
                        HmSingleMusic.get().setMusicAgent(musicAgent).play();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });

    }

    private void removeSoundBean(SoundBean bean) {
        mmkv.remove(bean.getFileName());
    }

    private void saveSoundBean(SoundBean bean) {
        String value = HmGsonUtils.beanToJson(bean);
        mmkv.putString(bean.getFileName(), value);
    }


    /**
     * Stops the shared HmSingleMusic instance, not just this player's sound.
     */
    public void destroy() {
        HmSingleMusic.get().destroy();
    }

    /**
     * Reads the state of the shared HmSingleMusic instance rather than of this player alone.
     */
    public boolean isPlaying() {
        return HmSingleMusic.get().isPlaying();
    }

    /**
     * An empty URL does nothing. The activity serves both as the context and as the lifecycle
     * owner the agent binds to.
     */
    public void play() {
        if (TextUtils.isEmpty(mSoundUrl)) {
            return;
        }
        HmLog.d("准备播放：", mSoundUrl);
        if (isLocalSound()) {
            playFromLocalInternal(mActivity);
        } else {
            playFromNetWorkInternal(mActivity);
        }
    }

    /**
     * 缓存下来的 声音实体
     */
    public static class SoundBean {
        /**
         * These fields are filled in subscribe after each download and serialised with Gson;
         * fileName doubles as the MMKV key.
         */
        private String soundUrl;
        private String fileName;
        private String fileMd5;
        private String filePath;

        public String getFileMd5() {
            return fileMd5;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getSoundUrl() {
            return soundUrl;
        }

        public void setFileMd5(String fileMd5) {
            this.fileMd5 = fileMd5;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setSoundUrl(String soundUrl) {
            this.soundUrl = soundUrl;
        }
    }


}
