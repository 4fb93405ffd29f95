/*
 * Runs control.filterContacts with the search box's text, read when the runnable runs rather than
 * when it was created.
 */
package com.ixvafen;

class SearchRunnable implements Runnable {
    final ContactControl control;

    SearchRunnable(final ContactControl control) {
        this.control = control;
    }

    @Override
    public void run() {
        control.filterContacts(control.searchEdit.getText()
                .toString());
    }
}
