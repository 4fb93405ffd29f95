/*
 * Accepts only DigitsChars.digits but reports input type 1, the plain text class.
 */
package ect.emessager.esms.misc;

import android.text.method.NumberKeyListener;

class PlainKeyListener extends NumberKeyListener
{
  public int getInputType()
  {
    return 1;
  }

  protected char[] getAcceptedChars() {
    return security.Setting.pref.DigitsChars.digits;
  }
}
