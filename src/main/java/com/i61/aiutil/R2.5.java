package com.i61.aiutil;

import androidx.annotation.StyleableRes;

/**
 * Holds resource constants as static final int fields grouped in nested classes. Every field is
 * initialised with a literal, so each is a compile-time constant. javac copies the number into
 * every class that reads it, so a class compiled against an older value keeps that older number
 * until it is recompiled as well. Because they are constants, these fields can be used where Java
 * requires a constant expression, such as annotation arguments and switch case labels.
 */
public final class R2 {
    /**
     * Each name is a styleable group, an underscore, then the attribute, as in
     * MaterialButton_cornerRadius. The values run from 6768 to 7019 with no gap: 7019 - 6768 + 1 =
     * 252 fields, and each is one more than the field before it. Keep the values distinct, because
     * two case labels with the same constant in one switch do not compile.
     */
    public static final class styleable {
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
    }
}
