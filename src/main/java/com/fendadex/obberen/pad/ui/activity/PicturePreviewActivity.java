/*
 * Shows a swipeable full-screen preview of the media list passed in by start and keeps mPosition
 * on the visible page so the rotate and download buttons act on it. Rotation angles are stored per
 * page index, so a page keeps its angle after the user swipes away and back. Download first makes
 * sure storage permission is granted, then loads the image with Glide on a background thread. It
 * writes the image to the public DCIM area through MediaStore on Android Q and later, or as a
 * plain file on older versions, and shows a toast with the result on the main thread.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.PicturePreviewPagerAdapter;
import com.fendadex.obberen.pad.ui.OnMultiClickListener;
import com.fendadex.obberen.pad.ui.dialog2.PermissionDialog;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class PicturePreviewActivity extends BaseActivity {

	private static final String TAG = "PicturePreviewActivity";

	private ViewPager viewPager;
	private ImageView ivRotation, ivDownload, ivExit;

	private int mPosition;
	private PicturePreviewPagerAdapter mAdapter;
	private List<LocalMedia> mediaList;
	/**
	 * Page index to rotation in degrees; values are only 0, 90, 180 or 270, and pages never
	 * rotated have no entry.
	 */
	private Map<Integer, Integer> rotationMap = new HashMap<>();

	/**
	 * Both storage permissions are checked and requested together, and the save starts only when
	 * neither is missing.
	 */
	private final IPermission[] mPicturePermission = new IPermission[]{
			PermissionLists.getReadExternalStoragePermission(),
			PermissionLists.getWriteExternalStoragePermission()
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_picture_preview;
	}

	@Override
	protected void initView() {
		viewPager = findViewById(R.id.view_pager);
		ivRotation = findViewById(R.id.iv_rotation);
		ivDownload = findViewById(R.id.iv_download);
		ivExit = findViewById(R.id.iv_exit);
	}

	@Override
	protected void initData() {
		mPosition = getIntent().getIntExtra("extra_position", 0);
		mediaList = getIntent().getParcelableArrayListExtra("extra_preview_select_list");
		// With a missing or empty list the method returns before the adapter and every click
		// listener are set, so the buttons do nothing.
		if (mediaList == null || mediaList.isEmpty()) {
			return;
		}

		mAdapter = new PicturePreviewPagerAdapter(mPosition, mediaList, this);
		viewPager.setAdapter(mAdapter);
		viewPager.setCurrentItem(mPosition);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The save and rotate handlers read mPosition when they run, so they always use
				// the page on screen at that moment.
				mPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		ivExit.setOnClickListener(v -> {
			this.finish();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		ivDownload.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(@Nullable View v) {
				if (XXPermissions.isGrantedPermissions(PicturePreviewActivity.this, mPicturePermission)) {
					saveImg(mediaList.get(mPosition).getPath());
				} else {
					// The explanation dialog runs the real permission request only when its button
					// is clicked; if any permission is still denied, openSettings offers the
					// system settings page instead.
					PermissionDialog dialog = new PermissionDialog(
							getSupportFragmentManager(),
							"存储权限申请",
							"为保障您可以正常编辑信息，请允许\"示例应用\"访问相关权限，点击下方按钮，前往开启存储权限",
							"去开启"
					);
					dialog
							.setClickListener(() ->
									XXPermissions.with(PicturePreviewActivity.this)
											.permissions(mPicturePermission)
											.request((grantedList, deniedList) -> {
												if (deniedList.isEmpty()) {
													saveImg(mediaList.get(mPosition).getPath());
												} else {
													openSettings();
												}
											})
							);
					dialog.setOnCancelListener(dialog::dismiss);
					dialog.show();
				}
			}
		});
		ivRotation.setOnClickListener(v -> {
			// Seeding 0 means the first tap on a page gives 90; the taps after that give 180, 270
			// and then wrap back to 0.
			rotationMap.putIfAbsent(mPosition, 0);
			if (rotationMap.get(mPosition) != null) {
				int currentRotation = rotationMap.get(mPosition);
				int newRotation = currentRotation == 270 ? 0 : currentRotation + 90;
				rotationMap.put(mPosition, newRotation);
				// The page view is looked up by the tag "page_<index>". If no view with that tag
				// is found, only the stored angle changes.
				PhotoView photoView = viewPager.findViewWithTag("page_" + mPosition);
				if (photoView != null) {
					photoView.setRotationTo(newRotation);
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
	}

	/**
	 * Shown after a denied request; its button only opens the app's permission settings, so the
	 * user must tap download again after granting.
	 */
	private void openSettings() {
		PermissionDialog dialog = new PermissionDialog(
				getSupportFragmentManager(),
				"尚未开启存储权限哦",
				"为保障您可以正常编辑信息，请允许\"示例应用\"访问相关权限，点击下方按钮，前往开启存储权限",
				"去开启"
		);
		dialog
				.setClickListener(() -> XXPermissions.startPermissionActivity(PicturePreviewActivity.this));
		dialog.setOnCancelListener(dialog::dismiss);
		dialog.show();
	}

	@SuppressLint({"AutoDispose", "CheckResult"})
	private void saveImg(String imagePath) {
		// The whole map step runs on the io scheduler because futureTarget.get() blocks until
		// Glide has loaded the image.
		Flowable.just(imagePath)
				.map(path -> {
					Bitmap bitmap = null;
					// The memory cache is skipped so the bitmap recycled below is a fresh copy.
					// DATA keeps the source bytes in the disk cache.
					FutureTarget<Bitmap> futureTarget = Glide.with(PicturePreviewActivity.this)
							.asBitmap()
							.load(imagePath)
							.skipMemoryCache(true)
							.diskCacheStrategy(DiskCacheStrategy.DATA)
							.submit();
					try {
						bitmap = futureTarget.get();
					} catch (ExecutionException | InterruptedException e) {
						LoggerWriter.e(TAG, "图片下载异常:" + e.getMessage());
					}

					// A failed or interrupted load leaves bitmap null, which turns into the
					// failure toast instead of an error.
					if (bitmap == null) {
						return false;
					}

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						// The file name is the current time down to the second; on the legacy path
						// a second save in the same second overwrites the first file, since
						// FileOutputStream truncates.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
						String fileName = sdf.format(new Date()) + ".jpg";

						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
						values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
						// On Q and later the image goes straight into DCIM, unlike the legacy
						// path, which uses a subfolder.
						values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

						Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						if (uri != null) {
							try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
								if (outputStream != null) outputStream.flush();
								// The bitmap is recycled once written and must not be used after
								// this.
								bitmap.recycle();
							} catch (IOException e) {
								LoggerWriter.e(TAG, "图片保存异常：" + e.getMessage());
								return false;
							}
						} else {
							return false;
						}
					} else {
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "wonder_parent");
							if (!dir.exists()) dir.mkdirs();

							SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
							String fileName = sdf.format(new Date()) + ".jpg";
							File file = new File(dir, fileName);

							try (FileOutputStream fos = new FileOutputStream(file)) {
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								fos.flush();
								bitmap.recycle();
								// A direct file write is not known to the media index, so it is
								// scanned to make it appear in the gallery; the MediaStore insert
								// on the Q path needs no scan.
								MediaScannerConnection.scanFile(this,
										new String[]{file.getAbsolutePath()},
										null, null);
							} catch (IOException e) {
								LoggerWriter.e(TAG, "图片保存异常：" + e.getMessage());
								return false;
							}
						} else {
							LoggerWriter.e(TAG, "外部存储不可用");
							return false;
						}
					}
					return true;
				})
				.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(res -> {
					if (res) {
						KlzzToastUtils.show("图片已成功保存到相册");
					} else {
						KlzzToastUtils.showErrorMsg("图片保存失败");
					}
				}, t -> {
					if (t != null) {
						LoggerWriter.e(TAG, "图片保存异常：" + t.getMessage());
						KlzzToastUtils.showErrorMsg("图片保存异常：" + t.getMessage());
					}
				});
	}

	/**
	 * The extra keys must match the ones initData reads, and position should be a valid index into
	 * mediaList.
	 */
	public static void start(Context context, ArrayList<? extends Parcelable> mediaList, int position) {
		Intent intent = new Intent(context, PicturePreviewActivity.class);
		intent.putParcelableArrayListExtra("extra_preview_select_list", mediaList);
		intent.putExtra("extra_position", position);
		context.startActivity(intent);
	}
}
