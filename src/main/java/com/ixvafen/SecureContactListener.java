/*
 * Callback interface that SecureContacts calls on its listeners: loadContacts passes false and
 * notifyListenersLoaded passes true.
 */
package com.ixvafen;

public abstract interface SecureContactListener
{
  public abstract void onLoadStateChanged(boolean loaded);
}
