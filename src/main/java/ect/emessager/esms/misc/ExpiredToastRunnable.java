/*
 * Runnable that shows the download-expired notification string as a long toast in the download
 * manager's context.
 */
package ect.emessager.esms.misc;

import android.widget.Toast;

import ect.emessager.esms.R;

class ExpiredToastRunnable
  implements Runnable
{
  final DownloadManager manager;

  ExpiredToastRunnable(DownloadManager manager)
  {
    this.manager = manager;
  }

  public void run() {
    Toast.makeText(this.manager.context, R.string.dl_expired_notification, 1).show();
  }
}
