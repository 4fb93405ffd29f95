package com.ixvafen.contact.model;

import android.content.Context;

/** The registry of the contact account types that the contact editor offers; MmsApp turns it off. */
public class Sources {
    private static Sources instance;
    private boolean enabled = true;

    public static synchronized Sources getInstance(Context context) {
        if (instance == null) {
            instance = new Sources();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
