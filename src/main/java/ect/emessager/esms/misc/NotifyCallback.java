/*
 * Callback contract: onNotify receives a long value and a boolean flag.
 */
package ect.emessager.esms.misc;

public abstract interface NotifyCallback
{
  public abstract void onNotify(long paramLong, boolean paramBoolean);
}
