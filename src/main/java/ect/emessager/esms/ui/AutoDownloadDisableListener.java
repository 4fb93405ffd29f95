/*
 * Click handler that stores false under the preference key KSC_6006 in the default shared
 * preferences, then finishes the AlertAutoDownloadActivity that owns it.
 */
package ect.emessager.esms.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class AutoDownloadDisableListener
  implements View.OnClickListener
{
  final AlertAutoDownloadActivity activity;

  AutoDownloadDisableListener(AlertAutoDownloadActivity alertAutoDownloadActivity)
  {
    activity = alertAutoDownloadActivity;
  }

  @Override
  public void onClick(View v)
  {
    SharedPreferences sp = PreferenceManager
      .getDefaultSharedPreferences(activity);
    SharedPreferences.Editor editor = sp.edit();
    editor.putBoolean("KSC_6006", false);
    // commit writes synchronously, so the value is stored before finish closes the activity.
    editor.commit();

    activity.finish();
  }
}
