/*
 * Lets the user pick a nickname from a server-supplied list grouped under index headings, choose
 * male or female, and submit name, birthday and gender. onCreateView reads the stored birthday and
 * gender, starts the list request through initData, then wires the header view, three-column grid,
 * sidebar and buttons. The response fills one flat list per gender, and the adapter, span lookup
 * and scroll listener each pick between them using the gender field. Confirm sends the edit and,
 * on success, updates the account and finishes. Every request goes into one CompositeDisposable
 * that onDestroyView clears, which also removes the login listener registered at the end of
 * onCreateView.
 */
package com.belrotec.android.yosemite.ui.EditUserInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.i61.module.log.LogUtil;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("AutoDispose")
public class FragmentEditUserInfoYose extends YoseBaseFragment implements AccountManager.LoginInterface {
    /**
     * Log tag passed to LogUtil in this class.
     */
    private static String TAG = "FragmentEditUserInfoYose";
    private RecyclerViewSidebar mSidebar;
    private UserInfoAdapter mAdapter;
    private RecyclerView mRvMain;
    /**
     * Male entries in display order: each heading (nameType 0) is followed by its names (nameType
     * 1); filled by jsonArrayFormat.
     */
    private ArrayList<NameBean> nameData;
    private ArrayList<NameBean> womanNameData;
    /**
     * Headings in the same order as the list, fed to the sidebar and searched by the scroll
     * listener to find the current heading.
     */
    private String[] nameTitleData;
    private String[] wonameTitleData;
    private PersonalInfoView infoView;
    private Button confirmButton;
    private GridLayoutManager gridLayoutManager;
    private TextView errorTextView;
    private Button retryButton;
    /**
     * Set only by tapping a grid item, and sent as-is by confirm.
     */
    private String name;
    private String birthday;
    // 1 = male, 0 = female
    private int gender;
    /**
     * Holds both the list request and the edit request so onDestroyView can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Takes a View visibility constant and applies it to the error text and the retry button
     * together.
     */
    private void errorViewVisible(int visible) {
        errorTextView.setVisibility(visible);
        retryButton.setVisibility(visible);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_edit_userinfo, container, false);

        //初始化数据
        nameData = new ArrayList<>();
        womanNameData = new ArrayList<>();
        // One-element placeholders until the list response replaces them with the real heading
        // arrays.
        nameTitleData = new String[1];
        wonameTitleData = new String[1];
        birthday = AccountManager.inst().getBirthday();
        gender = AccountManager.inst().getGender();
        // A stored gender of -1 falls back to male (1), which matches PersonalInfoView's default
        // highlight and the male list initData shows in that case.
        if (gender == -1) {
            gender = 1;
        }

        //Data
        initData();

        mRvMain = root.findViewById(R.id.rv_main);
        infoView = root.findViewById(R.id.topView);
        confirmButton = root.findViewById(R.id.confirmButton);
        mSidebar = root.findViewById(R.id.slidebar);
        // The sidebar is given the grid so it can act on its scroll position.
        mSidebar.setRecyclerView(mRvMain);
        errorTextView = root.findViewById(R.id.errorTextView);
        retryButton = root.findViewById(R.id.retryButton);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Hides the error views before requesting again; a failed retry shows them again
                // from initData's error handler.
                errorViewVisible(View.INVISIBLE);
                initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        infoView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                goBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Disabled while the request is in flight so a second tap cannot send it twice;
                // only the error path turns it back on.
                confirmButton.setEnabled(false);
                parentActivity.loadingDialog.show();
                LogUtil.d(TAG, "editUserInfoCall");

