package com.i61.aicourse.ui.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.core.util.Consumer;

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
import com.i61.base.network.response.BaseResponse;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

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
        choose(mModel.provinces(), ProvinceBean::getName, province ->
                choose(mModel.cities(province.getProvinceId()), CityBean::getName, city ->
                        choose(mModel.areas(city.getCityId()), AreaBean::getName, area -> {
                            mAddress.setProvince(province);
                            mAddress.setCity(city);
                            mAddress.setArea(area);
                            mRegion.setText(province.getName() + city.getName() + area.getName());
                        })));
    }

    /** Offers the names of the regions the request answers; the one tapped goes to {@code chosen}. */
    private <T> void choose(Flowable<BaseResponse<List<T>>> regions, Function<T, String> name, Consumer<T> chosen) {
        mPresenter.execute(regions, new Answer<List<T>>() {
            @Override
            public void onSuccess(List<T> list) {
                String[] names = new String[list.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = name.apply(list.get(i));
                }
                new AlertDialog.Builder(AddressActivity.this).setItems(names, (dialog, which) -> chosen.accept(list.get(which))).show();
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
