/*
 * Holds int constants that name Android resources, grouped into nested classes by kind: styleable
 * entries, theme attributes, booleans, colors and view ids. Nothing here runs; callers read the
 * fields as compile-time constants, so javac copies each number into the calling class, and a
 * changed value only reaches a caller once that caller is recompiled. The styleable, attr, bool
 * and color groups carry the androidx.annotation marker for their kind, so lint can flag a color
 * constant passed where an attribute is expected. The five groups use separate number ranges:
 * 73–169, 1001–1004, 1005–1216, 4736–5239 and 5300–5304.
 */
package com.i61.base;

import androidx.annotation.StyleableRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

/**
 * R2 is final and has only static members, so it cannot be subclassed and no instance is needed; a
 * value is reached as R2.kind.name, for example R2.color.white, which is 1216. Reading one of
 * these constant fields does not start initialization of R2 or of its nested class, because javac
 * has already folded the number into the reading code. Being constant expressions, the fields can
 * also stand where Java demands a constant, such as switch case labels and annotation element
 * values, which plain static fields could not.
 */
public final class R2 {
    /**
     * This is the largest group, numbered 4736 through 5239 with no gap and no repeat, which makes
     * 504 names. Each name is a declaration prefix, an underscore, then the attribute part. Fields
     * with one prefix sit together, and the numbers climb by one down the list with one exception:
     * the Motion_ block, 5010–5020, is listed after MotionTelltales_ (5064–5066). Source order
     * therefore does not match numeric order. A new field needs a number outside every used range,
     * because two equal values become duplicate case labels in any switch that tests both, and
     * that fails to compile.
     */
    public static final class styleable {
        /**
         * The ImageFilterView_ fields take 4736 to 4747: twelve values, one apart, in alphabetical
         * order of the attribute part from brightness to warmth. The group opens the styleable
         * range, so no styleable value in this class is lower than 4736. Any range test over the
         * styleable numbers has to start here and stop at 5239.
         */
        @StyleableRes
        public static final int ImageFilterView_brightness = 4736;

        @StyleableRes
        public static final int ImageFilterView_contrast = 4737;

        @StyleableRes
        public static final int ImageFilterView_crossfade = 4738;

        @StyleableRes
        public static final int ImageFilterView_imagePanX = 4739;

        @StyleableRes
        public static final int ImageFilterView_imagePanY = 4740;

        @StyleableRes
        public static final int ImageFilterView_imageRotate = 4741;

        @StyleableRes
        public static final int ImageFilterView_imageZoom = 4742;

        @StyleableRes
        public static final int ImageFilterView_overlay = 4743;

        @StyleableRes
        public static final int ImageFilterView_round = 4744;

        @StyleableRes
        public static final int ImageFilterView_roundPercent = 4745;

        @StyleableRes
        public static final int ImageFilterView_saturation = 4746;

        @StyleableRes
        public static final int ImageFilterView_warmth = 4747;

        /**
         * The Item_ fields run from 4748 to 4764, seventeen values. The order follows character
         * codes. all_text_color (4748) comes before center_text (4749). Within the left_margin_
         * and right_margin_ sets, the last word decides the order: bottom, left, right, top. That
         * is why left_margin_bottom is 4751 and left_margin_top is 4754. A field added in the
         * middle of this set would shift the later numbers if the order were kept, and every
         * caller would then need recompiling.
         */
        @StyleableRes
        public static final int Item_all_text_color = 4748;

        @StyleableRes
        public static final int Item_center_text = 4749;

        @StyleableRes
        public static final int Item_left_drawable = 4750;

        @StyleableRes
        public static final int Item_left_margin_bottom = 4751;

        @StyleableRes
        public static final int Item_left_margin_left = 4752;

        @StyleableRes
        public static final int Item_left_margin_right = 4753;

        @StyleableRes
        public static final int Item_left_margin_top = 4754;

        @StyleableRes
        public static final int Item_line_color = 4755;

        @StyleableRes
        public static final int Item_line_margin_left = 4756;

        @StyleableRes
        public static final int Item_line_margin_right = 4757;

        @StyleableRes
        public static final int Item_right_drawable = 4758;

        @StyleableRes
        public static final int Item_right_img_height = 4759;

        @StyleableRes
        public static final int Item_right_img_width = 4760;

        @StyleableRes
        public static final int Item_right_margin_bottom = 4761;

        @StyleableRes
        public static final int Item_right_margin_left = 4762;

        @StyleableRes
        public static final int Item_right_margin_right = 4763;

        @StyleableRes
        public static final int Item_right_margin_top = 4764;

        /**
         * The KeyAttribute_ fields cover 4765 to 4783, nineteen values. The android_ names come
         * first because android_ sorts ahead of curveFit and the other attribute parts.
         * android_rotation (4767) comes before android_rotationX (4768) because a name that is a
         * prefix of a longer one sorts first. The same rule places android_scaleX at 4770 and
         * android_scaleY at 4771.
         */
        @StyleableRes
        public static final int KeyAttribute_android_alpha = 4765;

        @StyleableRes
        public static final int KeyAttribute_android_elevation = 4766;

        @StyleableRes
        public static final int KeyAttribute_android_rotation = 4767;

        @StyleableRes
        public static final int KeyAttribute_android_rotationX = 4768;

        @StyleableRes
        public static final int KeyAttribute_android_rotationY = 4769;

        @StyleableRes
        public static final int KeyAttribute_android_scaleX = 4770;

        @StyleableRes
        public static final int KeyAttribute_android_scaleY = 4771;

        @StyleableRes
        public static final int KeyAttribute_android_transformPivotX = 4772;

        @StyleableRes
        public static final int KeyAttribute_android_transformPivotY = 4773;

        @StyleableRes
        public static final int KeyAttribute_android_translationX = 4774;

        @StyleableRes
        public static final int KeyAttribute_android_translationY = 4775;

        @StyleableRes
        public static final int KeyAttribute_android_translationZ = 4776;

        @StyleableRes
        public static final int KeyAttribute_curveFit = 4777;

        @StyleableRes
        public static final int KeyAttribute_framePosition = 4778;

        @StyleableRes
        public static final int KeyAttribute_motionProgress = 4779;

        @StyleableRes
        public static final int KeyAttribute_motionTarget = 4780;

        @StyleableRes
        public static final int KeyAttribute_transformPivotTarget = 4781;

        @StyleableRes
        public static final int KeyAttribute_transitionEasing = 4782;

        @StyleableRes
        public static final int KeyAttribute_transitionPathRotate = 4783;

        @StyleableRes
        public static final int KeyCycle_android_alpha = 4784;

        @StyleableRes
        public static final int KeyCycle_android_elevation = 4785;

        @StyleableRes
        public static final int KeyCycle_android_rotation = 4786;

        @StyleableRes
        public static final int KeyCycle_android_rotationX = 4787;

        @StyleableRes
        public static final int KeyCycle_android_rotationY = 4788;

        @StyleableRes
        public static final int KeyCycle_android_scaleX = 4789;

        @StyleableRes
        public static final int KeyCycle_android_scaleY = 4790;

        @StyleableRes
        public static final int KeyCycle_android_translationX = 4791;

        @StyleableRes
        public static final int KeyCycle_android_translationY = 4792;

        @StyleableRes
        public static final int KeyCycle_android_translationZ = 4793;

        @StyleableRes
        public static final int KeyCycle_curveFit = 4794;

        @StyleableRes
        public static final int KeyCycle_framePosition = 4795;

        @StyleableRes
        public static final int KeyCycle_motionProgress = 4796;

        @StyleableRes
        public static final int KeyCycle_motionTarget = 4797;

        @StyleableRes
        public static final int KeyCycle_transitionEasing = 4798;

