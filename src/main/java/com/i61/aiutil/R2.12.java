package com.i61.aiutil;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;

/**
 * Every field below is a static final int set from a literal, so it is a compile-time constant and
 * the Java compiler copies its number into each class that reads it. A class built against an
 * older value keeps that old number until it is recompiled, so changing a value here means
 * rebuilding every user. Being constant expressions, these fields can also appear as annotation
 * arguments and as switch case labels.
 */
public final class R2 {

    /**
     * The values run from 1445 to 1572 and rise by exactly one per entry in name order, giving 128
     * entries. No two share a value, and the range does not overlap the one in dimen (2448 to
     * 2614). So a number names exactly one entry across both classes.
     */
    public static final class color {
        /**
         * ColorRes marks the int as a reference to a color resource, not a packed color value.
         * Lint reports passing it where a ColorInt is expected, so look it up through a Resources
         * or ContextCompat call before drawing with it.
         */
        @ColorRes public static final int abc_background_cache_hint_selector_material_dark = 1445;
        @ColorRes public static final int abc_background_cache_hint_selector_material_light = 1446;
        @ColorRes public static final int abc_btn_colored_borderless_text_material = 1447;
        @ColorRes public static final int abc_btn_colored_text_material = 1448;
        @ColorRes public static final int abc_color_highlight_material = 1449;
        @ColorRes public static final int abc_decor_view_status_guard = 1450;
        @ColorRes public static final int abc_decor_view_status_guard_light = 1451;
        @ColorRes public static final int abc_hint_foreground_material_dark = 1452;
        @ColorRes public static final int abc_hint_foreground_material_light = 1453;
        @ColorRes public static final int abc_input_method_navigation_guard = 1454;
        @ColorRes public static final int abc_primary_text_disable_only_material_dark = 1455;
        @ColorRes public static final int abc_primary_text_disable_only_material_light = 1456;
        @ColorRes public static final int abc_primary_text_material_dark = 1457;
        @ColorRes public static final int abc_primary_text_material_light = 1458;
        @ColorRes public static final int abc_search_url_text = 1459;
        @ColorRes public static final int abc_search_url_text_normal = 1460;
        @ColorRes public static final int abc_search_url_text_pressed = 1461;
        @ColorRes public static final int abc_search_url_text_selected = 1462;
        @ColorRes public static final int abc_secondary_text_material_dark = 1463;
        @ColorRes public static final int abc_secondary_text_material_light = 1464;
        @ColorRes public static final int abc_tint_btn_checkable = 1465;
        @ColorRes public static final int abc_tint_default = 1466;
        @ColorRes public static final int abc_tint_edittext = 1467;
        @ColorRes public static final int abc_tint_seek_thumb = 1468;
        @ColorRes public static final int abc_tint_spinner = 1469;
        @ColorRes public static final int abc_tint_switch_track = 1470;
        @ColorRes public static final int accent_material_dark = 1471;
        @ColorRes public static final int accent_material_light = 1472;
        @ColorRes public static final int androidx_core_ripple_material_light = 1473;
        @ColorRes public static final int androidx_core_secondary_text_default_material_light = 1474;
        @ColorRes public static final int background_floating_material_dark = 1475;
        @ColorRes public static final int background_floating_material_light = 1476;
        @ColorRes public static final int background_material_dark = 1477;
        @ColorRes public static final int background_material_light = 1478;
        @ColorRes public static final int bg1 = 1479;
        @ColorRes public static final int bg2 = 1480;
        @ColorRes public static final int bg3 = 1481;
        @ColorRes public static final int black = 1482;
        /**
         * A hex-like suffix is only part of the name. The constant still holds a reference number,
         * not that color.
         */
        @ColorRes public static final int black_282828 = 1483;
        @ColorRes public static final int bright_foreground_disabled_material_dark = 1484;
        @ColorRes public static final int bright_foreground_disabled_material_light = 1485;
        @ColorRes public static final int bright_foreground_inverse_material_dark = 1486;
        @ColorRes public static final int bright_foreground_inverse_material_light = 1487;
        @ColorRes public static final int bright_foreground_material_dark = 1488;
        @ColorRes public static final int bright_foreground_material_light = 1489;
        @ColorRes public static final int button_material_dark = 1490;
        @ColorRes public static final int button_material_light = 1491;
        @ColorRes public static final int cardview_dark_background = 1492;
        @ColorRes public static final int cardview_light_background = 1493;
        @ColorRes public static final int cardview_shadow_end_color = 1494;
        @ColorRes public static final int cardview_shadow_start_color = 1495;
        @ColorRes public static final int checkbox_themeable_attribute_color = 1496;
        @ColorRes public static final int color_3cbd5e = 1497;
        @ColorRes public static final int color_808080 = 1498;
        /**
         * Names are compared by character code, so uppercase parts such as BFBFBF sort before
         * lowercase parts such as light. That is why color_FFF7DF comes before
         * color_light_gray_e0e4e7.
         */
        @ColorRes public static final int color_BFBFBF = 1499;
        @ColorRes public static final int color_FFF7DF = 1500;
        @ColorRes public static final int color_light_gray_e0e4e7 = 1501;
        @ColorRes public static final int common_line_color = 1502;
        @ColorRes public static final int common_text_color = 1503;
        @ColorRes public static final int default_shadow_color = 1504;
        @ColorRes public static final int default_shadowback_color = 1505;
        @ColorRes public static final int default_textColor = 1506;
        @ColorRes public static final int design_bottom_navigation_shadow_color = 1507;
        @ColorRes public static final int design_box_stroke_color = 1508;
        @ColorRes public static final int design_dark_default_color_background = 1509;
        @ColorRes public static final int design_dark_default_color_error = 1510;
        @ColorRes public static final int design_dark_default_color_on_background = 1511;
        @ColorRes public static final int design_dark_default_color_on_error = 1512;
        @ColorRes public static final int design_dark_default_color_on_primary = 1513;
        @ColorRes public static final int design_dark_default_color_on_secondary = 1514;
        @ColorRes public static final int design_dark_default_color_on_surface = 1515;
        @ColorRes public static final int design_dark_default_color_primary = 1516;
        @ColorRes public static final int design_dark_default_color_primary_dark = 1517;
        @ColorRes public static final int design_dark_default_color_primary_variant = 1518;
        @ColorRes public static final int design_dark_default_color_secondary = 1519;
        @ColorRes public static final int design_dark_default_color_secondary_variant = 1520;
        @ColorRes public static final int design_dark_default_color_surface = 1521;
        @ColorRes public static final int design_default_color_background = 1522;
        @ColorRes public static final int design_default_color_error = 1523;
        @ColorRes public static final int design_default_color_on_background = 1524;
        @ColorRes public static final int design_default_color_on_error = 1525;
        @ColorRes public static final int design_default_color_on_primary = 1526;
        @ColorRes public static final int design_default_color_on_secondary = 1527;
        @ColorRes public static final int design_default_color_on_surface = 1528;
        @ColorRes public static final int design_default_color_primary = 1529;
        @ColorRes public static final int design_default_color_primary_dark = 1530;
        @ColorRes public static final int design_default_color_primary_variant = 1531;
        @ColorRes public static final int design_default_color_secondary = 1532;
        @ColorRes public static final int design_default_color_secondary_variant = 1533;
        @ColorRes public static final int design_default_color_surface = 1534;
        @ColorRes public static final int design_error = 1535;
        @ColorRes public static final int design_fab_shadow_end_color = 1536;
        @ColorRes public static final int design_fab_shadow_mid_color = 1537;
        @ColorRes public static final int design_fab_shadow_start_color = 1538;
        @ColorRes public static final int design_fab_stroke_end_inner_color = 1539;
        @ColorRes public static final int design_fab_stroke_end_outer_color = 1540;
        @ColorRes public static final int design_fab_stroke_top_inner_color = 1541;
        @ColorRes public static final int design_fab_stroke_top_outer_color = 1542;
        @ColorRes public static final int design_icon_tint = 1543;
        @ColorRes public static final int design_snackbar_background_color = 1544;
        @ColorRes public static final int dialog_text_yellow = 1545;
        @ColorRes public static final int dim_foreground_disabled_material_dark = 1546;
        @ColorRes public static final int dim_foreground_disabled_material_light = 1547;
        @ColorRes public static final int dim_foreground_material_dark = 1548;
        @ColorRes public static final int dim_foreground_material_light = 1549;
        @ColorRes public static final int divider1 = 1550;
        @ColorRes public static final int divider2 = 1551;
        @ColorRes public static final int emui_color_gray_1 = 1552;
        @ColorRes public static final int emui_color_gray_10 = 1553;
        @ColorRes public static final int emui_color_gray_7 = 1554;
        @ColorRes public static final int error_color_material = 1555;
        @ColorRes public static final int error_color_material_dark = 1556;
        @ColorRes public static final int error_color_material_light = 1557;
        @ColorRes public static final int exo_edit_mode_background_color = 1558;
        @ColorRes public static final int exo_error_message_background_color = 1559;
        @ColorRes public static final int font1 = 1560;
        @ColorRes public static final int font2 = 1561;
        @ColorRes public static final int font3 = 1562;
        @ColorRes public static final int font4 = 1563;
        @ColorRes public static final int font5 = 1564;
        @ColorRes public static final int font6 = 1565;
        @ColorRes public static final int font7 = 1566;
        @ColorRes public static final int foreground_material_dark = 1567;
        @ColorRes public static final int foreground_material_light = 1568;
        @ColorRes public static final int gray = 1569;
        @ColorRes public static final int highlighted_text_material_dark = 1570;
        @ColorRes public static final int highlighted_text_material_light = 1571;
        /**
         * Last color entry. Its value, 1572, equals 1445 plus 127, which matches the count of
         * entries above it.
         */
        @ColorRes public static final int material_blue_grey_800 = 1572;
    }
    
