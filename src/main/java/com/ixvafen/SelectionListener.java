package com.ixvafen;

/**
 * Callbacks from a call row to the call records screen.
 */
public interface SelectionListener {
    void setBottomPanelVisible(boolean visible);

    void refreshList();
}
