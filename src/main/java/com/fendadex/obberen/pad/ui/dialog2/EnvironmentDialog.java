/*
 * Lets a tester choose the backend environment, set custom H5 and courseware URLs and configure
 * the UE switch. afterShow fills the controls from EnvironmentManager and the key-value stores. OK
 * checks and saves each section in turn, switches the environment and calls onSubmit, which clears
 * caches and relaunches the app. If a check fails, a toast is shown and the method returns with
 * the dialog still open. Any section saved before the failure stays saved.
 */
package com.fendadex.obberen.pad.ui.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.dialog2.CommonDialog;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.CourseUrlBeanDoKV;
import com.fendadex.obberen.pad.bean.H5DiskDataBeanDoKV;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.H5UeSwitchBean;
import com.fendadex.obberen.pad.bean.H5UeSwitchBeanDoKV;
import com.fendadex.obberen.pad.bean.H5UrlBeanDoKV;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.EnvironmentManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EnvironmentDialog extends CommonDialog implements View.OnClickListener {
    private RadioGroup mRadioGroup;
    private RadioButton mRbRelease;
    private RadioButton mRbPre;
    private RadioButton mRbUat;
    private RadioButton mRbDev;

    private Button mBtnCancel;
    private Button mBtnOk;
    private RadioGroup mRgH5Urls;
    private RadioButton mRbDefault;
    private RadioButton mRbCommon;
    private EditText mEtUrl;
    private TextView mTvShowIp;
    private CheckBox mCheckBoxUe;
    private EditText mEtUeId;
    private H5UeSwitchBean h5ueBean;
    private LinearLayout mLlDiy;
    private RadioGroup mRgCourseUrls;
    private RadioButton mRbDefaultCourseUrl;
    private RadioButton mRbCommonCourseUrl;
    private EditText mEtCourseUrl;
    private LinearLayout mLlDiyCourseUrl;

    public EnvironmentDialog(Context context, FragmentManager manager) {
        super(context, manager);
    }

    @Override
    protected View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_environment, null);
        mRgH5Urls = view.findViewById(R.id.radioGroupUrl);
        mRadioGroup = view.findViewById(R.id.radioGroup);
        mRbRelease = view.findViewById(R.id.rb_release);
        mRbPre = view.findViewById(R.id.rb_pre);
        mRbUat = view.findViewById(R.id.rb_uat);
        mRbDev = view.findViewById(R.id.rb_dev);

        mBtnCancel = view.findViewById(R.id.btn_cancel);
        mBtnOk = view.findViewById(R.id.btn_ok);

        mRbDefault = view.findViewById(R.id.rb_default);
        mRbCommon = view.findViewById(R.id.rb_common);
        mEtUrl = view.findViewById(R.id.et_url);
        mTvShowIp = view.findViewById(R.id.tv_showIp);

        mCheckBoxUe = view.findViewById(R.id.ckb_ue);
        mEtUeId = view.findViewById(R.id.et_ue);

        mLlDiy = view.findViewById(R.id.ll_diy);

        mRgCourseUrls = view.findViewById(R.id.radioGroup_course_url);
        mRbDefaultCourseUrl = view.findViewById(R.id.rb_default_course_url);
        mRbCommonCourseUrl = view.findViewById(R.id.rb_common_course_url);
        mEtCourseUrl = view.findViewById(R.id.et_course_url);
        mLlDiyCourseUrl = view.findViewById(R.id.ll_diy_course_url);

        return view;
    }

    @Override
    protected void afterInit() {
        // Listeners are attached here because the buttons are only looked up in initView.
        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    protected void afterShow() {
        super.afterShow();
        // Codes: 0 is release, 1 is uat, 2 is dev and 3 is pre. Any other value leaves no
        // environment checked, so OK would then show the "no environment" toast.
        int environment = EnvironmentManager.getEnvironment();
        switch (environment) {
            case 0:
                mRbRelease.setChecked(true);
                break;
            case 1:
                mRbUat.setChecked(true);
                break;
            case 2:
                mRbDev.setChecked(true);
                break;
            case 3:
                mRbPre.setChecked(true);
                break;
        }

        // Both group listeners are registered before the stored choices are checked below, so the
        // setChecked calls also set the visibility of the custom URL rows to match.
        mRgH5Urls.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_common) {
                    mLlDiy.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the custom URL row but keeps its space in the layout.
                    mLlDiy.setVisibility(View.INVISIBLE);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        mRgCourseUrls.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_common_course_url) {
                    mLlDiyCourseUrl.setVisibility(View.VISIBLE);
                } else {
                    mLlDiyCourseUrl.setVisibility(View.INVISIBLE);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        // An empty stored URL means the default; any other value selects the custom option and
        // shows the URL in the field.
        String url = H5UrlBeanDoKV.newInstance().getSelectUrl();
        if (StringUtils.isEmpty(url)) {
            mRbDefault.setChecked(true);
        } else {
            mRbCommon.setChecked(true);
            mEtUrl.setText(url);
        }

        String courseUrl = CourseUrlBeanDoKV.newInstance().getSelectedCourseUrl();
        if (StringUtils.isEmpty(courseUrl)) {
            mRbDefaultCourseUrl.setChecked(true);
        } else {
            mRbCommonCourseUrl.setChecked(true);
            mEtCourseUrl.setText(courseUrl);
        }

        // Falls back to a new bean when nothing is stored. onClick reuses this field, so afterShow
        // must run before OK is handled.
        h5ueBean = H5UeSwitchBeanDoKV.newInstance().getH5UeSwitchBean();
        if (h5ueBean == null) {
            h5ueBean = new H5UeSwitchBean();
        }
        mCheckBoxUe.setChecked(h5ueBean.isOpen());
        mEtUeId.setText(String.valueOf(h5ueBean.getUeTypeId()));
        if (!StringUtils.isEmpty(mEtUeId.getText())) {
            // Places the cursor at the end of the existing id text.
            mEtUeId.setSelection(mEtUeId.getText().length());
        }

        // Fixed hint text for the tester; it does not come from any stored setting.
        String ceshiIp = "看看有什么可以填?\n47\n172\n178\n164\n169\n199\n211";
        mTvShowIp.setText(ceshiIp);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_cancel) {
            dismiss();
        } else if (i == R.id.btn_ok) {
            //H5
            if (mRgH5Urls.getCheckedRadioButtonId() == R.id.rb_common) {
                // Custom option with a blank field: show a toast and return, saving nothing.
                if (StringUtils.isEmpty(mEtUrl.getText().toString().trim())) {
                    KlzzToastUtils.show("未填写H5完整路径");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    String s = mEtUrl.getText().toString().trim();
                    H5UrlBeanDoKV.newInstance().setSelectUrl(s);
                }
            } else {
                // Saves an empty string to clear the override; afterShow reads empty as the
                // default.
                H5UrlBeanDoKV.newInstance().setSelectUrl("");
            }

            if (mRgCourseUrls.getCheckedRadioButtonId() == R.id.rb_common_course_url) {
                // If this check fails, the H5 URL chosen above has already been saved.
                if (StringUtils.isEmpty(mEtCourseUrl.getText().toString().trim())) {
                    KlzzToastUtils.show("未填写课件完整路径");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    String s = mEtCourseUrl.getText().toString().trim();
                    CourseUrlBeanDoKV.newInstance().setSelectedCourseUrl(s);
                }
            } else {
                CourseUrlBeanDoKV.newInstance().setSelectedCourseUrl("");
            }


            h5ueBean.setOpen(mCheckBoxUe.isChecked());
            String trim = mEtUeId.getText().toString().trim();
            try {
                // A blank field becomes 0, "12" becomes 12, and "abc" or a number outside the int
                // range throws. The open flag has then already changed on the in-memory bean, but
                // nothing is written to the store.
                h5ueBean.setUeTypeId(Integer.valueOf(StringUtils.isEmpty(trim) ? "0" : trim));
            } catch (NumberFormatException e) {
                KlzzToastUtils.show("UE id 无效");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            H5UeSwitchBeanDoKV.newInstance().setH5UeSwitchBean(h5ueBean);

            // 线上、测试环境切换
            int selectEnvironment = -1;
            // Uses the same id-to-code mapping as afterShow.
            int checkedRadioButtonId = mRadioGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == R.id.rb_release) {
                selectEnvironment = 0;
                EnvironmentManager.switchEnvironment(selectEnvironment);
                onSubmit();
            } else if (checkedRadioButtonId == R.id.rb_pre) {
                selectEnvironment = 3;
                EnvironmentManager.switchEnvironment(selectEnvironment);
                onSubmit();
            } else if (checkedRadioButtonId == R.id.rb_uat) {
                selectEnvironment = 1;
                EnvironmentManager.switchEnvironment(selectEnvironment);
                onSubmit();
            } else if (checkedRadioButtonId == R.id.rb_dev) {
                selectEnvironment = 2;
                EnvironmentManager.switchEnvironment(selectEnvironment);
                onSubmit();
            } else {
                // With no environment checked, the URL and UE settings are still saved and the
                // dialog still closes below, but the app is not restarted.
                KlzzToastUtils.show("未选环境哦");
            }
            // Reached from every branch that passed validation, whether or not an environment was
            // switched.
            dismiss();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Static, so it can be called without a dialog instance. It clears the H5 disk cache, sends a
     * logout message and a reload post when H5 is active, closes all activities, resets the API
     * map and then schedules a relaunch.
     */
    public static void onSubmit() {
        //清除h5缓存
        H5DiskDataBeanDoKV.newInstance().remove();
        if (MemoryFieldHolder.isH5()) {
            //通知h5 退出登录
            H5Message out = H5Message.create();
            out.setAction("login_logoutSuccess");
            out.setMsgid("8");
            out.setSubModule("system_setting");
            out.send();
            RxBus.getDefault().post("reload_laya_call_key");
        }
        // Activities are closed and the API map is reset before the delayed relaunch, so the new
        // process starts with the newly chosen environment.
        ActivityUtils.finishAllActivities();
        ArkApiMapManager.reset();
        restartApplication();
    }

    /**
     * 延迟一秒后重启应用
     */
    public static void restartApplication() {
        // Runs on the UI thread after 1000 ms; relaunchApp(true) also kills the current process.
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.relaunchApp(true);
            }
        }, 1000);
    }

    @Override
    protected void setMore(BaseDialog dialog) {
        // Back or an outside tap cannot close the dialog; only Cancel or OK close it.
        setCancelable(false);
    }

}
