/*
 * Glide-based image helpers: recompressing an image into a given directory, checking whether a
 * file decodes as an image, asking the media scanner to index a file, and loading URLs into
 * ImageViews.
 */
package com.fendadex.obberen.pad.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.fendadex.obberen.pad.utils.transform.CropCircleTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class ImageUtils {

    public static String compressAndSave(String path, String name) throws ExecutionException, InterruptedException, IOException {
           // submit(1024,1024) asks Glide for a bitmap sized to fit these bounds, and future.get
           // blocks the calling thread until decoding finishes.
           FutureTarget<Bitmap> future = Glide.with(Utils.getApp())
                   .asBitmap()
                   .load(path)
                   .submit(1024,1024);
        try {
           Bitmap bitmap = future.get();

            File file = new File(path);
            // name is used as the target directory, and the source file name is kept. For example,
            // path "/sdcard/a/pic.png" with name "/cache" writes JPEG data to "/cache/pic.png".
            String savePath = name + File.separator + file.getName();
            if (bitmap != null) {
                // Always writes JPEG at quality 90, whatever the source extension. The bitmap is
                // handed back to Glide in finally, whether the write succeeds or throws.
                try (FileOutputStream fos = new FileOutputStream(savePath)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    return savePath;
                }
            }
        } finally {
            Glide.with(Utils.getApp()).clear(future);
        }
        // Reached only when Glide returns a null bitmap.
        return "";
    }
    /**
     * 判断文件是否是图片
     *
     * @param path 图片路径
     * @return true 是图片 false 不是图片
     */
    public static boolean isImage(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(path, options);
            // With inJustDecodeBounds set, only the header is read; outWidth and outHeight stay -1
            // when the file cannot be decoded.
            if (options.outWidth == -1 || options.outHeight == -1) {
                return false;
            }
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    public static void updateSystemMediaStore(Context context, String videoPath) {
        File file = new File(videoPath );
        Uri localUri = Uri.fromFile(file);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        // Both the legacy scan broadcast and MediaScannerConnection are used; the completion
        // callback does nothing.
        context.sendBroadcast(localIntent);
        //使用新方法刷新图片
        MediaScannerConnection.scanFile(context,
                new String[]{videoPath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    public static void loadCircleImage(Context context, ImageView imageView, String url){
        // A null context skips the load and leaves the ImageView unchanged.
        if(context != null)
            Glide.with(context).load(url).transform(new CropCircleTransformation(context)).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url){
        if(context != null)
            Glide.with(context).load(url).into(imageView);
    }

    public static void clearMemory(Context context){
       // Glide requires clearMemory to be called on the main thread.
       if(context != null) Glide.get(context).clearMemory();
    }
}
