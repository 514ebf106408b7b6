/*
 * Builds an input row from an inflated layout: an optional "+code" area label with a divider, an
 * EditText and a right-side image. initStyle reads the XML attributes once during construction and
 * sets visibility, hint, text color and size, the image and its size, and an optional maximum
 * length. The length is enforced with a LengthFilter, except on devices whose model name matches
 * isFilterErrorModel. On those devices no filter is added, and setText instead refuses text that
 * is too long and shows a toast. The area code defaults to 86 and is stored as an int next to its
 * label.
 */
package com.fendadex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Pattern;

/**
 * 集成的输入框控件
 */
public class CustomInputView extends FrameLayout {

  View rootLayout;
  TextView mTvLocalCode;
  View mDivider;
  private EditText mEtInput;
  private ImageView mDrawableRight;
  /**
   * Stored so onFinishInflate can attach it to the image if it was set before inflation finished.
   */
  private OnClickListener mListener;
  private int mAreaCode;
  /**
   * -1 means no length limit.
   */
  private int mMaxLength;

  public CustomInputView(@NonNull Context context) {
    this(context, null);
  }

  public CustomInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CustomInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View inflate = inflate(context, R.layout.layout_custom_input, this);
    rootLayout = inflate.findViewById(R.id.ll_root);
    mTvLocalCode = inflate.findViewById(R.id.tv_localCode);
    mDivider = inflate.findViewById(R.id.divider);
    mEtInput = inflate.findViewById(R.id.et_input);
    mDrawableRight = inflate.findViewById(R.id.iv_right);
    // The field and the label are set together; setAreaCode keeps them in step afterwards.
    mAreaCode = 86;
    mTvLocalCode.setText("+" + 86);
    initStyle(context, attrs);
  }

  private int dp2px(int dp) {
    float scale = getContext().getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initStyle(Context context, AttributeSet attrs) {
    TypedArray tya = context.obtainStyledAttributes(attrs, R.styleable.CustomInputView);
    //是否显示区号,默认false
    boolean isShowAreaCode = tya.getBoolean(R.styleable.CustomInputView_civ_isShowAreaCode, false);
    // When false, the field cannot be typed into and acts as part of the clickable container.
    boolean isEditClickable = tya.getBoolean(R.styleable.CustomInputView_civ_editClickable, true);
    int drawRightId = tya.getResourceId(R.styleable.CustomInputView_civ_drawableRight, 0);
    int drawableRightWidth = tya.getDimensionPixelOffset(R.styleable.CustomInputView_civ_drawableWidth, -1);
    int drawableRightHeight = tya.getDimensionPixelOffset(R.styleable.CustomInputView_civ_drawableHeight, -1);
    String hint = tya.getString(R.styleable.CustomInputView_civ_hint);
    // Defaults to a color resource, so textColorId is nonzero unless the attribute itself resolves
    // to 0.
    int textColorId = tya.getResourceId(R.styleable.CustomInputView_civ_textColor, R.color.text_sub_content);
    mMaxLength = tya.getInteger(R.styleable.CustomInputView_civ_maxInputLength, -1);
    int textSize = tya.getDimensionPixelOffset(R.styleable.CustomInputView_civ_textSize, -1);
    boolean isShowBackground = tya.getBoolean(R.styleable.CustomInputView_civ_isShowBackground, true);
    tya.recycle();
    if (!isShowBackground) {
      rootLayout.setBackground(null);
    }

    mTvLocalCode.setVisibility(isShowAreaCode ? VISIBLE : GONE);
    mDivider.setVisibility(isShowAreaCode ? VISIBLE : GONE);
    if (!isEditClickable) {
      // Returning true consumes every touch on the field and passes it to the container's
      // onTouchEvent, so the EditText never gains focus or opens the keyboard.
      mEtInput.setOnTouchListener(new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          onTouchEvent(event);
          return true;
        }
      });

      mEtInput.setOnClickListener(new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
          // Fires the container's own click listener, then reports the click to the analytics
          // helper.
          callOnClick();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      });
    }
    if (drawRightId != 0) {
      mDrawableRight.setImageResource(drawRightId);
      // Both dimensions must be given; otherwise the image keeps its layout size.
      if (drawableRightWidth != -1 && drawableRightHeight != -1) {
        ViewGroup.LayoutParams layoutParams = mDrawableRight.getLayoutParams();
        layoutParams.width = drawableRightWidth;
        layoutParams.height = drawableRightHeight;
        mDrawableRight.setLayoutParams(layoutParams);
      }
    }
    if (!StringUtils.isEmpty(hint)) {
      mEtInput.setHint(hint);
    }
    if (textColorId != 0) {
      mEtInput.setTextColor(context.getResources().getColor(textColorId));
    }
    if (textSize != -1) {
      // Pixel units, because getDimensionPixelOffset already converted the attribute to pixels.
      mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
    if (mMaxLength == -1) return;
    // On matching models no filter is added; setText checks the limit instead.
    if (isFilterErrorModel()) {
      return;
    }
    InputFilter[] inputFilters = mEtInput.getFilters();
    InputFilter[] newFilters;
    // The new LengthFilter is appended after any existing filters and does not replace one already
    // present.
    if (inputFilters == null || inputFilters.length <= 0) {
      newFilters = new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)};
    } else {
      newFilters = new InputFilter[inputFilters.length + 1];
      System.arraycopy(inputFilters, 0, newFilters, 0, inputFilters.length);
      newFilters[inputFilters.length] = new InputFilter.LengthFilter(mMaxLength);
    }
    mEtInput.setFilters(newFilters);
  }

  private boolean isFilterErrorModel() {
    String model = Build.MODEL;
    // Matches the whole model name, ignoring case: an O, then S or C, then exactly three digits.
    // For example "oc123" matches and "OC1234" does not.
    if (!TextUtils.isEmpty(model)) return Pattern.matches("(?i)^[O]([S]|[C])[0-9]{3}$", model);
    return false;
  }

  public int getAreaCode() {
    return mAreaCode;
  }

  public EditText getEditText() {
    return mEtInput;
  }

  /**
   * Returns the same field as getEditText.
   */
  public EditText getInputEditText() {
    return mEtInput;
  }

  /**
   * Returned untrimmed, unlike CountTextView.getText.
   */
  public String getText() {
    return mEtInput.getText().toString();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Covers a listener set before inflation finished; later ones are attached directly in
    // setOnDrawableRightClickListener.
    if (mListener != null) {
      mDrawableRight.setOnClickListener(mListener);
    }
  }

  /**
   * Only the stored code and label change; the label's visibility still comes from the XML
   * attribute.
   */
  public void setAreaCode(int code) {
    this.mAreaCode = code;
    mTvLocalCode.setText("+" + code);
  }

  public void setDrawableRightDrawable(int drawableId) {
    mDrawableRight.setImageResource(drawableId);
  }

  public void setOnDrawableRightClickListener(OnClickListener listener) {
    this.mListener = listener;
    // The image always exists once the constructor has run, so the listener takes effect at once.
    if (mDrawableRight != null) {
      mDrawableRight.setOnClickListener(listener);
    }
  }

  public void setText(String text) {
    try {
      if (mEtInput != null) {
        // A null argument becomes an empty string.
        String s = StringUtils.null2Length0(text);
        // Text over the limit is rejected whole, not cut, and the field keeps its old content; on
        // other models the LengthFilter truncates instead.
        if (isFilterErrorModel() && mMaxLength != -1) {
          if (s.length() > mMaxLength) {
            ToastUtils.showShort("不能输入超过%d字符的内容", mMaxLength);
            return;
          }
        }
        mEtInput.setText(s);
        // Puts the cursor after the last character of the new text.
        mEtInput.setSelection(mEtInput.getText().length());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
