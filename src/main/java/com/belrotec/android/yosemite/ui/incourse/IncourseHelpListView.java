/*
 * A dialog that lists help issues and sends the chosen one as a "HelpSeeking" call through
 * MEJSInterface. Picking a row records currentPosition. It then shows either a confirmation panel,
 * for operation 0, or a free-text input panel, for any other value. A button in either panel sends
 * the request and then resets. Any button click, or a touch the views leave unhandled while the
 * list is showing, runs resetUI, which restores the list and dismisses the dialog. clickDismiss
 * records whether a panel has replaced the list.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.belrotec.android.yosemite.models.HelpIssues;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

public class IncourseHelpListView extends BaseDialog implements View.OnClickListener{
    /**
     * Used for the layout manager and the adapter.
     */
    private final Context baseContext;
    //列表背景图片
    private ImageView helpListBackGround;
    //帮助问题输入界面
    private RelativeLayout inputView;
    private RecyclerView helpListView;
    private RelativeLayout contentView;
    private IncourseHelpListAdapter listAdapter;
    //帮助问题的列表
    private List<HelpIssues> mHelpIssues;
    /**
     * Used only by sendHelpRequest to pass the request out.
     */
    private MEJSInterface mJsInterface;
    //选中的哪一行数据
    private int currentPosition;
    //显示title
    private TextView titleTextView;
    private ImageButton doneButton;
    private EditText helpEditText;
    private ImageButton inputCancelButton;
    private ImageButton inputSureButton;
    private ConstraintLayout helpListLayout;
    //标识弹窗是否准备消失
    private boolean clickDismiss;

    public IncourseHelpListView(Context context,List<HelpIssues> helpIssues,
                                MEJSInterface jsInterface) {
        super(context);
        baseContext=context;
        mHelpIssues=helpIssues;
        mJsInterface=jsInterface;
        clickDismiss=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //动态加载布局
        View layout = this.onCreateImpl(savedInstanceState, R.layout.incourse_helplistview);

        helpListBackGround=(ImageView)layout.findViewById(R.id.listViewBackground);
        helpListView=(RecyclerView) layout.findViewById(R.id.listView);
        contentView=(RelativeLayout)layout.findViewById(R.id.sendHelpView);
        titleTextView=(TextView)layout.findViewById(R.id.titleTextView);
        doneButton=(ImageButton)layout.findViewById(R.id.doneButton);
        inputView=layout.findViewById(R.id.sendHelpInputView);
        helpEditText=layout.findViewById(R.id.helpText);
        inputCancelButton=layout.findViewById(R.id.inputCancleButton);
        inputSureButton=layout.findViewById(R.id.inputSureButton);
        helpListLayout=layout.findViewById(R.id.helpListLayut);


        //提供线性布局（竖向）
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(baseContext);
        //设置RecyclerView管理器
        helpListView.setLayoutManager(mLinearLayoutManager);
        //设置Adapter
        listAdapter=new IncourseHelpListAdapter(baseContext,mHelpIssues);
        helpListView.setAdapter(listAdapter);
        //列表项点击
        listAdapter.setOnItemClickListener(position -> {

            // Assigned before the bounds check, so it may hold an out-of-range index. onClick
            // checks it again before sending.
            currentPosition=position;

            //数组越界
            if(position>=mHelpIssues.size()){
                LoggerWriter.i("help Exception","exception index out of bounds : current index :"+currentPosition+ " data size : "+mHelpIssues.size());
                return;
            }

            HelpIssues helpIssues=mHelpIssues.get(position);

            // Operation 0 shows the fixed description for confirmation. Any other value asks the
            // user to type the problem.
            if(helpIssues.getOperation()==0){//显示按钮
                sendHelpViewShow(position);
            }else{//显示输入框
                sendHelpInputViewShow();
            }
        });

        //helpListView设置高度
        helpListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first, so the height is computed only once, at the first
                // global layout.
                helpListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int count=listAdapter.getItemCount();
                // All rows are taken to be as tall as row 0. For example, 5 rows of 40px with 8px
                // of top and bottom padding give 5 × 40 + 16 = 216px.
                int itemHeight=helpListView.getLayoutManager().findViewByPosition(0).getHeight();

                //设置helpListView高度
                ConstraintLayout.LayoutParams helpListLayoutParams=(ConstraintLayout.LayoutParams)helpListView.getLayoutParams();
                helpListLayoutParams.height=itemHeight*count+helpListView.getPaddingTop()+helpListView.getPaddingBottom();
                helpListView.setLayoutParams(helpListLayoutParams);
            }
        });


        doneButton.setOnClickListener(this);
        inputCancelButton.setOnClickListener(this);
        inputSureButton.setOnClickListener(this);
    }

    //隐藏掉状态栏
    @Override
    protected boolean hideStatusBar() {
        // true tells BaseDialog to hide the status bar for this dialog.
        return true;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A Dialog's onTouchEvent receives only touches that no view consumed. Such a touch
        // dismisses the dialog while the list is showing but is ignored once a panel is open.
        if(!clickDismiss) {//没有点击过列表 点击的dialog外
            resetUI();
        }

        return super.onTouchEvent(event);
    }

    //显示帮助请求框
    private void sendHelpViewShow(int position) {
        // Set first, so a stray touch does not dismiss the confirmation panel.
        clickDismiss=true;
        helpListView.setVisibility(View.GONE);
        helpListBackGround.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);

        HelpIssues helpIssues=mHelpIssues.get(position);

        String helpIssue=helpIssues.getDesc();
         //显示对话框title
        String helpTitle=String.format("%s\n%s","向管理员求助以下问题",helpIssue);
        titleTextView.setText(helpTitle);

    }

    //显示用户输入框
    private void sendHelpInputViewShow(){
        // The window cannot take focus while FLAG_NOT_FOCUSABLE is set. Clearing it lets the edit
        // text receive keyboard input.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        clickDismiss=true;
        helpListView.setVisibility(View.GONE);
        helpListBackGround.setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the list back, hides both panels and clears the typed text, then dismisses the dialog.
     * The next time the dialog is shown, it starts from the list.
     */
    private void resetUI(){
        helpListView.setVisibility(View.VISIBLE);
        helpListBackGround.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.INVISIBLE);
        inputView.setVisibility(View.INVISIBLE);
        helpEditText.setText("");
        listAdapter.notifyDataSetChanged();//刷新列表以恢复列表项状态
        clickDismiss=false;
        dismiss();
    }

    private void sendHelpRequest(){
        // Callers must ensure currentPosition is within mHelpIssues. onClick checks this before
        // calling.
        HelpIssues helpIssues=mHelpIssues.get(currentPosition);
        String operationCode=helpIssues.getTitle();

        String desc;

        // Operation 0 sends the issue's own description as the detail. Otherwise it sends whatever
        // was typed, which may be empty.
        if(helpIssues.getOperation()==0){//使用问题描述
            desc=helpIssues.getDesc();
        }else{//使用输入框内容
            desc=helpEditText.getText().toString();
        }

        HashMap maps= new HashMap<>();
        maps.put("title", operationCode);
        maps.put("detail", desc);

        // The request goes out as "HelpSeeking" with the issue title under "title" and the text
        // under "detail".
        mJsInterface.nativeCallJS(true,"HelpSeeking", maps);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {

        // Only the confirm and input-sure buttons send a request. The cancel button just falls
        // through to the reset.
        boolean sendRequestHelp=v.getId() == R.id.doneButton || v.getId() == R.id.inputSureButton;

        if(sendRequestHelp){//发送请求
            if(currentPosition<mHelpIssues.size()){
                sendHelpRequest();
            }else{
                LoggerWriter.i("help Exception","exception index out of bounds : current index :"+currentPosition+ " data size : "+mHelpIssues.size());
            }
        }

        // Every click ends with a reset and dismissal, whether or not a request was sent.
        resetUI();

        // The analytics tracking runs after the click has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
