/*
 * Assigns PreviewCourseViewHolder's ten @BindView fields from the inflated content view and clears
 * them again on unbind. Each field here matches one @BindView annotation in the holder with the
 * same id. The holder's other views are found by its own constructor afterwards. A second unbind
 * throws because target is cleared first.
 */
package com.fendadex.pad.preview;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class PreviewCourseViewHolder_ViewBinding implements Unbinder {
    private PreviewCourseViewHolder target;

    @UiThread
    public PreviewCourseViewHolder_ViewBinding(PreviewCourseViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing from source
        // or the view has another type, so construction fails instead of leaving a field null.
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.action_finish, "field 'layoutBack'", KlzzConstraintLayout.class);
        target.layoutFlash = Utils.findRequiredViewAsType(source, R.id.layout_flash, "field 'layoutFlash'", KlzzConstraintLayout.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", DesignText.class);
        target.layaboxLayout = Utils.findRequiredViewAsType(source, R.id.layabox_layout, "field 'layaboxLayout'", KlzzConstraintLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", KlzzConstraintLayout.class);
        target.layaResourcePercentHint = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent_hint, "field 'layaResourcePercentHint'", DesignText.class);
        target.layaResourcePercentLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_percent, "field 'layaResourcePercentLayout'", KlzzConstraintLayout.class);
        target.layaResourceLoadingLayout = Utils.findRequiredViewAsType(source, R.id.laya_resource_loading, "field 'layaResourceLoadingLayout'", KlzzConstraintLayout.class);
        target.prevPage = Utils.findRequiredViewAsType(source, R.id.bt_prev_page, "field 'prevPage'", KlzzConstraintLayout.class);
        target.nextPage = Utils.findRequiredViewAsType(source, R.id.bt_next_page, "field 'nextPage'", KlzzConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewCourseViewHolder target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards these fields are null, so startLoadingAnimation and stopLoadingAnimation,
        // which read loadingLayout and layaResourcePercentHint, must not run after unbind.
        target.layoutBack = null;
        target.layoutFlash = null;
        target.layoutTitle = null;
        target.layaboxLayout = null;
        target.loadingLayout = null;
        target.layaResourcePercentHint = null;
        target.layaResourcePercentLayout = null;
        target.layaResourceLoadingLayout = null;
        target.prevPage = null;
        target.nextPage = null;
    }
}
