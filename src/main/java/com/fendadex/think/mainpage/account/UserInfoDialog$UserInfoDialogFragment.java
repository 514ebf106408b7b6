package com.fendadex.think.mainpage.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.BaseDialogFragment;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * @description 选择自定义头像
 */
public class UserInfoDialog$UserInfoDialogFragment extends BaseDialogFragment {

    /**
     * The system recreates fragments through the no-argument constructor. Such an instance has no
     * listener, which the null check in onActivityResult allows for.
     */
    public UserInfoDialog$UserInfoDialogFragment() {
    }

    public UserInfoDialog$UserInfoDialogFragment(BaseDialog dialog) {
        super(dialog);
    }

    /**
     * Set by the builder and not kept across recreation.
     */
    private OnSelectImageResult mListener;

    final void setOnSelectImageResultListener(OnSelectImageResult listener) {
        mListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Matches the request code used when the picker is opened.
            case 155:
                List<String> paths = Matisse.obtainPathResult(data);
                if (this.mListener != null && paths.get(0) != null) {
                    // The map step blocks on Glide's get(), so it runs on the IO scheduler. The
                    // listener runs on the UI scheduler because it updates views.
                    Observable.just(paths.get(0))
                            .map(p -> {
                                // Glide 加载并缩放
                                Bitmap bitmap = Glide.with(UserInfoDialog$UserInfoDialogFragment.this)
                                        .asBitmap()
                                        .load(p)
                                        .submit(500, 500)
                                        .get();
                                File file = new File(p);
                                // The copy keeps the source file name in the cache directory, so
                                // an earlier copy with the same name is overwritten.
                                String destPath = KlzzFileUtils.getCachePath() + File.separator + file.getName();
                                // 保存
                                if (null != bitmap) {
                                    try (FileOutputStream fos = new FileOutputStream(destPath)) {
                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                        fos.flush();
                                        return destPath;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        bitmap.recycle();
                                    }
                                }
                                // With no bitmap, or when writing fails, the original unscaled
                                // path is passed on.
                                return p;
                            })
                            .subscribeOn(RxSchedulers.getIo())
                            .observeOn(RxSchedulers.getUi())
                            .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                            .subscribe(new NextObserver<String>() {
                                @Override
                                public void onNext(String path) {
                                    mListener.onResult(path);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    public interface OnSelectImageResult {
        void onResult(String image);
    }
}