        @StyleableRes
        public static final int KeyCycle_transitionPathRotate = 4799;

        @StyleableRes
        public static final int KeyCycle_waveOffset = 4800;

        @StyleableRes
        public static final int KeyCycle_wavePeriod = 4801;

        @StyleableRes
        public static final int KeyCycle_wavePhase = 4802;

        @StyleableRes
        public static final int KeyCycle_waveShape = 4803;

        @StyleableRes
        public static final int KeyCycle_waveVariesBy = 4804;

        /**
         * The KeyPosition_ fields occupy 4805 to 4816, twelve values. curveFit appears under four
         * declarations with four values: 4777 for KeyAttribute_, 4794 for KeyCycle_, 4805 here and
         * 4827 for KeyTimeCycle_. A lookup must use the field for its own declaration.
         */
        @StyleableRes
        public static final int KeyPosition_curveFit = 4805;

        @StyleableRes
        public static final int KeyPosition_drawPath = 4806;

        @StyleableRes
        public static final int KeyPosition_framePosition = 4807;

        @StyleableRes
        public static final int KeyPosition_keyPositionType = 4808;

        @StyleableRes
        public static final int KeyPosition_motionTarget = 4809;

        @StyleableRes
        public static final int KeyPosition_pathMotionArc = 4810;

        @StyleableRes
        public static final int KeyPosition_percentHeight = 4811;

        @StyleableRes
        public static final int KeyPosition_percentWidth = 4812;

        @StyleableRes
        public static final int KeyPosition_percentX = 4813;

        @StyleableRes
        public static final int KeyPosition_percentY = 4814;

        @StyleableRes
        public static final int KeyPosition_sizePercent = 4815;

        @StyleableRes
        public static final int KeyPosition_transitionEasing = 4816;

        /**
         * The KeyTimeCycle_ fields run from 4817 to 4837, twenty-one values. Their list is not a
         * shifted copy of the KeyCycle_ list. This group has waveDecay (4833), which KeyCycle_
         * lacks, and KeyCycle_ has waveVariesBy (4804), which is absent here. So the gap between
         * matching names changes. android_alpha goes from 4784 to 4817, a step of 33, while
         * waveOffset goes from 4800 to 4834, a step of 34. One group's number cannot be derived
         * from the other by a fixed offset.
         */
        @StyleableRes
        public static final int KeyTimeCycle_android_alpha = 4817;

        @StyleableRes
        public static final int KeyTimeCycle_android_elevation = 4818;

        @StyleableRes
        public static final int KeyTimeCycle_android_rotation = 4819;

        @StyleableRes
        public static final int KeyTimeCycle_android_rotationX = 4820;

        @StyleableRes
        public static final int KeyTimeCycle_android_rotationY = 4821;

        @StyleableRes
        public static final int KeyTimeCycle_android_scaleX = 4822;

        @StyleableRes
        public static final int KeyTimeCycle_android_scaleY = 4823;

        @StyleableRes
        public static final int KeyTimeCycle_android_translationX = 4824;

        @StyleableRes
        public static final int KeyTimeCycle_android_translationY = 4825;

        @StyleableRes
        public static final int KeyTimeCycle_android_translationZ = 4826;

        @StyleableRes
        public static final int KeyTimeCycle_curveFit = 4827;

        @StyleableRes
        public static final int KeyTimeCycle_framePosition = 4828;

        @StyleableRes
        public static final int KeyTimeCycle_motionProgress = 4829;

        @StyleableRes
        public static final int KeyTimeCycle_motionTarget = 4830;

        @StyleableRes
        public static final int KeyTimeCycle_transitionEasing = 4831;

        @StyleableRes
        public static final int KeyTimeCycle_transitionPathRotate = 4832;

        @StyleableRes
        public static final int KeyTimeCycle_waveDecay = 4833;

        @StyleableRes
        public static final int KeyTimeCycle_waveOffset = 4834;

        @StyleableRes
        public static final int KeyTimeCycle_wavePeriod = 4835;

        @StyleableRes
        public static final int KeyTimeCycle_wavePhase = 4836;

        @StyleableRes
        public static final int KeyTimeCycle_waveShape = 4837;

        /**
         * The KeyTrigger_ fields take 4838 to 4850, thirteen values. The three viewTransitionOn
         * names close the group at 4848–4850, after triggerSlack (4847), because "v" sorts after
         * "t".
         */
        @StyleableRes
        public static final int KeyTrigger_framePosition = 4838;

        @StyleableRes
        public static final int KeyTrigger_motionTarget = 4839;

        /**
         * motion_postLayoutCollision (4840) follows motionTarget (4839). The ordering compares
         * "motionT" with "motion_", and the character code of "T" is 84 while that of "_" is 95,
         * so the capital letter wins. triggerOnCollision, also behind "motion_", follows at 4841.
         */
        @StyleableRes
        public static final int KeyTrigger_motion_postLayoutCollision = 4840;

        @StyleableRes
        public static final int KeyTrigger_motion_triggerOnCollision = 4841;

        @StyleableRes
        public static final int KeyTrigger_onCross = 4842;

        @StyleableRes
        public static final int KeyTrigger_onNegativeCross = 4843;

        @StyleableRes
        public static final int KeyTrigger_onPositiveCross = 4844;

        @StyleableRes
        public static final int KeyTrigger_triggerId = 4845;

        @StyleableRes
        public static final int KeyTrigger_triggerReceiver = 4846;

        @StyleableRes
        public static final int KeyTrigger_triggerSlack = 4847;

        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnCross = 4848;

        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnNegativeCross = 4849;

        @StyleableRes
        public static final int KeyTrigger_viewTransitionOnPositiveCross = 4850;

        /**
         * The Layout_ fields run from 4851 to 4926, seventy-six values, the longest block under
         * one prefix in this class. Many names read Layout_layout_: the declaration part and the
         * attribute part are both kept as they stand, so the doubled word is part of the name and
         * not a slip to correct. The android_ entries open the block at 4851–4859, ending with
         * android_orientation.
         */
        @StyleableRes
        public static final int Layout_android_layout_height = 4851;

        @StyleableRes
        public static final int Layout_android_layout_marginBottom = 4852;

        @StyleableRes
        public static final int Layout_android_layout_marginEnd = 4853;

        @StyleableRes
        public static final int Layout_android_layout_marginLeft = 4854;

        @StyleableRes
        public static final int Layout_android_layout_marginRight = 4855;

        @StyleableRes
        public static final int Layout_android_layout_marginStart = 4856;

        @StyleableRes
        public static final int Layout_android_layout_marginTop = 4857;

        @StyleableRes
        public static final int Layout_android_layout_width = 4858;

        @StyleableRes
        public static final int Layout_android_orientation = 4859;

        @StyleableRes
        public static final int Layout_barrierAllowsGoneWidgets = 4860;

        @StyleableRes
        public static final int Layout_barrierDirection = 4861;

        @StyleableRes
        public static final int Layout_barrierMargin = 4862;

        @StyleableRes
        public static final int Layout_chainUseRtl = 4863;

        @StyleableRes
        public static final int Layout_constraint_referenced_ids = 4864;

        @StyleableRes
        public static final int Layout_constraint_referenced_tags = 4865;

        @StyleableRes
        public static final int Layout_guidelineUseRtl = 4866;

        @StyleableRes
        public static final int Layout_layout_constrainedHeight = 4867;

        @StyleableRes
        public static final int Layout_layout_constrainedWidth = 4868;

        /**
         * The layout_constraint entries list each side with a _creator field first and then its
         * targets. Baseline has creator 4869, toBaselineOf 4870, toBottomOf 4871 and toTopOf 4872.
         * The word "creator" sorts before the "to" names because "c" precedes "t".
         */
        @StyleableRes
        public static final int Layout_layout_constraintBaseline_creator = 4869;

        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBaselineOf = 4870;

        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toBottomOf = 4871;

