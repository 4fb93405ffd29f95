/*
 * Shared key listeners, one per accepted character set, created once when the interface is first
 * used so that callers can reuse them.
 */
package ect.emessager.esms.misc;

import android.text.method.NumberKeyListener;

public abstract interface KeyListeners
{
  public static final NumberKeyListener digitsKeyListener = new DigitsKeyListener();
  public static final NumberKeyListener plainKeyListener = new PlainKeyListener();
  public static final NumberKeyListener decimalKeyListener = new DecimalKeyListener();
  public static final NumberKeyListener signedKeyListener = new SignedKeyListener();
}
