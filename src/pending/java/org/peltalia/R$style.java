/*
 * Maps each style name in the org.peltalia package to a fixed int resource ID, so Java code can
 * name a theme, text appearance or widget style by identifier rather than by a bare number. The
 * class has no methods and no mutable state. Callers read a field and pass the number to whatever
 * Android call takes a style resource. Every literal shares the upper sixteen bits 0x7f14 and
 * differs only in the lower sixteen, starting at 0x7f140000 on the first field and ending at
 * 0x7f14042f on the last. In several places the order in which fields are declared does not follow
 * their numeric order.
 */
package org.peltalia;

/**
 * This class holds the style resource IDs for the org.peltalia package. Every field is a static final
 * int set from a literal, so Java copies the value into each class that reads it. Changing a
 * number here has no effect on classes already compiled against the old number, so everything that
 * reads these fields has to be rebuilt together.
 */
public final class R$style {
    /**
     * This is the lowest value in the class. 0x7f140000 is 2132017152 in decimal (0x7f000000 =
     * 2130706432 plus 0x140000 = 1310720). Its lower sixteen bits are zero, so id & 0xffff gives 0
     * and id >>> 16 gives 0x7f14, which is 32532. The three Agg_ fields below take 1, 2 and 3 in
     * the low half, in the same order they are declared.
     */
    public static final int Agg = 0x7f140000;
    public static final int Agg_Description = 0x7f140001;
    public static final int Agg_Provider = 0x7f140002;
    public static final int Agg_Title = 0x7f140003;
    /**
     * AlertDialog_AppCompat and its _Light variant hold the adjacent numbers 0x7f140004 and
     * 0x7f140005. The fields are plain ints, so matching a style ID against one of them with == is
     * an ordinary integer compare. Two fields that shared a number would compare equal and could
     * not be told apart by such a check. Any new entry therefore needs a number that no other
     * field here holds.
     */
    public static final int AlertDialog_AppCompat = 0x7f140004;
    public static final int AlertDialog_AppCompat_Light = 0x7f140005;
    public static final int AndroidThemeColorAccentYellow = 0x7f140006;
    /**
     * The three Animation_AppCompat_ names run 0x07 to 0x09 in the low half, and the two
     * BottomSheetDialog animation names that follow take 0x0a and 0x0b. Hex letters continue the
     * count, so 0x7f140009 + 1 is 0x7f14000a, not a jump to 0x10. When counting entries in a run,
     * read the low digits as hexadecimal: from 0x07 to 0x0b is five numbers.
     */
    public static final int Animation_AppCompat_Dialog = 0x7f140007;
    public static final int Animation_AppCompat_DropDownUp = 0x7f140008;
    public static final int Animation_AppCompat_Tooltip = 0x7f140009;
    public static final int Animation_Design_BottomSheetDialog = 0x7f14000a;
    public static final int Animation_MaterialComponents_BottomSheetDialog = 0x7f14000b;
    /**
     * AppTheme and its longer names run without a gap from 0x7f14000c to 0x7f140014, and their
     * declaration order matches their numeric order. Android's Context.setTheme(int) takes a style
     * ID of this kind. The underscore segments go from general to specific, but nothing in this
     * class ties a field to the shorter name it extends; they are nine independent constants.
     */
    public static final int AppTheme = 0x7f14000c;
    public static final int AppTheme_Switch = 0x7f14000d;
    public static final int AppTheme_Translucent = 0x7f14000e;
    public static final int AppTheme_Translucent_ProgramDetail = 0x7f14000f;
    /**
     * This is the longest AppTheme name. It holds 0x7f140010, the value at which the low byte
     * first reaches sixteen. Its neighbours 0x11 to 0x13 keep the same prefix. A name being longer
     * says nothing about the size of its number. Both here and elsewhere, numbers follow the order
     * in which the entries were listed, not how deep the name goes.
     */
    public static final int AppTheme_Translucent_ProgramDetail_ActionsSwitch = 0x7f140010;
    public static final int AppTheme_Translucent_ProgramDetail_CloseButton = 0x7f140011;
    public static final int AppTheme_Translucent_ProgramDetail_ClosePanelButton = 0x7f140012;
    public static final int AppTheme_Translucent_ProgramDetail_FloatingActionButton = 0x7f140013;
    public static final int AppTheme_Translucent_StationDetail = 0x7f140014;
    /**
     * The Authenticator group holds fourteen consecutive numbers, 0x7f140015 through 0x7f140022
     * (0x22 - 0x15 + 1 = 14), declared in ascending order. Its seven AnimatedDialog sub-entries
     * take 0x16 to 0x1c. The plain Button, EditText and other siblings come after them, because in
     * both text and number the deeper AnimatedDialog names sort ahead of those siblings.
     */
    public static final int Authenticator = 0x7f140015;
    public static final int Authenticator_AnimatedDialog = 0x7f140016;
    public static final int Authenticator_AnimatedDialog_AnimationStyle = 0x7f140017;
    public static final int Authenticator_AnimatedDialog_Button = 0x7f140018;
    public static final int Authenticator_AnimatedDialog_ButtonContainer = 0x7f140019;
    public static final int Authenticator_AnimatedDialog_Container = 0x7f14001a;
    public static final int Authenticator_AnimatedDialog_Text = 0x7f14001b;
    public static final int Authenticator_AnimatedDialog_Title = 0x7f14001c;
    public static final int Authenticator_Button = 0x7f14001d;
    public static final int Authenticator_EditText = 0x7f14001e;
    public static final int Authenticator_NPR_Button = 0x7f14001f;
    public static final int Authenticator_NPR_Button_Secondary = 0x7f140020;
    public static final int Authenticator_Summary = 0x7f140021;
    public static final int Authenticator_Title = 0x7f140022;
    /**
     * From here the Base_ prefix covers 219 fields, with values from 0x7f140023 to 0x7f1400fd.
     * That span also holds 219 numbers (0xfd - 0x23 + 1 = 0xdb). Within the prefix, the
     * declaration order departs from the numeric order at several points, which are noted where
     * they occur.
     */
    public static final int Base_AlertDialog_AppCompat = 0x7f140023;
    public static final int Base_AlertDialog_AppCompat_Light = 0x7f140024;
    public static final int Base_Animation_AppCompat_Dialog = 0x7f140025;
    public static final int Base_Animation_AppCompat_DropDownUp = 0x7f140026;
    public static final int Base_Animation_AppCompat_Tooltip = 0x7f140027;
    public static final int Base_CardView = 0x7f140028;
    /**
     * This field is declared before Base_DialogWindowTitle_AppCompat yet holds the larger number:
     * 0x7f14002a, which is 42 in the low half, against 0x7f140029, which is 41. Source order is
     * therefore no guide to numeric order. Code that picks the next free ID from the field just
     * above, or that assumes the list is sorted by value, gets the wrong answer here.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 0x7f14002a;
    public static final int Base_DialogWindowTitle_AppCompat = 0x7f140029;
    /**
     * This single Glance background style sits at 0x7f14002b, between the dialog title entries and
     * the MaterialAlertDialog title trio at 0x2c to 0x2e. Its unprefixed
     * Glance_AppWidget_Background counterpart lives much further down, at 0x7f14016b. The two are
     * distinct ints, so code that compares against one will not match the other.
     */
    public static final int Base_Glance_AppWidget_Background = 0x7f14002b;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f14002c;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f14002d;
    public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f14002e;
    /**
     * A text appearance ID like this is what TextView.setTextAppearance(int) takes on newer
     * Android versions. The run that starts here covers fifty-two consecutive numbers, 0x7f14002f
     * through 0x7f140062. It is declared in ascending order, and the Base_TextAppearance_Widget_
     * names close it at 0x60 to 0x62.
     */
    public static final int Base_TextAppearance_AppCompat = 0x7f14002f;
    public static final int Base_TextAppearance_AppCompat_Body1 = 0x7f140030;
    public static final int Base_TextAppearance_AppCompat_Body2 = 0x7f140031;
    public static final int Base_TextAppearance_AppCompat_Button = 0x7f140032;
    public static final int Base_TextAppearance_AppCompat_Caption = 0x7f140033;
    public static final int Base_TextAppearance_AppCompat_Display1 = 0x7f140034;
    public static final int Base_TextAppearance_AppCompat_Display2 = 0x7f140035;
    public static final int Base_TextAppearance_AppCompat_Display3 = 0x7f140036;
    public static final int Base_TextAppearance_AppCompat_Display4 = 0x7f140037;
    public static final int Base_TextAppearance_AppCompat_Headline = 0x7f140038;
    public static final int Base_TextAppearance_AppCompat_Inverse = 0x7f140039;
    public static final int Base_TextAppearance_AppCompat_Large = 0x7f14003a;
    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 0x7f14003b;
    /**
     * These two Light PopupMenu names sit at 0x3c and 0x3d, ahead of Medium at 0x3e. They are
     * therefore numbered and declared by their full name text, not grouped with the unprefixed
     * Widget_PopupMenu entries at 0x58 and 0x59 further down. The pair of fields with matching
     * suffixes are separate values that must be used individually.
     */
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f14003c;
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f14003d;
    public static final int Base_TextAppearance_AppCompat_Medium = 0x7f14003e;
    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 0x7f14003f;
    public static final int Base_TextAppearance_AppCompat_Menu = 0x7f140040;
    public static final int Base_TextAppearance_AppCompat_SearchResult = 0x7f140041;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f140042;
    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 0x7f140043;
    public static final int Base_TextAppearance_AppCompat_Small = 0x7f140044;
    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 0x7f140045;
    public static final int Base_TextAppearance_AppCompat_Subhead = 0x7f140046;
    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 0x7f140047;
    public static final int Base_TextAppearance_AppCompat_Title = 0x7f140048;
    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 0x7f140049;
    public static final int Base_TextAppearance_AppCompat_Tooltip = 0x7f14004a;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f14004b;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f14004c;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f14004d;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f14004e;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f14004f;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f140050;
    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f140051;
    /**
     * Base_TextAppearance_AppCompat_Widget_Button holds 0x7f140052. Its Borderless_Colored,
     * Colored and Inverse variants take 0x53 to 0x55 in that order, which is alphabetical after
     * the shared prefix. Inserting a new variant in the middle of such a run would take a number
     * from an existing neighbour unless the whole table were renumbered together.
     */
    public static final int Base_TextAppearance_AppCompat_Widget_Button = 0x7f140052;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f140053;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 0x7f140054;
    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f140055;
    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 0x7f140056;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f140057;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f140058;
    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f140059;
    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 0x7f14005a;
    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f14005b;
    /**
     * The four Base_TextAppearance_MaterialComponents_ entries, Badge, Button, Headline6 and
     * Subtitle2, take 0x5c to 0x5f. They sit between the AppCompat widget text styles and the
     * Base_TextAppearance_Widget_ trio, and both their text order and their numbers follow that
     * placement.
     */
    public static final int Base_TextAppearance_MaterialComponents_Badge = 0x7f14005c;
    public static final int Base_TextAppearance_MaterialComponents_Button = 0x7f14005d;
    public static final int Base_TextAppearance_MaterialComponents_Headline6 = 0x7f14005e;
    public static final int Base_TextAppearance_MaterialComponents_Subtitle2 = 0x7f14005f;
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f140060;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f140061;
    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f140062;
    /**
     * This ThemeOverlay group, 0x7f140084 to 0x7f14008f, is declared ahead of the Base_Theme_
     * group, which holds the lower numbers 0x7f140063 to 0x7f140083. Between them they fill 0x63
     * through 0x8f with no overlap: 33 theme numbers, then 12 overlay numbers. In numeric order,
     * therefore, every Base_Theme_ entry comes before every Base_ThemeOverlay_ entry.
     */
    public static final int Base_ThemeOverlay_AppCompat = 0x7f140084;
    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 0x7f140085;
    public static final int Base_ThemeOverlay_AppCompat_Dark = 0x7f140086;
    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f140087;
    public static final int Base_ThemeOverlay_AppCompat_Dialog = 0x7f140088;
    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 0x7f140089;
    public static final int Base_ThemeOverlay_AppCompat_Light = 0x7f14008a;
    /**
     * The three Base_ThemeOverlay_MaterialComponents_Dialog names take 0x8b to 0x8d. The
     * Alert_Framework variant at 0x8d has a Light counterpart at 0x8e that is declared right after
     * it. Dialog themes and their light counterparts are separate constants, so code that chooses
     * between them at run time has to reference each field explicitly.
     */
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 0x7f14008b;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f14008c;
    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f14008d;
    public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f14008e;
    public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f14008f;
    /**
     * Base_Theme_AppCompat holds 0x7f140063, the lowest number in the Base_Theme_ group, although
     * the overlay group above it in the source holds higher numbers. Android's
     * obtainStyledAttributes takes a style ID like this as its defStyleRes argument. Because these
     * are compile-time constants, such a call can pass the field directly without any lookup.
     */
    public static final int Base_Theme_AppCompat = 0x7f140063;
    public static final int Base_Theme_AppCompat_CompactMenu = 0x7f140064;
    public static final int Base_Theme_AppCompat_Dialog = 0x7f140065;
    /**
     * This field holds 0x7f140069 but comes before the three Dialog_ variants at 0x66 to 0x68,
     * which it follows in numeric order. The same shape recurs three times below, in the Light,
     * MaterialComponents and MaterialComponents_Light families, with their DialogWhenLarge entries
     * at 0x70, 0x79 and 0x83.
     */
    public static final int Base_Theme_AppCompat_DialogWhenLarge = 0x7f140069;
    public static final int Base_Theme_AppCompat_Dialog_Alert = 0x7f140066;
    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 0x7f140067;
    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 0x7f140068;
    public static final int Base_Theme_AppCompat_Light = 0x7f14006a;
    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 0x7f14006b;
    public static final int Base_Theme_AppCompat_Light_Dialog = 0x7f14006c;
    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 0x7f140070;
    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 0x7f14006d;
    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 0x7f14006e;
    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 0x7f14006f;
    /**
     * The Base_Theme_MaterialComponents family runs from 0x71 to 0x83 and interleaves Bridge
     * variants with their plain names, for example 0x71 plain and 0x72 Bridge. Each Bridge field
     * is its own constant. Swapping one for its plain twin in calling code changes the ID passed,
     * even though the names differ only by a suffix.
     */
    public static final int Base_Theme_MaterialComponents = 0x7f140071;
    public static final int Base_Theme_MaterialComponents_Bridge = 0x7f140072;
    public static final int Base_Theme_MaterialComponents_CompactMenu = 0x7f140073;
    public static final int Base_Theme_MaterialComponents_Dialog = 0x7f140074;
    /**
     * The pattern repeats here: DialogWhenLarge is declared at this point with 0x7f140079, while
     * the Dialog_Alert, Dialog_Bridge, Dialog_FixedSize and Dialog_MinWidth entries below it hold
     * 0x75 to 0x78. Listing the family by value would put this field after those four.
     */
    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 0x7f140079;
    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 0x7f140075;
    public static final int Base_Theme_MaterialComponents_Dialog_Bridge = 0x7f140076;
    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 0x7f140077;
    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 0x7f140078;
    public static final int Base_Theme_MaterialComponents_Light = 0x7f14007a;
    public static final int Base_Theme_MaterialComponents_Light_Bridge = 0x7f14007b;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 0x7f14007c;
    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f14007d;
    public static final int Base_Theme_MaterialComponents_Light_Dialog = 0x7f14007e;
    /**
     * In the light family, DialogWhenLarge holds 0x7f140083, the highest Base_Theme_ number. It
     * sits above the Dialog_ variants at 0x7f to 0x82, so the last declared Base_Theme_ field,
     * Light_Dialog_MinWidth at 0x82, is not the numeric maximum of the group.
     */
    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f140083;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 0x7f14007f;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f140080;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f140081;
    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f140082;
    /**
     * The Base_V14_ThemeOverlay trio, 0x99 to 0x9b, is declared before the nine Base_V14_Theme
     * entries at 0x90 to 0x98, repeating the overlay-before-theme order seen for the unversioned
     * Base_ names. Across both, 0x90 to 0x9b is twelve numbers, matching the twelve V14 fields.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 0x7f140099;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f14009a;
    public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f14009b;
    public static final int Base_V14_Theme_MaterialComponents = 0x7f140090;
    public static final int Base_V14_Theme_MaterialComponents_Bridge = 0x7f140091;
    public static final int Base_V14_Theme_MaterialComponents_Dialog = 0x7f140092;
    public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge = 0x7f140093;
    public static final int Base_V14_Theme_MaterialComponents_Light = 0x7f140094;
    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 0x7f140095;
    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f140096;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 0x7f140097;
    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f140098;
    /**
     * The single Base_V21 overlay holds 0x7f1400a4 and is declared before the eight Base_V21_Theme
     * entries at 0x9c to 0xa3. Numerically it is the last V21 value. The V22 pair that follows
     * resumes immediately at 0xa5.
     */
    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 0x7f1400a4;
    public static final int Base_V21_Theme_AppCompat = 0x7f14009c;
    public static final int Base_V21_Theme_AppCompat_Dialog = 0x7f14009d;
    public static final int Base_V21_Theme_AppCompat_Light = 0x7f14009e;
    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 0x7f14009f;
    public static final int Base_V21_Theme_MaterialComponents = 0x7f1400a0;
    public static final int Base_V21_Theme_MaterialComponents_Dialog = 0x7f1400a1;
    public static final int Base_V21_Theme_MaterialComponents_Light = 0x7f1400a2;
    public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 0x7f1400a3;
    /**
     * The V22, V23, V26 and V28 entries each come as a plain and Light pair on consecutive
     * numbers: 0xa5 and 0xa6, 0xa7 and 0xa8, 0xa9 and 0xaa, 0xac and 0xad. The one number not in a
     * pair, 0xab, is held by the V26 Toolbar widget style declared between the V26 and V28 pairs.
     */
    public static final int Base_V22_Theme_AppCompat = 0x7f1400a5;
    public static final int Base_V22_Theme_AppCompat_Light = 0x7f1400a6;
    public static final int Base_V23_Theme_AppCompat = 0x7f1400a7;
    public static final int Base_V23_Theme_AppCompat_Light = 0x7f1400a8;
    public static final int Base_V26_Theme_AppCompat = 0x7f1400a9;
    public static final int Base_V26_Theme_AppCompat_Light = 0x7f1400aa;
    public static final int Base_V26_Widget_AppCompat_Toolbar = 0x7f1400ab;
    public static final int Base_V28_Theme_AppCompat = 0x7f1400ac;
    public static final int Base_V28_Theme_AppCompat_Light = 0x7f1400ad;
    /**
     * The V7 block shows the overlay-first order once more. The overlay at 0xb2 is declared ahead
     * of the four V7 themes at 0xae to 0xb1, and the three V7 widget styles at 0xb3 to 0xb5 come
     * after. These are the last version-tagged Base_ entries before the unversioned Base_Widget_
     * run starts at 0xb6.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 0x7f1400b2;
    public static final int Base_V7_Theme_AppCompat = 0x7f1400ae;
    public static final int Base_V7_Theme_AppCompat_Dialog = 0x7f1400af;
    public static final int Base_V7_Theme_AppCompat_Light = 0x7f1400b0;
    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 0x7f1400b1;
    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 0x7f1400b3;
    public static final int Base_V7_Widget_AppCompat_EditText = 0x7f1400b4;
    public static final int Base_V7_Widget_AppCompat_Toolbar = 0x7f1400b5;
    /**
     * The Base_Widget_AppCompat_ run starts at 0x7f1400b6. A widget style like this is the usual
     * defStyleRes argument to obtainStyledAttributes, which uses it as the fallback for attributes
     * not set in the layout or theme. Changing the number here without rebuilding its readers
     * would make them supply a stale ID.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 0x7f1400b6;
    public static final int Base_Widget_AppCompat_ActionBar_Solid = 0x7f1400b7;
    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 0x7f1400b8;
    public static final int Base_Widget_AppCompat_ActionBar_TabText = 0x7f1400b9;
    public static final int Base_Widget_AppCompat_ActionBar_TabView = 0x7f1400ba;
    public static final int Base_Widget_AppCompat_ActionButton = 0x7f1400bb;
    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 0x7f1400bc;
    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 0x7f1400bd;
    public static final int Base_Widget_AppCompat_ActionMode = 0x7f1400be;
    public static final int Base_Widget_AppCompat_ActivityChooserView = 0x7f1400bf;
    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 0x7f1400c0;
    public static final int Base_Widget_AppCompat_Button = 0x7f1400c1;
    /**
     * ButtonBar holds 0x7f1400c7 and ButtonBar_AlertDialog holds 0xc8, yet both are declared
     * before the five Button_ variants at 0xc2 to 0xc6. In numeric order the plain Button at 0xc1
     * is followed by those five variants, and only then by the two ButtonBar entries.
     */
    public static final int Base_Widget_AppCompat_ButtonBar = 0x7f1400c7;
    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 0x7f1400c8;
    public static final int Base_Widget_AppCompat_Button_Borderless = 0x7f1400c2;
    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 0x7f1400c3;
    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f1400c4;
    public static final int Base_Widget_AppCompat_Button_Colored = 0x7f1400c5;
    public static final int Base_Widget_AppCompat_Button_Small = 0x7f1400c6;
    /**
     * The three CompoundButton styles for CheckBox, RadioButton and Switch take 0xc9 to 0xcb. They
     * pick up directly after ButtonBar_AlertDialog at 0xc8, which confirms that the ButtonBar pair
     * above belongs numerically at the end of the button family, not at its head.
     */
    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 0x7f1400c9;
    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 0x7f1400ca;
    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 0x7f1400cb;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 0x7f1400cc;
    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 0x7f1400cd;
    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 0x7f1400ce;
    public static final int Base_Widget_AppCompat_EditText = 0x7f1400cf;
    public static final int Base_Widget_AppCompat_ImageButton = 0x7f1400d0;
    public static final int Base_Widget_AppCompat_Light_ActionBar = 0x7f1400d1;
    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 0x7f1400d2;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 0x7f1400d3;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 0x7f1400d4;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f1400d5;
    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 0x7f1400d6;
    /**
     * The Light_PopupMenu pair at 0xd7 and 0xd8 sits inside the Light_ series of
     * Base_Widget_AppCompat. The unprefixed Base_Widget_AppCompat_PopupMenu pair appears later, at
     * 0xde and 0xdf. These are four separate constants, and the Light prefix is the only thing
     * that separates the numbers of each matching pair.
     */
    public static final int Base_Widget_AppCompat_Light_PopupMenu = 0x7f1400d7;
    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f1400d8;
    public static final int Base_Widget_AppCompat_ListMenuView = 0x7f1400d9;
    public static final int Base_Widget_AppCompat_ListPopupWindow = 0x7f1400da;
    public static final int Base_Widget_AppCompat_ListView = 0x7f1400db;
    public static final int Base_Widget_AppCompat_ListView_DropDown = 0x7f1400dc;
    public static final int Base_Widget_AppCompat_ListView_Menu = 0x7f1400dd;
    public static final int Base_Widget_AppCompat_PopupMenu = 0x7f1400de;
    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 0x7f1400df;
    public static final int Base_Widget_AppCompat_PopupWindow = 0x7f1400e0;
    /**
     * The ProgressBar, RatingBar, SearchView, SeekBar and Spinner entries here run from 0xe1 to
     * 0xeb in declaration order. Each base name is immediately followed by its variants, for
     * example RatingBar at 0xe3 with Indicator at 0xe4 and Small at 0xe5, so in this stretch the
     * two orders agree.
     */
    public static final int Base_Widget_AppCompat_ProgressBar = 0x7f1400e1;
    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 0x7f1400e2;
    public static final int Base_Widget_AppCompat_RatingBar = 0x7f1400e3;
    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 0x7f1400e4;
    public static final int Base_Widget_AppCompat_RatingBar_Small = 0x7f1400e5;
    public static final int Base_Widget_AppCompat_SearchView = 0x7f1400e6;
    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 0x7f1400e7;
    public static final int Base_Widget_AppCompat_SeekBar = 0x7f1400e8;
    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 0x7f1400e9;
    public static final int Base_Widget_AppCompat_Spinner = 0x7f1400ea;
    public static final int Base_Widget_AppCompat_Spinner_Underlined = 0x7f1400eb;
    public static final int Base_Widget_AppCompat_TextView = 0x7f1400ec;
    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 0x7f1400ed;
    public static final int Base_Widget_AppCompat_Toolbar = 0x7f1400ee;
    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1400ef;
    /**
     * Base_Widget_Design_TabLayout takes 0xf0. The thirteen Base_Widget_MaterialComponents_
     * entries below take 0xf1 through 0xfd, which is thirteen numbers, so this last part of the
     * Base_ prefix is gap-free and ascending. 0xfd is the highest Base_ value.
     */
    public static final int Base_Widget_Design_TabLayout = 0x7f1400f0;
    public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 0x7f1400f1;
    public static final int Base_Widget_MaterialComponents_CheckedTextView = 0x7f1400f2;
    public static final int Base_Widget_MaterialComponents_Chip = 0x7f1400f3;
    public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 0x7f1400f4;
    public static final int Base_Widget_MaterialComponents_PopupMenu = 0x7f1400f5;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f1400f6;
    public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f1400f7;
    public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 0x7f1400f8;
    public static final int Base_Widget_MaterialComponents_Slider = 0x7f1400f9;
    public static final int Base_Widget_MaterialComponents_Snackbar = 0x7f1400fa;
    public static final int Base_Widget_MaterialComponents_TextInputEditText = 0x7f1400fb;
    public static final int Base_Widget_MaterialComponents_TextInputLayout = 0x7f1400fc;
    public static final int Base_Widget_MaterialComponents_TextView = 0x7f1400fd;
    /**
     * Body holds 0x7f1400fe, the first number after the Base_ span. Two fields later,
     * CarbonAppBaseTheme holds 0x7f140100. The low byte rolls over from 0xff to 0x00 and carries
     * into the next digit, but the upper sixteen bits stay 0x7f14, so id >>> 16 is still 32532 on
     * both sides of the rollover.
     */
    public static final int Body = 0x7f1400fe;
    public static final int BottomSheetDialog = 0x7f1400ff;
    public static final int CarbonAppBaseTheme = 0x7f140100;
    public static final int CarbonAppTheme = 0x7f140101;
    public static final int CarbonAppTheme_TextAppearance = 0x7f140102;
    public static final int CarbonCardView = 0x7f140103;
    public static final int CarbonCardView_Mid = 0x7f140104;
    public static final int CarbonToast = 0x7f140105;
    /**
     * CarbonToastAlt holds 0x7f140109 and is declared before CarbonToast_CardView,
     * CarbonToast_Icon and CarbonToast_Text at 0x106 to 0x108. In numeric order, CarbonToast at
     * 0x105 is followed by those three, then CarbonToastAlt and its three sub-entries at 0x109 to
     * 0x10c, then the two Theme entries at 0x10d and 0x10e.
     */
    public static final int CarbonToastAlt = 0x7f140109;
    public static final int CarbonToastAlt_CardView = 0x7f14010a;
    public static final int CarbonToastAlt_Icon = 0x7f14010b;
    public static final int CarbonToastAlt_Text = 0x7f14010c;
    public static final int CarbonToastThemePrimary = 0x7f14010d;
    public static final int CarbonToastThemeSecondary = 0x7f14010e;
    public static final int CarbonToast_CardView = 0x7f140106;
    public static final int CarbonToast_Icon = 0x7f140107;
    public static final int CarbonToast_Text = 0x7f140108;
    /**
     * CardText, CardTextBase, CardTitle and CardTitleBase take 0x10f to 0x112. A Base suffix does
     * not carry a lower number: CardText at 0x10f is below CardTextBase at 0x110. Code comparing
     * these IDs should not infer from a name which of two fields has the smaller value.
     */
    public static final int CardText = 0x7f14010f;
    public static final int CardTextBase = 0x7f140110;
    public static final int CardTitle = 0x7f140111;
    public static final int CardTitleBase = 0x7f140112;
    public static final int CardView = 0x7f140113;
    public static final int CardView_Dark = 0x7f140114;
    public static final int CardView_Light = 0x7f140115;
    public static final int Cast = 0x7f140116;
    /**
     * CastExpandedController, CastIntroOverlay and CastMiniController hold 0x11a to 0x11c but are
     * declared before Cast_AnimationStyle, Cast_Dialog and Cast_DialogTitle at 0x117 to 0x119.
     * Numerically, Cast at 0x116 is followed by those three underscore names and only then by the
     * longer single-word names.
     */
    public static final int CastExpandedController = 0x7f14011a;
    public static final int CastIntroOverlay = 0x7f14011b;
    public static final int CastMiniController = 0x7f14011c;
    public static final int Cast_AnimationStyle = 0x7f140117;
    public static final int Cast_Dialog = 0x7f140118;
    public static final int Cast_DialogTitle = 0x7f140119;
    public static final int ConfirmationActivity = 0x7f14011d;
    /**
     * ContentCard holds 0x7f14011f. Its underscore sub-entries at 0x120 to 0x137 are declared
     * further down, after the ContentCardIndividual_ and ContentCardTextAppearance_ fields at
     * 0x138 to 0x145. Reading the file top to bottom therefore jumps from 0x11f to 0x138 and comes
     * back to 0x120 later.
     */
    public static final int ContentCard = 0x7f14011f;
    public static final int ContentCardIndividual_DialogButton = 0x7f140138;
    public static final int ContentCardIndividual_Style = 0x7f140139;
    public static final int ContentCardMoreFromButton = 0x7f14013a;
    public static final int ContentCardTextAppearance_Attribution = 0x7f14013b;
    public static final int ContentCardTextAppearance_Body = 0x7f14013c;
    public static final int ContentCardTextAppearance_Body2 = 0x7f14013d;
    public static final int ContentCardTextAppearance_DialogButton = 0x7f14013e;
    public static final int ContentCardTextAppearance_MaterialButton = 0x7f14013f;
    public static final int ContentCardTextAppearance_ShowDate = 0x7f140140;
    public static final int ContentCardTextAppearance_ShowName = 0x7f140141;
    public static final int ContentCardTextAppearance_ShowNameHeadline = 0x7f140142;
    public static final int ContentCardTextAppearance_Subtitle = 0x7f140143;
    public static final int ContentCardTextAppearance_Tertiary = 0x7f140144;
    public static final int ContentCardTextAppearance_Title = 0x7f140145;
    /**
     * This starts the ContentCard_ sub-entries, twenty-four numbers from 0x7f140120 to 0x7f140137.
     * They follow directly from ContentCard at 0x11f, not from the field declared just above them,
     * which holds 0x145.
     */
    public static final int ContentCard_ContentDate = 0x7f140120;
    public static final int ContentCard_ContentTitle = 0x7f140121;
    public static final int ContentCard_Description = 0x7f140122;
    public static final int ContentCard_DisplayDate = 0x7f140123;
    public static final int ContentCard_DownloadIcon = 0x7f140124;
    public static final int ContentCard_EpisodeLogo = 0x7f140125;
    public static final int ContentCard_EpisodeMetadata = 0x7f140126;
    public static final int ContentCard_EpisodeTitle = 0x7f140127;
    public static final int ContentCard_Explicit = 0x7f140128;
    public static final int ContentCard_Icon = 0x7f140129;
    public static final int ContentCard_Item = 0x7f14012a;
    public static final int ContentCard_ItemContainer = 0x7f14012b;
    public static final int ContentCard_Link = 0x7f14012c;
    public static final int ContentCard_PhotoCredit = 0x7f14012d;
    public static final int ContentCard_PlayFab = 0x7f14012e;
    public static final int ContentCard_PlayableItem = 0x7f14012f;
    public static final int ContentCard_PodcastItemCardView = 0x7f140130;
    public static final int ContentCard_PodcastLogo = 0x7f140131;
    public static final int ContentCard_SecondaryText = 0x7f140132;
    public static final int ContentCard_SeeMore = 0x7f140133;
    /**
     * The SeeMore trio, plain, Contained and Uncontained, takes 0x133 to 0x135 in order. They are
     * followed by ContentCard_Style at 0x136 and ContentCard_TopView at 0x137, the highest
     * ContentCard_ value. After that the numbers jump back up to the ContentDeepDive and
     * ContentGroup fields starting at 0x146.
     */
    public static final int ContentCard_SeeMore_Contained = 0x7f140134;
    public static final int ContentCard_SeeMore_Uncontained = 0x7f140135;
    public static final int ContentCard_Style = 0x7f140136;
    public static final int ContentCard_TopView = 0x7f140137;
    public static final int ContentDeepDive_Style = 0x7f140146;
    public static final int ContentGroup = 0x7f140147;
    public static final int ContentGroup_EmptyText = 0x7f140148;
    public static final int ContentGroup_Style = 0x7f140149;
    public static final int ContentShowTile_Style = 0x7f14014a;
    /**
     * Content_BottomSheet holds 0x7f14011e and is declared after ContentShowTile_Style at 0x14a,
     * but numerically it comes before ContentCard at 0x11f. It is the lowest number of any field
     * whose name begins with Content, although it is the last of them in the source.
     */
    public static final int Content_BottomSheet = 0x7f14011e;
    public static final int CustomCastMiniController = 0x7f14014b;
    public static final int CustomCastTheme = 0x7f14014c;
    public static final int DialogWindowTheme = 0x7f14014d;
    public static final int DismissOverlayText = 0x7f14014e;
    public static final int DismissTextView = 0x7f14014f;
    public static final int DotsPageIndicatorStyle = 0x7f140150;
    /**
     * The Drawer group holds ten consecutive numbers, 0x151 to 0x15a: the base name, then nine
     * sub-entries in declaration order. Drawer_Text_Item at 0x158 directly follows Drawer_Text at
     * 0x157, so a two-segment suffix stays next to its parent here, unlike the ButtonBar and
     * DialogWhenLarge cases earlier.
     */
    public static final int Drawer = 0x7f140151;
    public static final int Drawer_Container = 0x7f140152;
    public static final int Drawer_Email = 0x7f140153;
    public static final int Drawer_SmallContainer = 0x7f140154;
    public static final int Drawer_Spacer = 0x7f140155;
    public static final int Drawer_Switch = 0x7f140156;
    public static final int Drawer_Text = 0x7f140157;
    public static final int Drawer_Text_Item = 0x7f140158;
    public static final int Drawer_Username = 0x7f140159;
    public static final int Drawer_Version = 0x7f14015a;
    public static final int EmptyTheme = 0x7f14015b;
    /**
     * Explore and its eight sub-entries take 0x15c to 0x164. The Playable and Story variants of
     * Explore_PrimaryText take the two numbers just after it. Explore_TextContainer_Newscast at
     * 0x164 closes the group before FloatingDialogTheme resumes at 0x165.
     */
    public static final int Explore = 0x7f14015c;
    public static final int Explore_Card = 0x7f14015d;
    public static final int Explore_PrimaryText = 0x7f14015e;
    public static final int Explore_PrimaryText_Playable = 0x7f14015f;
    public static final int Explore_PrimaryText_Story = 0x7f140160;
    public static final int Explore_SecondaryText = 0x7f140161;
    public static final int Explore_SecondaryText_Playable = 0x7f140162;
    public static final int Explore_TextContainer = 0x7f140163;
    public static final int Explore_TextContainer_Newscast = 0x7f140164;
    public static final int FloatingDialogTheme = 0x7f140165;
    public static final int FloatingDialogWindowTheme = 0x7f140166;
    public static final int GDPR = 0x7f140167;
    public static final int GDPR_NPR_Button = 0x7f140168;
    public static final int GDPR_PrimaryText = 0x7f140169;
    public static final int GDPR_SecondaryText = 0x7f14016a;
    /**
     * The Glance_AppWidget_ group holds twenty-two consecutive numbers, 0x7f14016b through
     * 0x7f140180 (0x180 - 0x16b + 1 = 0x16 = 22), in declaration order. Its Background,
     * Background_Error and Background_Loading fields are three separate IDs, so code that chooses
     * one for a widget state must pass the matching field rather than derive it from another by
     * arithmetic.
     */
    public static final int Glance_AppWidget_Background = 0x7f14016b;
    public static final int Glance_AppWidget_Background_Error = 0x7f14016c;
    public static final int Glance_AppWidget_Background_Loading = 0x7f14016d;
    public static final int Glance_AppWidget_Box = 0x7f14016e;
    public static final int Glance_AppWidget_Button = 0x7f14016f;
    public static final int Glance_AppWidget_CheckBox = 0x7f140170;
    public static final int Glance_AppWidget_CheckBoxBackport = 0x7f140171;
    public static final int Glance_AppWidget_CheckBoxIcon = 0x7f140172;
    public static final int Glance_AppWidget_CheckBoxText = 0x7f140173;
    public static final int Glance_AppWidget_CircularProgressIndicator = 0x7f140174;
    public static final int Glance_AppWidget_Column = 0x7f140175;
    public static final int Glance_AppWidget_LinearProgressIndicator = 0x7f140176;
    public static final int Glance_AppWidget_List = 0x7f140177;
    public static final int Glance_AppWidget_Row = 0x7f140178;
    public static final int Glance_AppWidget_Switch = 0x7f140179;
    public static final int Glance_AppWidget_SwitchBackport = 0x7f14017a;
    public static final int Glance_AppWidget_SwitchText = 0x7f14017b;
    public static final int Glance_AppWidget_SwitchThumb = 0x7f14017c;
    public static final int Glance_AppWidget_SwitchTrack = 0x7f14017d;
    public static final int Glance_AppWidget_Text = 0x7f14017e;
    public static final int Glance_AppWidget_Theme = 0x7f14017f;
    public static final int Glance_AppWidget_VerticalGrid = 0x7f140180;
    /**
     * Headline2, Headline3 and Headline4 take 0x181 to 0x183. Their digits have no numeric link to
     * the IDs: Headline3 is not Headline2 plus one by design, it merely falls next in the list.
     * Such a relation must not be used to compute one field from another.
     */
    public static final int Headline2 = 0x7f140181;
    public static final int Headline3 = 0x7f140182;
    public static final int Headline4 = 0x7f140183;
    /**
     * The light prompt bottom sheet entries take 0x184 to 0x187. Their unprefixed
     * PromptBottomSheet counterparts live at 0x1f8 to 0x1ff, so the Light prefix moves them over a
     * hundred numbers away. Paired fields must be referenced by name and never found by offsetting
     * a related value.
     */
    public static final int LightBottomSheetTheme = 0x7f140184;
    public static final int LightPromptBottomSheet_Card_Style = 0x7f140185;
    public static final int LightPromptBottomSheet_Style_PrimaryButton = 0x7f140186;
    public static final int LightPromptBottomSheet_Style_SecondaryButton = 0x7f140187;
    public static final int ListenLaterDownloadSwitch = 0x7f140188;
    public static final int ListenLaterInitial = 0x7f140189;
    public static final int ListenLaterInitial_Body = 0x7f14018a;
    public static final int ListenLaterInitial_Button = 0x7f14018b;
    public static final int ListenLaterInitial_Title = 0x7f14018c;
    /**
     * MaterialAlertDialog_MaterialComponents and its nine sub-entries fill 0x18d to 0x196. Each
     * CenterStacked variant directly follows its plain Title_ counterpart, for example Title_Icon
     * at 0x191 and Title_Icon_CenterStacked at 0x192.
     */
    public static final int MaterialAlertDialog_MaterialComponents = 0x7f14018d;
    public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 0x7f14018e;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 0x7f14018f;
    public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 0x7f140190;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 0x7f140191;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 0x7f140192;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 0x7f140193;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 0x7f140194;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 0x7f140195;
    public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 0x7f140196;
    /**
     * Module and its twelve sub-entries hold thirteen consecutive numbers, 0x197 to 0x1a3,
     * declared in ascending order. Module_SubTitle_Medium_Red at 0x1a2 sits directly after
     * Module_SubTitle_Medium at 0x1a1, so the deeper names follow their parents in this group.
     */
    public static final int Module = 0x7f140197;
    public static final int Module_Body = 0x7f140198;
    public static final int Module_Body_Medium = 0x7f140199;
    public static final int Module_Body_Regular = 0x7f14019a;
    public static final int Module_Caption = 0x7f14019b;
    public static final int Module_CaptionItalic = 0x7f14019c;
    public static final int Module_CreditText = 0x7f14019d;
    public static final int Module_Headline3 = 0x7f14019e;
    public static final int Module_OnAir = 0x7f14019f;
    public static final int Module_SubTitle = 0x7f1401a0;
    public static final int Module_SubTitle_Medium = 0x7f1401a1;
    public static final int Module_SubTitle_Medium_Red = 0x7f1401a2;
    public static final int Module_TertiaryButton = 0x7f1401a3;
    public static final int NPR = 0x7f1401a4;
    /**
     * This field and the two after it hold 0x7f1401b4 to 0x7f1401b6, but they are declared ahead
     * of the fifteen fields below them, which hold 0x1a5 through 0x1b3. In numeric order those
     * fifteen come first, and these three follow directly after 0x1b3.
     */
    public static final int NPRContentTheme = 0x7f1401b4;
    public static final int NPRMediaRouteButtonStyle = 0x7f1401b5;
    public static final int NPRMediaRouterTheme = 0x7f1401b6;
    public static final int NPR_Button = 0x7f1401a5;
    public static final int NPR_Button_Primary = 0x7f1401a6;
    public static final int NPR_Button_Secondary = 0x7f1401a7;
    public static final int NPR_Button_Tertiary = 0x7f1401a8;
    public static final int NPR_Button_TextButton = 0x7f1401a9;
    public static final int NPR_MaterialDesign_Button = 0x7f1401aa;
    /**
     * This entry ends in the digit 2 and holds 0x7f1401b1, yet it is declared before the six
     * entries with underscore suffixes at 0x1ab to 0x1b0. Numerically it follows all six of them,
     * just as the ButtonBar and DialogWhenLarge names above follow their underscore siblings.
     */
    public static final int NPR_MaterialDesign_Button2 = 0x7f1401b1;
    public static final int NPR_MaterialDesign_Button_Flat = 0x7f1401ab;
    public static final int NPR_MaterialDesign_Button_HomeTab = 0x7f1401ac;
    public static final int NPR_MaterialDesign_Button_Primary = 0x7f1401ad;
    public static final int NPR_MaterialDesign_Button_PrimaryModule = 0x7f1401ae;
    public static final int NPR_MaterialDesign_Button_Secondary = 0x7f1401af;
    public static final int NPR_MaterialDesign_Button_SecondaryModule = 0x7f1401b0;
    public static final int NPR_MaterialDesign_Icon = 0x7f1401b2;
    public static final int NPR_MaterialDesign_OnePillShapedButton_Icon = 0x7f1401b3;
    /**
     * NoWindow at 0x1b7 picks up right after the three fields at 0x1b4 to 0x1b6 that are declared
     * earlier. This confirms that those three belong numerically between the button entries and
     * this field, not where they appear in the source.
     */
    public static final int NoWindow = 0x7f1401b7;
    /**
     * NowPlaying and its four sub-entries take 0x1b8 to 0x1bc in declaration order. The
     * FragmentContainer, Rationale, Slug and Title suffixes are numbered alphabetically. Adding a
     * new sub-entry between them would take a number that a later field in this table already
     * uses.
     */
    public static final int NowPlaying = 0x7f1401b8;
    public static final int NowPlaying_FragmentContainer = 0x7f1401b9;
    public static final int NowPlaying_Rationale = 0x7f1401ba;
    public static final int NowPlaying_Slug = 0x7f1401bb;
    public static final int NowPlaying_Title = 0x7f1401bc;
    public static final int OTSDKBottomSheetStyle = 0x7f1401bd;
    public static final int OTSDKTheme = 0x7f1401be;
    public static final int OfflineTextView = 0x7f1401bf;
    public static final int OneAppBaseTheme = 0x7f1401c0;
    public static final int OneAppBaseTheme_PopupMenu = 0x7f1401c1;
    public static final int PageIndicatorViewStyle = 0x7f1401c2;
    /**
     * The Platform_ prefix holds fourteen consecutive numbers, 0x1c3 through 0x1d0, in declaration
     * order. Its versioned names such as Platform_V21_AppCompat at 0x1cc follow the unversioned
     * Platform_ThemeOverlay_ trio at 0x1c9 to 0x1cb, and Platform_Widget_AppCompat_Spinner closes
     * the run at 0x1d0.
     */
    public static final int Platform_AppCompat = 0x7f1401c3;
    public static final int Platform_AppCompat_Light = 0x7f1401c4;
    public static final int Platform_MaterialComponents = 0x7f1401c5;
    public static final int Platform_MaterialComponents_Dialog = 0x7f1401c6;
    public static final int Platform_MaterialComponents_Light = 0x7f1401c7;
    public static final int Platform_MaterialComponents_Light_Dialog = 0x7f1401c8;
    public static final int Platform_ThemeOverlay_AppCompat = 0x7f1401c9;
    public static final int Platform_ThemeOverlay_AppCompat_Dark = 0x7f1401ca;
    public static final int Platform_ThemeOverlay_AppCompat_Light = 0x7f1401cb;
    public static final int Platform_V21_AppCompat = 0x7f1401cc;
    public static final int Platform_V21_AppCompat_Light = 0x7f1401cd;
    public static final int Platform_V25_AppCompat = 0x7f1401ce;
    public static final int Platform_V25_AppCompat_Light = 0x7f1401cf;
    public static final int Platform_Widget_AppCompat_Spinner = 0x7f1401d0;
    /**
     * PlayControls and its three sub-entries take 0x1d1 to 0x1d4. Popover at 0x1d5 and Preference
     * at 0x1d6 follow directly, so the names running alphabetically from PlayControls to
     * Preference also run numerically without a gap in this stretch.
     */
    public static final int PlayControls = 0x7f1401d1;
    public static final int PlayControls_Duration = 0x7f1401d2;
    public static final int PlayControls_PrimaryButton = 0x7f1401d3;
    public static final int PlayControls_SecondaryButton = 0x7f1401d4;
    public static final int Popover = 0x7f1401d5;
    public static final int Preference = 0x7f1401d6;
    /**
     * PreferenceCategoryTitleTextStyle holds 0x7f1401ec and is declared before the Preference_
     * entries at 0x1d7 to 0x1eb. Numerically it follows all twenty-one of them, and the
     * PreferenceFragment fields after it continue from 0x1ed.
     */
    public static final int PreferenceCategoryTitleTextStyle = 0x7f1401ec;
    public static final int PreferenceFragment = 0x7f1401ed;
    /**
     * PreferenceFragmentList at 0x1ef is declared before PreferenceFragment_Material at 0x1ee, and
     * PreferenceFragmentList_Material at 0x1f0 follows. The numeric order is therefore
     * PreferenceFragment (0x1ed), its _Material variant (0x1ee), then the List pair (0x1ef and
     * 0x1f0).
     */
    public static final int PreferenceFragmentList = 0x7f1401ef;
    public static final int PreferenceFragmentList_Material = 0x7f1401f0;
    public static final int PreferenceFragment_Material = 0x7f1401ee;
    public static final int PreferenceSummaryTextStyle = 0x7f1401f1;
    public static final int PreferenceThemeOverlay = 0x7f1401f2;
    public static final int PreferenceThemeOverlay_v14 = 0x7f1401f3;
    public static final int PreferenceThemeOverlay_v14_Material = 0x7f1401f4;
    public static final int Preference_Category = 0x7f1401d7;
    public static final int Preference_Category_Material = 0x7f1401d8;
    public static final int Preference_CheckBoxPreference = 0x7f1401d9;
    public static final int Preference_CheckBoxPreference_Material = 0x7f1401da;
    public static final int Preference_DialogPreference = 0x7f1401db;
    public static final int Preference_DialogPreference_EditTextPreference = 0x7f1401dc;
    public static final int Preference_DialogPreference_EditTextPreference_Material = 0x7f1401dd;
    public static final int Preference_DialogPreference_Material = 0x7f1401de;
    public static final int Preference_DropDown = 0x7f1401df;
    public static final int Preference_DropDown_Material = 0x7f1401e0;
    public static final int Preference_Information = 0x7f1401e1;
    public static final int Preference_Information_Material = 0x7f1401e2;
    public static final int Preference_Material = 0x7f1401e3;
    public static final int Preference_PreferenceScreen = 0x7f1401e4;
    public static final int Preference_PreferenceScreen_Material = 0x7f1401e5;
    public static final int Preference_SeekBarPreference = 0x7f1401e6;
    public static final int Preference_SeekBarPreference_Material = 0x7f1401e7;
    public static final int Preference_SwitchPreference = 0x7f1401e8;
    /**
     * SwitchPreferenceCompat holds 0x1ea and its _Material variant holds 0x1eb, but both are
     * declared before SwitchPreference_Material at 0x1e9. Numerically, SwitchPreference at 0x1e8
     * and its _Material variant at 0x1e9 come first, followed by the Compat pair.
     */
    public static final int Preference_SwitchPreferenceCompat = 0x7f1401ea;
    public static final int Preference_SwitchPreferenceCompat_Material = 0x7f1401eb;
    public static final int Preference_SwitchPreference_Material = 0x7f1401e9;
    public static final int ProgramDetail = 0x7f1401f5;
    public static final int ProgramDetail_Logo = 0x7f1401f6;
    public static final int ProgramDetail_Title = 0x7f1401f7;
    /**
     * PromptBottomSheetTheme holds 0x7f1401ff and is declared before the seven PromptBottomSheet_
     * entries at 0x1f8 to 0x1fe, which it follows numerically. RoundedDialog then resumes at
     * 0x200, where the low byte rolls over again while the upper 0x7f14 stays the same.
     */
    public static final int PromptBottomSheetTheme = 0x7f1401ff;
    public static final int PromptBottomSheet_Card_Style = 0x7f1401f8;
    public static final int PromptBottomSheet_Style = 0x7f1401f9;
    public static final int PromptBottomSheet_Style_BodyText = 0x7f1401fa;
    public static final int PromptBottomSheet_Style_PrimaryButton = 0x7f1401fb;
    public static final int PromptBottomSheet_Style_SecondaryButton = 0x7f1401fc;
    public static final int PromptBottomSheet_Style_ShapeAppearance_MediumComponent = 0x7f1401fd;
    public static final int PromptBottomSheet_Style_TitleText = 0x7f1401fe;
    public static final int RoundedDialog = 0x7f140200;
    public static final int RoundedDialog_Body = 0x7f140201;
    public static final int RoundedDialog_Button = 0x7f140202;
    public static final int RoundedDialog_Title = 0x7f140203;
    /**
     * The RtlOverlay_ names take fifteen consecutive numbers, 0x204 to 0x212, and the two
     * RtlUnderlay_ names take 0x213 and 0x214. Each Search_DropDown sub-entry, such as Icon1 at
     * 0x20e and Icon2 at 0x20f, follows its parent at 0x20d.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 0x7f140204;
    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 0x7f140205;
    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 0x7f140206;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 0x7f140207;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 0x7f140208;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 0x7f140209;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 0x7f14020a;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 0x7f14020b;
    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 0x7f14020c;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 0x7f14020d;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 0x7f14020e;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 0x7f14020f;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 0x7f140210;
    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 0x7f140211;
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 0x7f140212;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 0x7f140213;
    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 0x7f140214;
    /**
     * Search, Search_Card and Search_EmptyText take 0x215 to 0x217, ahead of the SearchHotness
     * pair at 0x218 and 0x219. In this group the underscore names come before the longer
     * single-word ones both in the source and in value, which is the opposite of the Cast and
     * Carbon groups above. No single sorting rule covers the whole file.
     */
    public static final int Search = 0x7f140215;
    public static final int Search_Card = 0x7f140216;
    public static final int Search_EmptyText = 0x7f140217;
    public static final int SearchHotness_ActionBar = 0x7f140218;
    public static final int SearchHotness_EditText = 0x7f140219;
    public static final int SearchViewStyle = 0x7f14021a;
    /**
     * The six ShapeAppearance_MaterialComponents_ entries take 0x21b to 0x220, and
     * ShapeAppearanceOverlay follows at 0x221. This is the reverse of the Base_Theme_ and
     * Base_ThemeOverlay_ placement, where the overlay group took the higher numbers but was
     * declared first. Both orders occur in this class.
     */
    public static final int ShapeAppearance_MaterialComponents = 0x7f14021b;
    public static final int ShapeAppearance_MaterialComponents_LargeComponent = 0x7f14021c;
    public static final int ShapeAppearance_MaterialComponents_MediumComponent = 0x7f14021d;
    public static final int ShapeAppearance_MaterialComponents_SmallComponent = 0x7f14021e;
    public static final int ShapeAppearance_MaterialComponents_Test = 0x7f14021f;
    public static final int ShapeAppearance_MaterialComponents_Tooltip = 0x7f140220;
    /**
     * ShapeAppearanceOverlay and its fifteen sub-entries fill 0x221 to 0x230 minus the last,
     * ending at 0x22f with TopRightDifferentCornerSize. Each corner variant, such as
     * BottomRightCut at 0x223 and TopLeftCut at 0x22e, is its own constant, with no arithmetic
     * link between related corners.
     */
    public static final int ShapeAppearanceOverlay = 0x7f140221;
    public static final int ShapeAppearanceOverlay_BottomLeftDifferentCornerSize = 0x7f140222;
    public static final int ShapeAppearanceOverlay_BottomRightCut = 0x7f140223;
    public static final int ShapeAppearanceOverlay_Cut = 0x7f140224;
    public static final int ShapeAppearanceOverlay_DifferentCornerSize = 0x7f140225;
    public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet = 0x7f140226;
    public static final int ShapeAppearanceOverlay_MaterialComponents_Chip = 0x7f140227;
    public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton = 0x7f140228;
    public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton = 0x7f140229;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f14022a;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen = 0x7f14022b;
    public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year = 0x7f14022c;
    public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox = 0x7f14022d;
    public static final int ShapeAppearanceOverlay_TopLeftCut = 0x7f14022e;
    public static final int ShapeAppearanceOverlay_TopRightDifferentCornerSize = 0x7f14022f;
    public static final int ShareableStory = 0x7f140230;
    public static final int ShareableStory_PrimaryText = 0x7f140231;
    public static final int ShareableStory_SecondaryText = 0x7f140232;
    public static final int SinglePageNavDrawerIconStyle = 0x7f140233;
    public static final int SinglePageNavDrawerTextStyle = 0x7f140234;
    /**
     * SkipAlertDialog at 0x235 is followed by SleepTimer and its six sub-entries at 0x236 to
     * 0x23c, in declaration order. StatefulPlayButton at 0x23d and StationDetail_Logo at 0x23e
     * continue the run.
     */
    public static final int SkipAlertDialog = 0x7f140235;
    public static final int SleepTimer = 0x7f140236;
    public static final int SleepTimer_AnimationStyle = 0x7f140237;
    public static final int SleepTimer_Container = 0x7f140238;
    public static final int SleepTimer_Dialog = 0x7f140239;
    public static final int SleepTimer_DialogTitle = 0x7f14023a;
    public static final int SleepTimer_InnerContainer = 0x7f14023b;
    public static final int SleepTimer_Item = 0x7f14023c;
    public static final int StatefulPlayButton = 0x7f14023d;
    public static final int StationDetail_Logo = 0x7f14023e;
    public static final int SubTitle = 0x7f14023f;
    public static final int Subtitle_Medium = 0x7f140240;
    /**
     * The five Test_ entries take 0x241 to 0x245, and the six TestStyle and TestTheme entries take
     * 0x246 to 0x24b. As with Search, the underscore names come first both in the source and in
     * value. Together these eleven fields fill 0x241 through 0x24b without a gap.
     */
    public static final int Test_ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day = 0x7f140241;
    public static final int Test_Theme_MaterialComponents_MaterialCalendar = 0x7f140242;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar = 0x7f140243;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day = 0x7f140244;
    public static final int Test_Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f140245;
    public static final int TestStyleWithLineHeight = 0x7f140246;
    public static final int TestStyleWithLineHeightAppearance = 0x7f140247;
    public static final int TestStyleWithThemeLineHeightAttribute = 0x7f140248;
    public static final int TestStyleWithoutLineHeight = 0x7f140249;
    public static final int TestThemeWithLineHeight = 0x7f14024a;
    public static final int TestThemeWithLineHeightDisabled = 0x7f14024b;
    /**
     * The TextAppearance_ prefix starts here and covers 114 fields from 0x7f14024c to 0x7f1402bd.
     * That span is also 114 numbers (0x2bd - 0x24c + 1 = 0x72). Its first part, the AppCompat
     * names, is 48 consecutive values up to 0x27b in declaration order.
     */
    public static final int TextAppearance_AppCompat = 0x7f14024c;
    public static final int TextAppearance_AppCompat_Body1 = 0x7f14024d;
    public static final int TextAppearance_AppCompat_Body2 = 0x7f14024e;
    public static final int TextAppearance_AppCompat_Button = 0x7f14024f;
    public static final int TextAppearance_AppCompat_Caption = 0x7f140250;
    public static final int TextAppearance_AppCompat_Display1 = 0x7f140251;
    public static final int TextAppearance_AppCompat_Display2 = 0x7f140252;
    public static final int TextAppearance_AppCompat_Display3 = 0x7f140253;
    public static final int TextAppearance_AppCompat_Display4 = 0x7f140254;
    public static final int TextAppearance_AppCompat_Headline = 0x7f140255;
    public static final int TextAppearance_AppCompat_Inverse = 0x7f140256;
    public static final int TextAppearance_AppCompat_Large = 0x7f140257;
    public static final int TextAppearance_AppCompat_Large_Inverse = 0x7f140258;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f140259;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f14025a;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f14025b;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f14025c;
    public static final int TextAppearance_AppCompat_Medium = 0x7f14025d;
    public static final int TextAppearance_AppCompat_Medium_Inverse = 0x7f14025e;
    public static final int TextAppearance_AppCompat_Menu = 0x7f14025f;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f140260;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f140261;
    public static final int TextAppearance_AppCompat_Small = 0x7f140262;
    public static final int TextAppearance_AppCompat_Small_Inverse = 0x7f140263;
    public static final int TextAppearance_AppCompat_Subhead = 0x7f140264;
    public static final int TextAppearance_AppCompat_Subhead_Inverse = 0x7f140265;
    public static final int TextAppearance_AppCompat_Title = 0x7f140266;
    public static final int TextAppearance_AppCompat_Title_Inverse = 0x7f140267;
    public static final int TextAppearance_AppCompat_Tooltip = 0x7f140268;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f140269;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f14026a;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f14026b;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f14026c;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f14026d;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f14026e;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f14026f;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f140270;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f140271;
    public static final int TextAppearance_AppCompat_Widget_Button = 0x7f140272;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 0x7f140273;
    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 0x7f140274;
    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 0x7f140275;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f140276;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 0x7f140277;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f140278;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f140279;
    public static final int TextAppearance_AppCompat_Widget_Switch = 0x7f14027a;
    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 0x7f14027b;
    /**
     * TextAppearance_Bold at 0x27c comes straight after the last AppCompat text appearance at
     * 0x27b. The Cast, Compat_Notification and Design entries that follow continue upward through
     * 0x297 in declaration order.
     */
    public static final int TextAppearance_Bold = 0x7f14027c;
    public static final int TextAppearance_CastExpandedController_AdInProgressLabel = 0x7f14027d;
    public static final int TextAppearance_CastExpandedController_AdLabel = 0x7f14027e;
    public static final int TextAppearance_CastIntroOverlay_Button = 0x7f14027f;
    public static final int TextAppearance_CastIntroOverlay_Title = 0x7f140280;
    public static final int TextAppearance_CastMiniController_Subtitle = 0x7f140281;
    public static final int TextAppearance_CastMiniController_Title = 0x7f140282;
    /**
     * The ten Compat_Notification text appearances take 0x283 to 0x28c. Each _Media variant takes
     * the number just after its plain name, for example Info at 0x284 and Info_Media at 0x285,
     * except the bare Notification_Media at 0x288, which sits between Line2_Media and Time.
     */
    public static final int TextAppearance_Compat_Notification = 0x7f140283;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f140284;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f140285;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f140286;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f140287;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f140288;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f140289;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f14028a;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f14028b;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f14028c;
    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 0x7f14028d;
    public static final int TextAppearance_Design_Counter = 0x7f14028e;
    public static final int TextAppearance_Design_Counter_Overflow = 0x7f14028f;
    public static final int TextAppearance_Design_Error = 0x7f140290;
    public static final int TextAppearance_Design_HelperText = 0x7f140291;
    public static final int TextAppearance_Design_Hint = 0x7f140292;
    public static final int TextAppearance_Design_Placeholder = 0x7f140293;
    public static final int TextAppearance_Design_Prefix = 0x7f140294;
    public static final int TextAppearance_Design_Snackbar_Message = 0x7f140295;
    public static final int TextAppearance_Design_Suffix = 0x7f140296;
    public static final int TextAppearance_Design_Tab = 0x7f140297;
    /**
     * TextAppearance_Medium holds 0x7f1402b2 but is declared between TextAppearance_Design_Tab at
     * 0x297 and TextAppearance_MaterialComponents_Badge at 0x298. Numerically it belongs after the
     * MediaRouter entries, which end at 0x2b1, and just before TextAppearance_Normal at 0x2b3.
     */
    public static final int TextAppearance_Medium = 0x7f1402b2;
    public static final int TextAppearance_MaterialComponents_Badge = 0x7f140298;
    public static final int TextAppearance_MaterialComponents_Body1 = 0x7f140299;
    public static final int TextAppearance_MaterialComponents_Body2 = 0x7f14029a;
    public static final int TextAppearance_MaterialComponents_Button = 0x7f14029b;
    public static final int TextAppearance_MaterialComponents_Caption = 0x7f14029c;
    public static final int TextAppearance_MaterialComponents_Chip = 0x7f14029d;
    public static final int TextAppearance_MaterialComponents_Headline1 = 0x7f14029e;
    public static final int TextAppearance_MaterialComponents_Headline2 = 0x7f14029f;
    public static final int TextAppearance_MaterialComponents_Headline3 = 0x7f1402a0;
    public static final int TextAppearance_MaterialComponents_Headline4 = 0x7f1402a1;
    public static final int TextAppearance_MaterialComponents_Headline5 = 0x7f1402a2;
    public static final int TextAppearance_MaterialComponents_Headline6 = 0x7f1402a3;
    public static final int TextAppearance_MaterialComponents_Overline = 0x7f1402a4;
    public static final int TextAppearance_MaterialComponents_Subtitle1 = 0x7f1402a5;
    public static final int TextAppearance_MaterialComponents_Subtitle2 = 0x7f1402a6;
    public static final int TextAppearance_MaterialComponents_TimePicker_Title = 0x7f1402a7;
    public static final int TextAppearance_MaterialComponents_Tooltip = 0x7f1402a8;
    public static final int TextAppearance_MediaRouter_Dynamic_Body = 0x7f1402a9;
    public static final int TextAppearance_MediaRouter_Dynamic_Body_Light = 0x7f1402aa;
    public static final int TextAppearance_MediaRouter_Dynamic_Header = 0x7f1402ab;
    public static final int TextAppearance_MediaRouter_Dynamic_Header_Light = 0x7f1402ac;
    public static final int TextAppearance_MediaRouter_Dynamic_Metadata_PrimaryText = 0x7f1402ad;
    public static final int TextAppearance_MediaRouter_Dynamic_Metadata_SecondaryText = 0x7f1402ae;
    public static final int TextAppearance_MediaRouter_PrimaryText = 0x7f1402af;
    public static final int TextAppearance_MediaRouter_SecondaryText = 0x7f1402b0;
    public static final int TextAppearance_MediaRouter_Title = 0x7f1402b1;
    /**
     * TextAppearance_Normal holds 0x2b3, directly after Medium at 0x2b2, even though the two are
     * declared far apart. Both sit before the WearDiag and Wearable text appearances at 0x2b4 to
     * 0x2ba.
     */
    public static final int TextAppearance_Normal = 0x7f1402b3;
    /**
     * These three TextAppearance_Widget_ entries hold 0x2bb to 0x2bd but are declared before the
     * WearDiag and Wearable fields at 0x2b4 to 0x2ba. Numerically they are the last three
     * TextAppearance_ values, and 0x2bd is the top of that prefix.
     */
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f1402bb;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 0x7f1402bc;
    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 0x7f1402bd;
    public static final int TextAppearance_WearDiag = 0x7f1402b4;
    public static final int TextAppearance_WearDiag_Button = 0x7f1402b5;
    public static final int TextAppearance_WearDiag_Message = 0x7f1402b6;
    public static final int TextAppearance_WearDiag_Title = 0x7f1402b7;
    public static final int TextAppearance_Wearable_Large = 0x7f1402b8;
    public static final int TextAppearance_Wearable_Medium = 0x7f1402b9;
    public static final int TextAppearance_Wearable_Small = 0x7f1402ba;
    /**
     * The six TextView_ entries take 0x2be to 0x2c3 in declaration order, alternating between
     * plain and _Light sizes: Large at 0x2be and Large_Light at 0x2bf, then Medium and Small in
     * the same way. Theme_AppCompat continues directly at 0x2c4.
     */
    public static final int TextView_Large = 0x7f1402be;
    public static final int TextView_Large_Light = 0x7f1402bf;
    public static final int TextView_Medium = 0x7f1402c0;
    public static final int TextView_Medium_Light = 0x7f1402c1;
    public static final int TextView_Small = 0x7f1402c2;
    public static final int TextView_Small_Light = 0x7f1402c3;
    public static final int Theme_AppCompat = 0x7f1402c4;
    public static final int Theme_AppCompat_CompactMenu = 0x7f1402c5;
    public static final int Theme_AppCompat_DayNight = 0x7f1402c6;
    public static final int Theme_AppCompat_DayNight_DarkActionBar = 0x7f1402c7;
    public static final int Theme_AppCompat_DayNight_Dialog = 0x7f1402c8;
    /**
     * Theme_AppCompat_DayNight_DialogWhenLarge holds 0x2cb and precedes Dialog_Alert at 0x2c9 and
     * Dialog_MinWidth at 0x2ca. The plain, Light and DayNight AppCompat families each repeat this:
     * their DialogWhenLarge fields hold 0x2cb, 0x2d0 and 0x2d7, in each case one above the Dialog_
     * variants declared after them.
     */
    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 0x7f1402cb;
    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 0x7f1402c9;
    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 0x7f1402ca;
    public static final int Theme_AppCompat_DayNight_NoActionBar = 0x7f1402cc;
    public static final int Theme_AppCompat_Dialog = 0x7f1402cd;
    public static final int Theme_AppCompat_DialogWhenLarge = 0x7f1402d0;
    public static final int Theme_AppCompat_Dialog_Alert = 0x7f1402ce;
    public static final int Theme_AppCompat_Dialog_MinWidth = 0x7f1402cf;
    public static final int Theme_AppCompat_Empty = 0x7f1402d1;
    public static final int Theme_AppCompat_Light = 0x7f1402d2;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f1402d3;
    public static final int Theme_AppCompat_Light_Dialog = 0x7f1402d4;
    public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f1402d7;
    public static final int Theme_AppCompat_Light_Dialog_Alert = 0x7f1402d5;
    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 0x7f1402d6;
    public static final int Theme_AppCompat_Light_NoActionBar = 0x7f1402d8;
    public static final int Theme_AppCompat_NoActionBar = 0x7f1402d9;
    public static final int Theme_Design = 0x7f1402da;
    public static final int Theme_Design_BottomSheetDialog = 0x7f1402db;
    public static final int Theme_Design_Light = 0x7f1402dc;
    public static final int Theme_Design_Light_BottomSheetDialog = 0x7f1402dd;
    public static final int Theme_Design_Light_NoActionBar = 0x7f1402de;
    public static final int Theme_Design_NoActionBar = 0x7f1402df;
    /**
     * Theme_IAPTheme at 0x2e0 sits between the Theme_Design entries ending at 0x2df and
     * Theme_MaterialComponents at 0x2e1. From 0x2e1 the MaterialComponents themes continue up to
     * 0x311, with their DialogWhenLarge entries at 0x2f2, 0x2fd and 0x30c again placed ahead of
     * their Dialog_ siblings.
     */
    public static final int Theme_IAPTheme = 0x7f1402e0;
    public static final int Theme_MaterialComponents = 0x7f1402e1;
    public static final int Theme_MaterialComponents_BottomSheetDialog = 0x7f1402e2;
    public static final int Theme_MaterialComponents_Bridge = 0x7f1402e3;
    public static final int Theme_MaterialComponents_CompactMenu = 0x7f1402e4;
    public static final int Theme_MaterialComponents_DayNight = 0x7f1402e5;
    public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog = 0x7f1402e6;
    public static final int Theme_MaterialComponents_DayNight_Bridge = 0x7f1402e7;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar = 0x7f1402e8;
    public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge = 0x7f1402e9;
    public static final int Theme_MaterialComponents_DayNight_Dialog = 0x7f1402ea;
    /**
     * In the DayNight family, DialogWhenLarge at 0x2f2 comes after eight Dialog_ entries at 0x2ea
     * to 0x2f1, including Bridge variants, but is declared before seven of them. Counting from
     * Dialog at 0x2ea, 0x2f2 - 0x2ea = 8, so it is the ninth number in that sub-run.
     */
    public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge = 0x7f1402f2;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert = 0x7f1402eb;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge = 0x7f1402ec;
    public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge = 0x7f1402ed;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize = 0x7f1402ee;
    public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge = 0x7f1402ef;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth = 0x7f1402f0;
    public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge = 0x7f1402f1;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar = 0x7f1402f3;
    public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge = 0x7f1402f4;
    public static final int Theme_MaterialComponents_Dialog = 0x7f1402f5;
    public static final int Theme_MaterialComponents_DialogWhenLarge = 0x7f1402fd;
    public static final int Theme_MaterialComponents_Dialog_Alert = 0x7f1402f6;
    public static final int Theme_MaterialComponents_Dialog_Alert_Bridge = 0x7f1402f7;
    public static final int Theme_MaterialComponents_Dialog_Bridge = 0x7f1402f8;
    public static final int Theme_MaterialComponents_Dialog_FixedSize = 0x7f1402f9;
    public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge = 0x7f1402fa;
    public static final int Theme_MaterialComponents_Dialog_MinWidth = 0x7f1402fb;
    public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge = 0x7f1402fc;
    public static final int Theme_MaterialComponents_Light = 0x7f1402fe;
    /**
     * Light_BarSize at 0x2ff and, further down, Light_LargeTouch at 0x30d sit inside the
     * Theme_MaterialComponents_Light series. Each is a standalone constant next to the Bridge and
     * Dialog variants, and nothing in this class relates it to the plain Light theme at 0x2fe
     * beyond the shared prefix.
     */
    public static final int Theme_MaterialComponents_Light_BarSize = 0x7f1402ff;
    public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 0x7f140300;
    public static final int Theme_MaterialComponents_Light_Bridge = 0x7f140301;
    public static final int Theme_MaterialComponents_Light_DarkActionBar = 0x7f140302;
    public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 0x7f140303;
    public static final int Theme_MaterialComponents_Light_Dialog = 0x7f140304;
    public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 0x7f14030c;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert = 0x7f140305;
    public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge = 0x7f140306;
    public static final int Theme_MaterialComponents_Light_Dialog_Bridge = 0x7f140307;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize = 0x7f140308;
    public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge = 0x7f140309;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 0x7f14030a;
    public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge = 0x7f14030b;
    public static final int Theme_MaterialComponents_Light_LargeTouch = 0x7f14030d;
    public static final int Theme_MaterialComponents_Light_NoActionBar = 0x7f14030e;
    public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 0x7f14030f;
    public static final int Theme_MaterialComponents_NoActionBar = 0x7f140310;
    public static final int Theme_MaterialComponents_NoActionBar_Bridge = 0x7f140311;
    public static final int Theme_MediaRouter = 0x7f140312;
    public static final int Theme_MediaRouter_Light = 0x7f140313;
    /**
     * Theme_MediaRouter_LightControlPanel holds 0x315 and is declared before
     * Light_DarkControlPanel at 0x314. In numeric order, Theme_MediaRouter_Light at 0x313 is
     * followed by its _DarkControlPanel child and then by the single-segment LightControlPanel.
     */
    public static final int Theme_MediaRouter_LightControlPanel = 0x7f140315;
    public static final int Theme_MediaRouter_Light_DarkControlPanel = 0x7f140314;
    public static final int Theme_WearDiag = 0x7f140316;
    public static final int Theme_Wearable = 0x7f140317;
    public static final int Theme_Wearable_Modal = 0x7f140318;
    /**
     * ThemeOverlayColorAccentRed holds 0x7f14034d and is declared ahead of every ThemeOverlay_
     * field. Numerically it comes right after the last of them,
     * ThemeOverlay_PromptBottomSheet_BottomSheetDialog at 0x34c. That ThemeOverlay_ run covers 52
     * consecutive numbers from 0x319 to 0x34c.
     */
    public static final int ThemeOverlayColorAccentRed = 0x7f14034d;
    public static final int ThemeOverlay_AppCompat = 0x7f140319;
    public static final int ThemeOverlay_AppCompat_ActionBar = 0x7f14031a;
    public static final int ThemeOverlay_AppCompat_Dark = 0x7f14031b;
    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 0x7f14031c;
    public static final int ThemeOverlay_AppCompat_DayNight = 0x7f14031d;
    public static final int ThemeOverlay_AppCompat_DayNight_ActionBar = 0x7f14031e;
    public static final int ThemeOverlay_AppCompat_Dialog = 0x7f14031f;
    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 0x7f140320;
    public static final int ThemeOverlay_AppCompat_Light = 0x7f140321;
    public static final int ThemeOverlay_Design_TextInputEditText = 0x7f140322;
    public static final int ThemeOverlay_MaterialComponents = 0x7f140323;
    public static final int ThemeOverlay_MaterialComponents_ActionBar = 0x7f140324;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary = 0x7f140325;
    public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface = 0x7f140326;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView = 0x7f140327;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f140328;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f140329;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f14032a;
    public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f14032b;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary = 0x7f14032c;
    public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface = 0x7f14032d;
    public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog = 0x7f14032e;
    public static final int ThemeOverlay_MaterialComponents_Dark = 0x7f14032f;
    public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 0x7f140330;
    public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog = 0x7f140331;
    public static final int ThemeOverlay_MaterialComponents_Dialog = 0x7f140332;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 0x7f140333;
    public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework = 0x7f140334;
    public static final int ThemeOverlay_MaterialComponents_Light = 0x7f140335;
    public static final int ThemeOverlay_MaterialComponents_Light_BottomSheetDialog = 0x7f140336;
    public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework = 0x7f140337;
    /**
     * The MaterialAlertDialog overlays from 0x338 to 0x33e each extend the previous name or a
     * sibling, for example Picker_Date_Header_Text at 0x33c and its _Day variant at 0x33d. Each
     * remains a separate int, so choosing between them in code means naming the field, not
     * offsetting a related one.
     */
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog = 0x7f140338;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered = 0x7f140339;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date = 0x7f14033a;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar = 0x7f14033b;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text = 0x7f14033c;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day = 0x7f14033d;
    public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner = 0x7f14033e;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar = 0x7f14033f;
    public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f140340;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 0x7f140341;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 0x7f140342;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f140343;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f140344;
    public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f140345;
    public static final int ThemeOverlay_MaterialComponents_TimePicker = 0x7f140346;
    public static final int ThemeOverlay_MaterialComponents_TimePicker_Display = 0x7f140347;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary = 0x7f140348;
    public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface = 0x7f140349;
    public static final int ThemeOverlay_MediaRouter_Dark = 0x7f14034a;
    public static final int ThemeOverlay_MediaRouter_Light = 0x7f14034b;
    public static final int ThemeOverlay_PromptBottomSheet_BottomSheetDialog = 0x7f14034c;
    /**
     * These five fields hold 0x34e to 0x352, directly after ThemeOverlayColorAccentRed at 0x34d.
     * The three Wearable fields after them continue from 0x353 to 0x355, in declaration order.
     */
    public static final int WazeNavBarBlack = 0x7f14034e;
    public static final int WazeNavBarBlue = 0x7f14034f;
    public static final int WazeNavBarGreen = 0x7f140350;
    public static final int WazeNavBarNPROneBlue = 0x7f140351;
    public static final int WazeNavBarWhite = 0x7f140352;
    public static final int WearableActionDrawerItemText = 0x7f140353;
    public static final int WearableActionDrawerTitleText = 0x7f140354;
    public static final int WearableWatchFaceSettings = 0x7f140355;
    /**
     * The Widget_ prefix starts at 0x7f140356 with Widget_ActionPage. The five Widget_App_ entries
     * take 0x357 to 0x35b, ahead of Widget_AppCompat_ at 0x35c, so here the shorter App segment
     * comes before AppCompat both in the source and in value.
     */
    public static final int Widget_ActionPage = 0x7f140356;
    public static final int Widget_App_RadioButton = 0x7f140357;
    public static final int Widget_App_Snackbar = 0x7f140358;
    public static final int Widget_App_Snackbar_Button = 0x7f140359;
    public static final int Widget_App_Snackbar_Text = 0x7f14035a;
    public static final int Widget_App_Switch = 0x7f14035b;
    public static final int Widget_AppCompat_ActionBar = 0x7f14035c;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f14035d;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f14035e;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f14035f;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f140360;
    public static final int Widget_AppCompat_ActionButton = 0x7f140361;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f140362;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f140363;
    public static final int Widget_AppCompat_ActionMode = 0x7f140364;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f140365;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f140366;
    public static final int Widget_AppCompat_Button = 0x7f140367;
    /**
     * As in the Base_ widgets, ButtonBar at 0x36d and ButtonBar_AlertDialog at 0x36e are declared
     * before the Button_ variants at 0x368 to 0x36c. The numeric order is Button at 0x367, its
     * five variants, then the ButtonBar pair, followed by CompoundButton_CheckBox at 0x36f.
     */
    public static final int Widget_AppCompat_ButtonBar = 0x7f14036d;
    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 0x7f14036e;
    public static final int Widget_AppCompat_Button_Borderless = 0x7f140368;
    public static final int Widget_AppCompat_Button_Borderless_Colored = 0x7f140369;
    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 0x7f14036a;
    public static final int Widget_AppCompat_Button_Colored = 0x7f14036b;
    public static final int Widget_AppCompat_Button_Small = 0x7f14036c;
    public static final int Widget_AppCompat_CompoundButton_CheckBox = 0x7f14036f;
    public static final int Widget_AppCompat_CompoundButton_RadioButton = 0x7f140370;
    public static final int Widget_AppCompat_CompoundButton_Switch = 0x7f140371;
    public static final int Widget_AppCompat_DrawerArrowToggle = 0x7f140372;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f140373;
    public static final int Widget_AppCompat_EditText = 0x7f140374;
    public static final int Widget_AppCompat_ImageButton = 0x7f140375;
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f140376;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f140377;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f140378;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f140379;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f14037a;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f14037b;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f14037c;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f14037d;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f14037e;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f14037f;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f140380;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f140381;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f140382;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f140383;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f140384;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f140385;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f140386;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f140387;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f140388;
    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 0x7f140389;
    public static final int Widget_AppCompat_Light_SearchView = 0x7f14038a;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f14038b;
    public static final int Widget_AppCompat_ListMenuView = 0x7f14038c;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f14038d;
    public static final int Widget_AppCompat_ListView = 0x7f14038e;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f14038f;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f140390;
    public static final int Widget_AppCompat_PopupMenu = 0x7f140391;
    public static final int Widget_AppCompat_PopupMenu_Overflow = 0x7f140392;
    public static final int Widget_AppCompat_PopupWindow = 0x7f140393;
    public static final int Widget_AppCompat_ProgressBar = 0x7f140394;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f140395;
    public static final int Widget_AppCompat_RatingBar = 0x7f140396;
    public static final int Widget_AppCompat_RatingBar_Indicator = 0x7f140397;
    public static final int Widget_AppCompat_RatingBar_Small = 0x7f140398;
    public static final int Widget_AppCompat_SearchView = 0x7f140399;
    public static final int Widget_AppCompat_SearchView_ActionBar = 0x7f14039a;
    public static final int Widget_AppCompat_SeekBar = 0x7f14039b;
    public static final int Widget_AppCompat_SeekBar_Discrete = 0x7f14039c;
    public static final int Widget_AppCompat_Spinner = 0x7f14039d;
    public static final int Widget_AppCompat_Spinner_DropDown = 0x7f14039e;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f14039f;
    public static final int Widget_AppCompat_Spinner_Underlined = 0x7f1403a0;
    public static final int Widget_AppCompat_TextView = 0x7f1403a1;
    public static final int Widget_AppCompat_TextView_SpinnerItem = 0x7f1403a2;
    public static final int Widget_AppCompat_Toolbar = 0x7f1403a3;
    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 0x7f1403a4;
    /**
     * The two Widget_Compat_ notification styles take 0x3a5 and 0x3a6. The eleven Widget_Design_
     * entries follow at 0x3a7 to 0x3b1, and the single Glance entry at 0x3b2 then sits just below
     * the Widget_MaterialComponents_ run.
     */
    public static final int Widget_Compat_NotificationActionContainer = 0x7f1403a5;
    public static final int Widget_Compat_NotificationActionText = 0x7f1403a6;
    public static final int Widget_Design_AppBarLayout = 0x7f1403a7;
    public static final int Widget_Design_BottomNavigationView = 0x7f1403a8;
    public static final int Widget_Design_BottomSheet_Modal = 0x7f1403a9;
    public static final int Widget_Design_CollapsingToolbar = 0x7f1403aa;
    public static final int Widget_Design_FloatingActionButton = 0x7f1403ab;
    public static final int Widget_Design_NavigationView = 0x7f1403ac;
    public static final int Widget_Design_ScrimInsetsFrameLayout = 0x7f1403ad;
    public static final int Widget_Design_Snackbar = 0x7f1403ae;
    public static final int Widget_Design_TabLayout = 0x7f1403af;
    public static final int Widget_Design_TextInputEditText = 0x7f1403b0;
    public static final int Widget_Design_TextInputLayout = 0x7f1403b1;
    public static final int Widget_Glance_AppWidget_CallbackTrampoline = 0x7f1403b2;
    /**
     * The Widget_MaterialComponents_ run holds 114 fields, with values from 0x7f1403b3 to
     * 0x7f140424; that span is also 114 numbers (0x424 - 0x3b3 + 1 = 0x72). Within it, ChipGroup,
     * DayTextView and YearNavigationButton are declared ahead of numerically lower siblings, as
     * noted at each.
     */
    public static final int Widget_MaterialComponents_ActionBar_Primary = 0x7f1403b3;
    public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 0x7f1403b4;
    public static final int Widget_MaterialComponents_ActionBar_Solid = 0x7f1403b5;
    public static final int Widget_MaterialComponents_ActionBar_Surface = 0x7f1403b6;
    public static final int Widget_MaterialComponents_AppBarLayout_Primary = 0x7f1403b7;
    public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 0x7f1403b8;
    public static final int Widget_MaterialComponents_AppBarLayout_Surface = 0x7f1403b9;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 0x7f1403ba;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 0x7f1403bb;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 0x7f1403bc;
    public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 0x7f1403bd;
    public static final int Widget_MaterialComponents_Badge = 0x7f1403be;
    public static final int Widget_MaterialComponents_BottomAppBar = 0x7f1403bf;
    public static final int Widget_MaterialComponents_BottomAppBar_Colored = 0x7f1403c0;
    public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 0x7f1403c1;
    public static final int Widget_MaterialComponents_BottomNavigationView = 0x7f1403c2;
    public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 0x7f1403c3;
    public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 0x7f1403c4;
    public static final int Widget_MaterialComponents_BottomSheet = 0x7f1403c5;
    public static final int Widget_MaterialComponents_BottomSheet_Modal = 0x7f1403c6;
    public static final int Widget_MaterialComponents_Button = 0x7f1403c7;
    public static final int Widget_MaterialComponents_Button_Icon = 0x7f1403c8;
    public static final int Widget_MaterialComponents_Button_OutlinedButton = 0x7f1403c9;
    public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 0x7f1403ca;
    public static final int Widget_MaterialComponents_Button_TextButton = 0x7f1403cb;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 0x7f1403cc;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 0x7f1403cd;
    public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 0x7f1403ce;
    public static final int Widget_MaterialComponents_Button_TextButton_Icon = 0x7f1403cf;
    public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 0x7f1403d0;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton = 0x7f1403d1;
    public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 0x7f1403d2;
    public static final int Widget_MaterialComponents_CardView = 0x7f1403d3;
    public static final int Widget_MaterialComponents_CheckedTextView = 0x7f1403d4;
    /**
     * ChipGroup holds 0x3d9 and is declared before the four Chip_ variants at 0x3d5 to 0x3d8.
     * Numerically, Action, Choice, Entry and Filter come first, and ChipGroup follows Chip_Filter.
     * The CircularProgressIndicator entries then continue at 0x3da.
     */
    public static final int Widget_MaterialComponents_ChipGroup = 0x7f1403d9;
    public static final int Widget_MaterialComponents_Chip_Action = 0x7f1403d5;
    public static final int Widget_MaterialComponents_Chip_Choice = 0x7f1403d6;
    public static final int Widget_MaterialComponents_Chip_Entry = 0x7f1403d7;
    public static final int Widget_MaterialComponents_Chip_Filter = 0x7f1403d8;
    public static final int Widget_MaterialComponents_CircularProgressIndicator = 0x7f1403da;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 0x7f1403db;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 0x7f1403dc;
    public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 0x7f1403dd;
    public static final int Widget_MaterialComponents_CollapsingToolbar = 0x7f1403de;
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 0x7f1403df;
    public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 0x7f1403e0;
    public static final int Widget_MaterialComponents_CompoundButton_Switch = 0x7f1403e1;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 0x7f1403e2;
    public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 0x7f1403e3;
    public static final int Widget_MaterialComponents_FloatingActionButton = 0x7f1403e4;
    public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 0x7f1403e5;
    public static final int Widget_MaterialComponents_LinearProgressIndicator = 0x7f1403e6;
    public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 0x7f1403e7;
    public static final int Widget_MaterialComponents_MaterialCalendar = 0x7f1403e8;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day = 0x7f1403e9;
    /**
     * MaterialCalendar_DayTextView holds 0x3ed but precedes Day_Invalid, Day_Selected and
     * Day_Today at 0x3ea to 0x3ec. Numerically, Day at 0x3e9 is followed by those three states,
     * then DayTextView, then Fullscreen at 0x3ee.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 0x7f1403ed;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 0x7f1403ea;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 0x7f1403eb;
    public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 0x7f1403ec;
    public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 0x7f1403ee;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 0x7f1403ef;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 0x7f1403f0;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 0x7f1403f1;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 0x7f1403f2;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 0x7f1403f3;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 0x7f1403f4;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 0x7f1403f5;
    public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 0x7f1403f6;
    public static final int Widget_MaterialComponents_MaterialCalendar_Item = 0x7f1403f7;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 0x7f1403f8;
    public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 0x7f1403f9;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year = 0x7f1403fa;
    /**
     * MaterialCalendar_YearNavigationButton holds 0x3fd and precedes Year_Selected at 0x3fb and
     * Year_Today at 0x3fc. In numeric order Year at 0x3fa comes first, then its two states, then
     * this navigation button, and NavigationView resumes at 0x3fe.
     */
    public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 0x7f1403fd;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 0x7f1403fb;
    public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 0x7f1403fc;
    public static final int Widget_MaterialComponents_NavigationView = 0x7f1403fe;
    public static final int Widget_MaterialComponents_PopupMenu = 0x7f1403ff;
    public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 0x7f140400;
    public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 0x7f140401;
    public static final int Widget_MaterialComponents_PopupMenu_Overflow = 0x7f140402;
    public static final int Widget_MaterialComponents_ProgressIndicator = 0x7f140403;
    public static final int Widget_MaterialComponents_ShapeableImageView = 0x7f140404;
    public static final int Widget_MaterialComponents_Slider = 0x7f140405;
    public static final int Widget_MaterialComponents_Snackbar = 0x7f140406;
    public static final int Widget_MaterialComponents_Snackbar_FullWidth = 0x7f140407;
    public static final int Widget_MaterialComponents_Snackbar_TextView = 0x7f140408;
    public static final int Widget_MaterialComponents_TabLayout = 0x7f140409;
    public static final int Widget_MaterialComponents_TabLayout_Colored = 0x7f14040a;
    public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 0x7f14040b;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 0x7f14040c;
    public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 0x7f14040d;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 0x7f14040e;
    public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 0x7f14040f;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 0x7f140410;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 0x7f140411;
    /**
     * The four TextInputLayout FilledBox entries take 0x410 to 0x413 and the four OutlinedBox
     * entries take 0x414 to 0x417. In each group the Dense_ExposedDropdownMenu variant, declared
     * first of the two dropdown names, also holds the lower number, so here declaration and value
     * agree.
     */
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 0x7f140412;
    public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 0x7f140413;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 0x7f140414;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 0x7f140415;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 0x7f140416;
    public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 0x7f140417;
    public static final int Widget_MaterialComponents_TextView = 0x7f140418;
    public static final int Widget_MaterialComponents_TimePicker = 0x7f140419;
    public static final int Widget_MaterialComponents_TimePicker_Button = 0x7f14041a;
    public static final int Widget_MaterialComponents_TimePicker_Clock = 0x7f14041b;
    public static final int Widget_MaterialComponents_TimePicker_Display = 0x7f14041c;
    public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 0x7f14041d;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton = 0x7f14041e;
    public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 0x7f14041f;
    public static final int Widget_MaterialComponents_Toolbar = 0x7f140420;
    public static final int Widget_MaterialComponents_Toolbar_Primary = 0x7f140421;
    public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 0x7f140422;
    public static final int Widget_MaterialComponents_Toolbar_Surface = 0x7f140423;
    public static final int Widget_MaterialComponents_Tooltip = 0x7f140424;
    /**
     * The two MediaRouteButton styles take 0x425 and 0x426. The Light variant holds the lower
     * number even though it is the longer name. Widget_Support_CoordinatorLayout follows at 0x427,
     * and the four WearDiag widget entries take 0x428 to 0x42b.
     */
    public static final int Widget_MediaRouter_Light_MediaRouteButton = 0x7f140425;
    public static final int Widget_MediaRouter_MediaRouteButton = 0x7f140426;
    public static final int Widget_Support_CoordinatorLayout = 0x7f140427;
    public static final int Widget_WearDiag_Button = 0x7f140428;
    public static final int Widget_WearDiag_TextView = 0x7f140429;
    public static final int Widget_WearDiag_TextView_Message = 0x7f14042a;
    public static final int Widget_WearDiag_TextView_Title = 0x7f14042b;
    /**
     * The four lowercase names at the end take 0x42c to 0x42f, above every capitalised name. They
     * are ordinary int constants like the rest, and their lowercase spelling does not change how
     * Java treats them.
     */
    public static final int aps_match_parent = 0x7f14042c;
    public static final int aps_mraid_close_indicator_style = 0x7f14042d;
    public static final int pob_skip_button = 0x7f14042e;
    /**
     * This is the highest value, 0x7f14042f, which is 2132017152 + 1071 = 2132018223 in decimal.
     * That is below Integer.MAX_VALUE (2147483647), so every value here is positive and >> and >>>
     * give the same result on it. From 0x7f140000 through this value there are 0x430, or 1072,
     * numbers, the same as the number of fields in the class.
     */
    public static final int pob_skip_text_view = 0x7f14042f;
}
