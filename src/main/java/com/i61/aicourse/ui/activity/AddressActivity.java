package com.i61.aicourse.ui.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.i61.aicourse.R;
import com.i61.aicourse.model.LogisticsListModel;
import com.i61.aicourse.presenter.WrapPresenter;
import com.i61.aiutil.entity.beans.AreaBean;
import com.i61.aiutil.entity.beans.CityBean;
import com.i61.aiutil.entity.beans.ProvinceBean;
import com.i61.aiutil.entity.net.request.AddressRequest;
import com.i61.aiutil.entity.net.response.AddressEditResponse;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.base.base.BaseActivity;
import com.i61.base.listener.NetworkCallback;
import com.i61.base.mvp.BaseView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The delivery address editor the address picker and the web page open: the address handed as JSON under
 * "select_address", or a new one without it; "can_delete" offers deleting it. The saved or deleted address is posted
 * on the EventBus, where BaseWebActivity hears it.
 */
@Route(path = "/app/AddressActivity")
public class AddressActivity extends BaseActivity<WrapPresenter<LogisticsListModel, BaseView>> {

    private final LogisticsListModel mModel = new LogisticsListModel();
    private AddressResponse mAddress;
    private boolean mCanDelete;
    private EditText mName;
    private EditText mPhone;
    private TextView mRegion;
    private EditText mDetail;

    @Override
    protected void initData() {
        mAddress = GsonUtils.fromJson(getIntent().getStringExtra("select_address"), AddressResponse.class);
        if (mAddress == null) {
            mAddress = new AddressResponse();
        }
        mCanDelete = getIntent().getBooleanExtra("can_delete", false);
        mPresenter = new WrapPresenter<>(this);
    }

    @Override
    protected View initRootView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_address, null, false);
    }

    @Override
    protected void initView() {
        showDefaultTitle(new TitleBuilder(), mAddress.getAddressId() == 0 ? "新增收货地址" : "编辑收货地址", null);
        mName = findViewById(R.id.address_name);
        mPhone = findViewById(R.id.address_phone);
        mRegion = findViewById(R.id.address_region);
        mDetail = findViewById(R.id.address_detail);
        mName.setText(mAddress.getName());
        mPhone.setText(mAddress.getPhone());
        mDetail.setText(mAddress.getDetailAddress());
        if (mAddress.getArea() != null) {
            mRegion.setText(mAddress.getProvince().getName() + mAddress.getCity().getName() + mAddress.getArea().getName());
        }
        findViewById(R.id.address_delete).setVisibility(mCanDelete && mAddress.getAddressId() != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListener() {
        mRegion.setOnClickListener(v -> chooseProvince());
        findViewById(R.id.address_save).setOnClickListener(v -> save());
        findViewById(R.id.address_delete).setOnClickListener(v -> delete());
    }

    /**
     * Province, then its city, then its area, each from the server's list.
     */
    private void chooseProvince() {
        mPresenter.execute(mModel.provinces(), new Answer<List<ProvinceBean>>() {
            @Override
            public void onSuccess(List<ProvinceBean> provinces) {
                String[] names = new String[provinces.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = provinces.get(i).getName();
                }
                new AlertDialog.Builder(AddressActivity.this).setItems(names, (dialog, which) -> chooseCity(provinces.get(which))).show();
            }
        });
    }

    private void chooseCity(ProvinceBean province) {
        mPresenter.execute(mModel.cities(province.getProvinceId()), new Answer<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> cities) {
                String[] names = new String[cities.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = cities.get(i).getName();
                }
                new AlertDialog.Builder(AddressActivity.this).setItems(names, (dialog, which) -> chooseArea(province, cities.get(which))).show();
            }
        });
    }

    private void chooseArea(ProvinceBean province, CityBean city) {
        mPresenter.execute(mModel.areas(city.getCityId()), new Answer<List<AreaBean>>() {
            @Override
            public void onSuccess(List<AreaBean> areas) {
                String[] names = new String[areas.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = areas.get(i).getName();
                }
                new AlertDialog.Builder(AddressActivity.this).setItems(names, (dialog, which) -> {
                    mAddress.setProvince(province);
                    mAddress.setCity(city);
                    mAddress.setArea(areas.get(which));
                    mRegion.setText(province.getName() + city.getName() + areas.get(which).getName());
                }).show();
            }
        });
    }

    private void save() {
        mAddress.setName(mName.getText().toString().trim());
        mAddress.setPhone(mPhone.getText().toString().trim());
        mAddress.setDetailAddress(mDetail.getText().toString().trim());
        if (TextUtils.isEmpty(mAddress.getName()) || TextUtils.isEmpty(mAddress.getPhone()) || mAddress.getArea() == null || TextUtils.isEmpty(mAddress.getDetailAddress())) {
            showMessage("请填写完整的收货地址");
            return;
        }
        AddressRequest request = new AddressRequest();
        request.setAddressId(mAddress.getAddressId() == 0 ? null : mAddress.getAddressId());
        request.setName(mAddress.getName());
        request.setPhone(mAddress.getPhone());
        request.setProvinceId(Long.valueOf(mAddress.getProvince().getProvinceId()));
        request.setCityId(Long.valueOf(mAddress.getCity().getCityId()));
        request.setAreaId(Long.valueOf(mAddress.getArea().getAreaId()));
        request.setDetailAddress(mAddress.getDetailAddress());
        request.setDefaultAddress(mAddress.getDefaultAddress());
        mPresenter.execute(mModel.saveAddress(request), new Answer<AddressEditResponse>() {
            @Override
            public void onSuccess(AddressEditResponse data) {
                mAddress.setAddressId(data.getAddressId());
                EventBus.getDefault().post(mAddress);
                finish();
            }
        });
    }

    private void delete() {
        AddressRequest request = new AddressRequest();
        request.setAddressId(mAddress.getAddressId());
        mPresenter.execute(mModel.deleteAddress(request), new Answer<Object>() {
            @Override
            public void onSuccess(Object data) {
                EventBus.getDefault().post(mAddress);
                finish();
            }
        });
    }

    /**
     * A failed request only tells the user why.
     */
    private abstract class Answer<T> implements NetworkCallback<T> {
        @Override
        public void onBizFail(int code, String message, Object data) {
            showMessage(message);
        }

        @Override
        public void onNetworkFail(int code, String message) {
            showMessage(message);
        }

        @Override
        public void onComplete() {
        }
    }
}
