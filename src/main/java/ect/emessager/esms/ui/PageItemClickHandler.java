package ect.emessager.esms.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps a tapped tile's type to the page's open* action: messages, contacts (public or private),
 * call records, scheduled messages, recommendations, e-space, or the private page (when the
 * page sits in the home pager).
 */
class PageItemClickHandler implements AdapterView.OnItemClickListener {
    final EctFunctionPage page;

    PageItemClickHandler(EctFunctionPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof FunctionItem)) {
            return;
        }
        switch (((FunctionItem) item).getType()) {
            case 0:
            case 208:
                page.openConversations(page.getContext());
                break;
            case 2:
                page.openContacts(page.getContext());
                break;
            case 210:
                page.openContactList(page.getContext());
                break;
            case 3:
            case 203:
                page.openCallRecords(page.getContext());
                break;
            case 204:
                page.openScheduleMessage(page.getContext());
                break;
            case 104:
                page.openLoveRecommend(page.getContext());
                break;
            case 107:
                page.openESpace(page.getContext());
                break;
            case 101:
                if (page.getParent() instanceof ScrollLayout) {
                    page.scrollToPage(page.getContext());
                }
                break;
            default:
                page.noAction(page.getContext());
                break;
        }
    }
}
