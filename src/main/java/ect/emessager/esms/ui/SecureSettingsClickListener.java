/*
 * Routes clicks on the secure settings screen. The clicked view is compared by reference with
 * three layouts held by SecureSettings. Each one opens its own screen: show mode, notification
 * preferences or shake settings, each with a forward transition. Clicks on any other view do
 * nothing.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.misc.ActivityTransition;

class SecureSettingsClickListener implements View.OnClickListener {
    final SecureSettings settings;

    SecureSettingsClickListener(SecureSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference, so this listener must be set on these same layout
        // objects.
        if (view == settings.modeLayout) {
            Intent secureSettingsActivity = new Intent(settings.context, SecureMessageShowMode.class);
            settings.startActivity(secureSettingsActivity);
            ActivityTransition.applyTransition(settings.context, ActivityTransition.FORWARD);
        }
        else if (view == settings.settingsLayout) {
            Intent secureNotificationActivity = new Intent(settings.context, Secure_sms_notification_preference.class);
            settings.startActivity(secureNotificationActivity);
            ActivityTransition.applyTransition(settings.context, ActivityTransition.FORWARD);
        }
        else if (view == settings.shakeLayout) {
            Intent shakeSettings = new Intent(settings.context, PrefrenceActivity_ShakeSettings.class);
            settings.startActivity(shakeSettings);
            ActivityTransition.applyTransition(settings.context, ActivityTransition.FORWARD);
        }
    }
}
