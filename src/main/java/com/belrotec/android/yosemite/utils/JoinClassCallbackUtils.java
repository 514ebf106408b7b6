/*
 * Turns JoinClassManager's join-class progress events into loading-dialog text, toasts and
 * numbered error reports to the owning screen. The owner creates it with a dialog and a
 * ClassStateCallBack, then calls registerJoinClassCallback to install the listener and
 * unRegisterJoinClassCallback to remove it. When the class is fetched, it closes the dialog,
 * clears AccountManager.IS_SHOW_DOWNLOAD_DIALOG and moves on to the class screen.
 */
package com.belrotec.android.yosemite.utils;

import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.i61.module.log.LogUtil;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfo;
import com.belrotec.android.yosemite.managers.JoinClassManager;
import com.belrotec.android.yosemite.managers.NativeIntent;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.beans.ClassroomBean;
import com.belrotec.android.yosemite.models.beans.CourseWarePackageBean;
import com.belrotec.android.yosemite.ui.incourse.AICourseActivity;
import com.belrotec.android.yosemite.ui.toolbox.LandLoadingDialog;

public class JoinClassCallbackUtils {
	private static final String TAG = "JoinClassCallbackUtils";
	private final Context mContext;
	private final LandLoadingDialog downLoadDialog;
	private final ClassStateCallBack classStateCallBack;

	/**
	 * The type codes passed to errorStatue are 0 courseware fetch failed, 1 courseware check
	 * failed, 2 storage too low, 3 courseware download failed, 4 config download failed, 5 video
	 * download failed and 6 class fetch failed.
	 */
	public interface ClassStateCallBack {
		public void errorStatue(int type, String msg);
	}

	public JoinClassCallbackUtils(Context mContext, LandLoadingDialog downLoadDialog, ClassStateCallBack classStateCallBack) {
		this.mContext = mContext;
		this.downLoadDialog = downLoadDialog;
		this.classStateCallBack = classStateCallBack;
		init();
	}

	public void init() {

	}

