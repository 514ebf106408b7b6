/*
 * Shows a bottom dialog that lists the user's shipping addresses between a sticky header with a
 * close button and a sticky add-address button, and reports which address is picked.
 * setAddressList supplies the list, and currentAddressId can preselect an id. The selection lives
 * in mCurrentIndex and mCurrentAddressId, which binding, row taps and the close button all read
 * and write. Binding the checked row reports it to the AddressPickerAction with a false flag,
 * while a row tap reports it with true and closes the dialog. Edit and add either go to the action
 * or open the address screen through ARouter.
 */
package com.i61.aicourse.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.i61.aicourse.R;
import com.i61.aicourse.ui.dialog.addresspicker.AddressPickerAction;
import com.i61.aicourse.ui.dialog.addresspicker.AddressPickerAnalysis;
import com.i61.aiutil.entity.net.response.AddressResponse;
import com.i61.aiutil.mars.MarsUtil;
import com.i61.base.base.adapter.BaseAdapter;
import com.i61.base.widget.CommonListDialog;
import com.i61.base.widget.adapters.AddressHeaderAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class AddressPickerAdvancedWidget extends CommonListDialog {

    /**
     * Every MarsUtil tracking call passes this title, so all events from this dialog share one
     * name.
     */
    private static final String WIDGET_TITLE = "地址上拉框";

    /**
     * This callback is optional: each use checks it with ObjectUtils.isNotEmpty, and the edit
     * button falls back to routing when it is absent.
     */
    private AddressPickerAction mAddressPickerAction;
    /**
     * This tracker is optional, and the edit and add clicks skip it when it is not set.
     */
    private AddressPickerAnalysis mAddressPickerAnalysis;
    /**
     * Only setAddressList sets this, and while it is null the list adapter reports zero rows.
     */
    private List<AddressResponse> mAddressList;
    private MarsUtil exposureUtil = new MarsUtil();

    /**
     * The dialog starts with no chosen id, so the first bind picks the row by mCurrentIndex.
     */
    public AddressPickerAdvancedWidget(@NonNull Context context) {
        super(context);
        // 初始默认选中的地址
        mCurrentAddressId = -1;
    }

    /**
     * onCreate calls this, so the adapters are added as header, address rows and add button before
     * createList runs. Back presses and outside taps cannot close the dialog, which leaves the
     * dismiss calls in this class. The window spans the screen width at the bottom, and the
     * rounded background sits on the recycler view instead of the root.
     */
    protected void initAdapter() {
        headerView();
        addressItemView();
        addAddressView();
        createList();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM | Gravity.RELATIVE_LAYOUT_DIRECTION);
        getRootView().setBackgroundColor(Color.TRANSPARENT);
        View view = findViewById(R.id.view_recycler);
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundResource(R.drawable.bg_dialog_picker);
    }

    /**
     * The header uses a sticky layout so the close row stays visible while the list scrolls, and
     * each bind gives it the recycler's background.
     */
    private void headerView() {
        AddressHeaderAdapter headerViewAdapter = new AddressHeaderAdapter(getContext(), new StickyLayoutHelper()) {
            @Override
            public void viewBindData(VH holder, int position) {
                super.viewBindData(holder, position);
                holder.itemView.setBackgroundResource(R.drawable.bg_dialog_picker);
            }
        };
        headerViewAdapter.setOnclickListener(v -> {
            // A close tap notifies the action only when checkAddressAvailable passes, and it
            // dismisses either way.
            if (v.getId() == R.id.btn_close) {
                MarsUtil.trackDialogClickPop(WIDGET_TITLE, "关闭");
                if (checkAddressAvailable() && ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                    mAddressPickerAction.onClickedAddressPickerCloseButton();
                }
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        addViewAdapter(headerViewAdapter);
    }

    /**
     * This is true only when the list has items, mCurrentIndex lies in 0..size-1 and an id above
     * -1 is chosen. For example, with three addresses, index 3 or id -1 fails.
     */
    private boolean checkAddressAvailable() {
        return ObjectUtils.isNotEmpty(mAddressList) && mCurrentIndex < mAddressList.size() && mCurrentIndex > -1 && mCurrentAddressId > -1;
    }

    /**
     * The field lets row tap handlers call notifyDataSetChanged and lets setAddressList refresh
     * the list; it is null until onCreate runs.
     */
    BaseAdapter addressAdapter;
    private void addressItemView() {
        addressAdapter = new BaseAdapter(getContext(), new LinearLayoutHelper()) {
            @Override
            public int getItemCount() {
                return mAddressList != null ? mAddressList.size() : 0;
            }

            @Override
            public int getItemId() {
                return R.layout.item_address_picker_module;
            }

            @Override
            public void viewBindData(VH holder, int position) {
                AddressResponse addressResponse = mAddressList.get(position);
                if (ObjectUtils.isEmpty(addressResponse)) {
                    return;
                }
                View view = holder.itemView;
                View addressItem = view.findViewById(R.id.address_item);
                ImageView addressSelect = view.findViewById(R.id.address_select);
                TextView addressName = view.findViewById(R.id.address_name);
                TextView addressPhone = view.findViewById(R.id.address_phone);
                TextView addressDetail = view.findViewById(R.id.address_detail);
                ImageView addressEdit = view.findViewById(R.id.address_edit);

                addressName.setText(addressResponse.getName());
                addressPhone.setText(addressResponse.getPhone());
                // The detail line joins province, city, area and street with no separator, reading
                // getName on each of the three region objects.
                addressDetail.setText(addressResponse.getProvince().getName() + addressResponse.getCity().getName() + addressResponse.getArea().getName() + addressResponse.getDetailAddress());
                // Three cases choose the checked row. With no id, an index past the end checks row
                // 0; otherwise the row at mCurrentIndex is checked. With an id, the row whose id
                // matches is checked. Each time the checked row binds and an action is set, the
                // choice is reported with false here, whereas a tap reports true. Example: id -1,
                // index 5, two rows; row 0 binds, updateSelectedData sets index 0 and that row's
                // id, and later binds use the id branch.
                if (mCurrentAddressId == -1) {
                    // index 大于列表长度，说明列表中没有默认地址了，此时默认第一行
                    if (mCurrentIndex >= getItemCount()) {
                        if (position == 0) {
                            updateSelectedData(position, addressResponse);
                            addressSelect.setImageResource(R.mipmap.btn_address_choose_pre);
                            if (ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                                // updateSelectedData has just moved mCurrentIndex to this row, so
                                // this reads back the same id and row that were just stored.
                                mCurrentAddressId = mAddressList.get(mCurrentIndex).getAddressId();
                                mAddressPickerAction.onSelectedAddress(false, mCurrentAddressId, mAddressList.get(mCurrentIndex));
                            }
                        } else {
                            addressSelect.setImageResource(R.mipmap.btn_address_choose);
                        }
                    } else {
                        // 若当前没有没有指定地址的情况下，只显示当前 index 的地址为默认地址
                        if (position == mCurrentIndex) {
                            updateSelectedData(position, addressResponse);
                            addressSelect.setImageResource(R.mipmap.btn_address_choose_pre);
                            if (ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                                mCurrentAddressId = mAddressList.get(mCurrentIndex).getAddressId();
                                mAddressPickerAction.onSelectedAddress(false, mCurrentAddressId, mAddressList.get(mCurrentIndex));
                            }
                        } else {
                            addressSelect.setImageResource(R.mipmap.btn_address_choose);
                        }
                    }
                } else {
                    // 若有指定地址的情况下，只显示 id 一样的 address 为默认地址
                    if (addressResponse.getAddressId() == mCurrentAddressId) {
                        updateSelectedData(position, addressResponse);
                        addressSelect.setImageResource(R.mipmap.btn_address_choose_pre);
                        if (ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                            mCurrentAddressId = mAddressList.get(mCurrentIndex).getAddressId();
                            mAddressPickerAction.onSelectedAddress(false, mCurrentAddressId, mAddressList.get(mCurrentIndex));
                        }
                    } else {
                        addressSelect.setImageResource(R.mipmap.btn_address_choose);
                    }
                }


                // 除了 Button 以外的区域选中地址
                addressItem.setOnClickListener(v -> {
                    updateSelectedData(position, addressResponse);
                    addressAdapter.notifyDataSetChanged();
                    MarsUtil.trackDialogClickPop(WIDGET_TITLE, "收货地址勾选");
                    if (checkAddressAvailable() && ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                        mCurrentAddressId = mAddressList.get(mCurrentIndex).getAddressId();
                        mAddressPickerAction.onSelectedAddress(true, mCurrentAddressId, mAddressList.get(mCurrentIndex));
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // 编辑地址跳转
                addressEdit.setOnClickListener(v -> {
                    // Tracking runs before the check. The edit opens only when the current
                    // selection passes checkAddressAvailable, yet it edits the tapped row rather
                    // than the selected one. isCanDelete is false when only one address exists.
                    MarsUtil.trackDialogClickPop(WIDGET_TITLE, "收货地址编辑");
                    if (ObjectUtils.isNotEmpty(mAddressPickerAnalysis)) {
                        mAddressPickerAnalysis.trackViewAppClick(v, "编辑地址");
                    }
                    if (checkAddressAvailable()) {
                        boolean isCanDelete = getItemCount() > 1;
                        if (ObjectUtils.isNotEmpty(mAddressPickerAction)) {
                            mAddressPickerAction.onAddressEdit(mAddressList.get(position).getAddressId(), mAddressList.get(position), isCanDelete);
                        } else {
                            // Without an action, the address screen opens by route path and
                            // receives the tapped row serialized to JSON by GsonUtils.
                            ARouter.getInstance().build("/app/AddressActivity")
                                    .withString("select_address", GsonUtils.toJson(mAddressList.get(position)))
                                    .withBoolean("can_delete", isCanDelete)
                                    .navigation();
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                // The divider under the last row is made invisible rather than gone, so its space
                // stays.
                View viewLine = view.findViewById(R.id.address_line);
                if (position == getItemCount() - 1) {
                    viewLine.setVisibility(View.INVISIBLE);
                } else {
                    viewLine.setVisibility(View.VISIBLE);
                }
            }
        };
        addViewAdapter(addressAdapter);
    }

    private void addAddressView() {
        // This single-row adapter holds the add button and is laid out with a sticky helper.
        BaseAdapter btnAddressAdapter = new BaseAdapter(getContext(), new StickyLayoutHelper(false)) {
            @Override
            public int getItemId() {
                return R.layout.item_address_picker_add_address_btn_module;
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public void viewBindData(VH holder, int position) {
                View view = holder.itemView;
                TextView addAddressBtn = view.findViewById(R.id.item_button);
                // This opens the address screen with can_delete false and, unlike the edit path,
                // no select_address extra; the dialog stays open.
                addAddressBtn.setOnClickListener(v -> {
                    MarsUtil.trackDialogClickPop(WIDGET_TITLE, "添加收货地址");
                    if (ObjectUtils.isNotEmpty(mAddressPickerAnalysis)) {
                        mAddressPickerAnalysis.trackViewAppClick(v, "新增地址");
                    }
                    ARouter.getInstance().build("/app/AddressActivity")
                            .withBoolean("can_delete", false)
                            .navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        };
        addViewAdapter(btnAddressAdapter);
    }

    /**
     * -1 means no address is chosen, and with mCurrentIndex at 0 the first row is checked while no
     * id is set.
     */
    private long mCurrentAddressId = -1;
    private int mCurrentIndex = 0;

    /**
     * Each selection path goes through here so that the index and id stay in step.
     */
    private void updateSelectedData(int index, AddressResponse addressResponse) {
        mCurrentIndex = index;
        mCurrentAddressId = addressResponse.getAddressId();
    }

    /**
     * This preselects by id: a later bind checks the row with this id, or no row when none
     * matches, leaving mCurrentIndex as it was.
     */
    public void currentAddressId(long addressId) {
        mCurrentAddressId = addressId;
    }

    public void setAddressPickerAction(AddressPickerAction addressPickerAction) {
        mAddressPickerAction = addressPickerAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
    }

    /**
     * The list is replaced and the recycler height is fixed to the dp_356 dimension, so
     * findViewById must already find the recycler. The null check lets the list arrive before
     * initAdapter creates the adapter.
     */
    public void setAddressList(List<AddressResponse> addressList) {
        mAddressList = addressList;
        findViewById(R.id.view_recycler).getLayoutParams().height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_356);
        if (addressAdapter != null) {
            addressAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each show also logs an exposure event under WIDGET_TITLE.
     */
    @Override
    public void show() {
        super.show();
        MarsUtil.trackDialogPop(WIDGET_TITLE);
    }

}
