/*
 * Runs the two-step self-test shown before registration: an age picker and a level picker, both
 * from one layout, swapped by visibility. Next on the age step moves to the level step, and back
 * on the level step returns. Next on the level step passes the birth date and level to
 * showRegisterView on whichever host is present, the login activity or the parent login fragment.
 * Either already-have-account button opens the login view on that same host.
 */
package com.belrotec.android.yosemite.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.YoseBaseFragment;

public class SelfTestView extends YoseBaseFragment {

    private SelfTestSelectAgeView selectAgeView;
    private SelfTestSelectLevelView selectLevelView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.self_test_view, container, false);

        LoginRecord.sendRecordRegisterAge();
        selectAgeView = view.findViewById(R.id.selectAgeView);
        // selectLevelView is assigned after this listener, but it is only read on a click, by
        // which time onCreateView has returned.
        selectAgeView.setEventListener(new SelfTestSelectAgeView.selectAgeEventListener() {
            @Override
            public void nextStepBtnDidClick() {
                LoginRecord.sendRecordRegisterEnglishLevel();
                // Both views stay in the hierarchy, so the age choice can still be read when the
                // level step finishes.
                selectAgeView.setVisibility(View.INVISIBLE);
                selectLevelView.setVisibility(View.VISIBLE);
            }

            @Override
            public void hadAccountBtnDidClick() {
                // Checks the activity first, then the parent fragment; if neither matches, the tap
                // does nothing.
                if (parentActivity instanceof YoseLoginActivity) {
                    ((YoseLoginActivity) parentActivity).showLoginView();
                } else if (getParentFragment() instanceof YoseLoginFragmentYose) {
                    ((YoseLoginFragmentYose) getParentFragment()).showLoginView();
                }
            }
        });
        // 选择等级
        selectLevelView = view.findViewById(R.id.selectLevelView);
        selectLevelView.setEventListener(new SelfTestSelectLevelView.selectAgeEventListener() {
            @Override
            public void nextStepBtnDidClick() {
                // Reads both pickers at the moment of the tap; getLevel gives 0 if no level button
                // was selected.
                if (parentActivity instanceof YoseLoginActivity) {
                    ((YoseLoginActivity) parentActivity).showRegisterView(selectAgeView.getBirthDate(), selectLevelView.getLevel());
                } else if (getParentFragment() instanceof YoseLoginFragmentYose) {
                    ((YoseLoginFragmentYose) getParentFragment()).showRegisterView(selectAgeView.getBirthDate(), selectLevelView.getLevel());
                }
            }

            @Override
            public void hadAccountBtnDidClick() {
                if (parentActivity instanceof YoseLoginActivity) {
                    ((YoseLoginActivity) parentActivity).showLoginView();
                } else if (getParentFragment() instanceof YoseLoginFragmentYose) {
                    ((YoseLoginFragmentYose) getParentFragment()).showLoginView();
                }
            }

            @Override
            public void backBtnDidClick() {
                // Goes back to the age step without clearing the selected level, so returning
                // forward keeps it.
                selectLevelView.setVisibility(View.INVISIBLE);
                selectAgeView.setVisibility(View.VISIBLE);
            }
        });

        return view;
    }
}
