/*
 * Drives a RecyclerView of image thumbnails, one per ImageMenuModel, loading each URL with Glide
 * and passing taps to an optional listener with the list and tapped position; it keeps no
 * selection. It also declares ImageTransform, a Glide transformation that scales to a target edge
 * length, keeping aspect ratio, and clips rounded corners.
 */
package com.hm.kids.webview.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hm.kids.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class SmallImageMenuAdapter extends RecyclerView.Adapter<SmallImageMenuAdapter.VH> {
  private Context mContext;
  private List<ImageMenuModel> mViewDataList;
  private OnItemClickListener mOnItemClickListener;
  /**
   * Full class name, used as the identity written into the ImageTransform disk cache key.
   */
  private static final String TAG = "com.hm.kids.webview.video.SmallImageMenuAdapter";

  SmallImageMenuAdapter(Context context) {
    mContext = context;
    mViewDataList = new ArrayList<>();
  }

  @Override
  public int getItemCount() {
    return mViewDataList == null ? 0 : mViewDataList.size();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }


  /**
   * Copies the elements into the adapter's own list and rebinds every row.
   */
  public void updateData(List<ImageMenuModel> listData) {
    mViewDataList.clear();
    mViewDataList.addAll(listData);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    final ImageMenuModel viewData = mViewDataList.get(position);
    // The placeholder shows while each URL loads, and rebinding a recycled holder starts a new
    // Glide load into the same ImageView.
    Glide.with(mContext).load(viewData.getImageUrl()).placeholder(R.mipmap.hm_web_image_menu)
        .fitCenter()
        .transform(new RoundedCorners(4))
        .into(holder.imageView);
  }

  @NonNull
  @Override
  public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(mContext).inflate(R.layout.hm_item_image_menu, parent, false);
    return new VH(itemView);
  }

  public interface OnItemClickListener {
    void onClick(View v, List<ImageMenuModel> viewDataList, int position);
  }

  public class VH extends RecyclerView.ViewHolder implements
      View.OnClickListener {
    private ImageView imageView;

    public VH(@NonNull View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.hm_item_image_menu);
      itemView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      if (mOnItemClickListener != null) {
        // itemView is the view this listener is attached to, so it is the same object as v.
        mOnItemClickListener.onClick(itemView, mViewDataList, getLayoutPosition());
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
  }


  /**
   * Scales one edge to targetSize and derives the other from the source aspect ratio, then draws
   * the source through a rounded-rectangle clip of roundRadius.
   */
  private static class ImageTransform extends BitmapTransformation {
    private int targetSize;

    private float roundRadius;
    private int fitMode;

    public static final int MODE_FIT_WIDTH = 0;
    public static final int MODE_FIT_HEIGHT = 1;

    public ImageTransform(int targetSize, float roundRadius, int fitMode) {
      this.targetSize = targetSize;
      this.roundRadius = roundRadius;
      this.fitMode = fitMode;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,
        @NonNull Bitmap toTransform, int outWidth, int outHeight) {
      int height;
      int width;
      float originWidth = toTransform.getWidth();
      float originHeight = toTransform.getHeight();
      // Example: MODE_FIT_HEIGHT, targetSize 100 and a 200x100 source give height 100 and width
      // (int)(100 * 2.0) = 200; any other fitMode value takes the fit-width branch.
      if (fitMode == MODE_FIT_HEIGHT) {
        height = targetSize;
        width = (int)(targetSize * (originWidth / originHeight));
      } else {
        width = targetSize;
        height = (int)(targetSize * (originHeight / originWidth));
      }
      // The output size comes from the computed width and height, not from outWidth and outHeight.
      Bitmap bitmap = pool
          .get(width, height, Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(bitmap);

      Path path = new Path();
      RectF rect = new RectF(0, 0, width, height);
      path.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
      // 画圆角.
      canvas.clipPath(path);

      // 得到画笔.
      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

      // 将原始图圆角绘制到当前画布.
      canvas.drawBitmap(toTransform, new Rect(0, 0, toTransform.getWidth(), toTransform.getHeight()),
          new Rect(0, 0, width, height), paint);
      return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
      // Since only TAG is written, every ImageTransform instance adds the same bytes to the key,
      // whatever its size, radius or mode.
      messageDigest.update((TAG).getBytes(Key.CHARSET));
    }
  }
}
