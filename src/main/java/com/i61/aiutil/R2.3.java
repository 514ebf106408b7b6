package com.i61.aiutil;

import androidx.annotation.StyleableRes;

/**
 * Every field here is a static final int set to a literal, so it is a compile-time constant. Java
 * inlines such constants into every class that reads them, which makes them usable as annotation
 * arguments and switch case labels. The same inlining means a changed value only takes effect in a
 * referencing class once that class is recompiled.
 */
public final class R2 {
    /**
     * StyleableRes lets Android lint check that an int passed where a styleable index is expected
     * comes from one of these constants. A bare number in that position would draw a warning.
     */
    public static final class styleable {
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

    }
}
