package com.i61.aiutil;

import androidx.annotation.StyleRes;

/**
 * Holds style identifiers as compile-time int constants. Every field is static final with a
 * constant initializer, so Java copies the number into each class that reads it. A class compiled
 * against an older copy keeps the older number until it is rebuilt, even if this file changes. The
 * class is final and has no instance members, so it works only as a namespace for the nested
 * constants.
 */
public final class R2 {
    /* Style resource identifiers for Material and AppCompat themes and widgets. */
    public static final class style {
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x147a;
        /**
         * Fields are sorted by name in plain character-code order, not by word. That is why every
         * ThemeOverlay_ entry comes before every Theme_ entry: 'O' (0x4F) sorts below '_' (0x5F).
         * A new name must go where that order puts it, or the ascending run of values no longer
         * lines up with the names.
         */
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dark = 0x147b;
        /**
         * Inserting a field above this one would push this value and every later one up by one.
         * This field would become 0x147c and CardView at the end 0x1559, while classes already
         * compiled against this file still hold the old numbers.
         */
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x147c;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x147d;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dialog = 0x147e;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x147f;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x1480;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Light = 0x1481;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 0x1482;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x1483;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x1484;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x1485;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x1486;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x1487;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x1488;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x1489;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x148a;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x148b;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x148c;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x148d;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x148e;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x148f;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x1490;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x1491;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x1492;
        @StyleRes
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x1493;
        /**
         * Theme_ entries continue the same counter at 0x1494, right after
         * ThemeOverlay_MaterialComponents_Toolbar_Surface at 0x1493. Within this group,
         * DialogWhenLarge (0x1499) comes before Dialog_Alert (0x149a) because 'W' (0x57) is below
         * '_' (0x5F).
         */
        @StyleRes
        public static final int Theme_AppCompat = 0x1494;
        @StyleRes
        public static final int Theme_AppCompat_CompactMenu = 0x1495;
        @StyleRes
        public static final int Theme_AppCompat_DayNight = 0x1496;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x1497;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog = 0x1498;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x1499;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x149a;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x149b;
        @StyleRes
        public static final int Theme_AppCompat_DayNight_NoActionBar = 0x149c;
        @StyleRes
        public static final int Theme_AppCompat_Dialog = 0x149d;
        @StyleRes
        public static final int Theme_AppCompat_DialogWhenLarge = 0x149e;
        @StyleRes
        public static final int Theme_AppCompat_Dialog_Alert = 0x149f;
        @StyleRes
        public static final int Theme_AppCompat_Dialog_MinWidth = 0x14a0;
        @StyleRes
        public static final int Theme_AppCompat_Empty = 0x14a1;
        @StyleRes
        public static final int Theme_AppCompat_Light = 0x14a2;
        @StyleRes
        public static final int Theme_AppCompat_Light_DarkActionBar = 0x14a3;
        @StyleRes
        public static final int Theme_AppCompat_Light_Dialog = 0x14a4;
        @StyleRes
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x14a5;
        @StyleRes
        public static final int Theme_AppCompat_Light_Dialog_Alert = 0x14a6;
        @StyleRes
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x14a7;
        @StyleRes
        public static final int Theme_AppCompat_Light_NoActionBar = 0x14a8;
        @StyleRes
        public static final int Theme_AppCompat_NoActionBar = 0x14a9;
        @StyleRes
        public static final int Theme_Design = 0x14aa;
        @StyleRes
        public static final int Theme_Design_BottomSheetDialog = 0x14ab;
        @StyleRes
        public static final int Theme_Design_Light = 0x14ac;
        @StyleRes
        public static final int Theme_Design_Light_BottomSheetDialog = 0x14ad;
        @StyleRes
        public static final int Theme_Design_Light_NoActionBar = 0x14ae;
        @StyleRes
        public static final int Theme_Design_NoActionBar = 0x14af;
        /**
         * Sits between the Design and MaterialComponents themes only because 'L' sorts between 'D'
         * and 'M'. The name does not share a prefix with its neighbours, so its place carries no
         * grouping meaning.
         */
        @StyleRes
        public static final int Theme_Light_NoTitle_ViewerDialog = 0x14b0;
        @StyleRes
        public static final int Theme_MaterialComponents = 0x14b1;
        @StyleRes
        public static final int Theme_MaterialComponents_BottomSheetDialog = 0x14b2;
        @StyleRes
        public static final int Theme_MaterialComponents_Bridge = 0x14b3;
        @StyleRes
        public static final int Theme_MaterialComponents_CompactMenu = 0x14b4;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight = 0x14b5;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x14b6;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Bridge = 0x14b7;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x14b8;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x14b9;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog = 0x14ba;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x14bb;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x14bc;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x14bd;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x14be;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x14bf;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x14c0;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x14c1;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x14c2;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x14c3;
        @StyleRes
        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x14c4;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog = 0x14c5;
        @StyleRes
        public static final int Theme_MaterialComponents_DialogWhenLarge = 0x14c6;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_Alert = 0x14c7;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x14c8;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_Bridge = 0x14c9;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x14ca;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x14cb;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x14cc;
        @StyleRes
        public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x14cd;
        /**
         * The Light themes start at 0x14ce and run to 0x14df, eighteen fields. Each Bridge variant
         * takes the slot directly after its base name, since appending "_Bridge" sorts after the
         * bare name and before any longer suffix.
         */
        @StyleRes
        public static final int Theme_MaterialComponents_Light = 0x14ce;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_BarSize = 0x14cf;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x14d0;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Bridge = 0x14d1;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x14d2;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x14d3;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog = 0x14d4;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x14d5;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x14d6;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x14d7;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x14d8;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x14d9;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x14da;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x14db;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x14dc;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_LargeTouch = 0x14dd;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_NoActionBar = 0x14de;
        @StyleRes
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x14df;
        @StyleRes
        public static final int Theme_MaterialComponents_NoActionBar = 0x14e0;
        @StyleRes
        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x14e1;
        /**
         * Widget_ entries begin at 0x14e2, directly after
         * Theme_MaterialComponents_NoActionBar_Bridge at 0x14e1. The ThemeOverlay_, Theme_ and
         * Widget_ groups share one counter rather than each starting from its own base. A range
         * test on a group's first and last value holds only as long as no field is added inside
         * that group.
         */
        @StyleRes
        public static final int Widget_AppCompat_ActionBar = 0x14e2;
        @StyleRes
        public static final int Widget_AppCompat_ActionBar_Solid = 0x14e3;
        @StyleRes
        public static final int Widget_AppCompat_ActionBar_TabBar = 0x14e4;
        @StyleRes
        public static final int Widget_AppCompat_ActionBar_TabText = 0x14e5;
        @StyleRes
        public static final int Widget_AppCompat_ActionBar_TabView = 0x14e6;
        @StyleRes
        public static final int Widget_AppCompat_ActionButton = 0x14e7;
        @StyleRes
        public static final int Widget_AppCompat_ActionButton_CloseMode = 0x14e8;
        @StyleRes
        public static final int Widget_AppCompat_ActionButton_Overflow = 0x14e9;
        @StyleRes
        public static final int Widget_AppCompat_ActionMode = 0x14ea;
        @StyleRes
        public static final int Widget_AppCompat_ActivityChooserView = 0x14eb;
        @StyleRes
        public static final int Widget_AppCompat_AutoCompleteTextView = 0x14ec;
        @StyleRes
        public static final int Widget_AppCompat_Button = 0x14ed;
        @StyleRes
        public static final int Widget_AppCompat_ButtonBar = 0x14ee;
        @StyleRes
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x14ef;
        @StyleRes
        public static final int Widget_AppCompat_Button_Borderless = 0x14f0;
        @StyleRes
        public static final int Widget_AppCompat_Button_Borderless_Colored = 0x14f1;
        @StyleRes
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x14f2;
        @StyleRes
        public static final int Widget_AppCompat_Button_Colored = 0x14f3;
        @StyleRes
        public static final int Widget_AppCompat_Button_Small = 0x14f4;
        @StyleRes
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x14f5;
        @StyleRes
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x14f6;
        @StyleRes
        public static final int Widget_AppCompat_CompoundButton_Switch = 0x14f7;
        @StyleRes
        public static final int Widget_AppCompat_DrawerArrowToggle = 0x14f8;
        @StyleRes
        public static final int Widget_AppCompat_DropDownItem_Spinner = 0x14f9;
        @StyleRes
        public static final int Widget_AppCompat_EditText = 0x14fa;
        @StyleRes
        public static final int Widget_AppCompat_ImageButton = 0x14fb;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar = 0x14fc;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x14fd;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x14fe;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x14ff;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x1500;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x1501;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x1502;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x1503;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x1504;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionButton = 0x1505;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x1506;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x1507;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x1508;
        @StyleRes
        public static final int Widget_AppCompat_Light_ActivityChooserView = 0x1509;
        @StyleRes
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x150a;
        @StyleRes
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x150b;
        @StyleRes
        public static final int Widget_AppCompat_Light_ListPopupWindow = 0x150c;
        @StyleRes
        public static final int Widget_AppCompat_Light_ListView_DropDown = 0x150d;
        @StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu = 0x150e;
        @StyleRes
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x150f;
        @StyleRes
        public static final int Widget_AppCompat_Light_SearchView = 0x1510;
        @StyleRes
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x1511;
        @StyleRes
        public static final int Widget_AppCompat_ListMenuView = 0x1512;
        @StyleRes
        public static final int Widget_AppCompat_ListPopupWindow = 0x1513;
        @StyleRes
        public static final int Widget_AppCompat_ListView = 0x1514;
        @StyleRes
        public static final int Widget_AppCompat_ListView_DropDown = 0x1515;
        @StyleRes
        public static final int Widget_AppCompat_ListView_Menu = 0x1516;
        @StyleRes
        public static final int Widget_AppCompat_PopupMenu = 0x1517;
        @StyleRes
        public static final int Widget_AppCompat_PopupMenu_Overflow = 0x1518;
        @StyleRes
        public static final int Widget_AppCompat_PopupWindow = 0x1519;
        @StyleRes
        public static final int Widget_AppCompat_ProgressBar = 0x151a;
        @StyleRes
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x151b;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar = 0x151c;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar_Indicator = 0x151d;
        @StyleRes
        public static final int Widget_AppCompat_RatingBar_Small = 0x151e;
        @StyleRes
        public static final int Widget_AppCompat_SearchView = 0x151f;
        @StyleRes
        public static final int Widget_AppCompat_SearchView_ActionBar = 0x1520;
        @StyleRes
        public static final int Widget_AppCompat_SeekBar = 0x1521;
        @StyleRes
        public static final int Widget_AppCompat_SeekBar_Discrete = 0x1522;
        @StyleRes
        public static final int Widget_AppCompat_Spinner = 0x1523;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown = 0x1524;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x1525;
        @StyleRes
        public static final int Widget_AppCompat_Spinner_Underlined = 0x1526;
        @StyleRes
        public static final int Widget_AppCompat_TextView = 0x1527;
        @StyleRes
        public static final int Widget_AppCompat_TextView_SpinnerItem = 0x1528;
        @StyleRes
        public static final int Widget_AppCompat_Toolbar = 0x1529;
        @StyleRes
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x152a;
        /**
         * Widget_Compat_ sorts after Widget_AppCompat_ and before Widget_Design_ because 'C' falls
         * between 'A' and 'D'. That places these two fields at 0x152b and 0x152c.
         */
        @StyleRes
        public static final int Widget_Compat_NotificationActionContainer = 0x152b;
        @StyleRes
        public static final int Widget_Compat_NotificationActionText = 0x152c;
        @StyleRes
        public static final int Widget_Design_AppBarLayout = 0x152d;
        @StyleRes
        public static final int Widget_Design_BottomNavigationView = 0x152e;
        @StyleRes
        public static final int Widget_Design_BottomSheet_Modal = 0x152f;
        @StyleRes
        public static final int Widget_Design_CollapsingToolbar = 0x1530;
        @StyleRes
        public static final int Widget_Design_FloatingActionButton = 0x1531;
        @StyleRes
        public static final int Widget_Design_NavigationView = 0x1532;
        @StyleRes
        public static final int Widget_Design_ScrimInsetsFrameLayout = 0x1533;
        @StyleRes
        public static final int Widget_Design_Snackbar = 0x1534;
        @StyleRes
        public static final int Widget_Design_TabLayout = 0x1535;
        @StyleRes
        public static final int Widget_Design_TextInputEditText = 0x1536;
        @StyleRes
        public static final int Widget_Design_TextInputLayout = 0x1537;
        /**
         * MaterialComponents widgets start at 0x1538 and run to the end of the class. From here to
         * CardView that is 0x1558 - 0x1538 + 1 = 33 fields.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Primary = 0x1538;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x1539;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Solid = 0x153a;
        @StyleRes
        public static final int Widget_MaterialComponents_ActionBar_Surface = 0x153b;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x153c;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x153d;
        @StyleRes
        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x153e;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x153f;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x1540;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x1541;
        @StyleRes
        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x1542;
        @StyleRes
        public static final int Widget_MaterialComponents_Badge = 0x1543;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar = 0x1544;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x1545;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x1546;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView = 0x1547;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x1548;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x1549;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet = 0x154a;
        @StyleRes
        public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x154b;
        @StyleRes
        public static final int Widget_MaterialComponents_Button = 0x154c;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_Icon = 0x154d;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x154e;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x154f;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton = 0x1550;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x1551;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x1552;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x1553;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x1554;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x1555;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x1556;
        @StyleRes
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x1557;
        /**
         * Highest value in the class. A test such as id >= 0x147a && id <= 0x1558 matches exactly
         * these 223 fields only while no field is added or removed.
         */
        @StyleRes
        public static final int Widget_MaterialComponents_CardView = 0x1558;
    }
}
