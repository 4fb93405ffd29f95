/*
 * Holds a flat table of named int constants and nothing else: no methods, no mutable state and no
 * run-time lookup by name, so other code gets a value only by naming its field. Each field is a
 * compile-time constant, so Java copies its value into every class that uses it. Changing a value
 * here has no effect on callers that are already compiled until they are rebuilt. The values sit
 * in one narrow band of positive ints, mostly one apart in listing order, with a few names given
 * values from the top of that band.
 */
package ect.emessager.serve;

/**
 * Being final, the class cannot be subclassed to add or shadow fields. It declares no constructor,
 * so Java gives it a public no-argument one, but an instance carries nothing because every field
 * is static. Every field is a public static final int with a literal initializer, so each is a
 * constant expression: it can serve as a switch case label and cannot be reassigned. The highest
 * value, 2130838188, is still 16645459 below Integer.MAX_VALUE, so none of them is negative or
 * near overflow.
 */
public final class DrawableIds {

	/**
	 * The first five lines are not listed in value order. Sorted by name (add_1, add_contact,
	 * add_contact_button, add_reception_1, add_reception_2), they take 2130837504 through
	 * 2130837508 in turn. From agree_button_down at 2130837509 onward, each line is one above the
	 * line before it, except for the fields noted further down.
	 */
	public static final int add_contact_button = 2130837506;
	public static final int add_contact = 2130837505;
	public static final int add_reception_1 = 2130837507;
	public static final int add_reception_2 = 2130837508;
	/**
	 * This field holds the lowest value in the table. The span from 2130837504 up to the highest
	 * value, text_color_offwhite at 2130838188, holds 685 ints, the same as the number of fields
	 * declared here. So if no value repeats, every int in that span is used exactly once.
	 */
	public static final int add_1 = 2130837504;
	public static final int agree_button_down = 2130837509;
	public static final int agree_button_up = 2130837510;
	public static final int alipay_bg = 2130837511;
	public static final int alipay_com = 2130837512;
	public static final int app_commoand = 2130837513;
	public static final int app_commoand_1 = 2130837514;
	public static final int app_recommond_setting_icon = 2130837515;
	public static final int appointment_indicator = 2130837516;
	public static final int attachment_editor_bg = 2130837517;
	public static final int audio_play_1 = 2130837518;
	/**
	 * The in-step values follow the names in character-code order, where an underscore sorts
	 * before any lowercase letter. That is why b_life_setting_icon (2130837519) falls between
	 * audio_play_1 (2130837518) and back_home (2130837520).
	 */
	public static final int b_life_setting_icon = 2130837519;
	public static final int back_home = 2130837520;
	public static final int back_home_1 = 2130837521;
	public static final int back_home_btn = 2130837522;
	public static final int back_name_list_log = 2130837523;
	public static final int bcc_contact_choose_button = 2130837524;
	public static final int bcc_contact_choose_button_1 = 2130837525;
	public static final int bcc_contact_choose_button_2 = 2130837526;
	public static final int bg_bottom = 2130837527;
	public static final int bg_middle = 2130837528;
	public static final int bg_top = 2130837529;
	public static final int black_white_selector = 2130837530;
	public static final int blacklist_phone_call = 2130837531;
	public static final int blife = 2130837532;
	public static final int blue_arrow = 2130837533;
	public static final int bottombar_landscape = 2130837534;
	public static final int bottombar_landscape_565 = 2130837535;
	public static final int btn_add_contact_1 = 2130837536;
	public static final int btn_add_contact_2 = 2130837537;
	public static final int btn_agree_continue = 2130837538;
	public static final int btn_appointment = 2130837539;
	public static final int btn_appointment_1 = 2130837540;
	public static final int btn_appointment_2 = 2130837541;
	public static final int btn_broadcast = 2130837542;
	public static final int btn_call = 2130837543;
	public static final int btn_call_1 = 2130837544;
	public static final int btn_call_2 = 2130837545;
	public static final int btn_call_records = 2130837546;
	public static final int btn_call_records_down = 2130837547;
	public static final int btn_call_records_up = 2130837548;
	public static final int btn_change_code = 2130837549;
	public static final int btn_change_code_1 = 2130837550;
	public static final int btn_change_code_2 = 2130837551;
	public static final int btn_code_lock_default = 2130837552;
	public static final int btn_code_lock_touched = 2130837553;
	public static final int btn_contact_box = 2130837554;
	public static final int btn_contact_box_1 = 2130837555;
	public static final int btn_contact_box_2 = 2130837556;
	public static final int btn_contact_edit = 2130837557;
	public static final int btn_contact_picture = 2130837558;
	public static final int btn_create = 2130837559;
	public static final int btn_delete_contact = 2130837560;
	public static final int btn_delete_contact_1 = 2130837561;
	public static final int btn_delete_contact_2 = 2130837562;
	public static final int btn_delete_conversation_1 = 2130837563;
	public static final int btn_delete_file_1 = 2130837564;
	public static final int btn_delete_file_2 = 2130837565;
	public static final int btn_destroy_1 = 2130837566;
	public static final int btn_destroy_2 = 2130837567;
	public static final int btn_dialing = 2130837568;
	public static final int btn_dialing_down = 2130837569;
	public static final int btn_dialing_up = 2130837570;
	public static final int btn_e_msg_1 = 2130837571;
	public static final int btn_e_msg_2 = 2130837572;
	public static final int btn_e_return = 2130837573;
	public static final int btn_e_return_1 = 2130837574;
	public static final int btn_e_return_2 = 2130837575;
	public static final int btn_emotion = 2130837576;
	public static final int btn_emotion_1 = 2130837577;
	public static final int btn_emotion_2 = 2130837578;
	public static final int btn_ertry_filemanager_1 = 2130837579;
	public static final int btn_ertry_filemanager_2 = 2130837580;
	public static final int btn_espace_1 = 2130837581;
	public static final int btn_espace_2 = 2130837582;
	public static final int btn_exit = 2130837583;
	public static final int btn_hide_menu_down = 2130837584;
	public static final int btn_hide_menu_up = 2130837585;
	public static final int btn_home = 2130837586;
	public static final int btn_home_1 = 2130837587;
	public static final int btn_home_2 = 2130837588;
	public static final int btn_input_full = 2130837589;
	public static final int btn_input_large_1 = 2130837590;
	public static final int btn_input_large_2 = 2130837591;
	public static final int btn_keyboard_key_fulltrans = 2130837592;
	public static final int btn_keyboard_key_fulltrans_normal = 2130837593;
	public static final int btn_keyboard_key_fulltrans_pressed = 2130837594;
	public static final int btn_main_has_update = 2130837595;
	public static final int btn_main_update = 2130837596;
	public static final int btn_message_box = 2130837597;
	public static final int btn_message_box_1 = 2130837598;
	public static final int btn_message_box_2 = 2130837599;
	public static final int btn_mms_attachment = 2130837600;
	public static final int btn_mode_1 = 2130837601;
	public static final int btn_mode_2 = 2130837602;
	public static final int btn_more_1 = 2130837603;
	public static final int btn_more_2 = 2130837604;
	public static final int btn_new_contact = 2130837605;
	public static final int btn_new_contact_1 = 2130837606;
	public static final int btn_new_contact_2 = 2130837607;
	public static final int btn_new_msg = 2130837608;
	public static final int btn_new_msg_1 = 2130837609;
	public static final int btn_new_msg_2 = 2130837610;
	public static final int btn_new_privatemg = 2130837611;
	public static final int btn_new_privatemg_1 = 2130837612;
	public static final int btn_new_privatemg_2 = 2130837613;
	public static final int btn_newmsg = 2130837614;
	public static final int btn_newprivatedetails = 2130837615;
	public static final int btn_newprivatedetails_call_cut = 2130837616;
	public static final int btn_newprivatedetails_cut = 2130837617;
	public static final int btn_notice = 2130837618;
	public static final int btn_notice_1 = 2130837619;
	public static final int btn_notice_2 = 2130837620;
	public static final int btn_notice_close = 2130837621;
	public static final int btn_notice_close_1 = 2130837622;
	public static final int btn_notice_close_2 = 2130837623;
	public static final int btn_offline2 = 2130837624;
	public static final int btn_online_offline = 2130837625;
	public static final int btn_online_offline_1 = 2130837626;
	public static final int btn_online_offline_2 = 2130837627;
	public static final int btn_open_setting = 2130837628;
	public static final int btn_othersetting_1 = 2130837629;
	public static final int btn_othersetting_2 = 2130837630;
	public static final int btn_pase_log_file_manager1 = 2130837631;
	public static final int btn_pase_log_file_manager2 = 2130837632;
	public static final int btn_pay = 2130837633;
	public static final int btn_private_box = 2130837634;
	public static final int btn_private_box_1 = 2130837635;
	public static final int btn_private_box_2 = 2130837636;
	public static final int btn_private_contact_box = 2130837637;
	public static final int btn_private_contact_box_1 = 2130837638;
	public static final int btn_private_contact_box_2 = 2130837639;
	public static final int btn_recycle_1 = 2130837640;
	public static final int btn_return = 2130837641;
	public static final int btn_return_1 = 2130837642;
	public static final int btn_return_2 = 2130837643;
	public static final int btn_searching = 2130837644;
	public static final int btn_searching_1 = 2130837645;
	public static final int btn_searching_2 = 2130837646;
	public static final int btn_send_command_1 = 2130837647;
	public static final int btn_send_command_2 = 2130837648;
	/**
	 * A longer name with the same prefix sorts after the shorter one. So btn_send_command_2_1
	 * (2130837649) comes right after btn_send_command_2 (2130837648) and before
	 * btn_send_command_xml (2130837650).
	 */
	public static final int btn_send_command_2_1 = 2130837649;
	public static final int btn_send_command_xml = 2130837650;
	public static final int btn_send_command_xml_1 = 2130837651;
	public static final int btn_setting = 2130837652;
	public static final int btn_setting_1 = 2130837653;
	public static final int btn_setting_2 = 2130837654;
	public static final int btn_space = 2130837655;
	public static final int btn_title_to_contact = 2130837656;
	/**
	 * A digit sorts before an underscore in character-code order. That is why
	 * btn_title_to_contact1 holds 2130837657, between btn_title_to_contact (2130837656) and
	 * btn_title_to_contact_press (2130837658).
	 */
	public static final int btn_title_to_contact1 = 2130837657;
	public static final int btn_title_to_contact_press = 2130837658;
	public static final int btn_unertry_filemanager1 = 2130837659;
	public static final int btn_unertry_filemanager2 = 2130837660;
	public static final int btn_view_contact_1 = 2130837661;
	public static final int btn_view_contact_2 = 2130837662;
	public static final int btn_voice = 2130837663;
	public static final int btn_wx_msgview = 2130837664;
	public static final int busness_backgroud = 2130837665;
	public static final int bussiness_bottom = 2130837666;
	public static final int bussiness_bottom_1 = 2130837667;
	public static final int call_all_down = 2130837668;
	public static final int call_all_up = 2130837669;
	public static final int call_image = 2130837670;
	public static final int call_in_arrow = 2130837671;
	public static final int call_in_down = 2130837672;
	public static final int call_in_up = 2130837673;
	public static final int call_out_arrow = 2130837674;
	public static final int call_out_down = 2130837675;
	public static final int call_out_up = 2130837676;
	public static final int call_private_record_down = 2130837677;
	public static final int call_private_record_up = 2130837678;
	public static final int cancel_send = 2130837679;
	public static final int cancel_send_en = 2130837680;
	public static final int category_preference_bg = 2130837681;
	public static final int cc_contact_choose_button = 2130837682;
	public static final int cc_contact_choose_button_1 = 2130837683;
	public static final int cc_contact_choose_button_2 = 2130837684;
	public static final int chat_history_selector = 2130837685;
	public static final int chat_send = 2130837686;
	public static final int chat_send_background = 2130837687;
	public static final int chat_send_selected = 2130837688;
	public static final int chat_switch = 2130837689;
	public static final int chat_switch_2 = 2130837690;
	public static final int check_selector = 2130837691;
	public static final int checkbox = 2130837692;
	public static final int checked = 2130837693;
	/**
	 * This value is out of step with its neighbours. checked holds 2130837693 and click_decrypt
	 * holds 2130837694, while this field holds 2130838184. That puts it in the small group of
	 * values above yilian_shop, the last in-step value at 2130838181.
	 */
	public static final int class_zero_background = 2130838184;
	public static final int click_decrypt = 2130837694;
	public static final int click_decrypt_en = 2130837695;
	public static final int close_1 = 2130837696;
	public static final int commons_icon = 2130837697;
	public static final int commons_icon_1 = 2130837698;
	public static final int compose_bg = 2130837699;
	public static final int contact_choose_button = 2130837700;
	public static final int contact_choose_button_1 = 2130837701;
	public static final int contact_choose_button_2 = 2130837702;
	public static final int contact_edit_1 = 2130837703;
	public static final int contact_edit_2 = 2130837704;
	public static final int contact_indicator = 2130837705;
	public static final int contact_online = 2130837706;
	public static final int contact_picture_border_highlight = 2130837707;
	public static final int contact_picture_border_normal = 2130837708;
	public static final int contact_picture_border_pressed = 2130837709;
	public static final int contact_private = 2130837710;
	public static final int contact_private_1 = 2130837711;
	public static final int contacts_icon = 2130837712;
	public static final int contacts_icon_1 = 2130837713;
	public static final int contacts_icon_small = 2130837714;
	public static final int conversation_divider = 2130837715;
	public static final int conversation_item_background_read = 2130837716;
	public static final int conversation_item_background_unread = 2130837717;
	public static final int conversation_menu_bg = 2130837718;
	public static final int creat = 2130837719;
	public static final int creat_2 = 2130837720;
	public static final int create_task = 2130837721;
	public static final int create_task_2 = 2130837722;
	public static final int csclear_bg = 2130837723;
	public static final int decrypt_btn = 2130837724;
	public static final int desk_call_record = 2130837725;
	public static final int desk_contacts = 2130837726;
	public static final int destroy_indicator = 2130837727;
	public static final int dia_icon = 2130837728;
	public static final int dialog_normal = 2130837729;
	public static final int dialog_pressed = 2130837730;
	public static final int divider = 2130837731;
	public static final int divider_bg = 2130837732;
	/**
	 * Also out of step: divider_bg above holds 2130837732 and droplilst_arrow below holds
	 * 2130837733. This field takes 2130838183 from the group above the in-step run.
	 */
	public static final int drawable_insmsbgcolor = 2130838183;
	public static final int droplilst_arrow = 2130837733;
	public static final int droplist_bg = 2130837734;
	public static final int droplist_button_bg = 2130837735;
	public static final int droplist_button_bg_down = 2130837736;
	public static final int droplist_button_bg_up = 2130837737;
	public static final int e_contact = 2130837738;
	public static final int e_space_logo = 2130837739;
	public static final int easy_prevent_theft_background = 2130837740;
	public static final int ebuddy_icon = 2130837741;
	public static final int ebuddy_icon_1 = 2130837742;
	public static final int ect_funciton_disturb = 2130837743;
	public static final int editer_input_bg = 2130837744;
	public static final int edt_send_command = 2130837745;
	public static final int edt_sned_command_1 = 2130837746;
	public static final int edt_sned_command_2 = 2130837747;
	public static final int elite_down_notext = 2130837748;
	public static final int elite_up_notext = 2130837749;
	public static final int elite_version = 2130837750;
	public static final int elite_version_en = 2130837751;
	public static final int email_contact = 2130837752;
	public static final int email_conversation_icon = 2130837753;
	public static final int email_part_down = 2130837754;
	public static final int email_part_up = 2130837755;
	public static final int email_thread_bg = 2130837756;
	public static final int emessager_com = 2130837757;
	public static final int emo_im_angel = 2130837758;
	public static final int emo_im_cool = 2130837759;
	public static final int emo_im_crying = 2130837760;
	public static final int emo_im_embarrassed = 2130837761;
	public static final int emo_im_foot_in_mouth = 2130837762;
	public static final int emo_im_happy = 2130837763;
	public static final int emo_im_kissing = 2130837764;
	public static final int emo_im_laughing = 2130837765;
	public static final int emo_im_lips_are_sealed = 2130837766;
	public static final int emo_im_money_mouth = 2130837767;
	public static final int emo_im_sad = 2130837768;
	public static final int emo_im_surprised = 2130837769;
	public static final int emo_im_tongue_sticking_out = 2130837770;
	public static final int emo_im_undecided = 2130837771;
	public static final int emo_im_winking = 2130837772;
	public static final int emo_im_wtf = 2130837773;
	public static final int emo_im_yelling = 2130837774;
	public static final int encrypt_btn = 2130837775;
	public static final int esecure_icon = 2130837776;
	public static final int eshop_logo = 2130837777;
	public static final int espace_fanhui = 2130837778;
	public static final int espace_return = 2130837779;
	public static final int espace_return_press = 2130837780;
	public static final int explode_1 = 2130837781;
	public static final int explode_2 = 2130837782;
	public static final int explode_3 = 2130837783;
	public static final int explode_4 = 2130837784;
	public static final int file_manager_crush1 = 2130837785;
	public static final int file_manager_crush2 = 2130837786;
	public static final int file_manager_hite1 = 2130837787;
	public static final int file_manager_hite2 = 2130837788;
	public static final int file_manager_optmultfile_delete_2 = 2130837789;
	public static final int file_manager_unhite1 = 2130837790;
	public static final int file_manager_unhite2 = 2130837791;
	public static final int file_safe_icon = 2130837792;
	public static final int free_down_notext = 2130837793;
	public static final int free_up_notext = 2130837794;
	public static final int free_version = 2130837795;
	public static final int free_version_en = 2130837796;
	public static final int gray_white_selector = 2130837797;
	public static final int group_msg_icon = 2130837798;
	public static final int guide_arrown_left = 2130837799;
	public static final int guide_arrown_right = 2130837800;
	public static final int guide_magical_liver = 2130837801;
	public static final int guide_part_four = 2130837802;
	public static final int guide_part_one = 2130837803;
	public static final int guide_part_three = 2130837804;
	public static final int guide_part_two = 2130837805;
	public static final int guide_red = 2130837806;
	public static final int guide_round = 2130837807;
	public static final int guide_round_1 = 2130837808;
	public static final int guide_round_2 = 2130837809;
	public static final int guide_round_3 = 2130837810;
	public static final int guide_round_4 = 2130837811;
	public static final int hand_register_arrow = 2130837812;
	public static final int hand_register_left = 2130837813;
	public static final int hand_register_right = 2130837814;
	public static final int hide_email_panel = 2130837815;
	public static final int hide_email_panel_down = 2130837816;
	public static final int hide_email_panel_up = 2130837817;
	public static final int history = 2130837818;
	public static final int hold_up_mode_log = 2130837819;
	public static final int ic_attachment_universal_small = 2130837820;
	public static final int ic_btn_next = 2130837821;
	public static final int ic_contact_add = 2130837822;
	public static final int ic_contact_picture = 2130837823;
	public static final int ic_dialog_attach = 2130837824;
	public static final int ic_gallery_video_overlay = 2130837825;
	public static final int ic_launcher = 2130837826;
	public static final int ic_launcher_camera = 2130837827;
	public static final int ic_launcher_gallery = 2130837828;
	public static final int ic_launcher_record_audio = 2130837829;
	public static final int ic_launcher_slideshow_add_sms = 2130837830;
	public static final int ic_launcher_slideshow_default_sms = 2130837831;
	public static final int ic_list_alert_sms_failed = 2130837832;
	public static final int ic_lock_message_sms = 2130837833;
	public static final int ic_maps_back = 2130837834;
	public static final int ic_maps_next = 2130837835;
	public static final int ic_menu_add_picture = 2130837836;
	public static final int ic_menu_add_slide = 2130837837;
	public static final int ic_menu_add_sound = 2130837838;
	public static final int ic_menu_delete = 2130837839;
	public static final int ic_menu_delete_played = 2130837840;
	public static final int ic_menu_duration = 2130837841;
	public static final int ic_menu_friendslist = 2130837842;
	public static final int ic_menu_move_down = 2130837843;
	public static final int ic_menu_move_up = 2130837844;
	public static final int ic_menu_movie = 2130837845;
	public static final int ic_menu_picture = 2130837846;
	public static final int ic_menu_remove_picture = 2130837847;
	public static final int ic_menu_remove_sound = 2130837848;
	public static final int ic_menu_remove_text = 2130837849;
	public static final int ic_menu_remove_video = 2130837850;
	public static final int ic_missing_thumbnail_picture = 2130837851;
	public static final int ic_missing_thumbnail_video = 2130837852;
	public static final int ic_mms_drm_protected = 2130837853;
	public static final int ic_mms_duration = 2130837854;
	public static final int ic_mms_layout = 2130837855;
	public static final int ic_mms_music = 2130837856;
	public static final int ic_mms_text_bottom = 2130837857;
	public static final int ic_mms_text_top = 2130837858;
	public static final int ic_sms_mms_delivered = 2130837859;
	public static final int ic_sms_mms_details = 2130837860;
	public static final int ic_sms_mms_not_delivered = 2130837861;
	public static final int ic_sms_mms_pending = 2130837862;
	public static final int ic_sms_unread_msg_indicator = 2130837863;
	/**
	 * These names are ordered as strings, not as numbers, so ico_setting_10 follows ico_setting_1,
	 * and ico_setting_2 comes only after ico_setting_19. Their values follow that listed order:
	 * ico_setting_1 is 2130837864 and ico_setting_2 is 2130837874, ten higher. The suffix number
	 * therefore gives no arithmetic route to the value.
	 */
	public static final int ico_setting_1 = 2130837864;
	public static final int ico_setting_10 = 2130837865;
	public static final int ico_setting_11 = 2130837866;
	public static final int ico_setting_12 = 2130837867;
	public static final int ico_setting_13 = 2130837868;
	public static final int ico_setting_14 = 2130837869;
	public static final int ico_setting_15 = 2130837870;
	public static final int ico_setting_16 = 2130837871;
	public static final int ico_setting_18 = 2130837872;
	public static final int ico_setting_19 = 2130837873;
	public static final int ico_setting_2 = 2130837874;
	public static final int ico_setting_21 = 2130837875;
	public static final int ico_setting_22 = 2130837876;
	public static final int ico_setting_23 = 2130837877;
	public static final int ico_setting_24 = 2130837878;
	public static final int ico_setting_25 = 2130837879;
	public static final int ico_setting_27 = 2130837880;
	public static final int ico_setting_28 = 2130837881;
	public static final int ico_setting_29 = 2130837882;
	public static final int ico_setting_3 = 2130837883;
	public static final int ico_setting_30 = 2130837884;
	public static final int ico_setting_31 = 2130837885;
	public static final int ico_setting_32 = 2130837886;
	public static final int ico_setting_33 = 2130837887;
	public static final int ico_setting_34 = 2130837888;
	public static final int ico_setting_35 = 2130837889;
	public static final int ico_setting_36 = 2130837890;
	public static final int ico_setting_37 = 2130837891;
	public static final int ico_setting_38 = 2130837892;
	public static final int ico_setting_39 = 2130837893;
	public static final int ico_setting_4 = 2130837894;
	public static final int ico_setting_40 = 2130837895;
	public static final int ico_setting_44 = 2130837896;
	public static final int ico_setting_5 = 2130837897;
	public static final int ico_setting_51 = 2130837898;
	public static final int ico_setting_52 = 2130837899;
	public static final int ico_setting_53 = 2130837900;
	public static final int ico_setting_54 = 2130837901;
	public static final int ico_setting_55 = 2130837902;
	public static final int ico_setting_56 = 2130837903;
	public static final int ico_setting_57 = 2130837904;
	public static final int ico_setting_59 = 2130837905;
	public static final int ico_setting_6 = 2130837906;
	public static final int ico_setting_66 = 2130837907;
	public static final int ico_setting_67 = 2130837908;
	public static final int ico_setting_68 = 2130837909;
	public static final int ico_setting_69 = 2130837910;
	public static final int ico_setting_7 = 2130837911;
	public static final int ico_setting_8 = 2130837912;
	public static final int ico_setting_9 = 2130837913;
	public static final int icon = 2130837914;
	public static final int icon_about_version = 2130837915;
	public static final int icon_normal = 2130837916;
	public static final int icon_pay = 2130837917;
	public static final int icon_pressed = 2130837918;
	public static final int icon_tao = 2130837919;
	public static final int icon_transaction_record = 2130837920;
	public static final int im_away = 2130837921;
	public static final int image_conversition_import = 2130837922;
	public static final int image_message_import = 2130837923;
	/**
	 * The suffixes are ordered as strings here too: 1, 10, 12, 2, 3, 5, 7. As a result,
	 * image_notification_wu_2 holds 2130837927, three above image_notification_wu_1 at 2130837924,
	 * not one.
	 */
	public static final int image_notification_wu_1 = 2130837924;
	public static final int image_notification_wu_10 = 2130837925;
	public static final int image_notification_wu_12 = 2130837926;
	public static final int image_notification_wu_2 = 2130837927;
	public static final int image_notification_wu_3 = 2130837928;
	public static final int image_notification_wu_5 = 2130837929;
	public static final int image_notification_wu_7 = 2130837930;
	public static final int img_avatar_other_man = 2130837931;
	public static final int img_avatar_other_woman = 2130837932;
	public static final int img_avatar_self_man = 2130837933;
	public static final int img_avatar_self_woman = 2130837934;
	public static final int incoming = 2130837935;
	public static final int incoming_2 = 2130837936;
	public static final int indicator_code_lock_drag_direction_green_up = 2130837937;
	public static final int indicator_code_lock_drag_direction_red_up = 2130837938;
	public static final int indicator_code_lock_point_area_default = 2130837939;
	public static final int indicator_code_lock_point_area_green = 2130837940;
	public static final int indicator_code_lock_point_area_red = 2130837941;
	public static final int info = 2130837942;
	public static final int infoicon = 2130837943;
	public static final int input_background = 2130837944;
	public static final int input_full = 2130837945;
	public static final int invite_installation_settings = 2130837946;
	public static final int list_bg = 2130837947;
	public static final int list_bg_all = 2130837948;
	public static final int list_bg_all_normal = 2130837949;
	public static final int list_bg_bottom = 2130837950;
	public static final int list_bg_bottom_normal = 2130837951;
	public static final int list_bg_middle = 2130837952;
	public static final int list_bg_middle_normal = 2130837953;
	public static final int list_bg_top = 2130837954;
	public static final int list_bg_top_normal = 2130837955;
	public static final int list_bg_unread = 2130837956;
	/**
	 * list_bg_unread10 (2130837957) directly follows list_bg_unread (2130837956), because the
	 * shorter name sorts first as a prefix.
	 */
	public static final int list_bg_unread10 = 2130837957;
	public static final int list_divider = 2130837958;
	public static final int list_divider_default = 2130837959;
	public static final int listitem_background = 2130837960;
	public static final int lock_pr_log = 2130837961;
	public static final int lock_pr_log_2 = 2130837962;
	public static final int lock_pr_log_text = 2130837963;
	public static final int main_apk_recommend = 2130837964;
	public static final int main_bg_1 = 2130837965;
	public static final int main_bg_blue = 2130837966;
	public static final int main_broadcast = 2130837967;
	public static final int main_broadcast_1 = 2130837968;
	public static final int main_button_bg = 2130837969;
	public static final int main_button_bg_1 = 2130837970;
	public static final int main_button_blue = 2130837971;
	public static final int main_button_orange = 2130837972;
	public static final int main_button_orange_bg = 2130837973;
	public static final int main_button_orange_bg_1 = 2130837974;
	public static final int main_call_record = 2130837975;
	public static final int main_contact = 2130837976;
	public static final int main_email = 2130837977;
	public static final int main_espace = 2130837978;
	public static final int main_exit = 2130837979;
	public static final int main_exit_1 = 2130837980;
	public static final int main_face_bg = 2130837981;
	public static final int main_firstpage = 2130837982;
	public static final int main_has_update = 2130837983;
	public static final int main_has_update_1 = 2130837984;
	public static final int main_integral_shop = 2130837985;
	public static final int main_launch_logo = 2130837986;
	public static final int main_launch_word = 2130837987;
	public static final int main_logo = 2130837988;
	public static final int main_msg_chat = 2130837989;
	public static final int main_my_cloud = 2130837990;
	public static final int main_newmsg = 2130837991;
	public static final int main_newmsg_1 = 2130837992;
	public static final int main_next_page = 2130837993;
	public static final int main_prevention = 2130837994;
	public static final int main_private_chat = 2130837995;
	public static final int main_private_cloud = 2130837996;
	public static final int main_private_contact = 2130837997;
	public static final int main_private_record = 2130837998;
	public static final int main_private_setting = 2130837999;
	public static final int main_safe_cloud = 2130838000;
	public static final int main_schedule_msg = 2130838001;
	public static final int main_secondpage = 2130838002;
	public static final int main_setting = 2130838003;
	public static final int main_setting_1 = 2130838004;
	public static final int main_soft_lock = 2130838005;
	public static final int main_update = 2130838006;
	public static final int main_update_1 = 2130838007;
	public static final int maintab_toolbar_bg = 2130838008;
	public static final int message_switch = 2130838009;
	public static final int message_switch_2 = 2130838010;
	public static final int minus_button_normal = 2130838011;
	public static final int missed_call_arrow = 2130838012;
	public static final int missed_call_down = 2130838013;
	public static final int missed_call_up = 2130838014;
	public static final int mms_attachment_1 = 2130838015;
	public static final int mms_attachment_2 = 2130838016;
	public static final int mms_play_btn = 2130838017;
	public static final int mode_button = 2130838018;
	public static final int movie = 2130838019;
	public static final int msg_repeat_bg = 2130838020;
	public static final int msg_send = 2130838021;
	public static final int msg_send_background = 2130838022;
	public static final int msg_send_selected = 2130838023;
	public static final int my_contact_picture = 2130838024;
	public static final int new_contacts_bg = 2130838025;
	public static final int new_schedule = 2130838026;
	public static final int newprivate_button_bg = 2130838027;
	public static final int newprivate_button_bg_down = 2130838028;
	public static final int newprivate_button_bg_up = 2130838029;
	public static final int newprivate_input = 2130838030;
	public static final int newprivatedetails_arrow_down = 2130838031;
	public static final int newprivatedetails_arrow_up = 2130838032;
	public static final int newprivatedetails_call_cut_down = 2130838033;
	public static final int newprivatedetails_call_cut_up = 2130838034;
	public static final int newprivatedetails_cut_down = 2130838035;
	public static final int newprivatedetails_cut_up = 2130838036;
	public static final int newprivatedetails_down = 2130838037;
	public static final int newprivatedetails_up = 2130838038;
	public static final int notice_bg = 2130838039;
	public static final int offline_indicator = 2130838040;
	public static final int one_division_two = 2130838041;
	public static final int online_indicator = 2130838042;
	public static final int open_botton_menu = 2130838043;
	public static final int outgoing = 2130838044;
	public static final int outgoing_2 = 2130838045;
	public static final int p_s = 2130838046;
	public static final int p_x = 2130838047;
	public static final int password_background = 2130838048;
	public static final int password_field_default = 2130838049;
	public static final int pay_btn_down = 2130838050;
	public static final int pay_btn_up = 2130838051;
	public static final int paypal = 2130838052;
	public static final int phone_hold_up_text_log = 2130838053;
	public static final int plus_button_normal = 2130838054;
	public static final int popup_ad_background = 2130838055;
	public static final int popup_background = 2130838056;
	public static final int popup_close = 2130838057;
	public static final int popup_logo = 2130838058;
	public static final int popup_turn_left = 2130838059;
	public static final int popup_turn_right = 2130838060;
	public static final int press_download = 2130838061;
	public static final int press_downloading = 2130838062;
	public static final int press_record = 2130838063;
	public static final int press_record_1 = 2130838064;
	public static final int press_talk_bg = 2130838065;
	public static final int press_talk_long = 2130838066;
	public static final int pressed_bg = 2130838067;
	public static final int private_allfriend_down = 2130838068;
	public static final int private_friend_up = 2130838069;
	public static final int product_bg = 2130838070;
	public static final int public_down_notext = 2130838071;
	public static final int public_up_notext = 2130838072;
	public static final int public_version = 2130838073;
	public static final int public_version_en = 2130838074;
	public static final int question_logo = 2130838075;
	public static final int recents_icon = 2130838076;
	public static final int recents_icon_1 = 2130838077;
	public static final int recharge_com = 2130838078;
	public static final int recommend = 2130838079;
	public static final int recommend_down = 2130838080;
	public static final int recommend_up = 2130838081;
	public static final int refresh_friends = 2130838082;
	public static final int remove_task = 2130838083;
	public static final int response_indicator = 2130838084;
	public static final int safe_programmer_lock_bg = 2130838085;
	public static final int schedule_bg = 2130838086;
	public static final int schedule_btn_bg = 2130838087;
	public static final int schedule_repeat = 2130838088;
	public static final int searchstop_normal = 2130838089;
	public static final int searchstop_press = 2130838090;
	public static final int secure_sms_notification = 2130838091;
	public static final int sending_failed_indicator = 2130838092;
	public static final int sending_indicator = 2130838093;
	public static final int serch_bg = 2130838094;
	public static final int serch_bg_full = 2130838095;
	public static final int set_hold_up_unstall_log = 2130838096;
	public static final int set_lock_pr_log = 2130838097;
	public static final int setting_item_wx_invite = 2130838098;
	public static final int settings_item_bg_group_all = 2130838099;
	public static final int settings_item_bg_group_bottom = 2130838100;
	public static final int settings_item_bg_group_middle = 2130838101;
	public static final int settings_item_bg_group_top = 2130838102;
	public static final int settings_item_icon_message_mode_radio = 2130838103;
	public static final int settings_item_right_arrow = 2130838104;
	public static final int settings_right_arrow = 2130838105;
	public static final int shop_bag = 2130838106;
	public static final int show_picture_1 = 2130838107;
	public static final int sms_filter_nofity = 2130838108;
	public static final int sms_hold_up_text_log = 2130838109;
	public static final int sms_pay = 2130838110;
	public static final int sound_left_0 = 2130838111;
	public static final int sound_left_1 = 2130838112;
	public static final int sound_left_2 = 2130838113;
	public static final int sound_left_3 = 2130838114;
	public static final int sound_right_0 = 2130838115;
	public static final int sound_right_1 = 2130838116;
	public static final int sound_right_2 = 2130838117;
	public static final int sound_right_3 = 2130838118;
	public static final int sperker_nomal = 2130838119;
	public static final int spi_background_prevent_1 = 2130838120;
	public static final int spi_background_prevent_2 = 2130838121;
	public static final int start_back_name_log_set_log = 2130838122;
	public static final int stat_notify_mms = 2130838123;
	public static final int stat_notify_sms = 2130838124;
	public static final int stat_notify_sms_failed = 2130838125;
	public static final int stat_sys_no_sim = 2130838126;
	public static final int super_down_notext = 2130838127;
	public static final int super_up_notext = 2130838128;

