/*
 * Runnable that shows the given title on the space's home page, so the update can be posted and
 * run later.
 */
package ect.emessager.esms.ui;

class SpaceTitleUpdater implements Runnable {
    final ESpace space;

    private final String title;

    SpaceTitleUpdater(ESpace space, String title) {
        this.space = space;
        this.title = title;
    }

    public void run() {
        this.space.homePage.showTitle(this.title);
    }
}