        @StyleableRes
        public static final int Layout_layout_constraintBaseline_toTopOf = 4872;

        @StyleableRes
        public static final int Layout_layout_constraintBottom_creator = 4873;

        @StyleableRes
        public static final int Layout_layout_constraintBottom_toBottomOf = 4874;

        @StyleableRes
        public static final int Layout_layout_constraintBottom_toTopOf = 4875;

        @StyleableRes
        public static final int Layout_layout_constraintCircle = 4876;

        @StyleableRes
        public static final int Layout_layout_constraintCircleAngle = 4877;

        @StyleableRes
        public static final int Layout_layout_constraintCircleRadius = 4878;

        @StyleableRes
        public static final int Layout_layout_constraintDimensionRatio = 4879;

        @StyleableRes
        public static final int Layout_layout_constraintEnd_toEndOf = 4880;

        @StyleableRes
        public static final int Layout_layout_constraintEnd_toStartOf = 4881;

        @StyleableRes
        public static final int Layout_layout_constraintGuide_begin = 4882;

        @StyleableRes
        public static final int Layout_layout_constraintGuide_end = 4883;

        @StyleableRes
        public static final int Layout_layout_constraintGuide_percent = 4884;

        @StyleableRes
        public static final int Layout_layout_constraintHeight = 4885;

        @StyleableRes
        public static final int Layout_layout_constraintHeight_default = 4886;

        @StyleableRes
        public static final int Layout_layout_constraintHeight_max = 4887;

        @StyleableRes
        public static final int Layout_layout_constraintHeight_min = 4888;

        @StyleableRes
        public static final int Layout_layout_constraintHeight_percent = 4889;

        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_bias = 4890;

        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_chainStyle = 4891;

        @StyleableRes
        public static final int Layout_layout_constraintHorizontal_weight = 4892;

        @StyleableRes
        public static final int Layout_layout_constraintLeft_creator = 4893;

        @StyleableRes
        public static final int Layout_layout_constraintLeft_toLeftOf = 4894;

        @StyleableRes
        public static final int Layout_layout_constraintLeft_toRightOf = 4895;

        @StyleableRes
        public static final int Layout_layout_constraintRight_creator = 4896;

        @StyleableRes
        public static final int Layout_layout_constraintRight_toLeftOf = 4897;

        @StyleableRes
        public static final int Layout_layout_constraintRight_toRightOf = 4898;

        @StyleableRes
        public static final int Layout_layout_constraintStart_toEndOf = 4899;

        @StyleableRes
        public static final int Layout_layout_constraintStart_toStartOf = 4900;

        @StyleableRes
        public static final int Layout_layout_constraintTop_creator = 4901;

        @StyleableRes
        public static final int Layout_layout_constraintTop_toBottomOf = 4902;

        @StyleableRes
        public static final int Layout_layout_constraintTop_toTopOf = 4903;

        @StyleableRes
        public static final int Layout_layout_constraintVertical_bias = 4904;

        @StyleableRes
        public static final int Layout_layout_constraintVertical_chainStyle = 4905;

        @StyleableRes
        public static final int Layout_layout_constraintVertical_weight = 4906;

        @StyleableRes
        public static final int Layout_layout_constraintWidth = 4907;

        @StyleableRes
        public static final int Layout_layout_constraintWidth_default = 4908;

        @StyleableRes
        public static final int Layout_layout_constraintWidth_max = 4909;

        @StyleableRes
        public static final int Layout_layout_constraintWidth_min = 4910;

        @StyleableRes
        public static final int Layout_layout_constraintWidth_percent = 4911;

        @StyleableRes
        public static final int Layout_layout_editor_absoluteX = 4912;

        @StyleableRes
        public static final int Layout_layout_editor_absoluteY = 4913;

        @StyleableRes
        public static final int Layout_layout_goneMarginBaseline = 4914;

        @StyleableRes
        public static final int Layout_layout_goneMarginBottom = 4915;

        @StyleableRes
        public static final int Layout_layout_goneMarginEnd = 4916;

        @StyleableRes
        public static final int Layout_layout_goneMarginLeft = 4917;

        @StyleableRes
        public static final int Layout_layout_goneMarginRight = 4918;

        @StyleableRes
        public static final int Layout_layout_goneMarginStart = 4919;

        @StyleableRes
        public static final int Layout_layout_goneMarginTop = 4920;

        @StyleableRes
        public static final int Layout_layout_marginBaseline = 4921;

        @StyleableRes
        public static final int Layout_layout_wrapBehaviorInParent = 4922;

        /**
         * The four size limits close the Layout_ block: maxHeight 4923, maxWidth 4924, minHeight
         * 4925, minWidth 4926. "max" comes before "min" because "a" precedes "i". The same
         * attribute part under MaxHeightRecyclerView_ has a different value, 4965, so the two
         * fields are not interchangeable.
         */
        @StyleableRes
        public static final int Layout_maxHeight = 4923;

        @StyleableRes
        public static final int Layout_maxWidth = 4924;

        @StyleableRes
        public static final int Layout_minHeight = 4925;

        @StyleableRes
        public static final int Layout_minWidth = 4926;

        /**
         * LimitHeightScrollView_ has a single field, 4927. That single number is the whole range
         * of the declaration, so neighbouring values belong to Layout_ below and
         * LinearLayoutCompat_ above.
         */
        @StyleableRes
        public static final int LimitHeightScrollView_maxHeightLimit = 4927;

        /**
         * The LinearLayoutCompat_ fields take 4928 to 4936, nine values. The five android_ entries
         * come first, then divider, dividerPadding, measureWithLargestChild and showDividers in
         * alphabetical order.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAligned = 4928;

        @StyleableRes
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 4929;

        @StyleableRes
        public static final int LinearLayoutCompat_android_gravity = 4930;

        @StyleableRes
        public static final int LinearLayoutCompat_android_orientation = 4931;

        @StyleableRes
        public static final int LinearLayoutCompat_android_weightSum = 4932;

        @StyleableRes
        public static final int LinearLayoutCompat_divider = 4933;

        @StyleableRes
        public static final int LinearLayoutCompat_dividerPadding = 4934;

        @StyleableRes
        public static final int LinearLayoutCompat_measureWithLargestChild = 4935;

        @StyleableRes
        public static final int LinearLayoutCompat_showDividers = 4936;

        /**
         * The LinearLayoutCompat_Layout_ fields (4937–4940) are numbered after the
         * LinearLayoutCompat_ fields, even though by character code "L" (76) would sort before "a"
         * (97). The numbering groups names by their full declaration prefix first. This same rule
         * explains why the Motion_ numbers sit below MotionEffect_ further down.
         */
        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 4937;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_height = 4938;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 4939;

        @StyleableRes
        public static final int LinearLayoutCompat_Layout_android_layout_width = 4940;

        /**
         * ListPopupWindow_ holds two values, 4941 for the horizontal offset and 4942 for the
         * vertical one. They are ordered by the letter after dropDown.
         */
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 4941;

        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 4942;

        /**
         * The block starting here holds seventeen values, 4943 to 4959. Every attribute part
         * repeats one shared prefix after the declaration name, and the alphabetical order comes
         * from the words after that prefix, from autoPlay at 4943 to url at 4959.
         */
        @StyleableRes
        public static final int LottieAnimationView_lottie_autoPlay = 4943;

        @StyleableRes
        public static final int LottieAnimationView_lottie_cacheComposition = 4944;

        @StyleableRes
        public static final int LottieAnimationView_lottie_colorFilter = 4945;

        @StyleableRes
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove = 4946;

        @StyleableRes
        public static final int LottieAnimationView_lottie_fallbackRes = 4947;

