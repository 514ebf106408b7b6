/*
 * Runs a queue of Action downloads one at a time, optionally checking an MD5 and unzipping each
 * archive, and reports overall progress, failure or completion through DownOperateCallback.
 * Callers add actions with addWork and then call start. start downloads works[currentIndex]; each
 * success calls downloadNext, directly or when unzip progress reaches 100, which advances the
 * index and calls start again. When the index passes the end, onSuccess fires. Download failures
 * are retried up to three times per action before onFailed; the index, current action and retry
 * count are shared by network callbacks and the unzip thread.
 */
package com.fendadex.http;

import com.google.gson.JsonObject;
import com.fendadex.util.AppUtils;
import com.fendadex.util.FileMd5Utils;
import com.fendadex.util.StringUtils;
import com.fendadex.util.ZipHelper;
import com.fendadex.AppStorage;
import com.fendadex.http.download.ProgressCallBack;
import com.fendadex.pad.model.DownloadType;
import com.fendadex.pad.gallery.GalleryCleaner;
import com.fendadex.analytics.EventTracker;
import com.wx.android.common.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
* 下载，解压，道理差不多
* */
public class ListTask {

	/**
	 * The stage passed to onFailed: INIT when the download directory cannot be made, DOWNLOAD for
	 * network, space or MD5 failures, ZIP when unzipping throws.
	 */
	public enum LoadType {
		INIT,
		DOWNLOAD,//下载失败后重试3次
		ZIP;
	}


	DownloadType downloadEnum = DownloadType.COURSES;
	String tag;
	DownOperateCallback downOperateCallback;
	ZipHelper zip;
	Action currentAction;

    JsonObject courseConfigJson;

	//资源下载占比
	int splitRatio = 3;
    int zipRatio = 2;
	/**
	 * With ratios 3 and 2, a zipped action spends 60% of its share on downloading and 40% on
	 * unzipping.
	 */
	private float eachSplit = splitRatio * 1f / (splitRatio + zipRatio);
	private float eachZip = zipRatio * 1f / (splitRatio + zipRatio);

	/**
	 * Each action's share of 100, by integer division: three actions give 33 each, so the reported
	 * total can stay below 100 before onSuccess.
	 */
	private int eachPath = 0;
	private int totalProgress = 0;
	List<Action> works = new ArrayList<Action>();

	int currentIndex = 0;
	int downloadErrorIndex = 0;

	public ListTask(JsonObject courseConfigJson, DownloadType downloadEnum, String tag, DownOperateCallback downOperateCallback) {
		this.courseConfigJson = courseConfigJson;
		this.downloadEnum = downloadEnum;
		this.tag = tag;
		this.downOperateCallback = downOperateCallback;
	}

	/**
	 * eachPath is recomputed on every add, so all actions should be added before start.
	 */
	public void addWork(Action action) {
		if (action != null && !StringUtils.isEmpty((CharSequence) action.url)) {
			works.add(action);
		}
		if (zip == null && action != null && action.isUseZip) {
			initZip();
		}
		if (!works.isEmpty()) {
			eachPath = 100 / works.size();
		}
	}

	/**
	 * One ZipHelper serves every action; its progress is attributed to currentAction, and reaching
	 * 100 is what moves a zipped action on to the next one.
	 */
	private void initZip() {
		zip = new ZipHelper(new ZipHelper.ZipCallback() {
			@Override
			public void progress(int progress) {
				updateProgress(currentAction.getResourceId(), LoadType.ZIP, progress);
				if (progress == 100) {
                    downloadNext();
				}
			}

			public void start() {

			}

			public void success() {

			}

			public void fail() {
			}
		});
	}


	/*
	* 开始下载下一个
	* */
	private void downloadNext(){
        currentIndex++;
        start();
    }

	/*
	* 重置重试次数并下载当前任务，全部完成后回调成功
	* */
	public void start() {
		downloadErrorIndex = 0;
		// An empty list or an index past the end reports success at once. If the current action
		// lacks a url or cacheName, nothing is downloaded and no callback fires.
		if (currentIndex >= 0 & currentIndex < works.size()) {
			currentAction = works.get(currentIndex);
			if (currentAction != null && !StringUtils.isEmpty((CharSequence) currentAction.url) && !StringUtils.isEmpty((CharSequence) currentAction.cacheName)) {
				download(currentAction);
			}
		} else {
			if (downOperateCallback != null) {
				downOperateCallback.onSuccess(downloadEnum);
			}
		}
	}


	/**
	 * Example with eachPath 33 at currentIndex 1, zipped: DOWNLOAD at 50 gives 33 + (int)9.9 = 42,
	 * and ZIP at 50 gives 33 + 19 + (int)6.6 = 58. Unzipped at 50 gives 33 + 16 = 49.
	 */
	private void updateProgress(String resourceId, LoadType type, int progress) {
		if (downOperateCallback != null) {
			totalProgress = currentIndex * eachPath;
			if (currentAction != null) {
				if (currentAction.isUseZip) {
					if (type == LoadType.DOWNLOAD) {
						totalProgress = totalProgress + (int) (eachPath * eachSplit * progress / 100f);
					} else if (type == LoadType.ZIP) {
						totalProgress = totalProgress + (int) (eachPath * eachSplit);
						totalProgress = totalProgress + (int) (eachPath * eachZip * progress / 100f);
					}
				} else {
					totalProgress = totalProgress + (eachPath * progress / 100);
				}
			}
			downOperateCallback.onProgress(downloadEnum, resourceId, totalProgress);
		}
	}


