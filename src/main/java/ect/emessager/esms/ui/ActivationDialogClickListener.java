/*
 * Positive-button handler for the not-activated dialog raised by SelfDestructClickListener. It
 * dismisses the dialog, then opens ArticleActivity from that listener's compose activity.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ActivationDialogClickListener
  implements DialogInterface.OnClickListener
{
  final SelfDestructClickListener listener;

  ActivationDialogClickListener(SelfDestructClickListener selfDestructClickListener) {
    listener = selfDestructClickListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    listener.activity.startActivity(new Intent(listener.activity, ArticleActivity.class));
  }
}
