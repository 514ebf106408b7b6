package com.i61.aiutil;

import androidx.annotation.StyleableRes;

/**
 * Every field below is a compile-time constant, so javac copies its value into each class that
 * reads it. After a value changes here, any caller compiled against the old class keeps the old
 * number until it is recompiled too.
 */
public final class R2 {
    public static final class styleable {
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
    }
}
