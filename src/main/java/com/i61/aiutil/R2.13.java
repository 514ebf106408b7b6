package com.i61.aiutil;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

/**
 * Every field here is a static final int with a literal initializer, so each one is a compile-time
 * constant. Java copies the number into any class that reads it. If a value changes, every user
 * must be recompiled, or it keeps the old number.
 */
public final class R2 {

    /**
     * Attribute ids run without gaps from 87 to 181, which is 181 - 87 + 1 = 95 entries, one per
     * field. No two fields share a value.
     */
    public static final class attr {
        /**
         * The fields are sorted by name in plain character order, where capitals come before
         * lowercase letters. That is why SharedValue and SharedValueId come ahead of
         * actionBarDivider. A new name has to go into that order, and the following ids shift up
         * by one.
         */
        @AttrRes public static final int SharedValue = 87;
        @AttrRes public static final int SharedValueId = 88;
        @AttrRes public static final int actionBarDivider = 89;
        @AttrRes public static final int actionBarItemBackground = 90;
        @AttrRes public static final int actionBarPopupTheme = 91;
        @AttrRes public static final int actionBarSize = 92;
        @AttrRes public static final int actionBarSplitStyle = 93;
        @AttrRes public static final int actionBarStyle = 94;
        @AttrRes public static final int actionBarTabBarStyle = 95;
        @AttrRes public static final int actionBarTabStyle = 96;
        @AttrRes public static final int actionBarTabTextStyle = 97;
        @AttrRes public static final int actionBarTheme = 98;
        @AttrRes public static final int actionBarWidgetTheme = 99;
        @AttrRes public static final int actionButtonStyle = 100;
        @AttrRes public static final int actionDropDownStyle = 101;
        @AttrRes public static final int actionLayout = 102;
        @AttrRes public static final int actionMenuTextAppearance = 103;
        @AttrRes public static final int actionMenuTextColor = 104;
        @AttrRes public static final int actionModeBackground = 105;
        @AttrRes public static final int actionModeCloseButtonStyle = 106;
        @AttrRes public static final int actionModeCloseContentDescription = 107;
        @AttrRes public static final int actionModeCloseDrawable = 108;
        @AttrRes public static final int actionModeCopyDrawable = 109;
        @AttrRes public static final int actionModeCutDrawable = 110;
        @AttrRes public static final int actionModeFindDrawable = 111;
        @AttrRes public static final int actionModePasteDrawable = 112;
        @AttrRes public static final int actionModePopupWindowStyle = 113;
        @AttrRes public static final int actionModeSelectAllDrawable = 114;
        @AttrRes public static final int actionModeShareDrawable = 115;
        @AttrRes public static final int actionModeSplitBackground = 116;
        @AttrRes public static final int actionModeStyle = 117;
        @AttrRes public static final int actionModeTheme = 118;
        @AttrRes public static final int actionModeWebSearchDrawable = 119;
        @AttrRes public static final int actionOverflowButtonStyle = 120;
        @AttrRes public static final int actionOverflowMenuStyle = 121;
        @AttrRes public static final int actionProviderClass = 122;
        @AttrRes public static final int actionTextColorAlpha = 123;
        @AttrRes public static final int actionViewClass = 124;
        @AttrRes public static final int activityChooserViewStyle = 125;
        /**
         * Underscore names such as ad_marker_color sit among the camelCase names, sorted by the
         * same character order. The spelling must match the resource name exactly for the id to
         * refer to the same resource.
         */
        @AttrRes public static final int ad_marker_color = 126;
        @AttrRes public static final int ad_marker_width = 127;
        @AttrRes public static final int alertDialogButtonGroupStyle = 128;
        @AttrRes public static final int alertDialogCenterButtons = 129;
        @AttrRes public static final int alertDialogStyle = 130;
        @AttrRes public static final int alertDialogTheme = 131;
        @AttrRes public static final int all_text_color = 132;
        @AttrRes public static final int allowStacking = 133;
        @AttrRes public static final int alpha = 134;
        @AttrRes public static final int alphabeticModifiers = 135;
        @AttrRes public static final int altSrc = 136;
        @AttrRes public static final int animateCircleAngleTo = 137;
        @AttrRes public static final int animateRelativeTo = 138;
        /**
         * animateRelativeTo and animate_relativeTo are two separate names with separate ids, 138
         * and 139. Neither one stands in for the other.
         */
        @AttrRes public static final int animate_relativeTo = 139;
        @AttrRes public static final int animationMode = 140;
        @AttrRes public static final int appBarLayoutStyle = 141;
        @AttrRes public static final int applyMotionScene = 142;
        @AttrRes public static final int arcMode = 143;
        @AttrRes public static final int arrowHeadLength = 144;
        @AttrRes public static final int arrowShaftLength = 145;
        @AttrRes public static final int assetName = 146;
        @AttrRes public static final int attributeName = 147;
        @AttrRes public static final int autoCompleteMode = 148;
        @AttrRes public static final int autoCompleteTextViewStyle = 149;
        @AttrRes public static final int autoSizeMaxTextSize = 150;
        @AttrRes public static final int autoSizeMinTextSize = 151;
        @AttrRes public static final int autoSizePresetSizes = 152;
        @AttrRes public static final int autoSizeStepGranularity = 153;
        @AttrRes public static final int autoSizeTextType = 154;
        @AttrRes public static final int autoTransition = 155;
        @AttrRes public static final int auto_show = 156;
        @AttrRes public static final int background = 157;
        @AttrRes public static final int backgroundColor = 158;
        @AttrRes public static final int backgroundInsetBottom = 159;
        @AttrRes public static final int backgroundInsetEnd = 160;
        @AttrRes public static final int backgroundInsetStart = 161;
        @AttrRes public static final int backgroundInsetTop = 162;
        @AttrRes public static final int backgroundOverlayColorAlpha = 163;
        @AttrRes public static final int backgroundSplit = 164;
        @AttrRes public static final int backgroundStacked = 165;
        @AttrRes public static final int backgroundTint = 166;
        @AttrRes public static final int backgroundTintMode = 167;
        @AttrRes public static final int badgeGravity = 168;
        @AttrRes public static final int badgeStyle = 169;
        @AttrRes public static final int badgeTextColor = 170;
        @AttrRes public static final int barLength = 171;
        @AttrRes public static final int bar_height = 172;
        @AttrRes public static final int barrierAllowsGoneWidgets = 173;
        @AttrRes public static final int barrierDirection = 174;
        @AttrRes public static final int barrierMargin = 175;
        @AttrRes public static final int behavior_autoHide = 176;
        @AttrRes public static final int behavior_autoShrink = 177;
        @AttrRes public static final int behavior_draggable = 178;
        @AttrRes public static final int behavior_expandedOffset = 179;
        @AttrRes public static final int behavior_fitToContents = 180;
        /**
         * This is the last attribute id, 181. The boolean block starts at 1440, so nothing here
         * can collide with it.
         */
        @AttrRes public static final int behavior_halfExpandedRatio = 181;

    }
    /**
     * Boolean resource ids start at 1440 and end at 1444, five entries. The range does not overlap
     * the attribute or color ranges.
     */
    public static final class bool {
        @BoolRes public static final int abc_action_bar_embed_tabs = 1440;
        @BoolRes public static final int abc_allow_stacked_button_bar = 1441;
        @BoolRes public static final int abc_config_actionMenuItemAllCaps = 1442;
        @BoolRes public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 1443;
        @BoolRes public static final int mtrl_btn_textappearance_all_caps = 1444;

    }
    /**
     * Color resource ids run from 1573 to 1781, which is 1781 - 1573 + 1 = 209 entries, with no
     * gaps or repeats. Because the three blocks never overlap, a single switch over ids from
     * different blocks gets no clashing case labels.
     */
    public static final class color {
        @ColorRes public static final int material_blue_grey_900 = 1573;
        @ColorRes public static final int material_blue_grey_950 = 1574;
        @ColorRes public static final int material_deep_teal_200 = 1575;
        @ColorRes public static final int material_deep_teal_500 = 1576;
        @ColorRes public static final int material_grey_100 = 1577;
        @ColorRes public static final int material_grey_300 = 1578;
        /**
         * Within the material_grey_ names, the order is by character, not by number.
         * material_grey_50 (1579) therefore comes after material_grey_300 (1578).
         */
        @ColorRes public static final int material_grey_50 = 1579;
        @ColorRes public static final int material_grey_600 = 1580;
        @ColorRes public static final int material_grey_800 = 1581;
        @ColorRes public static final int material_grey_850 = 1582;
        @ColorRes public static final int material_grey_900 = 1583;
        @ColorRes public static final int material_on_background_disabled = 1584;
        @ColorRes public static final int material_on_background_emphasis_high_type = 1585;
        @ColorRes public static final int material_on_background_emphasis_medium = 1586;
        @ColorRes public static final int material_on_primary_disabled = 1587;
        @ColorRes public static final int material_on_primary_emphasis_high_type = 1588;
        @ColorRes public static final int material_on_primary_emphasis_medium = 1589;
        @ColorRes public static final int material_on_surface_disabled = 1590;
        @ColorRes public static final int material_on_surface_emphasis_high_type = 1591;
        @ColorRes public static final int material_on_surface_emphasis_medium = 1592;
        @ColorRes public static final int material_on_surface_stroke = 1593;
        @ColorRes public static final int material_slider_active_tick_marks_color = 1594;
        @ColorRes public static final int material_slider_active_track_color = 1595;
        @ColorRes public static final int material_slider_halo_color = 1596;
        @ColorRes public static final int material_slider_inactive_tick_marks_color = 1597;
        @ColorRes public static final int material_slider_inactive_track_color = 1598;
        @ColorRes public static final int material_slider_thumb_color = 1599;
        @ColorRes public static final int mtrl_bottom_nav_colored_item_tint = 1600;
        @ColorRes public static final int mtrl_bottom_nav_colored_ripple_color = 1601;
        @ColorRes public static final int mtrl_bottom_nav_item_tint = 1602;
        @ColorRes public static final int mtrl_bottom_nav_ripple_color = 1603;
        @ColorRes public static final int mtrl_btn_bg_color_selector = 1604;
        @ColorRes public static final int mtrl_btn_ripple_color = 1605;
        @ColorRes public static final int mtrl_btn_stroke_color_selector = 1606;
        @ColorRes public static final int mtrl_btn_text_btn_bg_color_selector = 1607;
        @ColorRes public static final int mtrl_btn_text_btn_ripple_color = 1608;
        @ColorRes public static final int mtrl_btn_text_color_disabled = 1609;
        @ColorRes public static final int mtrl_btn_text_color_selector = 1610;
        @ColorRes public static final int mtrl_btn_transparent_bg_color = 1611;
        @ColorRes public static final int mtrl_calendar_item_stroke_color = 1612;
        @ColorRes public static final int mtrl_calendar_selected_range = 1613;
        @ColorRes public static final int mtrl_card_view_foreground = 1614;
        @ColorRes public static final int mtrl_card_view_ripple = 1615;
        @ColorRes public static final int mtrl_chip_background_color = 1616;
        @ColorRes public static final int mtrl_chip_close_icon_tint = 1617;
        @ColorRes public static final int mtrl_chip_ripple_color = 1618;
        @ColorRes public static final int mtrl_chip_surface_color = 1619;
        @ColorRes public static final int mtrl_chip_text_color = 1620;
        @ColorRes public static final int mtrl_choice_chip_background_color = 1621;
        @ColorRes public static final int mtrl_choice_chip_ripple_color = 1622;
        @ColorRes public static final int mtrl_choice_chip_text_color = 1623;
        @ColorRes public static final int mtrl_error = 1624;
        @ColorRes public static final int mtrl_fab_bg_color_selector = 1625;
        @ColorRes public static final int mtrl_fab_icon_text_color_selector = 1626;
        @ColorRes public static final int mtrl_fab_ripple_color = 1627;
        @ColorRes public static final int mtrl_filled_background_color = 1628;
        @ColorRes public static final int mtrl_filled_icon_tint = 1629;
        @ColorRes public static final int mtrl_filled_stroke_color = 1630;
        @ColorRes public static final int mtrl_indicator_text_color = 1631;
        @ColorRes public static final int mtrl_navigation_item_background_color = 1632;
        @ColorRes public static final int mtrl_navigation_item_icon_tint = 1633;
        @ColorRes public static final int mtrl_navigation_item_text_color = 1634;
        @ColorRes public static final int mtrl_on_primary_text_btn_text_color_selector = 1635;
        @ColorRes public static final int mtrl_outlined_icon_tint = 1636;
        @ColorRes public static final int mtrl_outlined_stroke_color = 1637;
        @ColorRes public static final int mtrl_popupmenu_overlay_color = 1638;
        @ColorRes public static final int mtrl_scrim_color = 1639;
        @ColorRes public static final int mtrl_tabs_colored_ripple_color = 1640;
        @ColorRes public static final int mtrl_tabs_icon_color_selector = 1641;
        @ColorRes public static final int mtrl_tabs_icon_color_selector_colored = 1642;
        @ColorRes public static final int mtrl_tabs_legacy_text_color_selector = 1643;
        @ColorRes public static final int mtrl_tabs_ripple_color = 1644;
        @ColorRes public static final int mtrl_text_btn_text_color_selector = 1645;
        @ColorRes public static final int mtrl_textinput_default_box_stroke_color = 1646;
        @ColorRes public static final int mtrl_textinput_disabled_color = 1647;
        @ColorRes public static final int mtrl_textinput_filled_box_default_background_color = 1648;
        @ColorRes public static final int mtrl_textinput_focused_box_stroke_color = 1649;
        @ColorRes public static final int mtrl_textinput_hovered_box_stroke_color = 1650;
        @ColorRes public static final int notification_action_color_filter = 1651;
        @ColorRes public static final int notification_bg = 1652;
        @ColorRes public static final int notification_icon_bg_color = 1653;
        @ColorRes public static final int notification_material_background_media_default_color = 1654;
        @ColorRes public static final int pickerview_bgColor_default = 1655;
        @ColorRes public static final int pickerview_bgColor_overlay = 1656;
        @ColorRes public static final int pickerview_bg_topbar = 1657;
        @ColorRes public static final int pickerview_timebtn_nor = 1658;
        @ColorRes public static final int pickerview_timebtn_pre = 1659;
        @ColorRes public static final int pickerview_topbar_title = 1660;
        @ColorRes public static final int pickerview_wheelview_textcolor_center = 1661;
        @ColorRes public static final int pickerview_wheelview_textcolor_divider = 1662;
        @ColorRes public static final int pickerview_wheelview_textcolor_out = 1663;
        @ColorRes public static final int possible_result_points = 1664;
        @ColorRes public static final int primary = 1665;
        @ColorRes public static final int primary_dark_material_dark = 1666;
        @ColorRes public static final int primary_dark_material_light = 1667;
        @ColorRes public static final int primary_material_dark = 1668;
        @ColorRes public static final int primary_material_light = 1669;
        @ColorRes public static final int primary_text_default_material_dark = 1670;
        @ColorRes public static final int primary_text_default_material_light = 1671;
        @ColorRes public static final int primary_text_disabled_material_dark = 1672;
        @ColorRes public static final int primary_text_disabled_material_light = 1673;
        /**
         * The ps_color_ names keep their exact mixed case, and the sorting puts digits before
         * capitals and capitals before lowercase letters. For example, ps_color_E4E4E4 is 1689 and
         * ps_color_a83 is 1690. Renaming one of these changes which id the name maps to.
         */
        @ColorRes public static final int ps_color_0077F6 = 1674;
        /**
         * ps_color_20 and ps_color_20c064 are separate entries with adjacent ids, 1675 and 1676. A
         * shorter name sorts before a longer name that begins with it.
         */
        @ColorRes public static final int ps_color_20 = 1675;
        @ColorRes public static final int ps_color_20c064 = 1676;
        @ColorRes public static final int ps_color_33 = 1677;
        @ColorRes public static final int ps_color_394a3e = 1678;
        @ColorRes public static final int ps_color_4d = 1679;
        @ColorRes public static final int ps_color_4e4d4e = 1680;
        @ColorRes public static final int ps_color_529BeA = 1681;
        @ColorRes public static final int ps_color_53575e = 1682;
        @ColorRes public static final int ps_color_66 = 1683;
        @ColorRes public static final int ps_color_70 = 1684;
        @ColorRes public static final int ps_color_80 = 1685;
        @ColorRes public static final int ps_color_8D57FC = 1686;
        @ColorRes public static final int ps_color_99_black = 1687;
        @ColorRes public static final int ps_color_9b = 1688;
        @ColorRes public static final int ps_color_E4E4E4 = 1689;
        @ColorRes public static final int ps_color_a83 = 1690;
        @ColorRes public static final int ps_color_aab2bd = 1691;
        @ColorRes public static final int ps_color_ba3 = 1692;
        @ColorRes public static final int ps_color_bd = 1693;
        @ColorRes public static final int ps_color_bfe85d = 1694;
        @ColorRes public static final int ps_color_black = 1695;
        @ColorRes public static final int ps_color_blue = 1696;
        @ColorRes public static final int ps_color_e = 1697;
        @ColorRes public static final int ps_color_e0ff6100 = 1698;
        @ColorRes public static final int ps_color_eb = 1699;
        @ColorRes public static final int ps_color_ec = 1700;
        @ColorRes public static final int ps_color_f0 = 1701;
        @ColorRes public static final int ps_color_f2 = 1702;
        @ColorRes public static final int ps_color_fa = 1703;
        @ColorRes public static final int ps_color_fa632d = 1704;
        @ColorRes public static final int ps_color_ff572e = 1705;
        @ColorRes public static final int ps_color_ffd042 = 1706;
        @ColorRes public static final int ps_color_ffe85d = 1707;
        @ColorRes public static final int ps_color_grey = 1708;
        @ColorRes public static final int ps_color_grey_3e = 1709;
        @ColorRes public static final int ps_color_half_grey = 1710;
        @ColorRes public static final int ps_color_half_white = 1711;
        @ColorRes public static final int ps_color_light_grey = 1712;
        @ColorRes public static final int ps_color_transparent = 1713;
        @ColorRes public static final int ps_color_transparent_e0db = 1714;
        @ColorRes public static final int ps_color_transparent_white = 1715;
        @ColorRes public static final int ps_color_white = 1716;
        @ColorRes public static final int radiobutton_themeable_attribute_color = 1717;
        @ColorRes public static final int refresh_header_bg = 1718;
        @ColorRes public static final int result_view = 1719;
        @ColorRes public static final int ripple_material_dark = 1720;
        @ColorRes public static final int ripple_material_light = 1721;
        @ColorRes public static final int secondary_text_default_material_dark = 1722;
        @ColorRes public static final int secondary_text_default_material_light = 1723;
        @ColorRes public static final int secondary_text_disabled_material_dark = 1724;
        @ColorRes public static final int secondary_text_disabled_material_light = 1725;
        @ColorRes public static final int select_color = 1726;
        /**
         * sub1 to sub5 take the consecutive ids 1727 to 1731. Any loop or arithmetic over these
         * ids depends on that sequence holding.
         */
        @ColorRes public static final int sub1 = 1727;
        @ColorRes public static final int sub2 = 1728;
        @ColorRes public static final int sub3 = 1729;
        @ColorRes public static final int sub4 = 1730;
        @ColorRes public static final int sub5 = 1731;
        @ColorRes public static final int switch_thumb_disabled_material_dark = 1732;
        @ColorRes public static final int switch_thumb_disabled_material_light = 1733;
        @ColorRes public static final int switch_thumb_material_dark = 1734;
        @ColorRes public static final int switch_thumb_material_light = 1735;
        @ColorRes public static final int switch_thumb_normal_material_dark = 1736;
        @ColorRes public static final int switch_thumb_normal_material_light = 1737;
        @ColorRes public static final int test_mtrl_calendar_day = 1738;
        @ColorRes public static final int test_mtrl_calendar_day_selected = 1739;
        @ColorRes public static final int text_black = 1740;
        @ColorRes public static final int text_white = 1741;
        @ColorRes public static final int time_bar_buffered_color = 1742;
        @ColorRes public static final int tooltip_background_dark = 1743;
        @ColorRes public static final int tooltip_background_light = 1744;
        @ColorRes public static final int ucrop_color_20 = 1745;
        @ColorRes public static final int ucrop_color_80 = 1746;
        @ColorRes public static final int ucrop_color_active_aspect_ratio = 1747;
        @ColorRes public static final int ucrop_color_active_controls_color = 1748;
        @ColorRes public static final int ucrop_color_black = 1749;
        @ColorRes public static final int ucrop_color_blaze_orange = 1750;
        @ColorRes public static final int ucrop_color_crop_background = 1751;
        @ColorRes public static final int ucrop_color_default_crop_frame = 1752;
        @ColorRes public static final int ucrop_color_default_crop_grid = 1753;
        @ColorRes public static final int ucrop_color_default_dimmed = 1754;
        @ColorRes public static final int ucrop_color_default_logo = 1755;
        @ColorRes public static final int ucrop_color_divider_line = 1756;
        @ColorRes public static final int ucrop_color_ebony_clay = 1757;
        @ColorRes public static final int ucrop_color_heather = 1758;
        @ColorRes public static final int ucrop_color_inactive_aspect_ratio = 1759;
        @ColorRes public static final int ucrop_color_inactive_controls_color = 1760;
        @ColorRes public static final int ucrop_color_progress_wheel_line = 1761;
        @ColorRes public static final int ucrop_color_statusbar = 1762;
        @ColorRes public static final int ucrop_color_toolbar = 1763;
        @ColorRes public static final int ucrop_color_toolbar_widget = 1764;
        @ColorRes public static final int ucrop_color_white = 1765;
        @ColorRes public static final int ucrop_color_widget = 1766;
        @ColorRes public static final int ucrop_color_widget_active = 1767;
        @ColorRes public static final int ucrop_color_widget_background = 1768;
        @ColorRes public static final int ucrop_color_widget_rotate_angle = 1769;
        @ColorRes public static final int ucrop_color_widget_rotate_mid_line = 1770;
        @ColorRes public static final int ucrop_color_widget_text = 1771;
        @ColorRes public static final int ucrop_scale_text_view_selector = 1772;
        @ColorRes public static final int upsdk_blue_text_007dff = 1773;
        @ColorRes public static final int upsdk_category_button_select_pressed = 1774;
        @ColorRes public static final int upsdk_color_gray_1 = 1775;
        @ColorRes public static final int upsdk_color_gray_10 = 1776;
        @ColorRes public static final int upsdk_color_gray_7 = 1777;
        @ColorRes public static final int upsdk_white = 1778;
        @ColorRes public static final int viewfinder_laser = 1779;
        @ColorRes public static final int viewfinder_mask = 1780;
        /**
         * white, 1781, is the last color id. Adding a name that sorts after it would take 1782.
         */
        @ColorRes public static final int white = 1781;

    }
}
