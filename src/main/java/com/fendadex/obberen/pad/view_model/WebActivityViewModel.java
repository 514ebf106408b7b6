/*
 * Decodes a base64 image taken from a JSON share payload and saves it as a PNG in the device photo
 * folder, then broadcasts a media scan request for the file. Loading and result messages go out on
 * one LiveData as LiveDataKey items: key 0 carries a loading flag and key 1 carries toast text.
 * viewStateLive must be called before saveLocalPicture, because showLoading and showToast write to
 * the LiveData created there.
 */
package com.fendadex.obberen.pad.view_model;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.common.utils.FileUtil;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.PathFromUriUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class WebActivityViewModel extends LoadingViewModel {
    final private String DIR_PATH = Utils.getApp().getCacheDir() + File.separator + "share";
    final private String NOMEDIA_PATH = DIR_PATH + File.separator + ".nomedia";
    protected MutableLiveData<LiveDataKey> mStatusLiveData;


    /**
     * Blocks overlapping saves. It is reset on every exit path of the delayed task, including the
     * catch.
     */
    private boolean saveLocalRunning = false;

    /**
     * 将Bitmap以PNG格式保存到文件，压缩系数100
     */
    private boolean qualitySave(Bitmap bitmap, File path) {
        // The whole PNG is encoded into memory first and then written in one call. Write errors
        // return false rather than throwing.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        try (FileOutputStream fos = new FileOutputStream(path)) {
            fos.write(baos.toByteArray());
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void saveLocalPicture(String shareInfo) {
        if (saveLocalRunning) {
            return;
        }
        saveLocalRunning = true;
        // The task runs on the UI thread after 200 ms, so decoding and file writing happen on that
        // thread.
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading(true);
                try {
                    String base64Str = KlzzGsonUtils.getString(KlzzGsonUtils.parseObject(shareInfo), "imgURL");
                    if (StringUtils.isEmpty(base64Str)) {
                        saveLocalRunning = false;
                        showLoading(false);
                        showToast("保存图片失败");
                        return;
                    }
                    // Strips a data-URI header, for example "data:image/png;base64,AAAA" becomes
                    // "AAAA".
                    if (base64Str.contains(",")) {
                        base64Str = base64Str.split(",")[1];
                    }
                    byte[] decodedString = Base64.decode(base64Str, Base64.DEFAULT);
                    // Returns null when the bytes are not a decodable image, which is handled just
                    // below.
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                    if (decodedByte == null) {
                        saveLocalRunning = false;
                        showLoading(false);
                        showToast("保存图片失败");
                        return;
                    }
                    // Fallback order: external storage, then the external app data path, then the
                    // internal app data path.
                    String sDcardPath = PathUtils.getExternalStoragePath();
                    if (StringUtils.isEmpty(sDcardPath)) {
                        sDcardPath = PathUtils.getExternalAppDataPath();
                        if (StringUtils.isEmpty(sDcardPath)) {
                            sDcardPath = PathUtils.getInternalAppDataPath();
                        }
                    }
                    // The photo root is preferred; otherwise the file goes under DCIM/SaveImages
                    // of the chosen storage path.
                    String photoPath = PathFromUriUtils.getPhotoRootPathAboveApi19(Utils.getApp());
                    if (StringUtils.isEmpty(photoPath)) {
                        photoPath = sDcardPath + File.separator + "DCIM" + File.separator + "SaveImages";
                    }
                    String filePath = photoPath + File.separator + "image_" + DateUtils.getDownLineFormatTimes() + ".png";
                    // The file is written only if makeDirs succeeds for this path; otherwise a
                    // failure toast is shown.
                    if (FileUtil.makeDirs(filePath)) {

                        File file = new File(filePath);
                        if (qualitySave(decodedByte, file)) {
                            //回调相册更新
                            if (Utils.getApp() != null) {
                                Uri localUri = Uri.fromFile(file);
                                // Asks the media scanner to index the file so it appears in the
                                // gallery.
                                Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                                Utils.getApp().sendBroadcast(localIntent);
                                showToast("成功保存图片到相册");
                            }

                        } else {
                            showToast("保存图片失败");
                        }
                    } else {
                        showToast("保存图片失败");
                    }
                    saveLocalRunning = false;
                    showLoading(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    saveLocalRunning = false;
                    showLoading(false);
                    showToast("保存图片失败");
                }
            }
        }, 200);
    }



    public void showLoading(boolean visible) {
        // Posts key 0 with the loading flag; setValue requires the main thread.
        LiveDataKey key = new LiveDataKey();
        // 0: 加载状态
        key.setKey(0).setValue(visible);
        mStatusLiveData.setValue(key);
    }


    public void showToast(String messageId) {
        // Posts key 1 with the toast text.
        LiveDataKey key = new LiveDataKey();
        // 1: 提示消息
        key.setKey(1).setValue(messageId);
        mStatusLiveData.setValue(key);
    }


    /**
     * 加载与提示状态
     *
     * @return MutableLiveData
     */
    public MutableLiveData<LiveDataKey> viewStateLive() {
        // Created on first call; showLoading and showToast rely on it already existing.
        if (mStatusLiveData == null) {
            mStatusLiveData = new MutableLiveData<>();
        }
        return mStatusLiveData;
    }


}