                // Birthday is the value read from the account in onCreateView; only name and
                // gender can change on this screen.
                disposables.add(ApiManager.getCourseService()
                        .editUserInfo(name, birthday, gender)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((ApiResponse baseResponse) -> {
                            BaseApi.safeDismiss(parentActivity.loadingDialog);
                            if (baseResponse.isSuccessfull()) {
                                LogUtil.d(TAG, "editUserInfoCall onSuccess ");
                                // Only name and gender are written back locally, since birthday
                                // never changes here.
                                AccountManager.inst().updateUserInfo(name, gender);
                                goBack();
                            } else {
                                // Throwing from the success consumer makes RxJava pass the
                                // exception to the error consumer below, so server-side failures
                                // share the network-failure path.
                                throw new ServerException(baseResponse);
                            }
                        }, throwable -> {
                            BaseApi.safeDismiss(parentActivity.loadingDialog);
                            confirmButton.setEnabled(true);
                            ExceptionUtils.handleException(throwable);
                        }));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        infoView.setChooseGenderListener(new PersonalInfoView.chooseGenderListener() {
            @Override
            public void onItemClick(int index) {
                // Switching gender disables confirm until a name from the newly shown list is
                // tapped.
                confirmButton.setEnabled(false);
                // 2 = male chosen, 3 = female chosen
                switch (index) {
                    case 2:
                        gender = 1;
                        mAdapter.updateData(nameData);
                        mSidebar.updateData(nameTitleData);
                        break;
                    case 3:
                        gender = 0;
                        mAdapter.updateData(womanNameData);
                        mSidebar.updateData(wonameTitleData);
                        break;
                }
                gridLayoutManager.scrollToPosition(0);
            }
        });
        // Gender buttons stay disabled until initData has both lists; its success path enables
        // them.
        infoView.setButtonEnable(false);

        // Adds 10 px on every side of each item through the keys RecyclerViewSpacesItemDecoration
        // reads.
        HashMap<String, Integer> space = new HashMap<>();
        space.put("right_decoration", 10);
        space.put("left_decoration", 10);
        space.put("top_decoration", 10);
        space.put("bottom_decoration", 10);
        mRvMain.addItemDecoration(new RecyclerViewSpacesItemDecoration(space));

