package com.ixvafen;

import android.content.Context;

import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

/**
 * Rules for the contact row's options.
 */
public class ContactHelper {
    /**
     * The call display mode applies to numbers of the secure contacts, and only with feature 3003.
     */
    public static boolean isDialModeSupported(Context context, String number) {
        FeatureInfo feature = FeatureManager.getFeature(context, 3003);
        return feature != null && feature.isEnable != 0 && SecureContacts.isStoredPhone(context, number);
    }
}
