package com.i61.base;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

/**
 * Every field here is a static final int set from a literal, so each is a compile-time constant.
 * It can serve as a switch case label or an annotation argument, and callers compile the number
 * itself into their own code. Changing a number here has no effect on callers already built until
 * they are recompiled as well.
 */
public final class R2 {

    /**
     * This group has 97 attribute constants, numbered 73 through 169 with no gaps (169 - 73 + 1 =
     * 97). The numbers rise by one in case-sensitive ASCII order of the names: uppercase sorts
     * before '_', and '_' sorts before lowercase. An entry added in that order shifts every number
     * after it.
     */
    public static final class attr {
        /**
         * SharedValue and SharedValueId open the group because uppercase letters sort before
         * lowercase ones.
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
         * all_text_color comes before allowStacking because '_' sorts before 'o'.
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
         * animateRelativeTo and animate_relativeTo differ only in case and an underscore. They are
         * separate constants with separate numbers, 121 and 122. Using one in place of the other
         * refers to a different attribute.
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
        @AttrRes
        public static final int buttonTintMode = 169;
    }

    /**
     * This group holds only four boolean constants, 1001 to 1004. Its range starts well above the
     * attr range, so 170 to 1000 are not used in this class. The color group continues at 1005,
     * directly after the last bool.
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
        @ColorRes
        public static final int color_3cbd5e = 1053;
        @ColorRes
        public static final int color_808080 = 1054;
        /**
         * color_BFBFBF falls between color_808080 and color_FFF7DF, and all three come before
         * color_light_gray_e0e4e7, because digits sort before uppercase and uppercase before
         * lowercase. The case of these names has to stay as written, since a change of case makes
         * a different identifier.
         */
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
        /**
         * ps_color_9b comes after ps_color_99_black because '9' sorts before 'b', and it comes
         * before ps_color_E4E4E4 because digits sort before uppercase. The order compares names
         * character by character, not as numbers, so ps_color_20c064 sits between ps_color_20 and
         * ps_color_33.
         */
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
        @ColorRes
        public static final int white = 1216;
    }
}
