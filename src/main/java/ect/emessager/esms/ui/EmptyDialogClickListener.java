/*
 * Dialog button handler whose click does nothing; it only keeps a reference to the
 * EncryptToggleListener that created it.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;

class EmptyDialogClickListener
  implements DialogInterface.OnClickListener
{
  final EncryptToggleListener toggleListener;

  EmptyDialogClickListener(EncryptToggleListener encryptToggleListener)
  {
    toggleListener = encryptToggleListener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
