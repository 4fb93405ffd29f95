/*
 * Runnable that asks the download manager for the error text of a message URI and shows it as a
 * long toast. An MmsException from that lookup is logged and no toast appears.
 */
package ect.emessager.esms.misc;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.google.android.mms.MmsException;

class ErrorUriToastRunnable
  implements Runnable
{
  final DownloadManager manager;
  private final Uri uri;

  ErrorUriToastRunnable(DownloadManager manager, Uri uri)
  {
    this.manager = manager;
    this.uri = uri;
  }

  public void run() { try {
      Toast.makeText(this.manager.context, this.manager.getErrorText(this.uri), 1).show(); } catch (MmsException e) {
      Log.e("DownloadManager", e.getMessage(), e);
    }
  }
}
