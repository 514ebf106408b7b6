/*
 * A compact seat showing a user's name and trophy count over a rounded background colored from
 * R.color.color_alpha. It implements the shared seat interface, but its volume methods have empty
 * bodies. Only updateViewWithBean changes it: it sets the text and shows or hides the whole view
 * by online state. onClick forwards to an operation listener, which must be set through
 * setmOperationListener first.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.models.beans.IncourseUserInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class IncourseFixedUserSmallView extends RelativeLayout implements IncourseFixedInterface, View.OnClickListener {
    //听讲席位名字TextView
    private TextView nameTextView;
    //听讲席位杯数TextView
    private TextView cupNumText;
    //奖杯区布局
    private RelativeLayout cupLayout;
    /**
     * Null until setmOperationListener is called. onClick dereferences it without a check.
     */
    private IncourseOperationView.OperationListener mOperationListener;

    public IncourseFixedUserSmallView(Context context) {
        super(context);
        initView(context);
    }

    public IncourseFixedUserSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IncourseFixedUserSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化view
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.incourse_fixedusersmallview,this,true);
        nameTextView=findViewById(R.id.small_username);
        cupNumText=findViewById(R.id.operation_usercupnum);
        cupLayout=findViewById(R.id.operation_cup);
        View background=findViewById(R.id.background);

        GradientDrawable drawable=new GradientDrawable();


        // The same 375-unit scale factor used by the other seat views.
        Float ratio=IncourseUtils.INCOURSE_WEBVIEW_HEIGHT/375f;

        // The diameter is truncated to an int before halving, and the halving is integer division.
        // For example, ratio 1.05 gives (int)21 = 21, then 21/2 = 10, so 20px at density 2. Ratio
        // 1.1 gives 22, then 11, so 22px.
        drawable.setCornerRadius((int)(ratio*20)/2*ScreenUtils.getScreenDensity());
        // The color is read through the application context from BelrotecAppManager, not through
        // this view's context.
        drawable.setColor(BelrotecAppManager.getInstance().getContext().getResources().getColor(R.color.color_alpha));
        background.setBackground(drawable);
    }

    //语音按钮点击事件
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        mOperationListener.audioClickHandle();
        // The analytics tracking runs after the listener has handled the click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setmOperationListener(IncourseOperationView.OperationListener mOperationListener){
        this.mOperationListener=mOperationListener;
    }

    //不显示音量
    @Override
    public void updateVolume(int percent,boolean isChinense) {

    }

    //显示是否话语
    @Override
    public void setVolumeVisibility(int visible) {

    }

    /**
     *
     * @param operationBean 根据传回json更新state
     */
    @Override
    public void  updateViewWithBean(IncourseUserInfoBean operationBean){

        // The name and trophy count are written even for offline users, so the seat shows current
        // values when it becomes visible again.
        nameTextView.setText(operationBean.getUserName());
        cupNumText.setText(String.valueOf(operationBean.getTrophy()));

        // INVISIBLE, not GONE, keeps the seat's space in the layout. Setting the children as well
        // as the whole view keeps them consistent when the seat comes back online.
        if(operationBean.isOnline()){//在线
            nameTextView.setVisibility(View.VISIBLE);
            cupLayout.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        }else{//不在线
            nameTextView.setVisibility(View.INVISIBLE);
            cupLayout.setVisibility(View.INVISIBLE);
            setVisibility(View.INVISIBLE);
        }
    }
}
