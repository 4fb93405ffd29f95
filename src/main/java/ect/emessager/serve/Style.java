/*
 * Maps fifty names to int constants that cover 2131427328 to 2131427377, using each value once.
 * Fields are declared in ASCII name order, with uppercase-initial names first, but the values
 * follow a different order. usercentre_Transparent is declared last yet holds the lowest number.
 * Each is a compile-time constant copied into calling classes when they are compiled.
 */
package ect.emessager.serve;

public final class Style
{
	public static final int Alert_Transparent = 2131427331;
	public static final int AlipayBGCanvas320x480 = 2131427329;
	public static final int AlipayDealQueryContentText320x480 = 2131427338;
	public static final int AlipayEditText320x480 = 2131427346;
	public static final int AlipayInfoText320x480 = 2131427350;
	public static final int AlipayInputCanvas320x480 = 2131427330;
	public static final int AlipayInputContentText320x480 = 2131427337;
	public static final int AlipayInputEditText320x480 = 2131427344;
	public static final int AlipayInputLongNameText320x480 = 2131427335;
	public static final int AlipayListInfoCenterText320x480 = 2131427341;
	public static final int AlipayListInfoLineText320x480 = 2131427342;
	public static final int AlipayListInfoMoneyText320x480 = 2131427340;
	public static final int AlipayLoginPasswordInputEditText320x480 = 2131427345;
	public static final int AlipayMoneyInputEditText320x480 = 2131427347;
	public static final int AlipayMoneyUnit320x480 = 2131427343;
	public static final int AlipayNormalButtonStyle320x480 = 2131427348;
	public static final int AlipayNormalText320x480 = 2131427339;
	public static final int AlipayRadioButtonStyle320x480 = 2131427349;
	public static final int CustomTitleBackground = 2131427365;
	public static final int CustomWindowTitleBackground = 2131427351;
	public static final int DialtactsTheme = 2131427370;
	public static final int InfoText320x480 = 2131427334;
	public static final int InputLongNameBeforeEditText320x480 = 2131427336;
	public static final int InputLongNameTextBeforeEdit320x480 = 2131427333;
	public static final int LessButton = 2131427375;
	public static final int MainBGTheme = 2131427367;
	public static final int MinusButton = 2131427371;
	public static final int MinusButtonCall = 2131427372;
	public static final int MoreButton = 2131427374;
	public static final int NobackDialog = 2131427377;
	public static final int PlusButton = 2131427373;
	public static final int PreferenceTheme = 2131427366;
	public static final int TallTitleBarTheme = 2131427376;
	public static final int TextAppearance = 2131427354;
	public static final int TextAppearance_SearchResult = 2131427355;
	/**
	 * TextAppearance_SearchResult_Subtitle (2131427357) is declared before _Title (2131427356):
	 * declaration follows name order while the numbers do not.
	 */
	public static final int TextAppearance_SearchResult_Subtitle = 2131427357;
	public static final int TextAppearance_SearchResult_Title = 2131427356;
	public static final int Theme_Wallpaper = 2131427369;
	public static final int Transparent = 2131427362;
	/**
	 * Widget (2131427360), WidgetListView (2131427353) and Widget_ListView (2131427361) are three
	 * distinct constants. WidgetListView sorts first because 'L' precedes '_' in ASCII.
	 */
	public static final int Widget = 2131427360;
	public static final int WidgetListView = 2131427353;
	public static final int Widget_ListView = 2131427361;
	public static final int customWindowTitle = 2131427359;
	/**
	 * dialog here is 2131427332, distinct from Layout2.dialog at 2130903114. preference below,
	 * 2131427358, likewise differs from Layout2.preference.
	 */
	public static final int dialog = 2131427332;
	public static final int main_divider = 2131427364;
	public static final int main_tab_bottom = 2131427363;
	public static final int msg_mode_item = 2131427368;
	public static final int pref_title_bar = 2131427352;
	public static final int preference = 2131427358;
	/**
	 * usercentre_Transparent holds the range's lowest value, 2131427328. It is separate from
	 * Transparent (2131427362) and Alert_Transparent (2131427331), even though all three end in
	 * the same word.
	 */
	public static final int usercentre_Transparent = 2131427328;
}
