/*
 * Holds the feedback list LiveData and a FeedbackModels instance created along with the view
 * model.
 */
package com.fendadex.obberen.pad.view_model;

import androidx.lifecycle.MutableLiveData;

import com.fendadex.obberen.core.base.viewmodel.LoadingViewModel;
import com.fendadex.obberen.core.base.viewmodel.UnPeekLiveData;
import com.fendadex.obberen.pad.c.FeedbackModels;

import java.util.List;

public class FeedbackViewModel extends LoadingViewModel {
    private MutableLiveData<List<FeedbackModels.FeedbackItem>> listLiveData;
    private FeedbackModels repository;


    public FeedbackViewModel() {
        repository = new FeedbackModels();
    }

    public MutableLiveData<List<FeedbackModels.FeedbackItem>> getListLiveData() {
        if (listLiveData == null) {
            // The list LiveData is an UnPeekLiveData created on first access and returned under
            // the MutableLiveData type.
            listLiveData = new UnPeekLiveData<>();
        }
        return listLiveData;
    }


}
