package ect.emessager.esms.ui;

/**
 * Shows the elapsed recording time while a voice message is recorded.
 */
class RecordingTimer extends Thread {
    final ComposeMessageActivity activity;
    private final int interval;

    RecordingTimer(ComposeMessageActivity activity, int interval) {
        this.activity = activity;
        this.interval = interval;
    }

    @Override
    public void run() {
        while (ComposeMessageActivity.isRecording) {
            long seconds = (System.currentTimeMillis() - ComposeMessageActivity.recordStartTime) / 1000L;
            activity.uiHandler.post(new RecordTimeText(activity, String.format("%02d:%02d:%02d", seconds / 3600,
                    seconds / 60 % 60, seconds % 60)));
            try {
                sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Puts the time text on the UI thread. */
    static class RecordTimeText implements Runnable {
        private final ComposeMessageActivity activity;
        private final String text;

        RecordTimeText(ComposeMessageActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void run() {
            activity.recordTimeText.setText(text);
        }
    }
}
