/*
 * Builds the user-facing VIP status message for a given notice type and grade, and keeps a few
 * VIP-related values in the shared preferences from PrefsStore. getNoticeText picks one of two
 * text sets by locale. When the locale is exactly en_US it assembles English sentences inline;
 * otherwise it assembles them from string resources. The static helpers each read or write one
 * preference key, and writes use commit, so the value is on disk when the call returns.
 */
package ect.emessager.main;

import android.content.Context;
import android.content.SharedPreferences;

import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.PrefsStore;
import ect.emessager.serve.utils.AppInfo;
import ect.emessager.serve.utils.MyLocal;

public class VipNotice {

	/**
	 * Returns an empty string for any type its locale branch does not handle. vipGrade is
	 * concatenated as given, so a null grade shows up as the text null.
	 */
	public String getNoticeText(Context context, VipNoticeType noticeType,
			String vipGrade) {
		String noticeText = "";
		// The comparison is exact, so any other value returned by MyLocal, including other English
		// locales, gets the resource-based texts below.
		if (MyLocal.getLocale().equals("en_US")) {
			switch (noticeType) {
			case NOT_NETWORK_NOTICE:
				noticeText = context.getString(StringResourceIds.not_network_notice);
				break;
			case UPDATE_VIP_FAIL:
				noticeText = context.getString(StringResourceIds.update_vip_fail);
				break;
			case TRIAL_PERIOD:
				// The grade is placed after " VIP ", so a grade of 2 reads "VIP 2 Grade".
				noticeText = context.getString(StringResourceIds.dear_users) + ", " + "it is now free trial period with all features of "
						+ AppInfo.getAppName(context) + " VIP " + vipGrade + " Grade, " +
				context.getString(StringResourceIds.look_user_center);
				break;
			case BUY_VIP_SUCCESS:
				noticeText = context.getString(StringResourceIds.dear_users) + ", " + " you have activated the service of "
						+ AppInfo.getAppName(context) + " VIP " + vipGrade + " Grade, " + "enjoy it! "
						+ context.getString(StringResourceIds.look_user_center);
				break;

			case TRIAL_PERIOD_END:
				noticeText = context.getString(StringResourceIds.dear_users) + ", " + " Free trial period for "
						+ AppInfo.getAppName(context) + " VIP " + vipGrade +
						" Grade has expired. " +
						"you can use VIP function by exchanging your score," + "or " +
						"You should purchase service via in-app purchases."+
				context.getString(StringResourceIds.look_user_center);
				break;
			case TRIAL_PERIOD_WILL_END:
				// Unlike the other English texts, this one has no app name or grade. Its day count
				// comes from getTrialDays, which is 7 when nothing has been stored.
				noticeText = "There are only " + this.getTrialDays(context) + "days left for free trial, you should purchase corresponding VIP service in time. "+
				context.getString(StringResourceIds.look_user_center);
				break;

			case SERVICE_PERIOD_END:
				noticeText = context.getString(StringResourceIds.dear_users) + ", " + "Service for "
						+ AppInfo.getAppName(context) + " VIP " + vipGrade + " Grade is obsolete, " +
								"you should purchase and extend service via in-app purchases. "+
				context.getString(StringResourceIds.look_user_center);
				break;

			// These three types produce identical English text; only the resource-based branch
			// tells them apart.
			case SERVICE_PERIOD_CONTINUE:
				noticeText = context.getString(StringResourceIds.dear_users) + ", " + "your have purchased the service of "
						+ AppInfo.getAppName(context) + " VIP " + vipGrade + " Grade successfully.";
				break;
			case SERVICE_PERIOD_SWAP:
				noticeText = context.getString(StringResourceIds.dear_users) + ", " + "your have purchased the service of "
						+ AppInfo.getAppName(context) + " VIP " + vipGrade + " Grade successfully.";
				break;
			case BUY_SERVICE_PERIOD:
				noticeText = context.getString(StringResourceIds.dear_users) + ", " + "your have purchased the service of "
						+ AppInfo.getAppName(context) + " VIP " + vipGrade + " Grade successfully.";
				break;
			default:
				break;
			}
		}else {
			switch (noticeType) {
			case NOT_NETWORK_NOTICE:
				String customerVersionNote = "";
				// The suffix depends on the installed package name. A package other than the three
				// checked leaves the suffix empty, so only the base notice is shown.
				if (AppInfo.getPackageName(context).equals("ect.emessager.email")) {
					customerVersionNote =  context.getString(StringResourceIds.again_getvip_notice_email);
				}else if (AppInfo.getPackageName(context).equals("ect.emessager.main")) {
					customerVersionNote =  context.getString(StringResourceIds.again_getvip_notice_escure);
				}else if (AppInfo.getPackageName(context).equals("ect.emessager.esms")) {
					customerVersionNote =  context.getString(StringResourceIds.again_getvip_notice_esms);
				}
				noticeText = context.getString(StringResourceIds.not_network_notice) + customerVersionNote;
				break;

			case UPDATE_VIP_FAIL:
				String vipUnlockNotice = "";
				// Same package-based suffix as in the no-network case, appended here to the
				// update-failure text.
				if (AppInfo.getPackageName(context).equals("ect.emessager.email")) {
					vipUnlockNotice =  context.getString(StringResourceIds.again_getvip_notice_email);
				}else if (AppInfo.getPackageName(context).equals("ect.emessager.main")) {
					vipUnlockNotice =  context.getString(StringResourceIds.again_getvip_notice_escure);
				}else if (AppInfo.getPackageName(context).equals("ect.emessager.esms")) {
					vipUnlockNotice =  context.getString(StringResourceIds.again_getvip_notice_esms);
				}
				noticeText = context .getString(StringResourceIds.update_vip_fail) +vipUnlockNotice;
				break;

			case TRIAL_PERIOD:
				noticeText = context.getString(StringResourceIds.you_trying) + AppInfo.getAppName(context)
						+ vipGrade + ", " + context.getString(StringResourceIds.look_user_center) + "\u3002";
				break;

			case BUY_VIP_SUCCESS:
				noticeText = context.getString(StringResourceIds.dear_users) + "! " + context.getString(StringResourceIds.yet_active)
						+ AppInfo.getAppName(context) + vipGrade + ", "
						+ context.getString(StringResourceIds.please_try) + ", "
						+ context.getString(StringResourceIds.look_user_center) + "\u3002";
				break;

			case TRIAL_PERIOD_END:
				noticeText = context.getString(StringResourceIds.dear_users) + "! " + AppInfo.getAppName(context)
						+ vipGrade + context.getString(StringResourceIds.date_free_try)
						+ context.getString(StringResourceIds.end) + ", "
						+ context.getString(StringResourceIds.prompt_buy);
				break;
			case SERVICE_PERIOD_END:
				noticeText = context.getString(StringResourceIds.dear_users) + "! " + AppInfo.getAppName(context)
						+ vipGrade + context.getString(StringResourceIds.date_use)
						+ context.getString(StringResourceIds.end) + ", "
						+ context.getString(StringResourceIds.prompt_buy);
				break;

			case SERVICE_PERIOD_CONTINUE:
				// These texts end with UserIdentity's VIP date text, so they show whatever date is
				// stored at call time; buildPayResult builds them only after querying and
				// refreshing VIP data.
				noticeText = context.getString(StringResourceIds.dear_users) + "! "
						+ context.getString(StringResourceIds.your_buy) + vipGrade + context.getString(StringResourceIds.usercentre_user_vip_date)
						+ context.getString(StringResourceIds.to) + UserIdentity.getVipDateText(context);
				break;

			case SERVICE_PERIOD_SWAP:
				noticeText = context.getString(StringResourceIds.your_buy) + vipGrade + context.getString(StringResourceIds.usercentre_user_vip_date)
				+ context.getString(StringResourceIds.old_vipdate_swap_info) + context.getString(StringResourceIds.to) + UserIdentity.getVipDateText(context);
				break;
			case BUY_SERVICE_PERIOD:
				noticeText = context.getString(StringResourceIds.your_buy) + vipGrade + context.getString(StringResourceIds.usercentre_user_vip_date)
				+ context.getString(StringResourceIds.to) + UserIdentity.getVipDateText(context);
				break;

			default:
				break;
			}
		}

		return noticeText;
	}

	/**
	 * Writes one string under the caller's key; commit blocks until written, and its boolean
	 * success result is ignored.
	 */
	public static void saveString(Context context, String key, String val) {
		SharedPreferences pre = PrefsStore.getPreferences(context);
		SharedPreferences.Editor edit = pre.edit();
		edit.putString(key, val);
		edit.commit();
	}

	/**
	 * Defaults to 7 when no value has been stored under this key.
	 */
	public static int getTrialDays(Context context) {
		SharedPreferences pre = PrefsStore.getPreferences(context);
		return pre.getInt("NTEW_1538", 7);

	}

	/**
	 * saveFlag and isFlagSet share one boolean key; isFlagSet returns false until saveFlag has
	 * stored a value.
	 */
	public static void saveFlag(Context context, boolean isRead) {
		SharedPreferences pre = PrefsStore.getPreferences(context);
		SharedPreferences.Editor edit = pre.edit();
		edit.putBoolean("KIIS_1539", isRead);
		edit.commit();
	}

	public static boolean isFlagSet(Context context) {
		SharedPreferences pre = PrefsStore.getPreferences(context);
		return pre.getBoolean("KIIS_1539", false);
	}

}
