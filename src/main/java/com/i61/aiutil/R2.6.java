package com.i61.aiutil;

import androidx.annotation.StyleableRes;

/*
 * Nested styleable group of attribute index constants.
 */
public final class R2 {
  /**
   * The group is lowercase, so call sites read R2.styleable.Name. The names keep the
   * Group_attribute form, and code picks an entry by that full name.
   */
  public static final class styleable {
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
  }
}
