/*
 * Vertical A–Z index bar. onDraw splits the padded height into 26 equal rows and draws one
 * centered letter in each, while onTouchEvent maps a touch's y to the row under it and reports
 * that letter to the listener. Both use the same row height, totalHeight / 26, so the drawn
 * letters and the reported ones line up.
 */
package com.fendadex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class LetterSideBar extends View {
    //ABCDEFG...
    public static final String[] LETTERS = new String[]{
            "A","B","C","D","E","F","G","H","I","J","K","L","M","N",
            "O","P","Q","R","S","T","U","V","W","X","Y","Z"
    };

    //文字画笔
    private Paint mPaint = new Paint();
    //当前触摸的字母
    private String mCurrTouchLetter;
    //监听器
    private LetterTouchListener mListener;

    public LetterSideBar(Context context) {
        this(context,null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //构造方法中准备好字母画笔
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,10,getResources().getDisplayMetrics()));
        mPaint.setColor(0xFF245D64);
    }

    //重写onDraw,绘制文字
    @Override
    protected void onDraw(Canvas canvas) {
        //控件高度会依赖内边距,获取总体高度-内边距，剩下都要绘制 的高度
        int totalHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        //这剩下的高度等分
        int itemHeight  = totalHeight / LETTERS.length;

        for(int i = 0; i < LETTERS.length; i++){
            //绘制文字 .drawText(文字内容,x坐标,y坐标,绘制画笔)
            //计算x 控件的宽度一半-文字一半
            //计算y 每一项的高度一半+当前项高度 + 顶部内边距 - 文字基线对齐
            int extraBaseLineY = itemHeight / 2  + i * itemHeight + getPaddingTop();
            //计算基线对齐
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Shifts the baseline down from the row middle so the glyph box, not the baseline, is
            // centered vertically in the row.
            extraBaseLineY += (int) ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);

            //计算x坐标需要文字宽度
            int textWidth =(int) mPaint.measureText(LETTERS[i]);
            // Uses getMeasuredWidth, which onMeasure sets to one letter width plus the horizontal
            // padding.
            int x = getMeasuredWidth() / 2 - textWidth / 2;
            canvas.drawText(LETTERS[i],x,extraBaseLineY,mPaint);
        }
    }
    //测量控件尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //控件宽度  一个字母的宽度（mPaint.measureText("A")）+左右内边距
        int letterWidth = (int) mPaint.measureText("A");
        int width = letterWidth + getPaddingLeft() + getPaddingRight();

        //高度取测量规格中的大小
        int height =MeasureSpec.getSize(heightMeasureSpec);

        // The height is the spec size whatever the mode, so a wrap_content height takes the whole
        // size the parent offers.
        setMeasuredDimension(width,height);
    }

    //可点击，可滑动
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //获取触摸类型
        int actionType = event.getAction();
        switch (actionType){
            case MotionEvent.ACTION_UP:
            // Dragging and lifting the finger both select a letter; ACTION_DOWN alone selects
            // nothing.
            case MotionEvent.ACTION_MOVE:
                //获取y
                float y = event.getY() - getPaddingTop();
                //每个字母的高度
                int totalHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                int letterHeight = totalHeight / LETTERS.length;
                // Integer row index: with 520 px between the paddings, rows are 20 px tall, so y
                // 45 gives row 2, "C".
                int index = (int) (y / letterHeight);
                // Clamping keeps touches in the padding, or dragged outside the view, on A or Z.
                if(index < 0) index = 0;
                if(index > LETTERS.length - 1) index = LETTERS.length - 1;
                mCurrTouchLetter = LETTERS[index];
                //触发监听
                if(mListener != null){
                    mListener.onTouch(mCurrTouchLetter);
                }

                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                break;
        }
        // Returning true for every event keeps the gesture's MOVE and UP events coming to this
        // view.
        return true;
    }

    //创建监听器接口
    public interface LetterTouchListener{
        void onTouch(CharSequence letter);
    }

    //设置触摸监听器
    public void setOnLetterTouchListener(LetterTouchListener myListener){
        mListener = myListener;
    }
}
