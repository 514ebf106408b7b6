/*
 * Shows a full-width permission prompt from the dialog_permission layout with agree and decline
 * buttons, each mapped to an optional SelectListener. The text and listeners are stored at
 * construction and wired to the views in onCreate, and onStart sizes the window each time the
 * dialog starts.
 */
package com.i61.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.i61.base.uiframework.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PermissionDialog extends CommonDialog {


    public interface SelectListener{
        void onSelect();
    }

    SelectListener agreeListener;
    SelectListener noAgreeListener;
    String permissionContent;


    /**
     * Without a decline listener, declining only dismisses the dialog.
     */
    public PermissionDialog(@NonNull Context context,String permissionContent,SelectListener agreeListener){
        this(context,permissionContent,agreeListener,null);
    }

    public PermissionDialog(@NonNull Context context,String permissionContent,SelectListener agreeListener,SelectListener noAgreeListener) {
        super(context);
        this.agreeListener=agreeListener;
        this.noAgreeListener=noAgreeListener;
        this.permissionContent=permissionContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        // Neither an outside touch nor the back key closes it, so pressing a button is the only
        // way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView textView=findViewById(R.id.permission_content);
        textView.setText(permissionContent);

        View no_agree=findViewById(R.id.permission_no_agree);
        View agree=findViewById(R.id.permission_agree);
        no_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
               // Each button dismisses before calling its listener, and a null listener is
               // skipped.
               dismiss();
               if (noAgreeListener!=null){
                   noAgreeListener.onSelect();
               }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
               dismiss();
               if (agreeListener!=null){
                   agreeListener.onSelect();
               }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart: width fills the screen, height wraps the content, and the
        // transparent background leaves only the layout's own drawing visible.
        Window mWindow=getWindow();
        WindowManager.LayoutParams lp=mWindow.getAttributes();
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        mWindow.setAttributes(lp);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
