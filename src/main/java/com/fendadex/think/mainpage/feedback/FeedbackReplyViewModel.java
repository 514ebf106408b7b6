/*
 * Sends a reply to an existing feedback message through FeedbackController and exposes the outcome
 * on a PublishSubject.
 */
package com.fendadex.think.mainpage.feedback;

import com.fendadex.obberen.core.viewmodel.BaseViewModel;
import com.fendadex.obberen.pad.controller.FeedbackController;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackReplyViewModel extends BaseViewModel {
    private FeedbackController mController = new FeedbackController(this);

    private PublishSubject<Boolean> mCommitResult = PublishSubject.create();

    /**
     * Image paths become File objects, and an empty list is passed on as null. The result arrives
     * on commitResultLiveData, which delivers only to subscribers already attached.
     */
    public void commitReply(int messageId, String content, List<String> images){
        List<File> photos = null;

        if(images.size() != 0){
            photos = new ArrayList<>();
            for(String path: images){
                photos.add(new File(path));
            }
        }

        mController.commitReply(messageId,content,photos,commitResultLiveData());
    }

    public Subject<Boolean> commitResultLiveData() {
        return mCommitResult;
    }
}
