/*
 * Keeps the download manager's autoRetrieval flag current. Only the auto-retrieval and
 * roaming-retrieval keys trigger a reload, and the write is done under DownloadManager.lock.
 */
package ect.emessager.esms.misc;

import android.content.SharedPreferences;

class PrefChangeListener
  implements SharedPreferences.OnSharedPreferenceChangeListener
{
  final DownloadManager manager;

  PrefChangeListener(DownloadManager manager)
  {
    this.manager = manager;
  }

  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    if (("pref_key_mms_auto_retrieval".equals(key)) || ("pref_key_mms_retrieval_during_roaming".equals(key)))
      synchronized (DownloadManager.lock) {
        this.manager.autoRetrieval = DownloadManager.loadRetrievalSettings(prefs);
      }
  }
}
