/*
 * Binds SettingFragment's seven view fields to views found by id in the given root view, and
 * clears them again on unbind. The constructor looks up each id and casts it to the field's type;
 * unbind drops its target reference before nulling the fields.
 */
package com.fendadex.pad.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendadex.common.widget.design.DesignAssign;
import com.fendadex.common.widget.design.DesignButton;
import com.fendadex.common.widget.design.DesignText;
import com.fendadex.obberen.pad.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePassword'", DesignAssign.class);
    target.bindingWeChat = Utils.findRequiredViewAsType(source, R.id.binding_wechat, "field 'bindingWeChat'", DesignAssign.class);
    target.checkDevices = Utils.findRequiredViewAsType(source, R.id.check_devices, "field 'checkDevices'", DesignAssign.class);
    target.cleanCourse = Utils.findRequiredViewAsType(source, R.id.clean_course, "field 'cleanCourse'", DesignAssign.class);
    target.uploadLogs = Utils.findRequiredViewAsType(source, R.id.upload_logs, "field 'uploadLogs'", DesignAssign.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", DesignText.class);
    target.btExistAction = Utils.findRequiredViewAsType(source, R.id.bt_exist_action, "field 'btExistAction'", DesignButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Guards against a second unbind: target was set to null on the first call, so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePassword = null;
    target.bindingWeChat = null;
    target.checkDevices = null;
    target.cleanCourse = null;
    target.uploadLogs = null;
    target.appVersion = null;
    target.btExistAction = null;
  }
}
