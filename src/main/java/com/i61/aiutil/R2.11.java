package com.i61.aiutil;

import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * Holder for int resource IDs, grouped by resource type in nested classes and read as R2.style.X
 * or R2.string.X. Every field is static final and set by a literal, so each is a compile-time
 * constant. That makes each one legal as an annotation element value or a switch case label. It
 * also means javac copies the number into every class that reads it, so a changed value reaches
 * callers only after those callers are recompiled.
 */
public final class R2 {
    /**
     * Style IDs run from 5465 to 5549 with no gap, 85 constants in all. Each value is the first
     * value plus the field's position in the list. For example,
     * Widget_MaterialComponents_Chip_Action is third, so it is 5465 + 2 = 5467. To keep that rule,
     * a new name placed in sorted order needs every later value raised by one. Appending a value
     * instead leaves the list out of sorted order.
     */
    public final static class style{
        @StyleRes
        public static final int Widget_MaterialComponents_CheckedTextView = 5465;
        @StyleRes
        public static final int Widget_MaterialComponents_ChipGroup = 5466;
        /**
         * ChipGroup (5466) comes before Chip_Action (5467) because 'G' has a lower character code
         * than '_'. An entry sorted by eye, treating '_' as a word break, would land in the wrong
         * slot and put the sequence out of order.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Action = 5467;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Choice = 5468;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Entry = 5469;
        @StyleRes
        public static final int Widget_MaterialComponents_Chip_Filter = 5470;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 5471;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 5472;
        @StyleRes
        public static final int Widget_MaterialComponents_CompoundButton_Switch = 5473;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 5474;
        @StyleRes
        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 5475;
        @StyleRes
        public static final int Widget_MaterialComponents_FloatingActionButton = 5476;
        @StyleRes
        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 5477;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 5478;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar = 5479;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 5480;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 5481;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 5482;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 5483;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 5484;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 5485;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 5486;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 5487;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 5488;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 5489;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 5490;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 5491;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 5492;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 5493;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 5494;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 5495;
        @StyleRes
        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 5496;
        @StyleRes
        public static final int Widget_MaterialComponents_NavigationView = 5497;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu = 5498;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 5499;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 5500;
        @StyleRes
        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 5501;
        @StyleRes
        public static final int Widget_MaterialComponents_ShapeableImageView = 5502;
        @StyleRes
        public static final int Widget_MaterialComponents_Slider = 5503;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar = 5504;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 5505;
        @StyleRes
        public static final int Widget_MaterialComponents_Snackbar_TextView = 5506;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout = 5507;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_Colored = 5508;
        @StyleRes
        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 5509;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 5510;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 5511;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 5512;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 5513;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 5514;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 5515;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 5516;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 5517;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 5518;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 5519;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 5520;
        @StyleRes
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 5521;
        @StyleRes
        public static final int Widget_MaterialComponents_TextView = 5522;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar = 5523;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Primary = 5524;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 5525;
        @StyleRes
        public static final int Widget_MaterialComponents_Toolbar_Surface = 5526;
        @StyleRes
        public static final int Widget_MaterialComponents_Tooltip = 5527;
        @StyleRes
        public static final int Widget_Support_CoordinatorLayout = 5528;
        @StyleRes
        public static final int WxLib_ActionSheetDialogAnimation = 5529;
        @StyleRes
        public static final int WxLib_ActionSheetDialogStyle = 5530;
        @StyleRes
        public static final int WxLib_CommonDialog = 5531;
        @StyleRes
        public static final int WxLib_PopupDialog = 5532;
        @StyleRes
        public static final int WxLib_Share_Normal_Dialog = 5533;
        @StyleRes
        public static final int WxLib_Share_TransparentWindow_Dialog = 5534;
        /**
         * For the same reason, capitalized names (Widget_..., WxLib_...) all come before lowercase
         * ones. actionActivity follows WxLib_Share_TransparentWindow_Dialog even though it would
         * sort first if case were ignored. So a new lowercase name never moves the values of the
         * capitalized block above it.
         */
        @StyleRes
        public static final int actionActivity = 5535;
        @StyleRes
        public static final int bubble_dialog = 5536;
        @StyleRes
        public static final int custom_dialog2 = 5537;
        @StyleRes
        public static final int dialogWindowAnim = 5538;
        @StyleRes
        public static final int fragment_dialog_layout = 5539;
        @StyleRes
        public static final int picker_view_scale_anim = 5540;
        @StyleRes
        public static final int picker_view_slide_anim = 5541;
        @StyleRes
        public static final int popwin_anim_style = 5542;
        @StyleRes
        public static final int ucrop_ImageViewWidgetIcon = 5543;
        @StyleRes
        public static final int ucrop_TextViewCropAspectRatio = 5544;
        @StyleRes
        public static final int ucrop_TextViewWidget = 5545;
        @StyleRes
        public static final int ucrop_TextViewWidgetText = 5546;
        @StyleRes
        public static final int ucrop_WrapperIconState = 5547;
        @StyleRes
        public static final int ucrop_WrapperRotateButton = 5548;
        /**
         * Highest style value, 5549. A style added after this one would take 5550, which keeps the
         * sequence unbroken without shifting any existing value.
         */
        @StyleRes
        public static final int upsdkDlDialog = 5549;
    }

