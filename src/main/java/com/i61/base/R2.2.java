package com.i61.base;
import androidx.annotation.StyleableRes;

/**
 * Every field here is a static final int set from a literal, so each one is a compile-time
 * constant. The Java compiler copies the number into any class that reads it. If a value changes,
 * every referencing class must be recompiled, or it keeps the old number.
 */
public final class R2 {
  /**
   * Each name is the owner's name, an underscore, then the attribute name. Across this block the
   * values run from 4991 to 5239 with no gaps and no repeats, but the lines are not in value
   * order. Look a constant up by name and never by its position in the file.
   */
  public static final class styleable {
    @StyleableRes
    public static final int MenuItem_iconTintMode = 4991;

    @StyleableRes
    public static final int MenuItem_numericModifiers = 4992;

    @StyleableRes
    public static final int MenuItem_showAsAction = 4993;

    @StyleableRes
    public static final int MenuItem_tooltipText = 4994;

    @StyleableRes
    public static final int MenuView_android_headerBackground = 4995;

    @StyleableRes
    public static final int MenuView_android_horizontalDivider = 4996;

    @StyleableRes
    public static final int MenuView_android_itemBackground = 4997;

    @StyleableRes
    public static final int MenuView_android_itemIconDisabledAlpha = 4998;

    @StyleableRes
    public static final int MenuView_android_itemTextAppearance = 4999;

    @StyleableRes
    public static final int MenuView_android_verticalDivider = 5000;

    @StyleableRes
    public static final int MenuView_android_windowAnimationStyle = 5001;

    @StyleableRes
    public static final int MenuView_preserveIconSpacing = 5002;

    @StyleableRes
    public static final int MenuView_subMenuArrow = 5003;

    @StyleableRes
    public static final int MockView_mock_diagonalsColor = 5004;

    @StyleableRes
    public static final int MockView_mock_label = 5005;

    @StyleableRes
    public static final int MockView_mock_labelBackgroundColor = 5006;

    @StyleableRes
    public static final int MockView_mock_labelColor = 5007;

    @StyleableRes
    public static final int MockView_mock_showDiagonals = 5008;

    @StyleableRes
    public static final int MockView_mock_showLabel = 5009;

    /**
     * The MotionEffect group starts at 5021, not 5010, because 5010 to 5020 belong to the Motion_
     * entries further down. Inserting a constant here by counting on from 5009 would collide with
     * Motion_animateCircleAngleTo.
     */
    @StyleableRes
    public static final int MotionEffect_motionEffect_alpha = 5021;

    @StyleableRes
    public static final int MotionEffect_motionEffect_end = 5022;

    @StyleableRes
    public static final int MotionEffect_motionEffect_move = 5023;

    @StyleableRes
    public static final int MotionEffect_motionEffect_start = 5024;

    @StyleableRes
    public static final int MotionEffect_motionEffect_strict = 5025;

    @StyleableRes
    public static final int MotionEffect_motionEffect_translationX = 5026;

    @StyleableRes
    public static final int MotionEffect_motionEffect_translationY = 5027;

    @StyleableRes
    public static final int MotionEffect_motionEffect_viewTransition = 5028;

    @StyleableRes
    public static final int MotionHelper_onHide = 5029;

    @StyleableRes
    public static final int MotionHelper_onShow = 5030;

    @StyleableRes
    public static final int MotionLabel_android_autoSizeTextType = 5031;

    @StyleableRes
    public static final int MotionLabel_android_fontFamily = 5032;

    @StyleableRes
    public static final int MotionLabel_android_gravity = 5033;

    @StyleableRes
    public static final int MotionLabel_android_shadowRadius = 5034;

    @StyleableRes
    public static final int MotionLabel_android_text = 5035;

    @StyleableRes
    public static final int MotionLabel_android_textColor = 5036;

    @StyleableRes
    public static final int MotionLabel_android_textSize = 5037;

    @StyleableRes
    public static final int MotionLabel_android_textStyle = 5038;

    @StyleableRes
    public static final int MotionLabel_android_typeface = 5039;

    @StyleableRes
    public static final int MotionLabel_borderRound = 5040;

    @StyleableRes
    public static final int MotionLabel_borderRoundPercent = 5041;

    @StyleableRes
    public static final int MotionLabel_scaleFromTextSize = 5042;

    @StyleableRes
    public static final int MotionLabel_textBackground = 5043;

    @StyleableRes
    public static final int MotionLabel_textBackgroundPanX = 5044;

    @StyleableRes
    public static final int MotionLabel_textBackgroundPanY = 5045;

