package ect.emessager.serve.init;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.main.user.account.VipQuery;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;
import ect.emessager.serve.PrefsStore;

import security.Setting.pref.SettingStore;

/**
 * Takes over the VIP state that VipQuery stored after the VIP server reported it: the app's VIP
 * flag and the feature grants that FeatureManager reads.
 */
public class VipInitializer {

	/** The app is VIP while the stored VIP type has an active service. */
	public static void initUserIdentity(Context context) {
		SettingStore.isVip = UserIdentity.getVipType(context) != 0
				&& new UserIdentity().getServiceStatus(context) == 1;
	}

	/** Replaces the feature grants with the enabled functions of the stored VIP state. */
	public static void initVipFunction(Context context) {
		SharedPreferences.Editor editor = clearGrants(context);
		for (VipQuery.Function function : UserIdentity.getFunctions(context)) {
			if (function.isEnable == 1) {
				FeatureInfo grant = new FeatureInfo();
				grant.isEnable = function.isEnable;
				grant.disposeType = function.disposeType;
				grant.limitCount = function.limitCount;
				editor.putString(FeatureManager.GRANT_PREFIX + function.id, new Gson().toJson(grant));
			}
		}
		editor.commit();
	}

	/** Drops the VIP flag and every feature grant. */
	public static void reset(Context context) {
		SettingStore.isVip = false;
		clearGrants(context).commit();
	}

	public static void init(Context context) {
		initUserIdentity(context);
		initVipFunction(context);
	}

	private static SharedPreferences.Editor clearGrants(Context context) {
		SharedPreferences prefs = PrefsStore.getPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith(FeatureManager.GRANT_PREFIX)) {
				editor.remove(key);
			}
		}
		return editor;
	}
}
