package security.Setting.IntroductionAndHelp.Scroll;

/** Moves the page mark (the disabled dot) to the page. */
class ScrollToPageRunnable implements Runnable {
    final ImageHelp activity;
    private final int page;

    ScrollToPageRunnable(ImageHelp activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        if (page < 0 || page >= activity.pageCount) {
            return;
        }
        activity.dots[activity.selectedDot].setEnabled(true);
        activity.dots[page].setEnabled(false);
        activity.selectedDot = page;
    }
}