    @StyleableRes
    public static final int MotionLabel_textBackgroundRotate = 5046;

    @StyleableRes
    public static final int MotionLabel_textBackgroundZoom = 5047;

    @StyleableRes
    public static final int MotionLabel_textOutlineColor = 5048;

    @StyleableRes
    public static final int MotionLabel_textOutlineThickness = 5049;

    @StyleableRes
    public static final int MotionLabel_textPanX = 5050;

    @StyleableRes
    public static final int MotionLabel_textPanY = 5051;

    @StyleableRes
    public static final int MotionLabel_textureBlurFactor = 5052;

    @StyleableRes
    public static final int MotionLabel_textureEffect = 5053;

    @StyleableRes
    public static final int MotionLabel_textureHeight = 5054;

    @StyleableRes
    public static final int MotionLabel_textureWidth = 5055;

    @StyleableRes
    public static final int MotionLayout_applyMotionScene = 5056;

    @StyleableRes
    public static final int MotionLayout_currentState = 5057;

    @StyleableRes
    public static final int MotionLayout_layoutDescription = 5058;

    @StyleableRes
    public static final int MotionLayout_motionDebug = 5059;

    @StyleableRes
    public static final int MotionLayout_motionProgress = 5060;

    @StyleableRes
    public static final int MotionLayout_showPaths = 5061;

    @StyleableRes
    public static final int MotionScene_defaultDuration = 5062;

    @StyleableRes
    public static final int MotionScene_layoutDuringTransition = 5063;

    @StyleableRes
    public static final int MotionTelltales_telltales_tailColor = 5064;

    @StyleableRes
    public static final int MotionTelltales_telltales_tailScale = 5065;

    @StyleableRes
    public static final int MotionTelltales_telltales_velocityMode = 5066;

    /**
     * The Motion_ group is numbered 5010 to 5020, between MockView_mock_showLabel (5009) and
     * MotionEffect_motionEffect_alpha (5021). In value order the underscore after "Motion" sorts
     * before any following letter, and PopupWindow_ (5118 to 5120) before
     * PopupWindowBackgroundState (5121) follows the same rule. The line order here does not, so
     * these lines sit after MotionTelltales.
     */
    @StyleableRes
    public static final int Motion_animateCircleAngleTo = 5010;

    @StyleableRes
    public static final int Motion_animateRelativeTo = 5011;

    @StyleableRes
    public static final int Motion_animate_relativeTo = 5012;

    @StyleableRes
    public static final int Motion_drawPath = 5013;

    @StyleableRes
    public static final int Motion_motionPathRotate = 5014;

    @StyleableRes
    public static final int Motion_motionStagger = 5015;

    @StyleableRes
    public static final int Motion_pathMotionArc = 5016;

    @StyleableRes
    public static final int Motion_quantizeMotionInterpolator = 5017;

    @StyleableRes
    public static final int Motion_quantizeMotionPhase = 5018;

    @StyleableRes
    public static final int Motion_quantizeMotionSteps = 5019;

    @StyleableRes
    public static final int Motion_transitionEasing = 5020;

    @StyleableRes
    public static final int MountainSceneView_msvPrimaryColor = 5067;

    @StyleableRes
    public static final int MountainSceneView_msvViewportHeight = 5068;

    @StyleableRes
    public static final int MsgView_mv_backgroundColor = 5069;

    @StyleableRes
    public static final int MsgView_mv_cornerRadius = 5070;

    @StyleableRes
    public static final int MsgView_mv_isRadiusHalfHeight = 5071;

    @StyleableRes
    public static final int MsgView_mv_isWidthHeightEqual = 5072;

    @StyleableRes
    public static final int MsgView_mv_strokeColor = 5073;

    @StyleableRes
    public static final int MsgView_mv_strokeWidth = 5074;

    @StyleableRes
    public static final int NumberProgressBar_progress_current = 5075;

    @StyleableRes
    public static final int NumberProgressBar_progress_max = 5076;

    @StyleableRes
    public static final int NumberProgressBar_progress_reached_bar_height = 5077;

    @StyleableRes
    public static final int NumberProgressBar_progress_reached_color = 5078;

    @StyleableRes
    public static final int NumberProgressBar_progress_text_color = 5079;

    @StyleableRes
    public static final int NumberProgressBar_progress_text_offset = 5080;

    @StyleableRes
    public static final int NumberProgressBar_progress_text_size = 5081;

    @StyleableRes
    public static final int NumberProgressBar_progress_text_visibility = 5082;

    @StyleableRes
    public static final int NumberProgressBar_progress_unreached_bar_height = 5083;

