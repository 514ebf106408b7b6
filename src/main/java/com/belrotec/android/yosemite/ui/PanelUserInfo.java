/*
 * Shows the account panel as a fragment that switches between a logged-out block and a logged-in
 * block according to AccountManager. onCreateView binds the views, registers the fragment as both
 * a login listener and a user-info listener, and runs loadUI. onDestroyView removes both
 * registrations, so the singleton stops calling into a fragment whose views are gone. A
 * login-state change reruns loadUI, which blanks the fields and flips visibility, while a
 * user-info change and every onStart refill the fields through loadUserInfo. Taps on the
 * logged-out views open login, and taps on the logged-in views open user details, both through the
 * host activity.
 */
package com.belrotec.android.yosemite.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.models.AccountManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 用户面板
 **/
public class PanelUserInfo extends YoseBaseFragment implements
        AccountManager.LoginInterface, AccountManager.UserInfoInterface, View.OnClickListener {
    /**
     * Container shown only while logged out; its defIcon and defName both lead to the login
     * screen.
     */
    private ConstraintLayout unlogininfo;
    private ImageView defIcon;
    private TextView defName;

    /**
     * Container shown only while logged in; its child views lead to the user-info screen.
     */
    private ConstraintLayout logininfo;
    private ImageView icon;
    private ImageView gender;
    private ImageView edit;
    private TextView name;
    private TextView userId;
    private View trophyView;
    private TextView trophyText;
    private void loadUI() {
        // Clearing first means values left from an earlier account never stay visible after a
        // logout or account switch; a resource id of 0 empties the ImageView.
        icon.setImageResource(0);
        gender.setImageResource(0);
        name.setText("");
        userId.setText("学号：" + "");
        trophyText.setText("");

        if(!AccountManager.inst().isLogin()) {
            unlogininfo.setVisibility(View.VISIBLE);
            logininfo.setVisibility(View.GONE);
        } else {
            unlogininfo.setVisibility(View.GONE);
            logininfo.setVisibility(View.VISIBLE);
        }
    }

    private void loadUserInfo() {
        // Reads every displayed value from the AccountManager singleton at call time, so it shows
        // whatever account data is current when onStart or onUserInfoChanged runs.
        icon.setImageResource(AccountManager.inst().getIconResourseId());
        gender.setImageResource(AccountManager.inst().getGenderBitmapResourseId());
        name.setText(AccountManager.inst().getUserName());
        userId.setText("学号：" + AccountManager.inst().getStudentId());
        trophyText.setText(String.valueOf(AccountManager.inst().getTrophyNum()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if(view == defIcon || view == defName) {
            //跳转到登录
            YoseMainActivity mainActivity = (YoseMainActivity)parentActivity;
            mainActivity.showLogin();
        }else if(view == icon || view == gender || view == edit || view == name || view == userId) {
            //跳转到用户信息
            if(AccountManager.inst().isLogin()) {
                YoseMainActivity mainActivity = (YoseMainActivity)parentActivity;
                mainActivity.showUserInfo();
            }
        }
        // Reports the click to the analytics helper for every view, including views that no branch
        // above handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.panel_userinfo, container, false);
        unlogininfo = root.findViewById(R.id.unlogininfo);
        defIcon = root.findViewById(R.id.defIcon);
        defName = root.findViewById(R.id.defName);
        logininfo = root.findViewById(R.id.logininfo);
        icon = root.findViewById(R.id.icon);
        gender = root.findViewById(R.id.gender);
        edit = root.findViewById(R.id.edit);
        name = root.findViewById(R.id.name);
        userId = root.findViewById(R.id.userId);
        defIcon.setOnClickListener(this);
        defName.setOnClickListener(this);
        icon.setOnClickListener(this);
        gender.setOnClickListener(this);
        edit.setOnClickListener(this);
        name.setOnClickListener(this);
        userId.setOnClickListener(this);
        trophyView = root.findViewById(R.id.trophyView);
        trophyView.setOnClickListener(this);
        trophyText = root.findViewById(R.id.trophyText);

        // The trophy block always starts hidden; nothing in this class makes it visible again.
        trophyView.setVisibility(View.GONE);

        // Listeners are registered before loadUI so that any login change after this point updates
        // the new views; they are removed again in onDestroyView.
        AccountManager.inst().addLoginInterface(this);
        AccountManager.inst().addUserInfoInterface(this);
        loadUI();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in onCreateView, keeping AccountManager from calling loadUI
        // or loadUserInfo on views that no longer exist.
        AccountManager.inst().delLoginInterface(this);
        AccountManager.inst().delUserInfoInterface(this);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        loadUI();
    }

    @Override
    public void onUserInfoChanged() {
        loadUserInfo();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refills the fields each time the fragment becomes visible, because onCreateView only
        // runs loadUI, which leaves them blank.
        loadUserInfo();
    }
}
