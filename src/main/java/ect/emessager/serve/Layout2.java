/*
 * Holds 245 named int constants and no behaviour; the values run without gaps from 2130903040 to
 * 2130903284, rising by one per field in declaration order, which is ASCII order of the names. A
 * field's offset from the first value equals its zero-based position: main is 2130903158, 118
 * above the start, and is the 119th field. Every field is a compile-time constant, so other
 * classes inline the number and keep the old one until they are recompiled. This range does not
 * overlap those in Anim, Strings or Style, so no number here equals a constant in those classes.
 */
package ect.emessager.serve;

/**
 * Being final, the class cannot be subclassed, and it has no instance fields, so the constants are
 * read through the class name and an instance would carry no state.
 */
public final class Layout2
{
	/**
	 * The first field sets the base value 2130903040. Inserting a name ahead of an existing one
	 * while keeping the one-step sequence would shift every later number, and a class compiled
	 * against the old numbers would then point at a different entry.
	 */
	public static final int about_consume_emoney_record_serve = 2130903040;
	public static final int about_consume_emoney_serve = 2130903041;
	public static final int about_consume_order_details = 2130903042;
	public static final int about_get_emoney_record_serve = 2130903043;
	public static final int about_get_emoney_serve = 2130903044;
	public static final int about_order_serve = 2130903045;
	public static final int about_product_elite_serve = 2130903046;
	public static final int about_product_emessager_free_serve = 2130903047;
	public static final int about_product_esms_free_serve = 2130903048;
	public static final int about_product_esms_super_serve = 2130903049;
	public static final int about_product_free_serve = 2130903050;
	public static final int about_product_public_serve = 2130903051;
	/**
	 * All sixteen about_ names sort together, so they occupy the contiguous block 2130903040 to
	 * 2130903055.
	 */
	public static final int about_product_type_navi_serve = 2130903052;
	public static final int about_products_emessager_super_serve = 2130903053;
	public static final int about_products_super_serve = 2130903054;
	public static final int about_producttype_listitem_serve = 2130903055;
	/**
	 * Because each value is a constant expression, fields such as alert_dialog can be used as
	 * switch case labels. Two labels with equal values would not compile, and the one-step
	 * sequence rules that out within this class.
	 */
	public static final int alert_dialog = 2130903056;
	public static final int alert_full_message_activity = 2130903057;
	public static final int alert_schedule_message_out_of_date = 2130903058;
	public static final int alter_eid_pwd_dialog_serve = 2130903059;
	public static final int applicationsetting_title = 2130903060;
	/**
	 * applicationsetting_title (2130903060) sorts before its _serve variant (2130903061) because
	 * the shorter name is a prefix of the longer one. applicationsettings comes after both because
	 * '_' precedes 's' in ASCII.
	 */
	public static final int applicationsetting_title_serve = 2130903061;
	public static final int applicationsettings = 2130903062;
	public static final int article_activity = 2130903063;
	/**
	 * The landscape field sits one below its portrait partner: 2130903064 and 2130903065 here. The
	 * same holds for image (2130903136/2130903137), slideshow (2130903260/2130903261) and video
	 * (2130903282/2130903283).
	 */
	public static final int audio_attachment_view_landscape = 2130903064;
	public static final int audio_attachment_view_portrait = 2130903065;
	public static final int auto_consume_emoney_set_serve = 2130903066;
	public static final int auto_download = 2130903067;
	public static final int backnameaddactivity = 2130903068;
	public static final int backnamelist = 2130903069;
	public static final int backnamelistitem = 2130903070;
	public static final int backnameset2 = 2130903071;
	public static final int backnamesetactivity = 2130903072;
	public static final int backnamesetmodel = 2130903073;
	public static final int backup = 2130903074;
	public static final int bcc_recipients_editor = 2130903075;
	public static final int bind_email_dialog_serve = 2130903076;
	public static final int black_white_list = 2130903077;
	public static final int call_records_list = 2130903078;
	public static final int call_records_list_item = 2130903079;
	public static final int cancelupdateactivity = 2130903080;
	public static final int category_preference = 2130903081;
	public static final int cc_recipients_editor = 2130903082;
	public static final int change_password_dialog = 2130903083;
	public static final int check_update = 2130903084;
	public static final int checkable_relative_layout_item_serve = 2130903085;
	public static final int choice_avatar = 2130903086;
	public static final int choice_avatar_dialog = 2130903087;
	/**
	 * The four choose_lock_ fields take 2130903088 to 2130903091. The confirm_lock_ pair at
	 * 2130903096 and 2130903097 is a separate block, because create_msg_pwd and custom-prefixed
	 * names do not sort between them.
	 */
	public static final int choose_lock_password = 2130903088;
	public static final int choose_lock_pattern = 2130903089;
	public static final int choose_lock_pattern_example = 2130903090;
	public static final int choose_lock_pattern_tutorial = 2130903091;
	public static final int choose_uid_retrieve_eidpwd_serve = 2130903092;
	public static final int common_phrases = 2130903093;
	public static final int compose_message_activity = 2130903094;
	public static final int compose_schedule_message = 2130903095;
	public static final int confirm_lock_password = 2130903096;
	public static final int confirm_lock_pattern = 2130903097;
	public static final int confirm_rate_limit_activity = 2130903098;
	public static final int consume_record_list_item_serve_test = 2130903099;
	public static final int contact_edit_view = 2130903100;
	public static final int contact_genaric_item = 2130903101;
	public static final int contact_list_item = 2130903102;
	public static final int contactautocompletelist_noemail = 2130903103;
	public static final int contacts_preferences = 2130903104;
	public static final int conversation_list_item = 2130903105;
	public static final int conversation_list_screen = 2130903106;
	public static final int create_msg_pwd = 2130903107;
	public static final int custom_dialog = 2130903108;
	public static final int delete_sms_alarm = 2130903109;
	public static final int delete_thread_dialog_view = 2130903110;
	public static final int delivery_report_activity = 2130903111;
	public static final int delivery_report_header = 2130903112;
	public static final int delivery_report_list_item = 2130903113;
	/**
	 * dialog here is 2130903114, while Style.dialog is 2131427332. The same name in two classes
	 * gives two different numbers, so the class qualifier decides which one is meant.
	 */
	public static final int dialog = 2130903114;
	public static final int dialog_layout = 2130903115;
	public static final int dialog_view = 2130903116;
	public static final int ecloud_upload_reconvert_activity = 2130903117;
	public static final int edit_contact = 2130903118;
	public static final int edit_contact_list_item = 2130903119;
	public static final int edit_slide_activity = 2130903120;
	public static final int edit_slide_duration = 2130903121;
	public static final int edit_text_dlg = 2130903122;
	public static final int encryption_level = 2130903123;
	public static final int entersecuremode = 2130903124;
	public static final int esms_secure_settings = 2130903125;
	public static final int espace = 2130903126;
	public static final int faq = 2130903127;
	public static final int fc_jump = 2130903128;
	public static final int file_manager_main_activity = 2130903129;
	public static final int fw_confirmation = 2130903130;
	public static final int get_emoney_record_listitem_serve = 2130903131;
	public static final int get_password_dialog = 2130903132;
	public static final int getpasswordforservice = 2130903133;
	public static final int gif_boom = 2130903134;
	public static final int icon_list_item = 2130903135;
	public static final int image_attachment_view_landscape = 2130903136;
	public static final int image_attachment_view_portrait = 2130903137;
	public static final int image_scroll = 2130903138;
	public static final int imsystembroadcastreceiver = 2130903139;
	public static final int input_active_code_serve = 2130903140;
	public static final int input_eid_serve = 2130903141;
	public static final int input_full = 2130903142;
	public static final int input_persent_code_serve = 2130903143;
	public static final int introduction = 2130903144;
	public static final int item_editor_field = 2130903145;
	public static final int item_kind_section = 2130903146;
	public static final int item_photo_editor = 2130903147;
	public static final int item_read_only_contact_editor = 2130903148;
	public static final int item_read_only_field = 2130903149;
	public static final int load_server_setting = 2130903150;
	/**
	 * lockporgramme_entpasword (2130903151) sorts ahead of lockprogramme (2130903152) because the
	 * sixth letters 'o' and 'r' differ, so it sits just before the lockprogramme group.
	 */
	public static final int lockporgramme_entpasword = 2130903151;
	public static final int lockprogramme = 2130903152;
	public static final int lockprogrammelistitem = 2130903153;
	public static final int lockprogrammemain = 2130903154;
	public static final int lockprogrammesetactivity = 2130903155;
	public static final int lockprpasswodrset = 2130903156;
	public static final int love_recommend = 2130903157;
	/**
	 * main (2130903158) precedes main_activity (2130903159) and the other main_ fields, because a
	 * name that is a prefix of another sorts first.
	 */
	public static final int main = 2130903158;
	public static final int main_activity = 2130903159;
	public static final int main_face_button = 2130903160;
	public static final int main_features = 2130903161;
	public static final int main_interface = 2130903162;
	public static final int main_interface_a = 2130903163;
	public static final int main_interface_two = 2130903164;
	public static final int manual_register_dialog = 2130903165;
	public static final int message = 2130903166;
	public static final int message_list_item = 2130903167;
	public static final int messagelogmanager = 2130903168;
	public static final int messasgelog_list_item = 2130903169;
	public static final int mms_downloading_view = 2130903170;
	public static final int mms_layout_view = 2130903171;
	public static final int modify_pw_answer = 2130903172;
	public static final int my_activity_dialog = 2130903173;
	/**
	 * my_activity_dialog_serve is exactly one above my_activity_dialog (2130903174 against
	 * 2130903173), matching the ordering of the applicationsetting_title pair.
	 */
	public static final int my_activity_dialog_serve = 2130903174;
	public static final int notice_dialog = 2130903175;
	public static final int number_picker = 2130903176;
	public static final int number_picker_dialog = 2130903177;
	public static final int numberlistview = 2130903178;
	public static final int open_image = 2130903179;
	public static final int phone_number_list_item = 2130903180;
	public static final int play_video = 2130903181;
	public static final int playing_audio_info = 2130903182;
	public static final int popup = 2130903183;
	/**
	 * preference is 2130903184 here but 2131427358 in Style, so an unqualified or mis-qualified
	 * reference silently yields the other class's number.
	 */
	public static final int preference = 2130903184;
	public static final int preference_dialog_seekbar = 2130903185;
	public static final int preference_layout = 2130903186;
	public static final int preference_seekbar = 2130903187;
	public static final int preferencenotification_list_item_wu = 2130903188;
	public static final int preferencenotificationset_list_wu = 2130903189;
	/**
	 * The private_ block runs for thirty-five fields, from 2130903190 here to 2130903224 at
	 * private_whitelist.
	 */
	public static final int private_add_dialog = 2130903190;
	public static final int private_blacklist = 2130903191;
	public static final int private_blacklistcontact = 2130903192;
	public static final int private_blacklistdialog = 2130903193;
	public static final int private_changesimcardnotice = 2130903194;
	public static final int private_checkboxforintercept = 2130903195;
	public static final int private_choose_lock_password = 2130903196;
	public static final int private_decryptionmode = 2130903197;
	public static final int private_encryptionsetting = 2130903198;
	public static final int private_entry_password = 2130903199;
	public static final int private_handle_mode = 2130903200;
	public static final int private_inputpasswordseventime = 2130903201;
	public static final int private_interceptblacklist = 2130903202;
	public static final int private_interceptmode = 2130903203;
	public static final int private_intercepttrashbox = 2130903204;
	public static final int private_interceptwhitelist = 2130903205;
	public static final int private_interceptwords = 2130903206;
	public static final int private_interceptwordslist = 2130903207;
	public static final int private_interceptwordsnew = 2130903208;
	public static final int private_modifypassword = 2130903209;
	public static final int private_phone_locking = 2130903210;
	public static final int private_prevent_theft = 2130903211;
	public static final int private_prevent_thief_password = 2130903212;
	public static final int private_preventthiefpassword = 2130903213;
	public static final int private_preventthiefphone = 2130903214;
	public static final int private_privateboxabout = 2130903215;
	public static final int private_rel_easy_prevent_theft = 2130903216;
	public static final int private_remote_alarm = 2130903217;
	public static final int private_setting = 2130903218;
	public static final int private_softwareintroduction = 2130903219;
	public static final int private_storage_encryption = 2130903220;
	public static final int private_textview = 2130903221;
	public static final int private_transmissioncryption = 2130903222;
	public static final int private_trashbox = 2130903223;
	public static final int private_whitelist = 2130903224;
	public static final int quick_access_setting = 2130903225;
	public static final int recipient_filter_item = 2130903226;
	public static final int recipients_editor = 2130903227;
	public static final int reject_rule = 2130903228;
	public static final int restore_data_from_sd = 2130903229;
	public static final int retrieve_eid_pwd_dialog_serve = 2130903230;
	public static final int retrieve_eid_serve = 2130903231;
	public static final int retry_sending_dialog = 2130903232;
	/**
	 * row (2130903233) is followed by run_mode_after_exit_activity and runmodemessageexit. These
	 * two are one apart even though they differ only by underscores, because '_' sorts before 'm'.
	 */
	public static final int row = 2130903233;
	public static final int run_mode_after_exit_activity = 2130903234;
	public static final int runmodemessageexit = 2130903235;
	public static final int samsung = 2130903236;
	public static final int schedule_message = 2130903237;
	public static final int schedule_message_item = 2130903238;
	public static final int schedule_message_select_repeat = 2130903239;
	public static final int scroll_layout = 2130903240;
	public static final int search_activity = 2130903241;
	public static final int search_item = 2130903242;
	public static final int secure_message_show_mode = 2130903243;
	public static final int secure_password_oprate = 2130903244;
	public static final int select_dialog = 2130903245;
	public static final int select_dialog_multichoice = 2130903246;
	public static final int set_ad_activity = 2130903247;
	public static final int set_stop_unstall_password_activity = 2130903248;
	public static final int setlockprpassword = 2130903249;
	public static final int settingall = 2130903250;
	public static final int settings = 2130903251;
	public static final int settings_about = 2130903252;
	public static final int settings_layout = 2130903253;
	public static final int show_from_wx = 2130903254;
	public static final int sim_list = 2130903255;
	public static final int simple_dropdown_item_2line = 2130903256;
	public static final int simple_list_item = 2130903257;
	public static final int simple_list_item_single_choice = 2130903258;
	public static final int slideshow = 2130903259;
	public static final int slideshow_attachment_view_landscape = 2130903260;
	public static final int slideshow_attachment_view_portrait = 2130903261;
	public static final int slideshow_edit_item = 2130903262;
	public static final int smiley_menu_item = 2130903263;
	public static final int sms_hold_up_set = 2130903264;
	public static final int splash_screen = 2130903265;
	public static final int stop_unstall_activity = 2130903266;
	public static final int stop_unstall_setting = 2130903267;
	public static final int store_doorplate_serve = 2130903268;
	public static final int store_navi_serve = 2130903269;
	public static final int store_pay_choose_serve = 2130903270;
	public static final int store_serve = 2130903271;
	public static final int tab_indicator = 2130903272;
	public static final int tabwidget = 2130903273;
	public static final int text_banben_text = 2130903274;
	public static final int update_show_activity = 2130903275;
	public static final int user_centre_serve = 2130903276;
	/**
	 * user_guide_1 to user_guide_5 map to 2130903277 to 2130903281, so user_guide_n equals
	 * 2130903276 + n. Arithmetic on these values only holds while no new field sorts between them.
	 */
	public static final int user_guide_1 = 2130903277;
	public static final int user_guide_2 = 2130903278;
	public static final int user_guide_3 = 2130903279;
	public static final int user_guide_4 = 2130903280;
	public static final int user_guide_5 = 2130903281;
	public static final int video_attachment_view_landscape = 2130903282;
	public static final int video_attachment_view_portrait = 2130903283;
	/**
	 * The last field, 2130903284, equals the base plus 244, confirming 245 fields. A new field
	 * appended here with 2130903285 would keep the sequence without moving any other value.
	 */
	public static final int wx_handler = 2130903284;
}
