/*
 * Holds dialog sizing and behaviour read from attributes for a host to query: pixel width and
 * height, dim amount, and whether touches outside the dialog cancel it. Sizes are given against a
 * 1024 by 768 design frame, centred in it, and converted through LayoutConfig; with no size
 * attribute, the screen size is used.
 */
package com.fendadex.common.widget.design;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

import com.fendadex.AppContext;
import com.fendadex.util.StringUtils2;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.LayoutConfig;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;

/**
 * 对话框主布局管理
 */

public class DesignDialog extends KlzzConstraintLayout {

    /**
     * PAD设计稿
     */

    public int dialogWidth = 0;

    public int dialogHeight = 0;

    float dimAmount = 0.6f;

    boolean cancelableOutside = true;

    public DesignDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs){
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DesignDialog);

        // Attribute indices 0 and 1, defaulting to true and 0.6.
        cancelableOutside = array.getBoolean(0, true);

        dimAmount = array.getFloat(1, 0.6f);

        String sizeConfig = array.getString(3);

        // An empty size config falls back to the screen dimensions from DisplayUtils.
        if(StringUtils2.isEmpty((CharSequence) sizeConfig)){
            dialogWidth = DisplayUtils.getScreenWidth(context);
            dialogHeight = DisplayUtils.getScreenHeight(context);
        }else{
            // Expects "width,height" in design units.
            String[] sizeStr = sizeConfig.split(",");

            int width = Integer.valueOf(sizeStr[0]);

            int height = Integer.valueOf(sizeStr[1]);

            // Centres the box in the 1024x768 frame: 600,400 gives left 212, top 184 and the
            // config "212,184,600,400"; integer division truncates odd margins.
            int left = (1024 - width) / 2;

            int top = (768 - height) / 2;

            String configStr = left + "," + top + "," + width + "," + height;

            // autoAdjust was set by the parent constructor, which runs before this method; only
            // the width and height of the result are kept, truncated to int.
            LayoutConfig config = new LayoutConfig(context, "1024,768", configStr, autoAdjust, 0);

            dialogWidth = (int) config.width;

            dialogHeight = (int) config.height;
        }
        array.recycle();
    }

    public void setDialogSize(int width, int height){
        int left = (1024 - width) / 2;

        int top = (768 - height) / 2;

        String configStr = left + "," + top + "," + width + "," + height;

        // Uses the application context because no context is passed in; the result replaces both
        // stored sizes.
        LayoutConfig config = new LayoutConfig(AppContext.getContext(), "1024,768", configStr, autoAdjust, 0);

        dialogWidth = (int) config.width;

        dialogHeight = (int) config.height;
    }

    public int getDialogWidth(){
        return dialogWidth;
    }

    public int getDialogHeight(){
        return dialogHeight;
    }

    public float getDimAmount(){
        return dimAmount;
    }

    public boolean isCanceledOutside() {
        return cancelableOutside;
    }

    public void setCanceledOutside(boolean cancelableOutside) {
        this.cancelableOutside = cancelableOutside;
    }
}
