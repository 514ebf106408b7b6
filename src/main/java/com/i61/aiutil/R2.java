package com.i61.aiutil;

import androidx.annotation.StyleableRes;

/**
 * Holds only compile-time int constants, so javac copies each value into every class that reads
 * it. After changing a number here, every class that uses it must be recompiled, or it keeps the
 * old value. The class carries no instance state, so nothing here needs an object.
 */
public final class R2 {
    /**
     * Every field is public static final with a literal initializer, which makes it a constant
     * expression. That is what lets these names appear in annotation arguments and switch case
     * labels, where a non-final or computed field would not compile. The values run without gaps
     * from 5550 to 5794, which is 5794 - 5550 + 1 = 245 numbers for 245 fields, so each number is
     * used exactly once. A new entry needs a number outside that range, or a renumbering. Two
     * names sharing a value would be duplicate case labels in a switch, which fails to compile.
     */
    public static final class styleable {
        /**
         * Source order is not numeric order here. This entry is 5579, while the ActionBar_ run
         * listed after it takes 5550 to 5578. Numbers follow the name groups, so never work out a
         * value from its position in the file.
         */
        @StyleableRes public static final int ActionBarLayout_android_layout_gravity = 5579;
        @StyleableRes public static final int ActionBar_background = 5550;
        @StyleableRes public static final int ActionBar_backgroundSplit = 5551;
        @StyleableRes public static final int ActionBar_backgroundStacked = 5552;
        @StyleableRes public static final int ActionBar_contentInsetEnd = 5553;
        @StyleableRes public static final int ActionBar_contentInsetEndWithActions = 5554;
        @StyleableRes public static final int ActionBar_contentInsetLeft = 5555;
        @StyleableRes public static final int ActionBar_contentInsetRight = 5556;
        @StyleableRes public static final int ActionBar_contentInsetStart = 5557;
        @StyleableRes public static final int ActionBar_contentInsetStartWithNavigation = 5558;
        @StyleableRes public static final int ActionBar_customNavigationLayout = 5559;
        @StyleableRes public static final int ActionBar_displayOptions = 5560;
        @StyleableRes public static final int ActionBar_divider = 5561;
        @StyleableRes public static final int ActionBar_elevation = 5562;
        @StyleableRes public static final int ActionBar_height = 5563;
        @StyleableRes public static final int ActionBar_hideOnContentScroll = 5564;
        @StyleableRes public static final int ActionBar_homeAsUpIndicator = 5565;
        @StyleableRes public static final int ActionBar_homeLayout = 5566;
        @StyleableRes public static final int ActionBar_icon = 5567;
        @StyleableRes public static final int ActionBar_indeterminateProgressStyle = 5568;
        @StyleableRes public static final int ActionBar_itemPadding = 5569;
        @StyleableRes public static final int ActionBar_logo = 5570;
        @StyleableRes public static final int ActionBar_navigationMode = 5571;
        @StyleableRes public static final int ActionBar_popupTheme = 5572;
        @StyleableRes public static final int ActionBar_progressBarPadding = 5573;
        @StyleableRes public static final int ActionBar_progressBarStyle = 5574;
        @StyleableRes public static final int ActionBar_subtitle = 5575;
        @StyleableRes public static final int ActionBar_subtitleTextStyle = 5576;
        @StyleableRes public static final int ActionBar_title = 5577;
        @StyleableRes public static final int ActionBar_titleTextStyle = 5578;
        /**
         * Attributes from the platform android namespace keep an android_ infix, as in
         * ActionMenuItemView_android_minWidth. That infix is part of the constant name and must
         * stay when the name is written out.
         */
        @StyleableRes public static final int ActionMenuItemView_android_minWidth = 5580;
        @StyleableRes public static final int ActionMode_background = 5581;
        @StyleableRes public static final int ActionMode_backgroundSplit = 5582;
        @StyleableRes public static final int ActionMode_closeItemLayout = 5583;
        @StyleableRes public static final int ActionMode_height = 5584;
        @StyleableRes public static final int ActionMode_subtitleTextStyle = 5585;
        @StyleableRes public static final int ActionMode_titleTextStyle = 5586;
        @StyleableRes public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 5587;
        @StyleableRes public static final int ActivityChooserView_initialActivityCount = 5588;
        @StyleableRes public static final int AlertDialog_android_layout = 5589;
        @StyleableRes public static final int AlertDialog_buttonIconDimen = 5590;
        @StyleableRes public static final int AlertDialog_buttonPanelSideLayout = 5591;
        @StyleableRes public static final int AlertDialog_listItemLayout = 5592;
        @StyleableRes public static final int AlertDialog_listLayout = 5593;
        @StyleableRes public static final int AlertDialog_multiChoiceItemLayout = 5594;
        @StyleableRes public static final int AlertDialog_showTitle = 5595;
        @StyleableRes public static final int AlertDialog_singleChoiceItemLayout = 5596;
        @StyleableRes public static final int AndroidTagView_container_background_color = 5597;
        @StyleableRes public static final int AndroidTagView_container_border_color = 5598;
        @StyleableRes public static final int AndroidTagView_container_border_radius = 5599;
        @StyleableRes public static final int AndroidTagView_container_border_width = 5600;
        @StyleableRes public static final int AndroidTagView_container_drag_sensitivity = 5601;
        @StyleableRes public static final int AndroidTagView_container_enable_drag = 5602;
        @StyleableRes public static final int AndroidTagView_container_gravity = 5603;
        @StyleableRes public static final int AndroidTagView_container_max_lines = 5604;
        @StyleableRes public static final int AndroidTagView_horizontal_interval = 5605;
        @StyleableRes public static final int AndroidTagView_tag_background = 5606;
        @StyleableRes public static final int AndroidTagView_tag_background_color = 5607;
        @StyleableRes public static final int AndroidTagView_tag_bd_distance = 5608;
        @StyleableRes public static final int AndroidTagView_tag_border_color = 5609;
        @StyleableRes public static final int AndroidTagView_tag_border_width = 5610;
        @StyleableRes public static final int AndroidTagView_tag_clickable = 5611;
        @StyleableRes public static final int AndroidTagView_tag_corner_radius = 5612;
        @StyleableRes public static final int AndroidTagView_tag_cross_area_padding = 5613;
        @StyleableRes public static final int AndroidTagView_tag_cross_color = 5614;
        @StyleableRes public static final int AndroidTagView_tag_cross_line_width = 5615;
        @StyleableRes public static final int AndroidTagView_tag_cross_width = 5616;
        @StyleableRes public static final int AndroidTagView_tag_enable_cross = 5617;
        @StyleableRes public static final int AndroidTagView_tag_horizontal_padding = 5618;
        @StyleableRes public static final int AndroidTagView_tag_max_length = 5619;
        @StyleableRes public static final int AndroidTagView_tag_ripple_alpha = 5620;
        @StyleableRes public static final int AndroidTagView_tag_ripple_color = 5621;
        @StyleableRes public static final int AndroidTagView_tag_ripple_duration = 5622;
        @StyleableRes public static final int AndroidTagView_tag_selectable = 5623;
        @StyleableRes public static final int AndroidTagView_tag_support_letters_rlt = 5624;
        @StyleableRes public static final int AndroidTagView_tag_text_color = 5625;
        @StyleableRes public static final int AndroidTagView_tag_text_direction = 5626;
        @StyleableRes public static final int AndroidTagView_tag_text_size = 5627;
        @StyleableRes public static final int AndroidTagView_tag_theme = 5628;
        @StyleableRes public static final int AndroidTagView_tag_vertical_padding = 5629;
        @StyleableRes public static final int AndroidTagView_vertical_interval = 5630;
        @StyleableRes public static final int AnimatedStateListDrawableCompat_android_constantSize = 5631;
        @StyleableRes public static final int AnimatedStateListDrawableCompat_android_dither = 5632;
        @StyleableRes public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 5633;
        @StyleableRes public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5634;
        @StyleableRes public static final int AnimatedStateListDrawableCompat_android_variablePadding = 5635;
        @StyleableRes public static final int AnimatedStateListDrawableCompat_android_visible = 5636;
        @StyleableRes public static final int AnimatedStateListDrawableItem_android_drawable = 5637;
        @StyleableRes public static final int AnimatedStateListDrawableItem_android_id = 5638;
        @StyleableRes public static final int AnimatedStateListDrawableTransition_android_drawable = 5639;
        @StyleableRes public static final int AnimatedStateListDrawableTransition_android_fromId = 5640;
        @StyleableRes public static final int AnimatedStateListDrawableTransition_android_reversible = 5641;
        @StyleableRes public static final int AnimatedStateListDrawableTransition_android_toId = 5642;
        /**
         * AppBarLayout, AppBarLayoutStates and AppBarLayout_Layout are three separate groups,
         * numbered back to back: 5643 to 5650, 5651 to 5654, and 5655 to 5656. A name starting
         * with AppBarLayout_Layout_ belongs to the third group, not to an AppBarLayout attribute
         * whose name begins with Layout.
         */
        @StyleableRes public static final int AppBarLayout_android_background = 5643;
        @StyleableRes public static final int AppBarLayout_android_keyboardNavigationCluster = 5644;
        @StyleableRes public static final int AppBarLayout_android_touchscreenBlocksFocus = 5645;
        @StyleableRes public static final int AppBarLayout_elevation = 5646;
        @StyleableRes public static final int AppBarLayout_expanded = 5647;
        @StyleableRes public static final int AppBarLayout_liftOnScroll = 5648;
        @StyleableRes public static final int AppBarLayout_liftOnScrollTargetViewId = 5649;
        @StyleableRes public static final int AppBarLayout_statusBarForeground = 5650;
        @StyleableRes public static final int AppBarLayoutStates_state_collapsed = 5651;
        @StyleableRes public static final int AppBarLayoutStates_state_collapsible = 5652;
        @StyleableRes public static final int AppBarLayoutStates_state_liftable = 5653;
        @StyleableRes public static final int AppBarLayoutStates_state_lifted = 5654;
        @StyleableRes public static final int AppBarLayout_Layout_layout_scrollFlags = 5655;
        @StyleableRes public static final int AppBarLayout_Layout_layout_scrollInterpolator = 5656;
        @StyleableRes public static final int AppCompatImageView_android_src = 5657;
        @StyleableRes public static final int AppCompatImageView_srcCompat = 5658;
        @StyleableRes public static final int AppCompatImageView_tint = 5659;
        @StyleableRes public static final int AppCompatImageView_tintMode = 5660;
        @StyleableRes public static final int AppCompatSeekBar_android_thumb = 5661;
        @StyleableRes public static final int AppCompatSeekBar_tickMark = 5662;
        @StyleableRes public static final int AppCompatSeekBar_tickMarkTint = 5663;
        @StyleableRes public static final int AppCompatSeekBar_tickMarkTintMode = 5664;
        @StyleableRes public static final int AppCompatTextHelper_android_drawableBottom = 5665;
        @StyleableRes public static final int AppCompatTextHelper_android_drawableEnd = 5666;
        @StyleableRes public static final int AppCompatTextHelper_android_drawableLeft = 5667;
        @StyleableRes public static final int AppCompatTextHelper_android_drawableRight = 5668;
        @StyleableRes public static final int AppCompatTextHelper_android_drawableStart = 5669;
        @StyleableRes public static final int AppCompatTextHelper_android_drawableTop = 5670;
        @StyleableRes public static final int AppCompatTextHelper_android_textAppearance = 5671;
        /**
         * The same attribute in two groups still gets two numbers. For example,
         * AppCompatTextHelper_android_textAppearance is 5671 and this one is 5672. Likewise,
         * ActionBar_background is 5550 and ActionMode_background is 5581. A value stands for the
         * group and attribute together, so one group's constant must not be used for another
         * group's attribute.
         */
        @StyleableRes public static final int AppCompatTextView_android_textAppearance = 5672;
        @StyleableRes public static final int AppCompatTextView_autoSizeMaxTextSize = 5673;
        @StyleableRes public static final int AppCompatTextView_autoSizeMinTextSize = 5674;
        @StyleableRes public static final int AppCompatTextView_autoSizePresetSizes = 5675;
        @StyleableRes public static final int AppCompatTextView_autoSizeStepGranularity = 5676;
        @StyleableRes public static final int AppCompatTextView_autoSizeTextType = 5677;
        @StyleableRes public static final int AppCompatTextView_drawableBottomCompat = 5678;
        @StyleableRes public static final int AppCompatTextView_drawableEndCompat = 5679;
        @StyleableRes public static final int AppCompatTextView_drawableLeftCompat = 5680;
        @StyleableRes public static final int AppCompatTextView_drawableRightCompat = 5681;
        @StyleableRes public static final int AppCompatTextView_drawableStartCompat = 5682;
        @StyleableRes public static final int AppCompatTextView_drawableTint = 5683;
        @StyleableRes public static final int AppCompatTextView_drawableTintMode = 5684;
        @StyleableRes public static final int AppCompatTextView_drawableTopCompat = 5685;
        @StyleableRes public static final int AppCompatTextView_firstBaselineToTopHeight = 5686;
        @StyleableRes public static final int AppCompatTextView_fontFamily = 5687;
        @StyleableRes public static final int AppCompatTextView_fontVariationSettings = 5688;
        @StyleableRes public static final int AppCompatTextView_lastBaselineToBottomHeight = 5689;
        @StyleableRes public static final int AppCompatTextView_lineHeight = 5690;
        @StyleableRes public static final int AppCompatTextView_textAllCaps = 5691;
        @StyleableRes public static final int AppCompatTextView_textLocale = 5692;
        @StyleableRes public static final int AppCompatTheme_actionBarDivider = 5693;
        @StyleableRes public static final int AppCompatTheme_actionBarItemBackground = 5694;
        @StyleableRes public static final int AppCompatTheme_actionBarPopupTheme = 5695;
        @StyleableRes public static final int AppCompatTheme_actionBarSize = 5696;
        @StyleableRes public static final int AppCompatTheme_actionBarSplitStyle = 5697;
        @StyleableRes public static final int AppCompatTheme_actionBarStyle = 5698;
        @StyleableRes public static final int AppCompatTheme_actionBarTabBarStyle = 5699;
        @StyleableRes public static final int AppCompatTheme_actionBarTabStyle = 5700;
        @StyleableRes public static final int AppCompatTheme_actionBarTabTextStyle = 5701;
        @StyleableRes public static final int AppCompatTheme_actionBarTheme = 5702;
        @StyleableRes public static final int AppCompatTheme_actionBarWidgetTheme = 5703;
        @StyleableRes public static final int AppCompatTheme_actionButtonStyle = 5704;
        @StyleableRes public static final int AppCompatTheme_actionDropDownStyle = 5705;
        @StyleableRes public static final int AppCompatTheme_actionMenuTextAppearance = 5706;
        @StyleableRes public static final int AppCompatTheme_actionMenuTextColor = 5707;
        @StyleableRes public static final int AppCompatTheme_actionModeBackground = 5708;
        @StyleableRes public static final int AppCompatTheme_actionModeCloseButtonStyle = 5709;
        @StyleableRes public static final int AppCompatTheme_actionModeCloseContentDescription = 5710;
        @StyleableRes public static final int AppCompatTheme_actionModeCloseDrawable = 5711;
        @StyleableRes public static final int AppCompatTheme_actionModeCopyDrawable = 5712;
        @StyleableRes public static final int AppCompatTheme_actionModeCutDrawable = 5713;
        @StyleableRes public static final int AppCompatTheme_actionModeFindDrawable = 5714;
        @StyleableRes public static final int AppCompatTheme_actionModePasteDrawable = 5715;
        @StyleableRes public static final int AppCompatTheme_actionModePopupWindowStyle = 5716;
        @StyleableRes public static final int AppCompatTheme_actionModeSelectAllDrawable = 5717;
        @StyleableRes public static final int AppCompatTheme_actionModeShareDrawable = 5718;
        @StyleableRes public static final int AppCompatTheme_actionModeSplitBackground = 5719;
        @StyleableRes public static final int AppCompatTheme_actionModeStyle = 5720;
        @StyleableRes public static final int AppCompatTheme_actionModeTheme = 5721;
        @StyleableRes public static final int AppCompatTheme_actionModeWebSearchDrawable = 5722;
        @StyleableRes public static final int AppCompatTheme_actionOverflowButtonStyle = 5723;
        @StyleableRes public static final int AppCompatTheme_actionOverflowMenuStyle = 5724;
        @StyleableRes public static final int AppCompatTheme_activityChooserViewStyle = 5725;
        @StyleableRes public static final int AppCompatTheme_alertDialogButtonGroupStyle = 5726;
        @StyleableRes public static final int AppCompatTheme_alertDialogCenterButtons = 5727;
        @StyleableRes public static final int AppCompatTheme_alertDialogStyle = 5728;
        @StyleableRes public static final int AppCompatTheme_alertDialogTheme = 5729;
        @StyleableRes public static final int AppCompatTheme_android_windowAnimationStyle = 5730;
        @StyleableRes public static final int AppCompatTheme_android_windowIsFloating = 5731;
        @StyleableRes public static final int AppCompatTheme_autoCompleteTextViewStyle = 5732;
        @StyleableRes public static final int AppCompatTheme_borderlessButtonStyle = 5733;
        @StyleableRes public static final int AppCompatTheme_buttonBarButtonStyle = 5734;
        @StyleableRes public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 5735;
        @StyleableRes public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 5736;
        @StyleableRes public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 5737;
        @StyleableRes public static final int AppCompatTheme_buttonBarStyle = 5738;
        @StyleableRes public static final int AppCompatTheme_buttonStyle = 5739;
        @StyleableRes public static final int AppCompatTheme_buttonStyleSmall = 5740;
        @StyleableRes public static final int AppCompatTheme_checkboxStyle = 5741;
        @StyleableRes public static final int AppCompatTheme_checkedTextViewStyle = 5742;
        @StyleableRes public static final int AppCompatTheme_colorAccent = 5743;
        @StyleableRes public static final int AppCompatTheme_colorBackgroundFloating = 5744;
        @StyleableRes public static final int AppCompatTheme_colorButtonNormal = 5745;
        @StyleableRes public static final int AppCompatTheme_colorControlActivated = 5746;
        @StyleableRes public static final int AppCompatTheme_colorControlHighlight = 5747;
        @StyleableRes public static final int AppCompatTheme_colorControlNormal = 5748;
        @StyleableRes public static final int AppCompatTheme_colorError = 5749;
        @StyleableRes public static final int AppCompatTheme_colorPrimary = 5750;
        @StyleableRes public static final int AppCompatTheme_colorPrimaryDark = 5751;
        @StyleableRes public static final int AppCompatTheme_colorSwitchThumbNormal = 5752;
        @StyleableRes public static final int AppCompatTheme_controlBackground = 5753;
        @StyleableRes public static final int AppCompatTheme_dialogCornerRadius = 5754;
        @StyleableRes public static final int AppCompatTheme_dialogPreferredPadding = 5755;
        @StyleableRes public static final int AppCompatTheme_dialogTheme = 5756;
        @StyleableRes public static final int AppCompatTheme_dividerHorizontal = 5757;
        @StyleableRes public static final int AppCompatTheme_dividerVertical = 5758;
        @StyleableRes public static final int AppCompatTheme_dropDownListViewStyle = 5759;
        @StyleableRes public static final int AppCompatTheme_dropdownListPreferredItemHeight = 5760;
        @StyleableRes public static final int AppCompatTheme_editTextBackground = 5761;
        @StyleableRes public static final int AppCompatTheme_editTextColor = 5762;
        @StyleableRes public static final int AppCompatTheme_editTextStyle = 5763;
        @StyleableRes public static final int AppCompatTheme_homeAsUpIndicator = 5764;
        @StyleableRes public static final int AppCompatTheme_imageButtonStyle = 5765;
        @StyleableRes public static final int AppCompatTheme_listChoiceBackgroundIndicator = 5766;
        @StyleableRes public static final int AppCompatTheme_listChoiceIndicatorMultipleAnimated = 5767;
        @StyleableRes public static final int AppCompatTheme_listChoiceIndicatorSingleAnimated = 5768;
        @StyleableRes public static final int AppCompatTheme_listDividerAlertDialog = 5769;
        @StyleableRes public static final int AppCompatTheme_listMenuViewStyle = 5770;
        @StyleableRes public static final int AppCompatTheme_listPopupWindowStyle = 5771;
        @StyleableRes public static final int AppCompatTheme_listPreferredItemHeight = 5772;
        @StyleableRes public static final int AppCompatTheme_listPreferredItemHeightLarge = 5773;
        @StyleableRes public static final int AppCompatTheme_listPreferredItemHeightSmall = 5774;
        @StyleableRes public static final int AppCompatTheme_listPreferredItemPaddingEnd = 5775;
        @StyleableRes public static final int AppCompatTheme_listPreferredItemPaddingLeft = 5776;
        @StyleableRes public static final int AppCompatTheme_listPreferredItemPaddingRight = 5777;
        @StyleableRes public static final int AppCompatTheme_listPreferredItemPaddingStart = 5778;
        @StyleableRes public static final int AppCompatTheme_panelBackground = 5779;
        @StyleableRes public static final int AppCompatTheme_panelMenuListTheme = 5780;
        @StyleableRes public static final int AppCompatTheme_panelMenuListWidth = 5781;
        @StyleableRes public static final int AppCompatTheme_popupMenuStyle = 5782;
        @StyleableRes public static final int AppCompatTheme_popupWindowStyle = 5783;
        @StyleableRes public static final int AppCompatTheme_radioButtonStyle = 5784;
        @StyleableRes public static final int AppCompatTheme_ratingBarStyle = 5785;
        @StyleableRes public static final int AppCompatTheme_ratingBarStyleIndicator = 5786;
        @StyleableRes public static final int AppCompatTheme_ratingBarStyleSmall = 5787;
        @StyleableRes public static final int AppCompatTheme_searchViewStyle = 5788;
        @StyleableRes public static final int AppCompatTheme_seekBarStyle = 5789;
        @StyleableRes public static final int AppCompatTheme_selectableItemBackground = 5790;
        @StyleableRes public static final int AppCompatTheme_selectableItemBackgroundBorderless = 5791;
        @StyleableRes public static final int AppCompatTheme_spinnerDropDownItemStyle = 5792;
        @StyleableRes public static final int AppCompatTheme_spinnerStyle = 5793;
        /**
         * This is the highest value in the class, 5794. The next constant added without
         * renumbering would take 5795.
         */
        @StyleableRes public static final int AppCompatTheme_switchStyle = 5794;
    }
}