    /**
     * The values run from 2448 to 2614 and rise by exactly one per entry in name order, giving 167
     * entries.
     */
    public static final class dimen {
        /**
         * DimenRes marks the int as a reference to a dimension resource, not a size in pixels.
         * Resolve it through Resources before using it as a measurement, for example with
         * getDimension or getDimensionPixelSize. Using the raw number as a size would give a
         * length of thousands of pixels.
         */
        @DimenRes public static final int mtrl_edittext_rectangle_top_offset = 2448;
        @DimenRes public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2449;
        @DimenRes public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2450;
        @DimenRes public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2451;
        @DimenRes public static final int mtrl_extended_fab_bottom_padding = 2452;
        @DimenRes public static final int mtrl_extended_fab_corner_radius = 2453;
        @DimenRes public static final int mtrl_extended_fab_disabled_elevation = 2454;
        @DimenRes public static final int mtrl_extended_fab_disabled_translation_z = 2455;
        @DimenRes public static final int mtrl_extended_fab_elevation = 2456;
        @DimenRes public static final int mtrl_extended_fab_end_padding = 2457;
        @DimenRes public static final int mtrl_extended_fab_end_padding_icon = 2458;
        @DimenRes public static final int mtrl_extended_fab_icon_size = 2459;
        @DimenRes public static final int mtrl_extended_fab_icon_text_spacing = 2460;
        @DimenRes public static final int mtrl_extended_fab_min_height = 2461;
        @DimenRes public static final int mtrl_extended_fab_min_width = 2462;
        @DimenRes public static final int mtrl_extended_fab_start_padding = 2463;
        @DimenRes public static final int mtrl_extended_fab_start_padding_icon = 2464;
        @DimenRes public static final int mtrl_extended_fab_top_padding = 2465;
        @DimenRes public static final int mtrl_extended_fab_translation_z_base = 2466;
        @DimenRes public static final int mtrl_extended_fab_translation_z_hovered_focused = 2467;
        @DimenRes public static final int mtrl_extended_fab_translation_z_pressed = 2468;
        @DimenRes public static final int mtrl_fab_elevation = 2469;
        @DimenRes public static final int mtrl_fab_min_touch_target = 2470;
        @DimenRes public static final int mtrl_fab_translation_z_hovered_focused = 2471;
        @DimenRes public static final int mtrl_fab_translation_z_pressed = 2472;
        @DimenRes public static final int mtrl_high_ripple_default_alpha = 2473;
        @DimenRes public static final int mtrl_high_ripple_focused_alpha = 2474;
        @DimenRes public static final int mtrl_high_ripple_hovered_alpha = 2475;
        @DimenRes public static final int mtrl_high_ripple_pressed_alpha = 2476;
        @DimenRes public static final int mtrl_large_touch_target = 2477;
        @DimenRes public static final int mtrl_low_ripple_default_alpha = 2478;
        @DimenRes public static final int mtrl_low_ripple_focused_alpha = 2479;
        @DimenRes public static final int mtrl_low_ripple_hovered_alpha = 2480;
        @DimenRes public static final int mtrl_low_ripple_pressed_alpha = 2481;
        @DimenRes public static final int mtrl_min_touch_target_size = 2482;
        @DimenRes public static final int mtrl_navigation_elevation = 2483;
        @DimenRes public static final int mtrl_navigation_item_horizontal_padding = 2484;
        @DimenRes public static final int mtrl_navigation_item_icon_padding = 2485;
        @DimenRes public static final int mtrl_navigation_item_icon_size = 2486;
        @DimenRes public static final int mtrl_navigation_item_shape_horizontal_margin = 2487;
        @DimenRes public static final int mtrl_navigation_item_shape_vertical_margin = 2488;
        @DimenRes public static final int mtrl_shape_corner_size_large_component = 2489;
        @DimenRes public static final int mtrl_shape_corner_size_medium_component = 2490;
        @DimenRes public static final int mtrl_shape_corner_size_small_component = 2491;
        @DimenRes public static final int mtrl_slider_halo_radius = 2492;
        @DimenRes public static final int mtrl_slider_label_padding = 2493;
        @DimenRes public static final int mtrl_slider_label_radius = 2494;
        @DimenRes public static final int mtrl_slider_label_square_side = 2495;
        @DimenRes public static final int mtrl_slider_thumb_elevation = 2496;
        @DimenRes public static final int mtrl_slider_thumb_radius = 2497;
        @DimenRes public static final int mtrl_slider_track_height = 2498;
        @DimenRes public static final int mtrl_slider_track_side_padding = 2499;
        @DimenRes public static final int mtrl_slider_track_top = 2500;
        @DimenRes public static final int mtrl_slider_widget_height = 2501;
        @DimenRes public static final int mtrl_snackbar_action_text_color_alpha = 2502;
        @DimenRes public static final int mtrl_snackbar_background_corner_radius = 2503;
        @DimenRes public static final int mtrl_snackbar_background_overlay_color_alpha = 2504;
        @DimenRes public static final int mtrl_snackbar_margin = 2505;
        @DimenRes public static final int mtrl_switch_thumb_elevation = 2506;
        @DimenRes public static final int mtrl_textinput_box_corner_radius_medium = 2507;
        @DimenRes public static final int mtrl_textinput_box_corner_radius_small = 2508;
        @DimenRes public static final int mtrl_textinput_box_label_cutout_padding = 2509;
        @DimenRes public static final int mtrl_textinput_box_stroke_width_default = 2510;
        @DimenRes public static final int mtrl_textinput_box_stroke_width_focused = 2511;
        @DimenRes public static final int mtrl_textinput_counter_margin_start = 2512;
        @DimenRes public static final int mtrl_textinput_end_icon_margin_start = 2513;
        @DimenRes public static final int mtrl_textinput_outline_box_expanded_padding = 2514;
        @DimenRes public static final int mtrl_textinput_start_icon_margin_end = 2515;
        @DimenRes public static final int mtrl_toolbar_default_height = 2516;
        @DimenRes public static final int mtrl_tooltip_arrowSize = 2517;
        @DimenRes public static final int mtrl_tooltip_cornerSize = 2518;
        @DimenRes public static final int mtrl_tooltip_minHeight = 2519;
        @DimenRes public static final int mtrl_tooltip_minWidth = 2520;
        @DimenRes public static final int mtrl_tooltip_padding = 2521;
        @DimenRes public static final int mtrl_transition_shared_axis_slide_distance = 2522;
        @DimenRes public static final int notification_action_icon_size = 2523;
        @DimenRes public static final int notification_action_text_size = 2524;
        @DimenRes public static final int notification_big_circle_margin = 2525;
        @DimenRes public static final int notification_content_margin_start = 2526;
        @DimenRes public static final int notification_large_icon_height = 2527;
        @DimenRes public static final int notification_large_icon_width = 2528;
        @DimenRes public static final int notification_main_column_padding_top = 2529;
        @DimenRes public static final int notification_media_narrow_margin = 2530;
        @DimenRes public static final int notification_right_icon_size = 2531;
        @DimenRes public static final int notification_right_side_padding_top = 2532;
        @DimenRes public static final int notification_small_icon_background_padding = 2533;
        @DimenRes public static final int notification_small_icon_size_as_large = 2534;
        @DimenRes public static final int notification_subtext_size = 2535;
        @DimenRes public static final int notification_top_pad = 2536;
        @DimenRes public static final int notification_top_pad_large_text = 2537;
        @DimenRes public static final int pickerview_textsize = 2538;
        @DimenRes public static final int pickerview_topbar_btn_textsize = 2539;
        @DimenRes public static final int pickerview_topbar_height = 2540;
        @DimenRes public static final int pickerview_topbar_padding = 2541;
        @DimenRes public static final int pickerview_topbar_title_textsize = 2542;
        /**
         * The sp_ entries are ordered by their characters, not by their numbers. sp_10 through
         * sp_48 come first, and sp_6 through sp_9 come last, because the character 6 sorts after
         * 4. So sp_6 holds 2569, which is larger than sp_48's 2568. Do not infer a size from a
         * value or from its position.
         */
        @DimenRes public static final int sp_10 = 2543;
        @DimenRes public static final int sp_11 = 2544;
        @DimenRes public static final int sp_12 = 2545;
        @DimenRes public static final int sp_13 = 2546;
        @DimenRes public static final int sp_14 = 2547;
        @DimenRes public static final int sp_15 = 2548;
        @DimenRes public static final int sp_16 = 2549;
        @DimenRes public static final int sp_17 = 2550;
        @DimenRes public static final int sp_18 = 2551;
        @DimenRes public static final int sp_19 = 2552;
        @DimenRes public static final int sp_20 = 2553;
        @DimenRes public static final int sp_21 = 2554;
        @DimenRes public static final int sp_22 = 2555;
        @DimenRes public static final int sp_23 = 2556;
        @DimenRes public static final int sp_24 = 2557;
        @DimenRes public static final int sp_25 = 2558;
        @DimenRes public static final int sp_28 = 2559;
        @DimenRes public static final int sp_30 = 2560;
        @DimenRes public static final int sp_32 = 2561;
        @DimenRes public static final int sp_34 = 2562;
        @DimenRes public static final int sp_35 = 2563;
        @DimenRes public static final int sp_36 = 2564;
        @DimenRes public static final int sp_38 = 2565;
        @DimenRes public static final int sp_40 = 2566;
        @DimenRes public static final int sp_42 = 2567;
        @DimenRes public static final int sp_48 = 2568;
        /**
         * Its value, 2569, is one more than sp_48 even though 6 is the smaller size. The sequence
         * follows name order only.
         */
        @DimenRes public static final int sp_6 = 2569;
        @DimenRes public static final int sp_7 = 2570;
        @DimenRes public static final int sp_8 = 2571;
        @DimenRes public static final int sp_9 = 2572;
        @DimenRes public static final int subtitle_corner_radius = 2573;
        @DimenRes public static final int subtitle_outline_width = 2574;
        @DimenRes public static final int subtitle_shadow_offset = 2575;
        @DimenRes public static final int subtitle_shadow_radius = 2576;
        /**
         * This constant follows the same one-step numbering as its neighbours. Removing or
         * renaming any entry would change which name sits at each number after it.
         */
        @DimenRes public static final int test_mtrl_calendar_day_cornerSize = 2577;
        @DimenRes public static final int tooltip_corner_radius = 2578;
        @DimenRes public static final int tooltip_horizontal_padding = 2579;
        @DimenRes public static final int tooltip_margin = 2580;
        @DimenRes public static final int tooltip_precise_anchor_extra_offset = 2581;
        @DimenRes public static final int tooltip_precise_anchor_threshold = 2582;
        @DimenRes public static final int tooltip_vertical_padding = 2583;
        @DimenRes public static final int tooltip_y_offset_non_touch = 2584;
        @DimenRes public static final int tooltip_y_offset_touch = 2585;
        /**
         * The spelling stoke in this and the next name is part of the identifier. Code refers to
         * it exactly as written, so correcting it here alone would break every reference.
         */
        @DimenRes public static final int ucrop_default_crop_frame_stoke_width = 2586;
        @DimenRes public static final int ucrop_default_crop_grid_stoke_width = 2587;
        @DimenRes public static final int ucrop_default_crop_logo_size = 2588;
        @DimenRes public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2589;
        @DimenRes public static final int ucrop_default_crop_rect_corner_touch_threshold = 2590;
        @DimenRes public static final int ucrop_default_crop_rect_min_size = 2591;
        @DimenRes public static final int ucrop_height_crop_aspect_ratio_text = 2592;
        @DimenRes public static final int ucrop_height_divider_shadow = 2593;
        @DimenRes public static final int ucrop_height_horizontal_wheel_progress_line = 2594;
        @DimenRes public static final int ucrop_height_wrapper_controls = 2595;
        @DimenRes public static final int ucrop_height_wrapper_states = 2596;
        @DimenRes public static final int ucrop_margin_horizontal_wheel_progress_line = 2597;
        @DimenRes public static final int ucrop_margin_top_controls_text = 2598;
        @DimenRes public static final int ucrop_margin_top_widget_text = 2599;
        @DimenRes public static final int ucrop_padding_crop_frame = 2600;
        @DimenRes public static final int ucrop_progress_size = 2601;
        @DimenRes public static final int ucrop_size_dot_scale_text_view = 2602;
        @DimenRes public static final int ucrop_size_wrapper_rotate_button = 2603;
        @DimenRes public static final int ucrop_text_size_controls_text = 2604;
        @DimenRes public static final int ucrop_text_size_widget_text = 2605;
        @DimenRes public static final int ucrop_width_horizontal_wheel_progress_line = 2606;
        @DimenRes public static final int ucrop_width_middle_wheel_progress_line = 2607;
        @DimenRes public static final int upsdk_margin_l = 2608;
        @DimenRes public static final int upsdk_margin_m = 2609;
        @DimenRes public static final int upsdk_margin_xs = 2610;
        @DimenRes public static final int upsdk_master_body_2 = 2611;
        @DimenRes public static final int upsdk_master_subtitle = 2612;
        @DimenRes public static final int video_indicator_bottom_margin = 2613;
        /**
         * Last dimen entry. Its value, 2614, equals 2448 plus 166, which matches the count of
         * entries above it.
         */
        @DimenRes public static final int widget_margin = 2614;
    }
    
}
