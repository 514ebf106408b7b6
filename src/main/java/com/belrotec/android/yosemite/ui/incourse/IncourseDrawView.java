/*
 * Draws line segments received as DrawLineBean messages. Non-laser segments are painted once into
 * an offscreen bitmap and stay until clear. Laser segments build up in ColorPath objects, which
 * are kept in a list and redrawn over the bitmap in every onDraw. laserLineEnd closes the current
 * laser stroke, so the next laser segment starts a new path, and it removes the ended path about
 * one second later. clear empties both the bitmap and the list.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.belrotec.android.yosemite.models.beans.DrawLineBean;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class IncourseDrawView extends View {
    /**
     * Draws into bit. Strokes drawn here persist across frames until clear erases them.
     */
    private Canvas mCanvas;
    private Bitmap bit;
    /**
     * A single paint is shared by both kinds of stroke. Its color is reset for each bean and for
     * each laser path in onDraw, so no color carries over between them.
     */
    private final Paint mGesturePaint = new Paint();
    /**
     * Null between laser strokes. The next laser segment then starts a new path.
     */
    private ColorPath currentPath;//当前的激光笔画
    private List<ColorPath> laserPaths;// 激光笔的画的列表

    public IncourseDrawView(Context context) {
        super(context);
        initView(context);
    }

    public IncourseDrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IncourseDrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        //创建一个离屏画布 保存普通划线
        bit=Bitmap.createBitmap((int)(IncourseUtils.INCOURSE_WEBVIEW_WIDTH*ScreenUtils.getScreenDensity()),(int)(IncourseUtils.INCOURSE_WEBVIEW_HEIGHT*ScreenUtils.getScreenDensity()), Bitmap.Config.ARGB_8888);
        mCanvas=new Canvas();
        mCanvas.setBitmap(bit);

        mGesturePaint.setAntiAlias(true);
        mGesturePaint.setStyle(Paint.Style.STROKE);// 笔刷风格
        mGesturePaint.setStrokeWidth(10);//设置画笔宽度
        mGesturePaint.setColor(Color.RED);
        mGesturePaint.setAntiAlias(true);
        mGesturePaint.setDither(true);
        mGesturePaint.setStrokeJoin(Paint.Join.ROUND);
        mGesturePaint.setStrokeCap(Paint.Cap.ROUND);

        // onDraw walks this list by index and not with an iterator.
        laserPaths= Collections.synchronizedList( new LinkedList<>());
    }

    /**
     * 清除画板
     */
    public void clear() {
        // Removing the list from itself empties it.
        laserPaths.removeAll(laserPaths);
        currentPath=null;
        // CLEAR mode erases the bitmap's pixels to transparent instead of painting over them.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    /**
     *
     * @param bean 根据接收到的数据绘制划线
     */
    public void drawLineWithBean(DrawLineBean bean){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if(bean.getColor()!=null){
            mGesturePaint.setColor(Color.parseColor(bean.getColor()));
        }else{//默认是蓝色
            mGesturePaint.setColor(Color.parseColor("#00a0fc"));
        }

        if(bean.isIsLaser()){//是否是激光笔的涂鸦
            laserDrawLine(bean);
        }else{
            // A fresh path for each segment. It is drawn once into the bitmap and then dropped.
            Path mPath=new Path();
            drawWithLineto(mPath,bean);
        }
    }

    /**
     *
     * @param mPath  path
     * @param bean   收到的划线消息
     */
    public void drawWithLineto(Path mPath,DrawLineBean bean) {
        mPath.moveTo(bean.getX0(), bean.getY0());
        mPath.lineTo(bean.getX1(), bean.getY1());
        // Each bean draws one straight segment from (x0,y0) to (x1,y1).
        mCanvas.drawPath(mPath,mGesturePaint);
        invalidate();
    }

    public void laserDrawLine(DrawLineBean bean){
        // Only the first segment of a stroke sets the path's color. Later beans in the same stroke
        // keep that color even if they carry a different one, because onDraw uses the path's
        // color.
        if(currentPath==null){//当前没有激光笔线
            currentPath=new ColorPath();

            if(bean.getColor()!=null){
                currentPath.setColor(bean.getColor());
            }else{
                currentPath.setColor("#00a0fc");
            }
            laserPaths.add(currentPath);
        }

        // moveTo on every bean means the segments join only where a bean's x0,y0 equals the
        // previous x1,y1.
        currentPath.moveTo(bean.getX0(), bean.getY0());
        currentPath.lineTo(bean.getX1(), bean.getY1());
        invalidate();
    }

    /**
     * 激光笔末尾
     */
    public void laserLineEnd(){
        // The path is captured before currentPath is reset. The delayed removal then targets this
        // stroke even if a new one has started by then.
        final ColorPath endedPath=currentPath;
        currentPath=null;
        //延迟1s后移除最早的激光笔画
        postDelayed(new Runnable() {
            @Override
            public void run() {
               // Each end removes the path it ended, about one second later. The path may
               // already be gone after clear().
               if(laserPaths.remove(endedPath)) {
                   invalidate();
               }
            }
        }, 1000);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The bitmap is drawn first, so laser strokes appear on top of the permanent lines.
        canvas.drawBitmap(bit,0,0,null);

        //绘制激光笔的划线
        for(int i=0;i<laserPaths.size();i++){
            ColorPath fromPath=laserPaths.get(i);
            // After a draw, the paint is left with the last laser path's color. drawLineWithBean
            // sets the color again before it uses the paint.
            mGesturePaint.setColor(Color.parseColor(fromPath.getColor()));
            canvas.drawPath(fromPath,mGesturePaint);
        }
    }
}
