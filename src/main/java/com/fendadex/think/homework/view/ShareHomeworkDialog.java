/*
 * Shows a share dialog for a reviewed homework: a title, optional content, star and coin rewards,
 * and a QR code that can be long-pressed to save it to the gallery. initView(View) binds the
 * views. When course review data was given, it also asks LittleTeacherViewModel for the QR URL and
 * observes that LiveData with the host activity as owner. Each URL that arrives goes through
 * setQrCode, which renders the bitmap off the UI thread. onDestroy releases the Rx subscription,
 * the LiveData observer and the rendered bitmap.
 */
package com.fendadex.think.homework.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ImageUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.ZxingUtils;
import com.fendadex.think.homework.LittleTeacherViewModel;
import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Locale;

public class ShareHomeworkDialog extends CommonDialog {

    private TextView mTitleTv, mContentTv;
    private Integer mStarNum, mCoinNum;
    private TextView mCoinNumTv;
    private ImageView mCoinNumIv;
    private TextView mStarNumTv;
    private TextView mDialogTips;
    private ImageView mStarNumIv;
    private ImageView mQrCodeIv;
    private String mQrCodeStr;
    private OnButtonClickListener mOnButtonClickListener;
    private OnShowListener mShowListener;

    private Activity mActivity;
    private String mTitle;
    private String mContent;
    private LittleTeacherViewModel mViewModel;

    /**
     * Holds the subscription of the latest QR render only; each new render overwrites it, and
     * onDestroy disposes it.
     */
    private Disposable observer;
    /**
     * The latest generated QR bitmap, used by the long-press save and recycled in onDestroy; it
     * stays null until a render returns a bitmap.
     */
    private Bitmap mQrCode;
    /**
     * Kept as a single instance so that onDestroy removes exactly the observer that initView
     * registered.
     */
    private final Observer<String> mQrCodeObserver = this::setQrCode;


    private CourseReviewData mCourseReviewData = null;

    public interface OnButtonClickListener {
        void onClose();
    }

    public interface OnShowListener {
        void onShow();
    }