    @StyleableRes
    public static final int NumberProgressBar_progress_unreached_color = 5084;

    @StyleableRes
    public static final int OnClick_clickAction = 5085;

    @StyleableRes
    public static final int OnClick_targetId = 5086;

    @StyleableRes
    public static final int OnSwipe_autoCompleteMode = 5087;

    @StyleableRes
    public static final int OnSwipe_dragDirection = 5088;

    @StyleableRes
    public static final int OnSwipe_dragScale = 5089;

    @StyleableRes
    public static final int OnSwipe_dragThreshold = 5090;

    @StyleableRes
    public static final int OnSwipe_limitBoundsTo = 5091;

    @StyleableRes
    public static final int OnSwipe_maxAcceleration = 5092;

    @StyleableRes
    public static final int OnSwipe_maxVelocity = 5093;

    @StyleableRes
    public static final int OnSwipe_moveWhenScrollAtTop = 5094;

    @StyleableRes
    public static final int OnSwipe_nestedScrollFlags = 5095;

    @StyleableRes
    public static final int OnSwipe_onTouchUp = 5096;

    @StyleableRes
    public static final int OnSwipe_rotationCenterId = 5097;

    @StyleableRes
    public static final int OnSwipe_springBoundary = 5098;

    @StyleableRes
    public static final int OnSwipe_springDamping = 5099;

    @StyleableRes
    public static final int OnSwipe_springMass = 5100;

    @StyleableRes
    public static final int OnSwipe_springStiffness = 5101;

    @StyleableRes
    public static final int OnSwipe_springStopThreshold = 5102;

    @StyleableRes
    public static final int OnSwipe_touchAnchorId = 5103;

    @StyleableRes
    public static final int OnSwipe_touchAnchorSide = 5104;

    @StyleableRes
    public static final int OnSwipe_touchRegionId = 5105;

    @StyleableRes
    public static final int PhoenixHeader_phAccentColor = 5106;

    @StyleableRes
    public static final int PhoenixHeader_phPrimaryColor = 5107;

    @StyleableRes
    public static final int PictureLongScaleImageView_assetName = 5108;

    @StyleableRes
    public static final int PictureLongScaleImageView_panEnabled = 5109;

    @StyleableRes
    public static final int PictureLongScaleImageView_quickScaleEnabled = 5110;

    @StyleableRes
    public static final int PictureLongScaleImageView_src = 5111;

    @StyleableRes
    public static final int PictureLongScaleImageView_tileBackgroundColor = 5112;

    @StyleableRes
    public static final int PictureLongScaleImageView_zoomEnabled = 5113;

    @StyleableRes
    public static final int PictureMediumBoldTextView_stroke_Width = 5114;

    @StyleableRes
    public static final int PictureRoundCornerRelativeLayout_psBottomNormal = 5115;

    @StyleableRes
    public static final int PictureRoundCornerRelativeLayout_psCorners = 5116;

    @StyleableRes
    public static final int PictureRoundCornerRelativeLayout_psTopNormal = 5117;

    @StyleableRes
    public static final int PopupWindow_android_popupAnimationStyle = 5118;

    @StyleableRes
    public static final int PopupWindow_android_popupBackground = 5119;

    @StyleableRes
    public static final int PopupWindow_overlapAnchor = 5120;

    @StyleableRes
    public static final int PopupWindowBackgroundState_state_above_anchor = 5121;

    @StyleableRes
    public static final int PropertySet_android_alpha = 5122;

    @StyleableRes
    public static final int PropertySet_android_visibility = 5123;

    @StyleableRes
    public static final int PropertySet_layout_constraintTag = 5124;

    /**
     * This constant shares its attribute name with MotionLayout_motionProgress but holds a
     * different value (5125 against 5060). The owner prefix decides which value is used, so the
     * two are not interchangeable.
     */
    @StyleableRes
    public static final int PropertySet_motionProgress = 5125;

    @StyleableRes
    public static final int PropertySet_visibilityMode = 5126;

    @StyleableRes
    public static final int RecycleListView_paddingBottomNoButtons = 5127;

    @StyleableRes
    public static final int RecycleListView_paddingTopNoTitle = 5128;

    @StyleableRes
    public static final int RecyclerView_android_clipToPadding = 5129;

    @StyleableRes
    public static final int RecyclerView_android_descendantFocusability = 5130;

    @StyleableRes
    public static final int RecyclerView_android_orientation = 5131;

    @StyleableRes
    public static final int RecyclerView_fastScrollEnabled = 5132;

    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 5133;

    @StyleableRes
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5134;

    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5135;

