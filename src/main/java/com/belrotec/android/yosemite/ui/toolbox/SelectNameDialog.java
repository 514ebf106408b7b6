/*
 * Lets the user pick or type a nickname from server-supplied boy and girl name pools, then saves
 * it to the account. On attach the presenter loads both pools, shuffles the current gender's pool
 * and hands up to six names to the dialog, which passes them to the grid adapter. Tapping a tile
 * copies its name into the input. Editing the input updates the presenter's nickname, enables save
 * when the text is non-empty and drops a tile highlight that no longer matches. The gender toggle
 * and the grid's last tile call the presenter to switch pools or reshuffle, and the save button
 * sends the nickname through the presenter.
 */
package com.belrotec.android.yosemite.ui.toolbox;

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

import com.hjq.toast.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.ApiResult;
import com.belrotec.android.yosemite.models.beans.NameListBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ServerException;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectNameDialog extends MvpDialogFragment<SelectNameDialog.SelectNamePresenter> {

    private EditText etName;
    private TextView tvSaveName;
    private TextView ivBoy;
    private ImageView ivBoyAngle;
    private TextView ivGirl;
    private ImageView ivGirlAngle;
    private GridView glName;

    /**
     * Gender shown by the toggle: 1 for the boy pool, 0 for the girl pool, the values shuffleNames
     * accepts. It is separate from the presenter's own copy, which switchGender updates through
     * switchName.
     */
    private int currentGender = 1;

    private OnNameConfirmListener nameConfirmListener;
    private NameAdapter nameAdapter;

    public interface OnNameConfirmListener {

    }

    interface NameSelectListener {

        void onNameSelected(String name);

    }

    /**
     * Backs the name grid. Whenever setNames gets a list, it appends a blank entry and a shuffle
     * label. With four names from the presenter, getCount is 6, position 4 is hidden and position
     * 5 reshuffles.
     */
    static class NameAdapter extends BaseAdapter {
        private final ArrayList<String> names;

        private final SelectNamePresenter presenter;
        /**
         * Index of the highlighted tile, or -1 when none; cleared by setNames and resetSelection.
         */
        private int nameSelection;

        private NameSelectListener nameSelectListener;

        public NameAdapter(SelectNamePresenter presenter) {
            this.presenter = presenter;
            nameSelection = -1;
            names = new ArrayList<>();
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
         * Returns an empty string when nothing is highlighted, so the input watcher can compare
         * typed text against the highlighted tile.
         */
        public String getSelectedName() {
            if (names != null && names.size() >= nameSelection && nameSelection != -1) {
                return names.get(nameSelection);
            }
            return "";
        }

        /**
         * A tap on the last position never becomes a selection: it asks the presenter for a fresh
         * shuffle, which reaches setNames and clears any highlight. Tapping the tile already
         * highlighted is ignored, so the listener fires only on a real change.
         */
        private void onSelectChanged(int position) {
            if (position == getCount() - 1) {
                presenter.shuffleNamesAndShow();
                return;
            }
            if (nameSelection == position) {
                return;
            }
            nameSelection = position;
            this.notifyDataSetChanged();
            if (nameSelectListener != null) {
                nameSelectListener.onNameSelected(nameSelection < 0 ? "" : names.get(position));
            }
        }

        /**
         * Reuses the holder kept in the view's tag when the grid recycles a view. The click
         * listener is set again on every bind because a recycled view may now stand for another
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            NameHolder viewHolder;
            View itemView;
            if (convertView == null) {
                viewHolder = new NameHolder(parent);
                itemView = viewHolder.getItemView();
                itemView.setTag(viewHolder);
            } else {
                viewHolder = (NameHolder) convertView.getTag();
                itemView = convertView;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelectChanged(position);
                }
            });
            viewHolder.onBind(names.get(position), nameSelection == position);
            // Only the final entry, the shuffle tile, shows the shuffle icon.
            viewHolder.ivShuffle.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
            return itemView;
        }

        public void resetSelection() {
            nameSelection = -1;
            notifyDataSetChanged();
        }

        public void setNameSelectListener(NameSelectListener nameSelectListener) {
            this.nameSelectListener = nameSelectListener;
        }

        public void setNames(List<String> names) {
            nameSelection = -1;
            this.names.clear();
            if (names != null) {
                this.names.addAll(names);
                // NameHolder.onBind hides the blank entry's view, and the label lands at
                // getCount() - 1, the position onSelectChanged and getView treat as the shuffle
                // tile.
                this.names.add("");
                this.names.add("换一换");
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Views of one grid tile, inflated once and stored in the tile's tag.
     */
    static class NameHolder {

        TextView tvName;
        ImageView ivShuffle;
        LinearLayout llName;
        private final View root;

        public NameHolder(@NonNull ViewGroup parent) {
            root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_name, null, false);
            tvName = root.findViewById(R.id.tv_name);
            ivShuffle = root.findViewById(R.id.iv_shuffle);
            llName = root.findViewById(R.id.ll_name);
        }

        public View getItemView() {
            return root;
        }

        public void onBind(String name, boolean selected) {
            // Empty names, such as the padding entry from setNames, collapse their tile with GONE.
            root.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
            tvName.setText(name);
            tvName.setSelected(selected);
            llName.setSelected(selected);
        }

    }

    /**
     * Owns the two name pools and the nickname to save. The pools only grow: each successful load
     * appends every group's names, so repeated names from the server stay.
     */
    static class SelectNamePresenter extends MvpDialogFragmentPresenter<SelectNameDialog> {
        private final ArrayList<String> boyNames = new ArrayList<>();
        private final ArrayList<String> girlNames = new ArrayList<>();

        /**
         * The lists last shown for each gender, kept so switching back shows the same names rather
         * than a new shuffle; null until that gender is first shuffled.
         */
        private List<String> currentBoyNames;
        private List<String> currentGirlNames;

        private int currentGender = 1;
        private String nickname = "";

        public SelectNamePresenter(SelectNameDialog dialogFragment) {
            super(dialogFragment);
        }

        /**
         * Flattens every man and woman group's nick_name_list into the two pools, then shows a
         * shuffle for the presenter's current gender, the boy pool unless switchName ran first. A
         * failed load only prints the error, leaving the pools empty, so switchName then shows
         * nothing.
         */
        private void getNames() {
            exeRxWithLifecycle(ApiManager.getCourseService().getNameList(), new Consumer<ApiResponse<NameListBean>>() {
                @Override
                public void accept(ApiResponse<NameListBean> response) throws Exception {
                    if (!response.isSuccessfull()) {
                        throw new ServerException(response);
                    }
                    NameListBean nameListBean = response.getResult();
                    for (int i = 0; i < nameListBean.getMan().size(); i++) {
                        NameListBean.NameItemBean nameItemBean = nameListBean.getMan().get(i);
                        boyNames.addAll(nameItemBean.getNick_name_list());
                    }
                    for (int i = 0; i < nameListBean.getWoman().size(); i++) {
                        NameListBean.NameItemBean nameItemBean = nameListBean.getWoman().get(i);
                        girlNames.addAll(nameItemBean.getNick_name_list());
                    }
                    //dialogFragment显示姓名，默认为male 的昵称，一个英文名，只显示6个
                    dialogFragment.showNames(shuffleNames(currentGender));
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }

        @Override
        protected void onAttach() {
            super.onAttach();
            //加载 男、女 英语姓名
            getNames();
        }

        /**
         * Called by the input watcher on every text change, so the nickname saved is whatever the
         * field holds, picked or typed.
         */
        public void setName(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Shuffles the whole pool in place and takes the first six names, fewer when the pool is
         * shorter. Any gender other than 0 or 1 returns null. The
         * returned list is a view over the pool, so a later shuffle of the same pool reorders the
         * names kept for that gender too.
         */
        public List<String> shuffleNames(int gender) {
            List<String> names = null;
            if (gender == 0) {
                Collections.shuffle(girlNames);
                names = girlNames.subList(0, Math.min(6, girlNames.size()));
                currentGirlNames = names;
            } else if (gender == 1) {
                Collections.shuffle(boyNames);
                names = boyNames.subList(0, Math.min(6, boyNames.size()));
                currentBoyNames = names;
            }
            return names;
        }

        public void shuffleNamesAndShow() {
            List<String> names = shuffleNames(this.currentGender);
            dialogFragment.showNames(names);
        }

        /**
         * The gender is recorded before the empty check, so a later shuffle or a load that
         * finishes afterwards targets the new gender. The first visit to a gender shuffles its
         * pool to build the cached list; later visits show that list unchanged.
         */
        public void switchName(int gender) {
            currentGender = gender;
            if ((gender == 0 && girlNames.isEmpty()) || (gender == 1 && boyNames.isEmpty())) {
                return;
            }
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

        /**
         * Sends the nickname with the stored birthday and gender. On success the local account is
         * updated and the dialog dismissed. On failure the loading state ends and the save button,
         * disabled by its click handler, is enabled again.
         */
        public void updateUserInfo() {
            dialogFragment.showLoading("正在保存");
            exeRxWithLifecycle(ApiManager.getCourseService().editUserInfo(nickname, AccountManager.inst().getBirthday(), AccountManager.inst().getGender()), new Consumer<ApiResponse<ApiResult>>() {
                @Override
                public void accept(ApiResponse<ApiResult> response) throws Exception {
                    if (!response.isSuccessfull()) {
                        throw new ServerException(response);
                    }
                    LoggerWriter.d("editUserInfoCall onSuccess ");
                    AccountManager.inst().updateUserInfo(nickname, AccountManager.inst().getGender());
                    dialogFragment.hideLoading();
                    dialogFragment.dismiss();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dialogFragment.hideLoading();
                    dialogFragment.tvSaveName.setEnabled(true);
                    ToastUtils.show("保存英文名失败，请重试");
                    throwable.printStackTrace();
                }
            });
        }
    }

    /**
     * Clearing the input first fires the text watcher, which disables save and empties the
     * presenter's nickname before the new names are set.
     */
    private void showNames(List<String> names) {
        etName.setText("");
        nameAdapter.setNames(names);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.layout_select_name;
    }

    /**
     * Relies on glName and etName already being looked up in initView. When a tile is picked its
     * name is written into the input, and the resulting text change keeps the highlight because
     * the text equals getSelectedName.
     */
    @Override
    protected void initData() {
        super.initData();
        nameAdapter = new NameAdapter(presenter);
        nameAdapter.setNameSelectListener(new NameSelectListener() {
            @Override
            public void onNameSelected(String name) {
                etName.setText(name);
            }
        });
        glName.setAdapter(nameAdapter);
    }

    @Override
    protected void initView() {
        super.initView();
        etName = rootView.findViewById(R.id.et_input_student_name);
        tvSaveName = rootView.findViewById(R.id.tv_save_name);
        ivBoy = rootView.findViewById(R.id.iv_name_boy);
        ivBoyAngle = rootView.findViewById(R.id.angle_boy);
        ivGirl = rootView.findViewById(R.id.iv_name_girl);
        ivGirlAngle = rootView.findViewById(R.id.angle_girl);
        glName = rootView.findViewById(R.id.rv_select_name);
        // Both the dialog and the presenter start on gender 1, so the toggle starts on boy.
        ivBoy.setSelected(true);
        ivBoy.setOnClickListener(this::switchGender);
        ivGirl.setOnClickListener(this::switchGender);
        tvSaveName.setEnabled(false);
        tvSaveName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.updateUserInfo();
                // Disabled right after the request starts so a second tap cannot send another
                // save. It is enabled again when the input text changes or the save fails.
                tvSaveName.setEnabled(false);
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for typing and for setText alike. Any text that differs from the
                // highlighted tile, including an edited form of it, drops the highlight.
                String name = s.toString();
                tvSaveName.setEnabled(!TextUtils.isEmpty(name));
                presenter.setName(name);
                if (!TextUtils.equals(name, nameAdapter.getSelectedName())) {
                    nameAdapter.resetSelection();
                }
            }
        });
    }

    public void setNameConfirmListener(OnNameConfirmListener listener) {
        nameConfirmListener = listener;
    }

    /**
     * 切换英文名
     */
    public void switchGender(View view) {
        // Tapping the gender already shown does nothing. A view that is neither toggle keeps the
        // gender but still refreshes the indicators and asks the presenter to show names.
        if (view == ivBoy) {
            // select boy
            if (currentGender == 1) {
                return;
            }
            currentGender = 1;
        } else if (view == ivGirl) {
            // select girl
            if (currentGender == 0) {
                return;
            }
            currentGender = 0;
        }
        ivBoy.setSelected(currentGender == 1);
        ivGirl.setSelected(currentGender == 0);
        ivBoyAngle.setVisibility(currentGender == 1 ? View.VISIBLE : View.INVISIBLE);
        ivGirlAngle.setVisibility(currentGender == 0 ? View.VISIBLE : View.INVISIBLE);
        //切换姓名
        presenter.switchName(currentGender);
    }

    @NonNull
    @Override
    protected SelectNamePresenter createPresenter() {
        return new SelectNamePresenter(this);
    }
}
