/*
 * Handles the page's share request: handler parses the JSON and fills a WeChatShareBean with link,
 * title and description, then takes the image path (shareImgs) or the link path (shareWeChatUrl).
 * Both paths fetch or decode an image on the IO scheduler and shrink a thumbnail under a byte
 * limit by halving its dimensions and re-encoding it as JPEG. They then switch to the UI thread to
 * set the thumbnail and open the share window through ShareUtils. mPageName is shared state:
 * handler writes it, and each async path snapshots it and writes it back just before the window
 * opens.
 */
package com.fendadex.think.mainpage.other.webset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.other.jsbridge.BridgeHandler;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.jsbridge.CallBackFunction;
import com.fendadex.think.mainpage.util.ShareUtils;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信分享功能
 */
public class Share implements BridgeHandler {

    /**
     * Cast to AppCompatActivity both for the share window and for the AutoDispose lifecycle scope,
     * so the handler must be built with an AppCompatActivity context.
     */
    private Context mContext;
    /**
     * 路径
     */
    private final String DIR_PATH = Utils.getApp().getCacheDir() + File.separator + "share";
    /**
     * An empty .nomedia file in the folder tells the Android media scanner to skip the share
     * images kept here.
     */
    private final String NOMEDIA_PATH = DIR_PATH + File.separator + ".nomedia";
    /**
     * Page name of the latest request; shareWindows reads it when it opens the window.
     */
    private String mPageName;

    public Share(Context context, BridgeWebView webView) {
        mContext = context;
        // The folder and .nomedia marker are created once here, before any request writes into
        // them.
        FileUtils.createOrExistsDir(DIR_PATH);
        FileUtils.createOrExistsFile(NOMEDIA_PATH);
    }

    /**
     * Encodes the bitmap as PNG into a byte array; when needRecycle is true the bitmap is recycled
     * right after compress, so the caller must not use it again.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 将图片尺寸缩小为原来的一半
    private Bitmap compress(String path) {
        // Decodes the whole file, then redraws it through a 0.5 scale matrix with filtering; for
        // example, an 800x600 image becomes 400x300, a quarter of the pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        Matrix matrix = new Matrix();

        matrix.setScale(0.5f, 0.5f);

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    /**
     * 质量压缩方法（质量为10）
     *
     * @param image 压缩之前的bitmap
     * @param file  压缩后写入的文件
     */
    private void qualityCompress(Bitmap image, File file) {
        // Quality 10 is the strongest re-encode here; only the over-32KB and over-21KB subscriber
        // branches use it.
        qualityCompress(image, file, 10);
    }

