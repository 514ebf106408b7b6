package com.fendadex.think.live;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.LiveClassMessageData;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.think.live.widget.HandsUpBigLiveMask;
import com.fendadex.think.live.widget.HandsUpMask;

/**
 * Large class (route /live/biglivefragment, course type 11): the live class with the class chat.
 * Chat, ban and student-list messages arrive through the courseware's socket and are parsed by
 * BigLiveViewModel (net/*Parser); pushed messages are added after the history from the chat log.
 */
public class BigLiveClassFragment extends LiveClassFragment {

    private BigLiveViewModel bigLiveViewModel;
    private LiveClassCommentAdapter commentAdapter;
    private EditText etComment;

    public static BigLiveClassFragment getInstance(CourseAdapterClassBean data, GoClassBean ld, int startClassType) {
        return withArguments(new BigLiveClassFragment(), data, ld, startClassType);
    }

    @Override
    HandsUpMask createHandsUpMask() {
        return new HandsUpBigLiveMask(getBindingActivity(), cvLayaLayout);
    }

    @Override
    protected void initView() {
        mOnCourseCallNativeListener = new LiveCourseCallNative() {
            @Override
            public void nativeSocket(String msg) {
                bigLiveViewModel.processData(msg);
            }
        };
        super.initView();
        RecyclerView rvComment = findViewById(R.id.rv_comment);
        etComment = findViewById(R.id.et_comment);
        commentAdapter = new LiveClassCommentAdapter(getBindingActivity());
        rvComment.setLayoutManager(new LinearLayoutManager(getBindingActivity()));
        rvComment.setAdapter(commentAdapter);
        findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_comment_send).setOnClickListener(v -> {
            bigLiveViewModel.sendComment(1, etComment.getText().toString());
            etComment.setText("");
        });
    }

    @Override
    protected void initData() {
        super.initData();
        bigLiveViewModel = getViewModel(BigLiveViewModel.class);
        bigLiveViewModel.chatDataLiveData().observe(this, data -> {
            if (data != null && data.getList() != null) {
                for (LiveClassMessageData message : data.getList()) {
                    commentAdapter.addItem(message);
                }
            }
        });
        bigLiveViewModel.banChatLiveData().observe(this, banned -> {
            KlzzLogWriter.i("大班课 禁言:" + banned);
            etComment.setEnabled(!banned);
        });
        viewModel.getBigLiveHandsUpTime();
        bigLiveViewModel.getChatLogList(liveId, 1, 100);
        bigLiveViewModel.getStudentIdList();
    }
}
