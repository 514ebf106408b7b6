/*
 * A full seat that wraps an IncourseOperationView and an online-state image. Volume calls and bean
 * updates pass through to the operation view. updateViewWithBean also picks the state image from
 * the user's role, online flag and class-over flag. The operation view is shown only while the
 * user is online.
 */
package com.belrotec.android.yosemite.ui.incourse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.IncourseUserInfoBean;

public class IncourseFixedUserView extends RelativeLayout implements IncourseFixedInterface{
    //在线状态图片
    private ImageView onlineStateImageView;
    /**
     * Only setVolumeVisibility checks this for null. The other forwarding methods use it directly.
     */
    private IncourseOperationView mOperationView;


    public IncourseFixedUserView(Context context) {
        super(context);
        initView(context);
    }

    public IncourseFixedUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IncourseFixedUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.incourse_fixeduserview,this,true);
        mOperationView=findViewById(R.id.fixedview_operation);
        onlineStateImageView=findViewById(R.id.fixedview_onlineState);
    }

    /**
     * Lets callers reach the inner operation view directly, for example to attach listeners to it.
     */
    public IncourseOperationView getmOperationView() {
        return mOperationView;
    }

    //显示是否话语
    @Override
    public void setVolumeVisibility(int visible) {
        if(mOperationView!=null){
            mOperationView.setVolumeVisibility(visible);
        }
    }

    /**
     *
     * @param operationBean 根据传回json更新state
     */
    @Override
    public void  updateViewWithBean(IncourseUserInfoBean operationBean){
        // The operation view is refreshed before the visibility decision, so it holds current data
        // even while it is hidden.
        mOperationView.updateViewWithBean(operationBean);

        if(operationBean.isOnline()){//在线

            // Role 1 picks the teacher images. Any other role value gets the student images.
            if(operationBean.getUserRole()==1){
                onlineStateImageView.setImageResource(R.drawable.teacher_classin);
            }else{
                onlineStateImageView.setImageResource(R.drawable.student_up);
            }
            // While online, the operation panel is shown. While offline, it is made INVISIBLE,
            // which keeps its space in the layout.
            mOperationView.setVisibility(View.VISIBLE);

        }else{//不在线
            if(operationBean.getUserRole()==1){

                // The class-over flag matters only for an offline teacher. An offline student
                // always gets the same image.
                if(operationBean.isClassOver()){
                    onlineStateImageView.setImageResource(R.drawable.teacher_classover);
                }else{
                    onlineStateImageView.setImageResource(R.drawable.teacher_offline);
                }

            }else{
                onlineStateImageView.setImageResource(R.drawable.student_offline_noword);
            }
            mOperationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     *
     * @param percent 话语量百分比
     * @param isCN 是否是中国
     */
    @Override
    public void updateVolume(int percent,boolean isCN){
        // Passed through unchanged. The percent range and the language flag are interpreted by the
        // operation view.
        mOperationView.updateVolume(percent,isCN);
    }
}
