/*
 * Focus listener that sets soft input mode 5 on the window of its BaseDialog whenever the view
 * gains focus; losing focus changes nothing.
 */
package ect.emessager.esms.ui;

import android.view.View;

import com.ect.common.BaseDialog;

class SoftInputFocusListener
  implements View.OnFocusChangeListener
{
  final EncryptToggleListener toggleListener;
  private final BaseDialog activityWindowHolder;

  SoftInputFocusListener(EncryptToggleListener encryptToggleListener, BaseDialog baseDialog)
  {
    toggleListener = encryptToggleListener;
    activityWindowHolder = baseDialog;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus)
      activityWindowHolder.getWindow().setSoftInputMode(5);
  }
}
