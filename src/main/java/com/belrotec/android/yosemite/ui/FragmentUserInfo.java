/*
 * Shows the current account's icon, name, gender and birthday from AccountManager, reloading them
 * each time the fragment starts and whenever AccountManager reports a user-info change. Tapping
 * the icon or info rows opens the edit screen, and the protocol and privacy buttons open the
 * policy pages. A logout reported through the login callback closes the screen. Both
 * AccountManager registrations made in onCreateView are removed in onDestroyView.
 */
package com.belrotec.android.yosemite.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.ui.EditUserInfo.FragmentEditUserInfoYose;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FragmentUserInfo extends YoseBaseFragment implements AccountManager.UserInfoInterface, View.OnClickListener, AccountManager.LoginInterface {

    private View backBtn;

    private View userIconView;
    private ImageView icon;

    private View userInfoView;

    private TextView name;
    private TextView gender;
    private TextView birthday;

    private Button btnProtocal;
    private Button btnPrivacy;

    private Button btnVersion;

    /**
     * Reads every field fresh from AccountManager, so calling it again after an edit shows the new
     * values.
     */
    private void loadUserInfo() {
        icon.setImageResource(AccountManager.inst().getIconResourseId());

        name.setText(AccountManager.inst().getUserName());
        gender.setText(AccountManager.inst().getGenderString());

        birthday.setText(AccountManager.inst().getBirthday());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            finish();
        } else if (v == userIconView || v == userInfoView) {
            onEditUserInfo();
        } else if (v == btnProtocal) {
            // The activity is copied to a local and null-checked so the policy page is opened only
            // while the fragment has an activity.
            BaseActivity parentActivity = this.parentActivity;
            if(parentActivity != null) {
                UserPolicyUtils.showUserProtocol(parentActivity);
            }
        } else if (v == btnPrivacy) {
            BaseActivity parentActivity = this.parentActivity;
            if(parentActivity != null) {
                UserPolicyUtils.showUserPrivacy(parentActivity);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userinfo, container, false);
        backBtn = view.findViewById(R.id.backBtn);

        userIconView = view.findViewById(R.id.userIconView);
        icon = (ImageView) view.findViewById(R.id.icon);

        userInfoView = view.findViewById(R.id.userInfoView);
        name = (TextView) view.findViewById(R.id.name);
        gender = (TextView) view.findViewById(R.id.gender);
        birthday = (TextView) view.findViewById(R.id.birthday);

        backBtn.setOnClickListener(this);
        userIconView.setOnClickListener(this);
        userInfoView.setOnClickListener(this);

        btnVersion = view.findViewById(R.id.btnVersion);
        btnProtocal = view.findViewById(R.id.btnProtocal);
        btnPrivacy = view.findViewById(R.id.btnPrivacy);

        // The label is the localized version word, then the version name, then the version code
        // inside full-width parentheses, e.g. the word followed by name N and "（C）" for code C.
        btnVersion.setText(parentActivity.getString(R.string.version) + AppUtils.getAppVersionName() + "（" + String.valueOf(AppUtils.getAppVersionCode()) + "）");
        btnProtocal.setOnClickListener(this);
        btnPrivacy.setOnClickListener(this);

        // Both callbacks are removed again in onDestroyView.
        AccountManager.inst().addLoginInterface(this);

        AccountManager.inst().addUserInfoInterface(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AccountManager.inst().delUserInfoInterface(this);

        AccountManager.inst().delLoginInterface(this);
    }

    public void onEditUserInfo() {
        // A new edit fragment is created on every tap and started through the main activity.
        FragmentEditUserInfoYose fragmentEditUserInfo = new FragmentEditUserInfoYose();
        ((YoseMainActivity) parentActivity).startFragment(fragmentEditUserInfo);
    }

    @Override
    public void onLoginStateChanged(boolean login) {
        // Only a logout closes this screen; a login event leaves it open.
        if (!login) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on every start as well as on onUserInfoChanged, so the fields are current
        // whenever the screen is shown again.
        loadUserInfo();
    }

    @Override
    public void onUserInfoChanged() {
        loadUserInfo();
    }

}
