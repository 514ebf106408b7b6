package com.fendadex.think.live;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AnsweringClassmateInfoItem;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.LiveClassMessageData;
import com.fendadex.obberen.pad.function.ClassmateSpaceItemDecoration;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.think.live.bean.CommentResultData;
import com.fendadex.think.live.bean.StudentStatusInfoBean;
import com.fendadex.think.live.widget.HandsUpBigLiveMask;
import com.fendadex.think.live.widget.HandsUpMask;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Large class (route /live/biglivefragment, course type 11): the live class with the class chat.
 * Chat, ban, student-list and status messages arrive through the courseware's socket and are parsed by
 * BigLiveViewModel (net/*Parser); pushed messages are added after the history from the chat log, and the
 * pupil's own comment once the word check passed. The classmates the teacher watches show in a strip
 * (AnsweringClassmateInfoAdapter); the courseware opens and closes the pupil's knowledge pocket
 * (KnowledgeCardListAdapter: the chapter's knowledge collected in this class).
 */
public class BigLiveClassFragment extends LiveClassFragment {

    private BigLiveViewModel bigLiveViewModel;
    private LiveClassCommentAdapter commentAdapter;
    private AnsweringClassmateInfoAdapter classmateAdapter;
    private List<AnsweringClassmateInfoItem> classmates = new ArrayList<>();
    private KnowledgeCardListAdapter knowledgeAdapter;
    private RecyclerView rvKnowledge;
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

            @Override
            public void openStudentKnowledgePocket() {
                if (Boolean.TRUE.equals(bigLiveViewModel.chapterKnowledgeCollectionStatus().getValue())) {
                    rvKnowledge.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void closeStudentKnowledgePocket() {
                rvKnowledge.setVisibility(View.GONE);
            }

            @Override
            public void notifyCollectKnowledgePocket(int num) {
                bigLiveViewModel.getChapterKnowledgeCollection(courseData.getChapterId(), true, liveId, false);
            }
        };
        super.initView();
        RecyclerView rvComment = findViewById(R.id.rv_comment);
        etComment = findViewById(R.id.et_comment);
        commentAdapter = new LiveClassCommentAdapter(getBindingActivity());
        rvComment.setLayoutManager(new LinearLayoutManager(getBindingActivity()));
        rvComment.setAdapter(commentAdapter);
        findViewById(R.id.ll_comment).setVisibility(View.VISIBLE);
        // type 2: words (LiveClassCommentAdapter draws any other type as an emoji)
        findViewById(R.id.btn_comment_send).setOnClickListener(v -> bigLiveViewModel.sendComment(2, etComment.getText().toString()));

        RecyclerView rvClassmate = findViewById(R.id.rv_classmate);
        classmateAdapter = new AnsweringClassmateInfoAdapter(classmate -> {
            rtcVideo.rtcMuteRemoteAudioStream(classmate.getUserId(), classmate.isMute());
            return Unit.INSTANCE;
        });
        rvClassmate.setLayoutManager(new LinearLayoutManager(getBindingActivity()));
        rvClassmate.addItemDecoration(new ClassmateSpaceItemDecoration(AutoSizeUtils.dp2px(getBindingActivity(), 4f), 1));
        rvClassmate.setAdapter(classmateAdapter);
        rvClassmate.getViewTreeObserver().addOnGlobalLayoutListener(
                new AdjustRecyclerViewWidthListener(rvClassmate, (ConstraintLayout.LayoutParams) rvClassmate.getLayoutParams()));
        rvKnowledge = findViewById(R.id.rv_knowledge);
        rvKnowledge.setLayoutManager(new LinearLayoutManager(getBindingActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvKnowledge.setAdapter(knowledgeAdapter = new KnowledgeCardListAdapter(getBindingActivity()));
    }

    @Override
    protected void initData() {
        super.initData();
        bigLiveViewModel = getViewModel(BigLiveViewModel.class);
        bigLiveViewModel.setTeacherId(teacherId);
        bigLiveViewModel.chatDataLiveData().observe(this, data -> {
            if (data != null && data.getList() != null) {
                for (LiveClassMessageData message : data.getList()) {
                    commentAdapter.addItem(message);
                }
            }
        });
        // the own comment shows once checked; a too-fast or flagged one stays in the box
        bigLiveViewModel.sendCommentResultData().observe(this, result -> {
            if (result instanceof CommentResultData.CHECKED_WORDS) {
                CommentResultData.CHECKED_WORDS checked = (CommentResultData.CHECKED_WORDS) result;
                commentAdapter.addItem(new LiveClassMessageData(RouterQuickAccess.loginService().getAvatar(), checked.getData(), String.valueOf(liveId),
                        "", RouterQuickAccess.loginService().getName(), 0, System.currentTimeMillis(), checked.getType(), myselfId, 0));
                etComment.setText("");
            }
        });
        bigLiveViewModel.banChatLiveData().observe(this, banned -> {
            KlzzLogWriter.i("大班课 禁言:" + banned);
            etComment.setEnabled(!banned);
        });
        bigLiveViewModel.msgLimitWordLiveData().observe(this, count -> etComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)}));
        bigLiveViewModel.studentIdListLiveData().observe(this, ids -> bigLiveViewModel.getClassmateInfo(liveId, ids));
        bigLiveViewModel.answeringClassmateInfoLiveData().observe(this, info -> {
            classmates = info;
            classmateAdapter.setData(info);
            classmateAdapter.notifyDataSetChanged();
        });
        bigLiveViewModel.statusDataLiveData().observe(this, statuses -> {
            for (StudentStatusInfoBean status : statuses) {
                for (AnsweringClassmateInfoItem classmate : classmates) {
                    if (classmate.getUserId() == status.getUid()) {
                        classmate.setOnlineStatus(status.getOnlineStatus());
                    }
                }
                classmateAdapter.updateVoiceState(status.getUid(), status.isMuted());
            }
        });
        bigLiveViewModel.chapterKnowledgeCollectionStatus().observe(this, on -> {
            if (Boolean.TRUE.equals(on)) {
                bigLiveViewModel.getChapterKnowledgeCollection(courseData.getChapterId(), true, liveId, false);
            }
        });
        bigLiveViewModel.chapterKnowledgeCollection().observe(this, collection -> knowledgeAdapter.setData(collection.getKnowledgeCollectionVOList()));
        viewModel.getBigLiveHandsUpTime();
        bigLiveViewModel.getFreezeTime();
        bigLiveViewModel.getMsgLimitWord();
        bigLiveViewModel.getChapterKnowledgeCollectionStatus(courseData.getChapterId());
        bigLiveViewModel.getChatLogList(liveId, 1, 100);
        bigLiveViewModel.getStudentIdList();
    }
}
