/*
 * Runs a dialog where the user sets a nickname, a birthday and an English level, then saves all
 * three to the server. The fragment holds the two panels, the user-info panel and the name picker,
 * and it decides when the submit button is enabled. The nested presenter fetches levels and name
 * pools when it attaches. It also picks batches of six names and sends the save request. Two grid
 * adapters show names and levels and report taps through small listener interfaces. A picked name
 * only reaches the dialog's nickname after the save-name button copies it over.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.NameListBean;
import com.belrotec.android.yosemite.models.beans.SimpleLevelBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ServerException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Gender is coded as 1 for the boy option and 0 for the girl option, both here and in the
 * presenter.
 */
public class UserSimpleLevelDialog extends MvpDialogFragment<UserSimpleLevelDialog.UserInfoPresenter>
        implements DialogInterface.OnKeyListener {
    private TextView tvTitle, tvBirthday, tvName;
    private GridView glName;
    private GridView gvLevels;
    private EditText etName;

    private ConstraintLayout clSelectName, clUserInfo;
    private TextView ivBoy, ivGirl;
    private ImageView ivBoyAngle, ivGirlAngle;
    private TextView tvSaveName;
    private TextView tvSubmit;
    /**
     * Set by a birthday parsed from the account or by a date chosen in the picker; it is one of
     * the three conditions for enabling submit.
     */
    private boolean birthdaySelected;
    /**
     * One calendar instance holds the birthday for the whole dialog; its epoch millis are what
     * submit sends.
     */
    private final Calendar birthday = Calendar.getInstance();
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private NameAdapter nameAdapter;
    private final LevelAdapter levelAdapter = new LevelAdapter();
    /**
     * Holds the chosen level's code, not its grid position; -1 means no level picked yet.
     */
    private int currentLevel = -1;
    /**
     * The saved nickname, shown in the info panel and sent on submit.
     */
    private String nickname;
    /**
     * Text typed or picked in the name panel that has not been saved yet; it is copied into
     * nickname only by the save-name button.
     */
    private String nicknameTemp;
    private Group groupName;
    private int currentGender = 1;

    @Override
    public int getPriority() {
        return 204;
    }

    private void findViews() {
        tvBirthday = rootView.findViewById(R.id.tv_birthday_value);
        tvName = rootView.findViewById(R.id.tv_name_value);
        tvTitle = rootView.findViewById(R.id.tv_user_info_title);
        glName = rootView.findViewById(R.id.rv_select_name);
        clUserInfo = rootView.findViewById(R.id.cl_user_info);
        clSelectName = rootView.findViewById(R.id.cl_select_name);
        ivBoy = rootView.findViewById(R.id.iv_name_boy);
        ivBoyAngle = rootView.findViewById(R.id.angle_boy);
        ivGirl = rootView.findViewById(R.id.iv_name_girl);
        ivGirlAngle = rootView.findViewById(R.id.angle_girl);
        gvLevels = rootView.findViewById(R.id.gv_simple_levels);
        groupName = rootView.findViewById(R.id.group_name);
        etName = rootView.findViewById(R.id.et_input_student_name);
        tvSaveName = rootView.findViewById(R.id.tv_save_name);
        tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_user_info_dialog_content;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Called by the presenter after the level request succeeds.
     */
    private void showLevels(ArrayList<SimpleLevelBean> levels) {
        levelAdapter.setData(levels);
    }

    /**
     * Clears the pending name and the input first, so a new batch never keeps an earlier unsaved
     * pick. Clearing the text fires the watcher, which disables the save-name button.
     */
    private void showNames(List<String> names) {
        nicknameTemp = "";
        etName.setText("");
        nameAdapter.setNames(names);
    }

    /**
     * Submit needs all three fields; nickname is checked only for being non-empty, so a default
     * account name passes.
     */
    private void updateSubmitBtnStatus() {
        tvSubmit.setEnabled(!TextUtils.isEmpty(nickname) && birthdaySelected && currentLevel != -1);
    }

    /**
     * Builds both panels and wires the flow between them: tapping the name opens the picker, and
     * save-name returns to the info panel. The final call sets the button state once, from the
     * name and birthday loaded from the account.
     */
    @Override
    protected void initView() {
        super.initView();
        findViews();
        levelAdapter.setLevelSelectListener(new OnLevelSelectListener() {
            @Override
            public void onLevelSelected(int level) {
                currentLevel = level;
                updateSubmitBtnStatus();
            }
        });
        gvLevels.setAdapter(levelAdapter);
        // Matches the default gender 1, so the boy option starts selected.
        ivBoy.setSelected(true);
        ivBoy.setOnClickListener(this::switchGender);
        ivGirl.setOnClickListener(this::switchGender);
        tvSaveName.setEnabled(false);
        // Commits the pending name, switches back to the info panel and resets the pending state,
        // then rechecks whether submit can be enabled.
        tvSaveName.setOnClickListener(view -> {
            nickname = nicknameTemp;
            clSelectName.setVisibility(View.GONE);
            clUserInfo.setVisibility(View.VISIBLE);
            nicknameTemp = "";
            tvName.setText(nickname);
            tvSaveName.setEnabled(false);
            updateSubmitBtnStatus();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps nicknameTemp in step with the input, whether the user typed it or picked a
            // name from the grid; save-name is enabled only for non-empty text.
            @Override
            public void afterTextChanged(Editable s) {
                nicknameTemp = s.toString();
                tvSaveName.setEnabled(TextUtils.isEmpty(nicknameTemp) ? false : true);
            }
        });
        nickname = AccountManager.inst().getUserName();
        // An empty name or one containing the default prefix counts as not yet chosen
        boolean defaultName = TextUtils.isEmpty(nickname) || nickname.contains("魔力");
        tvName.setText(nickname);
        // A default name gets the plain title with an empty argument; otherwise the nickname is
        // shown in an accent colour inside a greeting.
        if (defaultName) {
            tvTitle.setText(String.format(getResources().getString(R.string.user_info_title), ""));
        } else {
            SpanUtils.with(tvTitle)
                    .append("hi~")
                    .append(nickname).setForegroundColor(Color.parseColor("#E45C26"))
                    .append("宝贝，欢迎来到魔力课堂！")
                    .create();
        }

        // The adapter needs the presenter so that its shuffle cell can ask for a new batch.
        nameAdapter = new NameAdapter(presenter);
        nameAdapter.setCurrentGender(currentGender);
        nameAdapter.setNameSelectListener(new OnNameSelectListener() {
            @Override
            public void onNameSelected(String name) {
                etName.setText(name);
            }
        });
        glName.setAdapter(nameAdapter);
        tvName.setOnClickListener(view -> {
            clUserInfo.setVisibility(View.GONE);
            clSelectName.setVisibility(View.VISIBLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The picker sets only year, month and day, so this time of day stays on dates chosen
        // there. A parsed stored date replaces the whole time with that date's start.
        birthday.set(Calendar.HOUR_OF_DAY, 8);
        birthday.set(Calendar.MINUTE, 00);
        // If parsing fails, birthdaySelected stays false and the label shows the prompt text.
        String birthdayStr = AccountManager.inst().getBirthday();
        if (!TextUtils.isEmpty(birthdayStr)) {
            try {
                birthday.setTime(dateFormat.parse(birthdayStr));
                birthdaySelected = true;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        tvBirthday.setText(birthdaySelected ? dateFormat.format(birthday.getTime()) : "请选择");
        tvBirthday.setOnClickListener(view -> {
            // Without a saved birthday the picker opens five years back on month index 11 of the
            // Calendar scale, day 1. For a current year Y that is 1 December of Y-5.
            DatePickerDialog dialog = new DatePickerDialog(getContext(), (dateView, year, monthOfYear, dayOfMonth) -> {
                birthdaySelected = true;
                birthday.set(Calendar.YEAR, year);
                birthday.set(Calendar.MONTH, monthOfYear);
                birthday.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tvBirthday.setText(dateFormat.format(birthday.getTime()));
                updateSubmitBtnStatus();
            }, birthdaySelected ? birthday.get(Calendar.YEAR) : birthday.get(Calendar.YEAR) - 5,
                    birthdaySelected ? birthday.get(Calendar.MONTH) : 11,
                    birthdaySelected ? birthday.get(Calendar.DAY_OF_MONTH) : 1);
            dialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Sends whatever is held when tapped; the enabled state is what keeps the three fields
        // complete.
        tvSubmit.setOnClickListener(view -> {
            presenter.saveInfo(birthday.getTimeInMillis(), nickname, currentLevel);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        updateSubmitBtnStatus();
    }

    /**
     * With the name panel open, back returns to the info panel and consumes the event, and the
     * pending name stays as it was. Otherwise the dialog is dismissed.
     */
    @Override
    protected boolean onBackKeyEvent() {
        if (clSelectName.getVisibility() == View.VISIBLE) {
            clSelectName.setVisibility(View.GONE);
            clUserInfo.setVisibility(View.VISIBLE);
            return true;
        }
        dismiss();
        return super.onBackKeyEvent();
    }

    @Override
    protected void onCloseClicked(View view) {
        onBackKeyEvent();
    }

    /**
     * Tapping the gender already selected only records the click and returns, so the shown batch
     * and any pending pick stay.
     */
    @SensorsDataInstrumented
    public void switchGender(View v) {
        if (v == ivBoy) {
            if (currentGender == 1) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            else currentGender = 1;
        } else if (v == ivGirl) {
            if (currentGender == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            else currentGender = 0;
        }
        // Selection state and the angle marker follow the new gender; the presenter then shows
        // that gender's cached batch. The adapter is also told the gender so that later shuffles
        // draw from the right pool.
        ivBoy.setSelected(currentGender == 1);
        ivGirl.setSelected(currentGender == 0);
        ivBoyAngle.setVisibility(currentGender == 1 ? View.VISIBLE : View.INVISIBLE);
        ivGirlAngle.setVisibility(currentGender == 0 ? View.VISIBLE : View.INVISIBLE);
        presenter.switchName(currentGender);
        nameAdapter.setCurrentGender(currentGender);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @NonNull
    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    interface OnNameSelectListener {
        void onNameSelected(String name);
    }

    interface OnLevelSelectListener {
        void onLevelSelected(int levelCode);
    }

    /**
     * Holds the two full name pools and the last batch shown for each gender, so switching back
     * and forth shows the same names until a shuffle. Its own currentGender, set only through
     * switchName, is the gender saved to the account.
     */
    @SuppressWarnings("ConstantConditions")
    static class UserInfoPresenter extends MvpDialogFragmentPresenter<UserSimpleLevelDialog> {
        /**
         * Full pools built from the server's name groups; shuffling reorders them in place.
         */
        private final ArrayList<String> boyNames = new ArrayList<>();
        /**
         * Null until a batch is drawn for that gender, which tells switchName to draw one.
         */
        private List<String> currentBoyNames;
        private final ArrayList<String> girlNames = new ArrayList<>();
        private List<String> currentGirlNames;
        private int currentGender = 1;

        public UserInfoPresenter(UserSimpleLevelDialog dialogFragment) {
            super(dialogFragment);
        }

        /**
         * Requests the level list and hands the result to the dialog's level grid. An unsuccessful
         * response is thrown as a ServerException; request errors show a retry toast.
         */
        public void getAbilityLevels() {
            exeRxWithLifecycle(ApiManager.getCourseService().getAbilityLevel(),
                    (ApiResponse<ArrayList<SimpleLevelBean>> response) -> {
                        if (!response.isSuccessfull()) {
                            throw new ServerException(response);
                        }
                        dialogFragment.showLevels(response.getResult());
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            ToastUtils.show("获取英语水平失败，请重试");
                            e.printStackTrace();
                        }
                    });
        }

        /**
         * Flattens every name group for each gender into its pool, then shows a boy batch,
         * matching the default gender 1. The girl batch is reset so it is drawn only when the user
         * switches.
         */
        public void getNames() {
            exeRxWithLifecycle(ApiManager.getCourseService().getNameList(),
                    new Consumer<ApiResponse<NameListBean>>() {
                        @Override
                        public void accept(ApiResponse<NameListBean> response) throws Exception {
                            if (!response.isSuccessfull()) throw new ServerException(response);
                            NameListBean data = response.getResult();
                            // Names are appended to the pools without clearing them first.
                            for (int i = 0; i < data.getMan().size(); i++) {
                                NameListBean.NameItemBean item = data.getMan().get(i);
                                boyNames.addAll(item.getNick_name_list());
                            }
                            for (int i = 0; i < data.getWoman().size(); i++) {
                                NameListBean.NameItemBean item = data.getWoman().get(i);
                                girlNames.addAll(item.getNick_name_list());
                            }
                            currentGirlNames = null;
                            dialogFragment.showNames(shuffleNames(1));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }

        /**
         * Both requests start as soon as the presenter attaches, before the user acts.
         */
        @Override
        protected void onAttach() {
            super.onAttach();
            getAbilityLevels();
            getNames();
        }

        /**
         * Sends the birthday as epoch millis, the nickname and the level code as a JSON body.
         */
        public void saveInfo(long birthday, String nickName, int proficiencyLevel) {
            JsonObject params = new JsonObject();
            params.addProperty("birthDate", birthday);
            params.addProperty("nickName", nickName);
            params.addProperty("proficiencyType", proficiencyLevel);
            exeRxWithLifecycle(ApiManager.getCourseService().editVipInfo(params),
                    new Consumer<ApiResponse>() {
                        @Override
                        public void accept(ApiResponse response) throws Exception {
                            LoggerWriter.i("UserInfoDialog", response.toString());
                            if (response.isSuccessfull()) {
                                // On success the account is updated with the nickname and the
                                // presenter's gender before the dialog closes; a failed response
                                // or error leaves the dialog open with a toast.
                                AccountManager.inst().updateUserInfo(nickName, currentGender);
                                dialogFragment.dismiss();
                            } else {
                                ToastUtils.show("保存失败，请重试");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.show("保存失败，请重试");
                            throwable.printStackTrace();
                        }
                    });
        }

        /**
         * Returns null for a gender other than 0 or 1, and the cached batch for that gender is
         * unchanged.
         */
        public List<String> shuffleNames(int gender) {
            List<String> names = null;
            if (gender == 0) {
                Collections.shuffle(girlNames);
                // At most six names are taken, fewer when the list is shorter. The result is a
                // view backed by the shared list, so a later shuffle of the same gender reorders
                // the names previously returned too.
                names = girlNames.subList(0, Math.min(6, girlNames.size()));
                currentGirlNames = names;
            } else if (gender == 1) {
                Collections.shuffle(boyNames);
                names = boyNames.subList(0, Math.min(6, boyNames.size()));
                currentBoyNames = names;
            }
            return names;
        }

        /**
         * Used by the shuffle cell: it draws a fresh batch for the gender and replaces the grid,
         * which also clears any pending pick.
         */
        public void shuffleNamesAndShow(int gender) {
            List<String> names = shuffleNames(gender);
            dialogFragment.showNames(names);
        }

        /**
         * Draws a batch only when none is cached, so returning to a gender shows the names it had
         * before.
         */
        public void switchName(int gender) {
            currentGender = gender;
            if (gender == 0) {
                if (currentGirlNames == null) {
                    shuffleNames(0);
                }
                dialogFragment.showNames(currentGirlNames);
            } else if (gender == 1) {
                if (currentBoyNames == null) {
                    shuffleNames(1);
                }
                dialogFragment.showNames(currentBoyNames);
            }
        }
    }

    /**
     * Wraps one name cell; the cell is hidden when its text is empty, which hides the spacer entry
     * the adapter adds.
     */
    @SuppressWarnings("ConstantConditions")
    static class NameHolder {
        private final View root;
        TextView tvName;
        ImageView ivShuffle;
        LinearLayout llName;

        /**
         * Inflates without a parent, so the layout params come from the grid rather than from the
         * item layout's root.
         */
        public NameHolder(@NonNull ViewGroup parent) {
            root = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_select_name, null, false);
            tvName = root.findViewById(R.id.tv_name);
            ivShuffle = root.findViewById(R.id.iv_shuffle);
            llName = root.findViewById(R.id.ll_name);
        }

        public View getItemView() {
            return root;
        }

        /**
         * Selection is applied to both the text and its container so that each can draw its
         * selected state.
         */
        public void onBind(String name, boolean selected) {
            root.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
            tvName.setText(name);
            tvName.setSelected(selected);
            llName.setSelected(selected);
        }
    }

    /**
     * Shows the names followed by an empty spacer and a shuffle label. With six names there are
     * eight items: positions 0–5 are names, 6 is the hidden spacer and 7 is shuffle.
     */
    static class NameAdapter extends BaseAdapter {
        private final ArrayList<String> names;
        private final UserInfoPresenter presenter;
        /**
         * Position of the highlighted name, or -1 when none; reset every time a new batch arrives.
         */
        private int nameSelection = -1;
        private OnNameSelectListener nameSelectListener;
        private int currentGender;

        public NameAdapter(UserInfoPresenter presenter) {
            this.presenter = presenter;
            this.names = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A tap on a name highlights it and reports it, and the dialog then places it in the
         * input. Tapping the same name again does nothing.
         */
        private void onSelectChanged(int selection) {
            // The last item is the shuffle button
            if (selection == getCount() - 1) {
                presenter.shuffleNamesAndShow(currentGender);
                return;
            }
            if (nameSelection == selection) return;
            nameSelection = selection;
            notifyDataSetChanged();
            if (nameSelectListener != null) {
                nameSelectListener.onNameSelected(nameSelection < 0 ? "" : names.get(selection));
            }
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            NameHolder holder;
            if (view == null) {
                holder = new NameHolder(parent);
                view = holder.getItemView();
                view.setTag(holder);
            } else {
                holder = (NameHolder) view.getTag();
            }
            // The click listener is set again on every bind, so a recycled view always reports its
            // current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onSelectChanged(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.onBind(names.get(position), nameSelection == position);
            // Only the last cell shows the shuffle icon.
            holder.ivShuffle.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
            return view;
        }

        /**
         * A null list leaves the grid empty and skips the refresh call.
         */
        public void setNames(List<String> names) {
            this.nameSelection = -1;
            this.names.clear();
            if (names != null) {
                this.names.addAll(names);
                // Spacer then label: the label must stay last, because onSelectChanged and getView
                // treat the last position as shuffle.
                this.names.add("");
                this.names.add("换一换");
                notifyDataSetChanged();
            }
        }

        public void setCurrentGender(int currentGender) {
            this.currentGender = currentGender;
        }

        public void setNameSelectListener(OnNameSelectListener nameSelectListener) {
            this.nameSelectListener = nameSelectListener;
        }
    }

    @SuppressWarnings("ConstantConditions")
    static class LevelHolder {
        TextView tvLevel;
    }

    /**
     * Shows levels by description and reports the selected level's code rather than its position.
     */
    static class LevelAdapter extends BaseAdapter {
        private final ArrayList<SimpleLevelBean> data = new ArrayList<>();
        /**
         * Grid position of the highlighted level, or -1 before the first tap.
         */
        private int selectedIndex = -1;
        private OnLevelSelectListener levelSelectListener;

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LevelHolder holder;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_select_simple_level, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // A tap on the level already selected is not reported again, so the
                        // dialog's currentLevel changes only on a new choice.
                        if (position != selectedIndex) {
                            selectedIndex = position;
                            notifyDataSetChanged();
                            if (levelSelectListener != null) {
                                levelSelectListener.onLevelSelected(data.get(selectedIndex).code);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder = new LevelHolder();
                holder.tvLevel = view.findViewById(R.id.tv_level);
                view.setTag(holder);
            } else {
                holder = (LevelHolder) view.getTag();
            }
            // Description and highlight are rebound every time, so recycled cells show the current
            // row.
            holder.tvLevel.setText(data.get(position).desc);
            holder.tvLevel.setSelected(position == selectedIndex);
            return view;
        }

        /**
         * Replaces the levels but keeps selectedIndex, and a null list clears without refreshing.
         */
        public void setData(ArrayList<SimpleLevelBean> data) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
                notifyDataSetChanged();
            }
        }

        public void setLevelSelectListener(OnLevelSelectListener levelSelectListener) {
            this.levelSelectListener = levelSelectListener;
        }
    }
}
