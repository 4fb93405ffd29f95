/*
 * Keeps a single selection in the notification-icon list and saves it. A click unchecks the
 * previous radio button, checks the clicked one and records the position in activity.selectedIcon.
 * It then writes both the position and the matching drawable id from notificationIcons to the
 * default shared preferences.
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final Secure_sms_notification_preference activity;

    NotificationItemClickListener(Secure_sms_notification_preference activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // -1 means nothing is selected yet, so there is nothing to uncheck. Buttons are found by
        // id because the adapter gave each button its row position as its id.
        if (activity.selectedIcon != -1) {
            RadioButton button = (RadioButton) activity.iconDialogView.findViewById(activity.selectedIcon);
            // A null result means no view with that id exists in the dialog view, so the step is
            // skipped.
            if (button != null) {
                button.setChecked(false);
            }
        }
        RadioButton button = (RadioButton) activity.iconDialogView.findViewById(position);
        if (button != null) {
            button.setChecked(true);
        }
        // Updated before the two writes below, which both read it.
        activity.selectedIcon = position;
        SharedPreferences temp = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor tempEditor = temp.edit();
        tempEditor.putInt("KEY_PREFERENCE_NOTIFICATION_RADIOBUTTON_TEMP_WU", activity.selectedIcon);
        tempEditor.commit();
        SharedPreferences image = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor imageEditor = image.edit();
        // notificationIcons is indexed by the same position; for example, position 2 stores
        // notificationIcons[2].
        imageEditor.putInt("KEY_PREFERENCE_NOTIFICATION_IMAGE_RS_WU", Secure_sms_notification_preference.notificationIcons[activity.selectedIcon]);
        imageEditor.commit();
    }
}
