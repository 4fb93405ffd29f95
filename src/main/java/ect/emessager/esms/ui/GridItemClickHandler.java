package ect.emessager.esms.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a grid cell acts through the page's item listener.
 */
class GridItemClickHandler implements AdapterView.OnItemClickListener {
    final EctFunctionPage page;

    GridItemClickHandler(EctFunctionPage page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        page.itemClickListener.onItemClick(parent, view, position, id);
    }
}
