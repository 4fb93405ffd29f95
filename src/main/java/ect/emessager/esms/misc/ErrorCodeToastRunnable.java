/*
 * Runnable that shows a long toast, using errorCode as the string resource ID, in the download
 * manager's context. Any exception raised while showing it is caught and logged instead of thrown.
 */
package ect.emessager.esms.misc;

import android.util.Log;
import android.widget.Toast;

class ErrorCodeToastRunnable
  implements Runnable
{
  final DownloadManager manager;
  private final int errorCode;

  ErrorCodeToastRunnable(DownloadManager manager, int errorCode)
  {
    this.manager = manager;
    this.errorCode = errorCode;
  }

  public void run() {
    try {
      Toast.makeText(this.manager.context, this.errorCode, 1).show();
    } catch (Exception e) {
      Log.e("DownloadManager", "Caught an exception in showErrorCodeToast");
    }
  }
}
