package com.i61.base;
import androidx.annotation.StyleableRes;

/**
 * Every field in this class is a static final int initialised with a literal, so each one is a
 * compile-time constant. That lets it appear in annotation arguments and switch case labels. Java
 * also copies the number into each class that reads it, so code compiled against an earlier value
 * keeps that value until it is recompiled.
 */
public final class R2 {

    /**
     * Names follow the pattern Group_attribute, and groups appear one after another. The values
     * climb by exactly one from 4736 at the top to 4990 at the bottom, with no gaps and no
     * repeats. Inserting or removing an entry in the middle shifts every value after it by one, so
     * no value may be relied on apart from its name.
     */
    public static final class styleable {
        /**
         * The StyleableRes annotation lets lint check that these ints are only used where a
         * styleable reference is expected. Passing a plain number, or a constant of another
         * resource kind, in such a place is flagged. The ImageFilterView group runs from 4736 to
         * 4747, which is twelve entries.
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
         * The Item group runs from 4748 to 4764, which is seventeen entries. Within each group the
         * attribute part of the name ascends alphabetically, which fixes where a new entry would
         * fall.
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
         * The KeyAttribute group runs from 4765 to 4783, which is nineteen entries. The
         * android_-prefixed names sort ahead of the others here because that order is
         * alphabetical.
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

        /**
         * The KeyCycle group runs from 4784 to 4804, which is twenty-one entries. It shares most
         * attribute names with KeyAttribute and KeyTimeCycle, but each group has its own values,
         * so a KeyCycle constant never equals its KeyAttribute namesake.
         */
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
         * The KeyPosition group runs from 4805 to 4816, which is twelve entries.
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
         * The KeyTimeCycle group runs from 4817 to 4837, which is twenty-one entries. Compared
         * with KeyCycle it has waveDecay and lacks waveVariesBy, so same-named entries in the two
         * groups do not sit at the same offset.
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
         * The KeyTrigger group runs from 4838 to 4850, which is thirteen entries.
         */
        @StyleableRes
        public static final int KeyTrigger_framePosition = 4838;

        @StyleableRes
        public static final int KeyTrigger_motionTarget = 4839;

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
         * The Layout group is the largest shown, running from 4851 to 4926, which is seventy-six
         * entries. Because the group is so long, an edit near its top moves more than seventy
         * later values inside this group alone.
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

        @StyleableRes
        public static final int Layout_maxHeight = 4923;

        @StyleableRes
        public static final int Layout_maxWidth = 4924;

        @StyleableRes
        public static final int Layout_minHeight = 4925;

        @StyleableRes
        public static final int Layout_minWidth = 4926;

        /**
         * LimitHeightScrollView has a single entry, 4927. MaxHeightRecyclerView_maxHeight further
         * down is a different constant, 4965, even though both names refer to a maximum height.
         */
        @StyleableRes
        public static final int LimitHeightScrollView_maxHeightLimit = 4927;

        /**
         * The LinearLayoutCompat group runs from 4928 to 4936, which is nine entries. The separate
         * LinearLayoutCompat_Layout group follows it at 4937 rather than sorting before it,
         * because ordering is by whole group name first and then by attribute.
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
         * The LinearLayoutCompat_Layout group is its own group of four entries, 4937 to 4940. Its
         * layout_height and layout_width are distinct from Layout_android_layout_height and
         * Layout_android_layout_width, which are 4851 and 4858.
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
         * The ListPopupWindow group has two entries, 4941 and 4942.
         */
        @StyleableRes
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 4941;

        @StyleableRes
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 4942;

        /**
         * The LottieAnimationView group runs from 4943 to 4959, which is seventeen entries.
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
         * The MaterialHeader group runs from 4960 to 4964, which is five entries.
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
         * MaxHeightRecyclerView has a single entry, 4965.
         */
        @StyleableRes
        public static final int MaxHeightRecyclerView_maxHeight = 4965;

        /**
         * The MenuGroup group runs from 4966 to 4971, which is six entries. Its android_enabled
         * and android_id are different constants from the same-named MenuItem entries, 4979 and
         * 4981.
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
         * The MenuItem group starts at 4972, and its entries here run to 4990, which is nineteen.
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

    }
}
