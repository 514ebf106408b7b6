/*
 * Hosts one fragment whose class name and parameters arrive in the intent extras. initView reads
 * both, creates the fragment by reflection, hands it the activity and the parameters, and adds it
 * to the container. It closes the screen when no name is given. switchFragment hides any earlier
 * fragment and tracks currentFragment.
 */
package com.fendadex.pad;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.fendadex.common.base.BaseActivity;
import com.fendadex.common.base.BaseFragment;
import com.fendadex.common.widget.KlzzCenterCropImageView;
import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.util.AppUtils;
import com.fendadex.util.StringUtils;
import com.fendadex.obberen.pad.R;

/**
 * 盛放fragment的容器
 */
public class WorkContainerActivity extends BaseActivity {

    @BindView(R.id.workContainerBackground)
    public KlzzCenterCropImageView workContainerBackground;
    @BindView(R.id.workContainer)
    FrameLayout workContainer;
    @BindView(R.id.action_finish)
    public KlzzConstraintLayout actionFinish;
    BaseFragment currentFragment;
    JSONObject params;


    @Override
    protected void initView(View savedInstanceState) {
        ButterKnife.bind(this);

        // Extras are a precondition: with no bundle, getExtras returns null and this line throws.
        String nameFragment = getIntent().getExtras().getString("work_fragment_class");
        // The Serializable extra is turned into JSON text with Gson and parsed back with fastjson,
        // so params is a fastjson JSONObject whatever type was sent.
        params = JSONObject.parseObject(new Gson().toJson(getIntent().getExtras().getSerializable("work_fragment_params")));

        if (!StringUtils.isEmpty((CharSequence) nameFragment)) {
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost of losing it if the activity is restored.
            switchFragment(createFragment(nameFragment)).commitAllowingStateLoss();
        } else {
            finish();
        }

        actionFinish.setDelayedClickListener(3000, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Needs the fully qualified name of a BaseFragment subclass that has a public no-argument
     * constructor. Any failure is printed, and null is returned.
     */
    public BaseFragment createFragment(String nameFragment) {
        BaseFragment fragment = null;
        try {
            fragment = (BaseFragment) Class.forName(nameFragment).newInstance();
            fragment.setActivity(this, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    private FragmentTransaction switchFragment(BaseFragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // A new fragment is added with its class name as the tag, and the current one is hidden. A
        // fragment that is already added is shown again, and the current one is hidden.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.workContainer, fragment, fragment.getClass().getName());
        } else {
            ft.hide(currentFragment).show(fragment);
        }

        currentFragment = fragment;

        return ft;
    }

    @Override
    public float getSizeInDp() {
        if (AppUtils.isTablet(this)) {
            return 768.0f;
        } else {
            return 600f;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }
}