    @StyleableRes
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 5136;

    @StyleableRes
    public static final int RecyclerView_layoutManager = 5137;

    @StyleableRes
    public static final int RecyclerView_reverseLayout = 5138;

    @StyleableRes
    public static final int RecyclerView_spanCount = 5139;

    @StyleableRes
    public static final int RecyclerView_stackFromEnd = 5140;

    /**
     * RoundCorner and RoundRectImageView declare mostly the same attribute names under separate
     * values, for example rRadius at 5146 and 5163. A switch or lookup written for one owner's
     * constants does not match the other's.
     */
    @StyleableRes
    public static final int RoundCorner_rBottomLeftRadius = 5141;

    @StyleableRes
    public static final int RoundCorner_rBottomRadius = 5142;

    @StyleableRes
    public static final int RoundCorner_rBottomRightRadius = 5143;

    @StyleableRes
    public static final int RoundCorner_rLeftRadius = 5144;

    /**
     * rNewLayer exists only under RoundCorner. Because of it, the gap between matching names in
     * the two groups changes partway through: rBottomLeftRadius is 5141 against 5159 (18 apart),
     * while rRadius is 5146 against 5163 (17 apart). No fixed offset converts one group's value
     * into the other's.
     */
    @StyleableRes
    public static final int RoundCorner_rNewLayer = 5145;

    @StyleableRes
    public static final int RoundCorner_rRadius = 5146;

    @StyleableRes
    public static final int RoundCorner_rRightRadius = 5147;

    @StyleableRes
    public static final int RoundCorner_rStrokeColor = 5148;

    @StyleableRes
    public static final int RoundCorner_rStrokeWidth = 5149;

    @StyleableRes
    public static final int RoundCorner_rTopLeftRadius = 5150;

    @StyleableRes
    public static final int RoundCorner_rTopRadius = 5151;

    @StyleableRes
    public static final int RoundCorner_rTopRightRadius = 5152;

    @StyleableRes
    public static final int RoundProgressBar_innerRadius = 5153;

    @StyleableRes
    public static final int RoundProgressBar_outRadius = 5154;

    @StyleableRes
    public static final int RoundProgressBar_roundColor = 5155;

    @StyleableRes
    public static final int RoundProgressBar_strokeCap = 5156;

    @StyleableRes
    public static final int RoundProgressBarWidthNumber_radius = 5157;

    @StyleableRes
    public static final int RoundProgressBarWidthNumber_textVisible = 5158;

    /**
     * Each value here is its own literal and is not computed from the RoundCorner group. Keep
     * every name in this group distinct from the others, since two constants with the same value
     * cannot both be case labels in one switch.
     */
    @StyleableRes
    public static final int RoundRectImageView_rBottomLeftRadius = 5159;

    @StyleableRes
    public static final int RoundRectImageView_rBottomRadius = 5160;

    @StyleableRes
    public static final int RoundRectImageView_rBottomRightRadius = 5161;

    @StyleableRes
    public static final int RoundRectImageView_rLeftRadius = 5162;

    @StyleableRes
    public static final int RoundRectImageView_rRadius = 5163;

    @StyleableRes
    public static final int RoundRectImageView_rRightRadius = 5164;

    @StyleableRes
    public static final int RoundRectImageView_rStrokeColor = 5165;

    @StyleableRes
    public static final int RoundRectImageView_rStrokeWidth = 5166;

    @StyleableRes
    public static final int RoundRectImageView_rTopLeftRadius = 5167;

    @StyleableRes
    public static final int RoundRectImageView_rTopRadius = 5168;

    @StyleableRes
    public static final int RoundRectImageView_rTopRightRadius = 5169;

    @StyleableRes
    public static final int SearchView_android_focusable = 5170;

    @StyleableRes
    public static final int SearchView_android_imeOptions = 5171;

    @StyleableRes
    public static final int SearchView_android_inputType = 5172;

    @StyleableRes
    public static final int SearchView_android_maxWidth = 5173;

    @StyleableRes
    public static final int SearchView_closeIcon = 5174;

    @StyleableRes
    public static final int SearchView_commitIcon = 5175;

    @StyleableRes
    public static final int SearchView_defaultQueryHint = 5176;

    @StyleableRes
    public static final int SearchView_goIcon = 5177;

    @StyleableRes
    public static final int SearchView_iconifiedByDefault = 5178;

    @StyleableRes
    public static final int SearchView_layout = 5179;

    @StyleableRes
    public static final int SearchView_queryBackground = 5180;

    @StyleableRes
    public static final int SearchView_queryHint = 5181;

