package ect.emessager.esms.ui;

/**
 * Prepares the portal page of the web face: loads its address into pageWebView on the UI thread.
 */
class PageLoadRunnable implements Runnable {
    final EctFunctionList owner;

    PageLoadRunnable(EctFunctionList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final String url = owner.pageWebView.buildUrl();
        owner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.pageWebView.loadUrl(url);
            }
        });
    }
}
