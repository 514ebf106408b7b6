/*
 * Holds the state of a feedback form and decides whether it may be submitted. Each setter for the
 * first-level tag, second-level tags, text or live id stores its value and reruns checkNecessity,
 * which recomputes one shared CommitEnableBean and pushes it to necessityLiveData. Photos
 * accumulate through addPhoto and are echoed on photoLiveData. commit turns the stored state into
 * one FeedbackController call, which reports back through the two PublishSubjects, so callers
 * subscribe to those before committing.
 */
package com.fendadex.think.mainpage.feedback;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.viewmodel.LoadingViewModel;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.controller.FeedbackController;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackMainViewModel extends LoadingViewModel {

    private static final String TAG = "FeedbackMainViewModel";

    private FeedbackController mController = new FeedbackController(this);
    private MutableLiveData<CommitEnableBean> mNecessity = new MutableLiveData<>();
    private MutableLiveData<List<String>> mPhotoLiveData = new MutableLiveData<>();
    /**
     * These are PublishSubjects despite the LiveData-style accessor names: a subscriber sees only
     * results emitted after it subscribed.
     */
    private PublishSubject<Boolean> mCommitResult = PublishSubject.create();
    private PublishSubject<String> mCommitErrorData = PublishSubject.create();

    private List<String> mPhotos = new ArrayList<>();
    private boolean mUploadLog = true;


    private FeedbackAndSuggestBean.IssueTag mFirstIssueTag;
    private List<FeedbackAndSuggestBean.IssueTag.SecondIssueTag> mSecondIssueTag;
    private Integer mLiveId;
    private String mText;

    /**
     * The same instance is reused by every check, so observers of necessityLiveData receive this
     * one object each time, mutated in place.
     */
    private CommitEnableBean mEnableBean = new CommitEnableBean();

    /**
     * Order of rules: no first tag disables submit; a first tag needing text requires non-empty
     * text; a first tag with no second-level tags enables at once; otherwise at least one second
     * tag must be chosen, and text becomes required if any chosen one needs it; lives on the first
     * tag also require mLiveId. Example: descRequire 0, one chosen second tag with descRequire 1,
     * empty text, no lives gives isNecessity true and commitEnable !(true && true), which is
     * false.
     */
    private void checkNecessity(){
        mEnableBean.isNecessity = false;
        if(mFirstIssueTag == null){
            mEnableBean.commitEnable = false;
        }else{
            if(mFirstIssueTag.getDescRequire() == 1){
                mEnableBean.isNecessity = true;

                //文本描述是必填项
                mEnableBean.commitEnable = !StringUtils.isEmpty(mText);
            }else{
                if(mFirstIssueTag.getTags() == null || mFirstIssueTag.getTags().size() == 0){
                    //没有 2级标签并且文字描述不是必填项，直接可点击
                    mEnableBean.commitEnable = true;
                }else{
                    //2级标签
                    if(mSecondIssueTag == null || mSecondIssueTag.size() == 0){
                        mEnableBean.commitEnable = false;
                    }else{
                        boolean necessity = false;
                        for(FeedbackAndSuggestBean.IssueTag.SecondIssueTag secondIssueTag : mSecondIssueTag){
                            if(secondIssueTag.getDescRequire() == 1){
                                necessity = true;
                                break;
                            }
                        }
                        mEnableBean.isNecessity = necessity;

                        //如果2级标签必须要填文字，则必须填文字才能点击
                        mEnableBean.commitEnable = !(necessity && StringUtils.isEmpty(mText));
                    }
                }
            }

            //上课编号必须
            if(mFirstIssueTag.getLives() != null && mFirstIssueTag.getLives().size() > 0){
                // ANDed with the earlier result, so a missing live id can only turn submit off,
                // never on.
                mEnableBean.commitEnable = mEnableBean.commitEnable && mLiveId != null;
            }
        }

        // Uses setValue, so every setter that ends here must be called on the main thread.
        necessityLiveData().setValue(mEnableBean);
    }

    public static class CommitEnableBean{
        public boolean isNecessity;
        public boolean commitEnable;
    }

    /**
     * Appends with no limit or duplicate check and emits the internal list itself, so observers
     * hold the live list.
     */
    public void addPhoto(List<String> photos){
        mPhotos.addAll(photos);
        photoLiveData().setValue(mPhotos);
    }

    /**
     * Photo paths become File objects, with null rather than an empty list when none were added,
     * while second tag ids become an empty list when none are chosen. Without a first tag only a
     * warning is logged and neither subject emits.
     */
    public void commit(Context context,String device){
        List<File> photos = null;

        if(mPhotos.size() != 0){
            photos = new ArrayList<>();
            for(String path: mPhotos){
                photos.add(new File(path));
            }
        }

        List<Integer> secondIds = new ArrayList<>();
        if(mSecondIssueTag != null){
            for(FeedbackAndSuggestBean.IssueTag.SecondIssueTag secondIssueTag : mSecondIssueTag){
                secondIds.add(secondIssueTag.getTagId());
            }
        }

        if(mFirstIssueTag != null){
            mController.commitFeedBack(context,mText,mFirstIssueTag.getTypeId(),secondIds,mUploadLog,photos,mLiveId,device,commitResultLiveData(),commitErrorMsgLiveData());
        }else{
            KlzzLogWriter.w(TAG, "mFirstIssueTag == null!");
        }
    }

    public void setUploadLog(boolean uploadLog){
        mUploadLog = uploadLog;
    }

    public boolean isUploadLog(){
        return mUploadLog;
    }

    public Subject<Boolean> commitResultLiveData() {
        return mCommitResult;
    }

    public Subject<String> commitErrorMsgLiveData(){
        return mCommitErrorData;
    }

    public MutableLiveData<CommitEnableBean> necessityLiveData(){
        return mNecessity;
    }

    public MutableLiveData<List<String>> photoLiveData(){
        return mPhotoLiveData;
    }

    public void setInputText(String text){
        mText = text;
        checkNecessity();
    }

    public void setSelectedFirstIssueTag(FeedbackAndSuggestBean.IssueTag issueTag){
        mFirstIssueTag = issueTag;
        // The second-level choice and live id belong to the previous first tag, so both are
        // dropped; setLiveId(null) already reruns the check, and the next call repeats it with the
        // final state.
        mSecondIssueTag = null;
        setLiveId(null);
        checkNecessity();
    }

    public void setSelectSecondIssueTag(List<FeedbackAndSuggestBean.IssueTag.SecondIssueTag> issueTags){
        mSecondIssueTag = issueTags;
        checkNecessity();
    }

    public void setLiveId(Integer liveId){
        mLiveId = liveId;
        checkNecessity();
    }

    public boolean isEdit() {
        //1级标签是否选择
        return mFirstIssueTag != null;
    }
}
