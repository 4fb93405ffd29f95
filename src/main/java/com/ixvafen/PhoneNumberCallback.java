package com.ixvafen;

/**
 * Told when numbers were picked on PhoneNumberList.
 */
public interface PhoneNumberCallback {
    void onReloadNeeded();
}
