package com.i61.aiutil;

import androidx.annotation.StyleableRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StringRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;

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
    
	
	/**
	 * The lowercase name follows the Android R convention of naming each nested holder after a
	 * resource type. Each field name joins a styleable name and an attribute name with an
	 * underscore, such as Badge_number or CardView_cardElevation. Code that looks fields up by
	 * name or expects this pattern depends on that shape, so renaming a field changes more than
	 * its spelling.
	 */
		@StyleableRes
		public static final int AppCompatTheme_textAppearanceLargePopupMenu = 5795;

		@StyleableRes
		public static final int AppCompatTheme_textAppearanceListItem = 5796;

		@StyleableRes
		public static final int AppCompatTheme_textAppearanceListItemSecondary = 5797;

		@StyleableRes
		public static final int AppCompatTheme_textAppearanceListItemSmall = 5798;

		@StyleableRes
		public static final int AppCompatTheme_textAppearancePopupMenuHeader = 5799;

		@StyleableRes
		public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 5800;

		@StyleableRes
		public static final int AppCompatTheme_textAppearanceSearchResultTitle = 5801;

		@StyleableRes
		public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 5802;

		@StyleableRes
		public static final int AppCompatTheme_textColorAlertDialogListItem = 5803;

		@StyleableRes
		public static final int AppCompatTheme_textColorSearchUrl = 5804;

		@StyleableRes
		public static final int AppCompatTheme_toolbarNavigationButtonStyle = 5805;

		@StyleableRes
		public static final int AppCompatTheme_toolbarStyle = 5806;

		@StyleableRes
		public static final int AppCompatTheme_tooltipForegroundColor = 5807;

		@StyleableRes
		public static final int AppCompatTheme_tooltipFrameBackground = 5808;

		@StyleableRes
		public static final int AppCompatTheme_viewInflaterClass = 5809;

		@StyleableRes
		public static final int AppCompatTheme_windowActionBar = 5810;

		@StyleableRes
		public static final int AppCompatTheme_windowActionBarOverlay = 5811;

		@StyleableRes
		public static final int AppCompatTheme_windowActionModeOverlay = 5812;

		@StyleableRes
		public static final int AppCompatTheme_windowFixedHeightMajor = 5813;

		@StyleableRes
		public static final int AppCompatTheme_windowFixedHeightMinor = 5814;

		@StyleableRes
		public static final int AppCompatTheme_windowFixedWidthMajor = 5815;

		@StyleableRes
		public static final int AppCompatTheme_windowFixedWidthMinor = 5816;

		@StyleableRes
		public static final int AppCompatTheme_windowMinWidthMajor = 5817;

		@StyleableRes
		public static final int AppCompatTheme_windowMinWidthMinor = 5818;

		@StyleableRes
		public static final int AppCompatTheme_windowNoTitle = 5819;

		/**
		 * The values continue unbroken across styleable groups. A number says nothing about which
		 * group its field belongs to. For example, AppCompatTheme_windowNoTitle is 5819 and
		 * AspectRatioFrameLayout_resize_mode is 5820. Code must not use distance or arithmetic
		 * between two values to infer a relationship.
		 */
		@StyleableRes
		public static final int AspectRatioFrameLayout_resize_mode = 5820;

		@StyleableRes
		public static final int Badge_backgroundColor = 5821;

		@StyleableRes
		public static final int Badge_badgeGravity = 5822;

		@StyleableRes
		public static final int Badge_badgeTextColor = 5823;

		@StyleableRes
		public static final int Badge_horizontalOffset = 5824;

		@StyleableRes
		public static final int Badge_maxCharacterCount = 5825;

		@StyleableRes
		public static final int Badge_number = 5826;

		@StyleableRes
		public static final int Badge_verticalOffset = 5827;

		@StyleableRes
		public static final int BallPulseFooter_srlAnimatingColor = 5828;

		@StyleableRes
		public static final int BallPulseFooter_srlClassicsSpinnerStyle = 5829;

		@StyleableRes
		public static final int BallPulseFooter_srlNormalColor = 5830;

		@StyleableRes
		public static final int BezierRadarHeader_srlAccentColor = 5831;

		@StyleableRes
		public static final int BezierRadarHeader_srlEnableHorizontalDrag = 5832;

		@StyleableRes
		public static final int BezierRadarHeader_srlPrimaryColor = 5833;

		@StyleableRes
		public static final int BottomAppBar_backgroundTint = 5834;

		@StyleableRes
		public static final int BottomAppBar_elevation = 5835;

		@StyleableRes
		public static final int BottomAppBar_fabAlignmentMode = 5836;

		@StyleableRes
		public static final int BottomAppBar_fabAnimationMode = 5837;

		@StyleableRes
		public static final int BottomAppBar_fabCradleMargin = 5838;

		@StyleableRes
		public static final int BottomAppBar_fabCradleRoundedCornerRadius = 5839;

		@StyleableRes
		public static final int BottomAppBar_fabCradleVerticalOffset = 5840;

		@StyleableRes
		public static final int BottomAppBar_hideOnScroll = 5841;

		@StyleableRes
		public static final int BottomAppBar_paddingBottomSystemWindowInsets = 5842;

		@StyleableRes
		public static final int BottomAppBar_paddingLeftSystemWindowInsets = 5843;

		@StyleableRes
		public static final int BottomAppBar_paddingRightSystemWindowInsets = 5844;

		@StyleableRes
		public static final int BottomNavigationView_backgroundTint = 5845;

		@StyleableRes
		public static final int BottomNavigationView_elevation = 5846;

		@StyleableRes
		public static final int BottomNavigationView_itemBackground = 5847;

		@StyleableRes
		public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 5848;

		@StyleableRes
		public static final int BottomNavigationView_itemIconSize = 5849;

		@StyleableRes
		public static final int BottomNavigationView_itemIconTint = 5850;

		@StyleableRes
		public static final int BottomNavigationView_itemRippleColor = 5851;

		@StyleableRes
		public static final int BottomNavigationView_itemTextAppearanceActive = 5852;

		@StyleableRes
		public static final int BottomNavigationView_itemTextAppearanceInactive = 5853;

		@StyleableRes
		public static final int BottomNavigationView_itemTextColor = 5854;

		@StyleableRes
		public static final int BottomNavigationView_labelVisibilityMode = 5855;

		@StyleableRes
		public static final int BottomNavigationView_menu = 5856;

		/**
		 * An android_ segment after the styleable name marks an entry for an attribute in the
		 * platform android namespace, here the framework elevation attribute.
		 * BottomNavigationView_elevation above is a separate entry under another styleable, so the
		 * two are never interchangeable.
		 */
		@StyleableRes
		public static final int BottomSheetBehavior_Layout_android_elevation = 5857;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_backgroundTint = 5858;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_behavior_draggable = 5859;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_behavior_expandedOffset = 5860;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 5861;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_behavior_halfExpandedRatio = 5862;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_behavior_hideable = 5863;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 5864;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_behavior_saveFlags = 5865;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 5866;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_gestureInsetBottomIgnored = 5867;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_shapeAppearance = 5868;

		@StyleableRes
		public static final int BottomSheetBehavior_Layout_shapeAppearanceOverlay = 5869;

		@StyleableRes
		public static final int BubbleLayout_bubbleColor = 5870;

		@StyleableRes
		public static final int BubbleLayout_bubblePadding = 5871;

		@StyleableRes
		public static final int BubbleLayout_bubbleRadius = 5872;

		@StyleableRes
		public static final int BubbleLayout_lookAt = 5873;

		@StyleableRes
		public static final int BubbleLayout_lookLength = 5874;

		@StyleableRes
		public static final int BubbleLayout_lookPosition = 5875;

		@StyleableRes
		public static final int BubbleLayout_lookWidth = 5876;

		@StyleableRes
		public static final int BubbleLayout_shadowColor = 5877;

		@StyleableRes
		public static final int BubbleLayout_shadowRadius = 5878;

		@StyleableRes
		public static final int BubbleLayout_shadowX = 5879;

		@StyleableRes
		public static final int BubbleLayout_shadowY = 5880;

		@StyleableRes
		public static final int ButtonBarLayout_allowStacking = 5881;

		/**
		 * Capability has only two entries, 5882 and 5883. The short group still takes its place in
		 * the single rising sequence, so nothing around it shifts.
		 */
		@StyleableRes
		public static final int Capability_queryPatterns = 5882;

		@StyleableRes
		public static final int Capability_shortcutMatchRequired = 5883;

		@StyleableRes
		public static final int CardView_android_minHeight = 5884;

		@StyleableRes
		public static final int CardView_android_minWidth = 5885;

		@StyleableRes
		public static final int CardView_cardBackgroundColor = 5886;

		@StyleableRes
		public static final int CardView_cardCornerRadius = 5887;

		@StyleableRes
		public static final int CardView_cardElevation = 5888;

		@StyleableRes
		public static final int CardView_cardMaxElevation = 5889;

		@StyleableRes
		public static final int CardView_cardPreventCornerOverlap = 5890;

		@StyleableRes
		public static final int CardView_cardUseCompatPadding = 5891;

		@StyleableRes
		public static final int CardView_contentPadding = 5892;

		@StyleableRes
		public static final int CardView_contentPaddingBottom = 5893;

		@StyleableRes
		public static final int CardView_contentPaddingLeft = 5894;

		@StyleableRes
		public static final int CardView_contentPaddingRight = 5895;

		@StyleableRes
		public static final int CardView_contentPaddingTop = 5896;

		@StyleableRes
		public static final int Carousel_carousel_backwardTransition = 5897;

		@StyleableRes
		public static final int Carousel_carousel_emptyViewsBehavior = 5898;

		@StyleableRes
		public static final int Carousel_carousel_firstView = 5899;

		@StyleableRes
		public static final int Carousel_carousel_forwardTransition = 5900;

		@StyleableRes
		public static final int Carousel_carousel_infinite = 5901;

		@StyleableRes
		public static final int Carousel_carousel_nextState = 5902;

		@StyleableRes
		public static final int Carousel_carousel_previousState = 5903;

		@StyleableRes
		public static final int Carousel_carousel_touchUpMode = 5904;

		@StyleableRes
		public static final int Carousel_carousel_touchUp_dampeningFactor = 5905;

		@StyleableRes
		public static final int Carousel_carousel_touchUp_velocityThreshold = 5906;

		/**
		 * Chip mixes framework-namespace entries (android_checkable through android_textColor,
		 * 5907 to 5912) with its own attributes that follow. All of them are distinct constants in
		 * one flat run, and reading one never reads another.
		 */
		@StyleableRes
		public static final int Chip_android_checkable = 5907;

		@StyleableRes
		public static final int Chip_android_ellipsize = 5908;

		@StyleableRes
		public static final int Chip_android_maxWidth = 5909;

		@StyleableRes
		public static final int Chip_android_text = 5910;

		@StyleableRes
		public static final int Chip_android_textAppearance = 5911;

		@StyleableRes
		public static final int Chip_android_textColor = 5912;

		@StyleableRes
		public static final int Chip_checkedIcon = 5913;

		@StyleableRes
		public static final int Chip_checkedIconEnabled = 5914;

		@StyleableRes
		public static final int Chip_checkedIconTint = 5915;

		@StyleableRes
		public static final int Chip_checkedIconVisible = 5916;

		@StyleableRes
		public static final int Chip_chipBackgroundColor = 5917;

		@StyleableRes
		public static final int Chip_chipCornerRadius = 5918;

		@StyleableRes
		public static final int Chip_chipEndPadding = 5919;

		@StyleableRes
		public static final int Chip_chipIcon = 5920;

		@StyleableRes
		public static final int Chip_chipIconEnabled = 5921;

		@StyleableRes
		public static final int Chip_chipIconSize = 5922;

		@StyleableRes
		public static final int Chip_chipIconTint = 5923;

		@StyleableRes
		public static final int Chip_chipIconVisible = 5924;

		@StyleableRes
		public static final int Chip_chipMinHeight = 5925;

		@StyleableRes
		public static final int Chip_chipMinTouchTargetSize = 5926;

		@StyleableRes
		public static final int Chip_chipStartPadding = 5927;

		@StyleableRes
		public static final int Chip_chipStrokeColor = 5928;

		@StyleableRes
		public static final int Chip_chipStrokeWidth = 5929;

		@StyleableRes
		public static final int Chip_chipSurfaceColor = 5930;

		@StyleableRes
		public static final int Chip_closeIcon = 5931;

		@StyleableRes
		public static final int Chip_closeIconEnabled = 5932;

		@StyleableRes
		public static final int Chip_closeIconEndPadding = 5933;

		@StyleableRes
		public static final int Chip_closeIconSize = 5934;

		@StyleableRes
		public static final int Chip_closeIconStartPadding = 5935;

		@StyleableRes
		public static final int Chip_closeIconTint = 5936;

		@StyleableRes
		public static final int Chip_closeIconVisible = 5937;

		@StyleableRes
		public static final int Chip_ensureMinTouchTargetSize = 5938;

		@StyleableRes
		public static final int Chip_hideMotionSpec = 5939;

		@StyleableRes
		public static final int Chip_iconEndPadding = 5940;

		@StyleableRes
		public static final int Chip_iconStartPadding = 5941;

		@StyleableRes
		public static final int Chip_rippleColor = 5942;

		@StyleableRes
		public static final int Chip_shapeAppearance = 5943;

		@StyleableRes
		public static final int Chip_shapeAppearanceOverlay = 5944;

		@StyleableRes
		public static final int Chip_showMotionSpec = 5945;

		@StyleableRes
		public static final int Chip_textEndPadding = 5946;

		@StyleableRes
		public static final int Chip_textStartPadding = 5947;

		/**
		 * ChipGroup is a separate styleable from Chip, even though its name starts the same way.
		 * Its values, 5948 to 5954, are not offsets into the Chip range that ends at 5947.
		 */
		@StyleableRes
		public static final int ChipGroup_checkedChip = 5948;

		@StyleableRes
		public static final int ChipGroup_chipSpacing = 5949;

		@StyleableRes
		public static final int ChipGroup_chipSpacingHorizontal = 5950;

		@StyleableRes
		public static final int ChipGroup_chipSpacingVertical = 5951;

		@StyleableRes
		public static final int ChipGroup_selectionRequired = 5952;

		@StyleableRes
		public static final int ChipGroup_singleLine = 5953;

		@StyleableRes
		public static final int ChipGroup_singleSelection = 5954;

		/**
		 * ClassicsFooter and ClassicsHeader share many attribute names, such as srlAccentColor and
		 * srlPrimaryColor, but each pair is two constants with different values. For example,
		 * ClassicsFooter_srlAccentColor is 5955 and ClassicsHeader_srlAccentColor is 5973. Code
		 * that reads a footer value with a header constant, or the other way round, still compiles
		 * but refers to a different entry.
		 */
		@StyleableRes
		public static final int ClassicsFooter_srlAccentColor = 5955;

		@StyleableRes
		public static final int ClassicsFooter_srlClassicsSpinnerStyle = 5956;

		@StyleableRes
		public static final int ClassicsFooter_srlDrawableArrow = 5957;

		@StyleableRes
		public static final int ClassicsFooter_srlDrawableArrowSize = 5958;

		@StyleableRes
		public static final int ClassicsFooter_srlDrawableMarginRight = 5959;

		@StyleableRes
		public static final int ClassicsFooter_srlDrawableProgress = 5960;

		@StyleableRes
		public static final int ClassicsFooter_srlDrawableProgressSize = 5961;

		@StyleableRes
		public static final int ClassicsFooter_srlDrawableSize = 5962;

		@StyleableRes
		public static final int ClassicsFooter_srlFinishDuration = 5963;

		@StyleableRes
		public static final int ClassicsFooter_srlPrimaryColor = 5964;

		@StyleableRes
		public static final int ClassicsFooter_srlTextFailed = 5965;

		@StyleableRes
		public static final int ClassicsFooter_srlTextFinish = 5966;

		@StyleableRes
		public static final int ClassicsFooter_srlTextLoading = 5967;

		@StyleableRes
		public static final int ClassicsFooter_srlTextNothing = 5968;

		@StyleableRes
		public static final int ClassicsFooter_srlTextPulling = 5969;

		@StyleableRes
		public static final int ClassicsFooter_srlTextRefreshing = 5970;

		@StyleableRes
		public static final int ClassicsFooter_srlTextRelease = 5971;

		@StyleableRes
		public static final int ClassicsFooter_srlTextSizeTitle = 5972;

		@StyleableRes
		public static final int ClassicsHeader_srlAccentColor = 5973;

		@StyleableRes
		public static final int ClassicsHeader_srlClassicsSpinnerStyle = 5974;

		@StyleableRes
		public static final int ClassicsHeader_srlDrawableArrow = 5975;

		@StyleableRes
		public static final int ClassicsHeader_srlDrawableArrowSize = 5976;

		@StyleableRes
		public static final int ClassicsHeader_srlDrawableMarginRight = 5977;

		@StyleableRes
		public static final int ClassicsHeader_srlDrawableProgress = 5978;

		@StyleableRes
		public static final int ClassicsHeader_srlDrawableProgressSize = 5979;

		@StyleableRes
		public static final int ClassicsHeader_srlDrawableSize = 5980;

		@StyleableRes
		public static final int ClassicsHeader_srlEnableLastTime = 5981;

		@StyleableRes
		public static final int ClassicsHeader_srlFinishDuration = 5982;

		@StyleableRes
		public static final int ClassicsHeader_srlPrimaryColor = 5983;

		@StyleableRes
		public static final int ClassicsHeader_srlTextFailed = 5984;

		@StyleableRes
		public static final int ClassicsHeader_srlTextFinish = 5985;

		@StyleableRes
		public static final int ClassicsHeader_srlTextLoading = 5986;

		@StyleableRes
		public static final int ClassicsHeader_srlTextPulling = 5987;

		@StyleableRes
		public static final int ClassicsHeader_srlTextRefreshing = 5988;

		@StyleableRes
		public static final int ClassicsHeader_srlTextRelease = 5989;

		@StyleableRes
		public static final int ClassicsHeader_srlTextSecondary = 5990;

		@StyleableRes
		public static final int ClassicsHeader_srlTextSizeTime = 5991;

		@StyleableRes
		public static final int ClassicsHeader_srlTextSizeTitle = 5992;

		@StyleableRes
		public static final int ClassicsHeader_srlTextTimeMarginTop = 5993;

		@StyleableRes
		public static final int ClassicsHeader_srlTextUpdate = 5994;

		@StyleableRes
		public static final int ClickableState_state_clickable = 5995;

		@StyleableRes
		public static final int CollapsingToolbarLayout_collapsedTitleGravity = 5996;

		@StyleableRes
		public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 5997;

		@StyleableRes
		public static final int CollapsingToolbarLayout_contentScrim = 5998;

		@StyleableRes
		public static final int CollapsingToolbarLayout_expandedTitleGravity = 5999;

		@StyleableRes
		public static final int CollapsingToolbarLayout_expandedTitleMargin = 6000;

		@StyleableRes
		public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 6001;

		@StyleableRes
		public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 6002;

		@StyleableRes
		public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 6003;

		@StyleableRes
		public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 6004;

		@StyleableRes
		public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 6005;

		@StyleableRes
		public static final int CollapsingToolbarLayout_maxLines = 6006;

		@StyleableRes
		public static final int CollapsingToolbarLayout_scrimAnimationDuration = 6007;

		@StyleableRes
		public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 6008;

		@StyleableRes
		public static final int CollapsingToolbarLayout_statusBarScrim = 6009;

		@StyleableRes
		public static final int CollapsingToolbarLayout_title = 6010;

		@StyleableRes
		public static final int CollapsingToolbarLayout_titleEnabled = 6011;

		@StyleableRes
		public static final int CollapsingToolbarLayout_toolbarId = 6012;

		/**
		 * Entries prefixed CollapsingToolbarLayout_Layout_ belong to their own styleable, distinct
		 * from CollapsingToolbarLayout above, despite the shared prefix. They cannot stand in for
		 * the parent group's constants.
		 */
		@StyleableRes
		public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 6013;

		@StyleableRes
		public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 6014;

		/**
		 * ColorStateListItem has both alpha and android_alpha, and both lStar and android_lStar.
		 * Each pair differs only by namespace and gets its own value: 6015 against 6016, and 6019
		 * against 6018. Choosing the wrong member of a pair compiles without complaint.
		 */
		@StyleableRes
		public static final int ColorStateListItem_alpha = 6015;

		@StyleableRes
		public static final int ColorStateListItem_android_alpha = 6016;

		@StyleableRes
		public static final int ColorStateListItem_android_color = 6017;

		@StyleableRes
		public static final int ColorStateListItem_android_lStar = 6018;

		@StyleableRes
		public static final int ColorStateListItem_lStar = 6019;

		/**
		 * Inside CommonTabLayout the entries keep strict name order, so the two prefixes sort
		 * apart. Both entries with the t1_ prefix (6020, 6021) come before every tl_ entry (6022
		 * onward). Keep that ordering in mind when matching names to values.
		 */
		@StyleableRes
		public static final int CommonTabLayout_t1_indicator_bottom_end_color = 6020;

		@StyleableRes
		public static final int CommonTabLayout_t1_indicator_bottom_start_color = 6021;

		@StyleableRes
		public static final int CommonTabLayout_tl_divider_color = 6022;

		@StyleableRes
		public static final int CommonTabLayout_tl_divider_padding = 6023;

		@StyleableRes
		public static final int CommonTabLayout_tl_divider_width = 6024;

		@StyleableRes
		public static final int CommonTabLayout_tl_iconGravity = 6025;

		@StyleableRes
		public static final int CommonTabLayout_tl_iconHeight = 6026;

		@StyleableRes
		public static final int CommonTabLayout_tl_iconMargin = 6027;

		@StyleableRes
		public static final int CommonTabLayout_tl_iconVisible = 6028;

		@StyleableRes
		public static final int CommonTabLayout_tl_iconWidth = 6029;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_anim_duration = 6030;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_anim_enable = 6031;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_bounce_enable = 6032;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_color = 6033;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_corner_radius = 6034;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_gravity = 6035;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_height = 6036;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_margin_bottom = 6037;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_margin_left = 6038;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_margin_right = 6039;

		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_margin_top = 6040;

		/**
		 * This is the highest value in the holder, 6041. Any new field would be compiled into the
		 * readers that use it. Readers compiled before the change carry only the numbers they saw
		 * at the time.
		 */
		@StyleableRes
		public static final int CommonTabLayout_tl_indicator_style = 6041;
	
    /**
     * StyleableRes lets Android lint check that an int passed where a styleable index is expected
     * comes from one of these constants. A bare number in that position would draw a warning.
     */
    /**
     * The Constraint group runs from 6060 to 6153 with no gaps, giving 6153 - 6060 + 1 = 94
     * entries. Within the group, values rise by one in the ASCII order of the names after the
     * prefix. The android_ names come first, and their first letters follow the ASCII rule too.
     * Inserting or renaming an entry shifts every later value in the group.
     */
    @StyleableRes
    public static final int Constraint_android_alpha = 6060;

    @StyleableRes
    public static final int Constraint_android_elevation = 6061;

    @StyleableRes
    public static final int Constraint_android_id = 6062;

    @StyleableRes
    public static final int Constraint_android_layout_height = 6063;

    @StyleableRes
    public static final int Constraint_android_layout_marginBottom = 6064;

    @StyleableRes
    public static final int Constraint_android_layout_marginEnd = 6065;

    @StyleableRes
    public static final int Constraint_android_layout_marginLeft = 6066;

    @StyleableRes
    public static final int Constraint_android_layout_marginRight = 6067;

    @StyleableRes
    public static final int Constraint_android_layout_marginStart = 6068;

    @StyleableRes
    public static final int Constraint_android_layout_marginTop = 6069;

    @StyleableRes
    public static final int Constraint_android_layout_width = 6070;

    @StyleableRes
    public static final int Constraint_android_maxHeight = 6071;

    @StyleableRes
    public static final int Constraint_android_maxWidth = 6072;

    @StyleableRes
    public static final int Constraint_android_minHeight = 6073;

    @StyleableRes
    public static final int Constraint_android_minWidth = 6074;

    @StyleableRes
    public static final int Constraint_android_orientation = 6075;

    @StyleableRes
    public static final int Constraint_android_rotation = 6076;

    @StyleableRes
    public static final int Constraint_android_rotationX = 6077;

    @StyleableRes
    public static final int Constraint_android_rotationY = 6078;

    @StyleableRes
    public static final int Constraint_android_scaleX = 6079;

    @StyleableRes
    public static final int Constraint_android_scaleY = 6080;

    @StyleableRes
    public static final int Constraint_android_transformPivotX = 6081;

    @StyleableRes
    public static final int Constraint_android_transformPivotY = 6082;

    @StyleableRes
    public static final int Constraint_android_translationX = 6083;

    @StyleableRes
    public static final int Constraint_android_translationY = 6084;

    @StyleableRes
    public static final int Constraint_android_translationZ = 6085;

    @StyleableRes
    public static final int Constraint_android_visibility = 6086;

    @StyleableRes
    public static final int Constraint_animateCircleAngleTo = 6087;

    @StyleableRes
    public static final int Constraint_animateRelativeTo = 6088;

    /**
     * This field and animateRelativeTo (6088) are two separate attributes with separate indices,
     * not aliases. Uppercase R (0x52) sorts before underscore (0x5F), so animateRelativeTo comes
     * first and is one lower. Swapping the two would read the other attribute.
     */
    @StyleableRes
    public static final int Constraint_animate_relativeTo = 6089;

    @StyleableRes
    public static final int Constraint_barrierAllowsGoneWidgets = 6090;

    @StyleableRes
    public static final int Constraint_barrierDirection = 6091;

    @StyleableRes
    public static final int Constraint_barrierMargin = 6092;

    @StyleableRes
    public static final int Constraint_chainUseRtl = 6093;

    @StyleableRes
    public static final int Constraint_constraint_referenced_ids = 6094;

    @StyleableRes
    public static final int Constraint_constraint_referenced_tags = 6095;

    @StyleableRes
    public static final int Constraint_drawPath = 6096;

    @StyleableRes
    public static final int Constraint_flow_firstHorizontalBias = 6097;

    @StyleableRes
    public static final int Constraint_flow_firstHorizontalStyle = 6098;

    @StyleableRes
    public static final int Constraint_flow_firstVerticalBias = 6099;

    @StyleableRes
    public static final int Constraint_flow_firstVerticalStyle = 6100;

    @StyleableRes
    public static final int Constraint_flow_horizontalAlign = 6101;

    @StyleableRes
    public static final int Constraint_flow_horizontalBias = 6102;

    @StyleableRes
    public static final int Constraint_flow_horizontalGap = 6103;

    @StyleableRes
    public static final int Constraint_flow_horizontalStyle = 6104;

    @StyleableRes
    public static final int Constraint_flow_lastHorizontalBias = 6105;

    @StyleableRes
    public static final int Constraint_flow_lastHorizontalStyle = 6106;

    @StyleableRes
    public static final int Constraint_flow_lastVerticalBias = 6107;

    @StyleableRes
    public static final int Constraint_flow_lastVerticalStyle = 6108;

    @StyleableRes
    public static final int Constraint_flow_maxElementsWrap = 6109;

    @StyleableRes
    public static final int Constraint_flow_verticalAlign = 6110;

    @StyleableRes
    public static final int Constraint_flow_verticalBias = 6111;

    @StyleableRes
    public static final int Constraint_flow_verticalGap = 6112;

    @StyleableRes
    public static final int Constraint_flow_verticalStyle = 6113;

    @StyleableRes
    public static final int Constraint_flow_wrapMode = 6114;

    @StyleableRes
    public static final int Constraint_guidelineUseRtl = 6115;

    @StyleableRes
    public static final int Constraint_layout_constrainedHeight = 6116;

    @StyleableRes
    public static final int Constraint_layout_constrainedWidth = 6117;

    @StyleableRes
    public static final int Constraint_layout_constraintBaseline_creator = 6118;

    @StyleableRes
    public static final int Constraint_layout_constraintBaseline_toBaselineOf = 6119;

    @StyleableRes
    public static final int Constraint_layout_constraintBaseline_toBottomOf = 6120;

    @StyleableRes
    public static final int Constraint_layout_constraintBaseline_toTopOf = 6121;

    @StyleableRes
    public static final int Constraint_layout_constraintBottom_creator = 6122;

    @StyleableRes
    public static final int Constraint_layout_constraintBottom_toBottomOf = 6123;

    @StyleableRes
    public static final int Constraint_layout_constraintBottom_toTopOf = 6124;

    @StyleableRes
    public static final int Constraint_layout_constraintCircle = 6125;

    @StyleableRes
    public static final int Constraint_layout_constraintCircleAngle = 6126;

    @StyleableRes
    public static final int Constraint_layout_constraintCircleRadius = 6127;

    @StyleableRes
    public static final int Constraint_layout_constraintDimensionRatio = 6128;

    @StyleableRes
    public static final int Constraint_layout_constraintEnd_toEndOf = 6129;

    @StyleableRes
    public static final int Constraint_layout_constraintEnd_toStartOf = 6130;

    @StyleableRes
    public static final int Constraint_layout_constraintGuide_begin = 6131;

    @StyleableRes
    public static final int Constraint_layout_constraintGuide_end = 6132;

    @StyleableRes
    public static final int Constraint_layout_constraintGuide_percent = 6133;

    /**
     * layout_constraintHeight, without a suffix, is its own index in the Constraint group and sits
     * just before layout_constraintHeight_default (6135). The ConstraintSet group has no field of
     * this exact name, so the gap between the groups drops back from 359 to 358 from here on.
     */
    @StyleableRes
    public static final int Constraint_layout_constraintHeight = 6134;

    @StyleableRes
    public static final int Constraint_layout_constraintHeight_default = 6135;

    @StyleableRes
    public static final int Constraint_layout_constraintHeight_max = 6136;

    @StyleableRes
    public static final int Constraint_layout_constraintHeight_min = 6137;

    @StyleableRes
    public static final int Constraint_layout_constraintHeight_percent = 6138;

    @StyleableRes
    public static final int Constraint_layout_constraintHorizontal_bias = 6139;

    @StyleableRes
    public static final int Constraint_layout_constraintHorizontal_chainStyle = 6140;

    @StyleableRes
    public static final int Constraint_layout_constraintHorizontal_weight = 6141;

    @StyleableRes
    public static final int Constraint_layout_constraintLeft_creator = 6142;

    @StyleableRes
    public static final int Constraint_layout_constraintLeft_toLeftOf = 6143;

    @StyleableRes
    public static final int Constraint_layout_constraintLeft_toRightOf = 6144;

    @StyleableRes
    public static final int Constraint_layout_constraintRight_creator = 6145;

    @StyleableRes
    public static final int Constraint_layout_constraintRight_toLeftOf = 6146;

    @StyleableRes
    public static final int Constraint_layout_constraintRight_toRightOf = 6147;

    @StyleableRes
    public static final int Constraint_layout_constraintStart_toEndOf = 6148;

    @StyleableRes
    public static final int Constraint_layout_constraintStart_toStartOf = 6149;

    @StyleableRes
    public static final int Constraint_layout_constraintTag = 6150;

    @StyleableRes
    public static final int Constraint_layout_constraintTop_creator = 6151;

    @StyleableRes
    public static final int Constraint_layout_constraintTop_toBottomOf = 6152;

    @StyleableRes
    public static final int Constraint_layout_constraintTop_toTopOf = 6153;

    /**
     * The ConstraintSet group repeats many Constraint attribute names under different numbers, and
     * the distance between matching names is not fixed. Alpha is 6060 versus 6415, a gap of 355.
     * Rotation is 6076 versus 6433, a gap of 357. DrawPath is 6096 versus 6455, a gap of 359.
     * Top-to-top is 6153 versus 6511, a gap of 358. So an index cannot be moved from one group to
     * the other by adding an offset, and an index read for one group must only be used with that
     * group. The group runs from 6415 to 6537, which is 123 consecutive entries.
     */
    @StyleableRes
    public static final int ConstraintSet_android_alpha = 6415;

    @StyleableRes
    public static final int ConstraintSet_android_elevation = 6416;

    @StyleableRes
    public static final int ConstraintSet_android_id = 6417;

    @StyleableRes
    public static final int ConstraintSet_android_layout_height = 6418;

    @StyleableRes
    public static final int ConstraintSet_android_layout_marginBottom = 6419;

    @StyleableRes
    public static final int ConstraintSet_android_layout_marginEnd = 6420;

    @StyleableRes
    public static final int ConstraintSet_android_layout_marginLeft = 6421;

    @StyleableRes
    public static final int ConstraintSet_android_layout_marginRight = 6422;

    @StyleableRes
    public static final int ConstraintSet_android_layout_marginStart = 6423;

    @StyleableRes
    public static final int ConstraintSet_android_layout_marginTop = 6424;

    @StyleableRes
    public static final int ConstraintSet_android_layout_width = 6425;

    @StyleableRes
    public static final int ConstraintSet_android_maxHeight = 6426;

    @StyleableRes
    public static final int ConstraintSet_android_maxWidth = 6427;

    @StyleableRes
    public static final int ConstraintSet_android_minHeight = 6428;

    @StyleableRes
    public static final int ConstraintSet_android_minWidth = 6429;

    @StyleableRes
    public static final int ConstraintSet_android_orientation = 6430;

    /**
     * In the ConstraintSet group, pivotX and pivotY (6431, 6432) are separate from transformPivotX
     * and transformPivotY (6438, 6439). Under the ASCII ordering, the pivot pair falls between
     * orientation and rotation. That is why android_rotation here is 6433, while in the Constraint
     * group the matching field sits only 16 entries after alpha.
     */
    @StyleableRes
    public static final int ConstraintSet_android_pivotX = 6431;

    @StyleableRes
    public static final int ConstraintSet_android_pivotY = 6432;

    @StyleableRes
    public static final int ConstraintSet_android_rotation = 6433;

    @StyleableRes
    public static final int ConstraintSet_android_rotationX = 6434;

    @StyleableRes
    public static final int ConstraintSet_android_rotationY = 6435;

    @StyleableRes
    public static final int ConstraintSet_android_scaleX = 6436;

    @StyleableRes
    public static final int ConstraintSet_android_scaleY = 6437;

    @StyleableRes
    public static final int ConstraintSet_android_transformPivotX = 6438;

    @StyleableRes
    public static final int ConstraintSet_android_transformPivotY = 6439;

    @StyleableRes
    public static final int ConstraintSet_android_translationX = 6440;

    @StyleableRes
    public static final int ConstraintSet_android_translationY = 6441;

    @StyleableRes
    public static final int ConstraintSet_android_translationZ = 6442;

    @StyleableRes
    public static final int ConstraintSet_android_visibility = 6443;

    @StyleableRes
    public static final int ConstraintSet_animateCircleAngleTo = 6444;

    @StyleableRes
    public static final int ConstraintSet_animateRelativeTo = 6445;

    @StyleableRes
    public static final int ConstraintSet_animate_relativeTo = 6446;

    @StyleableRes
    public static final int ConstraintSet_barrierAllowsGoneWidgets = 6447;

    @StyleableRes
    public static final int ConstraintSet_barrierDirection = 6448;

    @StyleableRes
    public static final int ConstraintSet_barrierMargin = 6449;

    @StyleableRes
    public static final int ConstraintSet_chainUseRtl = 6450;

    /**
     * constraintRotate appears only in the ConstraintSet group. It pushes every later name in this
     * group one further from its Constraint counterpart, so the gap grows from 357 to 358 here.
     */
    @StyleableRes
    public static final int ConstraintSet_constraintRotate = 6451;

    @StyleableRes
    public static final int ConstraintSet_constraint_referenced_ids = 6452;

    @StyleableRes
    public static final int ConstraintSet_constraint_referenced_tags = 6453;

    /**
     * deriveConstraintsFrom also appears only in the ConstraintSet group. It raises the gap to
     * 359, so drawPath is 6455 here against 6096 in the Constraint group.
     */
    @StyleableRes
    public static final int ConstraintSet_deriveConstraintsFrom = 6454;

    @StyleableRes
    public static final int ConstraintSet_drawPath = 6455;

    @StyleableRes
    public static final int ConstraintSet_flow_firstHorizontalBias = 6456;

    @StyleableRes
    public static final int ConstraintSet_flow_firstHorizontalStyle = 6457;

    @StyleableRes
    public static final int ConstraintSet_flow_firstVerticalBias = 6458;

    @StyleableRes
    public static final int ConstraintSet_flow_firstVerticalStyle = 6459;

    @StyleableRes
    public static final int ConstraintSet_flow_horizontalAlign = 6460;

    @StyleableRes
    public static final int ConstraintSet_flow_horizontalBias = 6461;

    @StyleableRes
    public static final int ConstraintSet_flow_horizontalGap = 6462;

    @StyleableRes
    public static final int ConstraintSet_flow_horizontalStyle = 6463;

    @StyleableRes
    public static final int ConstraintSet_flow_lastHorizontalBias = 6464;

    @StyleableRes
    public static final int ConstraintSet_flow_lastHorizontalStyle = 6465;

    @StyleableRes
    public static final int ConstraintSet_flow_lastVerticalBias = 6466;

    @StyleableRes
    public static final int ConstraintSet_flow_lastVerticalStyle = 6467;

    @StyleableRes
    public static final int ConstraintSet_flow_maxElementsWrap = 6468;

    @StyleableRes
    public static final int ConstraintSet_flow_verticalAlign = 6469;

    @StyleableRes
    public static final int ConstraintSet_flow_verticalBias = 6470;

    @StyleableRes
    public static final int ConstraintSet_flow_verticalGap = 6471;

    @StyleableRes
    public static final int ConstraintSet_flow_verticalStyle = 6472;

    @StyleableRes
    public static final int ConstraintSet_flow_wrapMode = 6473;

    @StyleableRes
    public static final int ConstraintSet_guidelineUseRtl = 6474;

    @StyleableRes
    public static final int ConstraintSet_layout_constrainedHeight = 6475;

    @StyleableRes
    public static final int ConstraintSet_layout_constrainedWidth = 6476;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintBaseline_creator = 6477;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintBaseline_toBaselineOf = 6478;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintBaseline_toBottomOf = 6479;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintBaseline_toTopOf = 6480;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintBottom_creator = 6481;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintBottom_toBottomOf = 6482;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintBottom_toTopOf = 6483;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintCircle = 6484;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintCircleAngle = 6485;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintCircleRadius = 6486;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintDimensionRatio = 6487;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintEnd_toEndOf = 6488;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintEnd_toStartOf = 6489;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintGuide_begin = 6490;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintGuide_end = 6491;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintGuide_percent = 6492;

    /**
     * The ConstraintSet group goes on past the last Constraint name, top-to-top, into the
     * vertical, width, editor, gone-margin and motion attributes. Those run up to 6537 and have no
     * counterpart in the Constraint group.
     */
    @StyleableRes
    public static final int ConstraintSet_layout_constraintHeight_default = 6493;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintHeight_max = 6494;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintHeight_min = 6495;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintHeight_percent = 6496;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintHorizontal_bias = 6497;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintHorizontal_chainStyle = 6498;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintHorizontal_weight = 6499;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintLeft_creator = 6500;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintLeft_toLeftOf = 6501;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintLeft_toRightOf = 6502;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintRight_creator = 6503;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintRight_toLeftOf = 6504;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintRight_toRightOf = 6505;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintStart_toEndOf = 6506;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintStart_toStartOf = 6507;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintTag = 6508;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintTop_creator = 6509;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintTop_toBottomOf = 6510;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintTop_toTopOf = 6511;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintVertical_bias = 6512;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintVertical_chainStyle = 6513;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintVertical_weight = 6514;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintWidth_default = 6515;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintWidth_max = 6516;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintWidth_min = 6517;

    @StyleableRes
    public static final int ConstraintSet_layout_constraintWidth_percent = 6518;

    @StyleableRes
    public static final int ConstraintSet_layout_editor_absoluteX = 6519;

    @StyleableRes
    public static final int ConstraintSet_layout_editor_absoluteY = 6520;

    @StyleableRes
    public static final int ConstraintSet_layout_goneMarginBaseline = 6521;

    @StyleableRes
    public static final int ConstraintSet_layout_goneMarginBottom = 6522;

    @StyleableRes
    public static final int ConstraintSet_layout_goneMarginEnd = 6523;

    @StyleableRes
    public static final int ConstraintSet_layout_goneMarginLeft = 6524;

    @StyleableRes
    public static final int ConstraintSet_layout_goneMarginRight = 6525;

    @StyleableRes
    public static final int ConstraintSet_layout_goneMarginStart = 6526;

    @StyleableRes
    public static final int ConstraintSet_layout_goneMarginTop = 6527;

    @StyleableRes
    public static final int ConstraintSet_layout_marginBaseline = 6528;

    @StyleableRes
    public static final int ConstraintSet_layout_wrapBehaviorInParent = 6529;

    @StyleableRes
    public static final int ConstraintSet_motionProgress = 6530;

    @StyleableRes
    public static final int ConstraintSet_motionStagger = 6531;

    @StyleableRes
    public static final int ConstraintSet_pathMotionArc = 6532;

    @StyleableRes
    public static final int ConstraintSet_pivotAnchor = 6533;

    @StyleableRes
    public static final int ConstraintSet_polarRelativeTo = 6534;

    @StyleableRes
    public static final int ConstraintSet_quantizeMotionSteps = 6535;

    @StyleableRes
    public static final int ConstraintSet_transitionEasing = 6536;

    @StyleableRes
    public static final int ConstraintSet_transitionPathRotate = 6537;

    /**
     * The ConstraintOverride block is declared after ConstraintSet but uses lower numbers, 6387 to
     * 6414, below ConstraintSet's 6415. Declaration order in this file therefore says nothing
     * about numeric order, and nothing should assume a later field has a larger value. The block
     * is contiguous: 6414 - 6387 + 1 = 28 entries, each one greater than the one before.
     */
    @StyleableRes
    public static final int ConstraintOverride_layout_constraintWidth_default = 6387;

    /**
     * These width and gone-margin names match ConstraintSet fields but carry different values. For
     * example, layout_constraintWidth_default is 6387 here and 6515 in ConstraintSet. Reading an
     * override array with the ConstraintSet index would pick the wrong slot.
     */
    @StyleableRes
    public static final int ConstraintOverride_layout_constraintWidth_max = 6388;

    @StyleableRes
    public static final int ConstraintOverride_layout_constraintWidth_min = 6389;

    @StyleableRes
    public static final int ConstraintOverride_layout_constraintWidth_percent = 6390;

    @StyleableRes
    public static final int ConstraintOverride_layout_editor_absoluteX = 6391;

    @StyleableRes
    public static final int ConstraintOverride_layout_editor_absoluteY = 6392;

    @StyleableRes
    public static final int ConstraintOverride_layout_goneMarginBaseline = 6393;

    @StyleableRes
    public static final int ConstraintOverride_layout_goneMarginBottom = 6394;

    @StyleableRes
    public static final int ConstraintOverride_layout_goneMarginEnd = 6395;

    @StyleableRes
    public static final int ConstraintOverride_layout_goneMarginLeft = 6396;

    @StyleableRes
    public static final int ConstraintOverride_layout_goneMarginRight = 6397;

    @StyleableRes
    public static final int ConstraintOverride_layout_goneMarginStart = 6398;

    @StyleableRes
    public static final int ConstraintOverride_layout_goneMarginTop = 6399;

    @StyleableRes
    public static final int ConstraintOverride_layout_marginBaseline = 6400;

    @StyleableRes
    public static final int ConstraintOverride_layout_wrapBehaviorInParent = 6401;

    @StyleableRes
    public static final int ConstraintOverride_motionProgress = 6402;

    @StyleableRes
    public static final int ConstraintOverride_motionStagger = 6403;

    /**
     * motionTarget, transformPivotTarget and the quantizeMotion interpolator and phase entries
     * appear only in the ConstraintOverride group. Because of them, the names this group shares
     * with ConstraintSet are spaced differently there. motionProgress is 6402 here and 6530 in
     * ConstraintSet.
     */
    @StyleableRes
    public static final int ConstraintOverride_motionTarget = 6404;

    @StyleableRes
    public static final int ConstraintOverride_pathMotionArc = 6405;

    @StyleableRes
    public static final int ConstraintOverride_pivotAnchor = 6406;

    @StyleableRes
    public static final int ConstraintOverride_polarRelativeTo = 6407;

    @StyleableRes
    public static final int ConstraintOverride_quantizeMotionInterpolator = 6408;

    @StyleableRes
    public static final int ConstraintOverride_quantizeMotionPhase = 6409;

    @StyleableRes
    public static final int ConstraintOverride_quantizeMotionSteps = 6410;

    @StyleableRes
    public static final int ConstraintOverride_transformPivotTarget = 6411;

    @StyleableRes
    public static final int ConstraintOverride_transitionEasing = 6412;

    @StyleableRes
    public static final int ConstraintOverride_transitionPathRotate = 6413;

    @StyleableRes
    public static final int ConstraintOverride_visibilityMode = 6414;

    
    /**
     * Names follow Group_attribute, so KeyCycle_wavePeriod belongs to the KeyCycle group. The
     * numbers do not always follow the order of declaration. For example,
     * CoordinatorLayout_keylines is 6538 but is declared after
     * CoordinatorLayout_Layout_layout_keyline, which is 6546. Never work out one constant by
     * adding an offset to the one beside it; always refer to it by name.
     */
        /**
         * The annotation lets lint flag an int of a different resource kind passed where a
         * styleable index is expected. It does not change the value. The Constraint entries shown
         * run without gaps from 6154 to 6184, which is 31 values.
         */
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_bias = 6154;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_chainStyle = 6155;
        @StyleableRes
        public static final int Constraint_layout_constraintVertical_weight = 6156;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth = 6157;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_default = 6158;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_max = 6159;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_min = 6160;
        @StyleableRes
        public static final int Constraint_layout_constraintWidth_percent = 6161;
        @StyleableRes
        public static final int Constraint_layout_editor_absoluteX = 6162;
        @StyleableRes
        public static final int Constraint_layout_editor_absoluteY = 6163;
        @StyleableRes
        public static final int Constraint_layout_goneMarginBaseline = 6164;
        @StyleableRes
        public static final int Constraint_layout_goneMarginBottom = 6165;
        @StyleableRes
        public static final int Constraint_layout_goneMarginEnd = 6166;
        @StyleableRes
        public static final int Constraint_layout_goneMarginLeft = 6167;
        @StyleableRes
        public static final int Constraint_layout_goneMarginRight = 6168;
        @StyleableRes
        public static final int Constraint_layout_goneMarginStart = 6169;
        @StyleableRes
        public static final int Constraint_layout_goneMarginTop = 6170;
        @StyleableRes
        public static final int Constraint_layout_marginBaseline = 6171;
        @StyleableRes
        public static final int Constraint_layout_wrapBehaviorInParent = 6172;
        @StyleableRes
        public static final int Constraint_motionProgress = 6173;
        @StyleableRes
        public static final int Constraint_motionStagger = 6174;
        @StyleableRes
        public static final int Constraint_pathMotionArc = 6175;
        @StyleableRes
        public static final int Constraint_pivotAnchor = 6176;
        @StyleableRes
        public static final int Constraint_polarRelativeTo = 6177;
        @StyleableRes
        public static final int Constraint_quantizeMotionInterpolator = 6178;
        @StyleableRes
        public static final int Constraint_quantizeMotionPhase = 6179;
        @StyleableRes
        public static final int Constraint_quantizeMotionSteps = 6180;
        @StyleableRes
        public static final int Constraint_transformPivotTarget = 6181;
        @StyleableRes
        public static final int Constraint_transitionEasing = 6182;
        @StyleableRes
        public static final int Constraint_transitionPathRotate = 6183;
        @StyleableRes
        public static final int Constraint_visibilityMode = 6184;

        /**
         * The numbering jumps here from 6184 to 6538, so the class is not one unbroken run. From
         * 6538 up to 6767, the shown constants cover every value exactly once.
         */
        @StyleableRes
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 6540;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchor = 6541;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 6542;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_behavior = 6543;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6544;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 6545;
        @StyleableRes
        public static final int CoordinatorLayout_Layout_layout_keyline = 6546;
        /**
         * This group's two plain entries, 6538 and 6539, are numerically below the seven Layout_
         * entries, 6540 to 6546, even though they are declared after them.
         */
        @StyleableRes
        public static final int CoordinatorLayout_keylines = 6538;
        @StyleableRes
        public static final int CoordinatorLayout_statusBarBackground = 6539;

        @StyleableRes
        public static final int CornersGifView_gifCornerSize = 6547;
        @StyleableRes
        public static final int CornersGifView_gifLeftBottomCorner = 6548;
        @StyleableRes
        public static final int CornersGifView_gifLeftTopCorner = 6549;
        @StyleableRes
        public static final int CornersGifView_gifRightBottomCorner = 6550;
        @StyleableRes
        public static final int CornersGifView_gifRightTopCorner = 6551;

        @StyleableRes
        public static final int CustomAttribute_attributeName = 6552;
        @StyleableRes
        public static final int CustomAttribute_customBoolean = 6553;
        @StyleableRes
        public static final int CustomAttribute_customColorDrawableValue = 6554;
        @StyleableRes
        public static final int CustomAttribute_customColorValue = 6555;
        @StyleableRes
        public static final int CustomAttribute_customDimension = 6556;
        @StyleableRes
        public static final int CustomAttribute_customFloatValue = 6557;
        @StyleableRes
        public static final int CustomAttribute_customIntegerValue = 6558;
        @StyleableRes
        public static final int CustomAttribute_customPixelDimension = 6559;
        @StyleableRes
        public static final int CustomAttribute_customReference = 6560;
        @StyleableRes
        public static final int CustomAttribute_customStringValue = 6561;
        @StyleableRes
        public static final int CustomAttribute_methodName = 6562;

        /**
         * DefaultTimeBar has 13 entries, 6563 to 6575. The three scrubber size entries are
         * distinct values, 6570, 6571 and 6573, with scrubber_drawable at 6572 between them.
         */
        @StyleableRes
        public static final int DefaultTimeBar_ad_marker_color = 6563;
        @StyleableRes
        public static final int DefaultTimeBar_ad_marker_width = 6564;
        @StyleableRes
        public static final int DefaultTimeBar_bar_height = 6565;
        @StyleableRes
        public static final int DefaultTimeBar_buffered_color = 6566;
        @StyleableRes
        public static final int DefaultTimeBar_played_ad_marker_color = 6567;
        @StyleableRes
        public static final int DefaultTimeBar_played_color = 6568;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_color = 6569;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_disabled_size = 6570;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_dragged_size = 6571;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_drawable = 6572;
        @StyleableRes
        public static final int DefaultTimeBar_scrubber_enabled_size = 6573;
        @StyleableRes
        public static final int DefaultTimeBar_touch_target_height = 6574;
        @StyleableRes
        public static final int DefaultTimeBar_unplayed_color = 6575;

        @StyleableRes
        public static final int DrawerArrowToggle_arrowHeadLength = 6576;
        @StyleableRes
        public static final int DrawerArrowToggle_arrowShaftLength = 6577;
        @StyleableRes
        public static final int DrawerArrowToggle_barLength = 6578;
        @StyleableRes
        public static final int DrawerArrowToggle_color = 6579;
        @StyleableRes
        public static final int DrawerArrowToggle_drawableSize = 6580;
        @StyleableRes
        public static final int DrawerArrowToggle_gapBetweenBars = 6581;
        @StyleableRes
        public static final int DrawerArrowToggle_spinBars = 6582;
        @StyleableRes
        public static final int DrawerArrowToggle_thickness = 6583;

        @StyleableRes
        public static final int DropBoxHeader_dhDrawable1 = 6584;
        @StyleableRes
        public static final int DropBoxHeader_dhDrawable2 = 6585;
        @StyleableRes
        public static final int DropBoxHeader_dhDrawable3 = 6586;

        /**
         * The two Behavior_Layout entries, 6592 and 6593, come after the five plain entries, 6587
         * to 6591. Reading the group top to bottom therefore does not give rising values.
         */
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoHide = 6592;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_Behavior_Layout_behavior_autoShrink = 6593;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_elevation = 6587;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_extendMotionSpec = 6588;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_hideMotionSpec = 6589;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_showMotionSpec = 6590;
        @StyleableRes
        public static final int ExtendedFloatingActionButton_shrinkMotionSpec = 6591;

        /**
         * This Behavior_Layout entry is 6611, the highest value in the 6594 to 6611 block of 18
         * entries, although it is declared first.
         */
        @StyleableRes
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 6611;
        @StyleableRes
        public static final int FloatingActionButton_android_enabled = 6594;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTint = 6595;
        @StyleableRes
        public static final int FloatingActionButton_backgroundTintMode = 6596;
        @StyleableRes
        public static final int FloatingActionButton_borderWidth = 6597;
        /**
         * The same attribute name under two groups gives two different values.
         * FloatingActionButton_elevation is 6598, while ExtendedFloatingActionButton_elevation is
         * 6587. A constant from one group cannot stand in for another group's entry.
         */
        @StyleableRes
        public static final int FloatingActionButton_elevation = 6598;
        @StyleableRes
        public static final int FloatingActionButton_ensureMinTouchTargetSize = 6599;
        @StyleableRes
        public static final int FloatingActionButton_fabCustomSize = 6600;
        @StyleableRes
        public static final int FloatingActionButton_fabSize = 6601;
        @StyleableRes
        public static final int FloatingActionButton_hideMotionSpec = 6602;
        @StyleableRes
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 6603;
        @StyleableRes
        public static final int FloatingActionButton_maxImageSize = 6604;
        @StyleableRes
        public static final int FloatingActionButton_pressedTranslationZ = 6605;
        @StyleableRes
        public static final int FloatingActionButton_rippleColor = 6606;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearance = 6607;
        @StyleableRes
        public static final int FloatingActionButton_shapeAppearanceOverlay = 6608;
        @StyleableRes
        public static final int FloatingActionButton_showMotionSpec = 6609;
        @StyleableRes
        public static final int FloatingActionButton_useCompatPadding = 6610;

        /**
         * FlowLayout has just two entries, 6612 and 6613, sitting between the FloatingActionButton
         * block and FontFamily, which starts at 6614.
         */
        @StyleableRes
        public static final int FlowLayout_itemSpacing = 6612;
        @StyleableRes
        public static final int FlowLayout_lineSpacing = 6613;

        /**
         * FontFamily has 7 entries, 6614 to 6620. They are separate from the FontFamilyFont
         * entries that start at 6621.
         */
        @StyleableRes
        public static final int FontFamily_fontProviderAuthority = 6614;
        @StyleableRes
        public static final int FontFamily_fontProviderCerts = 6615;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchStrategy = 6616;
        @StyleableRes
        public static final int FontFamily_fontProviderFetchTimeout = 6617;
        @StyleableRes
        public static final int FontFamily_fontProviderPackage = 6618;
        @StyleableRes
        public static final int FontFamily_fontProviderQuery = 6619;
        @StyleableRes
        public static final int FontFamily_fontProviderSystemFontFamily = 6620;

        /**
         * The android_ and un-prefixed forms of each attribute are separate constants. Each
         * un-prefixed one is 5 above its android_ twin, for example android_fontWeight at 6624 and
         * fontWeight at 6629. Reading one index does not read the other.
         */
        @StyleableRes
        public static final int FontFamilyFont_android_font = 6621;
        @StyleableRes
        public static final int FontFamilyFont_android_fontStyle = 6622;
        @StyleableRes
        public static final int FontFamilyFont_android_fontVariationSettings = 6623;
        @StyleableRes
        public static final int FontFamilyFont_android_fontWeight = 6624;
        @StyleableRes
        public static final int FontFamilyFont_android_ttcIndex = 6625;
        @StyleableRes
        public static final int FontFamilyFont_font = 6626;
        @StyleableRes
        public static final int FontFamilyFont_fontStyle = 6627;
        @StyleableRes
        public static final int FontFamilyFont_fontVariationSettings = 6628;
        @StyleableRes
        public static final int FontFamilyFont_fontWeight = 6629;
        @StyleableRes
        public static final int FontFamilyFont_ttcIndex = 6630;

        @StyleableRes
        public static final int ForegroundLinearLayout_android_foreground = 6631;
        @StyleableRes
        public static final int ForegroundLinearLayout_android_foregroundGravity = 6632;
        @StyleableRes
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 6633;

        /**
         * Fragment_android_name is 6635 and FragmentContainerView_android_name is 6637. The tag
         * entries differ as well, at 6636 and 6638, so the two groups are not interchangeable.
         */
        @StyleableRes
        public static final int Fragment_android_id = 6634;
        @StyleableRes
        public static final int Fragment_android_name = 6635;
        @StyleableRes
        public static final int Fragment_android_tag = 6636;

        @StyleableRes
        public static final int FragmentContainerView_android_name = 6637;
        @StyleableRes
        public static final int FragmentContainerView_android_tag = 6638;

        @StyleableRes
        public static final int FunGameHitBlockHeader_fghBallSpeed = 6639;
        @StyleableRes
        public static final int FunGameHitBlockHeader_fghBlockHorizontalNum = 6640;

        @StyleableRes
        public static final int FunGameView_fghBackColor = 6641;
        @StyleableRes
        public static final int FunGameView_fghLeftColor = 6642;
        @StyleableRes
        public static final int FunGameView_fghMaskTextBottom = 6643;
        @StyleableRes
        public static final int FunGameView_fghMaskTextSizeBottom = 6644;
        @StyleableRes
        public static final int FunGameView_fghMaskTextSizeTop = 6645;
        @StyleableRes
        public static final int FunGameView_fghMaskTextTop = 6646;
        @StyleableRes
        public static final int FunGameView_fghMaskTextTopPull = 6647;
        @StyleableRes
        public static final int FunGameView_fghMaskTextTopRelease = 6648;
        @StyleableRes
        public static final int FunGameView_fghMiddleColor = 6649;
        @StyleableRes
        public static final int FunGameView_fghRightColor = 6650;
        @StyleableRes
        public static final int FunGameView_fghTextGameOver = 6651;
        @StyleableRes
        public static final int FunGameView_fghTextLoading = 6652;
        @StyleableRes
        public static final int FunGameView_fghTextLoadingFailed = 6653;
        @StyleableRes
        public static final int FunGameView_fghTextLoadingFinished = 6654;

        /**
         * GradientColor has 12 entries, 6655 to 6666, all android_ prefixed. GradientColorItem
         * follows directly with color at 6667 and offset at 6668.
         */
        @StyleableRes
        public static final int GradientColor_android_centerColor = 6655;
        @StyleableRes
        public static final int GradientColor_android_centerX = 6656;
        @StyleableRes
        public static final int GradientColor_android_centerY = 6657;
        @StyleableRes
        public static final int GradientColor_android_endColor = 6658;
        @StyleableRes
        public static final int GradientColor_android_endX = 6659;
        @StyleableRes
        public static final int GradientColor_android_endY = 6660;
        @StyleableRes
        public static final int GradientColor_android_gradientRadius = 6661;
        @StyleableRes
        public static final int GradientColor_android_startColor = 6662;
        @StyleableRes
        public static final int GradientColor_android_startX = 6663;
        @StyleableRes
        public static final int GradientColor_android_startY = 6664;
        @StyleableRes
        public static final int GradientColor_android_tileMode = 6665;
        @StyleableRes
        public static final int GradientColor_android_type = 6666;

        @StyleableRes
        public static final int GradientColorItem_android_color = 6667;
        @StyleableRes
        public static final int GradientColorItem_android_offset = 6668;

        @StyleableRes
        public static final int HDImageView_duration = 6669;
        @StyleableRes
        public static final int HDImageView_mappingBackgroundColor = 6670;
        @StyleableRes
        public static final int HDImageView_quickScaleEnabled = 6671;
        @StyleableRes
        public static final int HDImageView_src = 6672;
        @StyleableRes
        public static final int HDImageView_translateEnabled = 6673;
        @StyleableRes
        public static final int HDImageView_zoomEnabled = 6674;

        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_bar_text_visibility = 6675;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 6676;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 6677;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 6678;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 6679;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 6680;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 6681;
        @StyleableRes
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 6682;

        /**
         * ImageFilterView has 14 entries, 6683 to 6696, with altSrc first and warmth last.
         */
        @StyleableRes
        public static final int ImageFilterView_altSrc = 6683;
        @StyleableRes
        public static final int ImageFilterView_blendSrc = 6684;
        @StyleableRes
        public static final int ImageFilterView_brightness = 6685;
        @StyleableRes
        public static final int ImageFilterView_contrast = 6686;
        @StyleableRes
        public static final int ImageFilterView_crossfade = 6687;
        @StyleableRes
        public static final int ImageFilterView_imagePanX = 6688;
        @StyleableRes
        public static final int ImageFilterView_imagePanY = 6689;
        @StyleableRes
        public static final int ImageFilterView_imageRotate = 6690;
        @StyleableRes
        public static final int ImageFilterView_imageZoom = 6691;
        @StyleableRes
        public static final int ImageFilterView_overlay = 6692;
        @StyleableRes
        public static final int ImageFilterView_round = 6693;
        @StyleableRes
        public static final int ImageFilterView_roundPercent = 6694;
        @StyleableRes
        public static final int ImageFilterView_saturation = 6695;
        @StyleableRes
        public static final int ImageFilterView_warmth = 6696;

        /**
         * Only three Insets entries are present, 6697 to 6699, with no top entry among them. The
         * Item group starts at the very next value, 6700.
         */
        @StyleableRes
        public static final int Insets_paddingBottomSystemWindowInsets = 6697;
        @StyleableRes
        public static final int Insets_paddingLeftSystemWindowInsets = 6698;
        @StyleableRes
        public static final int Insets_paddingRightSystemWindowInsets = 6699;

        /**
         * The Item group has 17 entries, 6700 to 6716. The left and right margin entries are
         * separate constants for each side, with left at 6703 to 6706 and right at 6713 to 6716.
         */
        @StyleableRes
        public static final int Item_all_text_color = 6700;
        @StyleableRes
        public static final int Item_center_text = 6701;
        @StyleableRes
        public static final int Item_left_drawable = 6702;
        @StyleableRes
        public static final int Item_left_margin_bottom = 6703;
        @StyleableRes
        public static final int Item_left_margin_left = 6704;
        @StyleableRes
        public static final int Item_left_margin_right = 6705;
        @StyleableRes
        public static final int Item_left_margin_top = 6706;
        @StyleableRes
        public static final int Item_line_color = 6707;
        @StyleableRes
        public static final int Item_line_margin_left = 6708;
        @StyleableRes
        public static final int Item_line_margin_right = 6709;
        @StyleableRes
        public static final int Item_right_drawable = 6710;
        @StyleableRes
        public static final int Item_right_img_height = 6711;
        @StyleableRes
        public static final int Item_right_img_width = 6712;
        @StyleableRes
        public static final int Item_right_margin_bottom = 6713;
        @StyleableRes
        public static final int Item_right_margin_left = 6714;
        @StyleableRes
        public static final int Item_right_margin_right = 6715;
        @StyleableRes
        public static final int Item_right_margin_top = 6716;

        /**
         * KeyAttribute has 19 entries, 6717 to 6735, including transformPivotX and
         * transformPivotY, which KeyCycle lacks. As a result, shared suffixes sit at different
         * distances from each group's start. KeyAttribute_curveFit is 12 past 6717, while
         * KeyCycle_curveFit is 10 past 6736.
         */
        @StyleableRes
        public static final int KeyAttribute_android_alpha = 6717;
        @StyleableRes
        public static final int KeyAttribute_android_elevation = 6718;
        @StyleableRes
        public static final int KeyAttribute_android_rotation = 6719;
        @StyleableRes
        public static final int KeyAttribute_android_rotationX = 6720;
        @StyleableRes
        public static final int KeyAttribute_android_rotationY = 6721;
        @StyleableRes
        public static final int KeyAttribute_android_scaleX = 6722;
        @StyleableRes
        public static final int KeyAttribute_android_scaleY = 6723;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotX = 6724;
        @StyleableRes
        public static final int KeyAttribute_android_transformPivotY = 6725;
        @StyleableRes
        public static final int KeyAttribute_android_translationX = 6726;
        @StyleableRes
        public static final int KeyAttribute_android_translationY = 6727;
        @StyleableRes
        public static final int KeyAttribute_android_translationZ = 6728;
        @StyleableRes
        public static final int KeyAttribute_curveFit = 6729;
        @StyleableRes
        public static final int KeyAttribute_framePosition = 6730;
        @StyleableRes
        public static final int KeyAttribute_motionProgress = 6731;
        @StyleableRes
        public static final int KeyAttribute_motionTarget = 6732;
        @StyleableRes
        public static final int KeyAttribute_transformPivotTarget = 6733;
        @StyleableRes
        public static final int KeyAttribute_transitionEasing = 6734;
        @StyleableRes
        public static final int KeyAttribute_transitionPathRotate = 6735;

        /**
         * KeyCycle has 21 entries, 6736 to 6756. The five wave entries, 6752 to 6756, exist only
         * in this group.
         */
        @StyleableRes
        public static final int KeyCycle_android_alpha = 6736;
        @StyleableRes
        public static final int KeyCycle_android_elevation = 6737;
        @StyleableRes
        public static final int KeyCycle_android_rotation = 6738;
        @StyleableRes
        public static final int KeyCycle_android_rotationX = 6739;
        @StyleableRes
        public static final int KeyCycle_android_rotationY = 6740;
        @StyleableRes
        public static final int KeyCycle_android_scaleX = 6741;
        @StyleableRes
        public static final int KeyCycle_android_scaleY = 6742;
        @StyleableRes
        public static final int KeyCycle_android_translationX = 6743;
        @StyleableRes
        public static final int KeyCycle_android_translationY = 6744;
        @StyleableRes
        public static final int KeyCycle_android_translationZ = 6745;
        @StyleableRes
        public static final int KeyCycle_curveFit = 6746;
        @StyleableRes
        public static final int KeyCycle_framePosition = 6747;
        @StyleableRes
        public static final int KeyCycle_motionProgress = 6748;
        @StyleableRes
        public static final int KeyCycle_motionTarget = 6749;
        @StyleableRes
        public static final int KeyCycle_transitionEasing = 6750;
        @StyleableRes
        public static final int KeyCycle_transitionPathRotate = 6751;
        @StyleableRes
        public static final int KeyCycle_waveOffset = 6752;
        @StyleableRes
        public static final int KeyCycle_wavePeriod = 6753;
        @StyleableRes
        public static final int KeyCycle_wavePhase = 6754;
        @StyleableRes
        public static final int KeyCycle_waveShape = 6755;
        @StyleableRes
        public static final int KeyCycle_waveVariesBy = 6756;

        /**
         * KeyPosition has 11 entries, 6757 to 6767. Its curveFit and framePosition are 6757 and
         * 6759, which differ from the KeyAttribute and KeyCycle values with the same suffix.
         */
        @StyleableRes
        public static final int KeyPosition_curveFit = 6757;
        @StyleableRes
        public static final int KeyPosition_drawPath = 6758;
        @StyleableRes
        public static final int KeyPosition_framePosition = 6759;
        @StyleableRes
        public static final int KeyPosition_keyPositionType = 6760;
        @StyleableRes
        public static final int KeyPosition_motionTarget = 6761;
        @StyleableRes
        public static final int KeyPosition_pathMotionArc = 6762;
        @StyleableRes
        public static final int KeyPosition_percentHeight = 6763;
        @StyleableRes
        public static final int KeyPosition_percentWidth = 6764;
        @StyleableRes
        public static final int KeyPosition_percentX = 6765;
        @StyleableRes
        public static final int KeyPosition_percentY = 6766;
        @StyleableRes
        public static final int KeyPosition_sizePercent = 6767;

    
    /**
     * Each name is a styleable group, an underscore, then the attribute, as in
     * MaterialButton_cornerRadius. The values run from 6768 to 7019 with no gap: 7019 - 6768 + 1 =
     * 252 fields, and each is one more than the field before it. Keep the values distinct, because
     * two case labels with the same constant in one switch do not compile.
     */
        @StyleableRes
        public static final int KeyPosition_transitionEasing = 6768;
        @StyleableRes
        public static final int KeyTimeCycle_android_alpha = 6769;
        @StyleableRes
        public static final int KeyTimeCycle_android_elevation = 6770;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotation = 6771;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationX = 6772;
        @StyleableRes
        public static final int KeyTimeCycle_android_rotationY = 6773;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleX = 6774;
        @StyleableRes
        public static final int KeyTimeCycle_android_scaleY = 6775;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationX = 6776;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationY = 6777;
        @StyleableRes
        public static final int KeyTimeCycle_android_translationZ = 6778;
        @StyleableRes
        public static final int KeyTimeCycle_curveFit = 6779;
        @StyleableRes
        public static final int KeyTimeCycle_framePosition = 6780;
        @StyleableRes
        public static final int KeyTimeCycle_motionProgress = 6781;
        @StyleableRes
        public static final int KeyTimeCycle_motionTarget = 6782;
        @StyleableRes
        public static final int KeyTimeCycle_transitionEasing = 6783;
        @StyleableRes
        public static final int KeyTimeCycle_transitionPathRotate = 6784;
        @StyleableRes
        public static final int KeyTimeCycle_waveDecay = 6785;
        @StyleableRes
        public static final int KeyTimeCycle_waveOffset = 6786;
        @StyleableRes
        public static final int KeyTimeCycle_wavePeriod = 6787;
        @StyleableRes
        public static final int KeyTimeCycle_wavePhase = 6788;
        @StyleableRes
        public static final int KeyTimeCycle_waveShape = 6789;
        /**
         * A group's values continue the count directly from the previous group. KeyTimeCycle ends
         * at waveShape (6789), so KeyTrigger starts at 6790, and one entry added anywhere moves
         * every later value up by one.
         */
        @StyleableRes
        public static final int KeyTrigger_framePosition = 6790;
        @StyleableRes
        public static final int KeyTrigger_motionTarget = 6791;
        @StyleableRes
        public static final int KeyTrigger_motion_postLayoutCollision = 6792;
        @StyleableRes
        public static final int KeyTrigger_motion_triggerOnCollision = 6793;
        @StyleableRes
        public static final int KeyTrigger_onCross = 6794;
        @StyleableRes
        public static final int KeyTrigger_onNegativeCross = 6795;
        @StyleableRes
        public static final int KeyTrigger_onPositiveCross = 6796;
        @StyleableRes
        public static final int KeyTrigger_triggerId = 6797;
        @StyleableRes
        public static final int KeyTrigger_triggerReceiver = 6798;
        @StyleableRes
        public static final int KeyTrigger_triggerSlack = 6799;
        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnCross = 6800;
        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnNegativeCross = 6801;
        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnPositiveCross = 6802;
        /**
         * Entries with android_ after the group name, as in Layout_android_layout_width (6810),
         * stand for attributes in the android namespace. Layout_layout_constraintWidth (6859) has
         * no such infix and is a different attribute with its own value, so two names that differ
         * only by android_ must not be swapped.
         */
        @StyleableRes
        public static final int Layout_android_layout_height = 6803;
        @StyleableRes
        public static final int Layout_android_layout_marginBottom = 6804;
        @StyleableRes
        public static final int Layout_android_layout_marginEnd = 6805;
        @StyleableRes
        public static final int Layout_android_layout_marginLeft = 6806;
        @StyleableRes
        public static final int Layout_android_layout_marginRight = 6807;
        @StyleableRes
        public static final int Layout_android_layout_marginStart = 6808;
        @StyleableRes
        public static final int Layout_android_layout_marginTop = 6809;
        @StyleableRes
        public static final int Layout_android_layout_width = 6810;
        @StyleableRes
        public static final int Layout_android_orientation = 6811;
        @StyleableRes
        public static final int Layout_barrierAllowsGoneWidgets = 6812;
        @StyleableRes
        public static final int Layout_barrierDirection = 6813;
        @StyleableRes
        public static final int Layout_barrierMargin = 6814;
        @StyleableRes
        public static final int Layout_chainUseRtl = 6815;
        @StyleableRes
        public static final int Layout_constraint_referenced_ids = 6816;
        @StyleableRes
        public static final int Layout_constraint_referenced_tags = 6817;
        @StyleableRes
        public static final int Layout_guidelineUseRtl = 6818;
        @StyleableRes
        public static final int Layout_layout_constrainedHeight = 6819;
        @StyleableRes
        public static final int Layout_layout_constrainedWidth = 6820;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_creator = 6821;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 6822;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBottomOf = 6823;
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toTopOf = 6824;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_creator = 6825;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toBottomOf = 6826;
        @StyleableRes
        public static final int Layout_layout_constraintBottom_toTopOf = 6827;
        @StyleableRes
        public static final int Layout_layout_constraintCircle = 6828;
        @StyleableRes
        public static final int Layout_layout_constraintCircleAngle = 6829;
        @StyleableRes
        public static final int Layout_layout_constraintCircleRadius = 6830;
        @StyleableRes
        public static final int Layout_layout_constraintDimensionRatio = 6831;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toEndOf = 6832;
        @StyleableRes
        public static final int Layout_layout_constraintEnd_toStartOf = 6833;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_begin = 6834;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_end = 6835;
        @StyleableRes
        public static final int Layout_layout_constraintGuide_percent = 6836;
        @StyleableRes
        public static final int Layout_layout_constraintHeight = 6837;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_default = 6838;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_max = 6839;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_min = 6840;
        @StyleableRes
        public static final int Layout_layout_constraintHeight_percent = 6841;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_bias = 6842;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_chainStyle = 6843;
        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_weight = 6844;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_creator = 6845;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toLeftOf = 6846;
        @StyleableRes
        public static final int Layout_layout_constraintLeft_toRightOf = 6847;
        @StyleableRes
        public static final int Layout_layout_constraintRight_creator = 6848;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toLeftOf = 6849;
        @StyleableRes
        public static final int Layout_layout_constraintRight_toRightOf = 6850;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toEndOf = 6851;
        @StyleableRes
        public static final int Layout_layout_constraintStart_toStartOf = 6852;
        @StyleableRes
        public static final int Layout_layout_constraintTop_creator = 6853;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toBottomOf = 6854;
        @StyleableRes
        public static final int Layout_layout_constraintTop_toTopOf = 6855;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_bias = 6856;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_chainStyle = 6857;
        @StyleableRes
        public static final int Layout_layout_constraintVertical_weight = 6858;
        @StyleableRes
        public static final int Layout_layout_constraintWidth = 6859;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_default = 6860;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_max = 6861;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_min = 6862;
        @StyleableRes
        public static final int Layout_layout_constraintWidth_percent = 6863;
        @StyleableRes
        public static final int Layout_layout_editor_absoluteX = 6864;
        @StyleableRes
        public static final int Layout_layout_editor_absoluteY = 6865;
        @StyleableRes
        public static final int Layout_layout_goneMarginBaseline = 6866;
        @StyleableRes
        public static final int Layout_layout_goneMarginBottom = 6867;
        @StyleableRes
        public static final int Layout_layout_goneMarginEnd = 6868;
        @StyleableRes
        public static final int Layout_layout_goneMarginLeft = 6869;
        @StyleableRes
        public static final int Layout_layout_goneMarginRight = 6870;
        @StyleableRes
        public static final int Layout_layout_goneMarginStart = 6871;
        @StyleableRes
        public static final int Layout_layout_goneMarginTop = 6872;
        @StyleableRes
        public static final int Layout_layout_marginBaseline = 6873;
        @StyleableRes
        public static final int Layout_layout_wrapBehaviorInParent = 6874;
        @StyleableRes
        public static final int Layout_maxHeight = 6875;
        @StyleableRes
        public static final int Layout_maxWidth = 6876;
        @StyleableRes
        public static final int Layout_minHeight = 6877;
        @StyleableRes
        public static final int Layout_minWidth = 6878;
        @StyleableRes
        public static final int LimitHeightScrollView_maxHeightLimit = 6879;
        @StyleableRes
        public static final int LinearConstraintLayout_android_orientation = 6880;
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned = 6881;
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 6882;
        @StyleableRes
        public static final int LinearLayoutCompat_android_gravity = 6883;
        @StyleableRes
        public static final int LinearLayoutCompat_android_orientation = 6884;
        @StyleableRes
        public static final int LinearLayoutCompat_android_weightSum = 6885;
        @StyleableRes
        public static final int LinearLayoutCompat_divider = 6886;
        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 6887;
        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild = 6888;
        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 6889;
        /**
         * LinearLayoutCompat_Layout is a group of its own, not more attributes of
         * LinearLayoutCompat, even though the names share that prefix. LinearLayoutCompat ends at
         * showDividers (6889) and the Layout group starts at 6890. Splitting a name at its first
         * underscore therefore gives the wrong group here.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 6890;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 6891;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 6892;
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 6893;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 6894;
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 6895;
        @StyleableRes
        public static final int LottieAnimationView_lottie_autoPlay = 6896;
        @StyleableRes
        public static final int LottieAnimationView_lottie_cacheComposition = 6897;
        @StyleableRes
        public static final int LottieAnimationView_lottie_colorFilter = 6898;
        @StyleableRes
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 6899;
        @StyleableRes
        public static final int LottieAnimationView_lottie_fallbackRes = 6900;
        @StyleableRes
        public static final int LottieAnimationView_lottie_fileName = 6901;
        @StyleableRes
        public static final int LottieAnimationView_lottie_ignoreDisabledSystemAnimations = 6902;
        @StyleableRes
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 6903;
        @StyleableRes
        public static final int LottieAnimationView_lottie_loop = 6904;
        @StyleableRes
        public static final int LottieAnimationView_lottie_progress = 6905;
        @StyleableRes
        public static final int LottieAnimationView_lottie_rawRes = 6906;
        @StyleableRes
        public static final int LottieAnimationView_lottie_renderMode = 6907;
        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatCount = 6908;
        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatMode = 6909;
        @StyleableRes
        public static final int LottieAnimationView_lottie_scale = 6910;
        @StyleableRes
        public static final int LottieAnimationView_lottie_speed = 6911;
        @StyleableRes
        public static final int LottieAnimationView_lottie_url = 6912;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetBottom = 6913;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetEnd = 6914;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetStart = 6915;
        @StyleableRes
        public static final int MaterialAlertDialog_backgroundInsetTop = 6916;
        /**
         * MaterialAlertDialogTheme is a separate group from MaterialAlertDialog, which ends at
         * backgroundInsetTop (6916). The two groups only share the start of their names, so an
         * attribute moved between them gets a different constant.
         */
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogBodyTextStyle = 6917;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTheme = 6918;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleIconStyle = 6919;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitlePanelStyle = 6920;
        @StyleableRes
        public static final int MaterialAlertDialogTheme_materialAlertDialogTitleTextStyle = 6921;
        @StyleableRes
        public static final int MaterialAutoCompleteTextView_android_inputType = 6922;
        @StyleableRes
        public static final int MaterialButton_android_background = 6923;
        @StyleableRes
        public static final int MaterialButton_android_checkable = 6924;
        @StyleableRes
        public static final int MaterialButton_android_insetBottom = 6925;
        @StyleableRes
        public static final int MaterialButton_android_insetLeft = 6926;
        @StyleableRes
        public static final int MaterialButton_android_insetRight = 6927;
        @StyleableRes
        public static final int MaterialButton_android_insetTop = 6928;
        @StyleableRes
        public static final int MaterialButton_backgroundTint = 6929;
        @StyleableRes
        public static final int MaterialButton_backgroundTintMode = 6930;
        @StyleableRes
        public static final int MaterialButton_cornerRadius = 6931;
        @StyleableRes
        public static final int MaterialButton_elevation = 6932;
        @StyleableRes
        public static final int MaterialButton_icon = 6933;
        @StyleableRes
        public static final int MaterialButton_iconGravity = 6934;
        @StyleableRes
        public static final int MaterialButton_iconPadding = 6935;
        @StyleableRes
        public static final int MaterialButton_iconSize = 6936;
        @StyleableRes
        public static final int MaterialButton_iconTint = 6937;
        @StyleableRes
        public static final int MaterialButton_iconTintMode = 6938;
        /**
         * The same attribute appears under more than one group, as in MaterialCardView_rippleColor
         * (6970), MaterialButton_shapeAppearance (6940) and MaterialShape_shapeAppearance (6985).
         * Each group gets its own value, so a constant from one group cannot stand in for the same
         * attribute in another.
         */
        @StyleableRes
        public static final int MaterialButton_rippleColor = 6939;
        @StyleableRes
        public static final int MaterialButton_shapeAppearance = 6940;
        @StyleableRes
        public static final int MaterialButton_shapeAppearanceOverlay = 6941;
        @StyleableRes
        public static final int MaterialButton_strokeColor = 6942;
        @StyleableRes
        public static final int MaterialButton_strokeWidth = 6943;
        @StyleableRes
        public static final int MaterialButtonToggleGroup_checkedButton = 6944;
        @StyleableRes
        public static final int MaterialButtonToggleGroup_selectionRequired = 6945;
        @StyleableRes
        public static final int MaterialButtonToggleGroup_singleSelection = 6946;
        @StyleableRes
        public static final int MaterialCalendar_android_windowFullscreen = 6947;
        @StyleableRes
        public static final int MaterialCalendar_dayInvalidStyle = 6948;
        @StyleableRes
        public static final int MaterialCalendar_daySelectedStyle = 6949;
        @StyleableRes
        public static final int MaterialCalendar_dayStyle = 6950;
        @StyleableRes
        public static final int MaterialCalendar_dayTodayStyle = 6951;
        @StyleableRes
        public static final int MaterialCalendar_rangeFillColor = 6952;
        @StyleableRes
        public static final int MaterialCalendar_yearSelectedStyle = 6953;
        @StyleableRes
        public static final int MaterialCalendar_yearStyle = 6954;
        @StyleableRes
        public static final int MaterialCalendar_yearTodayStyle = 6955;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetBottom = 6956;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetLeft = 6957;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetRight = 6958;
        @StyleableRes
        public static final int MaterialCalendarItem_android_insetTop = 6959;
        @StyleableRes
        public static final int MaterialCalendarItem_itemFillColor = 6960;
        @StyleableRes
        public static final int MaterialCalendarItem_itemShapeAppearance = 6961;
        @StyleableRes
        public static final int MaterialCalendarItem_itemShapeAppearanceOverlay = 6962;
        @StyleableRes
        public static final int MaterialCalendarItem_itemStrokeColor = 6963;
        @StyleableRes
        public static final int MaterialCalendarItem_itemStrokeWidth = 6964;
        @StyleableRes
        public static final int MaterialCalendarItem_itemTextColor = 6965;
        @StyleableRes
        public static final int MaterialCardView_android_checkable = 6966;
        @StyleableRes
        public static final int MaterialCardView_cardForegroundColor = 6967;
        @StyleableRes
        public static final int MaterialCardView_checkedIcon = 6968;
        @StyleableRes
        public static final int MaterialCardView_checkedIconTint = 6969;
        @StyleableRes
        public static final int MaterialCardView_rippleColor = 6970;
        @StyleableRes
        public static final int MaterialCardView_shapeAppearance = 6971;
        @StyleableRes
        public static final int MaterialCardView_shapeAppearanceOverlay = 6972;
        @StyleableRes
        public static final int MaterialCardView_state_dragged = 6973;
        @StyleableRes
        public static final int MaterialCardView_strokeColor = 6974;
        @StyleableRes
        public static final int MaterialCardView_strokeWidth = 6975;
        @StyleableRes
        public static final int MaterialCheckBox_buttonTint = 6976;
        @StyleableRes
        public static final int MaterialCheckBox_useMaterialThemeColors = 6977;
        @StyleableRes
        public static final int MaterialHeader_mhPrimaryColor = 6978;
        @StyleableRes
        public static final int MaterialHeader_mhScrollableWhenRefreshing = 6979;
        @StyleableRes
        public static final int MaterialHeader_mhShadowColor = 6980;
        @StyleableRes
        public static final int MaterialHeader_mhShadowRadius = 6981;
        @StyleableRes
        public static final int MaterialHeader_mhShowBezierWave = 6982;
        @StyleableRes
        public static final int MaterialRadioButton_buttonTint = 6983;
        @StyleableRes
        public static final int MaterialRadioButton_useMaterialThemeColors = 6984;
        @StyleableRes
        public static final int MaterialShape_shapeAppearance = 6985;
        @StyleableRes
        public static final int MaterialShape_shapeAppearanceOverlay = 6986;
        /**
         * This group keeps both forms of the attribute, android_lineHeight (6987) and lineHeight
         * (6988). MaterialTextView repeats the pair at 6989 and 6991, with android_textAppearance
         * (6990) between them because of the text order within the group.
         */
        @StyleableRes
        public static final int MaterialTextAppearance_android_lineHeight = 6987;
        @StyleableRes
        public static final int MaterialTextAppearance_lineHeight = 6988;
        @StyleableRes
        public static final int MaterialTextView_android_lineHeight = 6989;
        @StyleableRes
        public static final int MaterialTextView_android_textAppearance = 6990;
        @StyleableRes
        public static final int MaterialTextView_lineHeight = 6991;
        @StyleableRes
        public static final int MaxHeightRecyclerView_maxHeight = 6992;
        @StyleableRes
        public static final int MenuGroup_android_checkableBehavior = 6993;
        @StyleableRes
        public static final int MenuGroup_android_enabled = 6994;
        @StyleableRes
        public static final int MenuGroup_android_id = 6995;
        @StyleableRes
        public static final int MenuGroup_android_menuCategory = 6996;
        @StyleableRes
        public static final int MenuGroup_android_orderInCategory = 6997;
        @StyleableRes
        public static final int MenuGroup_android_visible = 6998;
        /**
         * Within each group shown, entries follow the attribute suffix in text order, and android_
         * entries sort among the a's. For example, MenuItem_alphabeticModifiers (7002) sits
         * directly before MenuItem_android_alphabeticShortcut (7003), and
         * MenuItem_contentDescription (7016) follows the last android_ entry.
         */
        @StyleableRes
        public static final int MenuItem_actionLayout = 6999;
        @StyleableRes
        public static final int MenuItem_actionProviderClass = 7000;
        @StyleableRes
        public static final int MenuItem_actionViewClass = 7001;
        @StyleableRes
        public static final int MenuItem_alphabeticModifiers = 7002;
        @StyleableRes
        public static final int MenuItem_android_alphabeticShortcut = 7003;
        @StyleableRes
        public static final int MenuItem_android_checkable = 7004;
        @StyleableRes
        public static final int MenuItem_android_checked = 7005;
        @StyleableRes
        public static final int MenuItem_android_enabled = 7006;
        @StyleableRes
        public static final int MenuItem_android_icon = 7007;
        @StyleableRes
        public static final int MenuItem_android_id = 7008;
        @StyleableRes
        public static final int MenuItem_android_menuCategory = 7009;
        @StyleableRes
        public static final int MenuItem_android_numericShortcut = 7010;
        @StyleableRes
        public static final int MenuItem_android_onClick = 7011;
        @StyleableRes
        public static final int MenuItem_android_orderInCategory = 7012;
        @StyleableRes
        public static final int MenuItem_android_title = 7013;
        @StyleableRes
        public static final int MenuItem_android_titleCondensed = 7014;
        @StyleableRes
        public static final int MenuItem_android_visible = 7015;
        @StyleableRes
        public static final int MenuItem_contentDescription = 7016;
        @StyleableRes
        public static final int MenuItem_iconTint = 7017;
        @StyleableRes
        public static final int MenuItem_iconTintMode = 7018;
        @StyleableRes
        public static final int MenuItem_numericModifiers = 7019;
    
  /**
   * The group is lowercase, so call sites read R2.styleable.Name. The names keep the
   * Group_attribute form, and code picks an entry by that full name.
   */
    @StyleableRes public static final int MenuItem_showAsAction = 7020;
    @StyleableRes public static final int MenuItem_tooltipText = 7021;
    @StyleableRes public static final int MenuView_android_headerBackground = 7022;
    @StyleableRes public static final int MenuView_android_horizontalDivider = 7023;
    @StyleableRes public static final int MenuView_android_itemBackground = 7024;
    @StyleableRes public static final int MenuView_android_itemIconDisabledAlpha = 7025;
    @StyleableRes public static final int MenuView_android_itemTextAppearance = 7026;
    @StyleableRes public static final int MenuView_android_verticalDivider = 7027;
    @StyleableRes public static final int MenuView_android_windowAnimationStyle = 7028;
    @StyleableRes public static final int MenuView_preserveIconSpacing = 7029;
    @StyleableRes public static final int MenuView_subMenuArrow = 7030;
    @StyleableRes public static final int MockView_mock_diagonalsColor = 7031;
    @StyleableRes public static final int MockView_mock_label = 7032;
    @StyleableRes public static final int MockView_mock_labelBackgroundColor = 7033;
    @StyleableRes public static final int MockView_mock_labelColor = 7034;
    @StyleableRes public static final int MockView_mock_showDiagonals = 7035;
    @StyleableRes public static final int MockView_mock_showLabel = 7036;
    /**
     * Entries are in ASCII order of name, and the values rise with that order. Motion_ comes
     * before MotionEffect_, and animate_relativeTo sorts after animateRelativeTo because '_' is
     * above 'R'. Adding a name in the middle while keeping the run unbroken would shift every
     * later value by one. Anything that relies on the old numbers would then read a different
     * attribute.
     */
    @StyleableRes public static final int Motion_animateCircleAngleTo = 7037;
    @StyleableRes public static final int Motion_animateRelativeTo = 7038;
    /**
     * This is a separate constant from Motion_animateRelativeTo two lines above, 7039 against
     * 7038. The two names differ only by the underscore. Merging them or swapping one for the
     * other changes which index is read.
     */
    @StyleableRes public static final int Motion_animate_relativeTo = 7039;
    @StyleableRes public static final int Motion_drawPath = 7040;
    @StyleableRes public static final int Motion_motionPathRotate = 7041;
    @StyleableRes public static final int Motion_motionStagger = 7042;
    @StyleableRes public static final int Motion_pathMotionArc = 7043;
    @StyleableRes public static final int Motion_quantizeMotionInterpolator = 7044;
    @StyleableRes public static final int Motion_quantizeMotionPhase = 7045;
    @StyleableRes public static final int Motion_quantizeMotionSteps = 7046;
    @StyleableRes public static final int Motion_transitionEasing = 7047;
    @StyleableRes public static final int MotionEffect_motionEffect_alpha = 7048;
    @StyleableRes public static final int MotionEffect_motionEffect_end = 7049;
    @StyleableRes public static final int MotionEffect_motionEffect_move = 7050;
    @StyleableRes public static final int MotionEffect_motionEffect_start = 7051;
    @StyleableRes public static final int MotionEffect_motionEffect_strict = 7052;
    @StyleableRes public static final int MotionEffect_motionEffect_translationX = 7053;
    @StyleableRes public static final int MotionEffect_motionEffect_translationY = 7054;
    @StyleableRes public static final int MotionEffect_motionEffect_viewTransition = 7055;
    @StyleableRes public static final int MotionHelper_onHide = 7056;
    @StyleableRes public static final int MotionHelper_onShow = 7057;
    @StyleableRes public static final int MotionLabel_android_autoSizeTextType = 7058;
    @StyleableRes public static final int MotionLabel_android_fontFamily = 7059;
    @StyleableRes public static final int MotionLabel_android_gravity = 7060;
    @StyleableRes public static final int MotionLabel_android_shadowRadius = 7061;
    @StyleableRes public static final int MotionLabel_android_text = 7062;
    @StyleableRes public static final int MotionLabel_android_textColor = 7063;
    @StyleableRes public static final int MotionLabel_android_textSize = 7064;
    @StyleableRes public static final int MotionLabel_android_textStyle = 7065;
    @StyleableRes public static final int MotionLabel_android_typeface = 7066;
    @StyleableRes public static final int MotionLabel_borderRound = 7067;
    @StyleableRes public static final int MotionLabel_borderRoundPercent = 7068;
    @StyleableRes public static final int MotionLabel_scaleFromTextSize = 7069;
    @StyleableRes public static final int MotionLabel_textBackground = 7070;
    @StyleableRes public static final int MotionLabel_textBackgroundPanX = 7071;
    @StyleableRes public static final int MotionLabel_textBackgroundPanY = 7072;
    @StyleableRes public static final int MotionLabel_textBackgroundRotate = 7073;
    @StyleableRes public static final int MotionLabel_textBackgroundZoom = 7074;
    @StyleableRes public static final int MotionLabel_textOutlineColor = 7075;
    @StyleableRes public static final int MotionLabel_textOutlineThickness = 7076;
    @StyleableRes public static final int MotionLabel_textPanX = 7077;
    @StyleableRes public static final int MotionLabel_textPanY = 7078;
    @StyleableRes public static final int MotionLabel_textureBlurFactor = 7079;
    @StyleableRes public static final int MotionLabel_textureEffect = 7080;
    @StyleableRes public static final int MotionLabel_textureHeight = 7081;
    @StyleableRes public static final int MotionLabel_textureWidth = 7082;
    @StyleableRes public static final int MotionLayout_applyMotionScene = 7083;
    @StyleableRes public static final int MotionLayout_currentState = 7084;
    @StyleableRes public static final int MotionLayout_layoutDescription = 7085;
    @StyleableRes public static final int MotionLayout_motionDebug = 7086;
    @StyleableRes public static final int MotionLayout_motionProgress = 7087;
    @StyleableRes public static final int MotionLayout_showPaths = 7088;
    @StyleableRes public static final int MotionScene_defaultDuration = 7089;
    @StyleableRes public static final int MotionScene_layoutDuringTransition = 7090;
    @StyleableRes public static final int MotionTelltales_telltales_tailColor = 7091;
    @StyleableRes public static final int MotionTelltales_telltales_tailScale = 7092;
    @StyleableRes public static final int MotionTelltales_telltales_velocityMode = 7093;
    @StyleableRes public static final int MountainSceneView_msvPrimaryColor = 7094;
    @StyleableRes public static final int MountainSceneView_msvViewportHeight = 7095;
    @StyleableRes public static final int MsgView_mv_backgroundColor = 7096;
    @StyleableRes public static final int MsgView_mv_cornerRadius = 7097;
    @StyleableRes public static final int MsgView_mv_isRadiusHalfHeight = 7098;
    @StyleableRes public static final int MsgView_mv_isWidthHeightEqual = 7099;
    @StyleableRes public static final int MsgView_mv_strokeColor = 7100;
    @StyleableRes public static final int MsgView_mv_strokeWidth = 7101;
    /**
     * The android_ entries in a group sit before that group's other attributes because of the
     * ASCII ordering. NavigationView_android_maxWidth (7104) and SearchView_android_maxWidth
     * (7277) share a suffix but are different indices. Use the one whose group prefix matches the
     * attribute set being read.
     */
    @StyleableRes public static final int NavigationView_android_background = 7102;
    @StyleableRes public static final int NavigationView_android_fitsSystemWindows = 7103;
    @StyleableRes public static final int NavigationView_android_maxWidth = 7104;
    @StyleableRes public static final int NavigationView_elevation = 7105;
    @StyleableRes public static final int NavigationView_headerLayout = 7106;
    @StyleableRes public static final int NavigationView_itemBackground = 7107;
    @StyleableRes public static final int NavigationView_itemHorizontalPadding = 7108;
    @StyleableRes public static final int NavigationView_itemIconPadding = 7109;
    @StyleableRes public static final int NavigationView_itemIconSize = 7110;
    @StyleableRes public static final int NavigationView_itemIconTint = 7111;
    @StyleableRes public static final int NavigationView_itemMaxLines = 7112;
    @StyleableRes public static final int NavigationView_itemShapeAppearance = 7113;
    @StyleableRes public static final int NavigationView_itemShapeAppearanceOverlay = 7114;
    @StyleableRes public static final int NavigationView_itemShapeFillColor = 7115;
    @StyleableRes public static final int NavigationView_itemShapeInsetBottom = 7116;
    @StyleableRes public static final int NavigationView_itemShapeInsetEnd = 7117;
    @StyleableRes public static final int NavigationView_itemShapeInsetStart = 7118;
    @StyleableRes public static final int NavigationView_itemShapeInsetTop = 7119;
    @StyleableRes public static final int NavigationView_itemTextAppearance = 7120;
    @StyleableRes public static final int NavigationView_itemTextColor = 7121;
    @StyleableRes public static final int NavigationView_menu = 7122;
    @StyleableRes public static final int NumberProgressBar_progress_current = 7123;
    @StyleableRes public static final int NumberProgressBar_progress_max = 7124;
    @StyleableRes public static final int NumberProgressBar_progress_reached_bar_height = 7125;
    @StyleableRes public static final int NumberProgressBar_progress_reached_color = 7126;
    @StyleableRes public static final int NumberProgressBar_progress_text_color = 7127;
    @StyleableRes public static final int NumberProgressBar_progress_text_offset = 7128;
    @StyleableRes public static final int NumberProgressBar_progress_text_size = 7129;
    @StyleableRes public static final int NumberProgressBar_progress_text_visibility = 7130;
    @StyleableRes public static final int NumberProgressBar_progress_unreached_bar_height = 7131;
    @StyleableRes public static final int NumberProgressBar_progress_unreached_color = 7132;
    @StyleableRes public static final int OnClick_clickAction = 7133;
    @StyleableRes public static final int OnClick_targetId = 7134;
    @StyleableRes public static final int OnSwipe_autoCompleteMode = 7135;
    @StyleableRes public static final int OnSwipe_dragDirection = 7136;
    @StyleableRes public static final int OnSwipe_dragScale = 7137;
    @StyleableRes public static final int OnSwipe_dragThreshold = 7138;
    @StyleableRes public static final int OnSwipe_limitBoundsTo = 7139;
    @StyleableRes public static final int OnSwipe_maxAcceleration = 7140;
    @StyleableRes public static final int OnSwipe_maxVelocity = 7141;
    @StyleableRes public static final int OnSwipe_moveWhenScrollAtTop = 7142;
    @StyleableRes public static final int OnSwipe_nestedScrollFlags = 7143;
    @StyleableRes public static final int OnSwipe_onTouchUp = 7144;
    @StyleableRes public static final int OnSwipe_rotationCenterId = 7145;
    @StyleableRes public static final int OnSwipe_springBoundary = 7146;
    @StyleableRes public static final int OnSwipe_springDamping = 7147;
    @StyleableRes public static final int OnSwipe_springMass = 7148;
    @StyleableRes public static final int OnSwipe_springStiffness = 7149;
    @StyleableRes public static final int OnSwipe_springStopThreshold = 7150;
    @StyleableRes public static final int OnSwipe_touchAnchorId = 7151;
    @StyleableRes public static final int OnSwipe_touchAnchorSide = 7152;
    @StyleableRes public static final int OnSwipe_touchRegionId = 7153;
    @StyleableRes public static final int PhoenixHeader_phAccentColor = 7154;
    @StyleableRes public static final int PhoenixHeader_phPrimaryColor = 7155;
    @StyleableRes public static final int PictureLongScaleImageView_assetName = 7156;
    @StyleableRes public static final int PictureLongScaleImageView_panEnabled = 7157;
    @StyleableRes public static final int PictureLongScaleImageView_quickScaleEnabled = 7158;
    @StyleableRes public static final int PictureLongScaleImageView_src = 7159;
    @StyleableRes public static final int PictureLongScaleImageView_tileBackgroundColor = 7160;
    @StyleableRes public static final int PictureLongScaleImageView_zoomEnabled = 7161;
    @StyleableRes public static final int PictureMediumBoldTextView_stroke_Width = 7162;
    @StyleableRes public static final int PictureRoundCornerRelativeLayout_psBottomNormal = 7163;
    @StyleableRes public static final int PictureRoundCornerRelativeLayout_psCorners = 7164;
    @StyleableRes public static final int PictureRoundCornerRelativeLayout_psTopNormal = 7165;
    /**
     * PlayerControlView and PlayerView below repeat many suffixes with their own values. For
     * example, bar_height is 7168 here and 7189 under PlayerView. Reading a PlayerView attribute
     * set with a PlayerControlView_ constant gives an index offset by the size of the other group.
     */
    @StyleableRes public static final int PlayerControlView_ad_marker_color = 7166;
    @StyleableRes public static final int PlayerControlView_ad_marker_width = 7167;
    @StyleableRes public static final int PlayerControlView_bar_height = 7168;
    @StyleableRes public static final int PlayerControlView_buffered_color = 7169;
    @StyleableRes public static final int PlayerControlView_controller_layout_id = 7170;
    @StyleableRes public static final int PlayerControlView_fastforward_increment = 7171;
    @StyleableRes public static final int PlayerControlView_played_ad_marker_color = 7172;
    @StyleableRes public static final int PlayerControlView_played_color = 7173;
    @StyleableRes public static final int PlayerControlView_repeat_toggle_modes = 7174;
    @StyleableRes public static final int PlayerControlView_rewind_increment = 7175;
    @StyleableRes public static final int PlayerControlView_scrubber_color = 7176;
    @StyleableRes public static final int PlayerControlView_scrubber_disabled_size = 7177;
    @StyleableRes public static final int PlayerControlView_scrubber_dragged_size = 7178;
    @StyleableRes public static final int PlayerControlView_scrubber_drawable = 7179;
    @StyleableRes public static final int PlayerControlView_scrubber_enabled_size = 7180;
    @StyleableRes public static final int PlayerControlView_show_shuffle_button = 7181;
    @StyleableRes public static final int PlayerControlView_show_timeout = 7182;
    @StyleableRes public static final int PlayerControlView_time_bar_min_update_interval = 7183;
    @StyleableRes public static final int PlayerControlView_touch_target_height = 7184;
    @StyleableRes public static final int PlayerControlView_unplayed_color = 7185;
    /**
     * PlayerView has more entries than PlayerControlView, so the offset between matching names is
     * not fixed. ad_marker_color is 7186 against 7166, and unplayed_color is 7215 against 7185.
     * Look each name up rather than adding a fixed distance.
     */
    @StyleableRes public static final int PlayerView_ad_marker_color = 7186;
    @StyleableRes public static final int PlayerView_ad_marker_width = 7187;
    @StyleableRes public static final int PlayerView_auto_show = 7188;
    @StyleableRes public static final int PlayerView_bar_height = 7189;
    @StyleableRes public static final int PlayerView_buffered_color = 7190;
    @StyleableRes public static final int PlayerView_controller_layout_id = 7191;
    @StyleableRes public static final int PlayerView_default_artwork = 7192;
    @StyleableRes public static final int PlayerView_fastforward_increment = 7193;
    @StyleableRes public static final int PlayerView_hide_during_ads = 7194;
    @StyleableRes public static final int PlayerView_hide_on_touch = 7195;
    @StyleableRes public static final int PlayerView_keep_content_on_player_reset = 7196;
    @StyleableRes public static final int PlayerView_played_ad_marker_color = 7197;
    @StyleableRes public static final int PlayerView_played_color = 7198;
    @StyleableRes public static final int PlayerView_player_layout_id = 7199;
    @StyleableRes public static final int PlayerView_repeat_toggle_modes = 7200;
    @StyleableRes public static final int PlayerView_resize_mode = 7201;
    @StyleableRes public static final int PlayerView_rewind_increment = 7202;
    @StyleableRes public static final int PlayerView_scrubber_color = 7203;
    @StyleableRes public static final int PlayerView_scrubber_disabled_size = 7204;
    @StyleableRes public static final int PlayerView_scrubber_dragged_size = 7205;
    @StyleableRes public static final int PlayerView_scrubber_drawable = 7206;
    @StyleableRes public static final int PlayerView_scrubber_enabled_size = 7207;
    @StyleableRes public static final int PlayerView_show_buffering = 7208;
    @StyleableRes public static final int PlayerView_show_shuffle_button = 7209;
    @StyleableRes public static final int PlayerView_show_timeout = 7210;
    @StyleableRes public static final int PlayerView_shutter_background_color = 7211;
    @StyleableRes public static final int PlayerView_surface_type = 7212;
    @StyleableRes public static final int PlayerView_time_bar_min_update_interval = 7213;
    @StyleableRes public static final int PlayerView_touch_target_height = 7214;
    @StyleableRes public static final int PlayerView_unplayed_color = 7215;
    @StyleableRes public static final int PlayerView_use_artwork = 7216;
    @StyleableRes public static final int PlayerView_use_controller = 7217;
    @StyleableRes public static final int PlayerView_use_sensor_rotation = 7218;
    @StyleableRes public static final int PopupWindow_android_popupAnimationStyle = 7219;
    @StyleableRes public static final int PopupWindow_android_popupBackground = 7220;
    @StyleableRes public static final int PopupWindow_overlapAnchor = 7221;
    /**
     * PopupWindowBackgroundState is a group of its own with a single entry, not part of
     * PopupWindow above. It sorts after PopupWindow_ only because the longer name comes later.
     */
    @StyleableRes public static final int PopupWindowBackgroundState_state_above_anchor = 7222;
    @StyleableRes public static final int PropertySet_android_alpha = 7223;
    @StyleableRes public static final int PropertySet_android_visibility = 7224;
    @StyleableRes public static final int PropertySet_layout_constraintTag = 7225;
    @StyleableRes public static final int PropertySet_motionProgress = 7226;
    @StyleableRes public static final int PropertySet_visibilityMode = 7227;
    /**
     * RangeSlider_values is the only entry in its group here. An empty or one-entry group still
     * takes exactly one number per name, so the run stays unbroken.
     */
    @StyleableRes public static final int RangeSlider_values = 7228;
    @StyleableRes public static final int RecycleListView_paddingBottomNoButtons = 7229;
    @StyleableRes public static final int RecycleListView_paddingTopNoTitle = 7230;
    @StyleableRes public static final int RecyclerView_android_clipToPadding = 7231;
    @StyleableRes public static final int RecyclerView_android_descendantFocusability = 7232;
    @StyleableRes public static final int RecyclerView_android_orientation = 7233;
    @StyleableRes public static final int RecyclerView_fastScrollEnabled = 7234;
    @StyleableRes public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 7235;
    @StyleableRes public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 7236;
    @StyleableRes public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7237;
    @StyleableRes public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7238;
    @StyleableRes public static final int RecyclerView_layoutManager = 7239;
    @StyleableRes public static final int RecyclerView_reverseLayout = 7240;
    @StyleableRes public static final int RecyclerView_spanCount = 7241;
    @StyleableRes public static final int RecyclerView_stackFromEnd = 7242;
    /**
     * RoundCorner_ and RoundRectImageView_ from 7252 onward use the same attribute suffixes with
     * different numbers. RoundCorner_rRadius is 7248 while RoundRectImageView_rRadius is 7265.
     * Only RoundCorner_ has rNewLayer, so the two groups are 12 and 11 entries long and are not
     * interchangeable.
     */
    @StyleableRes public static final int RoundCorner_rBottomLeftRadius = 7243;
    @StyleableRes public static final int RoundCorner_rBottomRadius = 7244;
    @StyleableRes public static final int RoundCorner_rBottomRightRadius = 7245;
    @StyleableRes public static final int RoundCorner_rLeftRadius = 7246;
    @StyleableRes public static final int RoundCorner_rNewLayer = 7247;
    @StyleableRes public static final int RoundCorner_rRadius = 7248;
    @StyleableRes public static final int RoundCorner_rRightRadius = 7249;
    @StyleableRes public static final int RoundCorner_rStrokeColor = 7250;
    @StyleableRes public static final int RoundCorner_rStrokeWidth = 7251;
    @StyleableRes public static final int RoundCorner_rTopLeftRadius = 7252;
    @StyleableRes public static final int RoundCorner_rTopRadius = 7253;
    @StyleableRes public static final int RoundCorner_rTopRightRadius = 7254;
    /**
     * RoundProgressBar_ and RoundProgressBarWidthNumber_ are distinct groups. The second sorts
     * after the first because it extends the same name, so its radius and textVisible come after
     * strokeCap.
     */
    @StyleableRes public static final int RoundProgressBar_innerRadius = 7255;
    @StyleableRes public static final int RoundProgressBar_outRadius = 7256;
    @StyleableRes public static final int RoundProgressBar_roundColor = 7257;
    @StyleableRes public static final int RoundProgressBar_strokeCap = 7258;
    @StyleableRes public static final int RoundProgressBarWidthNumber_radius = 7259;
    @StyleableRes public static final int RoundProgressBarWidthNumber_textVisible = 7260;
    @StyleableRes public static final int RoundRectImageView_rBottomLeftRadius = 7261;
    @StyleableRes public static final int RoundRectImageView_rBottomRadius = 7262;
    @StyleableRes public static final int RoundRectImageView_rBottomRightRadius = 7263;
    @StyleableRes public static final int RoundRectImageView_rLeftRadius = 7264;
    @StyleableRes public static final int RoundRectImageView_rRadius = 7265;
    @StyleableRes public static final int RoundRectImageView_rRightRadius = 7266;
    @StyleableRes public static final int RoundRectImageView_rStrokeColor = 7267;
    @StyleableRes public static final int RoundRectImageView_rStrokeWidth = 7268;
    @StyleableRes public static final int RoundRectImageView_rTopLeftRadius = 7269;
    @StyleableRes public static final int RoundRectImageView_rTopRadius = 7270;
    @StyleableRes public static final int RoundRectImageView_rTopRightRadius = 7271;
    @StyleableRes public static final int ScrimInsetsFrameLayout_insetForeground = 7272;
    /**
     * The group name here contains an underscore, ScrollingViewBehavior_Layout. The attribute is
     * behavior_overlapTop, and the whole name is one constant.
     */
    @StyleableRes public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 7273;
    @StyleableRes public static final int SearchView_android_focusable = 7274;
    @StyleableRes public static final int SearchView_android_imeOptions = 7275;
    @StyleableRes public static final int SearchView_android_inputType = 7276;
    @StyleableRes public static final int SearchView_android_maxWidth = 7277;
    @StyleableRes public static final int SearchView_closeIcon = 7278;
    @StyleableRes public static final int SearchView_commitIcon = 7279;
    @StyleableRes public static final int SearchView_defaultQueryHint = 7280;
    @StyleableRes public static final int SearchView_goIcon = 7281;
    @StyleableRes public static final int SearchView_iconifiedByDefault = 7282;
    @StyleableRes public static final int SearchView_layout = 7283;
    /**
     * This is the highest value in the block, 7284. A new entry that sorts after queryBackground
     * would take 7285 to keep the run free of gaps and repeats.
     */
    @StyleableRes public static final int SearchView_queryBackground = 7284;
  
        /**
         * StyleableRes has CLASS retention, so only lint and other build-time checks see it. At
         * runtime each entry is a plain int, and reflection will not find the annotation.
         */
        @StyleableRes
        public static final int SearchView_queryHint = 7285;
        @StyleableRes
        public static final int SearchView_searchHintIcon = 7286;
        @StyleableRes
        public static final int SearchView_searchIcon = 7287;
        @StyleableRes
        public static final int SearchView_submitBackground = 7288;
        @StyleableRes
        public static final int SearchView_suggestionRowLayout = 7289;
        @StyleableRes
        public static final int SearchView_voiceIcon = 7290;
        /**
         * The SegmentTabLayout run covers 7291 to 7315, which is 25 entries. Its tl_ attribute
         * names repeat in the SlidingTabLayout run with different numbers. For example,
         * SegmentTabLayout_tl_divider_color is 7294 and SlidingTabLayout_tl_divider_color is 7382,
         * so one cannot stand in for the other.
         */
        @StyleableRes
        public static final int SegmentTabLayout_tl_bar_color = 7291;
        @StyleableRes
        public static final int SegmentTabLayout_tl_bar_stroke_color = 7292;
        @StyleableRes
        public static final int SegmentTabLayout_tl_bar_stroke_width = 7293;
        @StyleableRes
        public static final int SegmentTabLayout_tl_divider_color = 7294;
        @StyleableRes
        public static final int SegmentTabLayout_tl_divider_padding = 7295;
        @StyleableRes
        public static final int SegmentTabLayout_tl_divider_width = 7296;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_anim_duration = 7297;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_anim_enable = 7298;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_bounce_enable = 7299;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_color = 7300;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_corner_radius = 7301;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_height = 7302;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_margin_bottom = 7303;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_margin_left = 7304;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_margin_right = 7305;
        @StyleableRes
        public static final int SegmentTabLayout_tl_indicator_margin_top = 7306;
        @StyleableRes
        public static final int SegmentTabLayout_tl_tab_padding = 7307;
        @StyleableRes
        public static final int SegmentTabLayout_tl_tab_space_equal = 7308;
        @StyleableRes
        public static final int SegmentTabLayout_tl_tab_width = 7309;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textAllCaps = 7310;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textBold = 7311;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textSelectColor = 7312;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textUnselectColor = 7313;
        @StyleableRes
        public static final int SegmentTabLayout_tl_textsize = 7314;
        @StyleableRes
        public static final int SegmentTabLayout_tl_unSelectTextSize = 7315;
        /**
         * The ShadowLayout run covers 7316 to 7349, which is 34 entries. This first one has no hl_
         * segment, so a lookup that filters ShadowLayout entries on hl_ skips
         * ShadowLayout_clickable.
         */
        @StyleableRes
        public static final int ShadowLayout_clickable = 7316;
        @StyleableRes
        public static final int ShadowLayout_hl_angle = 7317;
        @StyleableRes
        public static final int ShadowLayout_hl_bindTextView = 7318;
        @StyleableRes
        public static final int ShadowLayout_hl_centerColor = 7319;
        @StyleableRes
        public static final int ShadowLayout_hl_cornerRadius = 7320;
        @StyleableRes
        public static final int ShadowLayout_hl_cornerRadius_leftBottom = 7321;
        @StyleableRes
        public static final int ShadowLayout_hl_cornerRadius_leftTop = 7322;
        @StyleableRes
        public static final int ShadowLayout_hl_cornerRadius_rightBottom = 7323;
        @StyleableRes
        public static final int ShadowLayout_hl_cornerRadius_rightTop = 7324;
        @StyleableRes
        public static final int ShadowLayout_hl_endColor = 7325;
        @StyleableRes
        public static final int ShadowLayout_hl_layoutBackground = 7326;
        @StyleableRes
        public static final int ShadowLayout_hl_layoutBackground_clickFalse = 7327;
        @StyleableRes
        public static final int ShadowLayout_hl_layoutBackground_true = 7328;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowColor = 7329;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowHidden = 7330;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowHiddenBottom = 7331;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowHiddenLeft = 7332;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowHiddenRight = 7333;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowHiddenTop = 7334;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowLimit = 7335;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowOffsetX = 7336;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowOffsetY = 7337;
        @StyleableRes
        public static final int ShadowLayout_hl_shadowSymmetry = 7338;
        @StyleableRes
        public static final int ShadowLayout_hl_shapeMode = 7339;
        @StyleableRes
        public static final int ShadowLayout_hl_startColor = 7340;
        @StyleableRes
        public static final int ShadowLayout_hl_strokeColor = 7341;
        @StyleableRes
        public static final int ShadowLayout_hl_strokeColor_true = 7342;
        @StyleableRes
        public static final int ShadowLayout_hl_strokeWith = 7343;
        @StyleableRes
        public static final int ShadowLayout_hl_stroke_dashGap = 7344;
        @StyleableRes
        public static final int ShadowLayout_hl_stroke_dashWidth = 7345;
        @StyleableRes
        public static final int ShadowLayout_hl_text = 7346;
        @StyleableRes
        public static final int ShadowLayout_hl_textColor = 7347;
        @StyleableRes
        public static final int ShadowLayout_hl_textColor_true = 7348;
        @StyleableRes
        public static final int ShadowLayout_hl_text_true = 7349;
        /**
         * ShapeAppearance and ShapeableImageView start with the same letters. A match on the text
         * before the first underscore keeps them apart, while a plain prefix match on "Shape"
         * takes both runs, 7350 to 7363.
         */
        @StyleableRes
        public static final int ShapeAppearance_cornerFamily = 7350;
        @StyleableRes
        public static final int ShapeAppearance_cornerFamilyBottomLeft = 7351;
        @StyleableRes
        public static final int ShapeAppearance_cornerFamilyBottomRight = 7352;
        @StyleableRes
        public static final int ShapeAppearance_cornerFamilyTopLeft = 7353;
        @StyleableRes
        public static final int ShapeAppearance_cornerFamilyTopRight = 7354;
        @StyleableRes
        public static final int ShapeAppearance_cornerSize = 7355;
        @StyleableRes
        public static final int ShapeAppearance_cornerSizeBottomLeft = 7356;
        @StyleableRes
        public static final int ShapeAppearance_cornerSizeBottomRight = 7357;
        @StyleableRes
        public static final int ShapeAppearance_cornerSizeTopLeft = 7358;
        @StyleableRes
        public static final int ShapeAppearance_cornerSizeTopRight = 7359;
        @StyleableRes
        public static final int ShapeableImageView_shapeAppearance = 7360;
        @StyleableRes
        public static final int ShapeableImageView_shapeAppearanceOverlay = 7361;
        @StyleableRes
        public static final int ShapeableImageView_strokeColor = 7362;
        @StyleableRes
        public static final int ShapeableImageView_strokeWidth = 7363;
        /**
         * Entries whose attribute part begins with android_ sit in the same numbering run as the
         * rest. Nothing in the value sets them apart from Slider_haloColor and the entries after
         * it.
         */
        @StyleableRes
        public static final int Slider_android_stepSize = 7364;
        @StyleableRes
        public static final int Slider_android_value = 7365;
        @StyleableRes
        public static final int Slider_android_valueFrom = 7366;
        @StyleableRes
        public static final int Slider_android_valueTo = 7367;
        @StyleableRes
        public static final int Slider_haloColor = 7368;
        @StyleableRes
        public static final int Slider_haloRadius = 7369;
        @StyleableRes
        public static final int Slider_labelBehavior = 7370;
        @StyleableRes
        public static final int Slider_labelStyle = 7371;
        @StyleableRes
        public static final int Slider_thumbColor = 7372;
        @StyleableRes
        public static final int Slider_thumbElevation = 7373;
        @StyleableRes
        public static final int Slider_thumbRadius = 7374;
        @StyleableRes
        public static final int Slider_tickColor = 7375;
        @StyleableRes
        public static final int Slider_tickColorActive = 7376;
        @StyleableRes
        public static final int Slider_tickColorInactive = 7377;
        @StyleableRes
        public static final int Slider_trackColor = 7378;
        @StyleableRes
        public static final int Slider_trackColorActive = 7379;
        @StyleableRes
        public static final int Slider_trackColorInactive = 7380;
        @StyleableRes
        public static final int Slider_trackHeight = 7381;
        /**
         * The SlidingTabLayout run covers 7382 to 7413, which is 32 entries. It includes names
         * that the SegmentTabLayout run lacks, such as tl_indicator_gravity and
         * tl_underline_height.
         */
        @StyleableRes
        public static final int SlidingTabLayout_tl_divider_color = 7382;
        @StyleableRes
        public static final int SlidingTabLayout_tl_divider_padding = 7383;
        @StyleableRes
        public static final int SlidingTabLayout_tl_divider_width = 7384;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_color = 7385;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_corner_radius = 7386;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_gravity = 7387;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_height = 7388;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7389;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_margin_left = 7390;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_margin_right = 7391;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_margin_top = 7392;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_style = 7393;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_width = 7394;
        @StyleableRes
        public static final int SlidingTabLayout_tl_indicator_width_equal_title = 7395;
        @StyleableRes
        public static final int SlidingTabLayout_tl_shouldTextCenterV = 7396;
        @StyleableRes
        public static final int SlidingTabLayout_tl_tab_padding = 7397;
        @StyleableRes
        public static final int SlidingTabLayout_tl_tab_right_margin = 7398;
        @StyleableRes
        public static final int SlidingTabLayout_tl_tab_space_equal = 7399;
        @StyleableRes
        public static final int SlidingTabLayout_tl_tab_width = 7400;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textAllCaps = 7401;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textBold = 7402;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textGravity = 7403;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textHorPadding = 7404;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textSelectColor = 7405;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textUnselectColor = 7406;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textVerPadding = 7407;
        @StyleableRes
        public static final int SlidingTabLayout_tl_text_selected_size = 7408;
        @StyleableRes
        public static final int SlidingTabLayout_tl_textsize = 7409;
        @StyleableRes
        public static final int SlidingTabLayout_tl_underline_color = 7410;
        @StyleableRes
        public static final int SlidingTabLayout_tl_underline_exclude_hor_padding = 7411;
        @StyleableRes
        public static final int SlidingTabLayout_tl_underline_gravity = 7412;
        @StyleableRes
        public static final int SlidingTabLayout_tl_underline_height = 7413;
        /**
         * The SmartRefreshLayout entries start with two android_ names, 7414 and 7415, and then
         * continue with srl names. The run ends at SmartRefreshLayout_srlReboundDuration, 7450.
         */
        @StyleableRes
        public static final int SmartRefreshLayout_android_clipChildren = 7414;
        @StyleableRes
        public static final int SmartRefreshLayout_android_clipToPadding = 7415;
        @StyleableRes
        public static final int SmartRefreshLayout_srlAccentColor = 7416;
        @StyleableRes
        public static final int SmartRefreshLayout_srlDisableContentWhenLoading = 7417;
        @StyleableRes
        public static final int SmartRefreshLayout_srlDisableContentWhenRefresh = 7418;
        @StyleableRes
        public static final int SmartRefreshLayout_srlDragRate = 7419;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableAutoLoadMore = 7420;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableClipFooterWhenFixedBehind = 7421;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableClipHeaderWhenFixedBehind = 7422;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenLoadFinished = 7423;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableFooterFollowWhenNoMoreData = 7424;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableFooterTranslationContent = 7425;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableHeaderTranslationContent = 7426;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableLoadMore = 7427;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableLoadMoreWhenContentNotFull = 7428;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableNestedScrolling = 7429;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableOverScrollBounce = 7430;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableOverScrollDrag = 7431;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnablePreviewInEditMode = 7432;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnablePureScrollMode = 7433;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableRefresh = 7434;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenLoaded = 7435;
        @StyleableRes
        public static final int SmartRefreshLayout_srlEnableScrollContentWhenRefreshed = 7436;
        @StyleableRes
        public static final int SmartRefreshLayout_srlFixedFooterViewId = 7437;
        @StyleableRes
        public static final int SmartRefreshLayout_srlFixedHeaderViewId = 7438;
        @StyleableRes
        public static final int SmartRefreshLayout_srlFooterHeight = 7439;
        @StyleableRes
        public static final int SmartRefreshLayout_srlFooterInsetStart = 7440;
        @StyleableRes
        public static final int SmartRefreshLayout_srlFooterMaxDragRate = 7441;
        @StyleableRes
        public static final int SmartRefreshLayout_srlFooterTranslationViewId = 7442;
        @StyleableRes
        public static final int SmartRefreshLayout_srlFooterTriggerRate = 7443;
        @StyleableRes
        public static final int SmartRefreshLayout_srlHeaderHeight = 7444;
        @StyleableRes
        public static final int SmartRefreshLayout_srlHeaderInsetStart = 7445;
        @StyleableRes
        public static final int SmartRefreshLayout_srlHeaderMaxDragRate = 7446;
        @StyleableRes
        public static final int SmartRefreshLayout_srlHeaderTranslationViewId = 7447;
        @StyleableRes
        public static final int SmartRefreshLayout_srlHeaderTriggerRate = 7448;
        @StyleableRes
        public static final int SmartRefreshLayout_srlPrimaryColor = 7449;
        @StyleableRes
        public static final int SmartRefreshLayout_srlReboundDuration = 7450;
        /**
         * These two names contain a second underscore-joined segment, SmartRefreshLayout_Layout.
         * Code that derives the owner by splitting at the first underscore would group them with
         * the SmartRefreshLayout entries above. Their numbers, 7451 and 7452, follow straight on
         * from 7450.
         */
        @StyleableRes
        public static final int SmartRefreshLayout_Layout_layout_srlBackgroundColor = 7451;
        @StyleableRes
        public static final int SmartRefreshLayout_Layout_layout_srlSpinnerStyle = 7452;
        /**
         * Snackbar_ and SnackbarLayout_ are separate name prefixes with separate runs, 7453 to
         * 7455 and 7456 to 7463. Matching on "Snackbar" alone takes all eleven.
         */
        @StyleableRes
        public static final int Snackbar_snackbarButtonStyle = 7453;
        @StyleableRes
        public static final int Snackbar_snackbarStyle = 7454;
        @StyleableRes
        public static final int Snackbar_snackbarTextViewStyle = 7455;
        @StyleableRes
        public static final int SnackbarLayout_actionTextColorAlpha = 7456;
        @StyleableRes
        public static final int SnackbarLayout_android_maxWidth = 7457;
        @StyleableRes
        public static final int SnackbarLayout_animationMode = 7458;
        @StyleableRes
        public static final int SnackbarLayout_backgroundOverlayColorAlpha = 7459;
        @StyleableRes
        public static final int SnackbarLayout_backgroundTint = 7460;
        @StyleableRes
        public static final int SnackbarLayout_backgroundTintMode = 7461;
        @StyleableRes
        public static final int SnackbarLayout_elevation = 7462;
        @StyleableRes
        public static final int SnackbarLayout_maxActionInlineWidth = 7463;
        @StyleableRes
        public static final int Spinner_android_dropDownWidth = 7464;
        @StyleableRes
        public static final int Spinner_android_entries = 7465;
        @StyleableRes
        public static final int Spinner_android_popupBackground = 7466;
        @StyleableRes
        public static final int Spinner_android_prompt = 7467;
        @StyleableRes
        public static final int Spinner_popupTheme = 7468;
        /**
         * State_, StateListDrawable_, StateListDrawableItem_ and StateSet_ all begin with "State".
         * A prefix test on that word alone catches all four groups, 7469 to 7478. Compare the full
         * text before the underscore instead.
         */
        @StyleableRes
        public static final int State_android_id = 7469;
        @StyleableRes
        public static final int State_constraints = 7470;
        @StyleableRes
        public static final int StateListDrawable_android_constantSize = 7471;
        @StyleableRes
        public static final int StateListDrawable_android_dither = 7472;
        @StyleableRes
        public static final int StateListDrawable_android_enterFadeDuration = 7473;
        @StyleableRes
        public static final int StateListDrawable_android_exitFadeDuration = 7474;
        @StyleableRes
        public static final int StateListDrawable_android_variablePadding = 7475;
        @StyleableRes
        public static final int StateListDrawable_android_visible = 7476;
        @StyleableRes
        public static final int StateListDrawableItem_android_drawable = 7477;
        @StyleableRes
        public static final int StateSet_defaultState = 7478;
        /**
         * The StoreHouseHeader entries use an shh prefix on every attribute, 7479 to 7482.
         */
        @StyleableRes
        public static final int StoreHouseHeader_shhDropHeight = 7479;
        @StyleableRes
        public static final int StoreHouseHeader_shhEnableFadeAnimation = 7480;
        @StyleableRes
        public static final int StoreHouseHeader_shhLineWidth = 7481;
        @StyleableRes
        public static final int StoreHouseHeader_shhText = 7482;
        /**
         * StrokeTextView uses stroke_color and stroke_width with underscores, while
         * ShapeableImageView above uses strokeColor and strokeWidth. Name lookups must match the
         * exact spelling.
         */
        @StyleableRes
        public static final int StrokeTextView_stroke_color = 7483;
        @StyleableRes
        public static final int StrokeTextView_stroke_width = 7484;
        @StyleableRes
        public static final int SubsamplingScaleImageView_assetName = 7485;
        @StyleableRes
        public static final int SubsamplingScaleImageView_panEnabled = 7486;
        @StyleableRes
        public static final int SubsamplingScaleImageView_quickScaleEnabled = 7487;
        @StyleableRes
        public static final int SubsamplingScaleImageView_src = 7488;
        @StyleableRes
        public static final int SubsamplingScaleImageView_tileBackgroundColor = 7489;
        @StyleableRes
        public static final int SubsamplingScaleImageView_zoomEnabled = 7490;
        /**
         * The SwitchButton run covers 7491 to 7508, which is 18 entries, all with the sb_ prefix.
         * SwitchCompat and SwitchMaterial follow as separate prefixes, so a test on "Switch" alone
         * takes all three.
         */
        @StyleableRes
        public static final int SwitchButton_sb_background = 7491;
        @StyleableRes
        public static final int SwitchButton_sb_border_width = 7492;
        @StyleableRes
        public static final int SwitchButton_sb_button_color = 7493;
        @StyleableRes
        public static final int SwitchButton_sb_checked = 7494;
        @StyleableRes
        public static final int SwitchButton_sb_checked_color = 7495;
        @StyleableRes
        public static final int SwitchButton_sb_checkline_color = 7496;
        @StyleableRes
        public static final int SwitchButton_sb_checkline_width = 7497;
        @StyleableRes
        public static final int SwitchButton_sb_effect_duration = 7498;
        @StyleableRes
        public static final int SwitchButton_sb_enable_effect = 7499;
        @StyleableRes
        public static final int SwitchButton_sb_shadow_color = 7500;
        @StyleableRes
        public static final int SwitchButton_sb_shadow_effect = 7501;
        @StyleableRes
        public static final int SwitchButton_sb_shadow_offset = 7502;
        @StyleableRes
        public static final int SwitchButton_sb_shadow_radius = 7503;
        @StyleableRes
        public static final int SwitchButton_sb_show_indicator = 7504;
        @StyleableRes
        public static final int SwitchButton_sb_uncheck_color = 7505;
        @StyleableRes
        public static final int SwitchButton_sb_uncheckcircle_color = 7506;
        @StyleableRes
        public static final int SwitchButton_sb_uncheckcircle_radius = 7507;
        @StyleableRes
        public static final int SwitchButton_sb_uncheckcircle_width = 7508;
        /**
         * The SwitchCompat run mixes android_ names with unprefixed ones, 7509 to 7522, in one
         * unbroken sequence.
         */
        @StyleableRes
        public static final int SwitchCompat_android_textOff = 7509;
        @StyleableRes
        public static final int SwitchCompat_android_textOn = 7510;
        @StyleableRes
        public static final int SwitchCompat_android_thumb = 7511;
        @StyleableRes
        public static final int SwitchCompat_showText = 7512;
        @StyleableRes
        public static final int SwitchCompat_splitTrack = 7513;
        @StyleableRes
        public static final int SwitchCompat_switchMinWidth = 7514;
        @StyleableRes
        public static final int SwitchCompat_switchPadding = 7515;
        @StyleableRes
        public static final int SwitchCompat_switchTextAppearance = 7516;
        @StyleableRes
        public static final int SwitchCompat_thumbTextPadding = 7517;
        @StyleableRes
        public static final int SwitchCompat_thumbTint = 7518;
        @StyleableRes
        public static final int SwitchCompat_thumbTintMode = 7519;
        @StyleableRes
        public static final int SwitchCompat_track = 7520;
        @StyleableRes
        public static final int SwitchCompat_trackTint = 7521;
        @StyleableRes
        public static final int SwitchCompat_trackTintMode = 7522;
        @StyleableRes
        public static final int SwitchMaterial_useMaterialThemeColors = 7523;
        /**
         * TabItem and TabLayout differ only after "Tab". TabLayout_tabBackground, at 7527, holds
         * the highest value in this class.
         */
        @StyleableRes
        public static final int TabItem_android_icon = 7524;
        @StyleableRes
        public static final int TabItem_android_layout = 7525;
        @StyleableRes
        public static final int TabItem_android_text = 7526;
        @StyleableRes
        public static final int TabLayout_tabBackground = 7527;
    
  /**
   * The values run without gaps from 7528 at the first field to 7791 at the last, one per field.
   * That makes 7791 - 7528 + 1 = 264 constants, and no two share a value. Inserting, removing or
   * renaming an entry shifts the number of every field sorted after it. A hand edit here therefore
   * drifts out of step with any other table built in the same order.
   */
    /**
     * This annotation tells lint that the int is a styleable attribute index. Passing one of these
     * where another resource kind is expected, such as a layout or string id, gets flagged. It has
     * no effect at run time.
     */
    @StyleableRes
    public static final int TabLayout_tabContentStart = 7528;
    @StyleableRes
    public static final int TabLayout_tabGravity = 7529;
    @StyleableRes
    public static final int TabLayout_tabIconTint = 7530;
    @StyleableRes
    public static final int TabLayout_tabIconTintMode = 7531;
    @StyleableRes
    public static final int TabLayout_tabIndicator = 7532;
    @StyleableRes
    public static final int TabLayout_tabIndicatorAnimationDuration = 7533;
    @StyleableRes
    public static final int TabLayout_tabIndicatorColor = 7534;
    @StyleableRes
    public static final int TabLayout_tabIndicatorFullWidth = 7535;
    @StyleableRes
    public static final int TabLayout_tabIndicatorGravity = 7536;
    @StyleableRes
    public static final int TabLayout_tabIndicatorHeight = 7537;
    @StyleableRes
    public static final int TabLayout_tabInlineLabel = 7538;
    @StyleableRes
    public static final int TabLayout_tabMaxWidth = 7539;
    @StyleableRes
    public static final int TabLayout_tabMinWidth = 7540;
    @StyleableRes
    public static final int TabLayout_tabMode = 7541;
    @StyleableRes
    public static final int TabLayout_tabPadding = 7542;
    @StyleableRes
    public static final int TabLayout_tabPaddingBottom = 7543;
    @StyleableRes
    public static final int TabLayout_tabPaddingEnd = 7544;
    @StyleableRes
    public static final int TabLayout_tabPaddingStart = 7545;
    @StyleableRes
    public static final int TabLayout_tabPaddingTop = 7546;
    @StyleableRes
    public static final int TabLayout_tabRippleColor = 7547;
    @StyleableRes
    public static final int TabLayout_tabSelectedTextColor = 7548;
    @StyleableRes
    public static final int TabLayout_tabTextAppearance = 7549;
    @StyleableRes
    public static final int TabLayout_tabTextColor = 7550;
    @StyleableRes
    public static final int TabLayout_tabUnboundedRipple = 7551;
    /**
     * TaurusHeader has a single attribute here, at 7552, so a group can cover just one value. The
     * next group starts at the following number with no gap, which keeps the one-per-field count
     * intact.
     */
    @StyleableRes
    public static final int TaurusHeader_thPrimaryColor = 7552;
    /**
     * The part before the first underscore names the styleable group, and the rest names the
     * attribute. An android_ segment marks an attribute taken from the platform's android
     * namespace, not one declared by the app or a library. The same attribute under different
     * groups gets separate constants, as TextAppearance_android_textSize at 7562 and
     * TextEffects_android_textSize at 7585 show.
     */
    @StyleableRes
    public static final int TextAppearance_android_fontFamily = 7553;
    @StyleableRes
    public static final int TextAppearance_android_shadowColor = 7554;
    @StyleableRes
    public static final int TextAppearance_android_shadowDx = 7555;
    @StyleableRes
    public static final int TextAppearance_android_shadowDy = 7556;
    @StyleableRes
    public static final int TextAppearance_android_shadowRadius = 7557;
    @StyleableRes
    public static final int TextAppearance_android_textColor = 7558;
    @StyleableRes
    public static final int TextAppearance_android_textColorHint = 7559;
    @StyleableRes
    public static final int TextAppearance_android_textColorLink = 7560;
    @StyleableRes
    public static final int TextAppearance_android_textFontWeight = 7561;
    @StyleableRes
    public static final int TextAppearance_android_textSize = 7562;
    @StyleableRes
    public static final int TextAppearance_android_textStyle = 7563;
    @StyleableRes
    public static final int TextAppearance_android_typeface = 7564;
    @StyleableRes
    public static final int TextAppearance_fontFamily = 7565;
    @StyleableRes
    public static final int TextAppearance_fontVariationSettings = 7566;
    @StyleableRes
    public static final int TextAppearance_textAllCaps = 7567;
    @StyleableRes
    public static final int TextAppearance_textLocale = 7568;
    @StyleableRes
    public static final int TextBannerViewStyle_setAnimDuration = 7569;
    @StyleableRes
    public static final int TextBannerViewStyle_setDirection = 7570;
    @StyleableRes
    public static final int TextBannerViewStyle_setFlags = 7571;
    @StyleableRes
    public static final int TextBannerViewStyle_setGravity = 7572;
    @StyleableRes
    public static final int TextBannerViewStyle_setInterval = 7573;
    @StyleableRes
    public static final int TextBannerViewStyle_setMaxEms = 7574;
    @StyleableRes
    public static final int TextBannerViewStyle_setSingleLine = 7575;
    @StyleableRes
    public static final int TextBannerViewStyle_setTextColor = 7576;
    @StyleableRes
    public static final int TextBannerViewStyle_setTextSize = 7577;
    @StyleableRes
    public static final int TextBannerViewStyle_setTypeface = 7578;
    @StyleableRes
    public static final int TextEffects_android_fontFamily = 7579;
    @StyleableRes
    public static final int TextEffects_android_shadowColor = 7580;
    @StyleableRes
    public static final int TextEffects_android_shadowDx = 7581;
    @StyleableRes
    public static final int TextEffects_android_shadowDy = 7582;
    @StyleableRes
    public static final int TextEffects_android_shadowRadius = 7583;
    @StyleableRes
    public static final int TextEffects_android_text = 7584;
    @StyleableRes
    public static final int TextEffects_android_textSize = 7585;
    @StyleableRes
    public static final int TextEffects_android_textStyle = 7586;
    @StyleableRes
    public static final int TextEffects_android_typeface = 7587;
    @StyleableRes
    public static final int TextEffects_borderRound = 7588;
    @StyleableRes
    public static final int TextEffects_borderRoundPercent = 7589;
    @StyleableRes
    public static final int TextEffects_textFillColor = 7590;
    @StyleableRes
    public static final int TextEffects_textOutlineColor = 7591;
    @StyleableRes
    public static final int TextEffects_textOutlineThickness = 7592;
    @StyleableRes
    public static final int TextInputEditText_textInputLayoutFocusedRectEnabled = 7593;
    @StyleableRes
    public static final int TextInputLayout_android_enabled = 7594;
    @StyleableRes
    public static final int TextInputLayout_android_hint = 7595;
    @StyleableRes
    public static final int TextInputLayout_android_textColorHint = 7596;
    @StyleableRes
    public static final int TextInputLayout_boxBackgroundColor = 7597;
    @StyleableRes
    public static final int TextInputLayout_boxBackgroundMode = 7598;
    @StyleableRes
    public static final int TextInputLayout_boxCollapsedPaddingTop = 7599;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomEnd = 7600;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusBottomStart = 7601;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopEnd = 7602;
    @StyleableRes
    public static final int TextInputLayout_boxCornerRadiusTopStart = 7603;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeColor = 7604;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeErrorColor = 7605;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidth = 7606;
    @StyleableRes
    public static final int TextInputLayout_boxStrokeWidthFocused = 7607;
    @StyleableRes
    public static final int TextInputLayout_counterEnabled = 7608;
    @StyleableRes
    public static final int TextInputLayout_counterMaxLength = 7609;
    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextAppearance = 7610;
    @StyleableRes
    public static final int TextInputLayout_counterOverflowTextColor = 7611;
    @StyleableRes
    public static final int TextInputLayout_counterTextAppearance = 7612;
    @StyleableRes
    public static final int TextInputLayout_counterTextColor = 7613;
    @StyleableRes
    public static final int TextInputLayout_endIconCheckable = 7614;
    @StyleableRes
    public static final int TextInputLayout_endIconContentDescription = 7615;
    @StyleableRes
    public static final int TextInputLayout_endIconDrawable = 7616;
    @StyleableRes
    public static final int TextInputLayout_endIconMode = 7617;
    @StyleableRes
    public static final int TextInputLayout_endIconTint = 7618;
    @StyleableRes
    public static final int TextInputLayout_endIconTintMode = 7619;
    @StyleableRes
    public static final int TextInputLayout_errorContentDescription = 7620;
    @StyleableRes
    public static final int TextInputLayout_errorEnabled = 7621;
    @StyleableRes
    public static final int TextInputLayout_errorIconDrawable = 7622;
    @StyleableRes
    public static final int TextInputLayout_errorIconTint = 7623;
    @StyleableRes
    public static final int TextInputLayout_errorIconTintMode = 7624;
    @StyleableRes
    public static final int TextInputLayout_errorTextAppearance = 7625;
    @StyleableRes
    public static final int TextInputLayout_errorTextColor = 7626;
    @StyleableRes
    public static final int TextInputLayout_helperText = 7627;
    @StyleableRes
    public static final int TextInputLayout_helperTextEnabled = 7628;
    @StyleableRes
    public static final int TextInputLayout_helperTextTextAppearance = 7629;
    @StyleableRes
    public static final int TextInputLayout_helperTextTextColor = 7630;
    @StyleableRes
    public static final int TextInputLayout_hintAnimationEnabled = 7631;
    @StyleableRes
    public static final int TextInputLayout_hintEnabled = 7632;
    @StyleableRes
    public static final int TextInputLayout_hintTextAppearance = 7633;
    @StyleableRes
    public static final int TextInputLayout_hintTextColor = 7634;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleContentDescription = 7635;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleDrawable = 7636;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleEnabled = 7637;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleTint = 7638;
    @StyleableRes
    public static final int TextInputLayout_passwordToggleTintMode = 7639;
    @StyleableRes
    public static final int TextInputLayout_placeholderText = 7640;
    @StyleableRes
    public static final int TextInputLayout_placeholderTextAppearance = 7641;
    @StyleableRes
    public static final int TextInputLayout_placeholderTextColor = 7642;
    @StyleableRes
    public static final int TextInputLayout_prefixText = 7643;
    @StyleableRes
    public static final int TextInputLayout_prefixTextAppearance = 7644;
    @StyleableRes
    public static final int TextInputLayout_prefixTextColor = 7645;
    @StyleableRes
    public static final int TextInputLayout_shapeAppearance = 7646;
    @StyleableRes
    public static final int TextInputLayout_shapeAppearanceOverlay = 7647;
    @StyleableRes
    public static final int TextInputLayout_startIconCheckable = 7648;
    @StyleableRes
    public static final int TextInputLayout_startIconContentDescription = 7649;
    @StyleableRes
    public static final int TextInputLayout_startIconDrawable = 7650;
    @StyleableRes
    public static final int TextInputLayout_startIconTint = 7651;
    @StyleableRes
    public static final int TextInputLayout_startIconTintMode = 7652;
    @StyleableRes
    public static final int TextInputLayout_suffixText = 7653;
    @StyleableRes
    public static final int TextInputLayout_suffixTextAppearance = 7654;
    @StyleableRes
    public static final int TextInputLayout_suffixTextColor = 7655;
    @StyleableRes
    public static final int ThemeEnforcement_android_textAppearance = 7656;
    @StyleableRes
    public static final int ThemeEnforcement_enforceMaterialTheme = 7657;
    @StyleableRes
    public static final int ThemeEnforcement_enforceTextAppearance = 7658;
    @StyleableRes
    public static final int Themes_numberProgressBarStyle = 7659;
    @StyleableRes
    public static final int Toolbar_android_gravity = 7660;
    @StyleableRes
    public static final int Toolbar_android_minHeight = 7661;
    @StyleableRes
    public static final int Toolbar_buttonGravity = 7662;
    @StyleableRes
    public static final int Toolbar_collapseContentDescription = 7663;
    @StyleableRes
    public static final int Toolbar_collapseIcon = 7664;
    @StyleableRes
    public static final int Toolbar_contentInsetEnd = 7665;
    @StyleableRes
    public static final int Toolbar_contentInsetEndWithActions = 7666;
    @StyleableRes
    public static final int Toolbar_contentInsetLeft = 7667;
    @StyleableRes
    public static final int Toolbar_contentInsetRight = 7668;
    @StyleableRes
    public static final int Toolbar_contentInsetStart = 7669;
    @StyleableRes
    public static final int Toolbar_contentInsetStartWithNavigation = 7670;
    @StyleableRes
    public static final int Toolbar_logo = 7671;
    @StyleableRes
    public static final int Toolbar_logoDescription = 7672;
    @StyleableRes
    public static final int Toolbar_maxButtonHeight = 7673;
    @StyleableRes
    public static final int Toolbar_menu = 7674;
    @StyleableRes
    public static final int Toolbar_navigationContentDescription = 7675;
    @StyleableRes
    public static final int Toolbar_navigationIcon = 7676;
    @StyleableRes
    public static final int Toolbar_popupTheme = 7677;
    @StyleableRes
    public static final int Toolbar_subtitle = 7678;
    @StyleableRes
    public static final int Toolbar_subtitleTextAppearance = 7679;
    @StyleableRes
    public static final int Toolbar_subtitleTextColor = 7680;
    @StyleableRes
    public static final int Toolbar_title = 7681;
    @StyleableRes
    public static final int Toolbar_titleMargin = 7682;
    @StyleableRes
    public static final int Toolbar_titleMarginBottom = 7683;
    @StyleableRes
    public static final int Toolbar_titleMarginEnd = 7684;
    @StyleableRes
    public static final int Toolbar_titleMarginStart = 7685;
    @StyleableRes
    public static final int Toolbar_titleMarginTop = 7686;
    @StyleableRes
    public static final int Toolbar_titleMargins = 7687;
    @StyleableRes
    public static final int Toolbar_titleTextAppearance = 7688;
    @StyleableRes
    public static final int Toolbar_titleTextColor = 7689;
    @StyleableRes
    public static final int Tooltip_android_layout_margin = 7690;
    @StyleableRes
    public static final int Tooltip_android_minHeight = 7691;
    @StyleableRes
    public static final int Tooltip_android_minWidth = 7692;
    @StyleableRes
    public static final int Tooltip_android_padding = 7693;
    @StyleableRes
    public static final int Tooltip_android_text = 7694;
    @StyleableRes
    public static final int Tooltip_android_textAppearance = 7695;
    @StyleableRes
    public static final int Tooltip_backgroundTint = 7696;
    @StyleableRes
    public static final int Transform_android_elevation = 7697;
    @StyleableRes
    public static final int Transform_android_rotation = 7698;
    @StyleableRes
    public static final int Transform_android_rotationX = 7699;
    @StyleableRes
    public static final int Transform_android_rotationY = 7700;
    @StyleableRes
    public static final int Transform_android_scaleX = 7701;
    @StyleableRes
    public static final int Transform_android_scaleY = 7702;
    @StyleableRes
    public static final int Transform_android_transformPivotX = 7703;
    @StyleableRes
    public static final int Transform_android_transformPivotY = 7704;
    @StyleableRes
    public static final int Transform_android_translationX = 7705;
    @StyleableRes
    public static final int Transform_android_translationY = 7706;
    @StyleableRes
    public static final int Transform_android_translationZ = 7707;
    @StyleableRes
    public static final int Transform_transformPivotTarget = 7708;
    @StyleableRes
    public static final int Transition_android_id = 7709;
    @StyleableRes
    public static final int Transition_autoTransition = 7710;
    @StyleableRes
    public static final int Transition_constraintSetEnd = 7711;
    @StyleableRes
    public static final int Transition_constraintSetStart = 7712;
    @StyleableRes
    public static final int Transition_duration = 7713;
    @StyleableRes
    public static final int Transition_layoutDuringTransition = 7714;
    @StyleableRes
    public static final int Transition_motionInterpolator = 7715;
    @StyleableRes
    public static final int Transition_pathMotionArc = 7716;
    @StyleableRes
    public static final int Transition_staggered = 7717;
    @StyleableRes
    public static final int Transition_transitionDisable = 7718;
    @StyleableRes
    public static final int Transition_transitionFlags = 7719;
    @StyleableRes
    public static final int TwoLevelHeader_srlEnablePullToCloseTwoLevel = 7720;
    @StyleableRes
    public static final int TwoLevelHeader_srlEnableTwoLevel = 7721;
    @StyleableRes
    public static final int TwoLevelHeader_srlFloorDuration = 7722;
    @StyleableRes
    public static final int TwoLevelHeader_srlFloorRage = 7723;
    @StyleableRes
    public static final int TwoLevelHeader_srlMaxRage = 7724;
    @StyleableRes
    public static final int TwoLevelHeader_srlRefreshRage = 7725;
    @StyleableRes
    public static final int Variant_constraints = 7726;
    @StyleableRes
    public static final int Variant_region_heightLessThan = 7727;
    @StyleableRes
    public static final int Variant_region_heightMoreThan = 7728;
    @StyleableRes
    public static final int Variant_region_widthLessThan = 7729;
    @StyleableRes
    public static final int Variant_region_widthMoreThan = 7730;
    /**
     * View_android_theme at 7732 and View_theme at 7735 are distinct entries. The platform
     * attribute and the same-named one outside the android namespace each get their own number, so
     * the two must not be swapped.
     */
    @StyleableRes
    public static final int View_android_focusable = 7731;
    @StyleableRes
    public static final int View_android_theme = 7732;
    @StyleableRes
    public static final int View_paddingEnd = 7733;
    @StyleableRes
    public static final int View_paddingStart = 7734;
    @StyleableRes
    public static final int View_theme = 7735;
    @StyleableRes
    public static final int ViewBackgroundHelper_android_background = 7736;
    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTint = 7737;
    @StyleableRes
    public static final int ViewBackgroundHelper_backgroundTintMode = 7738;
    @StyleableRes
    public static final int ViewPager2_android_orientation = 7739;
    @StyleableRes
    public static final int ViewStubCompat_android_id = 7740;
    @StyleableRes
    public static final int ViewStubCompat_android_inflatedId = 7741;
    @StyleableRes
    public static final int ViewStubCompat_android_layout = 7742;
    /**
     * Entries are in code-point order of the full name, not case-insensitive order. SharedValue
     * and SharedValueId come before android_id because uppercase letters sort ahead of lowercase
     * ones. A new entry has to go where that rule puts it. Otherwise all following values differ
     * from what a regenerated table would give.
     */
    @StyleableRes
    public static final int ViewTransition_SharedValue = 7743;
    @StyleableRes
    public static final int ViewTransition_SharedValueId = 7744;
    @StyleableRes
    public static final int ViewTransition_android_id = 7745;
    @StyleableRes
    public static final int ViewTransition_clearsTag = 7746;
    @StyleableRes
    public static final int ViewTransition_duration = 7747;
    @StyleableRes
    public static final int ViewTransition_ifTagNotSet = 7748;
    @StyleableRes
    public static final int ViewTransition_ifTagSet = 7749;
    @StyleableRes
    public static final int ViewTransition_motionInterpolator = 7750;
    @StyleableRes
    public static final int ViewTransition_motionTarget = 7751;
    @StyleableRes
    public static final int ViewTransition_onStateTransition = 7752;
    @StyleableRes
    public static final int ViewTransition_pathMotionArc = 7753;
    @StyleableRes
    public static final int ViewTransition_setsTag = 7754;
    @StyleableRes
    public static final int ViewTransition_transitionDisable = 7755;
    @StyleableRes
    public static final int ViewTransition_upDuration = 7756;
    @StyleableRes
    public static final int ViewTransition_viewTransitionMode = 7757;
    @StyleableRes
    public static final int ViewfinderView_qr_corner_length = 7758;
    @StyleableRes
    public static final int ViewfinderView_qr_corner_width = 7759;
    @StyleableRes
    public static final int ViewfinderView_qr_frame_line_color = 7760;
    @StyleableRes
    public static final int ViewfinderView_qr_laser_color = 7761;
    @StyleableRes
    public static final int ViewfinderView_qr_mask_color = 7762;
    @StyleableRes
    public static final int ViewfinderView_qr_result_color = 7763;
    @StyleableRes
    public static final int ViewfinderView_qr_result_point_color = 7764;
    @StyleableRes
    public static final int ViewfinderView_qr_scan_hint = 7765;
    @StyleableRes
    public static final int ViewfinderView_qr_scan_line_color = 7766;
    @StyleableRes
    public static final int WaveSwipeHeader_wshAccentColor = 7767;
    @StyleableRes
    public static final int WaveSwipeHeader_wshPrimaryColor = 7768;
    @StyleableRes
    public static final int WaveSwipeHeader_wshShadowColor = 7769;
    @StyleableRes
    public static final int WaveSwipeHeader_wshShadowRadius = 7770;
    /**
     * Names that start with a lowercase letter follow every name that starts with uppercase, for
     * the same code-point reason. That is why include_constraintSet comes after the
     * WaveSwipeHeader entries and not near the names starting with I. Its value, 7771, is one more
     * than WaveSwipeHeader_wshShadowRadius.
     */
    @StyleableRes
    public static final int include_constraintSet = 7771;
    @StyleableRes
    public static final int pickerview_wheelview_dividerColor = 7772;
    @StyleableRes
    public static final int pickerview_wheelview_dividerWidth = 7773;
    @StyleableRes
    public static final int pickerview_wheelview_gravity = 7774;
    @StyleableRes
    public static final int pickerview_wheelview_lineSpacingMultiplier = 7775;
    @StyleableRes
    public static final int pickerview_wheelview_textColorCenter = 7776;
    @StyleableRes
    public static final int pickerview_wheelview_textColorOut = 7777;
    @StyleableRes
    public static final int pickerview_wheelview_textSize = 7778;
    @StyleableRes
    public static final int roundedimageview_border_inside_color = 7779;
    @StyleableRes
    public static final int roundedimageview_border_outside_color = 7780;
    @StyleableRes
    public static final int roundedimageview_border_thickness = 7781;
    /**
     * For the ucrop entries both the group and the attribute names contain underscores. The name
     * therefore can't be split back into group and attribute at a fixed underscore, and only the
     * full field name identifies the entry.
     */
    @StyleableRes
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 7782;
    @StyleableRes
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 7783;
    @StyleableRes
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 7784;
    @StyleableRes
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 7785;
    @StyleableRes
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 7786;
    @StyleableRes
    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 7787;
    @StyleableRes
    public static final int ucrop_UCropView_ucrop_dimmed_color = 7788;
    @StyleableRes
    public static final int ucrop_UCropView_ucrop_frame_color = 7789;
    @StyleableRes
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 7790;
    /**
     * This is the last constant, and 7791 is the highest value in the class. Anything that sorts
     * after it would take 7792, while anything that sorts earlier pushes this value up by one.
     */
    @StyleableRes
    public static final int ucrop_UCropView_ucrop_grid_color = 7791;
  
    }
  /**
   * Every name here maps to one int from 5015 through 5241, with no gaps and no repeats, which
   * makes 227 entries. Names run in ASCII order and the numbers rise with them. Because uppercase
   * letters sort before the underscore, ThemeOverlayColorAccentRed gets 5220 ahead of
   * ThemeOverlay_AppCompat at 5221.
   */
    public static final class style {
    @androidx.annotation.StyleRes
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=5015;
    /**
     * Each field is a static final int set from a literal, so javac copies the number into every
     * class that uses it. If a value changes here, callers keep the old number until they are
     * recompiled too.
     */
    @androidx.annotation.StyleRes
    public static final int Base_Widget_Design_TabLayout=5016;
    /**
     * Compile-time constants like these can be used as switch case labels and as annotation
     * element values. Two fields with the same number in one switch would be a duplicate-label
     * compile error, so values must stay distinct.
     */
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView=5017;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_CheckedTextView=5018;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_Chip=5019;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_PopupMenu=5020;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu=5021;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow=5022;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow=5023;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_Slider=5024;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_TextInputEditText=5025;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_TextInputLayout=5026;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_TextView=5027;
    /**
     * The int is only an identifier. Getting attributes out of it still needs a Context, Resources
     * or Theme to resolve the style.
     */
    @androidx.annotation.StyleRes
    public static final int BottomDialog=5028;
    @androidx.annotation.StyleRes
    public static final int CardView=5029;
    @androidx.annotation.StyleRes
    public static final int CardView_Dark=5030;
    @androidx.annotation.StyleRes
    public static final int CardView_Light=5031;
    @androidx.annotation.StyleRes
    public static final int EmptyTheme=5032;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton=5033;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_FastForward=5034;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Next=5035;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Pause=5036;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Play=5037;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Previous=5038;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Rewind=5039;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_VR=5040;
    /**
     * This name and the next differ only in a numeric suffix. Their ids are still independent and
     * carry no ordering meaning beyond their place in the sorted list.
     */
    @androidx.annotation.StyleRes
    public static final int HyzhengyuanFont55w=5041;
    @androidx.annotation.StyleRes
    public static final int HyzhengyuanFont75w=5042;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents=5043;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text=5044;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar=5045;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner=5046;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon=5047;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked=5048;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel=5049;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked=5050;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text=5051;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked=5052;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Beauty_Red=5053;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Default=5054;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Funny_Orange=5055;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Grace_Yellow=5056;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Passing_Green=5057;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Relax_Blue=5058;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Twinkle_Night=5059;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Warning_Red=5060;
    @androidx.annotation.StyleRes
    public static final int PictureThemeDialogFragmentAnim=5061;
    @androidx.annotation.StyleRes
    public static final int PictureThemeDialogWindowStyle=5062;
    @androidx.annotation.StyleRes
    public static final int PictureThemeWindowStyle=5063;
    @androidx.annotation.StyleRes
    public static final int Picture_Theme_AlertDialog=5064;
    @androidx.annotation.StyleRes
    public static final int Picture_Theme_Dialog=5065;
    @androidx.annotation.StyleRes
    public static final int Picture_Theme_Dialog_AudioStyle=5066;
    @androidx.annotation.StyleRes
    public static final int Picture_Theme_Translucent=5067;
    @androidx.annotation.StyleRes
    public static final int Platform_AppCompat=5068;
    @androidx.annotation.StyleRes
    public static final int Platform_AppCompat_Light=5069;
    @androidx.annotation.StyleRes
    public static final int Platform_MaterialComponents=5070;
    @androidx.annotation.StyleRes
    public static final int Platform_MaterialComponents_Dialog=5071;
    @androidx.annotation.StyleRes
    public static final int Platform_MaterialComponents_Light=5072;
    @androidx.annotation.StyleRes
    public static final int Platform_MaterialComponents_Light_Dialog=5073;
    @androidx.annotation.StyleRes
    public static final int Platform_ThemeOverlay_AppCompat=5074;
    @androidx.annotation.StyleRes
    public static final int Platform_ThemeOverlay_AppCompat_Dark=5075;
    @androidx.annotation.StyleRes
    public static final int Platform_ThemeOverlay_AppCompat_Light=5076;
    @androidx.annotation.StyleRes
    public static final int Platform_V21_AppCompat=5077;
    @androidx.annotation.StyleRes
    public static final int Platform_V21_AppCompat_Light=5078;
    @androidx.annotation.StyleRes
    public static final int Platform_V25_AppCompat=5079;
    @androidx.annotation.StyleRes
    public static final int Platform_V25_AppCompat_Light=5080;
    @androidx.annotation.StyleRes
    public static final int Platform_Widget_AppCompat_Spinner=5081;
    @androidx.annotation.StyleRes
    public static final int PopupDialog=5082;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_DialogWindowTitle_AppCompat=5083;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=5084;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon=5085;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=5086;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=5087;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut=5088;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow=5089;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=5090;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title=5091;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=5092;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=5093;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=5094;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=5095;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=5096;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=5097;
    @androidx.annotation.StyleRes
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton=5098;
    @androidx.annotation.StyleRes
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow=5099;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay=5100;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize=5101;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_BottomRightCut=5102;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_Cut=5103;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_DifferentCornerSize=5104;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet=5105;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip=5106;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton=5107;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton=5108;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=5109;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen=5110;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year=5111;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox=5112;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_TopLeftCut=5113;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize=5114;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents=5115;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_LargeComponent=5116;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_MediumComponent=5117;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_SmallComponent=5118;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_Test=5119;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_Tooltip=5120;
    /**
     * The Test-prefixed names take part in the same sorted numbering as the rest. Removing or
     * renaming one would shift no other value shown here, because each number is a separate
     * literal.
     */
    @androidx.annotation.StyleRes
    public static final int TestStyleWithLineHeight=5121;
    @androidx.annotation.StyleRes
    public static final int TestStyleWithLineHeightAppearance=5122;
    @androidx.annotation.StyleRes
    public static final int TestStyleWithThemeLineHeightAttribute=5123;
    @androidx.annotation.StyleRes
    public static final int TestStyleWithoutLineHeight=5124;
    @androidx.annotation.StyleRes
    public static final int TestThemeWithLineHeight=5125;
    @androidx.annotation.StyleRes
    public static final int TestThemeWithLineHeightDisabled=5126;
    /**
     * Sorts after TestThemeWithLineHeightDisabled because 'T' comes before '_' in ASCII. That
     * gives it 5127, one past 5126.
     */
    @androidx.annotation.StyleRes
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=5127;
    @androidx.annotation.StyleRes
    public static final int Test_Theme_MaterialComponents_MaterialCalendar=5128;
    @androidx.annotation.StyleRes
    public static final int Test_Widget_MaterialComponents_MaterialCalendar=5129;
    @androidx.annotation.StyleRes
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day=5130;
    @androidx.annotation.StyleRes
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected=5131;
    /**
     * TextAppearance_ sorts after Test_ because 's' comes before 'x' at the fourth character. That
     * places this block at 5132 onward.
     */
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat=5132;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Body1=5133;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Body2=5134;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Button=5135;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Caption=5136;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Display1=5137;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Display2=5138;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Display3=5139;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Display4=5140;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Headline=5141;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Inverse=5142;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Large=5143;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Large_Inverse=5144;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=5145;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title=5146;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=5147;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=5148;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Medium=5149;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Medium_Inverse=5150;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Menu=5151;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle=5152;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_SearchResult_Title=5153;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Small=5154;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Small_Inverse=5155;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Subhead=5156;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Subhead_Inverse=5157;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Title=5158;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Title_Inverse=5159;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Tooltip=5160;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=5161;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=5162;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=5163;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=5164;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=5165;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=5166;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=5167;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=5168;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=5169;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Button=5170;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=5171;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Button_Colored=5172;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse=5173;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_DropDownItem=5174;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=5175;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=5176;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=5177;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Switch=5178;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=5179;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification=5180;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Info=5181;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Info_Media=5182;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Line2=5183;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Line2_Media=5184;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Media=5185;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Time=5186;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Time_Media=5187;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Title=5188;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Title_Media=5189;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded=5190;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Counter=5191;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Counter_Overflow=5192;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Error=5193;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_HelperText=5194;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Hint=5195;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Placeholder=5196;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Prefix=5197;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Snackbar_Message=5198;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Suffix=5199;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Tab=5200;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Badge=5201;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Body1=5202;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Body2=5203;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Button=5204;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Caption=5205;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Chip=5206;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline1=5207;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline2=5208;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline3=5209;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline4=5210;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline5=5211;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline6=5212;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Overline=5213;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Subtitle1=5214;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Subtitle2=5215;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Tooltip=5216;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=5217;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=5218;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=5219;
    /**
     * Has no underscore right after ThemeOverlay, so it sorts before every ThemeOverlay_ entry.
     * That is why it gets 5220 ahead of ThemeOverlay_AppCompat.
     */
    @androidx.annotation.StyleRes
    public static final int ThemeOverlayColorAccentRed=5220;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat=5221;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_ActionBar=5222;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Dark=5223;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar=5224;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_DayNight=5225;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar=5226;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Dialog=5227;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Dialog_Alert=5228;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Light=5229;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_Design_TextInputEditText=5230;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents=5231;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_ActionBar=5232;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary=5233;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface=5234;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView=5235;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=5236;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=5237;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=5238;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=5239;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=5240;
    /**
     * Last entry in the class, at 5241. With the range 5015 to 5241 fully used and unique, any
     * value in it maps to exactly one name in this list.
     */
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=5241;
  
    /* Style resource identifiers for Material and AppCompat themes and widgets. */
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x147a;
        /**
         * Fields are sorted by name in plain character-code order, not by word. That is why every
         * ThemeOverlay_ entry comes before every Theme_ entry: 'O' (0x4F) sorts below '_' (0x5F).
         * A new name must go where that order puts it, or the ascending run of values no longer
         * lines up with the names.
         */
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dark = 0x147b;
        /**
         * Inserting a field above this one would push this value and every later one up by one.
         * This field would become 0x147c and CardView at the end 0x1559, while classes already
         * compiled against this file still hold the old numbers.
         */
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x147c;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x147d;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dialog = 0x147e;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x147f;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x1480;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Light = 0x1481;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 0x1482;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x1483;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x1484;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x1485;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x1486;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x1487;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x1488;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x1489;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x148a;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x148b;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x148c;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x148d;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x148e;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x148f;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x1490;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x1491;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x1492;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x1493;
        /**
         * Theme_ entries continue the same counter at 0x1494, right after
         * ThemeOverlay_MaterialComponents_Toolbar_Surface at 0x1493. Within this group,
         * DialogWhenLarge (0x1499) comes before Dialog_Alert (0x149a) because 'W' (0x57) is below
         * '_' (0x5F).
         */
        @StyleRes
        public static final int Theme_AppCompat = 0x1494;
        @StyleRes
        public static final int Theme_AppCompat_CompactMenu = 0x1495;
        @StyleRes
        public static final int Theme_AppCompat_DayNight = 0x1496;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x1497;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog = 0x1498;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x1499;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x149a;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x149b;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_NoActionBar = 0x149c;
        @StyleRes
        public static final int Theme_AppCompat_Dialog = 0x149d;
        @StyleRes
        public static final int Theme_AppCompat_DialogWhenLarge = 0x149e;
        @StyleRes
        public static final int Theme_AppCompat_Dialog_Alert = 0x149f;
        @StyleRes
        public static final int Theme_AppCompat_Dialog_MinWidth = 0x14a0;
        @StyleRes
        public static final int Theme_AppCompat_Empty = 0x14a1;
        @StyleRes
        public static final int Theme_AppCompat_Light = 0x14a2;
        @StyleRes
        public static final int Theme_AppCompat_Light_DarkActionBar = 0x14a3;
        @StyleRes
        public static final int Theme_AppCompat_Light_Dialog = 0x14a4;
        @StyleRes
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x14a5;
        @StyleRes
        public static final int Theme_AppCompat_Light_Dialog_Alert = 0x14a6;
        @StyleRes
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x14a7;
        @StyleRes
        public static final int Theme_AppCompat_Light_NoActionBar = 0x14a8;
        @StyleRes
        public static final int Theme_AppCompat_NoActionBar = 0x14a9;
        @StyleRes
        public static final int Theme_Design = 0x14aa;
        @StyleRes
        public static final int Theme_Design_BottomSheetDialog = 0x14ab;
        @StyleRes
        public static final int Theme_Design_Light = 0x14ac;
        @StyleRes
        public static final int Theme_Design_Light_BottomSheetDialog = 0x14ad;
        @StyleRes
        public static final int Theme_Design_Light_NoActionBar = 0x14ae;
        @StyleRes
        public static final int Theme_Design_NoActionBar = 0x14af;
        /**
         * Sits between the Design and MaterialComponents themes only because 'L' sorts between 'D'
         * and 'M'. The name does not share a prefix with its neighbours, so its place carries no
         * grouping meaning.
         */
        @StyleRes
        public static final int Theme_Light_NoTitle_ViewerDialog = 0x14b0;
        @StyleRes
        public static final int Theme_MaterialComponents = 0x14b1;
        @StyleRes
        public static final int Theme_MaterialComponents_BottomSheetDialog = 0x14b2;
        @StyleRes
        public static final int Theme_MaterialComponents_Bridge = 0x14b3;
        @StyleRes
        public static final int Theme_MaterialComponents_CompactMenu = 0x14b4;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight = 0x14b5;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x14b6;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Bridge = 0x14b7;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x14b8;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x14b9;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog = 0x14ba;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x14bb;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x14bc;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x14bd;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x14be;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x14bf;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x14c0;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x14c1;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x14c2;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x14c3;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x14c4;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog = 0x14c5;
        @StyleRes
        public static final int Theme_MaterialComponents_DialogWhenLarge = 0x14c6;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_Alert = 0x14c7;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x14c8;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_Bridge = 0x14c9;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x14ca;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x14cb;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x14cc;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x14cd;
        /**
         * The Light themes start at 0x14ce and run to 0x14df, eighteen fields. Each Bridge variant
         * takes the slot directly after its base name, since appending "_Bridge" sorts after the
         * bare name and before any longer suffix.
         */
        @StyleRes
        public static final int Theme_MaterialComponents_Light = 0x14ce;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_BarSize = 0x14cf;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x14d0;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Bridge = 0x14d1;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x14d2;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x14d3;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog = 0x14d4;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x14d5;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x14d6;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x14d7;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x14d8;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x14d9;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x14da;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x14db;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x14dc;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_LargeTouch = 0x14dd;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_NoActionBar = 0x14de;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x14df;
        @StyleRes
        public static final int Theme_MaterialComponents_NoActionBar = 0x14e0;
        @StyleRes
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x14e1;
        /**
         * Widget_ entries begin at 0x14e2, directly after
         * Theme_MaterialComponents_NoActionBar_Bridge at 0x14e1. The ThemeOverlay_, Theme_ and
         * Widget_ groups share one counter rather than each starting from its own base. A range
         * test on a group's first and last value holds only as long as no field is added inside
         * that group.
         */
        @StyleRes
        public static final int Widget_AppCompat_ActionBar = 0x14e2;
        @StyleRes
        public static final int Widget_AppCompat_ActionBar_Solid = 0x14e3;
        @StyleRes
        public static final int Widget_AppCompat_ActionBar_TabBar = 0x14e4;
        @StyleRes
        public static final int Widget_AppCompat_ActionBar_TabText = 0x14e5;
        @StyleRes
        public static final int Widget_AppCompat_ActionBar_TabView = 0x14e6;
        @StyleRes
        public static final int Widget_AppCompat_ActionButton = 0x14e7;
        @StyleRes
        public static final int Widget_AppCompat_ActionButton_CloseMode = 0x14e8;
        @StyleRes
        public static final int Widget_AppCompat_ActionButton_Overflow = 0x14e9;
        @StyleRes
        public static final int Widget_AppCompat_ActionMode = 0x14ea;
        @StyleRes
        public static final int Widget_AppCompat_ActivityChooserView = 0x14eb;
        @StyleRes
        public static final int Widget_AppCompat_AutoCompleteTextView = 0x14ec;
        @StyleRes
        public static final int Widget_AppCompat_Button = 0x14ed;
        @StyleRes
        public static final int Widget_AppCompat_ButtonBar = 0x14ee;
        @StyleRes
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x14ef;
        @StyleRes
        public static final int Widget_AppCompat_Button_Borderless = 0x14f0;
        @StyleRes
        public static final int Widget_AppCompat_Button_Borderless_Colored = 0x14f1;
        @StyleRes
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x14f2;
        @StyleRes
        public static final int Widget_AppCompat_Button_Colored = 0x14f3;
        @StyleRes
        public static final int Widget_AppCompat_Button_Small = 0x14f4;
        @StyleRes
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x14f5;
        @StyleRes
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x14f6;
        @StyleRes
        public static final int Widget_AppCompat_CompoundButton_Switch = 0x14f7;
        @StyleRes
        public static final int Widget_AppCompat_DrawerArrowToggle = 0x14f8;
        @StyleRes
        public static final int Widget_AppCompat_DropDownItem_Spinner = 0x14f9;
        @StyleRes
        public static final int Widget_AppCompat_EditText = 0x14fa;
        @StyleRes
        public static final int Widget_AppCompat_ImageButton = 0x14fb;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar = 0x14fc;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x14fd;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x14fe;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x14ff;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x1500;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x1501;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x1502;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x1503;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x1504;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionButton = 0x1505;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x1506;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x1507;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x1508;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActivityChooserView = 0x1509;
        @StyleRes
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x150a;
        @StyleRes
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x150b;
        @StyleRes
        public static final int Widget_AppCompat_Light_ListPopupWindow = 0x150c;
        @StyleRes
        public static final int Widget_AppCompat_Light_ListView_DropDown = 0x150d;
        @StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu = 0x150e;
        @StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x150f;
        @StyleRes
        public static final int Widget_AppCompat_Light_SearchView = 0x1510;
        @StyleRes
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x1511;
        @StyleRes
        public static final int Widget_AppCompat_ListMenuView = 0x1512;
        @StyleRes
        public static final int Widget_AppCompat_ListPopupWindow = 0x1513;
        @StyleRes
        public static final int Widget_AppCompat_ListView = 0x1514;
        @StyleRes
        public static final int Widget_AppCompat_ListView_DropDown = 0x1515;
        @StyleRes
        public static final int Widget_AppCompat_ListView_Menu = 0x1516;
        @StyleRes
        public static final int Widget_AppCompat_PopupMenu = 0x1517;
        @StyleRes
        public static final int Widget_AppCompat_PopupMenu_Overflow = 0x1518;
        @StyleRes
        public static final int Widget_AppCompat_PopupWindow = 0x1519;
        @StyleRes
        public static final int Widget_AppCompat_ProgressBar = 0x151a;
        @StyleRes
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x151b;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar = 0x151c;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar_Indicator = 0x151d;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar_Small = 0x151e;
        @StyleRes
        public static final int Widget_AppCompat_SearchView = 0x151f;
        @StyleRes
        public static final int Widget_AppCompat_SearchView_ActionBar = 0x1520;
        @StyleRes
        public static final int Widget_AppCompat_SeekBar = 0x1521;
        @StyleRes
        public static final int Widget_AppCompat_SeekBar_Discrete = 0x1522;
        @StyleRes
        public static final int Widget_AppCompat_Spinner = 0x1523;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown = 0x1524;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x1525;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_Underlined = 0x1526;
        @StyleRes
        public static final int Widget_AppCompat_TextView = 0x1527;
        @StyleRes
        public static final int Widget_AppCompat_TextView_SpinnerItem = 0x1528;
        @StyleRes
        public static final int Widget_AppCompat_Toolbar = 0x1529;
        @StyleRes
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x152a;
        /**
         * Widget_Compat_ sorts after Widget_AppCompat_ and before Widget_Design_ because 'C' falls
         * between 'A' and 'D'. That places these two fields at 0x152b and 0x152c.
         */
        @StyleRes
        public static final int Widget_Compat_NotificationActionContainer = 0x152b;
        @StyleRes
        public static final int Widget_Compat_NotificationActionText = 0x152c;
        @StyleRes
        public static final int Widget_Design_AppBarLayout = 0x152d;
        @StyleRes
        public static final int Widget_Design_BottomNavigationView = 0x152e;
        @StyleRes
        public static final int Widget_Design_BottomSheet_Modal = 0x152f;
        @StyleRes
        public static final int Widget_Design_CollapsingToolbar = 0x1530;
        @StyleRes
        public static final int Widget_Design_FloatingActionButton = 0x1531;
        @StyleRes
        public static final int Widget_Design_NavigationView = 0x1532;
        @StyleRes
        public static final int Widget_Design_ScrimInsetsFrameLayout = 0x1533;
        @StyleRes
        public static final int Widget_Design_Snackbar = 0x1534;
        @StyleRes
        public static final int Widget_Design_TabLayout = 0x1535;
        @StyleRes
        public static final int Widget_Design_TextInputEditText = 0x1536;
        @StyleRes
        public static final int Widget_Design_TextInputLayout = 0x1537;
        /**
         * MaterialComponents widgets start at 0x1538 and run to the end of the class. From here to
         * CardView that is 0x1558 - 0x1538 + 1 = 33 fields.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Primary = 0x1538;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x1539;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Solid = 0x153a;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Surface = 0x153b;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x153c;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x153d;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x153e;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x153f;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x1540;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x1541;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x1542;
        @StyleRes
        public static final int Widget_MaterialComponents_Badge = 0x1543;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar = 0x1544;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x1545;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x1546;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView = 0x1547;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x1548;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x1549;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet = 0x154a;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x154b;
        @StyleRes
        public static final int Widget_MaterialComponents_Button = 0x154c;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_Icon = 0x154d;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x154e;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x154f;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton = 0x1550;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x1551;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x1552;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x1553;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x1554;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x1555;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x1556;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x1557;
        /**
         * Highest value in the class. A test such as id >= 0x147a && id <= 0x1558 matches exactly
         * these 223 fields only while no field is added or removed.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_CardView = 0x1558;
    
    /**
     * Style IDs run from 5465 to 5549 with no gap, 85 constants in all. Each value is the first
     * value plus the field's position in the list. For example,
     * Widget_MaterialComponents_Chip_Action is third, so it is 5465 + 2 = 5467. To keep that rule,
     * a new name placed in sorted order needs every later value raised by one. Appending a value
     * instead leaves the list out of sorted order.
     */
        @StyleRes
        public static final int Widget_MaterialComponents_CheckedTextView = 5465;
        @StyleRes
        public static final int Widget_MaterialComponents_ChipGroup = 5466;
        /**
         * ChipGroup (5466) comes before Chip_Action (5467) because 'G' has a lower character code
         * than '_'. An entry sorted by eye, treating '_' as a word break, would land in the wrong
         * slot and put the sequence out of order.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Action = 5467;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Choice = 5468;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Entry = 5469;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Filter = 5470;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 5471;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 5472;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 5473;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 5474;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 5475;
        @StyleRes
        public static final int Widget_MaterialComponents_FloatingActionButton = 5476;
        @StyleRes
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 5477;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 5478;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar = 5479;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 5480;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 5481;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 5482;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 5483;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 5484;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 5485;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 5486;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 5487;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 5488;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 5489;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 5490;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 5491;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 5492;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 5493;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 5494;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 5495;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 5496;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationView = 5497;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu = 5498;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 5499;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 5500;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 5501;
        @StyleRes
        public static final int Widget_MaterialComponents_ShapeableImageView = 5502;
        @StyleRes
        public static final int Widget_MaterialComponents_Slider = 5503;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar = 5504;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 5505;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_TextView = 5506;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout = 5507;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_Colored = 5508;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 5509;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 5510;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 5511;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 5512;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 5513;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 5514;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 5515;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 5516;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 5517;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 5518;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 5519;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 5520;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 5521;
        @StyleRes
        public static final int Widget_MaterialComponents_TextView = 5522;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar = 5523;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Primary = 5524;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 5525;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Surface = 5526;
        @StyleRes
        public static final int Widget_MaterialComponents_Tooltip = 5527;
        @StyleRes
        public static final int Widget_Support_CoordinatorLayout = 5528;
        @StyleRes
        public static final int WxLib_ActionSheetDialogAnimation = 5529;
        @StyleRes
        public static final int WxLib_ActionSheetDialogStyle = 5530;
        @StyleRes
        public static final int WxLib_CommonDialog = 5531;
        @StyleRes
        public static final int WxLib_PopupDialog = 5532;
        @StyleRes
        public static final int WxLib_Share_Normal_Dialog = 5533;
        @StyleRes
        public static final int WxLib_Share_TransparentWindow_Dialog = 5534;
        /**
         * For the same reason, capitalized names (Widget_..., WxLib_...) all come before lowercase
         * ones. actionActivity follows WxLib_Share_TransparentWindow_Dialog even though it would
         * sort first if case were ignored. So a new lowercase name never moves the values of the
         * capitalized block above it.
         */
        @StyleRes
        public static final int actionActivity = 5535;
        @StyleRes
        public static final int bubble_dialog = 5536;
        @StyleRes
        public static final int custom_dialog2 = 5537;
        @StyleRes
        public static final int dialogWindowAnim = 5538;
        @StyleRes
        public static final int fragment_dialog_layout = 5539;
        @StyleRes
        public static final int picker_view_scale_anim = 5540;
        @StyleRes
        public static final int picker_view_slide_anim = 5541;
        @StyleRes
        public static final int popwin_anim_style = 5542;
        @StyleRes
        public static final int ucrop_ImageViewWidgetIcon = 5543;
        @StyleRes
        public static final int ucrop_TextViewCropAspectRatio = 5544;
        @StyleRes
        public static final int ucrop_TextViewWidget = 5545;
        @StyleRes
        public static final int ucrop_TextViewWidgetText = 5546;
        @StyleRes
        public static final int ucrop_WrapperIconState = 5547;
        @StyleRes
        public static final int ucrop_WrapperRotateButton = 5548;
        /**
         * Highest style value, 5549. A style added after this one would take 5550, which keeps the
         * sequence unbroken without shifting any existing value.
         */
        @StyleRes
        public static final int upsdkDlDialog = 5549;
    
    }
    /**
     * String IDs run from 4315 (_5) to 4518 (item_view_role_description) with no gap: 204
     * constants, each one more than the one above. The range sits entirely below the style range
     * (5465 to 5549), so no string ID here equals a style ID. Within each nested class every value
     * is distinct as well. That matters for switch statements, where two case labels with the same
     * constant value will not compile.
     */
    public static final class string {
        /**
         * The names are ordered by character code, not case-insensitively. '_' sorts before every
         * lowercase letter, so _5 comes first and takes the lowest value, 4315.
         */
        @StringRes
        public static final int _5 = 4315;
        @StringRes
        public static final int abc_action_bar_home_description = 4316;
        @StringRes
        public static final int abc_action_bar_up_description = 4317;
        @StringRes
        public static final int abc_action_menu_overflow_description = 4318;
        @StringRes
        public static final int abc_action_mode_done = 4319;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 4320;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 4321;
        @StringRes
        public static final int abc_capital_off = 4322;
        @StringRes
        public static final int abc_capital_on = 4323;
        @StringRes
        public static final int abc_font_family_body_1_material = 4324;
        @StringRes
        public static final int abc_font_family_body_2_material = 4325;
        @StringRes
        public static final int abc_font_family_button_material = 4326;
        @StringRes
        public static final int abc_font_family_caption_material = 4327;
        @StringRes
        public static final int abc_font_family_display_1_material = 4328;
        @StringRes
        public static final int abc_font_family_display_2_material = 4329;
        @StringRes
        public static final int abc_font_family_display_3_material = 4330;
        @StringRes
        public static final int abc_font_family_display_4_material = 4331;
        @StringRes
        public static final int abc_font_family_headline_material = 4332;
        @StringRes
        public static final int abc_font_family_menu_material = 4333;
        @StringRes
        public static final int abc_font_family_subhead_material = 4334;
        @StringRes
        public static final int abc_font_family_title_material = 4335;
        @StringRes
        public static final int abc_menu_alt_shortcut_label = 4336;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 4337;
        @StringRes
        public static final int abc_menu_delete_shortcut_label = 4338;
        @StringRes
        public static final int abc_menu_enter_shortcut_label = 4339;
        @StringRes
        public static final int abc_menu_function_shortcut_label = 4340;
        @StringRes
        public static final int abc_menu_meta_shortcut_label = 4341;
        @StringRes
        public static final int abc_menu_shift_shortcut_label = 4342;
        @StringRes
        public static final int abc_menu_space_shortcut_label = 4343;
        @StringRes
        public static final int abc_menu_sym_shortcut_label = 4344;
        @StringRes
        public static final int abc_prepend_shortcut_label = 4345;
        @StringRes
        public static final int abc_search_hint = 4346;
        @StringRes
        public static final int abc_searchview_description_clear = 4347;
        @StringRes
        public static final int abc_searchview_description_query = 4348;
        @StringRes
        public static final int abc_searchview_description_search = 4349;
        @StringRes
        public static final int abc_searchview_description_submit = 4350;
        @StringRes
        public static final int abc_searchview_description_voice = 4351;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 4352;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 4353;
        @StringRes
        public static final int abc_toolbar_collapse_description = 4354;
        @StringRes
        public static final int agentweb_camera = 4355;
        @StringRes
        public static final int agentweb_cancel = 4356;
        @StringRes
        public static final int agentweb_click_open = 4357;
        @StringRes
        public static final int agentweb_coming_soon_download = 4358;
        @StringRes
        public static final int agentweb_current_downloaded_length = 4359;
        @StringRes
        public static final int agentweb_current_downloading_progress = 4360;
        @StringRes
        public static final int agentweb_default_page_error = 4361;
        @StringRes
        public static final int agentweb_download = 4362;
        @StringRes
        public static final int agentweb_download_fail = 4363;
        @StringRes
        public static final int agentweb_download_task_has_been_exist = 4364;
        @StringRes
        public static final int agentweb_file_chooser = 4365;
        @StringRes
        public static final int agentweb_file_download = 4366;
        @StringRes
        public static final int agentweb_honeycomblow = 4367;
        @StringRes
        public static final int agentweb_leave = 4368;
        @StringRes
        public static final int agentweb_leave_app_and_go_other_page = 4369;
        @StringRes
        public static final int agentweb_loading = 4370;
        @StringRes
        public static final int agentweb_max_file_length_limit = 4371;
        @StringRes
        public static final int agentweb_tips = 4372;
        @StringRes
        public static final int agentweb_trickter = 4373;
        /**
         * Sorting compares whole names character by character, not prefix groups. agree_... (4374)
         * therefore falls after every agentweb_ entry, since 'r' follows 'n' at the fourth
         * character.
         */
        @StringRes
        public static final int agree_to_clean_this_time = 4374;
        /**
         * aiutil_lock_tip (4375) is the only string here whose prefix matches this package's last
         * segment, com.i61.aiutil. It sits among the other "a" names purely by sort order, between
         * agree_to_clean_this_time and always_agree_to_auto_clean_cache.
         */
        @StringRes
        public static final int aiutil_lock_tip = 4375;
        @StringRes
        public static final int always_agree_to_auto_clean_cache = 4376;
        @StringRes
        public static final int app_name = 4377;
        @StringRes
        public static final int appbar_scrolling_view_behavior = 4378;
        @StringRes
        public static final int bottom_sheet_behavior = 4379;
        @StringRes
        public static final int btn_key_value_text = 4380;
        /**
         * cacel, cancal and cancel (just below) are three separate fields with three separate
         * values: 4381, 4382 and 4383. All three have the same type and annotation, so using one
         * where another was meant still compiles and runs. The only sign of the mistake is which
         * text shows up.
         */
        @StringRes
        public static final int cacel = 4381;
        @StringRes
        public static final int cancal = 4382;
        @StringRes
        public static final int cancel = 4383;
        @StringRes
        public static final int character_counter_content_description = 4384;
        @StringRes
        public static final int character_counter_overflowed_content_description = 4385;
        @StringRes
        public static final int character_counter_pattern = 4386;
        @StringRes
        public static final int chip_text = 4387;
        @StringRes
        public static final int clean_app_cache = 4388;
        @StringRes
        public static final int clean_device_space = 4389;
        @StringRes
        public static final int clear_text_end_icon_content_description = 4390;
        @StringRes
        public static final int common_cancel = 4391;
        @StringRes
        public static final int common_confirm = 4392;
        @StringRes
        public static final int common_huawei_services_unknown_issue = 4393;
        @StringRes
        public static final int common_refresh = 4394;
        @StringRes
        public static final int confirm_clean_device_space = 4395;
        @StringRes
        public static final int confirm_to_quit_projection = 4396;
        @StringRes
        public static final int continue_study = 4397;
        @StringRes
        public static final int course_download_content_fail = 4398;
        @StringRes
        public static final int course_download_content_slow = 4399;
        @StringRes
        public static final int course_download_title = 4400;
        @StringRes
        public static final int course_record_content_slow = 4401;
        @StringRes
        public static final int crash_upload_log = 4402;
        @StringRes
        public static final int default_filedownloader_notification_content = 4403;
        @StringRes
        public static final int default_filedownloader_notification_title = 4404;
        @StringRes
        public static final int device_space_not_enough_pls_clean_and_try_again = 4405;
        @StringRes
        public static final int dialog_address_pick_title = 4406;
        @StringRes
        public static final int dialog_cancel = 4407;
        @StringRes
        public static final int dialog_confirm = 4408;
        @StringRes
        public static final int dialog_to_setting = 4409;
        @StringRes
        public static final int discount_activity = 4410;
        @StringRes
        public static final int do_not_miss_important_msg = 4411;
        @StringRes
        public static final int download_click_open = 4412;
        @StringRes
        public static final int download_coming_soon_download = 4413;
        @StringRes
        public static final int download_current_downloaded_length = 4414;
        @StringRes
        public static final int download_current_downloading_progress = 4415;
        @StringRes
        public static final int download_download_fail = 4416;
        @StringRes
        public static final int download_file_download = 4417;
        @StringRes
        public static final int download_paused = 4418;
        @StringRes
        public static final int download_space_not_enough_hint = 4419;
        @StringRes
        public static final int download_tips = 4420;
        @StringRes
        public static final int download_trickter = 4421;
        /**
         * error_icon_content_description (4422) and exo_controls_fastforward_description (4424)
         * are separated only by exit (4423). The comparison is made at the second character, 'r'
         * against 'x', then at the third, so prefix groups can interleave with unrelated names.
         */
        @StringRes
        public static final int error_icon_content_description = 4422;
        @StringRes
        public static final int exit = 4423;
        @StringRes
        public static final int exo_controls_fastforward_description = 4424;
        @StringRes
        public static final int exo_controls_fullscreen_description = 4425;
        @StringRes
        public static final int exo_controls_hide = 4426;
        @StringRes
        public static final int exo_controls_next_description = 4427;
        @StringRes
        public static final int exo_controls_pause_description = 4428;
        @StringRes
        public static final int exo_controls_play_description = 4429;
        @StringRes
        public static final int exo_controls_previous_description = 4430;
        @StringRes
        public static final int exo_controls_repeat_all_description = 4431;
        @StringRes
        public static final int exo_controls_repeat_off_description = 4432;
        @StringRes
        public static final int exo_controls_repeat_one_description = 4433;
        @StringRes
        public static final int exo_controls_rewind_description = 4434;
        @StringRes
        public static final int exo_controls_show = 4435;
        @StringRes
        public static final int exo_controls_shuffle_off_description = 4436;
        @StringRes
        public static final int exo_controls_shuffle_on_description = 4437;
        @StringRes
        public static final int exo_controls_stop_description = 4438;
        @StringRes
        public static final int exo_controls_vr_description = 4439;
        @StringRes
        public static final int exo_download_completed = 4440;
        @StringRes
        public static final int exo_download_description = 4441;
        @StringRes
        public static final int exo_download_downloading = 4442;
        @StringRes
        public static final int exo_download_failed = 4443;
        @StringRes
        public static final int exo_download_notification_channel_name = 4444;
        @StringRes
        public static final int exo_download_removing = 4445;
        @StringRes
        public static final int exo_item_list = 4446;
        @StringRes
        public static final int exo_track_bitrate = 4447;
        @StringRes
        public static final int exo_track_mono = 4448;
        @StringRes
        public static final int exo_track_resolution = 4449;
        @StringRes
        public static final int exo_track_role_alternate = 4450;
        @StringRes
        public static final int exo_track_role_closed_captions = 4451;
        @StringRes
        public static final int exo_track_role_commentary = 4452;
        @StringRes
        public static final int exo_track_role_supplementary = 4453;
        @StringRes
        public static final int exo_track_selection_auto = 4454;
        @StringRes
        public static final int exo_track_selection_none = 4455;
        @StringRes
        public static final int exo_track_selection_title_audio = 4456;
        @StringRes
        public static final int exo_track_selection_title_text = 4457;
        @StringRes
        public static final int exo_track_selection_title_video = 4458;
        @StringRes
        public static final int exo_track_stereo = 4459;
        @StringRes
        public static final int exo_track_surround = 4460;
        /**
         * A name that is a prefix of another sorts first. That is why exo_track_surround (4460)
         * comes before exo_track_surround_5_point_1 (4461) and exo_track_surround_7_point_1
         * (4462).
         */
        @StringRes
        public static final int exo_track_surround_5_point_1 = 4461;
        @StringRes
        public static final int exo_track_surround_7_point_1 = 4462;
        @StringRes
        public static final int exo_track_unknown = 4463;
        @StringRes
        public static final int explain = 4464;
        @StringRes
        public static final int exposed_dropdown_menu_content_description = 4465;
        @StringRes
        public static final int fab_transformation_scrim_behavior = 4466;
        @StringRes
        public static final int fab_transformation_sheet_behavior = 4467;
        @StringRes
        public static final int fgh_mask_bottom = 4468;
        @StringRes
        public static final int fgh_mask_top_pull = 4469;
        @StringRes
        public static final int fgh_mask_top_release = 4470;
        @StringRes
        public static final int fgh_text_game_over = 4471;
        @StringRes
        public static final int fgh_text_loading = 4472;
        @StringRes
        public static final int fgh_text_loading_failed = 4473;
        @StringRes
        public static final int fgh_text_loading_finish = 4474;
        @StringRes
        public static final int get = 4475;
        @StringRes
        public static final int go_open = 4476;
        @StringRes
        public static final int hide_bottom_view_on_scroll_behavior = 4477;
        @StringRes
        public static final int hint_scan = 4478;
        @StringRes
        public static final int hints_for_bad_network = 4479;
        @StringRes
        public static final int hints_for_bad_resource = 4480;
        @StringRes
        public static final int hms_abort = 4481;
        @StringRes
        public static final int hms_abort_message = 4482;
        @StringRes
        public static final int hms_base_google = 4483;
        @StringRes
        public static final int hms_base_vmall = 4484;
        @StringRes
        public static final int hms_bindfaildlg_message = 4485;
        @StringRes
        public static final int hms_bindfaildlg_title = 4486;
        @StringRes
        public static final int hms_cancel = 4487;
        @StringRes
        public static final int hms_check_failure = 4488;
        @StringRes
        public static final int hms_check_no_update = 4489;
        @StringRes
        public static final int hms_checking = 4490;
        @StringRes
        public static final int hms_confirm = 4491;
        @StringRes
        public static final int hms_download_failure = 4492;
        @StringRes
        public static final int hms_download_no_space = 4493;
        @StringRes
        public static final int hms_download_retry = 4494;
        @StringRes
        public static final int hms_downloading = 4495;
        @StringRes
        public static final int hms_downloading_loading = 4496;
        @StringRes
        public static final int hms_downloading_new = 4497;
        @StringRes
        public static final int hms_gamebox_name = 4498;
        @StringRes
        public static final int hms_install = 4499;
        @StringRes
        public static final int hms_install_message = 4500;
        @StringRes
        public static final int hms_push_channel = 4501;
        @StringRes
        public static final int hms_push_google = 4502;
        @StringRes
        public static final int hms_push_vmall = 4503;
        @StringRes
        public static final int hms_retry = 4504;
        @StringRes
        public static final int hms_update = 4505;
        @StringRes
        public static final int hms_update_continue = 4506;
        @StringRes
        public static final int hms_update_message = 4507;
        @StringRes
        public static final int hms_update_message_new = 4508;
        @StringRes
        public static final int hms_update_nettype = 4509;
        @StringRes
        public static final int hms_update_title = 4510;
        @StringRes
        public static final int icon_content_description = 4511;
        /**
         * ip (4512) is a single short name. It falls between icon_content_description and
         * item_address_picker_add_address_btn_text because 'p' sorts between 'c' and 't' at the
         * second character.
         */
        @StringRes
        public static final int ip = 4512;
        @StringRes
        public static final int item_address_picker_add_address_btn_text = 4513;
        @StringRes
        public static final int item_equipment_management_current = 4514;
        @StringRes
        public static final int item_equipment_management_delete = 4515;
        @StringRes
        public static final int item_equipment_management_header_tip = 4516;
        @StringRes
        public static final int item_equipment_management_logout = 4517;
        /**
         * Highest string value, 4518. The count, 4518 - 4315 + 1 = 204, matches the number of
         * fields only because no value is skipped. A gap or repeat would break that count and the
         * position-to-value rule stated at the top of this class.
         */
        @StringRes
        public static final int item_view_role_description = 4518;
    
    }
    /**
     * The values run from 1445 to 1572 and rise by exactly one per entry in name order, giving 128
     * entries. No two share a value, and the range does not overlap the one in dimen (2448 to
     * 2614). So a number names exactly one entry across both classes.
     */
    public static final class color {
        /**
         * ColorRes marks the int as a reference to a color resource, not a packed color value.
         * Lint reports passing it where a ColorInt is expected, so look it up through a Resources
         * or ContextCompat call before drawing with it.
         */
        @ColorRes public static final int abc_background_cache_hint_selector_material_dark = 1445;
        @ColorRes public static final int abc_background_cache_hint_selector_material_light = 1446;
        @ColorRes public static final int abc_btn_colored_borderless_text_material = 1447;
        @ColorRes public static final int abc_btn_colored_text_material = 1448;
        @ColorRes public static final int abc_color_highlight_material = 1449;
        @ColorRes public static final int abc_decor_view_status_guard = 1450;
        @ColorRes public static final int abc_decor_view_status_guard_light = 1451;
        @ColorRes public static final int abc_hint_foreground_material_dark = 1452;
        @ColorRes public static final int abc_hint_foreground_material_light = 1453;
        @ColorRes public static final int abc_input_method_navigation_guard = 1454;
        @ColorRes public static final int abc_primary_text_disable_only_material_dark = 1455;
        @ColorRes public static final int abc_primary_text_disable_only_material_light = 1456;
        @ColorRes public static final int abc_primary_text_material_dark = 1457;
        @ColorRes public static final int abc_primary_text_material_light = 1458;
        @ColorRes public static final int abc_search_url_text = 1459;
        @ColorRes public static final int abc_search_url_text_normal = 1460;
        @ColorRes public static final int abc_search_url_text_pressed = 1461;
        @ColorRes public static final int abc_search_url_text_selected = 1462;
        @ColorRes public static final int abc_secondary_text_material_dark = 1463;
        @ColorRes public static final int abc_secondary_text_material_light = 1464;
        @ColorRes public static final int abc_tint_btn_checkable = 1465;
        @ColorRes public static final int abc_tint_default = 1466;
        @ColorRes public static final int abc_tint_edittext = 1467;
        @ColorRes public static final int abc_tint_seek_thumb = 1468;
        @ColorRes public static final int abc_tint_spinner = 1469;
        @ColorRes public static final int abc_tint_switch_track = 1470;
        @ColorRes public static final int accent_material_dark = 1471;
        @ColorRes public static final int accent_material_light = 1472;
        @ColorRes public static final int androidx_core_ripple_material_light = 1473;
        @ColorRes public static final int androidx_core_secondary_text_default_material_light = 1474;
        @ColorRes public static final int background_floating_material_dark = 1475;
        @ColorRes public static final int background_floating_material_light = 1476;
        @ColorRes public static final int background_material_dark = 1477;
        @ColorRes public static final int background_material_light = 1478;
        @ColorRes public static final int bg1 = 1479;
        @ColorRes public static final int bg2 = 1480;
        @ColorRes public static final int bg3 = 1481;
        @ColorRes public static final int black = 1482;
        /**
         * A hex-like suffix is only part of the name. The constant still holds a reference number,
         * not that color.
         */
        @ColorRes public static final int black_282828 = 1483;
        @ColorRes public static final int bright_foreground_disabled_material_dark = 1484;
        @ColorRes public static final int bright_foreground_disabled_material_light = 1485;
        @ColorRes public static final int bright_foreground_inverse_material_dark = 1486;
        @ColorRes public static final int bright_foreground_inverse_material_light = 1487;
        @ColorRes public static final int bright_foreground_material_dark = 1488;
        @ColorRes public static final int bright_foreground_material_light = 1489;
        @ColorRes public static final int button_material_dark = 1490;
        @ColorRes public static final int button_material_light = 1491;
        @ColorRes public static final int cardview_dark_background = 1492;
        @ColorRes public static final int cardview_light_background = 1493;
        @ColorRes public static final int cardview_shadow_end_color = 1494;
        @ColorRes public static final int cardview_shadow_start_color = 1495;
        @ColorRes public static final int checkbox_themeable_attribute_color = 1496;
        @ColorRes public static final int color_3cbd5e = 1497;
        @ColorRes public static final int color_808080 = 1498;
        /**
         * Names are compared by character code, so uppercase parts such as BFBFBF sort before
         * lowercase parts such as light. That is why color_FFF7DF comes before
         * color_light_gray_e0e4e7.
         */
        @ColorRes public static final int color_BFBFBF = 1499;
        @ColorRes public static final int color_FFF7DF = 1500;
        @ColorRes public static final int color_light_gray_e0e4e7 = 1501;
        @ColorRes public static final int common_line_color = 1502;
        @ColorRes public static final int common_text_color = 1503;
        @ColorRes public static final int default_shadow_color = 1504;
        @ColorRes public static final int default_shadowback_color = 1505;
        @ColorRes public static final int default_textColor = 1506;
        @ColorRes public static final int design_bottom_navigation_shadow_color = 1507;
        @ColorRes public static final int design_box_stroke_color = 1508;
        @ColorRes public static final int design_dark_default_color_background = 1509;
        @ColorRes public static final int design_dark_default_color_error = 1510;
        @ColorRes public static final int design_dark_default_color_on_background = 1511;
        @ColorRes public static final int design_dark_default_color_on_error = 1512;
        @ColorRes public static final int design_dark_default_color_on_primary = 1513;
        @ColorRes public static final int design_dark_default_color_on_secondary = 1514;
        @ColorRes public static final int design_dark_default_color_on_surface = 1515;
        @ColorRes public static final int design_dark_default_color_primary = 1516;
        @ColorRes public static final int design_dark_default_color_primary_dark = 1517;
        @ColorRes public static final int design_dark_default_color_primary_variant = 1518;
        @ColorRes public static final int design_dark_default_color_secondary = 1519;
        @ColorRes public static final int design_dark_default_color_secondary_variant = 1520;
        @ColorRes public static final int design_dark_default_color_surface = 1521;
        @ColorRes public static final int design_default_color_background = 1522;
        @ColorRes public static final int design_default_color_error = 1523;
        @ColorRes public static final int design_default_color_on_background = 1524;
        @ColorRes public static final int design_default_color_on_error = 1525;
        @ColorRes public static final int design_default_color_on_primary = 1526;
        @ColorRes public static final int design_default_color_on_secondary = 1527;
        @ColorRes public static final int design_default_color_on_surface = 1528;
        @ColorRes public static final int design_default_color_primary = 1529;
        @ColorRes public static final int design_default_color_primary_dark = 1530;
        @ColorRes public static final int design_default_color_primary_variant = 1531;
        @ColorRes public static final int design_default_color_secondary = 1532;
        @ColorRes public static final int design_default_color_secondary_variant = 1533;
        @ColorRes public static final int design_default_color_surface = 1534;
        @ColorRes public static final int design_error = 1535;
        @ColorRes public static final int design_fab_shadow_end_color = 1536;
        @ColorRes public static final int design_fab_shadow_mid_color = 1537;
        @ColorRes public static final int design_fab_shadow_start_color = 1538;
        @ColorRes public static final int design_fab_stroke_end_inner_color = 1539;
        @ColorRes public static final int design_fab_stroke_end_outer_color = 1540;
        @ColorRes public static final int design_fab_stroke_top_inner_color = 1541;
        @ColorRes public static final int design_fab_stroke_top_outer_color = 1542;
        @ColorRes public static final int design_icon_tint = 1543;
        @ColorRes public static final int design_snackbar_background_color = 1544;
        @ColorRes public static final int dialog_text_yellow = 1545;
        @ColorRes public static final int dim_foreground_disabled_material_dark = 1546;
        @ColorRes public static final int dim_foreground_disabled_material_light = 1547;
        @ColorRes public static final int dim_foreground_material_dark = 1548;
        @ColorRes public static final int dim_foreground_material_light = 1549;
        @ColorRes public static final int divider1 = 1550;
        @ColorRes public static final int divider2 = 1551;
        @ColorRes public static final int emui_color_gray_1 = 1552;
        @ColorRes public static final int emui_color_gray_10 = 1553;
        @ColorRes public static final int emui_color_gray_7 = 1554;
        @ColorRes public static final int error_color_material = 1555;
        @ColorRes public static final int error_color_material_dark = 1556;
        @ColorRes public static final int error_color_material_light = 1557;
        @ColorRes public static final int exo_edit_mode_background_color = 1558;
        @ColorRes public static final int exo_error_message_background_color = 1559;
        @ColorRes public static final int font1 = 1560;
        @ColorRes public static final int font2 = 1561;
        @ColorRes public static final int font3 = 1562;
        @ColorRes public static final int font4 = 1563;
        @ColorRes public static final int font5 = 1564;
        @ColorRes public static final int font6 = 1565;
        @ColorRes public static final int font7 = 1566;
        @ColorRes public static final int foreground_material_dark = 1567;
        @ColorRes public static final int foreground_material_light = 1568;
        @ColorRes public static final int gray = 1569;
        @ColorRes public static final int highlighted_text_material_dark = 1570;
        @ColorRes public static final int highlighted_text_material_light = 1571;
        /**
         * Last color entry. Its value, 1572, equals 1445 plus 127, which matches the count of
         * entries above it.
         */
        @ColorRes public static final int material_blue_grey_800 = 1572;
    
    /**
     * Color resource ids run from 1573 to 1781, which is 1781 - 1573 + 1 = 209 entries, with no
     * gaps or repeats. Because the three blocks never overlap, a single switch over ids from
     * different blocks gets no clashing case labels.
     */
        @ColorRes public static final int material_blue_grey_900 = 1573;
        @ColorRes public static final int material_blue_grey_950 = 1574;
        @ColorRes public static final int material_deep_teal_200 = 1575;
        @ColorRes public static final int material_deep_teal_500 = 1576;
        @ColorRes public static final int material_grey_100 = 1577;
        @ColorRes public static final int material_grey_300 = 1578;
        /**
         * Within the material_grey_ names, the order is by character, not by number.
         * material_grey_50 (1579) therefore comes after material_grey_300 (1578).
         */
        @ColorRes public static final int material_grey_50 = 1579;
        @ColorRes public static final int material_grey_600 = 1580;
        @ColorRes public static final int material_grey_800 = 1581;
        @ColorRes public static final int material_grey_850 = 1582;
        @ColorRes public static final int material_grey_900 = 1583;
        @ColorRes public static final int material_on_background_disabled = 1584;
        @ColorRes public static final int material_on_background_emphasis_high_type = 1585;
        @ColorRes public static final int material_on_background_emphasis_medium = 1586;
        @ColorRes public static final int material_on_primary_disabled = 1587;
        @ColorRes public static final int material_on_primary_emphasis_high_type = 1588;
        @ColorRes public static final int material_on_primary_emphasis_medium = 1589;
        @ColorRes public static final int material_on_surface_disabled = 1590;
        @ColorRes public static final int material_on_surface_emphasis_high_type = 1591;
        @ColorRes public static final int material_on_surface_emphasis_medium = 1592;
        @ColorRes public static final int material_on_surface_stroke = 1593;
        @ColorRes public static final int material_slider_active_tick_marks_color = 1594;
        @ColorRes public static final int material_slider_active_track_color = 1595;
        @ColorRes public static final int material_slider_halo_color = 1596;
        @ColorRes public static final int material_slider_inactive_tick_marks_color = 1597;
        @ColorRes public static final int material_slider_inactive_track_color = 1598;
        @ColorRes public static final int material_slider_thumb_color = 1599;
        @ColorRes public static final int mtrl_bottom_nav_colored_item_tint = 1600;
        @ColorRes public static final int mtrl_bottom_nav_colored_ripple_color = 1601;
        @ColorRes public static final int mtrl_bottom_nav_item_tint = 1602;
        @ColorRes public static final int mtrl_bottom_nav_ripple_color = 1603;
        @ColorRes public static final int mtrl_btn_bg_color_selector = 1604;
        @ColorRes public static final int mtrl_btn_ripple_color = 1605;
        @ColorRes public static final int mtrl_btn_stroke_color_selector = 1606;
        @ColorRes public static final int mtrl_btn_text_btn_bg_color_selector = 1607;
        @ColorRes public static final int mtrl_btn_text_btn_ripple_color = 1608;
        @ColorRes public static final int mtrl_btn_text_color_disabled = 1609;
        @ColorRes public static final int mtrl_btn_text_color_selector = 1610;
        @ColorRes public static final int mtrl_btn_transparent_bg_color = 1611;
        @ColorRes public static final int mtrl_calendar_item_stroke_color = 1612;
        @ColorRes public static final int mtrl_calendar_selected_range = 1613;
        @ColorRes public static final int mtrl_card_view_foreground = 1614;
        @ColorRes public static final int mtrl_card_view_ripple = 1615;
        @ColorRes public static final int mtrl_chip_background_color = 1616;
        @ColorRes public static final int mtrl_chip_close_icon_tint = 1617;
        @ColorRes public static final int mtrl_chip_ripple_color = 1618;
        @ColorRes public static final int mtrl_chip_surface_color = 1619;
        @ColorRes public static final int mtrl_chip_text_color = 1620;
        @ColorRes public static final int mtrl_choice_chip_background_color = 1621;
        @ColorRes public static final int mtrl_choice_chip_ripple_color = 1622;
        @ColorRes public static final int mtrl_choice_chip_text_color = 1623;
        @ColorRes public static final int mtrl_error = 1624;
        @ColorRes public static final int mtrl_fab_bg_color_selector = 1625;
        @ColorRes public static final int mtrl_fab_icon_text_color_selector = 1626;
        @ColorRes public static final int mtrl_fab_ripple_color = 1627;
        @ColorRes public static final int mtrl_filled_background_color = 1628;
        @ColorRes public static final int mtrl_filled_icon_tint = 1629;
        @ColorRes public static final int mtrl_filled_stroke_color = 1630;
        @ColorRes public static final int mtrl_indicator_text_color = 1631;
        @ColorRes public static final int mtrl_navigation_item_background_color = 1632;
        @ColorRes public static final int mtrl_navigation_item_icon_tint = 1633;
        @ColorRes public static final int mtrl_navigation_item_text_color = 1634;
        @ColorRes public static final int mtrl_on_primary_text_btn_text_color_selector = 1635;
        @ColorRes public static final int mtrl_outlined_icon_tint = 1636;
        @ColorRes public static final int mtrl_outlined_stroke_color = 1637;
        @ColorRes public static final int mtrl_popupmenu_overlay_color = 1638;
        @ColorRes public static final int mtrl_scrim_color = 1639;
        @ColorRes public static final int mtrl_tabs_colored_ripple_color = 1640;
        @ColorRes public static final int mtrl_tabs_icon_color_selector = 1641;
        @ColorRes public static final int mtrl_tabs_icon_color_selector_colored = 1642;
        @ColorRes public static final int mtrl_tabs_legacy_text_color_selector = 1643;
        @ColorRes public static final int mtrl_tabs_ripple_color = 1644;
        @ColorRes public static final int mtrl_text_btn_text_color_selector = 1645;
        @ColorRes public static final int mtrl_textinput_default_box_stroke_color = 1646;
        @ColorRes public static final int mtrl_textinput_disabled_color = 1647;
        @ColorRes public static final int mtrl_textinput_filled_box_default_background_color = 1648;
        @ColorRes public static final int mtrl_textinput_focused_box_stroke_color = 1649;
        @ColorRes public static final int mtrl_textinput_hovered_box_stroke_color = 1650;
        @ColorRes public static final int notification_action_color_filter = 1651;
        @ColorRes public static final int notification_bg = 1652;
        @ColorRes public static final int notification_icon_bg_color = 1653;
        @ColorRes public static final int notification_material_background_media_default_color = 1654;
        @ColorRes public static final int pickerview_bgColor_default = 1655;
        @ColorRes public static final int pickerview_bgColor_overlay = 1656;
        @ColorRes public static final int pickerview_bg_topbar = 1657;
        @ColorRes public static final int pickerview_timebtn_nor = 1658;
        @ColorRes public static final int pickerview_timebtn_pre = 1659;
        @ColorRes public static final int pickerview_topbar_title = 1660;
        @ColorRes public static final int pickerview_wheelview_textcolor_center = 1661;
        @ColorRes public static final int pickerview_wheelview_textcolor_divider = 1662;
        @ColorRes public static final int pickerview_wheelview_textcolor_out = 1663;
        @ColorRes public static final int possible_result_points = 1664;
        @ColorRes public static final int primary = 1665;
        @ColorRes public static final int primary_dark_material_dark = 1666;
        @ColorRes public static final int primary_dark_material_light = 1667;
        @ColorRes public static final int primary_material_dark = 1668;
        @ColorRes public static final int primary_material_light = 1669;
        @ColorRes public static final int primary_text_default_material_dark = 1670;
        @ColorRes public static final int primary_text_default_material_light = 1671;
        @ColorRes public static final int primary_text_disabled_material_dark = 1672;
        @ColorRes public static final int primary_text_disabled_material_light = 1673;
        /**
         * The ps_color_ names keep their exact mixed case, and the sorting puts digits before
         * capitals and capitals before lowercase letters. For example, ps_color_E4E4E4 is 1689 and
         * ps_color_a83 is 1690. Renaming one of these changes which id the name maps to.
         */
        @ColorRes public static final int ps_color_0077F6 = 1674;
        /**
         * ps_color_20 and ps_color_20c064 are separate entries with adjacent ids, 1675 and 1676. A
         * shorter name sorts before a longer name that begins with it.
         */
        @ColorRes public static final int ps_color_20 = 1675;
        @ColorRes public static final int ps_color_20c064 = 1676;
        @ColorRes public static final int ps_color_33 = 1677;
        @ColorRes public static final int ps_color_394a3e = 1678;
        @ColorRes public static final int ps_color_4d = 1679;
        @ColorRes public static final int ps_color_4e4d4e = 1680;
        @ColorRes public static final int ps_color_529BeA = 1681;
        @ColorRes public static final int ps_color_53575e = 1682;
        @ColorRes public static final int ps_color_66 = 1683;
        @ColorRes public static final int ps_color_70 = 1684;
        @ColorRes public static final int ps_color_80 = 1685;
        @ColorRes public static final int ps_color_8D57FC = 1686;
        @ColorRes public static final int ps_color_99_black = 1687;
        @ColorRes public static final int ps_color_9b = 1688;
        @ColorRes public static final int ps_color_E4E4E4 = 1689;
        @ColorRes public static final int ps_color_a83 = 1690;
        @ColorRes public static final int ps_color_aab2bd = 1691;
        @ColorRes public static final int ps_color_ba3 = 1692;
        @ColorRes public static final int ps_color_bd = 1693;
        @ColorRes public static final int ps_color_bfe85d = 1694;
        @ColorRes public static final int ps_color_black = 1695;
        @ColorRes public static final int ps_color_blue = 1696;
        @ColorRes public static final int ps_color_e = 1697;
        @ColorRes public static final int ps_color_e0ff6100 = 1698;
        @ColorRes public static final int ps_color_eb = 1699;
        @ColorRes public static final int ps_color_ec = 1700;
        @ColorRes public static final int ps_color_f0 = 1701;
        @ColorRes public static final int ps_color_f2 = 1702;
        @ColorRes public static final int ps_color_fa = 1703;
        @ColorRes public static final int ps_color_fa632d = 1704;
        @ColorRes public static final int ps_color_ff572e = 1705;
        @ColorRes public static final int ps_color_ffd042 = 1706;
        @ColorRes public static final int ps_color_ffe85d = 1707;
        @ColorRes public static final int ps_color_grey = 1708;
        @ColorRes public static final int ps_color_grey_3e = 1709;
        @ColorRes public static final int ps_color_half_grey = 1710;
        @ColorRes public static final int ps_color_half_white = 1711;
        @ColorRes public static final int ps_color_light_grey = 1712;
        @ColorRes public static final int ps_color_transparent = 1713;
        @ColorRes public static final int ps_color_transparent_e0db = 1714;
        @ColorRes public static final int ps_color_transparent_white = 1715;
        @ColorRes public static final int ps_color_white = 1716;
        @ColorRes public static final int radiobutton_themeable_attribute_color = 1717;
        @ColorRes public static final int refresh_header_bg = 1718;
        @ColorRes public static final int result_view = 1719;
        @ColorRes public static final int ripple_material_dark = 1720;
        @ColorRes public static final int ripple_material_light = 1721;
        @ColorRes public static final int secondary_text_default_material_dark = 1722;
        @ColorRes public static final int secondary_text_default_material_light = 1723;
        @ColorRes public static final int secondary_text_disabled_material_dark = 1724;
        @ColorRes public static final int secondary_text_disabled_material_light = 1725;
        @ColorRes public static final int select_color = 1726;
        /**
         * sub1 to sub5 take the consecutive ids 1727 to 1731. Any loop or arithmetic over these
         * ids depends on that sequence holding.
         */
        @ColorRes public static final int sub1 = 1727;
        @ColorRes public static final int sub2 = 1728;
        @ColorRes public static final int sub3 = 1729;
        @ColorRes public static final int sub4 = 1730;
        @ColorRes public static final int sub5 = 1731;
        @ColorRes public static final int switch_thumb_disabled_material_dark = 1732;
        @ColorRes public static final int switch_thumb_disabled_material_light = 1733;
        @ColorRes public static final int switch_thumb_material_dark = 1734;
        @ColorRes public static final int switch_thumb_material_light = 1735;
        @ColorRes public static final int switch_thumb_normal_material_dark = 1736;
        @ColorRes public static final int switch_thumb_normal_material_light = 1737;
        @ColorRes public static final int test_mtrl_calendar_day = 1738;
        @ColorRes public static final int test_mtrl_calendar_day_selected = 1739;
        @ColorRes public static final int text_black = 1740;
        @ColorRes public static final int text_white = 1741;
        @ColorRes public static final int time_bar_buffered_color = 1742;
        @ColorRes public static final int tooltip_background_dark = 1743;
        @ColorRes public static final int tooltip_background_light = 1744;
        @ColorRes public static final int ucrop_color_20 = 1745;
        @ColorRes public static final int ucrop_color_80 = 1746;
        @ColorRes public static final int ucrop_color_active_aspect_ratio = 1747;
        @ColorRes public static final int ucrop_color_active_controls_color = 1748;
        @ColorRes public static final int ucrop_color_black = 1749;
        @ColorRes public static final int ucrop_color_blaze_orange = 1750;
        @ColorRes public static final int ucrop_color_crop_background = 1751;
        @ColorRes public static final int ucrop_color_default_crop_frame = 1752;
        @ColorRes public static final int ucrop_color_default_crop_grid = 1753;
        @ColorRes public static final int ucrop_color_default_dimmed = 1754;
        @ColorRes public static final int ucrop_color_default_logo = 1755;
        @ColorRes public static final int ucrop_color_divider_line = 1756;
        @ColorRes public static final int ucrop_color_ebony_clay = 1757;
        @ColorRes public static final int ucrop_color_heather = 1758;
        @ColorRes public static final int ucrop_color_inactive_aspect_ratio = 1759;
        @ColorRes public static final int ucrop_color_inactive_controls_color = 1760;
        @ColorRes public static final int ucrop_color_progress_wheel_line = 1761;
        @ColorRes public static final int ucrop_color_statusbar = 1762;
        @ColorRes public static final int ucrop_color_toolbar = 1763;
        @ColorRes public static final int ucrop_color_toolbar_widget = 1764;
        @ColorRes public static final int ucrop_color_white = 1765;
        @ColorRes public static final int ucrop_color_widget = 1766;
        @ColorRes public static final int ucrop_color_widget_active = 1767;
        @ColorRes public static final int ucrop_color_widget_background = 1768;
        @ColorRes public static final int ucrop_color_widget_rotate_angle = 1769;
        @ColorRes public static final int ucrop_color_widget_rotate_mid_line = 1770;
        @ColorRes public static final int ucrop_color_widget_text = 1771;
        @ColorRes public static final int ucrop_scale_text_view_selector = 1772;
        @ColorRes public static final int upsdk_blue_text_007dff = 1773;
        @ColorRes public static final int upsdk_category_button_select_pressed = 1774;
        @ColorRes public static final int upsdk_color_gray_1 = 1775;
        @ColorRes public static final int upsdk_color_gray_10 = 1776;
        @ColorRes public static final int upsdk_color_gray_7 = 1777;
        @ColorRes public static final int upsdk_white = 1778;
        @ColorRes public static final int viewfinder_laser = 1779;
        @ColorRes public static final int viewfinder_mask = 1780;
        /**
         * white, 1781, is the last color id. Adding a name that sorts after it would take 1782.
         */
        @ColorRes public static final int white = 1781;

    
    }
    
    /**
     * The values run from 2448 to 2614 and rise by exactly one per entry in name order, giving 167
     * entries.
     */
    public static final class dimen {
        /**
         * DimenRes marks the int as a reference to a dimension resource, not a size in pixels.
         * Resolve it through Resources before using it as a measurement, for example with
         * getDimension or getDimensionPixelSize. Using the raw number as a size would give a
         * length of thousands of pixels.
         */
        @DimenRes public static final int mtrl_edittext_rectangle_top_offset = 2448;
        @DimenRes public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2449;
        @DimenRes public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2450;
        @DimenRes public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2451;
        @DimenRes public static final int mtrl_extended_fab_bottom_padding = 2452;
        @DimenRes public static final int mtrl_extended_fab_corner_radius = 2453;
        @DimenRes public static final int mtrl_extended_fab_disabled_elevation = 2454;
        @DimenRes public static final int mtrl_extended_fab_disabled_translation_z = 2455;
        @DimenRes public static final int mtrl_extended_fab_elevation = 2456;
        @DimenRes public static final int mtrl_extended_fab_end_padding = 2457;
        @DimenRes public static final int mtrl_extended_fab_end_padding_icon = 2458;
        @DimenRes public static final int mtrl_extended_fab_icon_size = 2459;
        @DimenRes public static final int mtrl_extended_fab_icon_text_spacing = 2460;
        @DimenRes public static final int mtrl_extended_fab_min_height = 2461;
        @DimenRes public static final int mtrl_extended_fab_min_width = 2462;
        @DimenRes public static final int mtrl_extended_fab_start_padding = 2463;
        @DimenRes public static final int mtrl_extended_fab_start_padding_icon = 2464;
        @DimenRes public static final int mtrl_extended_fab_top_padding = 2465;
        @DimenRes public static final int mtrl_extended_fab_translation_z_base = 2466;
        @DimenRes public static final int mtrl_extended_fab_translation_z_hovered_focused = 2467;
        @DimenRes public static final int mtrl_extended_fab_translation_z_pressed = 2468;
        @DimenRes public static final int mtrl_fab_elevation = 2469;
        @DimenRes public static final int mtrl_fab_min_touch_target = 2470;
        @DimenRes public static final int mtrl_fab_translation_z_hovered_focused = 2471;
        @DimenRes public static final int mtrl_fab_translation_z_pressed = 2472;
        @DimenRes public static final int mtrl_high_ripple_default_alpha = 2473;
        @DimenRes public static final int mtrl_high_ripple_focused_alpha = 2474;
        @DimenRes public static final int mtrl_high_ripple_hovered_alpha = 2475;
        @DimenRes public static final int mtrl_high_ripple_pressed_alpha = 2476;
        @DimenRes public static final int mtrl_large_touch_target = 2477;
        @DimenRes public static final int mtrl_low_ripple_default_alpha = 2478;
        @DimenRes public static final int mtrl_low_ripple_focused_alpha = 2479;
        @DimenRes public static final int mtrl_low_ripple_hovered_alpha = 2480;
        @DimenRes public static final int mtrl_low_ripple_pressed_alpha = 2481;
        @DimenRes public static final int mtrl_min_touch_target_size = 2482;
        @DimenRes public static final int mtrl_navigation_elevation = 2483;
        @DimenRes public static final int mtrl_navigation_item_horizontal_padding = 2484;
        @DimenRes public static final int mtrl_navigation_item_icon_padding = 2485;
        @DimenRes public static final int mtrl_navigation_item_icon_size = 2486;
        @DimenRes public static final int mtrl_navigation_item_shape_horizontal_margin = 2487;
        @DimenRes public static final int mtrl_navigation_item_shape_vertical_margin = 2488;
        @DimenRes public static final int mtrl_shape_corner_size_large_component = 2489;
        @DimenRes public static final int mtrl_shape_corner_size_medium_component = 2490;
        @DimenRes public static final int mtrl_shape_corner_size_small_component = 2491;
        @DimenRes public static final int mtrl_slider_halo_radius = 2492;
        @DimenRes public static final int mtrl_slider_label_padding = 2493;
        @DimenRes public static final int mtrl_slider_label_radius = 2494;
        @DimenRes public static final int mtrl_slider_label_square_side = 2495;
        @DimenRes public static final int mtrl_slider_thumb_elevation = 2496;
        @DimenRes public static final int mtrl_slider_thumb_radius = 2497;
        @DimenRes public static final int mtrl_slider_track_height = 2498;
        @DimenRes public static final int mtrl_slider_track_side_padding = 2499;
        @DimenRes public static final int mtrl_slider_track_top = 2500;
        @DimenRes public static final int mtrl_slider_widget_height = 2501;
        @DimenRes public static final int mtrl_snackbar_action_text_color_alpha = 2502;
        @DimenRes public static final int mtrl_snackbar_background_corner_radius = 2503;
        @DimenRes public static final int mtrl_snackbar_background_overlay_color_alpha = 2504;
        @DimenRes public static final int mtrl_snackbar_margin = 2505;
        @DimenRes public static final int mtrl_switch_thumb_elevation = 2506;
        @DimenRes public static final int mtrl_textinput_box_corner_radius_medium = 2507;
        @DimenRes public static final int mtrl_textinput_box_corner_radius_small = 2508;
        @DimenRes public static final int mtrl_textinput_box_label_cutout_padding = 2509;
        @DimenRes public static final int mtrl_textinput_box_stroke_width_default = 2510;
        @DimenRes public static final int mtrl_textinput_box_stroke_width_focused = 2511;
        @DimenRes public static final int mtrl_textinput_counter_margin_start = 2512;
        @DimenRes public static final int mtrl_textinput_end_icon_margin_start = 2513;
        @DimenRes public static final int mtrl_textinput_outline_box_expanded_padding = 2514;
        @DimenRes public static final int mtrl_textinput_start_icon_margin_end = 2515;
        @DimenRes public static final int mtrl_toolbar_default_height = 2516;
        @DimenRes public static final int mtrl_tooltip_arrowSize = 2517;
        @DimenRes public static final int mtrl_tooltip_cornerSize = 2518;
        @DimenRes public static final int mtrl_tooltip_minHeight = 2519;
        @DimenRes public static final int mtrl_tooltip_minWidth = 2520;
        @DimenRes public static final int mtrl_tooltip_padding = 2521;
        @DimenRes public static final int mtrl_transition_shared_axis_slide_distance = 2522;
        @DimenRes public static final int notification_action_icon_size = 2523;
        @DimenRes public static final int notification_action_text_size = 2524;
        @DimenRes public static final int notification_big_circle_margin = 2525;
        @DimenRes public static final int notification_content_margin_start = 2526;
        @DimenRes public static final int notification_large_icon_height = 2527;
        @DimenRes public static final int notification_large_icon_width = 2528;
        @DimenRes public static final int notification_main_column_padding_top = 2529;
        @DimenRes public static final int notification_media_narrow_margin = 2530;
        @DimenRes public static final int notification_right_icon_size = 2531;
        @DimenRes public static final int notification_right_side_padding_top = 2532;
        @DimenRes public static final int notification_small_icon_background_padding = 2533;
        @DimenRes public static final int notification_small_icon_size_as_large = 2534;
        @DimenRes public static final int notification_subtext_size = 2535;
        @DimenRes public static final int notification_top_pad = 2536;
        @DimenRes public static final int notification_top_pad_large_text = 2537;
        @DimenRes public static final int pickerview_textsize = 2538;
        @DimenRes public static final int pickerview_topbar_btn_textsize = 2539;
        @DimenRes public static final int pickerview_topbar_height = 2540;
        @DimenRes public static final int pickerview_topbar_padding = 2541;
        @DimenRes public static final int pickerview_topbar_title_textsize = 2542;
        /**
         * The sp_ entries are ordered by their characters, not by their numbers. sp_10 through
         * sp_48 come first, and sp_6 through sp_9 come last, because the character 6 sorts after
         * 4. So sp_6 holds 2569, which is larger than sp_48's 2568. Do not infer a size from a
         * value or from its position.
         */
        @DimenRes public static final int sp_10 = 2543;
        @DimenRes public static final int sp_11 = 2544;
        @DimenRes public static final int sp_12 = 2545;
        @DimenRes public static final int sp_13 = 2546;
        @DimenRes public static final int sp_14 = 2547;
        @DimenRes public static final int sp_15 = 2548;
        @DimenRes public static final int sp_16 = 2549;
        @DimenRes public static final int sp_17 = 2550;
        @DimenRes public static final int sp_18 = 2551;
        @DimenRes public static final int sp_19 = 2552;
        @DimenRes public static final int sp_20 = 2553;
        @DimenRes public static final int sp_21 = 2554;
        @DimenRes public static final int sp_22 = 2555;
        @DimenRes public static final int sp_23 = 2556;
        @DimenRes public static final int sp_24 = 2557;
        @DimenRes public static final int sp_25 = 2558;
        @DimenRes public static final int sp_28 = 2559;
        @DimenRes public static final int sp_30 = 2560;
        @DimenRes public static final int sp_32 = 2561;
        @DimenRes public static final int sp_34 = 2562;
        @DimenRes public static final int sp_35 = 2563;
        @DimenRes public static final int sp_36 = 2564;
        @DimenRes public static final int sp_38 = 2565;
        @DimenRes public static final int sp_40 = 2566;
        @DimenRes public static final int sp_42 = 2567;
        @DimenRes public static final int sp_48 = 2568;
        /**
         * Its value, 2569, is one more than sp_48 even though 6 is the smaller size. The sequence
         * follows name order only.
         */
        @DimenRes public static final int sp_6 = 2569;
        @DimenRes public static final int sp_7 = 2570;
        @DimenRes public static final int sp_8 = 2571;
        @DimenRes public static final int sp_9 = 2572;
        @DimenRes public static final int subtitle_corner_radius = 2573;
        @DimenRes public static final int subtitle_outline_width = 2574;
        @DimenRes public static final int subtitle_shadow_offset = 2575;
        @DimenRes public static final int subtitle_shadow_radius = 2576;
        /**
         * This constant follows the same one-step numbering as its neighbours. Removing or
         * renaming any entry would change which name sits at each number after it.
         */
        @DimenRes public static final int test_mtrl_calendar_day_cornerSize = 2577;
        @DimenRes public static final int tooltip_corner_radius = 2578;
        @DimenRes public static final int tooltip_horizontal_padding = 2579;
        @DimenRes public static final int tooltip_margin = 2580;
        @DimenRes public static final int tooltip_precise_anchor_extra_offset = 2581;
        @DimenRes public static final int tooltip_precise_anchor_threshold = 2582;
        @DimenRes public static final int tooltip_vertical_padding = 2583;
        @DimenRes public static final int tooltip_y_offset_non_touch = 2584;
        @DimenRes public static final int tooltip_y_offset_touch = 2585;
        /**
         * The spelling stoke in this and the next name is part of the identifier. Code refers to
         * it exactly as written, so correcting it here alone would break every reference.
         */
        @DimenRes public static final int ucrop_default_crop_frame_stoke_width = 2586;
        @DimenRes public static final int ucrop_default_crop_grid_stoke_width = 2587;
        @DimenRes public static final int ucrop_default_crop_logo_size = 2588;
        @DimenRes public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2589;
        @DimenRes public static final int ucrop_default_crop_rect_corner_touch_threshold = 2590;
        @DimenRes public static final int ucrop_default_crop_rect_min_size = 2591;
        @DimenRes public static final int ucrop_height_crop_aspect_ratio_text = 2592;
        @DimenRes public static final int ucrop_height_divider_shadow = 2593;
        @DimenRes public static final int ucrop_height_horizontal_wheel_progress_line = 2594;
        @DimenRes public static final int ucrop_height_wrapper_controls = 2595;
        @DimenRes public static final int ucrop_height_wrapper_states = 2596;
        @DimenRes public static final int ucrop_margin_horizontal_wheel_progress_line = 2597;
        @DimenRes public static final int ucrop_margin_top_controls_text = 2598;
        @DimenRes public static final int ucrop_margin_top_widget_text = 2599;
        @DimenRes public static final int ucrop_padding_crop_frame = 2600;
        @DimenRes public static final int ucrop_progress_size = 2601;
        @DimenRes public static final int ucrop_size_dot_scale_text_view = 2602;
        @DimenRes public static final int ucrop_size_wrapper_rotate_button = 2603;
        @DimenRes public static final int ucrop_text_size_controls_text = 2604;
        @DimenRes public static final int ucrop_text_size_widget_text = 2605;
        @DimenRes public static final int ucrop_width_horizontal_wheel_progress_line = 2606;
        @DimenRes public static final int ucrop_width_middle_wheel_progress_line = 2607;
        @DimenRes public static final int upsdk_margin_l = 2608;
        @DimenRes public static final int upsdk_margin_m = 2609;
        @DimenRes public static final int upsdk_margin_xs = 2610;
        @DimenRes public static final int upsdk_master_body_2 = 2611;
        @DimenRes public static final int upsdk_master_subtitle = 2612;
        @DimenRes public static final int video_indicator_bottom_margin = 2613;
        /**
         * Last dimen entry. Its value, 2614, equals 2448 plus 166, which matches the count of
         * entries above it.
         */
        @DimenRes public static final int widget_margin = 2614;
    
    }
    /**
     * Attribute ids run without gaps from 87 to 181, which is 181 - 87 + 1 = 95 entries, one per
     * field. No two fields share a value.
     */
    public static final class attr {
        /**
         * The fields are sorted by name in plain character order, where capitals come before
         * lowercase letters. That is why SharedValue and SharedValueId come ahead of
         * actionBarDivider. A new name has to go into that order, and the following ids shift up
         * by one.
         */
        @AttrRes public static final int SharedValue = 87;
        @AttrRes public static final int SharedValueId = 88;
        @AttrRes public static final int actionBarDivider = 89;
        @AttrRes public static final int actionBarItemBackground = 90;
        @AttrRes public static final int actionBarPopupTheme = 91;
        @AttrRes public static final int actionBarSize = 92;
        @AttrRes public static final int actionBarSplitStyle = 93;
        @AttrRes public static final int actionBarStyle = 94;
        @AttrRes public static final int actionBarTabBarStyle = 95;
        @AttrRes public static final int actionBarTabStyle = 96;
        @AttrRes public static final int actionBarTabTextStyle = 97;
        @AttrRes public static final int actionBarTheme = 98;
        @AttrRes public static final int actionBarWidgetTheme = 99;
        @AttrRes public static final int actionButtonStyle = 100;
        @AttrRes public static final int actionDropDownStyle = 101;
        @AttrRes public static final int actionLayout = 102;
        @AttrRes public static final int actionMenuTextAppearance = 103;
        @AttrRes public static final int actionMenuTextColor = 104;
        @AttrRes public static final int actionModeBackground = 105;
        @AttrRes public static final int actionModeCloseButtonStyle = 106;
        @AttrRes public static final int actionModeCloseContentDescription = 107;
        @AttrRes public static final int actionModeCloseDrawable = 108;
        @AttrRes public static final int actionModeCopyDrawable = 109;
        @AttrRes public static final int actionModeCutDrawable = 110;
        @AttrRes public static final int actionModeFindDrawable = 111;
        @AttrRes public static final int actionModePasteDrawable = 112;
        @AttrRes public static final int actionModePopupWindowStyle = 113;
        @AttrRes public static final int actionModeSelectAllDrawable = 114;
        @AttrRes public static final int actionModeShareDrawable = 115;
        @AttrRes public static final int actionModeSplitBackground = 116;
        @AttrRes public static final int actionModeStyle = 117;
        @AttrRes public static final int actionModeTheme = 118;
        @AttrRes public static final int actionModeWebSearchDrawable = 119;
        @AttrRes public static final int actionOverflowButtonStyle = 120;
        @AttrRes public static final int actionOverflowMenuStyle = 121;
        @AttrRes public static final int actionProviderClass = 122;
        @AttrRes public static final int actionTextColorAlpha = 123;
        @AttrRes public static final int actionViewClass = 124;
        @AttrRes public static final int activityChooserViewStyle = 125;
        /**
         * Underscore names such as ad_marker_color sit among the camelCase names, sorted by the
         * same character order. The spelling must match the resource name exactly for the id to
         * refer to the same resource.
         */
        @AttrRes public static final int ad_marker_color = 126;
        @AttrRes public static final int ad_marker_width = 127;
        @AttrRes public static final int alertDialogButtonGroupStyle = 128;
        @AttrRes public static final int alertDialogCenterButtons = 129;
        @AttrRes public static final int alertDialogStyle = 130;
        @AttrRes public static final int alertDialogTheme = 131;
        @AttrRes public static final int all_text_color = 132;
        @AttrRes public static final int allowStacking = 133;
        @AttrRes public static final int alpha = 134;
        @AttrRes public static final int alphabeticModifiers = 135;
        @AttrRes public static final int altSrc = 136;
        @AttrRes public static final int animateCircleAngleTo = 137;
        @AttrRes public static final int animateRelativeTo = 138;
        /**
         * animateRelativeTo and animate_relativeTo are two separate names with separate ids, 138
         * and 139. Neither one stands in for the other.
         */
        @AttrRes public static final int animate_relativeTo = 139;
        @AttrRes public static final int animationMode = 140;
        @AttrRes public static final int appBarLayoutStyle = 141;
        @AttrRes public static final int applyMotionScene = 142;
        @AttrRes public static final int arcMode = 143;
        @AttrRes public static final int arrowHeadLength = 144;
        @AttrRes public static final int arrowShaftLength = 145;
        @AttrRes public static final int assetName = 146;
        @AttrRes public static final int attributeName = 147;
        @AttrRes public static final int autoCompleteMode = 148;
        @AttrRes public static final int autoCompleteTextViewStyle = 149;
        @AttrRes public static final int autoSizeMaxTextSize = 150;
        @AttrRes public static final int autoSizeMinTextSize = 151;
        @AttrRes public static final int autoSizePresetSizes = 152;
        @AttrRes public static final int autoSizeStepGranularity = 153;
        @AttrRes public static final int autoSizeTextType = 154;
        @AttrRes public static final int autoTransition = 155;
        @AttrRes public static final int auto_show = 156;
        @AttrRes public static final int background = 157;
        @AttrRes public static final int backgroundColor = 158;
        @AttrRes public static final int backgroundInsetBottom = 159;
        @AttrRes public static final int backgroundInsetEnd = 160;
        @AttrRes public static final int backgroundInsetStart = 161;
        @AttrRes public static final int backgroundInsetTop = 162;
        @AttrRes public static final int backgroundOverlayColorAlpha = 163;
        @AttrRes public static final int backgroundSplit = 164;
        @AttrRes public static final int backgroundStacked = 165;
        @AttrRes public static final int backgroundTint = 166;
        @AttrRes public static final int backgroundTintMode = 167;
        @AttrRes public static final int badgeGravity = 168;
        @AttrRes public static final int badgeStyle = 169;
        @AttrRes public static final int badgeTextColor = 170;
        @AttrRes public static final int barLength = 171;
        @AttrRes public static final int bar_height = 172;
        @AttrRes public static final int barrierAllowsGoneWidgets = 173;
        @AttrRes public static final int barrierDirection = 174;
        @AttrRes public static final int barrierMargin = 175;
        @AttrRes public static final int behavior_autoHide = 176;
        @AttrRes public static final int behavior_autoShrink = 177;
        @AttrRes public static final int behavior_draggable = 178;
        @AttrRes public static final int behavior_expandedOffset = 179;
        @AttrRes public static final int behavior_fitToContents = 180;
        /**
         * This is the last attribute id, 181. The boolean block starts at 1440, so nothing here
         * can collide with it.
         */
        @AttrRes public static final int behavior_halfExpandedRatio = 181;

    
    }
    /**
     * Boolean resource ids start at 1440 and end at 1444, five entries. The range does not overlap
     * the attribute or color ranges.
     */
    public static final class bool {
        @BoolRes public static final int abc_action_bar_embed_tabs = 1440;
        @BoolRes public static final int abc_allow_stacked_button_bar = 1441;
        @BoolRes public static final int abc_config_actionMenuItemAllCaps = 1442;
        @BoolRes public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1443;
        @BoolRes public static final int mtrl_btn_textappearance_all_caps = 1444;

    
    }

    public static final class id {
        public static final int container_number = 7800;
        public static final int img_point1 = 7801;
        public static final int img_point2 = 7802;
        public static final int img_point3 = 7803;
        public static final int tv_number1 = 7804;
        public static final int tv_number2 = 7805;
        public static final int tv_number3 = 7806;
    }
}