        @StyleableRes
        public static final int LottieAnimationView_lottie_fileName = 4948;

        @StyleableRes
        public static final int LottieAnimationView_lottie_ignoreDisabledSystemAnimations = 4949;

        @StyleableRes
        public static final int LottieAnimationView_lottie_imageAssetsFolder = 4950;

        @StyleableRes
        public static final int LottieAnimationView_lottie_loop = 4951;

        @StyleableRes
        public static final int LottieAnimationView_lottie_progress = 4952;

        @StyleableRes
        public static final int LottieAnimationView_lottie_rawRes = 4953;

        @StyleableRes
        public static final int LottieAnimationView_lottie_renderMode = 4954;

        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatCount = 4955;

        @StyleableRes
        public static final int LottieAnimationView_lottie_repeatMode = 4956;

        @StyleableRes
        public static final int LottieAnimationView_lottie_scale = 4957;

        @StyleableRes
        public static final int LottieAnimationView_lottie_speed = 4958;

        @StyleableRes
        public static final int LottieAnimationView_lottie_url = 4959;

        /**
         * The MaterialHeader_ fields take 4960 to 4964, five values. Attribute parts carry an mh
         * prefix and sort by the word after it: PrimaryColor, ScrollableWhenRefreshing,
         * ShadowColor, ShadowRadius, ShowBezierWave.
         */
        @StyleableRes
        public static final int MaterialHeader_mhPrimaryColor = 4960;

        @StyleableRes
        public static final int MaterialHeader_mhScrollableWhenRefreshing = 4961;

        @StyleableRes
        public static final int MaterialHeader_mhShadowColor = 4962;

        @StyleableRes
        public static final int MaterialHeader_mhShadowRadius = 4963;

        @StyleableRes
        public static final int MaterialHeader_mhShowBezierWave = 4964;

        /**
         * MaxHeightRecyclerView_maxHeight is 4965, the only field of its declaration. It shares
         * the attribute part with Layout_maxHeight, which is 4923, so one cannot stand in for the
         * other.
         */
        @StyleableRes
        public static final int MaxHeightRecyclerView_maxHeight = 4965;

        /**
         * The MenuGroup_ fields cover 4966 to 4971, six values, all android_ entries. The id
         * attribute appears here as 4968 and under MenuItem_ as 4981, a separate number for each
         * declaration.
         */
        @StyleableRes
        public static final int MenuGroup_android_checkableBehavior = 4966;

        @StyleableRes
        public static final int MenuGroup_android_enabled = 4967;

        @StyleableRes
        public static final int MenuGroup_android_id = 4968;

        @StyleableRes
        public static final int MenuGroup_android_menuCategory = 4969;

        @StyleableRes
        public static final int MenuGroup_android_orderInCategory = 4970;

        @StyleableRes
        public static final int MenuGroup_android_visible = 4971;

        /**
         * The MenuItem_ fields run from 4972 to 4994, twenty-three values, the widest menu group
         * here. The plain names actionLayout, actionProviderClass, actionViewClass and
         * alphabeticModifiers come before the android_ names. "act" and "alp" sort ahead of "and"
         * because "c" and "l" precede "n". The list continues past the indentation change below.
         */
        @StyleableRes
        public static final int MenuItem_actionLayout = 4972;

        @StyleableRes
        public static final int MenuItem_actionProviderClass = 4973;

        @StyleableRes
        public static final int MenuItem_actionViewClass = 4974;

        @StyleableRes
        public static final int MenuItem_alphabeticModifiers = 4975;

        @StyleableRes
        public static final int MenuItem_android_alphabeticShortcut = 4976;

        @StyleableRes
        public static final int MenuItem_android_checkable = 4977;

        @StyleableRes
        public static final int MenuItem_android_checked = 4978;

        @StyleableRes
        public static final int MenuItem_android_enabled = 4979;

        @StyleableRes
        public static final int MenuItem_android_icon = 4980;

        @StyleableRes
        public static final int MenuItem_android_id = 4981;

        @StyleableRes
        public static final int MenuItem_android_menuCategory = 4982;

        @StyleableRes
        public static final int MenuItem_android_numericShortcut = 4983;

        @StyleableRes
        public static final int MenuItem_android_onClick = 4984;

        @StyleableRes
        public static final int MenuItem_android_orderInCategory = 4985;

        @StyleableRes
        public static final int MenuItem_android_title = 4986;

        @StyleableRes
        public static final int MenuItem_android_titleCondensed = 4987;

        @StyleableRes
        public static final int MenuItem_android_visible = 4988;

        @StyleableRes
        public static final int MenuItem_contentDescription = 4989;

        @StyleableRes
        public static final int MenuItem_iconTint = 4990;

    
    /**
     * The indentation shifts left here, but no closing brace comes until after
     * ShadowLayout_hl_strokeWith. These fields and all below them down to 5239 are still members
     * of R2.styleable and are read as R2.styleable.MenuItem_iconTintMode, not as direct members of
     * R2. The MenuItem_ numbers go on without a break from 4990 to 4991.
     */
    @StyleableRes
    public static final int MenuItem_iconTintMode = 4991;

    @StyleableRes
    public static final int MenuItem_numericModifiers = 4992;

    @StyleableRes
    public static final int MenuItem_showAsAction = 4993;

    @StyleableRes
    public static final int MenuItem_tooltipText = 4994;

    /**
     * The MenuView_ fields take 4995 to 5003, nine values. The series crosses 5000 at
     * android_verticalDivider. The two plain attributes, preserveIconSpacing and subMenuArrow,
     * come last because "p" and "s" sort after "a".
     */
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

    /**
     * The MockView_ fields occupy 5004 to 5009, six values. The next declaration listed in source,
     * MotionEffect_, starts at 5021, not 5010. The eleven numbers in between belong to the Motion_
     * fields placed further down, so this apparent gap is already in use.
     */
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
     * The MotionEffect_ fields run 5021 to 5028, eight values. They are numbered after the Motion_
     * block (5010–5020) because the numbers group names by full declaration, and plain Motion
     * comes before MotionEffect.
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

    /**
     * MotionHelper_ takes 5029 for onHide and 5030 for onShow. "H" comes before "S", so hide is
     * numbered first.
     */
    @StyleableRes
    public static final int MotionHelper_onHide = 5029;

    @StyleableRes
    public static final int MotionHelper_onShow = 5030;

    /**
     * The MotionLabel_ fields span 5031 to 5055, twenty-five values. The nine android_ entries
     * come first (5031–5039). They are followed by borderRound and borderRoundPercent, then
     * scaleFromTextSize, then the text and texture entries.
     */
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

    /**
     * The MotionLayout_ fields take 5056 to 5061, six values. motionProgress appears as an
     * attribute part under five declarations with five values: KeyAttribute_ 4779, KeyCycle_ 4796,
     * KeyTimeCycle_ 4829, MotionLayout_ 5060 and PropertySet_ 5125.
     */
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

    /**
     * MotionScene_ has two values, defaultDuration 5062 and layoutDuringTransition 5063.
     */
    @StyleableRes
    public static final int MotionScene_defaultDuration = 5062;

    @StyleableRes
    public static final int MotionScene_layoutDuringTransition = 5063;

    /**
     * The MotionTelltales_ fields take 5064 to 5066. The numbering after them resumes at 5067 with
     * MountainSceneView_, while the source first lists the lower Motion_ block.
     */
    @StyleableRes
    public static final int MotionTelltales_telltales_tailColor = 5064;

    @StyleableRes
    public static final int MotionTelltales_telltales_tailScale = 5065;

    @StyleableRes
    public static final int MotionTelltales_telltales_velocityMode = 5066;