        gridLayoutManager = new GridLayoutManager(parentActivity, 3);
        mRvMain.setLayoutManager(gridLayoutManager);
        // Headings fill a whole row, so a heading after a partly filled row starts a new one.
        // Example: heading A, four names, heading B gives rows [A], [n1 n2 n3], [n4], [B].
        // Positions past the list size, as while the list is still empty, take one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ArrayList<NameBean> nameBeans = gender == 1 ? nameData : womanNameData;
                if (position >= nameBeans.size()) {
                    return 1;
                } else {
                    // index titles take up the whole row
                    return nameBeans.get(position).nameType == 0 ? gridLayoutManager.getSpanCount() : 1;
                }
            }
        });
        // Starts on the male list, which stays empty until the response arrives and updateData is
        // called.
        mAdapter = new UserInfoAdapter(parentActivity, nameData);
        mRvMain.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new UserInfoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Relies on each grid item view being a Button; its label is taken as the chosen
                // name, shown in the header, and confirm is enabled.
                Button nameBtn = (Button) view;
                name = nameBtn.getText().toString();
                infoView.updateName(name);
                confirmButton.setEnabled(true);
            }
        });
        mRvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Maps the first visible entry to a sidebar heading: its name's first character is
                // matched against the heading strings, the last match wins, and no match gives 0.
                // Example: headings [A, B, C] and first visible name starting with B give
                // newPosition 1, so updateIndex(2).
                int spanIndex = gridLayoutManager.findFirstVisibleItemPosition();
                ArrayList<NameBean> nameBeans = gender == 1 ? nameData : womanNameData;
                String[] nameStrings = gender == 1 ? nameTitleData : wonameTitleData;

                NameBean nameBean = nameBeans.get(spanIndex);
                String title = nameBean.name.substring(0, 1);
                int newPosition = 0;
                for (int index = 0; index < nameStrings.length; index++) {
                    if (title.equals(nameStrings[index])) {
                        newPosition = index;
                    }
                }
                mSidebar.updateIndex(newPosition + 1);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Registered here and removed in onDestroyView so a logout while this screen is open
        // reaches onLoginStateChanged.
        AccountManager.inst().addLoginInterface(this);
        return root;
    }

    /**
     * Expects an array of objects, each with an "index" string and a "nick_name_list" array of
     * strings. For each object it appends a heading bean, then one bean per name, to nameBeans,
     * and returns the index strings in order. Example: [{"index":"A","nick_name_list":["x","y"]}]
     * appends [A(0), x(1), y(1)] and returns ["A"]. The list is appended to, not cleared.
     */
    private String[] jsonArrayFormat(JsonArray jsonArray, ArrayList<NameBean> nameBeans) {
        ArrayList<String> nameTitleArray = new ArrayList<>();
        // The raw Iterable cast lets for-each type each element as JsonObject; an element of
        // another kind throws ClassCastException here.
        for (JsonObject jsonElement : (Iterable<JsonObject>) (Iterable) jsonArray) {
            JsonElement elementNext = jsonElement.get("index");

            NameBean nameBeanIndex = new NameBean();
            nameBeanIndex.name = elementNext.getAsString();
            nameBeanIndex.nameType = 0;
            nameTitleArray.add(elementNext.getAsString());
            nameBeans.add(nameBeanIndex);

            for (JsonPrimitive jsonElementNext : (Iterable<JsonPrimitive>) (Iterable) jsonElement.getAsJsonArray("nick_name_list")) {
                NameBean nameBean = new NameBean();
                nameBean.name = jsonElementNext.getAsString();
                nameBean.nameType = 1;
                // Marks the entry equal to the account's current user name as its existing name.
                if (jsonElementNext.getAsString().equals(AccountManager.inst().getUserName())) {
                    nameBean.isOrigin = true;
                }
                nameBeans.add(nameBean);
            }
        }
        return nameTitleArray.toArray(new String[nameTitleArray.size()]);
    }

    private void initData() {
        LoggerWriter.d("belrotec", "getNameList Call");
        // Fetches both gender lists, builds the beans and headings, and shows the list that
        // matches the account's stored gender; on failure it shows the error views with the
        // exception message.
        disposables.add(ApiManager.getCourseService()
            .getNameList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ApiResponse basedata) -> {
                    if (basedata.isSuccessfull()) {
                        LogUtil.d(TAG, "getNameList Call onSuccess ");

                        // Serialising the result and parsing it back turns whatever object
                        // getResult returns into a Gson tree with "man" and "woman" arrays.
                        JsonObject object = new Gson().fromJson(GsonUtils.toJson(basedata.getResult()), JsonObject.class);
                        nameTitleData = jsonArrayFormat(object.getAsJsonArray("man"), nameData);
                        wonameTitleData = jsonArrayFormat(object.getAsJsonArray("woman"), womanNameData);
                        // Chooses by the account's stored gender, not the gender field, so a -1
                        // stored value shows the male list.
                        if (AccountManager.inst().getGender() == 0) {
                            mAdapter.updateData(womanNameData);
                            mSidebar.updateData(wonameTitleData);
                        } else {
                            mAdapter.updateData(nameData);
                            mSidebar.updateData(nameTitleData);
                        }
                        // Sidebar and gender buttons become usable only once both lists exist,
                        // since switching gender reads the other list.
                        mSidebar.setVisibility(View.VISIBLE);
                        infoView.setButtonEnable(true);
                    } else {
                        throw new ServerException(basedata);
                    }
                }, throwable -> {
                    LogUtil.d(TAG, "getNameList Call onFailure: " + throwable.getMessage());
                    ExceptionUtils.handleException(throwable);
                    errorViewVisible(View.VISIBLE);
                    errorTextView.setText(throwable.getMessage());
                }));
    }

    private void goBack() {
        finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes any pending request so its callbacks cannot touch views after they are
        // destroyed, while leaving the container usable.
        disposables.clear();
        AccountManager.inst().delLoginInterface(this);
    }

    @Override
    public void onLoginStateChanged(boolean loginFlag) {
        // Only a logout (false) closes the screen; a login leaves it open.
        if (!loginFlag) {
            finish();
        }
    }
}
