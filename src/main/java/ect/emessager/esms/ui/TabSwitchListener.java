package ect.emessager.esms.ui;

import android.content.Intent;

/**
 * A tab host that the compose screen asks to show another tab instead of finishing.
 */
public interface TabSwitchListener {
    void switchTab(Intent intent, int tab);
}
