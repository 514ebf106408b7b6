/*
 * Hosts the account pages as child fragments stacked in one container and switches between them
 * when those children ask. initView creates the child manager and the stack, then opens page 0.
 * Each child created by toTarget gets this fragment as its listener, so that child's toTarget and
 * back calls come back here. mTarget holds the number of the page last requested. A page is added
 * or shown only when the requested number is higher than mTarget.
 */
package com.fendadex.think.mainpage.account;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fendadex.common.base.CommonActivity;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.PropertyBean;
import com.fendadex.obberen.pad.bean.ReportBean;
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract;

import java.util.Stack;

public class AccountInfoMainFragment extends KlzzBaseFragment<CommonActivity>
        implements ExchangeContract.IFunctionListener, ExchangeContract.IEditable {
    /**
     * Starts at -1, below every page number, so the first toTarget(null, 0, null) from initView
     * counts as moving forward and adds page 0.
     */
    private int mTarget = -1;
    private FrameLayout mChildContrainer;
    private Stack<Fragment> mFragmentStack;      // 栈式fragment
    private FragmentManager fm;

    public static AccountInfoMainFragment getInstance() {
        return new AccountInfoMainFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_info_main;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        if (fm == null) {
            fm = getChildFragmentManager();
        }
        mChildContrainer = getView().findViewById(R.id.child_container);
        mFragmentStack = new Stack<>();
        toTarget(null, 0, null);
    }

    /**
     * Pops the top page. When a page remains beneath it, the popped page is removed and the new
     * top is shown in one transaction. mTarget is then reset to 0 whatever page is on top, e.g.
     * stack [0, 3, 4] becomes [0, 3] with mTarget 0, so a later request for 4 again counts as
     * forward.
     */
    @Override
    public void back(Fragment fragment) {
        if (mFragmentStack.size() > 0) {
            Fragment popFragment = mFragmentStack.pop();
            // With a single page on the stack it is only popped; no transaction runs, so it stays
            // in the container.
            if (mFragmentStack.size() > 0) {
                Fragment remainFragment = mFragmentStack.peek();
                fm.beginTransaction().remove(popFragment).show(remainFragment).commit();
            }
            mTarget = 0;
        }
    }

    @Override   // 子页面采用栈式结构管理
    public void toTarget(Fragment fragment, int target, Object data) {
        if (mTarget == target) {
            return;
        }
        // Pages are tagged with their number as a string, so a page still in the manager is reused
        // rather than created again.
        Fragment childFragment = fm.findFragmentByTag("" + target);
        boolean isNeedAdd = false;
        if (childFragment == null) {
            isNeedAdd = true;
            // Each page created here must implement IEditable, since it is cast in order to
            // receive this fragment as its listener. Cases 5 and 7 cast data to the bean their
            // page takes, and any unlisted number falls back to page 0.
            switch (target) {
                case 2:        // 编辑页面
                    childFragment = AccountInfoEditFragment.getInstance();
                    break;
                case 1:     // 修改密码页面
                    childFragment = ChangePasswordFragment.getInstance();
                    break;
                case 3:     // checking页面
                    childFragment = CancelAccountCheckingFragment.getInstance();
                    break;
                case 4:     // captcha页面
                    childFragment = CancelAccountCaptchaFragment.getInstance();
                    break;
                case 5:        // 有资产
                    childFragment = CancelAccountPropertyFragment.getInstance((PropertyBean) data);
                    break;
                case 6:     // 注销警告页面
                    childFragment = CancelAccountWarningFragment.getInstance();
                    break;
                case 7:     // 报告页面
                    childFragment = ReportAccountFragment.getInstance((ReportBean) data);
                    break;
                case 0:      // 账号信息页面
                default:
                    childFragment = AccountInfoDisplayBoardFragment.getInstance();
                    break;
            }
            ((ExchangeContract.IEditable) childFragment).setFunctionListener(this);
        }
        FragmentTransaction ft = fm.beginTransaction();
        // Only a number higher than mTarget commits a transaction: the current top is hidden, the
        // page is added under its tag or shown if it exists, and it is pushed. Example: going from
        // 3 to 4 hides page 3 and adds tag "4". A lower number commits nothing and only updates
        // mTarget.
        if (mTarget < target) {
            Fragment remainFragment = null;
            if (!mFragmentStack.isEmpty()) {
                remainFragment = mFragmentStack.peek();
            }
            if (remainFragment != null) {
                ft.hide(remainFragment);
            }
            if (isNeedAdd) {
                ft.add(R.id.child_container, childFragment, "" + target);
            } else {
                ft.show(childFragment);   // 跳转下一页面
            }
            ft.commit();
            mFragmentStack.push(childFragment);
        }
        mTarget = target;
    }

    /**
     * Has no body, so a listener given to this host is dropped.
     */
    @Override
    public void setFunctionListener(ExchangeContract.IFunctionListener listener) {
    }

}
