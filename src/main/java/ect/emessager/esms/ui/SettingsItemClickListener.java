package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ect.emessager.esms.misc.ActivityTransition;

/**
 * Opens the settings category of the tapped row, in the order of the list: application,
 * notification, sending, receiving, chat, private and safe, introduction and help.
 */
class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    private static final Class<?>[] SCREENS = { PreferenceActivity_ApplicationSettings.class,
            Normal_sms_notification_preference.class, PreferenceActivity_SendingMsgSettings.class,
            PreferenceActivity_ReceivingMsgSettings.class, Settings.class, Ect_Sms_SafeAndPrivate.class,
            PreferenceActivity_IntroductionHelp.class };
    final MessagingPreferenceActivity owner;

    SettingsItemClickListener(MessagingPreferenceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < SCREENS.length) {
            owner.startActivity(new Intent(owner, SCREENS[position]));
            ActivityTransition.apply(owner, ActivityTransition.OPEN);
        }
    }
}
