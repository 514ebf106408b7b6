package com.i61.aiutil;

import androidx.annotation.StyleableRes;

/**
 * Every field here is a public static final int set from a literal, so each one is a compile-time
 * constant. Java copies such values into the bytecode of any class that reads them. That is what
 * lets them appear in annotation arguments and switch case labels. It also means that after a
 * value changes, every class that read the old value keeps it until that class is recompiled. Both
 * the outer and nested classes are final, so neither can be subclassed.
 */
public final class R2 {
  /**
   * The values run without gaps from 7528 at the first field to 7791 at the last, one per field.
   * That makes 7791 - 7528 + 1 = 264 constants, and no two share a value. Inserting, removing or
   * renaming an entry shifts the number of every field sorted after it. A hand edit here therefore
   * drifts out of step with any other table built in the same order.
   */
  public static final class styleable {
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
}
