package com.ixvafen;

import android.widget.AbsListView;

import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.disposal.Logger;

/**
 * This checks for when the list of Contacts has been scrolled.
 * The local program can use Dynamic Loading at this point, so
 * we need to know when we scroll down to the end of the list,
 * so that we know when to load more Contacts.
 *
 */
 class ContactScrollListener implements AbsListView.OnScrollListener{
	final ContactControl owner;
	ContactScrollListener(ContactControl ctx){
		owner=ctx;
		atEnd=false;
	}

    private boolean atEnd;	// Are we at the end of the list
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The existing comment's reason also holds in onScrollStateChanged, which makes the same
		// empty-search check.
		if(owner.searchEdit.getText().toString().length()<=0) {// Only check if we should load more if we aren't
    		// searching, because loading more goes against the search.
            if (totalItemCount > 0) {
                // atEnd is set when the last item is visible and no load is running. A
                // totalItemCount of 0 leaves it unchanged.
                if (firstVisibleItem + visibleItemCount == totalItemCount && !AddressFilter.isLoading()) {

                    atEnd = true;
                }
                else {
                    atEnd = false;
                }
            }
        }
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// More contacts load only once scrolling has stopped at the end, with no search text and
		// dbState 10. The loading dialog is shown before loading starts.
		if(owner.searchEdit.getText().toString().length()<=0 && atEnd && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && ContactControl.dbState==10) {
            owner.loadingDialog.show();
            AddressFilter.loadMore(owner);
        }
		
		// isScrolling is true only during a fling.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			ContactControl.isScrolling = true;
			Logger.log("scroll", "scrolling");
		}
		else {
			ContactControl.isScrolling = false;
			Logger.log("scroll", "stop");
		}
	}
}