    /**
     * The Motion_ fields hold 5010 to 5020, eleven values, even though they are listed after
     * entries numbered up to 5066. By character code "Motion_" sorts after "MotionTelltales"
     * because "_" (95) is above "T" (84), which explains where they sit in the list. The numbers
     * instead put plain Motion ahead of the longer declarations. A search for a number must scan
     * the whole class, not stop at the first larger value.
     */
    @StyleableRes
    public static final int Motion_animateCircleAngleTo = 5010;

    @StyleableRes
    public static final int Motion_animateRelativeTo = 5011;

    /**
     * animate_relativeTo (5012) and animateRelativeTo (5011) are two separate fields whose names
     * differ only by an underscore and the case of one letter. Both compile in the same spot, so
     * the choice between them has to be made by name.
     */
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

    /**
     * MountainSceneView_ holds 5067 and 5068. The attribute parts share an msv prefix and differ
     * in the word after it, PrimaryColor before ViewportHeight.
     */
    @StyleableRes
    public static final int MountainSceneView_msvPrimaryColor = 5067;

    @StyleableRes
    public static final int MountainSceneView_msvViewportHeight = 5068;

    /**
     * The MsgView_ fields take 5069 to 5074, six values. Each attribute part begins with mv_, and
     * the words after it set the order, from backgroundColor to strokeWidth.
     */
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

    /**
     * The NumberProgressBar_ fields span 5075 to 5084, ten values. current and max come first. The
     * reached, text and unreached groups follow in that order, so reached_bar_height is 5077 while
     * unreached_bar_height is 5083.
     */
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

    /**
     * OnClick_ has clickAction at 5085 and targetId at 5086.
     */
    @StyleableRes
    public static final int OnClick_clickAction = 5085;

    @StyleableRes
    public static final int OnClick_targetId = 5086;

    /**
     * The OnSwipe_ fields run 5087 to 5105, nineteen values. The five spring entries sit together
     * at 5098–5102, and the three touch entries close the group at 5103–5105.
     */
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

    /**
     * PhoenixHeader_ takes 5106 and 5107. Both attribute parts start with ph, and Accent sorts
     * ahead of Primary.
     */
    @StyleableRes
    public static final int PhoenixHeader_phAccentColor = 5106;

    @StyleableRes
    public static final int PhoenixHeader_phPrimaryColor = 5107;

    /**
     * The PictureLongScaleImageView_ fields hold 5108 to 5113, six values, from assetName to
     * zoomEnabled. src at 5111 falls between quickScaleEnabled and tileBackgroundColor in
     * alphabetical order.
     */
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

    /**
     * PictureMediumBoldTextView_ has one field, 5114. It is written stroke_Width with a capital W
     * and must be referenced with exactly that spelling.
     */
    @StyleableRes
    public static final int PictureMediumBoldTextView_stroke_Width = 5114;

    /**
     * PictureRoundCornerRelativeLayout_ takes 5115 to 5117: psBottomNormal, psCorners and
     * psTopNormal, in order of the word after ps.
     */
    @StyleableRes
    public static final int PictureRoundCornerRelativeLayout_psBottomNormal = 5115;

    @StyleableRes
    public static final int PictureRoundCornerRelativeLayout_psCorners = 5116;

    @StyleableRes
    public static final int PictureRoundCornerRelativeLayout_psTopNormal = 5117;

    /**
     * PopupWindow_ holds 5118 to 5120. The two android_ entries are followed by overlapAnchor,
     * because "o" sorts after "a".
     */
    @StyleableRes
    public static final int PopupWindow_android_popupAnimationStyle = 5118;

    @StyleableRes
    public static final int PopupWindow_android_popupBackground = 5119;

    @StyleableRes
    public static final int PopupWindow_overlapAnchor = 5120;

    /**
     * PopupWindowBackgroundState_ is 5121, one past the last PopupWindow_ value. The longer
     * declaration name is numbered after the shorter one it begins with.
     */
    @StyleableRes
    public static final int PopupWindowBackgroundState_state_above_anchor = 5121;

    /**
     * The PropertySet_ fields cover 5122 to 5126, five values. The two android_ entries come
     * first, then layout_constraintTag, motionProgress and visibilityMode.
     */
    @StyleableRes
    public static final int PropertySet_android_alpha = 5122;

    @StyleableRes
    public static final int PropertySet_android_visibility = 5123;

    @StyleableRes
    public static final int PropertySet_layout_constraintTag = 5124;

    @StyleableRes
    public static final int PropertySet_motionProgress = 5125;

    @StyleableRes
    public static final int PropertySet_visibilityMode = 5126;

    /**
     * RecycleListView_ (5127–5128) is numbered ahead of RecyclerView_ (5129 onward) because the
     * names split at "L" versus "r", and the capital sorts first. The two declaration names differ
     * by a single letter, so a wrong pick still compiles.
     */
    @StyleableRes
    public static final int RecycleListView_paddingBottomNoButtons = 5127;

    @StyleableRes
    public static final int RecycleListView_paddingTopNoTitle = 5128;

    /**
     * The RecyclerView_ fields take 5129 to 5140, twelve values. The three android_ entries lead.
     * Then come the four fastScroll entries at 5132–5136, with fastScrollEnabled first since "E"
     * sorts before "H" and "V".
     */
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
     * The RoundCorner_ fields hold 5141 to 5152, twelve values. RoundRectImageView_ further down
     * repeats most of these attribute parts, but it has eleven fields because rNewLayer (5145) has
     * no match there. The gap between matching names therefore changes. rBottomLeftRadius goes
     * from 5141 to 5159, a step of 18, while rRadius goes from 5146 to 5163, a step of 17.
     */
    @StyleableRes
    public static final int RoundCorner_rBottomLeftRadius = 5141;

    @StyleableRes
    public static final int RoundCorner_rBottomRadius = 5142;

    @StyleableRes
    public static final int RoundCorner_rBottomRightRadius = 5143;

    @StyleableRes
    public static final int RoundCorner_rLeftRadius = 5144;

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

    /**
     * RoundProgressBar_ takes 5153 to 5156. RoundProgressBarWidthNumber_ follows at 5157 and 5158
     * because the longer declaration name sorts after the shorter one it starts with.
     */
    @StyleableRes
    public static final int RoundProgressBar_innerRadius = 5153;

    @StyleableRes
    public static final int RoundProgressBar_outRadius = 5154;

    @StyleableRes
    public static final int RoundProgressBar_roundColor = 5155;

    @StyleableRes
    public static final int RoundProgressBar_strokeCap = 5156;

    /**
     * RoundProgressBarWidthNumber_ holds radius at 5157 and textVisible at 5158, "r" sorting
     * before "t".
     */
    @StyleableRes
    public static final int RoundProgressBarWidthNumber_radius = 5157;

    @StyleableRes
    public static final int RoundProgressBarWidthNumber_textVisible = 5158;

    /**
     * The RoundRectImageView_ fields span 5159 to 5169, eleven values, in the same alphabetical
     * order as their RoundCorner_ counterparts minus rNewLayer. The stroke pair sits at 5165–5166
     * and the three top radii close the group.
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

    /**
     * The SearchView_ fields take 5170 to 5186, seventeen values. The four android_ entries come
     * first, from focusable to maxWidth. The plain names follow alphabetically from closeIcon to
     * voiceIcon.
     */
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