    @StyleableRes
    public static final int SearchView_searchHintIcon = 5182;

    @StyleableRes
    public static final int SearchView_searchIcon = 5183;

    @StyleableRes
    public static final int SearchView_submitBackground = 5184;

    @StyleableRes
    public static final int SearchView_suggestionRowLayout = 5185;

    @StyleableRes
    public static final int SearchView_voiceIcon = 5186;

    @StyleableRes
    public static final int SegmentTabLayout_tl_bar_color = 5187;

    @StyleableRes
    public static final int SegmentTabLayout_tl_bar_stroke_color = 5188;

    @StyleableRes
    public static final int SegmentTabLayout_tl_bar_stroke_width = 5189;

    @StyleableRes
    public static final int SegmentTabLayout_tl_divider_color = 5190;

    @StyleableRes
    public static final int SegmentTabLayout_tl_divider_padding = 5191;

    @StyleableRes
    public static final int SegmentTabLayout_tl_divider_width = 5192;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_anim_duration = 5193;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_anim_enable = 5194;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_bounce_enable = 5195;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_color = 5196;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_corner_radius = 5197;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_height = 5198;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_margin_bottom = 5199;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_margin_left = 5200;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_margin_right = 5201;

    @StyleableRes
    public static final int SegmentTabLayout_tl_indicator_margin_top = 5202;

    @StyleableRes
    public static final int SegmentTabLayout_tl_tab_padding = 5203;

    @StyleableRes
    public static final int SegmentTabLayout_tl_tab_space_equal = 5204;

    @StyleableRes
    public static final int SegmentTabLayout_tl_tab_width = 5205;

    @StyleableRes
    public static final int SegmentTabLayout_tl_textAllCaps = 5206;

    @StyleableRes
    public static final int SegmentTabLayout_tl_textBold = 5207;

    @StyleableRes
    public static final int SegmentTabLayout_tl_textSelectColor = 5208;

    @StyleableRes
    public static final int SegmentTabLayout_tl_textUnselectColor = 5209;

    @StyleableRes
    public static final int SegmentTabLayout_tl_textsize = 5210;

    @StyleableRes
    public static final int SegmentTabLayout_tl_unSelectTextSize = 5211;

    /**
     * This name has no hl_ prefix, unlike the rest of the ShadowLayout group. It comes first
     * because "clickable" sorts before "hl_". Use it exactly as spelled.
     */
    @StyleableRes
    public static final int ShadowLayout_clickable = 5212;

    @StyleableRes
    public static final int ShadowLayout_hl_angle = 5213;

    @StyleableRes
    public static final int ShadowLayout_hl_bindTextView = 5214;

    @StyleableRes
    public static final int ShadowLayout_hl_centerColor = 5215;

    @StyleableRes
    public static final int ShadowLayout_hl_cornerRadius = 5216;

    @StyleableRes
    public static final int ShadowLayout_hl_cornerRadius_leftBottom = 5217;

    @StyleableRes
    public static final int ShadowLayout_hl_cornerRadius_leftTop = 5218;

    @StyleableRes
    public static final int ShadowLayout_hl_cornerRadius_rightBottom = 5219;

    @StyleableRes
    public static final int ShadowLayout_hl_cornerRadius_rightTop = 5220;

    @StyleableRes
    public static final int ShadowLayout_hl_endColor = 5221;

    @StyleableRes
    public static final int ShadowLayout_hl_layoutBackground = 5222;

    @StyleableRes
    public static final int ShadowLayout_hl_layoutBackground_clickFalse = 5223;

    @StyleableRes
    public static final int ShadowLayout_hl_layoutBackground_true = 5224;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowColor = 5225;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowHidden = 5226;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowHiddenBottom = 5227;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowHiddenLeft = 5228;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowHiddenRight = 5229;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowHiddenTop = 5230;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowLimit = 5231;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowOffsetX = 5232;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowOffsetY = 5233;

    @StyleableRes
    public static final int ShadowLayout_hl_shadowSymmetry = 5234;

    @StyleableRes
    public static final int ShadowLayout_hl_shapeMode = 5235;

    @StyleableRes
    public static final int ShadowLayout_hl_startColor = 5236;

    @StyleableRes
    public static final int ShadowLayout_hl_strokeColor = 5237;

    @StyleableRes
    public static final int ShadowLayout_hl_strokeColor_true = 5238;

    /**
     * This name is spelled strokeWith, not strokeWidth, and must be referenced exactly as written.
     * At 5239 it is the highest value in this class.
     */
    @StyleableRes
    public static final int ShadowLayout_hl_strokeWith = 5239;
  }
}
