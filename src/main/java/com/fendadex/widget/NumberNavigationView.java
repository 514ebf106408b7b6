/*
 * Five-step numbered progress indicator built from an inflated layout of five TextViews. reset
 * shows the numbers 1–5, highlights item 1, greys the rest and clears the recorded results.
 * setStepResult(step, result) stores the outcome of steps 1–5 at index step-1. It swaps that
 * item's number for a success or error icon and highlights the next item, while step 0 only
 * re-highlights item 1. getResultArray hands out the live result array.
 */
package com.fendadex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendadex.obberen.pad.R;

/** 阿拉伯数字导航栏View */

public class NumberNavigationView extends FrameLayout {
  
  private TextView navigationItem1;
  private TextView navigationItem2;
  private TextView navigationItem3;
  private TextView navigationItem4;
  private TextView navigationItem5;
  
  /**
   * One entry per step: index step-1 holds the result of step 1..5. Only setStepResult and reset
   * write to it.
   */
  private final boolean[]resultArray = new boolean[]{false,false,false,false,false};

  public NumberNavigationView(Context context) {
    this(context, null);
  }

  public NumberNavigationView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NumberNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflates directly into this FrameLayout. The five lookups below need those ids to exist in
    // the layout, because every method uses the items without a null check.
    LayoutInflater.from(context).inflate(R.layout.view_number_navigation, this);
    navigationItem1 = (TextView) findViewById(R.id.tv_navigation_1);
    navigationItem2 = (TextView) findViewById(R.id.tv_navigation_2);
    navigationItem3 = (TextView) findViewById(R.id.tv_navigation_3);
    navigationItem4 = (TextView) findViewById(R.id.tv_navigation_4);
    navigationItem5 = (TextView) findViewById(R.id.tv_navigation_5);
    reset();
  }

  /**
   * Steps are not checked for order. Calling step 3 directly marks item 3 and highlights item 4
   * while leaving items 1 and 2 untouched.
   */
  public void setStepResult(int step, boolean result) {
    // step : 0-5
    if (step < 0) step = 0;
    else if (step > 5) step = 5;
    // Out-of-range steps are clamped first, so -2 acts as 0 and 9 acts as 5. Step 0 records no
    // result.
    if (step > 0) {
      resultArray[step - 1] = result;
    }
    switch (step) {
      case 0:
        // Re-highlights item 1 and removes its icon, but does not put back the "1" that step 1
        // cleared; only reset restores the numbers.
        navigationItem1.setTextColor(Color.WHITE);
        navigationItem1.setBackgroundResource(R.drawable.bg_navigation_circle_select);
        navigationItem1.setCompoundDrawables(null, null, null, null);
        break;
      case 1:
        // Clearing the text and the background leaves only the icon. For example, setStepResult(2,
        // false) stores false at index 1, shows the error icon on item 2 and highlights item 3.
        navigationItem1.setText("");
        navigationItem1.setBackground(null);
        if(result){
          navigationItem1.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_success),null,null,null);
        }else {
          navigationItem1.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_error),null,null,null);
        }
        navigationItem2.setTextColor(Color.WHITE);
        navigationItem2.setBackgroundResource(R.drawable.bg_navigation_circle_select);
        break;
      case 2:
        navigationItem2.setText("");
        navigationItem2.setBackground(null);
        if(result){
          navigationItem2.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_success),null,null,null);
        }else {
          navigationItem2.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_error),null,null,null);
        }
        navigationItem3.setTextColor(Color.WHITE);
        navigationItem3.setBackgroundResource(R.drawable.bg_navigation_circle_select);
        break;
      case 3:
        navigationItem3.setText("");
        navigationItem3.setBackground(null);
        if(result){
          navigationItem3.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_success),null,null,null);
        }else {
          navigationItem3.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_error),null,null,null);
        }
        navigationItem4.setTextColor(Color.WHITE);
        navigationItem4.setBackgroundResource(R.drawable.bg_navigation_circle_select);
        break;
      case 4:
        navigationItem4.setText("");
        navigationItem4.setBackground(null);
        if(result){
          navigationItem4.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_success),null,null,null);
        }else {
          navigationItem4.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_error),null,null,null);
        }
        navigationItem5.setTextColor(Color.WHITE);
        navigationItem5.setBackgroundResource(R.drawable.bg_navigation_circle_select);
        break;
      // Item 5 is the last one, so this case has no next item to highlight.
      case 5:
        navigationItem5.setText("");
        navigationItem5.setBackground(null);
        if(result){
          navigationItem5.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_success),null,null,null);
        }else {
          navigationItem5.setCompoundDrawables(loadCheckIcon(R.drawable.check_device_error),null,null,null);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Restores the initial state: numbered items, item 1 highlighted, no icons, and all five results
   * false.
   */
  public void reset() {
    navigationItem1.setCompoundDrawables(null,null,null,null);
    navigationItem2.setCompoundDrawables(null,null,null,null);
    navigationItem3.setCompoundDrawables(null,null,null,null);
    navigationItem4.setCompoundDrawables(null,null,null,null);
    navigationItem5.setCompoundDrawables(null,null,null,null);
    
    navigationItem1.setText(String.valueOf(1));
    navigationItem2.setText(String.valueOf(2));
    navigationItem3.setText(String.valueOf(3));
    navigationItem4.setText(String.valueOf(4));
    navigationItem5.setText(String.valueOf(5));
    
    navigationItem1.setTextColor(Color.WHITE);
    navigationItem1.setBackgroundResource(R.drawable.bg_navigation_circle_select);
    
    // Items that are not yet reached use grey text on the default circle background.
    navigationItem2.setTextColor(0xff7c7b7b);
    navigationItem2.setBackgroundResource(R.drawable.bg_navigation_circle_default);

    navigationItem3.setTextColor(0xff7c7b7b);
    navigationItem3.setBackgroundResource(R.drawable.bg_navigation_circle_default);

    navigationItem4.setTextColor(0xff7c7b7b);
    navigationItem4.setBackgroundResource(R.drawable.bg_navigation_circle_default);

    navigationItem5.setTextColor(0xff7c7b7b);
    navigationItem5.setBackgroundResource(R.drawable.bg_navigation_circle_default);
    for (int i = 0; i < resultArray.length; i++) {
      resultArray[i] = false;
      
    }
  }

  /**
   * Uses Context.getDrawable on Lollipop and later, and the Resources form on older releases.
   */
  private Drawable loadCheckIcon(@DrawableRes int drawableRes){
    Drawable image;
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
      image = getContext().getDrawable(drawableRes);
    }else {
      image = getContext().getResources().getDrawable(drawableRes);
    }
    // setCompoundDrawables uses the drawable's existing bounds, so the icon has to be sized here,
    // at 25 dp square. At a density of 2 that is 50x50 px.
    image.setBounds(0,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,25,getResources().getDisplayMetrics()),(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,25,getResources().getDisplayMetrics()));
    return image;
  }

  /**
   * Returns the internal array itself, so callers see later updates and any write they make
   * changes the view's stored results.
   */
  public boolean[] getResultArray(){
    return resultArray;
  }
}