    /**
     * The SegmentTabLayout_ fields run 5187 to 5211, twenty-five values. Every attribute part
     * starts with tl_ and sorts on what follows. The indicator entries fill 5193–5202, and
     * tl_textsize (5210) comes after tl_textUnselectColor (5209) because a capital "U" sorts
     * before a lowercase "s".
     */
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
     * The ShadowLayout_ fields cover 5212 to 5239, twenty-eight values. clickable (5212) opens the
     * group because "c" sorts ahead of the hl_ prefix shared by the rest. The cornerRadius entries
     * show the prefix rule: plain cornerRadius is 5216, and its four corner variants follow at
     * 5217–5220.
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
     * This is 5239, the highest styleable value. No field shown uses 5240 through 5299. The id
     * group below starts at 5300.
     */
    @StyleableRes
    public static final int ShadowLayout_hl_strokeWith = 5239;
  
    }
    public static final class attr {
        /**
         * SharedValue (73) and SharedValueId (74) open the group because capital letters sort
         * before lowercase ones. actionBarDivider therefore starts the lowercase names at 75.
         * SharedValue comes before SharedValueId as the shorter prefix.
         */
        @AttrRes
        public static final int SharedValue = 73;
        @AttrRes
        public static final int SharedValueId = 74;
        @AttrRes
        public static final int actionBarDivider = 75;
        @AttrRes
        public static final int actionBarItemBackground = 76;
        @AttrRes
        public static final int actionBarPopupTheme = 77;
        @AttrRes
        public static final int actionBarSize = 78;
        @AttrRes
        public static final int actionBarSplitStyle = 79;
        @AttrRes
        public static final int actionBarStyle = 80;
        @AttrRes
        public static final int actionBarTabBarStyle = 81;
        @AttrRes
        public static final int actionBarTabStyle = 82;
        @AttrRes
        public static final int actionBarTabTextStyle = 83;
        @AttrRes
        public static final int actionBarTheme = 84;
        @AttrRes
        public static final int actionBarWidgetTheme = 85;
        @AttrRes
        public static final int actionButtonStyle = 86;
        @AttrRes
        public static final int actionDropDownStyle = 87;
        @AttrRes
        public static final int actionLayout = 88;
        @AttrRes
        public static final int actionMenuTextAppearance = 89;
        @AttrRes
        public static final int actionMenuTextColor = 90;
        @AttrRes
        public static final int actionModeBackground = 91;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 92;
        @AttrRes
        public static final int actionModeCloseContentDescription = 93;
        @AttrRes
        public static final int actionModeCloseDrawable = 94;
        @AttrRes
        public static final int actionModeCopyDrawable = 95;
        @AttrRes
        public static final int actionModeCutDrawable = 96;
        @AttrRes
        public static final int actionModeFindDrawable = 97;
        @AttrRes
        public static final int actionModePasteDrawable = 98;
        @AttrRes
        public static final int actionModePopupWindowStyle = 99;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 100;
        @AttrRes
        public static final int actionModeShareDrawable = 101;
        @AttrRes
        public static final int actionModeSplitBackground = 102;
        @AttrRes
        public static final int actionModeStyle = 103;
        @AttrRes
        public static final int actionModeTheme = 104;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 105;
        @AttrRes
        public static final int actionOverflowButtonStyle = 106;
        @AttrRes
        public static final int actionOverflowMenuStyle = 107;
        @AttrRes
        public static final int actionProviderClass = 108;
        @AttrRes
        public static final int actionViewClass = 109;
        @AttrRes
        public static final int activityChooserViewStyle = 110;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 111;
        @AttrRes
        public static final int alertDialogCenterButtons = 112;
        @AttrRes
        public static final int alertDialogStyle = 113;
        @AttrRes
        public static final int alertDialogTheme = 114;
        /**
         * all_text_color (115) precedes allowStacking (116) because "_" (95) sorts below "o"
         * (111). alpha at 117 then follows the "all" names.
         */
        @AttrRes
        public static final int all_text_color = 115;
        @AttrRes
        public static final int allowStacking = 116;
        @AttrRes
        public static final int alpha = 117;
        @AttrRes
        public static final int alphabeticModifiers = 118;
        @AttrRes
        public static final int altSrc = 119;
        @AttrRes
        public static final int animateCircleAngleTo = 120;
        /**
         * animateRelativeTo (121) and animate_relativeTo (122) are separate attributes with
         * separate numbers, just as their Motion_ counterparts are. "R" (82) sorts before "_"
         * (95), which puts the camel-case name first.
         */
        @AttrRes
        public static final int animateRelativeTo = 121;
        @AttrRes
        public static final int animate_relativeTo = 122;
        @AttrRes
        public static final int applyMotionScene = 123;
        @AttrRes
        public static final int arcMode = 124;
        @AttrRes
        public static final int arrowHeadLength = 125;
        @AttrRes
        public static final int arrowShaftLength = 126;
        @AttrRes
        public static final int assetName = 127;
        @AttrRes
        public static final int attributeName = 128;
        @AttrRes
        public static final int autoCompleteMode = 129;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 130;
        @AttrRes
        public static final int autoSizeMaxTextSize = 131;
        @AttrRes
        public static final int autoSizeMinTextSize = 132;
        @AttrRes
        public static final int autoSizePresetSizes = 133;
        @AttrRes
        public static final int autoSizeStepGranularity = 134;
        @AttrRes
        public static final int autoSizeTextType = 135;
        @AttrRes
        public static final int autoTransition = 136;
        @AttrRes
        public static final int background = 137;
        @AttrRes
        public static final int backgroundSplit = 138;
        @AttrRes
        public static final int backgroundStacked = 139;
        @AttrRes
        public static final int backgroundTint = 140;
        @AttrRes
        public static final int backgroundTintMode = 141;
        @AttrRes
        public static final int barLength = 142;
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 143;
        @AttrRes
        public static final int barrierDirection = 144;
        @AttrRes
        public static final int barrierMargin = 145;
        @AttrRes
        public static final int blendSrc = 146;
        @AttrRes
        public static final int borderRound = 147;
        @AttrRes
        public static final int borderRoundPercent = 148;
        /**
         * The three border_ names (149–151) come before borderlessButtonStyle (152) because "_"
         * sorts below "l". So names that look alike are not next to each other by meaning.
         */
        @AttrRes
        public static final int border_inside_color = 149;
        @AttrRes
        public static final int border_outside_color = 150;
        @AttrRes
        public static final int border_thickness = 151;
        @AttrRes
        public static final int borderlessButtonStyle = 152;
        @AttrRes
        public static final int brightness = 153;
        @AttrRes
        public static final int bubbleColor = 154;
        @AttrRes
        public static final int bubblePadding = 155;
        @AttrRes
        public static final int bubbleRadius = 156;
        @AttrRes
        public static final int buttonBarButtonStyle = 157;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 158;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 159;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 160;
        @AttrRes
        public static final int buttonBarStyle = 161;
        @AttrRes
        public static final int buttonCompat = 162;
        @AttrRes
        public static final int buttonGravity = 163;
        @AttrRes
        public static final int buttonIconDimen = 164;
        @AttrRes
        public static final int buttonPanelSideLayout = 165;
        @AttrRes
        public static final int buttonStyle = 166;
        @AttrRes
        public static final int buttonStyleSmall = 167;
        @AttrRes
        public static final int buttonTint = 168;
        /**
         * buttonTintMode is 169, the highest attr value. It sits one above buttonTint (168)
         * because the shorter name sorts first.
         */
        @AttrRes
        public static final int buttonTintMode = 169;
    
    }
    /**
     * The bool group holds four values, 1001 to 1004. All four names start with abc_ and follow
     * alphabetical order. The color group continues the count at 1005 with no gap.
     */
    public static final class bool {
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 1001;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 1002;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 1003;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1004;
    
    }

