/*
 * Binds the five board, play-button and notice views of an EvaluationGuideFragment from its
 * layout, and clears them again. Each lookup goes through ButterKnife's Utils, which throws if the
 * view is missing or of the wrong class. unbind nulls the fields and can succeed only once per
 * binding, because it clears its own target first.
 */
package com.fendadex.pad.ceping;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class EvaluationGuideFragment_ViewBinding implements Unbinder {
    private EvaluationGuideFragment target;

    @UiThread
    public EvaluationGuideFragment_ViewBinding(EvaluationGuideFragment target, View source) {
        this.target = target;
        target.boardBackground =  Utils.findRequiredViewAsType(source, R.id.board_background, "field 'boardBackground'", KlzzConstraintLayout.class);
        target.boardOne = Utils.findRequiredViewAsType(source, R.id.board_one, "field 'boardOne'", KlzzConstraintLayout.class);
        target.boardTwo = Utils.findRequiredViewAsType(source, R.id.board_two, "field 'boardTwo'", KlzzConstraintLayout.class);
        target.guidePlay =  Utils.findRequiredViewAsType(source, R.id.guide_play, "field 'guidePlay'", KlzzConstraintLayout.class);
        target.boardNotice = Utils.findRequiredViewAsType(source, R.id.board_notice, "field 'boardNotice'", DesignText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluationGuideFragment target = this.target;
        // A repeated unbind throws here, since target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.boardBackground = null;
        target.boardOne = null;
        target.boardTwo = null;
        target.guidePlay = null;
        target.boardNotice = null;
    }
}