    /**
     * String IDs run from 4315 (_5) to 4518 (item_view_role_description) with no gap: 204
     * constants, each one more than the one above. The range sits entirely below the style range
     * (5465 to 5549), so no string ID here equals a style ID. Within each nested class every value
     * is distinct as well. That matters for switch statements, where two case labels with the same
     * constant value will not compile.
     */
    public final static class string{
        /**
         * The names are ordered by character code, not case-insensitively. '_' sorts before every
         * lowercase letter, so _5 comes first and takes the lowest value, 4315.
         */
        @StringRes
        public static final int _5 = 4315;
        @StringRes
        public static final int abc_action_bar_home_description = 4316;
        @StringRes
        public static final int abc_action_bar_up_description = 4317;
        @StringRes
        public static final int abc_action_menu_overflow_description = 4318;
        @StringRes
        public static final int abc_action_mode_done = 4319;
        @StringRes
        public static final int abc_activity_chooser_view_see_all = 4320;
        @StringRes
        public static final int abc_activitychooserview_choose_application = 4321;
        @StringRes
        public static final int abc_capital_off = 4322;
        @StringRes
        public static final int abc_capital_on = 4323;
        @StringRes
        public static final int abc_font_family_body_1_material = 4324;
        @StringRes
        public static final int abc_font_family_body_2_material = 4325;
        @StringRes
        public static final int abc_font_family_button_material = 4326;
        @StringRes
        public static final int abc_font_family_caption_material = 4327;
        @StringRes
        public static final int abc_font_family_display_1_material = 4328;
        @StringRes
        public static final int abc_font_family_display_2_material = 4329;
        @StringRes
        public static final int abc_font_family_display_3_material = 4330;
        @StringRes
        public static final int abc_font_family_display_4_material = 4331;
        @StringRes
        public static final int abc_font_family_headline_material = 4332;
        @StringRes
        public static final int abc_font_family_menu_material = 4333;
        @StringRes
        public static final int abc_font_family_subhead_material = 4334;
        @StringRes
        public static final int abc_font_family_title_material = 4335;
        @StringRes
        public static final int abc_menu_alt_shortcut_label = 4336;
        @StringRes
        public static final int abc_menu_ctrl_shortcut_label = 4337;
        @StringRes
        public static final int abc_menu_delete_shortcut_label = 4338;
        @StringRes
        public static final int abc_menu_enter_shortcut_label = 4339;
        @StringRes
        public static final int abc_menu_function_shortcut_label = 4340;
        @StringRes
        public static final int abc_menu_meta_shortcut_label = 4341;
        @StringRes
        public static final int abc_menu_shift_shortcut_label = 4342;
        @StringRes
        public static final int abc_menu_space_shortcut_label = 4343;
        @StringRes
        public static final int abc_menu_sym_shortcut_label = 4344;
        @StringRes
        public static final int abc_prepend_shortcut_label = 4345;
        @StringRes
        public static final int abc_search_hint = 4346;
        @StringRes
        public static final int abc_searchview_description_clear = 4347;
        @StringRes
        public static final int abc_searchview_description_query = 4348;
        @StringRes
        public static final int abc_searchview_description_search = 4349;
        @StringRes
        public static final int abc_searchview_description_submit = 4350;
        @StringRes
        public static final int abc_searchview_description_voice = 4351;
        @StringRes
        public static final int abc_shareactionprovider_share_with = 4352;
        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 4353;
        @StringRes
        public static final int abc_toolbar_collapse_description = 4354;
        @StringRes
        public static final int agentweb_camera = 4355;
        @StringRes
        public static final int agentweb_cancel = 4356;
        @StringRes
        public static final int agentweb_click_open = 4357;
        @StringRes
        public static final int agentweb_coming_soon_download = 4358;
        @StringRes
        public static final int agentweb_current_downloaded_length = 4359;
        @StringRes
        public static final int agentweb_current_downloading_progress = 4360;
        @StringRes
        public static final int agentweb_default_page_error = 4361;
        @StringRes
        public static final int agentweb_download = 4362;
        @StringRes
        public static final int agentweb_download_fail = 4363;
        @StringRes
        public static final int agentweb_download_task_has_been_exist = 4364;
        @StringRes
        public static final int agentweb_file_chooser = 4365;
        @StringRes
        public static final int agentweb_file_download = 4366;
        @StringRes
        public static final int agentweb_honeycomblow = 4367;
        @StringRes
        public static final int agentweb_leave = 4368;
        @StringRes
        public static final int agentweb_leave_app_and_go_other_page = 4369;
        @StringRes
        public static final int agentweb_loading = 4370;
        @StringRes
        public static final int agentweb_max_file_length_limit = 4371;
        @StringRes
        public static final int agentweb_tips = 4372;
        @StringRes
        public static final int agentweb_trickter = 4373;
        /**
         * Sorting compares whole names character by character, not prefix groups. agree_... (4374)
         * therefore falls after every agentweb_ entry, since 'r' follows 'n' at the fourth
         * character.
         */
        @StringRes
        public static final int agree_to_clean_this_time = 4374;
        /**
         * aiutil_lock_tip (4375) is the only string here whose prefix matches this package's last
         * segment, com.i61.aiutil. It sits among the other "a" names purely by sort order, between
         * agree_to_clean_this_time and always_agree_to_auto_clean_cache.
         */
        @StringRes
        public static final int aiutil_lock_tip = 4375;
        @StringRes
        public static final int always_agree_to_auto_clean_cache = 4376;
        @StringRes
        public static final int app_name = 4377;
        @StringRes
        public static final int appbar_scrolling_view_behavior = 4378;
        @StringRes
        public static final int bottom_sheet_behavior = 4379;
        @StringRes
        public static final int btn_key_value_text = 4380;
        /**
         * cacel, cancal and cancel (just below) are three separate fields with three separate
         * values: 4381, 4382 and 4383. All three have the same type and annotation, so using one
         * where another was meant still compiles and runs. The only sign of the mistake is which
         * text shows up.
         */
        @StringRes
        public static final int cacel = 4381;
        @StringRes
        public static final int cancal = 4382;
        @StringRes
        public static final int cancel = 4383;
        @StringRes
        public static final int character_counter_content_description = 4384;
        @StringRes
        public static final int character_counter_overflowed_content_description = 4385;
        @StringRes
        public static final int character_counter_pattern = 4386;
        @StringRes
        public static final int chip_text = 4387;
        @StringRes
        public static final int clean_app_cache = 4388;
        @StringRes
        public static final int clean_device_space = 4389;
        @StringRes
        public static final int clear_text_end_icon_content_description = 4390;
        @StringRes
        public static final int common_cancel = 4391;
        @StringRes
        public static final int common_confirm = 4392;
        @StringRes
        public static final int common_huawei_services_unknown_issue = 4393;
        @StringRes
        public static final int common_refresh = 4394;
        @StringRes
        public static final int confirm_clean_device_space = 4395;
        @StringRes
        public static final int confirm_to_quit_projection = 4396;
        @StringRes
        public static final int continue_study = 4397;
        @StringRes
        public static final int course_download_content_fail = 4398;
        @StringRes
        public static final int course_download_content_slow = 4399;
        @StringRes
        public static final int course_download_title = 4400;
        @StringRes
        public static final int course_record_content_slow = 4401;
        @StringRes
        public static final int crash_upload_log = 4402;
        @StringRes
        public static final int default_filedownloader_notification_content = 4403;
        @StringRes
        public static final int default_filedownloader_notification_title = 4404;
        @StringRes
        public static final int device_space_not_enough_pls_clean_and_try_again = 4405;
        @StringRes
        public static final int dialog_address_pick_title = 4406;
        @StringRes
        public static final int dialog_cancel = 4407;
        @StringRes
        public static final int dialog_confirm = 4408;
        @StringRes
        public static final int dialog_to_setting = 4409;
        @StringRes
        public static final int discount_activity = 4410;
        @StringRes
        public static final int do_not_miss_important_msg = 4411;
        @StringRes
        public static final int download_click_open = 4412;
        @StringRes
        public static final int download_coming_soon_download = 4413;
        @StringRes
        public static final int download_current_downloaded_length = 4414;
        @StringRes
        public static final int download_current_downloading_progress = 4415;
        @StringRes
        public static final int download_download_fail = 4416;
        @StringRes
        public static final int download_file_download = 4417;
        @StringRes
        public static final int download_paused = 4418;
        @StringRes
        public static final int download_space_not_enough_hint = 4419;
        @StringRes
        public static final int download_tips = 4420;
        @StringRes
        public static final int download_trickter = 4421;
        /**
         * error_icon_content_description (4422) and exo_controls_fastforward_description (4424)
         * are separated only by exit (4423). The comparison is made at the second character, 'r'
         * against 'x', then at the third, so prefix groups can interleave with unrelated names.
         */
        @StringRes
        public static final int error_icon_content_description = 4422;
        @StringRes
        public static final int exit = 4423;
        @StringRes
        public static final int exo_controls_fastforward_description = 4424;
        @StringRes
        public static final int exo_controls_fullscreen_description = 4425;
        @StringRes
        public static final int exo_controls_hide = 4426;
        @StringRes
        public static final int exo_controls_next_description = 4427;
        @StringRes
        public static final int exo_controls_pause_description = 4428;
        @StringRes
        public static final int exo_controls_play_description = 4429;
        @StringRes
        public static final int exo_controls_previous_description = 4430;
        @StringRes
        public static final int exo_controls_repeat_all_description = 4431;
        @StringRes
        public static final int exo_controls_repeat_off_description = 4432;
        @StringRes
        public static final int exo_controls_repeat_one_description = 4433;
        @StringRes
        public static final int exo_controls_rewind_description = 4434;
        @StringRes
        public static final int exo_controls_show = 4435;
        @StringRes
        public static final int exo_controls_shuffle_off_description = 4436;
        @StringRes
        public static final int exo_controls_shuffle_on_description = 4437;
        @StringRes
        public static final int exo_controls_stop_description = 4438;
        @StringRes
        public static final int exo_controls_vr_description = 4439;
        @StringRes
        public static final int exo_download_completed = 4440;
        @StringRes
        public static final int exo_download_description = 4441;
        @StringRes
        public static final int exo_download_downloading = 4442;
        @StringRes
        public static final int exo_download_failed = 4443;
        @StringRes
        public static final int exo_download_notification_channel_name = 4444;
        @StringRes
        public static final int exo_download_removing = 4445;
        @StringRes
        public static final int exo_item_list = 4446;
        @StringRes
        public static final int exo_track_bitrate = 4447;
        @StringRes
        public static final int exo_track_mono = 4448;
        @StringRes
        public static final int exo_track_resolution = 4449;
        @StringRes
        public static final int exo_track_role_alternate = 4450;
        @StringRes
        public static final int exo_track_role_closed_captions = 4451;
        @StringRes
        public static final int exo_track_role_commentary = 4452;
        @StringRes
        public static final int exo_track_role_supplementary = 4453;
        @StringRes
        public static final int exo_track_selection_auto = 4454;
        @StringRes
        public static final int exo_track_selection_none = 4455;
        @StringRes
        public static final int exo_track_selection_title_audio = 4456;
        @StringRes
        public static final int exo_track_selection_title_text = 4457;
        @StringRes
        public static final int exo_track_selection_title_video = 4458;
        @StringRes
        public static final int exo_track_stereo = 4459;
        @StringRes
        public static final int exo_track_surround = 4460;
        /**
         * A name that is a prefix of another sorts first. That is why exo_track_surround (4460)
         * comes before exo_track_surround_5_point_1 (4461) and exo_track_surround_7_point_1
         * (4462).
         */
        @StringRes
        public static final int exo_track_surround_5_point_1 = 4461;
        @StringRes
        public static final int exo_track_surround_7_point_1 = 4462;
        @StringRes
        public static final int exo_track_unknown = 4463;
        @StringRes
        public static final int explain = 4464;
        @StringRes
        public static final int exposed_dropdown_menu_content_description = 4465;
        @StringRes
        public static final int fab_transformation_scrim_behavior = 4466;
        @StringRes
        public static final int fab_transformation_sheet_behavior = 4467;
        @StringRes
        public static final int fgh_mask_bottom = 4468;
        @StringRes
        public static final int fgh_mask_top_pull = 4469;
        @StringRes
        public static final int fgh_mask_top_release = 4470;
        @StringRes
        public static final int fgh_text_game_over = 4471;
        @StringRes
        public static final int fgh_text_loading = 4472;
        @StringRes
        public static final int fgh_text_loading_failed = 4473;
        @StringRes
        public static final int fgh_text_loading_finish = 4474;
        @StringRes
        public static final int get = 4475;
        @StringRes
        public static final int go_open = 4476;
        @StringRes
        public static final int hide_bottom_view_on_scroll_behavior = 4477;
        @StringRes
        public static final int hint_scan = 4478;
        @StringRes
        public static final int hints_for_bad_network = 4479;
        @StringRes
        public static final int hints_for_bad_resource = 4480;
        @StringRes
        public static final int hms_abort = 4481;
        @StringRes
        public static final int hms_abort_message = 4482;
        @StringRes
        public static final int hms_base_google = 4483;
        @StringRes
        public static final int hms_base_vmall = 4484;
        @StringRes
        public static final int hms_bindfaildlg_message = 4485;
        @StringRes
        public static final int hms_bindfaildlg_title = 4486;
        @StringRes
        public static final int hms_cancel = 4487;
        @StringRes
        public static final int hms_check_failure = 4488;
        @StringRes
        public static final int hms_check_no_update = 4489;
        @StringRes
        public static final int hms_checking = 4490;
        @StringRes
        public static final int hms_confirm = 4491;
        @StringRes
        public static final int hms_download_failure = 4492;
        @StringRes
        public static final int hms_download_no_space = 4493;
        @StringRes
        public static final int hms_download_retry = 4494;
        @StringRes
        public static final int hms_downloading = 4495;
        @StringRes
        public static final int hms_downloading_loading = 4496;
        @StringRes
        public static final int hms_downloading_new = 4497;
        @StringRes
        public static final int hms_gamebox_name = 4498;
        @StringRes
        public static final int hms_install = 4499;
        @StringRes
        public static final int hms_install_message = 4500;
        @StringRes
        public static final int hms_push_channel = 4501;
        @StringRes
        public static final int hms_push_google = 4502;
        @StringRes
        public static final int hms_push_vmall = 4503;
        @StringRes
        public static final int hms_retry = 4504;
        @StringRes
        public static final int hms_update = 4505;
        @StringRes
        public static final int hms_update_continue = 4506;
        @StringRes
        public static final int hms_update_message = 4507;
        @StringRes
        public static final int hms_update_message_new = 4508;
        @StringRes
        public static final int hms_update_nettype = 4509;
        @StringRes
        public static final int hms_update_title = 4510;
        @StringRes
        public static final int icon_content_description = 4511;
        /**
         * ip (4512) is a single short name. It falls between icon_content_description and
         * item_address_picker_add_address_btn_text because 'p' sorts between 'c' and 't' at the
         * second character.
         */
        @StringRes
        public static final int ip = 4512;
        @StringRes
        public static final int item_address_picker_add_address_btn_text = 4513;
        @StringRes
        public static final int item_equipment_management_current = 4514;
        @StringRes
        public static final int item_equipment_management_delete = 4515;
        @StringRes
        public static final int item_equipment_management_header_tip = 4516;
        @StringRes
        public static final int item_equipment_management_logout = 4517;
        /**
         * Highest string value, 4518. The count, 4518 - 4315 + 1 = 204, matches the number of
         * fields only because no value is skipped. A gap or repeat would break that count and the
         * position-to-value rule stated at the top of this class.
         */
        @StringRes
        public static final int item_view_role_description = 4518;
    }
}
