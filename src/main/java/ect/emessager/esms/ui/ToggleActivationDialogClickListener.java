/*
 * Positive-button handler for the not-activated dialog raised by SelfDestructToggleListener. It
 * dismisses the dialog, then opens ArticleActivity through that listener's compose activity.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.content.Intent;

class ToggleActivationDialogClickListener
  implements DialogInterface.OnClickListener
{
  final SelfDestructToggleListener listener;

  ToggleActivationDialogClickListener(SelfDestructToggleListener selfDestructToggleListener) {
    listener = selfDestructToggleListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    listener.activity.startActivity(new Intent(listener.activity, ArticleActivity.class));
  }
}
