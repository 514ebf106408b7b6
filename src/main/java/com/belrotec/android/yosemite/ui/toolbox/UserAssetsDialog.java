/*
 * Shows the signed-in user's account assets and offers renaming and logout. When the presenter is
 * attached it requests the assets. showAssets then fills the title, level, three remaining-balance
 * fields and the user name, and wires the rank and name clicks. In onCreate the dialog registers a
 * user-info listener with AccountManager and removes it in onDestroy, so the name refreshes while
 * the dialog exists. Logout asks for confirmation first and then calls the presenter, which clears
 * account state only if the server reports success.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.magicears.download.SilentDownloadManager;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.ApiResult;
import com.belrotec.android.yosemite.models.beans.UserAssetsBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.ui.CommonAlertDialog;
import com.belrotec.android.yosemite.ui.webview.RatingTestActivity;
import com.belrotec.android.yosemite.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.functions.Consumer;

import java.util.Locale;

public class UserAssetsDialog extends MvpDialogFragment<UserAssetsDialog.UserAssetsPresenter> {

    private TextView tvName;
    private TextView tvLogout;
    private TextView tvLevel;
    private TextView tvRank;
    private TextView tvMainRemain;
    private TextView tvCampRemain;
    private TextView tvIntensiveRemain;

    /**
     * The loader is hidden here because the presenter's success callback does not hide it.
     */
    private void showAssets(UserAssetsBean bean) {
        hideLoading();
        // Formats the current_account string resource with bean.user under the default locale.
        tvTitle.setText(String.format(Locale.getDefault(), getResources().getString(R.string.current_account), bean.user));
        tvLevel.setText(bean.levelStage);
        tvMainRemain.setText(!StringUtils.judgeIsDecimal(bean.mainRemain) ?  String.valueOf(bean.mainRemain): String.valueOf(bean.mainRemain));
        tvCampRemain.setText(!StringUtils.judgeIsDecimal(bean.campRemain) ?  String.valueOf(bean.campRemain): String.valueOf(bean.campRemain));
        tvIntensiveRemain.setText(!StringUtils.judgeIsDecimal(bean.intensiveRemain) ?  String.valueOf(bean.intensiveRemain): String.valueOf(bean.intensiveRemain));
        // The name comes from AccountManager rather than the bean, which matches what the
        // user-info listener writes later.
        tvName.setText(AccountManager.inst().getUserName());
        tvRank.setOnClickListener(v -> {
            // Opens the rating test with the application context and the rankLevel captured from
            // this response.
            startActivity(RatingTestActivity.getCallingIntent(Utils.getApp(), bean.rankLevel));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvName.setOnClickListener(v -> {
            // INVISIBLE keeps the layout space while SelectNameDialog is on top. The dismiss
            // listener makes the content visible again.
            rootView.setVisibility(View.INVISIBLE);
            BaseDialogFragment dialogFragment = new SelectNameDialog();
            dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rootView.setVisibility(View.VISIBLE);
                }
            });
            dialogFragment.show(getParentFragmentManager(), "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_dialog_user_assets;
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_BaseDialogFragment_Asset;
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setBackgroundResource(R.mipmap.bg_user_account);
        tvTitle.setPadding(tvTitle.getPaddingLeft(), ConvertUtils.dp2px(3.5f), tvTitle.getPaddingRight(), tvTitle.getPaddingBottom());
        tvLevel = rootView.findViewById(R.id.tv_level);
        tvMainRemain = rootView.findViewById(R.id.tv_main_remain);
        tvCampRemain = rootView.findViewById(R.id.tv_camp_remain);
        tvIntensiveRemain = rootView.findViewById(R.id.tv_intensive_remain);
        tvRank = rootView.findViewById(R.id.tv_rank);
        tvLogout = rootView.findViewById(R.id.tv_logout);
        tvName = rootView.findViewById(R.id.tv_name);
        // Both buttons dismiss the confirmation dialog. Only the positive one starts the logout.
        tvLogout.setOnClickListener(v -> {
            new CommonAlertDialog.Builder(getContext())
                    .title("退出登录")
                    .message("您确定要退出登录吗？")
                    .positiveButton((dialog, which) -> {
                        dialog.dismiss();
                        presenter.logout();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .negativeButton((dialog, which) -> {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .build().show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy. The listener field is initialised when the object
        // is constructed, so it is not null here.
        AccountManager.inst().addUserInfoInterface(userInfoInterface);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.inst().delUserInfoInterface(userInfoInterface);
    }

    @NonNull
    @Override
    protected UserAssetsPresenter createPresenter() {
        return new UserAssetsPresenter(this);
    }

    /**
     * tvName is null until initView runs, and the listener is registered earlier, in onCreate. The
     * null check covers changes that arrive before the views exist.
     */
    AccountManager.UserInfoInterface userInfoInterface  = new AccountManager.UserInfoInterface() {
        @Override
        public void onUserInfoChanged() {
            if (tvName != null) {
                tvName.setText(AccountManager.inst().getUserName());
            }
        }
    };

    @Override
    public int getPriority() {
        return 205;
    }

    static class UserAssetsPresenter extends MvpDialogFragmentPresenter<UserAssetsDialog> {

        public UserAssetsPresenter(UserAssetsDialog dialogFragment) {
            super(dialogFragment);
        }

        /**
         * On failure the loader is hidden and the stack trace is printed, with no toast. A
         * response that reports failure is thrown as a ServerException from the success callback.
         */
        private void getUserAssets() {
            dialogFragment.showLoading("加载中");
            exeRxWithLifecycle(ApiManager.getCourseService().getUserAssets(), new Consumer<ApiResponse<UserAssetsBean>>() {
                @Override
                public void accept(ApiResponse<UserAssetsBean> apiResponse) throws Exception {
                    if (!apiResponse.isSuccessfull()) {
                        throw new ServerException(apiResponse);
                    }
                    dialogFragment.showAssets(apiResponse.getResult());
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dialogFragment.hideLoading();
                    throwable.printStackTrace();
                }
            });
        }

        /**
         * On success it uploads logs, then clears AccountManager, cancels silent downloads and
         * dismisses the dialog, in that order. A response that reports failure becomes a
         * ServerException. Errors are logged, the loader is hidden, and the throwable goes to
         * ExceptionUtils.handleException.
         */
        public void logout() {
            LoggerWriter.d("logoutCall");
            dialogFragment.showLoading("正在退出登录");
            exeRxWithLifecycle(ApiManager.getCourseService().logout(),new Consumer<ApiResponse<ApiResult>>() {
                @Override
                public void accept(ApiResponse<ApiResult> apiResult) throws Exception {
                    dialogFragment.hideLoading();
                    if (apiResult.isSuccessfull()) {
                        LoggerWriter.d("logoutCall onSuccess");
                        // The log upload starts before AccountManager.clear() runs, while account
                        // data is still present.
                        BelrotecUtil.uploadLogsRightNow(dialogFragment.getContext(), true);
                        AccountManager.inst().clear();
                        SilentDownloadManager.inst().cancel();
                        dialogFragment.dismiss();
                    } else {
                        throw new ServerException(apiResult);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LoggerWriter.d("logoutCall onFailure: " + throwable.getMessage());
                    dialogFragment.hideLoading();
                    ExceptionUtils.handleException(throwable);
                }
            });
        }

        @Override
        protected void onAttach() {
            super.onAttach();
            // The assets are requested each time the presenter is attached.
            getUserAssets();
        }
    }

}
