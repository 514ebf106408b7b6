package com.i61.aiutil;

/**
 * Holds only static int constants, so callers read them directly off the nested class. Being
 * final, this class cannot be subclassed.
 */
public final class R2 {
  /**
   * Every name here maps to one int from 5015 through 5241, with no gaps and no repeats, which
   * makes 227 entries. Names run in ASCII order and the numbers rise with them. Because uppercase
   * letters sort before the underscore, ThemeOverlayColorAccentRed gets 5220 ahead of
   * ThemeOverlay_AppCompat at 5221.
   */
  public static final class style {
    @androidx.annotation.StyleRes
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation=5015;
    /**
     * Each field is a static final int set from a literal, so javac copies the number into every
     * class that uses it. If a value changes here, callers keep the old number until they are
     * recompiled too.
     */
    @androidx.annotation.StyleRes
    public static final int Base_Widget_Design_TabLayout=5016;
    /**
     * Compile-time constants like these can be used as switch case labels and as annotation
     * element values. Two fields with the same number in one switch would be a duplicate-label
     * compile error, so values must stay distinct.
     */
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView=5017;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_CheckedTextView=5018;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_Chip=5019;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_PopupMenu=5020;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu=5021;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow=5022;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow=5023;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_Slider=5024;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_TextInputEditText=5025;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_TextInputLayout=5026;
    @androidx.annotation.StyleRes
    public static final int Base_Widget_MaterialComponents_TextView=5027;
    /**
     * The int is only an identifier. Getting attributes out of it still needs a Context, Resources
     * or Theme to resolve the style.
     */
    @androidx.annotation.StyleRes
    public static final int BottomDialog=5028;
    @androidx.annotation.StyleRes
    public static final int CardView=5029;
    @androidx.annotation.StyleRes
    public static final int CardView_Dark=5030;
    @androidx.annotation.StyleRes
    public static final int CardView_Light=5031;
    @androidx.annotation.StyleRes
    public static final int EmptyTheme=5032;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton=5033;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_FastForward=5034;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Next=5035;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Pause=5036;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Play=5037;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Previous=5038;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_Rewind=5039;
    @androidx.annotation.StyleRes
    public static final int ExoMediaButton_VR=5040;
    /**
     * This name and the next differ only in a numeric suffix. Their ids are still independent and
     * carry no ordering meaning beyond their place in the sorted list.
     */
    @androidx.annotation.StyleRes
    public static final int HyzhengyuanFont55w=5041;
    @androidx.annotation.StyleRes
    public static final int HyzhengyuanFont75w=5042;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents=5043;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text=5044;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar=5045;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner=5046;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon=5047;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked=5048;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel=5049;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked=5050;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text=5051;
    @androidx.annotation.StyleRes
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked=5052;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Beauty_Red=5053;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Default=5054;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Funny_Orange=5055;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Grace_Yellow=5056;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Passing_Green=5057;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Relax_Blue=5058;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Twinkle_Night=5059;
    @androidx.annotation.StyleRes
    public static final int NumberProgressBar_Warning_Red=5060;
    @androidx.annotation.StyleRes
    public static final int PictureThemeDialogFragmentAnim=5061;
    @androidx.annotation.StyleRes
    public static final int PictureThemeDialogWindowStyle=5062;
    @androidx.annotation.StyleRes
    public static final int PictureThemeWindowStyle=5063;
    @androidx.annotation.StyleRes
    public static final int Picture_Theme_AlertDialog=5064;
    @androidx.annotation.StyleRes
    public static final int Picture_Theme_Dialog=5065;
    @androidx.annotation.StyleRes
    public static final int Picture_Theme_Dialog_AudioStyle=5066;
    @androidx.annotation.StyleRes
    public static final int Picture_Theme_Translucent=5067;
    @androidx.annotation.StyleRes
    public static final int Platform_AppCompat=5068;
    @androidx.annotation.StyleRes
    public static final int Platform_AppCompat_Light=5069;
    @androidx.annotation.StyleRes
    public static final int Platform_MaterialComponents=5070;
    @androidx.annotation.StyleRes
    public static final int Platform_MaterialComponents_Dialog=5071;
    @androidx.annotation.StyleRes
    public static final int Platform_MaterialComponents_Light=5072;
    @androidx.annotation.StyleRes
    public static final int Platform_MaterialComponents_Light_Dialog=5073;
    @androidx.annotation.StyleRes
    public static final int Platform_ThemeOverlay_AppCompat=5074;
    @androidx.annotation.StyleRes
    public static final int Platform_ThemeOverlay_AppCompat_Dark=5075;
    @androidx.annotation.StyleRes
    public static final int Platform_ThemeOverlay_AppCompat_Light=5076;
    @androidx.annotation.StyleRes
    public static final int Platform_V21_AppCompat=5077;
    @androidx.annotation.StyleRes
    public static final int Platform_V21_AppCompat_Light=5078;
    @androidx.annotation.StyleRes
    public static final int Platform_V25_AppCompat=5079;
    @androidx.annotation.StyleRes
    public static final int Platform_V25_AppCompat_Light=5080;
    @androidx.annotation.StyleRes
    public static final int Platform_Widget_AppCompat_Spinner=5081;
    @androidx.annotation.StyleRes
    public static final int PopupDialog=5082;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_DialogWindowTitle_AppCompat=5083;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem=5084;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon=5085;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem=5086;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup=5087;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut=5088;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow=5089;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text=5090;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title=5091;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon=5092;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown=5093;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1=5094;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2=5095;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query=5096;
    @androidx.annotation.StyleRes
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text=5097;
    @androidx.annotation.StyleRes
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton=5098;
    @androidx.annotation.StyleRes
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow=5099;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay=5100;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize=5101;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_BottomRightCut=5102;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_Cut=5103;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_DifferentCornerSize=5104;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet=5105;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip=5106;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton=5107;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton=5108;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=5109;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen=5110;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year=5111;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox=5112;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_TopLeftCut=5113;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize=5114;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents=5115;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_LargeComponent=5116;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_MediumComponent=5117;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_SmallComponent=5118;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_Test=5119;
    @androidx.annotation.StyleRes
    public static final int ShapeAppearance_MaterialComponents_Tooltip=5120;
    /**
     * The Test-prefixed names take part in the same sorted numbering as the rest. Removing or
     * renaming one would shift no other value shown here, because each number is a separate
     * literal.
     */
    @androidx.annotation.StyleRes
    public static final int TestStyleWithLineHeight=5121;
    @androidx.annotation.StyleRes
    public static final int TestStyleWithLineHeightAppearance=5122;
    @androidx.annotation.StyleRes
    public static final int TestStyleWithThemeLineHeightAttribute=5123;
    @androidx.annotation.StyleRes
    public static final int TestStyleWithoutLineHeight=5124;
    @androidx.annotation.StyleRes
    public static final int TestThemeWithLineHeight=5125;
    @androidx.annotation.StyleRes
    public static final int TestThemeWithLineHeightDisabled=5126;
    /**
     * Sorts after TestThemeWithLineHeightDisabled because 'T' comes before '_' in ASCII. That
     * gives it 5127, one past 5126.
     */
    @androidx.annotation.StyleRes
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=5127;
    @androidx.annotation.StyleRes
    public static final int Test_Theme_MaterialComponents_MaterialCalendar=5128;
    @androidx.annotation.StyleRes
    public static final int Test_Widget_MaterialComponents_MaterialCalendar=5129;
    @androidx.annotation.StyleRes
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day=5130;
    @androidx.annotation.StyleRes
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected=5131;
    /**
     * TextAppearance_ sorts after Test_ because 's' comes before 'x' at the fourth character. That
     * places this block at 5132 onward.
     */
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat=5132;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Body1=5133;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Body2=5134;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Button=5135;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Caption=5136;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Display1=5137;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Display2=5138;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Display3=5139;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Display4=5140;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Headline=5141;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Inverse=5142;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Large=5143;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Large_Inverse=5144;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=5145;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title=5146;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=5147;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=5148;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Medium=5149;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Medium_Inverse=5150;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Menu=5151;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle=5152;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_SearchResult_Title=5153;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Small=5154;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Small_Inverse=5155;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Subhead=5156;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Subhead_Inverse=5157;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Title=5158;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Title_Inverse=5159;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Tooltip=5160;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=5161;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=5162;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=5163;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=5164;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=5165;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=5166;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=5167;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=5168;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=5169;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Button=5170;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=5171;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Button_Colored=5172;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse=5173;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_DropDownItem=5174;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=5175;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=5176;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=5177;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_Switch=5178;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=5179;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification=5180;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Info=5181;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Info_Media=5182;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Line2=5183;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Line2_Media=5184;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Media=5185;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Time=5186;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Time_Media=5187;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Title=5188;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Compat_Notification_Title_Media=5189;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded=5190;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Counter=5191;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Counter_Overflow=5192;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Error=5193;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_HelperText=5194;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Hint=5195;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Placeholder=5196;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Prefix=5197;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Snackbar_Message=5198;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Suffix=5199;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Design_Tab=5200;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Badge=5201;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Body1=5202;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Body2=5203;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Button=5204;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Caption=5205;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Chip=5206;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline1=5207;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline2=5208;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline3=5209;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline4=5210;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline5=5211;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Headline6=5212;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Overline=5213;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Subtitle1=5214;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Subtitle2=5215;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_MaterialComponents_Tooltip=5216;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=5217;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=5218;
    @androidx.annotation.StyleRes
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=5219;
    /**
     * Has no underscore right after ThemeOverlay, so it sorts before every ThemeOverlay_ entry.
     * That is why it gets 5220 ahead of ThemeOverlay_AppCompat.
     */
    @androidx.annotation.StyleRes
    public static final int ThemeOverlayColorAccentRed=5220;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat=5221;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_ActionBar=5222;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Dark=5223;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar=5224;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_DayNight=5225;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar=5226;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Dialog=5227;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Dialog_Alert=5228;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_AppCompat_Light=5229;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_Design_TextInputEditText=5230;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents=5231;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_ActionBar=5232;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary=5233;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface=5234;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView=5235;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=5236;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=5237;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=5238;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=5239;
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=5240;
    /**
     * Last entry in the class, at 5241. With the range 5015 to 5241 fully used and unique, any
     * value in it maps to exactly one name in this list.
     */
    @androidx.annotation.StyleRes
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=5241;
  }
}
