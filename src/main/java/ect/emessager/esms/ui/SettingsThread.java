/*
 * Thread that posts the update runnable of Settings to its handler and then refreshes the
 * conversation list through ConversationList.instance.
 */
package ect.emessager.esms.ui;

class SettingsThread extends Thread {
    final Settings settings;

    SettingsThread(Settings settings) {
        super();
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.handler.post(settings.updateRunnable);
        ConversationList.instance.refresh();
    }
}
