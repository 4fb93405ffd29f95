/*
 * Maps forty-one names to int constants that cover 2131165184 to 2131165224, using each value
 * once. Unlike Layout2 and Anim, the numbers do not follow the sorted declaration order. ect_1401
 * is declared ninth yet holds the lowest value, and Input_blacklist_array is declared first with
 * 2131165214. All are compile-time constants inlined by callers, so changing one requires
 * recompiling its users.
 */
package ect.emessager.serve;

public final class Strings
{
	public static final int Input_blacklist_array = 2131165214;
	public static final int default_reject_rule = 2131165201;
	public static final int default_smiley_names = 2131165190;
	public static final int default_smiley_texts = 2131165189;
	public static final int delicacy_counts = 2131165210;
	public static final int delicacy_counts_value = 2131165211;
	public static final int destroy_time = 2131165194;
	public static final int destroy_time_entry = 2131165195;
	public static final int ect_1401 = 2131165184;
	public static final int ect_2201 = 2131165185;
	public static final int ect_2301 = 2131165186;
	public static final int ect_2401 = 2131165187;
	public static final int ect_3401 = 2131165188;
	public static final int hold_up_sms = 2131165209;
	public static final int intercept_mode = 2131165213;
	public static final int message_mode = 2131165203;
	public static final int prefEntries_show_members = 2131165220;
	public static final int prefEntries_show_members_content = 2131165219;
	public static final int prefEntries_variable_message = 2131165221;
	/**
	 * prefEntries_vibrateWhen (2131165216) and prefValues_vibrateWhen (2131165222) are linked only
	 * by name, not by adjacent numbers. The show_members and variable_message pairs are likewise
	 * far apart.
	 */
	public static final int prefEntries_vibrateWhen = 2131165216;
	public static final int prefValues_show_members = 2131165204;
	public static final int prefValues_show_members_content = 2131165206;
	public static final int prefValues_variable_message = 2131165205;
	public static final int prefValues_vibrateWhen = 2131165222;
	public static final int preference_entries_tts_role = 2131165223;
	public static final int preference_values_tts_role = 2131165224;
	public static final int quick_item = 2131165202;
	/**
	 * The repeat values do not follow the day, week, month, year order of their meaning: week is
	 * 2131165197, month 2131165198, day 2131165199 and year 2131165200.
	 */
	public static final int schedule_message_repeat_day = 2131165199;
	public static final int schedule_message_repeat_month = 2131165198;
	public static final int schedule_message_repeat_week = 2131165197;
	public static final int schedule_message_repeat_year = 2131165200;
	public static final int schedule_message_select_repeat_entry = 2131165196;
	public static final int secure_business_names = 2131165191;
	public static final int secure_business_numbers = 2131165192;
	public static final int select_dialog_items = 2131165215;
	public static final int sim_card_send_message = 2131165217;
	public static final int sim_card_send_message_value = 2131165218;
	public static final int spi_easy_prevent_theft_entries = 2131165207;
	public static final int spi_pw_question = 2131165212;
	public static final int txt_main_name = 2131165208;
	public static final int vibrate_pattern_for_password = 2131165193;
}