	/**
	 * JoinClassManager holds one process callback, so registering replaces any listener set
	 * before; pair this with unRegisterJoinClassCallback when the screen goes away.
	 */
	public void registerJoinClassCallback() {
		JoinClassManager.getInstance().setProcessCallBack(new JoinClassManager.JoinClassProcessCallBack() {
			@Override
			public void startJoinClass() {
				if (!downLoadDialog.isShowing()) {
					downLoadDialog.show();
				}
				downLoadDialog.setTvText("下载中,请稍后");
			}

			@Override
			public void stopJoinClass() {
				//停止加入班课
				if (downLoadDialog.isShowing()) {
					downLoadDialog.dismiss();
				}
			}

			@Override
			public void getCoursewareSuccess(CourseWarePackageBean.TeacherDTO teacher) {
				//获取课件成功
				LogUtil.i(TAG, "getCoursewareSuccess: ");
			}

			@Override
			public void getCourseWareFail(String message) {
				//获取课件失败
				LogUtil.i(TAG, "getCourseWareFail: ");
				classStateCallBack.errorStatue(0, message);
				ToastUtils.showShort(message);
			}

			@Override
			public void downloadCodeProcess(float process, long total, float speed) {
				//配置文件下载进度
				LogUtil.i(TAG, "downloadCodeProcess: ");
				// Progress is shown only while IS_SHOW_DOWNLOAD_DIALOG is true; getclassSuccess
				// sets it false, so later progress events do not reopen the dialog.
				if (AccountManager.IS_SHOW_DOWNLOAD_DIALOG) {
					if (!downLoadDialog.isShowing()) {
						downLoadDialog.show();
					}
					// process is a fraction and the cast truncates, so 0.456 becomes 45.6 and then
					// 45%.
					downLoadDialog.setTvText("配置文件下载中：" + (int) (100 * process) + "%");
				}
			}

			@Override
			public void downloadCodeError(String message) {
				//配置文件下载失败
				LogUtil.i(TAG, "downloadCodeError: ");
				classStateCallBack.errorStatue(4, message);
				ToastUtils.showShort(message);
			}

			@Override
			public void downloadCodeSucess() {
				//配置文件下载成功
				LogUtil.i(TAG, "downloadCodeSucess: ");
			}

			@Override
			public void downloadcoursewareProcess(float process, long total, float speed) {
				//课件下载进度
				LogUtil.i(TAG, "downloadcoursewareProcess: ");
				if (AccountManager.IS_SHOW_DOWNLOAD_DIALOG) {
					if (!downLoadDialog.isShowing()) {
						downLoadDialog.show();
					}
					downLoadDialog.setTvText("课件下载中：" + (int) (100 * process) + "%");
				}
			}

			@Override
			public void downloadcoursewareSucess() {
				//课件下载成功
				LogUtil.i(TAG, "downloadcoursewareSucess: ");
			}

			@Override
			public void downloadCourseWareError(String message) {
				//课件下载失败
				LogUtil.i(TAG, "downloadCourseWareError: ");
				// Unlike the other failures, this path shows the dialog instead of a toast before
				// reporting type 3.
				if (!downLoadDialog.isShowing()) {
					downLoadDialog.show();
				}
				classStateCallBack.errorStatue(3, message);
			}

			@Override
			public void downloadVideoProcess(float process, long total, float speed) {
				//视频下载进度

			}

			@Override
			public void downloadVideoError(String message) {
				//视频下载失败
				classStateCallBack.errorStatue(5, message);
			}

			@Override
			public void downloadVideoSucess() {
				//视频下载成功
			}

			@Override
			public void getClassFail(String message) {
				//获取课程失败
				LogUtil.i(TAG, "getClassFail: ");
				classStateCallBack.errorStatue(6, message);
				ToastUtils.showShort(message);
			}

			@Override
			public void getclassSuccess(ClassroomBean classroomBean) {
				//获取课程成功
				LogUtil.i(TAG, "getclassSuccess: ");
				// The steps run in this order: close the dialog, stop progress from reopening it,
				// open the class screen, then finish the AI course activity if that is the host.
				downLoadDialog.dismiss();
				AccountManager.IS_SHOW_DOWNLOAD_DIALOG = false;
				NativeIntent.nextCourseClass(mContext, classroomBean, AccountManager.COURSE_TYPE);
				if (mContext instanceof AICourseActivity) {
					((AICourseActivity) mContext).finish();
				}
			}

			@Override
			public void getCoursewareCheckInfoSuccess() {
				//课程检测成功
				LogUtil.i(TAG, "getCoursewareCheckInfoSuccess: ");
			}

			@Override
			public void getCourseWareCheckInfoFail(String message) {
				//课程检测失败
				LogUtil.i(TAG, "getCourseWareCheckInfoFail: ");
				classStateCallBack.errorStatue(1, message);
				ToastUtils.showShort(message);
			}

			@Override
			public void AllAIComplete() {
			}

			@Override
			public void coursewareComplete() {
				LogUtil.i(TAG, "coursewareComplete: ");
			}

			@Override
			public void checkDownloadNet(int needSize) {
				//下载文件网络检测
				ToastUtils.showShort(R.string.courseware_download_net_failed);
				// A network warning does not report an error; after the toast, control returns to
				// JoinClassManager so the join process can continue.
				JoinClassManager.getInstance().checkDownloadNetCallBack();
			}

			@Override
			public void checkDownloadMemory() {
				//下载文件存储空间检测
				ToastUtils.showShort(R.string.courseware_download_memory_failed);
				// Low storage reports type 2 with the same message that was just toasted.
				classStateCallBack.errorStatue(2, mContext.getString(R.string.courseware_download_memory_failed));
			}

			@Override
			public void startDownloadcourseware(AiCourseInfo aiCourseInfo) {
				//开始课件下载
				LogUtil.i(TAG, "startDownloadcourseware: ");
			}

		});
	}

	public void unRegisterJoinClassCallback() {
		{
			// Setting null detaches this listener, so later events no longer touch the dialog or
			// context.
			JoinClassManager.getInstance().setProcessCallBack(null);
		}
	}

}
