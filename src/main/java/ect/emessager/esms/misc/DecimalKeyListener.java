/*
 * Key listener that accepts only DigitsChars.decimalChars and reports input type 3, the phone
 * class.
 */
package ect.emessager.esms.misc;

import android.text.method.NumberKeyListener;

class DecimalKeyListener extends NumberKeyListener
{
  public int getInputType()
  {
    return 3;
  }

  protected char[] getAcceptedChars() {
    return security.Setting.pref.DigitsChars.decimalChars;
  }
}
