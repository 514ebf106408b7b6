/*
 * Header view with a back button, a text line and a male/female choice, each gender having an icon
 * button and a label button. It inflates its layout into itself, highlights the account's stored
 * gender, and on a choice tap re-highlights, resets the text to the screen title and reports 2 for
 * male or 3 for female to the single listener the host sets. The host also enables or disables the
 * four choice buttons together and writes the picked name into the text line.
 */
package com.belrotec.android.yosemite.ui.EditUserInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PersonalInfoView extends RelativeLayout implements View.OnClickListener {
    /**
     * Public so the host attaches its own click handler.
     */
    public View backButton;

    private Button manNameButton;
    private Button womanNameButton;
    private ImageButton manIconButton;
    private ImageButton womanIconButton;
    private TextView nameView;
    /**
     * onClick calls this without a null check, so it must be set before any choice button can be
     * tapped.
     */
    private chooseGenderListener chooseListener;


    public PersonalInfoView(Context context) {
        super(context);
        initView(context);
    }

    public PersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor runs this after the superclass constructor, so the child views exist
     * whichever way the view is created.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.personalinfolayout, this, true);
        backButton = findViewById(R.id.backBtn);
        nameView = findViewById(R.id.nameText);
        manIconButton = findViewById(R.id.manButton);
        womanIconButton = findViewById(R.id.womanButton);
        manNameButton = findViewById(R.id.manNameButton);
        womanNameButton = findViewById(R.id.womanNameButton);
        manIconButton.setOnClickListener(this);
        manNameButton.setOnClickListener(this);
        womanIconButton.setOnClickListener(this);
        womanNameButton.setOnClickListener(this);
        // A stored gender of -1 falls into the male branch of setUpButton.
        setUpButton(AccountManager.inst().getGender());
    }

    // 0 = female highlighted, anything else = male highlighted
    private void setUpButton(int index) {
        if (index == 0) {
            womanIconButton.setBackgroundResource(R.drawable.iconcircleyellow);
            womanNameButton.setTextColor(getResources().getColor(R.color.color_btn_enable));
            manIconButton.setBackgroundResource(R.drawable.iconcirclegray);
            manNameButton.setTextColor(getResources().getColor(R.color.color_gray));
        } else {
            manIconButton.setBackgroundResource(R.drawable.iconcircleyellow);
            manNameButton.setTextColor(getResources().getColor(R.color.color_btn_enable));
            womanIconButton.setBackgroundResource(R.drawable.iconcirclegray);
            womanNameButton.setTextColor(getResources().getColor(R.color.color_gray));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The icon and the label of a gender act alike.
        if (id == R.id.manButton || id == R.id.manNameButton) {
            setUpButton(1);
            // Replaces any name shown by updateName with the title, since the chosen name belonged
            // to the previous list.
            nameView.setText(R.string.edit_userinfo_title);
            chooseListener.onItemClick(2);
        } else if (id == R.id.womanButton || id == R.id.womanNameButton) {
            setUpButton(0);
            nameView.setText(R.string.edit_userinfo_title);
            chooseListener.onItemClick(3);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * All four choice buttons switch together, so a gender cannot be half-enabled.
     */
    public void setButtonEnable(boolean enable) {
        womanIconButton.setEnabled(enable);
        womanNameButton.setEnabled(enable);
        manIconButton.setEnabled(enable);
        manNameButton.setEnabled(enable);
    }

    public void setChooseGenderListener(chooseGenderListener listener) {
        this.chooseListener = listener;
    }

    public interface chooseGenderListener {
        void onItemClick(int position);
    }

    /**
     * Overwrites the title text until the next gender tap resets it.
     */
    public void updateName(String name) {
        nameView.setText(name);
    }
}
