package com.i61.aiutil;

import androidx.annotation.StyleableRes;

/**
 * This class holds no state and only nests holders of constants. Every field is a static final int
 * set from a literal, so javac treats it as a compile-time constant. That lets callers use it in
 * annotation attributes and in switch case labels. It also means the value is copied into every
 * class that reads it. If a number here changes, classes compiled earlier keep the old number
 * until they are recompiled, and no error reports the mismatch.
 */
public final class R2 {
	
	/**
	 * The lowercase name follows the Android R convention of naming each nested holder after a
	 * resource type. Each field name joins a styleable name and an attribute name with an
	 * underscore, such as Badge_number or CardView_cardElevation. Code that looks fields up by
	 * name or expects this pattern depends on that shape, so renaming a field changes more than
	 * its spelling.
	 */
	public static final class styleable {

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
	}

}
