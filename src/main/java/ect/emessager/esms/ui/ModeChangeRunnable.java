package ect.emessager.esms.ui;

/**
 * A list-mode change, on the UI thread: the host shows the tab of the new mode.
 */
class ModeChangeRunnable implements Runnable {
    final MainActivity owner;

    ModeChangeRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainActivity.currentTab = ConversationList.getMessageMode();
        owner.getTabHost().setCurrentTab(MainActivity.currentTab);
    }
}