	public static final int super_version = 2130838129;

	public static final int super_version_en = 2130838130;
	public static final int sym_action_map = 2130838131;
	public static final int sym_action_organization = 2130838132;
	public static final int sym_action_sms = 2130838133;
	public static final int sym_note = 2130838134;
	public static final int tabwidget_elite = 2130838135;
	public static final int tabwidget_free = 2130838136;
	public static final int tabwidget_public = 2130838137;
	public static final int tabwidget_super = 2130838138;
	public static final int tag_show = 2130838139;
	public static final int text_input = 2130838140;
	public static final int text_input_full = 2130838141;
	public static final int text_input_full2 = 2130838142;
	public static final int text_input_full3 = 2130838143;
	/**
	 * These three values break both the value run and the name order. text_input_full3 above holds
	 * 2130838143 and textfield_im_user_pressed_pad below holds 2130838144. Meanwhile
	 * text_color_red holds 2130838186, text_color_black 2130838187 and text_color_offwhite
	 * 2130838188, the highest value in the table. Sorted by name, text_color_ would fall before
	 * text_input, not after it.
	 */
	public static final int text_color_black = 2130838187;
	public static final int text_color_offwhite = 2130838188;
	public static final int text_color_red = 2130838186;
	public static final int textfield_im_user_pressed_pad = 2130838144;
	public static final int textfield_im_user_selected_pad = 2130838145;
	public static final int timepicker_down_btn = 2130838146;
	public static final int timepicker_down_disabled = 2130838147;
	public static final int timepicker_down_disabled_focused = 2130838148;
	public static final int timepicker_down_normal = 2130838149;
	public static final int timepicker_down_pressed = 2130838150;
	public static final int timepicker_down_selected = 2130838151;
	public static final int timepicker_input = 2130838152;
	public static final int timepicker_input_disabled = 2130838153;
	public static final int timepicker_input_normal = 2130838154;
	public static final int timepicker_input_pressed = 2130838155;
	public static final int timepicker_input_selected = 2130838156;
	public static final int timepicker_up_btn = 2130838157;
	public static final int timepicker_up_disabled = 2130838158;
	public static final int timepicker_up_disabled_focused = 2130838159;
	public static final int timepicker_up_normal = 2130838160;
	public static final int timepicker_up_pressed = 2130838161;
	public static final int timepicker_up_selected = 2130838162;
	public static final int top_bar = 2130838163;
	public static final int top_divider = 2130838164;
	public static final int top_panel_bg = 2130838165;
	/**
	 * Out of step: top_panel_bg above holds 2130838165 and two_division_two below holds
	 * 2130838166. This field holds 2130838182, the lowest of the values above the in-step run.
	 */
	public static final int transparent = 2130838182;
	public static final int two_division_two = 2130838166;
	public static final int unchecked = 2130838167;
	public static final int up = 2130838168;
	public static final int update_action = 2130838169;
	public static final int update_icon = 2130838170;
	public static final int view_contact_button = 2130838171;
	public static final int view_line_gray_white = 2130838172;
	public static final int vip_date = 2130838173;
	public static final int voice_btn = 2130838174;
	public static final int voice_btn_press = 2130838175;
	/**
	 * Out of step: voice_btn_press above holds 2130838175 and window_bg below holds 2130838176.
	 * This field holds 2130838185.
	 */
	public static final int white_background = 2130838185;
	public static final int window_bg = 2130838176;
	public static final int window_bg2 = 2130838177;
	public static final int wx_msgview_btn = 2130838178;
	public static final int wx_msgview_btn_press = 2130838179;
	public static final int yellow_arrow = 2130838180;
	/**
	 * This is the last value of the step-by-one run. The seven values above it are held by the
	 * out-of-step fields, one each: transparent 2130838182, drawable_insmsbgcolor 2130838183,
	 * class_zero_background 2130838184, white_background 2130838185, text_color_red 2130838186,
	 * text_color_black 2130838187 and text_color_offwhite 2130838188.
	 */
	public static final int yilian_shop = 2130838181;
}
