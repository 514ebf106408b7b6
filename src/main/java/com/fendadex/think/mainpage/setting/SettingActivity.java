/*
 * Settings screen that shows the app version, course-cache size and WeChat binding state, and
 * handles cache clearing, log upload, password reset, a diagnostics dialog, logout and WeChat
 * bind, rebind or unbind. initView binds the views and makes this activity their click and
 * long-click listener. initData subscribes to the log-upload and WeChat view models, whose results
 * come back as dialogs, toasts and label updates. Every tap goes through onClick, which drops it
 * when the debouncer refuses and otherwise branches on the view id. mCanClear and mWechatQrDialog
 * are state shared between the click handlers and the asynchronous callbacks.
 */
package com.fendadex.think.mainpage.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.account.WXQRCodeDialog;
import com.fendadex.think.mainpage.device.DeviceTestDialog.Builder;
import com.fendadex.think.mainpage.login.WechatBindingViewModel;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.H5VersionBean;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.dialog2.EnvironmentDialog;
import com.fendadex.obberen.pad.ui.view.ServiceView;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.view_model.UploadLogViewModel;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置
 */
@Deprecated
@Route(path = "/mainpage/setting")
public class SettingActivity extends BasePageActivity implements View.OnClickListener,
		View.OnLongClickListener {
	TextView versionName;
	FrameLayout mFlClearCache;
	FrameLayout mFlLog;
	TextView mTvAccount;
	TextView mTvClearCache;
	TextView mTvWechatBind;
	FrameLayout mFlWechat;
	TextView mTvH5Version;
	ServiceView mServiceViewLayout;
	FrameLayout mFlSettingPassword;
	FrameLayout mFlSettingTest;
	ImageView mFlSettingExit;
	/**
	 * Starts false and is set only from the cache-size result and from a successful clear. A tap
	 * on clear cache before the first size arrives therefore shows the already-clean toast.
	 */
	private boolean mCanClear;
	private UploadLogViewModel mLogViewModel;
	private WechatBindingViewModel mBindingViewModel;
	/**
	 * Holds the most recent QR dialog so the bind-result observer can dismiss it. It stays null
	 * until the first bind or rebind attempt.
	 */
	private WXQRCodeDialog mWechatQrDialog;
	/**
	 * Request code passed to the bind-phone screen and matched in onActivityResult to refresh user
	 * info.
	 */
	public final int request_code_bind_phone = 779;

	@Override
	protected int getBackgroundLayoutId() {
		return BackgroundLayout.SUB_1;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@SuppressLint("AutoDispose")
	@Override
	protected void initData() {
		BaseViewModelProvider provider = new BaseViewModelProvider(this);
		mLogViewModel = provider.get(UploadLogViewModel.class);
		// Each upload state toggles the log row: it is disabled after a success and re-enabled
		// after a failure. A failure also opens a dialog whose confirm button starts the upload
		// again. These observers write to views bound in initView, so those views must exist
		// before any state is emitted.
		mLogViewModel.uploadLive()
				.observeOn(RxSchedulers.getUi())
				.as(autoDispose())
				.subscribe(new NextObserver<UploadLogViewModel.UploadState>() {
					@Override
					public void onNext(UploadLogViewModel.UploadState state) {
						mFlLog.setEnabled(!state.isSucceed);
						if (!state.isSucceed) {
							new MessageDialog.Builder(SettingActivity.this)
									.setUiDrawable(UIDialog.HELPLESS)
									.setTitle("系统日志提交失败")
									.setMessage(state.errorMsg)
									.setCancel("取消")
									.setConfirm("重新提交")
									.setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> {
										mLogViewModel.uploadLog();
									})
									.show();
						} else {
							new MessageDialog.Builder(SettingActivity.this)
									.setUiDrawable(UIDialog.HAPPY)
									.setTitle("系统日志提交成功")
									.setMessage("提交日志能帮助技术定位解决问题，非常感谢您的理解、合作与支持！")
									.setConfirm("确认").setCancel(null)
									.show();
						}
					}
				});
		// A re-upload event carries its own title and message, and confirming calls
		// continueUploadLog rather than uploadLog.
		mLogViewModel.reUploadLive()
				.observeOn(RxSchedulers.getUi())
				.as(autoDispose())
				.subscribe(new NextObserver<UploadLogViewModel.CallReUpLoadEvent>() {
					@Override
					public void onNext(UploadLogViewModel.CallReUpLoadEvent event) {
						new MessageDialog.Builder(SettingActivity.this)
								.setTitle(event.title)
								.setMessage(event.msg)
								.setCancel("取消")
								.setConfirm("重新提交")
								.setOnClickListener(R.id.tv_message_confirm, new BaseDialog.OnClickListener() {
									@Override
									public void onClick(BaseDialog dialog, View view) {
										mLogViewModel.continueUploadLog();
									}
								})
								.show();
					}
				});
		mBindingViewModel = provider.get(WechatBindingViewModel.class);
		// Bind results first dismiss any open QR dialog, then report success as a toast or failure
		// as a dialog. Finally the WeChat row is relabelled from the stored union id.
		mBindingViewModel.bindResultLive().observe(this, new Observer<WechatBindingViewModel.Result>() {
			@Override
			public void onChanged(WechatBindingViewModel.Result result) {
				if (mWechatQrDialog != null) {
					mWechatQrDialog.dismiss();
				}
				if (result.isSucceed) {
					KlzzToastUtils.show("成功绑定微信!");
				} else {
					new MessageDialog.Builder(SettingActivity.this)
							.setUiDrawable(UIDialog.HELPLESS)
							.setFailureIcon()
							.setTitle("更换绑定失败")
							.setMessage("该微信已绑定示例学堂账号，\n请先解绑后尝试更换绑定")
							.setCancelable(true)
							.setConfirm("确定")
							.setCancel(null)
							.show();
				}
				mTvWechatBind.setText(StringUtils.isEmpty(UserInfoManager.getInfo().getUnionid()) ? "绑定微信" : "已经绑定微信");
			}
		});
		// Unbind results relabel the row only on success; a failure just shows an error toast.
		mBindingViewModel.unbindResultLive().observe(this, aBoolean -> {
			if (aBoolean) {
				KlzzToastUtils.show("解绑微信成功");
				mTvWechatBind.setText(StringUtils.isEmpty(UserInfoManager.getInfo().getUnionid()) ? "绑定微信" : "已经绑定微信");
			} else {
				KlzzToastUtils.showErrorMsg("解绑微信失败");
			}
		});
	}

	@Override
	protected void initView() {
		versionName = (TextView) findViewById(R.id.version);
		mFlClearCache = (FrameLayout) findViewById(R.id.fl_clearCache);
		mFlLog = (FrameLayout) findViewById(R.id.fl_log);
		mTvAccount = (TextView) findViewById(R.id.tv_account);
		mTvClearCache = (TextView) findViewById(R.id.tv_clearCache);
		mTvWechatBind = (TextView) findViewById(R.id.tv_wechatBind);
		mTvH5Version = (TextView) findViewById(R.id.tv_h5Version);
		mServiceViewLayout = (ServiceView) findViewById(R.id.serviceViewLayout);
		mFlSettingPassword = (FrameLayout) findViewById(R.id.fl_setting_password);
		mFlSettingTest = (FrameLayout) findViewById(R.id.fl_setting_test);
		mFlSettingExit = (ImageView) findViewById(R.id.fl_setting_exit);
		mFlWechat = (FrameLayout) findViewById(R.id.fl_wechat);

		// All clickable rows share this activity's onClick, and only the H5 version text also gets
		// the long-click handler.
		mTvH5Version.setOnClickListener(this);
		mFlLog.setOnClickListener(this);
		mFlClearCache.setOnClickListener(this);
		mFlSettingPassword.setOnClickListener(this);
		mFlSettingTest.setOnClickListener(this);
		mFlSettingExit.setOnClickListener(this);
		mFlWechat.setOnClickListener(this);
		mTvH5Version.setOnLongClickListener(this);

		mServiceViewLayout.setShowTag(true);
		// A setting_consult_service value of 0 hides the service view; any other value leaves it
		// shown.
		if (MemoryFieldHolder.getAppConfigBean().getModule_config().getSetting_consult_service().getValue() == 0) {
			mServiceViewLayout.setVisibility(View.GONE);
		}

		versionName.setText("当前版本：" + Constants.appShowVersion());

		// The H5 version block appears only in debug builds running in H5 mode. When no version
		// bean is held, its text stays as laid out.
		if (KLConfigs.isDebug() && MemoryFieldHolder.isH5()) {
			mTvH5Version.setVisibility(View.VISIBLE);
			H5VersionBean h5VersionBean = MemoryFieldHolder.h5VersionBean;
			if (h5VersionBean != null) {
				mTvH5Version.setText("sdk_version: " + h5VersionBean.getSdk_version() + "\n"
						+ "common_version: " + h5VersionBean.getCommon_version() + "\n"
						+ "proj_version: " + h5VersionBean.getProj_version());
			}
		}

		// Builds the account label from two spans, the second drawn in the link color.
		SpanUtils.with(mTvAccount)
				.append("账号安全")
				.append("（修改密码、注销）").setForegroundColor(ColorUtils.getColor(R.color.text_link))
				.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed: only a successful return from the bind-phone screen refreshes
		// user info.
		if (resultCode == Activity.RESULT_OK && requestCode == request_code_bind_phone) {
			UserInfoManager.refreshInfo();
		}
	}

	/**
	 * Debouncer built with 500 and consulted at the top of onClick. As a field initializer it
	 * exists before any click arrives.
	 */
	private DebouncingHelper mHelper = new DebouncingHelper(500);

	@Override
	public void onClick(View v) {
		// A tap the helper refuses is dropped before any branch runs.
		if (!mHelper.canIGoOn()) {
			return;
		}

		if (v.getId() == R.id.fl_setting_password) {
			KlzzNavigator.getInstance(this).toResetPassword(false);
		} else if (v.getId() == R.id.fl_setting_test) {//诊断工具
			new Builder(this).show();

		} else if (v.getId() == R.id.fl_setting_exit) {//退出登录
			new MessageDialog.Builder(this)
					.setTitle(R.string.warm_reminder)
					.setMessage(getString(R.string.settings_exit_obberen))
					.setListener(new MessageDialog.OnListener() {
						@Override
						public void onConfirm(Dialog dialog) {
							// Logout confirm exits class notifications, hides the back button,
							// then calls loginOut followed by onLoginOut, the same pair onResume
							// uses.
							ClassNotifyManager.getInstance().exit();

							setBackButtonVisible(false);
							LoginInfoManager.loginOut();
							LoginInfoManager.onLoginOut();
						}

						@Override
						public void onCancel(Dialog dialog) {

						}
					})
					.show();
		} else if (v.getId() == R.id.fl_clearCache) {//清除缓存
			// With nothing to clear, only a toast is shown and no dialog opens.
			if (mCanClear) {
				new MessageDialog.Builder(this)
						.setTitle(R.string.warm_reminder)
						.setMessage("确定要清理缓存吗?")
						.setConfirm("确定")
						.setCancel("取消")
						.setListener(new MessageDialog.OnListener() {
							@Override
							public void onConfirm(Dialog dialog) {
								// The clear runs on the IO scheduler, and its Boolean result is
								// handled on the UI thread.
								Observable.fromCallable(() -> KlzzFileUtils.clearBusinessCache())
										.subscribeOn(RxSchedulers.getIo())
										.observeOn(RxSchedulers.getUi())
										.as(autoDispose())
										.subscribe(new NextObserver<Boolean>() {
											@Override
											public void onNext(Boolean succeed) {
												// On success, the stored chapter configs are cleared
												// and the bean is written back. An empty
												// ResourceBean is created when none is stored.
												if (succeed) {
													mCanClear = false;
													KlzzLogWriter.i("清理课件缓存成功");
													KlzzToastUtils.show("清理课件缓存成功");
													ResourceBean bean = ResourceBeanDoKV.newInstance().getResourceBean();
													if (bean == null) {
														bean = new ResourceBean();
													}
													bean.cleanAllChapterConfig();
													ResourceBeanDoKV.newInstance().setResourceBean(bean);
												}


												//清理的时候，课件下载队列也对应清理
												CourseManager.getInstance().cleanDownloadActions();

												// Download actions are cleaned and the size
												// recomputed whether or not the clear succeeded, so
												// a failed clear still refreshes mCanClear and the
												// label.
												updateCacheSize();
											}
										});
							}

							@Override
							public void onCancel(Dialog dialog) {

							}
						})
						.show();
			} else {
				KlzzToastUtils.show("已经非常干净不需要清理啦！");
			}
		} else if (v.getId() == R.id.fl_log) {
			new MessageDialog.Builder(this)
					.setTitle(R.string.warm_reminder)
					.setMessage("确定提交日志吗")
					.setConfirm("确定")
					.setCancel("取消")
					.setListener(new MessageDialog.OnListener() {
						@Override
						public void onConfirm(Dialog dialog) {
							// Confirming starts the upload, and its outcome arrives through the
							// uploadLive observer set up in initData.
							mLogViewModel.uploadLog();
						}

						@Override
						public void onCancel(Dialog dialog) {

						}
					})
					.show();
		} else if (v.getId() == R.id.fl_wechat) {
			// The WeChat row has three cases. With no mobile number, it prompts for phone binding
			// first. With a mobile but no union id, it opens the QR dialog directly. With a bound
			// union id, it offers rebind or unbind.
			if (StringUtils.isEmpty(UserInfoManager.getInfo().getMobile())) {//去绑定手机号码
				new MessageDialog.Builder(this)
						.setTitle(R.string.warm_reminder)
						.setMessage("还没有绑定手机哦!")
						.setConfirm("现在去绑定")
						.setCancel("取消")
						.setListener(new MessageDialog.OnListener() {
							@Override
							public void onConfirm(Dialog dialog) {
								// Started with request_code_bind_phone so that onActivityResult
								// can refresh user info after a successful bind.
								KlzzNavigator.getInstance(SettingActivity.this).toBindPhone(request_code_bind_phone);
							}

							@Override
							public void onCancel(Dialog dialog) {

							}
						})
						.show();
			} else {
				if (StringUtils.isEmpty(UserInfoManager.getInfo().getUnionid())) {
					mWechatQrDialog = new WXQRCodeDialog(SettingActivity.this, getSupportFragmentManager(), new OAuthListener() {
						@Override
						public void onAuthGotQrcode(String s, byte[] bytes) {

						}

						@Override
						public void onQrcodeScanned() {

						}

						@Override
						public void onAuthFinish(OAuthErrCode oAuthErrCode, String s) {
							// Only WechatAuth_Err_OK passes the returned string to bind; any other
							// code leads to no bind call here.
							if (oAuthErrCode == OAuthErrCode.WechatAuth_Err_OK) {
								mBindingViewModel.bind(s);
							}
						}
					});
					mWechatQrDialog.setTips("微信扫码绑定账号");
					mWechatQrDialog.show();

				} else {
					new MessageDialog.Builder(this)
							.setTitle("是否更换或解除绑定")
							.setMessage("当前账号已绑定微信用户\n你确定要解除或更换绑定微信?")
							.setConfirm("更换微信")
							.setCancel("解除绑定")
							.setCancelable(true)
							.setListener(new MessageDialog.OnListener() {
								@Override
								public void onCancel(Dialog dialog) {
									// The cancel button is labelled as unbinding, so onCancel
									// carries the unbind call.
									mBindingViewModel.unBind();
								}

								@Override
								public void onConfirm(Dialog dialog) {

									// Rebinding replaces mWechatQrDialog with a new dialog built
									// the same way as for a first binding.
									mWechatQrDialog = new WXQRCodeDialog(SettingActivity.this, getSupportFragmentManager(), new OAuthListener() {
										@Override
										public void onAuthGotQrcode(String s, byte[] bytes) {

										}

										@Override
										public void onQrcodeScanned() {

										}

										@Override
										public void onAuthFinish(OAuthErrCode oAuthErrCode, String s) {
											if (oAuthErrCode == OAuthErrCode.WechatAuth_Err_OK) {
												mBindingViewModel.bind(s);
											}
										}
									});
									mWechatQrDialog.setTips("微信扫码绑定账号");
									mWechatQrDialog.show();
								}
							})
							.show();
				}
			}
		} else if (v.getId() == R.id.tv_h5Version && KLConfigs.isDebug()) {
			// In debug builds only, each tap on the H5 version text writes five error log lines.
			for (int i = 0; i < 5; i++) {
				KlzzLogWriter.e("发生错误啦");
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (KLConfigs.isDebug()) {
			new EnvironmentDialog(this, getSupportFragmentManager()).show();
		}
		// Returning false leaves the long press unconsumed, so in debug builds releasing it can
		// also run onClick for the same view.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a login, the screen does not refresh. Instead it shows a toast, logs a warning,
		// records a tech event and logs out.
		if (RouterQuickAccess.loginService().isLogin()) {
			mTvWechatBind.setText(StringUtils.isEmpty(UserInfoManager.getInfo().getUnionid()) ? "绑定微信" : "已经绑定微信");
			updateCacheSize();
		} else {
			KlzzToastUtils.show("登录状态异常，请重新登录");
			KlzzLogWriter.w("登录状态异常，请重新登录");
			MTATechEvent.event(1, "checkPoint", "设置中");
			LoginInfoManager.loginOut();
			LoginInfoManager.onLoginOut();

		}
	}

	/**
	 * 更新缓存显示
	 */
	private void updateCacheSize() {
		// The size is computed on the computation scheduler and applied on the UI thread.
		Observable.fromCallable(() -> KlzzFileUtils.getBusinessCacheSize())
				.subscribeOn(Schedulers.computation())
				.observeOn(RxSchedulers.getUi())
				.as(autoDispose())
				.subscribe(new NextObserver<String>() {
					@Override
					public void onNext(String cacheSize) {
						// Only the exact string "0B" means nothing to clear. Any other returned
						// size enables clearing, and either value is shown in the label.
						mCanClear = !"0B".equals(cacheSize);
						SpanUtils.with(mTvClearCache)
								.append("清空课件缓存")
								.append("（当前缓存" + cacheSize + "）").setForegroundColor(ColorUtils.getColor(R.color.text_link))
								.create();
					}
				});
	}
}