	/*
	* 下载失败回调
	* */
	private void errorBackcall(LoadType type,Action action) {

		// Only DOWNLOAD failures are retried. start resets the counter, so each action gets at
		// most four attempts.
		if (LoadType.DOWNLOAD == type) {
			if (downloadErrorIndex < 3) {
				downloadErrorIndex ++;
				System.out.println("下载" + action.url + " 重试:" + downloadErrorIndex + "次");
				download(action);
				return;
			}
		}

		if (downOperateCallback != null) {
			downOperateCallback.onFailed(downloadEnum,type);
		}
	}

	private void download(Action action) {
		AppStorage.ensureDir(action.downloadDir);

		if (!new File(action.downloadDir).exists()) {
			errorBackcall(LoadType.INIT,action);
			return;
		}
		// The old cache file is removed so saveFile writes a fresh copy.
		FileUtils.deleteFile(action.downloadDir + File.separator + action.cacheName);


		DownLoadManager.getInstance().load(action.url, new ProgressCallBack(action.downloadDir, action.cacheName) {
			int progressTag = -1;

			@Override
			public void onSuccess(Object obj) {
				System.out.println("download.success");
				try {
					String downloadPath = action.downloadDir + File.separator + action.cacheName;
					//验证磁盘
					int unzipSize = zip != null ? zip.getUncompressedSize(downloadPath) : 0;
					if (AppUtils.getAvailableSpace() < unzipSize * 2) {
						EventTracker.track("sd_error_tips",null, "存储空间不足!");
						errorBackcall(LoadType.DOWNLOAD,action);
						return;
					}

					// Checked only when an md5 is set; a mismatch is treated as a download failure
					// and retried.
					if (!StringUtils.isEmpty((CharSequence) action.md5) && !FileMd5Utils.check(action.md5, new File(downloadPath))) {
						System.out.println("download.md5.error!! action.md5:" + action.md5 + "  file.md5:" + FileMd5Utils.getMd5(new File(downloadPath)));
						errorBackcall(LoadType.DOWNLOAD,action);
						return;
					}

					if (zip != null && action.isUseZip) {
						final String tagPath = action.tagetDir;
						AppStorage.ensureDir(tagPath);
						// The unzip runs off the callback thread; advancing is left to the
						// ZipCallback, which calls downloadNext at progress 100.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									zip.unzip(downloadPath, tagPath);
									//清理
                                    GalleryCleaner.getInstance().clean(courseConfigJson,downloadEnum,action.resourceId);
									if (action.isFinish2DeleteCache) {
										new File(downloadPath).delete();
									}
								} catch (Exception e) {
									errorBackcall(LoadType.ZIP,action);
								}
							}
						}).start();
					}else{
                        // Without unzipping, the action counts as finished as soon as the file is
                        // verified.
                        GalleryCleaner.getInstance().clean(courseConfigJson,downloadEnum,action.resourceId);
                        downloadNext();
                    }
				} catch (Exception e) {
					errorBackcall(LoadType.DOWNLOAD,action);
				}
			}

			@Override
			public void progress(long progress, long total) {
				// Clamps a zero or negative total to 1 so the percentage division cannot divide by
				// zero. Updates are sent only when the integer percentage changes.
				total = Math.max(total, 1);
				System.out.println("download.progress" + progress + " " + total + "p:" + (int) (progress * 100 / total));
				if (progressTag != (int) (progress * 100 / total)) {
					progressTag = (int) (progress * 100 / total);
					updateProgress(currentAction.getResourceId(), LoadType.DOWNLOAD, progressTag);
				}
			}

			@Override
			public void onError(Throwable e) {
				errorBackcall(LoadType.DOWNLOAD,action);
			}
		});
	}

	/**
	 * cacheName defaults to cache.zip, and isFinish2DeleteCache removes the archive after a
	 * successful unzip.
	 */
	public static class Action {
		String url;
		String resourceId;
		String downloadDir;
		String cacheName = "cache.zip";
		String tagetDir;
		String md5;
		String tips;
		String version = "";
		boolean isFinish2DeleteCache = true;
		boolean isUseZip = false;

		public String getResourceId() {
			return resourceId;
		}

		public void setResourceId(String resourceId) {
			this.resourceId = resourceId;
		}

		public void isUseZip(boolean isUseZip) {
			this.isUseZip = isUseZip;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setDownloadDir(String downloadDir) {
			this.downloadDir = downloadDir;
		}

		public void setCacheName(String cacheName) {
			this.cacheName = cacheName;
		}

		public void setMd5(String md5) {
			this.md5 = md5;
		}

		public void setTagetDir(String tagetDir) {
			this.tagetDir = tagetDir;
		}

		public String getTagetDir() {
			return tagetDir;
		}

		public void setTips(String tips) {
			this.tips = tips;
		}

		public void setFinish2DeleteCache(boolean isFinish2DeleteCache) {
			this.isFinish2DeleteCache = isFinish2DeleteCache;
		}

		public void setVersion(String version) {
			this.version = version;
		}
	}


	public interface DownOperateCallback {
		void onProgress(DownloadType downloadEnum, String resourceId, int progress);

		void onFailed(DownloadType type, LoadType loadType);

		void onSuccess(DownloadType downloadEnum);

		void useDownload(DownloadType downloadEnum, Boolean isUse);
	}
}
