/*
 * A FrameLayout that inflates an input row made of an area-code label, a divider, a text field and
 * a right-side image, then styles it from XML attributes. Every constructor ends in the
 * three-argument form. That form finds the child views by id, sets the area code to 86 and only
 * then calls initStyle, so the child fields must exist before styling runs. The getters and
 * setters then read and write the text field, the area-code label, and the right icon and its
 * click listener.
 */
package com.fendadex.obberen.pad.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.obberen.pad.R;

/**
 * 自定义输入框
 */

public class CustomInputView extends FrameLayout {

    /**
     * These annotated fields are also assigned directly by findViewById in the constructor.
     */
    @BindView(R.id.tv_localCode)
    TextView mTvLocalCode;
    @BindView(R.id.divider)
    View mDivider;
    /*********** 开放给外界设置或监听的控件 **************/
    private EditText mEtInput;
    private ImageView mDrawableRight;
    /**
     * Numeric area code, which setAreaCode keeps in step with the label text.
     */
    private int mAreaCode;
    private OnClickListener mListener;

    public CustomInputView(@NonNull Context context) {
        this(context, null);
    }

    public CustomInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.layout_custom_input, this);
        mTvLocalCode = view.findViewById(R.id.tv_localCode);
        mDivider = view.findViewById(R.id.divider);
        mEtInput = view.findViewById(R.id.et_input);
        mDrawableRight = view.findViewById(R.id.iv_right);
        // The default code and its label are set together, so getAreaCode matches what is shown
        // before any setAreaCode call.
        mAreaCode = 86;
        mTvLocalCode.setText("+86");

        initStyle(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initStyle(Context context, AttributeSet attrs) {
        // Values are read by raw index into the styleable array, so each index must stay in step
        // with the declared attribute order. The values -1 and 0 act as not-set markers below.
        TypedArray attribute = context.obtainStyledAttributes(attrs, R.styleable.CustomInputView);
        // 加载属性
        // 默认：不显示
        boolean isShowLocal = attribute.getBoolean(5, false);
        // 默认：可编辑
        boolean isEditable = attribute.getBoolean(3, true);
        // 默认： 0， 不显示
        int drawableRight = attribute.getResourceId(1, 0);
        int imageWidth = attribute.getDimensionPixelOffset(2, -1);
        int imageHeight = attribute.getDimensionPixelOffset(0, -1);
        String hint = attribute.getString(4);

        int textColor = attribute.getResourceId(7, R.color.text_sub_content);
        int maxLength = attribute.getInteger(6, -1);
        int textSize = attribute.getDimensionPixelOffset(8, -1);
        //释放
        attribute.recycle();

        // 设置属性
        mTvLocalCode.setVisibility(isShowLocal ? VISIBLE : GONE);
        mDivider.setVisibility(isShowLocal ? VISIBLE : GONE);
        // The listener consumes every touch on the text field and hands it to this container's
        // onTouchEvent, so touches never reach the EditText itself.
        if (!isEditable) {  // 设置不可编辑
            mEtInput.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CustomInputView.this.onTouchEvent(event);
                    return true;
                }
            });
        }

        // 设置 右边 Drawable
        if (drawableRight != 0) {
            // 默认不显示
            mDrawableRight.setImageResource(drawableRight);     // 设置 资源图标
            // Size is applied only when both dimensions were given. One dimension alone leaves the
            // inflated layout size in place.
            if (imageWidth != -1 && imageHeight != -1) {    // 设置 图片 大小
                ViewGroup.LayoutParams params = mDrawableRight.getLayoutParams();
                params.width = imageWidth;
                params.height = imageHeight;
                mDrawableRight.setLayoutParams(params);
            }
        }

        if (!StringUtils.isEmpty((CharSequence) hint)) {   // 设置 hint 内容
            mEtInput.setHint(hint);
        }

        if (textColor != 0) {
            mEtInput.setTextColor(context.getResources().getColor(textColor));
        }

        // The size was read in pixels, so it is set in px units to avoid scaling it a second time.
        if (textSize != -1) {
            mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        InputFilter[] filters = mEtInput.getFilters();
        if (maxLength != -1) {
            InputFilter[] newFilters;
            // Existing filters are kept and the length limit is appended. For example, one filter
            // already present gives a two-slot array with the LengthFilter at index 1.
            if (filters != null && filters.length > 0) {
                // 复制原来的 过滤器
                newFilters = new InputFilter[filters.length + 1];
                System.arraycopy(filters, 0, newFilters, 0, filters.length);
                newFilters[filters.length] = new InputFilter.LengthFilter(maxLength);
            } else {
                newFilters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            }
            // 添加 新的过滤器
            mEtInput.setFilters(newFilters);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // 给监听事件
        if (mListener != null) {
            // Reapplies any listener stored by setOnDrawableRightClickListener, which also sets it
            // directly when the icon exists.
            mDrawableRight.setOnClickListener(mListener);
        }
    }

    // dp -> px
    private int dp2px(int dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取 输入框对象
     */
    public EditText getEditText() {
        return mEtInput;
    }

    /**
     * 获取 输入框输入的内容
     */
    public String getText() {
        return mEtInput.getText().toString();
    }

    /**
     * 设置 输入框显示的内容
     */
    public void setText(String text) {
        if (mEtInput != null) {
            // A null text becomes an empty string, so the field is cleared instead of failing.
            mEtInput.setText(StringUtils.null2Length0(text));
        }
    }

    /**
     * 本地区号码
     */
    public int getAreaCode() {
        return mAreaCode;
    }

    /**
     * 设置区号
     */
    public void setAreaCode(int areaCode) {
        this.mAreaCode = areaCode;
        // For example, 1 shows "+1". The label text changes even while the label is hidden.
        mTvLocalCode.setText("+" + areaCode);
    }

    /**
     * 获取输入框
     */
    public EditText getInputEditText() {
        return mEtInput;
    }

    /**
     * 设置右边图标点击事件
     */
    public void setOnDrawableRightClickListener(OnClickListener listener) {
        this.mListener = listener;
        if (mDrawableRight != null) {
            mDrawableRight.setOnClickListener(mListener);
        }
    }

    /**
     * 设置右边图标
     */
    public void setDrawableRightDrawable(@DrawableRes int resId) {
        mDrawableRight.setImageResource(resId);
    }
}