    /**
     * Only stores the arguments, because the views exist only after initView runs. A null
     * courseReviewData skips the QR request entirely.
     */
    public ShareHomeworkDialog(Activity context, @NonNull FragmentManager fragmentManager, String title, String content, Integer starNum, Integer coinNum, CourseReviewData courseReviewData) {
        super(fragmentManager);
        mActivity = context;
        mTitle = title;
        mContent = content;
        mStarNum = starNum;
        mCoinNum = coinNum;
        mCourseReviewData = courseReviewData;
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share_homework, null);
        initView(view);
        return view;
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (observer != null) {
            observer.dispose();
        }
        // The LiveData was observed with the activity as owner, so unless it is removed here it
        // keeps calling into this dialog after the dialog is gone.
        if (mViewModel != null) {
            mViewModel.getQrCodeUrl().removeObserver(mQrCodeObserver);
        }
        if (mQrCode != null) {
            mQrCode.recycle();
        }
    }

    /**
     * Must be called after initView(View) has bound the coin views. Null or 0 hides both the icon
     * and the number; any other value shows the count with a plus sign, so 5 gives "+5". This
     * method only ever sets visibility to GONE, never back to VISIBLE.
     */
    public void setCoinNum(Integer coinNum) {
        mCoinNum = coinNum;
        if (coinNum == null || coinNum == 0) {
            mCoinNumIv.setVisibility(View.GONE);
            mCoinNumTv.setVisibility(View.GONE);
        } else {
            mCoinNumTv.setText(String.format(Locale.getDefault(), "+%d", mCoinNum));
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mOnButtonClickListener = listener;
    }

    public void setOnShowListener(OnShowListener listener) {
        mShowListener = listener;
    }

    /**
     * Ignores an empty URL, and ignores calls made before the image view is bound. Posting to the
     * view defers the work until after layout, so getWidth and getHeight return the real size used
     * for the QR bitmap. Generation runs on the IO scheduler and the result is set on the UI
     * scheduler. If the generator returns null, the empty Observable leaves the image unchanged.
     */
    public void setQrCode(String url) {
        if (!TextUtils.isEmpty(url) && mQrCodeIv != null) {
            mQrCodeStr = url;
            mQrCodeIv.post(() ->
                    observer = Observable.just(url).flatMap((Function<String, Observable<Bitmap>>) s -> {
                        LoggerWriter.i("ShareHomeworkDialog", "mQrCodeIv width:" + mQrCodeIv.getWidth() + " mQrCodeIv:" + mQrCodeIv.getHeight());
                        Bitmap bitmap = ZxingUtils.createQrCodeBitmap(s, mQrCodeIv.getWidth(), mQrCodeIv.getHeight(), "0");
                        if (bitmap != null) {
                            mQrCode = bitmap;
                            LoggerWriter.i("ShareHomeworkDialog", "bitmap width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
                            return Observable.just(bitmap);
                        }
                        return Observable.empty();
                    }).subscribeOn(RxSchedulers.getIo()).
                            observeOn(RxSchedulers.getUi()).subscribe(bitmap -> {
                        mQrCodeIv.setImageBitmap(bitmap);
                    }));
        }
    }

    /**
     * Same rules as setCoinNum, applied to the star views: null or 0 hides them, and 3 shows "+3".
     */
    public void setStarNum(Integer starNum) {
        mStarNum = starNum;
        if (starNum == null || starNum == 0) {
            mStarNumIv.setVisibility(View.GONE);
            mStarNumTv.setVisibility(View.GONE);
        } else {
            mStarNumTv.setText(String.format(Locale.getDefault(), "+%d", starNum));
        }
    }

    /**
     * Binds the views and applies the constructor data; it must run before the setters above,
     * which dereference the bound views. It ends by firing the show listener, so a listener set
     * after this point is never called for this dialog.
     */
    public void initView(View view) {
        mTitleTv = view.findViewById(R.id.tv_dialog_title);
        mContentTv = view.findViewById(R.id.tv_dialog_content);
        mCoinNumTv = view.findViewById(R.id.tv_coin_num);
        mCoinNumIv = view.findViewById(R.id.iv_coin_num);
        mStarNumTv = view.findViewById(R.id.tv_star_num);
        mDialogTips = view.findViewById(R.id.tv_dialog_tip);
        mStarNumIv = view.findViewById(R.id.iv_star_num);
        mQrCodeIv = view.findViewById(R.id.iv_qrcode);
        // The success toast appears only when a bitmap exists, while the save itself does nothing
        // without one. Returning false leaves the long press unconsumed.
        mQrCodeIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LoggerWriter.i("mQrcode long clicked");
                if (mQrCode != null) {
                    KlzzToastUtils.show("成功保存二维码啦！");
                }
                saveQrCode();
                return false;
            }
        });
        if (AndroidUtils.checkIsTable()) {
            mDialogTips.setText(mActivity.getString(R.string.homework_qr_check));
        } else {
            mDialogTips.setText(mActivity.getString(R.string.creation_save_press));
        }
        mViewModel = getViewModel(LittleTeacherViewModel.class);

        // Without review data no QR URL is requested and the QR image stays empty. The cast
        // requires the constructor's activity to be a LifecycleOwner; otherwise it throws
        // ClassCastException.
        if (mCourseReviewData != null) {
            mViewModel.getQrUrl(mCourseReviewData.getLevel(), mCourseReviewData.getCourseId());
            mViewModel.getQrCodeUrl().observe((LifecycleOwner) mActivity, mQrCodeObserver);
        }

        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setText(mTitle);
        }
        // Empty content hides its text view completely, whereas an empty title keeps the layout's
        // default text.
        if (!TextUtils.isEmpty(mContent)) {
            mContentTv.setText(mContent);
        } else {
            mContentTv.setVisibility(View.GONE);
        }

        setStarNum(mStarNum);
        setCoinNum(mCoinNum);
        // Renders a URL that was already stored, now that the QR view is bound.
        if (!TextUtils.isEmpty(mQrCodeStr)) {
            setQrCode(mQrCodeStr);
        }

        view.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing.
                if (mOnButtonClickListener != null) {
                    mOnButtonClickListener.onClose();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (mShowListener != null) {
            mShowListener.onShow();
        }
    }

    @Override
    protected void setMore(BaseDialog dialog) {

    }

    /**
     * Writes the bitmap with JPEG compression to qr_code.png under the cache path. It then inserts
     * the bitmap into the system image store using that path as the title, and broadcasts a media
     * scan of the cached file. Does nothing when no QR bitmap has been generated.
     */
    private void saveQrCode() {
        if (mQrCode != null) {
            String savePath = KlzzFileUtils.getCachePath() + File.separator + "qr_code.png";
            ImageUtils.save(mQrCode, savePath, Bitmap.CompressFormat.JPEG);
            MediaStore.Images.Media.insertImage(getContext().getContentResolver(), mQrCode, savePath, "");
            // 发送广播通知媒体库扫描该文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(savePath));
            intent.setData(uri);
            getContext().sendBroadcast(intent);
        }
    }
}
