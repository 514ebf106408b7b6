/*
 * Shows one 0–100 loading bar that combines a download phase and an init phase. When a download
 * happened, each phase contributes half; otherwise the init progress fills the whole bar.
 * clearState resets the counters and text after every show, and dismiss forces 100% before
 * closing. haveShow is true between show and dismiss.
 */
package com.hm.kids.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.hm.kids.R;
import com.hm.kids.utils.HmMemoryUtil;
import com.hm.kids.widget.HmTBProgressView;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;

public class HmEgretInitProgressDialog extends CommonDialog {
    private static final String TAG = "HmEgretInitProgressDialog";
    private TextView mTvProgressDesc;
    private TextView mTvProgress;
    private HmTBProgressView pbProgress;
    private LottieAnimationView mLottieView;
    /**
     * Holds half the download percent; 0 means no download has been reported since the last
     * clearState.
     */
    private int downloadProgress  =0 ;
    private int initProgress = 0;
    private boolean haveShow = false;

    public HmEgretInitProgressDialog(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);

    }

    @Override
    protected void afterShow() {
        clearState();
    }

    /**
     * Null checks are needed because this can run before initView has bound the views.
     */
    public void clearState(){
        setCancelable(false);
        downloadProgress = 0;
        initProgress = 0;
        if (mTvProgressDesc!=null){
            mTvProgressDesc.setText("加载中...");
        }
        if (mTvProgress!=null){
            mTvProgress.setText("0%");
        }
        if (pbProgress !=null){
            pbProgress.setProgress(0);
        }
    }

    @Override
    public void dismiss() {
        // These views are used without null checks, so dismiss must not be called before initView.
        mTvProgressDesc.setText("即将抵达...");
        mTvProgress.setText("100%");
        pbProgress.setProgress(100);
        if (mLottieView!=null){
            mLottieView.clearAnimation();
        }
        super.dismiss();
        haveShow = false;
    }

    public boolean haveShow(){
        return haveShow;
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hm_dialog_egret_init_progress, null);
        mLottieView = view.findViewById(R.id.lot_view);
        mTvProgressDesc = view.findViewById(R.id.tv_hn_progress_desc);
        mTvProgress = view.findViewById(R.id.tv_hm_progress);
        pbProgress = view.findViewById(R.id.pb_hm_progress);
        return view;
    }

    public void setComplete(){
       if (mTvProgress!=null&&pbProgress!=null){
           mTvProgressDesc.setText("即将抵达...");
           mTvProgress.setText("100%");
           pbProgress.setProgress(100);
       }
    }

    @Override
    protected void setMore(BaseDialog dialog) {
        setAnimStyle(com.fendadex.common.dialog.BaseDialog.AnimStyle.SCALE);
        setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Removes the dimming behind the dialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void show() {
        super.show();
        haveShow = true;
    }

    public void updateDownLoadProgress(long fileLen,int progress){
        // Example: fileLen 10 MiB at progress 50 gives downloadProgress 25, with the text showing
        // the downloaded and total sizes. The product is computed in long, so large files do not
        // overflow int.
        this.downloadProgress = progress/2;
        double fileLenM = HmMemoryUtil.formatMem(fileLen,1048576,1);
        double nowDownloadLenM = HmMemoryUtil.formatMem(fileLen*progress/100L ,1048576,1);
        mTvProgressDesc.setText("加载中...("+nowDownloadLenM+"M/"+fileLenM+"M)");
        mTvProgress.setText(downloadProgress+"%");
        pbProgress.setProgress(downloadProgress);
    }

    public void updateInitProgress(int progress){
        // Example: after a finished download (downloadProgress 50), init 60 becomes 30, giving a
        // total of 80 and the final text. With no download, init 60 shows as 60.
        if (this.downloadProgress ==0 ){
            //不需要下载，直接加载
            initProgress = progress;
        }else {
            initProgress = progress /2;
        }
        int totalProgress = downloadProgress+ initProgress;
        if (totalProgress<79){
            mTvProgressDesc.setText("我们很快就见面啦");
        }else {
            mTvProgressDesc.setText("即将抵达...");
        }
        mTvProgress.setText(totalProgress+"%");
        pbProgress.setProgress(totalProgress);
    }
}