    /**
     * 以PNG格式保存图片到文件
     */
    private void qualitySave(Bitmap image, File file) {
        // PNG is lossless, so the 100 quality value has no effect; the whole image is buffered in
        // memory and then written, replacing any older file content.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * shareImgUrl wins whenever it is set, and imgData is used only when the URL is empty; with
     * both empty it returns without calling jsFunction.
     */
    private void shareImgs(String data, WeChatShareBean weChatShareBean, String shareImgUrl, String imgData, CallBackFunction jsFunction) {
        // Snapshot of the page name at request time; a later handler call can overwrite mPageName
        // before this pipeline finishes.
        String pageName = mPageName;
        if (TextUtils.isEmpty(imgData) && TextUtils.isEmpty(shareImgUrl)) {
            return;
        }
        if (TextUtils.isEmpty(shareImgUrl) && !TextUtils.isEmpty(imgData)) {
            Observable.just(imgData)
                    .map(s -> {
                        // Decodes the part after the comma that handler kept; the decoded image is
                        // saved as weChatShare.png and recorded as the full-size share image.
                        byte[] rawImageBytes = Base64.decode(s, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(rawImageBytes, 0, rawImageBytes.length);
                        File file = new File(DIR_PATH + File.separator + "weChatShare.png");
                        weChatShareBean.setImgPath(file.getAbsolutePath());
                        qualitySave(bitmap, file);
                        return file;
                    })
                    .map(
                            file -> {
                                File thumbnailFile = new File(DIR_PATH + File.separator + "weChatThumbnail.jpg");
                                // The thumbnail limit is 15 * 1024 = 15360 bytes; a smaller file
                                // doubles as its own thumbnail.
                                if (file.exists() && file.length() > 15 * 1024) {    // 如果大于15kb
                                    // Clears the thumbnail from an earlier share before a new one
                                    // is written.
                                    FileUtils.delete(thumbnailFile);  // 先删除再新建一个缩略图文件
                                    FileUtils.createOrExistsFile(thumbnailFile);

                                    qualityCompress(compress(file.getAbsolutePath()), thumbnailFile, 40);   // 先压缩尺寸为原来一半
                                    // Each pass reads the thumbnail back, halves width and height
                                    // and re-encodes at JPEG quality 40, so a 2000x1000 source
                                    // goes to 1000x500, then 500x250 and so on until the file is
                                    // at most 15360 bytes.
                                    while (thumbnailFile.length() > 15 * 1024) {  // 还大于15kb就压缩到满足为止
                                        Bitmap bitmap = compress(thumbnailFile.getAbsolutePath());
                                        qualityCompress(bitmap, thumbnailFile, 40);
                                    }
                                    return thumbnailFile;

                                } else {   // 不大于15kb的时候，缩略图用原图
                                    return file;
                                }
                            })
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((AppCompatActivity) mContext,
                            Lifecycle.Event.ON_DESTROY)))
                    .subscribe(file -> {
                        // Restores the snapshot so shareWindows reads this request's page name.
                        mPageName = pageName;
                        // The bean keeps the full image path set earlier and gets the small bitmap
                        // only as its thumbnail.
                        weChatShareBean.setThumbData(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        shareWindows(jsFunction, weChatShareBean);
                    }, e -> {
                        e.printStackTrace();
                        ToastUtils.showShort("分享的shareImgBase图片数据异常");
                    });
        } else {
            // URL branch: Glide downloads the original bytes to its cache,
            // WeChatShareImgPathFunction records that downloaded file as the full image path, and
            // only the thumbnail is compressed.
            Observable.just(shareImgUrl)
                    .map(s -> Glide.with(Utils.getApp())
                            .load(s)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get())
                    // 1. 下载图片 -> 2. 图片全路径 -> 3. 图片小的时候获取Bitmap 大的时候压缩图片 -> 4. 生成新图片
                    .map(new WeChatShareImgPathFunction(weChatShareBean))
                    .map(
                            file -> {
                                // Over 15360 bytes the thumbnail goes to wechat.jpg at JPEG
                                // quality 50, halving dimensions on each loop until it fits.
                                if (file.exists() && file.length() > 15 * 1024) {    // 如果大于15kb
                                    Bitmap bitmap = compress(file.getAbsolutePath());
                                    File compressFile = new File(DIR_PATH + File.separator + "wechat.jpg");
                                    qualityCompress(bitmap, compressFile, 50);

                                    while (compressFile.length() > 15 * 1024) {
                                        Bitmap compressed = compress(compressFile.getAbsolutePath());
                                        qualityCompress(compressed, compressFile, 50);
                                    }
                                    return compressFile;
                                } else {
                                    return file;
                                }
                            })
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((AppCompatActivity) mContext,
                            Lifecycle.Event.ON_DESTROY)))
                    .subscribe(file -> {
                        mPageName = pageName;
                        // Fallback: the launcher icon becomes the thumbnail.
                        if (file == null) {   // 图片未下载下来
                            weChatShareBean.setThumbData(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.ic_launcher_app));
                            if (shareWindows(jsFunction, weChatShareBean)) {
                                return;
                            }
                        } else if (file.length() > 32 * 1024) {    // 如果大于32kb 创建一个新文件 压缩一下
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            File out = new File(DIR_PATH + File.separator + "wechat.jpg");
                            FileUtils.createOrExistsFile(out);
                            qualityCompress(bitmap, out);

                            weChatShareBean.setThumbData(BitmapFactory.decodeFile(out.getAbsolutePath()));
                            shareWindows(jsFunction, weChatShareBean);
                        } else {
                            weChatShareBean.setThumbData(BitmapFactory.decodeFile(file.getAbsolutePath()));
                            shareWindows(jsFunction, weChatShareBean);
                        }
                    }, e -> {
                        e.printStackTrace();
                        ToastUtils.showShort("分享的shareImgUrl图片数据异常");
                    });
        }
    }

    /**
     * Opens the share window with the current mPageName and the page's callback, then returns
     * false.
     */
    private boolean shareWindows(CallBackFunction jsFunction, WeChatShareBean weChatShareBean) {
        ShareUtils.showShareWindows((AppCompatActivity) mContext, mPageName, weChatShareBean, jsFunction);
        return false;
    }

    private void shareWeChatUrl(String data, CallBackFunction jsFunction, JSONObject obj, WeChatShareBean weChatShareBean) {
        // optString yields an empty string when iconURL is absent, which leads to the launcher
        // icon below.
        String iconUrl = obj.optString("iconURL");
        if (TextUtils.isEmpty(iconUrl)) {   // 没有图片时用缺省图作为默认分享图
            weChatShareBean.setThumbData(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.ic_launcher_app));
            if (shareWindows(jsFunction, weChatShareBean))
                return;
        } else {
            // Same page-name snapshot as in shareImgs, restored in both the success and the error
            // handler.
            String pageName = mPageName;
            Observable.just(iconUrl)
                    .map(s -> Glide.with(Utils.getApp())
                            .downloadOnly()
                            .load(s).submit()
                            .get())
                    .map(
                            file -> {
                                // Link icons allow 21 * 1024 = 21504 bytes; the first pass keeps
                                // quality 90 after halving, and only later passes drop to 50.
                                if (file.exists() && file.length() > 21 * 1024) {    // 如果大于21kb
                                    Bitmap bitmap = compress(file.getAbsolutePath());
                                    File compressFile = new File(DIR_PATH + File.separator + "weChatUrlShareIcon.jpg");
                                    qualityCompress(bitmap, compressFile, 90);

                                    while (compressFile.length() > 21 * 1024) {
                                        Bitmap compressed = compress(compressFile.getAbsolutePath());
                                        qualityCompress(compressed, compressFile, 50);
                                    }
                                    return compressFile;
                                } else {
                                    return file;
                                }
                            })
                    .subscribeOn(RxSchedulers.getIo())
                    .observeOn(RxSchedulers.getUi())
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((AppCompatActivity) mContext,
                            Lifecycle.Event.ON_DESTROY)))
                    .subscribe(file -> {
                        mPageName = pageName;
                        if (file == null) {   // 图片未下载下来
                            weChatShareBean.setThumbData(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.ic_launcher_app));
                            if (shareWindows(jsFunction, weChatShareBean)) {
                                return;
                            }
                        } else if (file.length() > 21 * 1024) {    // 如果大于21kb 创建一个新文件 压缩一下
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            File out = new File(DIR_PATH + File.separator + "weChatUrlShareIcon.jpg");
                            FileUtils.createOrExistsFile(out);
                            qualityCompress(bitmap, out);

                            weChatShareBean.setThumbData(BitmapFactory.decodeFile(out.getAbsolutePath()));
                            shareWindows(jsFunction, weChatShareBean);
                        } else {
                            weChatShareBean.setThumbData(BitmapFactory.decodeFile(file.getAbsolutePath()));
                            shareWindows(jsFunction, weChatShareBean);
                        }
                    }, e -> {
                        // Unlike the image branch, a failed download still opens the share window,
                        // with the launcher icon as the thumbnail.
                        e.printStackTrace();
                        mPageName = pageName;
                        weChatShareBean.setThumbData(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.ic_launcher_app));
                        shareWindows(jsFunction, weChatShareBean);
                    });
        }
    }

    @Override
    public void handler(String data, CallBackFunction jsFunction) {
        KlzzLogWriter.i("jsBridge---" + data);
        try {
            JSONObject obj = new JSONObject(data);
            // optInt returns 0 when type is missing, so any value other than 1 is treated as a
            // link share.
            int type = obj.optInt("type");

            // Written before any async work starts; shareImgs and shareWeChatUrl snapshot it from
            // here.
            mPageName = obj.optString("page_name");

            WeChatShareBean weChatShareBean = new WeChatShareBean();
            weChatShareBean.setMainUrl(obj.optString("toURL"));
            weChatShareBean.setTitle(obj.optString("title"));
            weChatShareBean.setDecribe(obj.optString("desc"));

            if (type == 1) {      // 分享图片 -> 参数中有shareImgUrl   1. 先下载图片 -> 2. 获取路径 -> 3. 图片小的时候获取Bitmap 大的时候压缩图片 -> 4. 生成新图片
                String shareImgUrl = obj.optString("shareImgUrl");    // 若 shareImgUrl 为空 则用 shareImgBase
                String imgData = null;
                if (TextUtils.isEmpty(shareImgUrl)) {
                    imgData = obj.optString("shareImgBase");
                    // Strips a prefix up to the first comma: "head,body" splits into ["head",
                    // "body"] and index 1 keeps "body"; with more commas only the second piece
                    // survives.
                    if (imgData.contains(",")) {
                        imgData = imgData.split(",", -1)[1];
                    }
                }
                // Marks the bean as an image share before the async path adds the image path and
                // thumbnail.
                weChatShareBean.setImgShare(true);
                shareImgs(data, weChatShareBean, shareImgUrl, imgData, jsFunction);
            } else {    // url分享 -> 参数中有iconURL
                shareWeChatUrl(data, jsFunction, obj, weChatShareBean);
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and jsFunction is not called.
            e.printStackTrace();
        }

    }

    /**
     * 质量压缩方法
     */
    private void qualityCompress(Bitmap image, File file, int quality) {
        // Encodes as JPEG at the given quality (0 to 100) into memory, then writes it over the
        // file; write errors are printed, not thrown.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//质量压缩方法

        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
