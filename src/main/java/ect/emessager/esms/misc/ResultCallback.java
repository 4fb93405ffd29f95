/*
 * Callback contract: onResult receives a long value and a boolean flag.
 */
package ect.emessager.esms.misc;

public abstract interface ResultCallback
{
  public abstract void onResult(long paramLong, boolean paramBoolean);
}