    /**
     * The color group runs from 1005 to 1216, two hundred and twelve values. The twenty-six abc_
     * names fill 1005–1030, and the plain names follow in character-code order.
     */
    public static final class color {
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 1005;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 1006;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 1007;
        @ColorRes
        public static final int abc_btn_colored_text_material = 1008;
        @ColorRes
        public static final int abc_color_highlight_material = 1009;
        @ColorRes
        public static final int abc_decor_view_status_guard = 1010;
        @ColorRes
        public static final int abc_decor_view_status_guard_light = 1011;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 1012;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 1013;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 1014;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 1015;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 1016;
        @ColorRes
        public static final int abc_primary_text_material_dark = 1017;
        @ColorRes
        public static final int abc_primary_text_material_light = 1018;
        @ColorRes
        public static final int abc_search_url_text = 1019;
        @ColorRes
        public static final int abc_search_url_text_normal = 1020;
        @ColorRes
        public static final int abc_search_url_text_pressed = 1021;
        @ColorRes
        public static final int abc_search_url_text_selected = 1022;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 1023;
        @ColorRes
        public static final int abc_secondary_text_material_light = 1024;
        @ColorRes
        public static final int abc_tint_btn_checkable = 1025;
        @ColorRes
        public static final int abc_tint_default = 1026;
        @ColorRes
        public static final int abc_tint_edittext = 1027;
        @ColorRes
        public static final int abc_tint_seek_thumb = 1028;
        @ColorRes
        public static final int abc_tint_spinner = 1029;
        @ColorRes
        public static final int abc_tint_switch_track = 1030;
        @ColorRes
        public static final int accent_material_dark = 1031;
        @ColorRes
        public static final int accent_material_light = 1032;
        @ColorRes
        public static final int androidx_core_ripple_material_light = 1033;
        @ColorRes
        public static final int androidx_core_secondary_text_default_material_light = 1034;
        @ColorRes
        public static final int background_floating_material_dark = 1035;
        @ColorRes
        public static final int background_floating_material_light = 1036;
        @ColorRes
        public static final int background_material_dark = 1037;
        @ColorRes
        public static final int background_material_light = 1038;
        @ColorRes
        public static final int black = 1039;
        @ColorRes
        public static final int black_282828 = 1040;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 1041;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 1042;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 1043;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 1044;
        @ColorRes
        public static final int bright_foreground_material_dark = 1045;
        @ColorRes
        public static final int bright_foreground_material_light = 1046;
        @ColorRes
        public static final int button_material_dark = 1047;
        @ColorRes
        public static final int button_material_light = 1048;
        @ColorRes
        public static final int cardview_dark_background = 1049;
        @ColorRes
        public static final int cardview_light_background = 1050;
        @ColorRes
        public static final int cardview_shadow_end_color = 1051;
        @ColorRes
        public static final int cardview_shadow_start_color = 1052;
        /**
         * These five names show the ordering rule: digit first, then capitals, then lowercase
         * letters. color_3cbd5e is 1053, color_808080 is 1054, color_BFBFBF is 1055, color_FFF7DF
         * is 1056 and color_light_gray_e0e4e7 is 1057. The suffixes are kept only as spellings
         * here.
         */
        @ColorRes
        public static final int color_3cbd5e = 1053;
        @ColorRes
        public static final int color_808080 = 1054;
        @ColorRes
        public static final int color_BFBFBF = 1055;
        @ColorRes
        public static final int color_FFF7DF = 1056;
        @ColorRes
        public static final int color_light_gray_e0e4e7 = 1057;
        @ColorRes
        public static final int common_line_color = 1058;
        @ColorRes
        public static final int common_text_color = 1059;
        @ColorRes
        public static final int default_shadow_color = 1060;
        @ColorRes
        public static final int default_shadowback_color = 1061;
        @ColorRes
        public static final int default_textColor = 1062;
        @ColorRes
        public static final int dialog_text_yellow = 1063;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 1064;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 1065;
        @ColorRes
        public static final int dim_foreground_material_dark = 1066;
        @ColorRes
        public static final int dim_foreground_material_light = 1067;
        @ColorRes
        public static final int divider1 = 1068;
        @ColorRes
        public static final int divider2 = 1069;
        /**
         * The gray_1, gray_10 and gray_7 names take 1070, 1071 and 1072. Text order puts "10"
         * before "7", so the numbers do not follow the numeric suffix. The same pattern recurs at
         * 1210–1212.
         */
        @ColorRes
        public static final int emui_color_gray_1 = 1070;
        @ColorRes
        public static final int emui_color_gray_10 = 1071;
        @ColorRes
        public static final int emui_color_gray_7 = 1072;
        @ColorRes
        public static final int error_color_material = 1073;
        @ColorRes
        public static final int error_color_material_dark = 1074;
        @ColorRes
        public static final int error_color_material_light = 1075;
        /**
         * font1 through font7 fill 1076 to 1082 in step with their digits. Single-digit suffixes
         * sort the same as text or as numbers, so the order matches.
         */
        @ColorRes
        public static final int font1 = 1076;
        @ColorRes
        public static final int font2 = 1077;
        @ColorRes
        public static final int font3 = 1078;
        @ColorRes
        public static final int font4 = 1079;
        @ColorRes
        public static final int font5 = 1080;
        @ColorRes
        public static final int font6 = 1081;
        @ColorRes
        public static final int font7 = 1082;
        @ColorRes
        public static final int foreground_material_dark = 1083;
        @ColorRes
        public static final int foreground_material_light = 1084;
        @ColorRes
        public static final int gray = 1085;
        @ColorRes
        public static final int highlighted_text_material_dark = 1086;
        @ColorRes
        public static final int highlighted_text_material_light = 1087;
        @ColorRes
        public static final int material_blue_grey_800 = 1088;
        @ColorRes
        public static final int material_blue_grey_900 = 1089;
        @ColorRes
        public static final int material_blue_grey_950 = 1090;
        @ColorRes
        public static final int material_deep_teal_200 = 1091;
        @ColorRes
        public static final int material_deep_teal_500 = 1092;
        @ColorRes
        public static final int material_grey_100 = 1093;
        @ColorRes
        public static final int material_grey_300 = 1094;
        @ColorRes
        public static final int material_grey_50 = 1095;
        @ColorRes
        public static final int material_grey_600 = 1096;
        @ColorRes
        public static final int material_grey_800 = 1097;
        @ColorRes
        public static final int material_grey_850 = 1098;
        @ColorRes
        public static final int material_grey_900 = 1099;
        @ColorRes
        public static final int notification_action_color_filter = 1100;
        @ColorRes
        public static final int notification_icon_bg_color = 1101;
        @ColorRes
        public static final int notification_material_background_media_default_color = 1102;
        @ColorRes
        public static final int possible_result_points = 1103;
        @ColorRes
        public static final int primary = 1104;
        @ColorRes
        public static final int primary_dark_material_dark = 1105;
        @ColorRes
        public static final int primary_dark_material_light = 1106;
        @ColorRes
        public static final int primary_material_dark = 1107;
        @ColorRes
        public static final int primary_material_light = 1108;
        @ColorRes
        public static final int primary_text_default_material_dark = 1109;
        @ColorRes
        public static final int primary_text_default_material_light = 1110;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 1111;
        @ColorRes
        public static final int primary_text_disabled_material_light = 1112;
        /**
         * The ps_color_ names take 1113 to 1155, forty-three values. ps_color_20 (1114) comes
         * before ps_color_20c064 (1115) because a prefix sorts first. ps_color_E4E4E4 (1128) lands
         * between ps_color_9b (1127) and ps_color_a83 (1129), capitals falling between digits and
         * lowercase letters.
         */
        @ColorRes
        public static final int ps_color_0077F6 = 1113;
        @ColorRes
        public static final int ps_color_20 = 1114;
        @ColorRes
        public static final int ps_color_20c064 = 1115;
        @ColorRes
        public static final int ps_color_33 = 1116;
        @ColorRes
        public static final int ps_color_394a3e = 1117;
        @ColorRes
        public static final int ps_color_4d = 1118;
        @ColorRes
        public static final int ps_color_4e4d4e = 1119;
        @ColorRes
        public static final int ps_color_529BeA = 1120;
        @ColorRes
        public static final int ps_color_53575e = 1121;
        @ColorRes
        public static final int ps_color_66 = 1122;
        @ColorRes
        public static final int ps_color_70 = 1123;
        @ColorRes
        public static final int ps_color_80 = 1124;
        @ColorRes
        public static final int ps_color_8D57FC = 1125;
        @ColorRes
        public static final int ps_color_99_black = 1126;
        @ColorRes
        public static final int ps_color_9b = 1127;
        @ColorRes
        public static final int ps_color_E4E4E4 = 1128;
        @ColorRes
        public static final int ps_color_a83 = 1129;
        @ColorRes
        public static final int ps_color_aab2bd = 1130;
        @ColorRes
        public static final int ps_color_ba3 = 1131;
        @ColorRes
        public static final int ps_color_bd = 1132;
        @ColorRes
        public static final int ps_color_bfe85d = 1133;
        @ColorRes
        public static final int ps_color_black = 1134;
        @ColorRes
        public static final int ps_color_blue = 1135;
        @ColorRes
        public static final int ps_color_e = 1136;
        @ColorRes
        public static final int ps_color_e0ff6100 = 1137;
        @ColorRes
        public static final int ps_color_eb = 1138;
        @ColorRes
        public static final int ps_color_ec = 1139;
        @ColorRes
        public static final int ps_color_f0 = 1140;
        @ColorRes
        public static final int ps_color_f2 = 1141;
        @ColorRes
        public static final int ps_color_fa = 1142;
        @ColorRes
        public static final int ps_color_fa632d = 1143;
        @ColorRes
        public static final int ps_color_ff572e = 1144;
        @ColorRes
        public static final int ps_color_ffd042 = 1145;
        @ColorRes
        public static final int ps_color_ffe85d = 1146;
        @ColorRes
        public static final int ps_color_grey = 1147;
        @ColorRes
        public static final int ps_color_grey_3e = 1148;
        @ColorRes
        public static final int ps_color_half_grey = 1149;
        @ColorRes
        public static final int ps_color_half_white = 1150;
        @ColorRes
        public static final int ps_color_light_grey = 1151;
        @ColorRes
        public static final int ps_color_transparent = 1152;
        @ColorRes
        public static final int ps_color_transparent_e0db = 1153;
        @ColorRes
        public static final int ps_color_transparent_white = 1154;
        @ColorRes
        public static final int ps_color_white = 1155;
        @ColorRes
        public static final int refresh_header_bg = 1156;
        @ColorRes
        public static final int result_view = 1157;
        @ColorRes
        public static final int ripple_material_dark = 1158;
        @ColorRes
        public static final int ripple_material_light = 1159;
        @ColorRes
        public static final int secondary_text_default_material_dark = 1160;
        @ColorRes
        public static final int secondary_text_default_material_light = 1161;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 1162;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 1163;
        @ColorRes
        public static final int select_color = 1164;
        /**
         * sub1 to sub5 occupy 1165 to 1169 in digit order. They sit between select_color (1164)
         * and the switch_thumb names that begin at 1170.
         */
        @ColorRes
        public static final int sub1 = 1165;
        @ColorRes
        public static final int sub2 = 1166;
        @ColorRes
        public static final int sub3 = 1167;
        @ColorRes
        public static final int sub4 = 1168;
        @ColorRes
        public static final int sub5 = 1169;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 1170;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 1171;
        @ColorRes
        public static final int switch_thumb_material_dark = 1172;
        @ColorRes
        public static final int switch_thumb_material_light = 1173;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 1174;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 1175;
        @ColorRes
        public static final int text_black = 1176;
        @ColorRes
        public static final int text_white = 1177;
        @ColorRes
        public static final int tooltip_background_dark = 1178;
        @ColorRes
        public static final int tooltip_background_light = 1179;
        /**
         * The names sharing the prefix that starts here fill 1180 to 1207, twenty-eight values.
         * The last, with scale_text_view_selector as its suffix (1207), sorts after every color_
         * suffix because "s" follows "c".
         */
        @ColorRes
        public static final int ucrop_color_20 = 1180;
        @ColorRes
        public static final int ucrop_color_80 = 1181;
        @ColorRes
        public static final int ucrop_color_active_aspect_ratio = 1182;
        @ColorRes
        public static final int ucrop_color_active_controls_color = 1183;
        @ColorRes
        public static final int ucrop_color_black = 1184;
        @ColorRes
        public static final int ucrop_color_blaze_orange = 1185;
        @ColorRes
        public static final int ucrop_color_crop_background = 1186;
        @ColorRes
        public static final int ucrop_color_default_crop_frame = 1187;
        @ColorRes
        public static final int ucrop_color_default_crop_grid = 1188;
        @ColorRes
        public static final int ucrop_color_default_dimmed = 1189;
        @ColorRes
        public static final int ucrop_color_default_logo = 1190;
        @ColorRes
        public static final int ucrop_color_divider_line = 1191;
        @ColorRes
        public static final int ucrop_color_ebony_clay = 1192;
        @ColorRes
        public static final int ucrop_color_heather = 1193;
        @ColorRes
        public static final int ucrop_color_inactive_aspect_ratio = 1194;
        @ColorRes
        public static final int ucrop_color_inactive_controls_color = 1195;
        @ColorRes
        public static final int ucrop_color_progress_wheel_line = 1196;
        @ColorRes
        public static final int ucrop_color_statusbar = 1197;
        @ColorRes
        public static final int ucrop_color_toolbar = 1198;
        @ColorRes
        public static final int ucrop_color_toolbar_widget = 1199;
        @ColorRes
        public static final int ucrop_color_white = 1200;
        @ColorRes
        public static final int ucrop_color_widget = 1201;
        @ColorRes
        public static final int ucrop_color_widget_active = 1202;
        @ColorRes
        public static final int ucrop_color_widget_background = 1203;
        @ColorRes
        public static final int ucrop_color_widget_rotate_angle = 1204;
        @ColorRes
        public static final int ucrop_color_widget_rotate_mid_line = 1205;
        @ColorRes
        public static final int ucrop_color_widget_text = 1206;
        @ColorRes
        public static final int ucrop_scale_text_view_selector = 1207;
        /**
         * The next shared prefix covers 1208 to 1213, six values. Its gray_1, gray_10 and gray_7
         * entries (1210–1212) repeat the text ordering seen at 1070–1072.
         */
        @ColorRes
        public static final int upsdk_blue_text_007dff = 1208;
        @ColorRes
        public static final int upsdk_category_button_select_pressed = 1209;
        @ColorRes
        public static final int upsdk_color_gray_1 = 1210;
        @ColorRes
        public static final int upsdk_color_gray_10 = 1211;
        @ColorRes
        public static final int upsdk_color_gray_7 = 1212;
        @ColorRes
        public static final int upsdk_white = 1213;
        @ColorRes
        public static final int viewfinder_laser = 1214;
        @ColorRes
        public static final int viewfinder_mask = 1215;
        /**
         * white is 1216, the highest color value. It closes the group because "w" sorts after
         * every other leading letter used here.
         */
        @ColorRes
        public static final int white = 1216;
    
    }

    /**
     * The id group holds five values, 5300 to 5304, above the styleable range that ends at 5239.
     * iv_poster comes first since "i" precedes "r". The four rl_ names follow in alphabetical
     * order: cancel, circle, friend, save. The values are distinct, so all five can serve as case
     * labels in one switch.
     */
    public static final class id {
        public static final int iv_poster = 5300;
        public static final int rl_cancel = 5301;
        public static final int rl_circle = 5302;
        public static final int rl_friend = 5303;
        public static final int rl_save = 5304;
    }
}
