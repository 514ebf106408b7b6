package com.i61.aiutil;

import androidx.annotation.StyleableRes;

/**
 * Every field below is a static final int set from a literal, so it is a compile-time constant. It
 * can be used as a switch case label or an annotation argument, and its value is copied into each
 * class that reads it. Changing a number here does not reach readers that were already compiled
 * until they are rebuilt as well.
 */
public final class R2 {

    /**
     * Names follow Group_attribute, so KeyCycle_wavePeriod belongs to the KeyCycle group. The
     * numbers do not always follow the order of declaration. For example,
     * CoordinatorLayout_keylines is 6538 but is declared after
     * CoordinatorLayout_Layout_layout_keyline, which is 6546. Never work out one constant by
     * adding an offset to the one beside it; always refer to it by name.
     */
    public static final class styleable {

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

    }
}
