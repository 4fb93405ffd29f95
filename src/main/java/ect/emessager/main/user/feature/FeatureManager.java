package ect.emessager.main.user.feature;

import android.content.Context;

import ect.emessager.serve.PrefsStore;
import ect.emessager.serve.utils.JsonUtils;

/**
 * The per-feature purchase gates. The VIP module stores each grant, after the VIP server has
 * confirmed it, in the serve preferences under "feature_" + id as a FeatureInfo in JSON; this
 * class only reads them. A feature with no grant stored is not granted (null).
 */
public class FeatureManager {
	public static final String GRANT_PREFIX = "feature_";

	public static FeatureInfo getFeature(Context context, int id) {
		String grant = PrefsStore.getPreferences(context).getString(GRANT_PREFIX + id, null);
		return grant == null ? null : JsonUtils.fromJson(grant, FeatureInfo.class);
	}
}
