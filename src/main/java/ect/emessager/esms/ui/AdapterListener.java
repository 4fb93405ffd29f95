/*
 * Callbacks the adapter fires after data-set or content changes.
 */
package ect.emessager.esms.ui;

public interface AdapterListener {
    public void onDataSetChanged(MessageListAdapter adapter);
    public void onContentChanged(MessageListAdapter adapter);
}
