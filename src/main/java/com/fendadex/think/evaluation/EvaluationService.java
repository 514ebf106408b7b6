package com.fendadex.think.evaluation;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendadex.think.evaluation.camp.ChineseDialogNewDialog;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.ui.IDisplayHolder;

/**
 * ARouter service at "/evaluation/chineseimp": the Chinese answer report dialog for other modules.
 */
@Route(path = "/evaluation/chineseimp")
public class EvaluationService implements RouterService.IEvaluation {

    @Override
    public void init(Context context) {

    }

    @Override
    public IDisplayHolder showChineseDialog(FragmentActivity activity, LifecycleOwner owner,
                                            MutableLiveData<Boolean> isShow, ReportTopicDataBean bean) {
        return ChineseDialogNewDialog.getDialog(activity, owner, isShow, bean);
    }
}
