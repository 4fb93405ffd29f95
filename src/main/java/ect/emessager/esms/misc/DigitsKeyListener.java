/*
 * Key listener that accepts only DigitsChars.digits and reports input type 3, the phone class.
 */
package ect.emessager.esms.misc;

import android.text.method.NumberKeyListener;

class DigitsKeyListener extends NumberKeyListener
{
  public int getInputType()
  {
    return 3;
  }

  protected char[] getAcceptedChars() {
    return security.Setting.pref.DigitsChars.digits;
  }
}
