/*
 * Toggles one row's selection when a list item is tapped. It keeps ContactControl's static
 * selectedIds and pendingNumbers in step and shows the selection panel while something is
 * selected. Tab mode 12 reads id and number from the cursor row and flips the view's check state.
 * Other tabs read a map from contactList, flip its "isselected" string and then notify the
 * ContactSimpleAdapter. Emptying the selection outside tab 12 also leaves delete mode.
 */
package com.ixvafen;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import ect.emessager.esms.R;

import java.util.Map;

class ContactItemClickListener implements OnItemClickListener {
	final ContactControl activity;

	ContactItemClickListener(ContactControl parent) {
		this.activity = parent;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {		
		if (ContactControl.tabMode == 12) {
			ContactListItem cacheItem = (ContactListItem) view;
			// Cursor column 0 is taken as the id, and the number comes from the "phone_text"
			// column.
			Cursor cursor = (Cursor) parent.getItemAtPosition(position);
			Long contactId = cursor.getLong(0);			
			String contactNumber = cursor.getString(cursor.getColumnIndex("phone_text"));
			// Id and number are added or removed together under the selectedIds lock, so the two
			// collections stay paired.
			synchronized(ContactControl.selectedIds){
				if(activity.isSelected(contactId)){
					ContactControl.selectedIds.remove(contactId);
					ContactControl.pendingNumbers.remove(contactNumber);
				} else {
					ContactControl.selectedIds.add(contactId);
					ContactControl.pendingNumbers.add(contactNumber);
				}									
			}
			cacheItem.toggleChecked();		
			if (ContactControl.selectedIds.isEmpty()){
				activity.selectionPanel.setVisibility(View.GONE);
			}else {			
				activity.selectionPanel.setVisibility(View.VISIBLE);		
			}
		} else {
			// Any tap outside tab mode 12 sets searchCancelled, which stops a running
			// ContactSearchTask loop at its next row.
			if (!ContactControl.searchCancelled) {
				ContactControl.searchCancelled = true;
			}
			// Returning here also avoids reading a position that the cleared list no longer has.
			if (ContactControl.contactList.size() == 0) { // 说明contacts已经被清空
				return;
			}
			@SuppressWarnings("unchecked")
			Map<String,Object> item = (Map<String,Object>) ContactControl.contactList.get(position);

			activity.selectedItem = item;
			activity.currentPhoneId = (Long) item.get("phone_id");

			// The flag is compared as a string, so a Boolean false also selects. A missing flag
			// becomes "null" and takes the deselect branch.
			if (String.valueOf(item.get("isselected")).equals("false")) {
				String usernum;
				// If the number cannot be read as a String, the tap is abandoned before any
				// selection state changes.
				try {
					usernum = (String) ((Map<?, ?>) ContactControl.contactList.get(position)).get("usernum");
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				ContactControl.pendingNumbers.add(usernum);
				ContactControl.selectedIds.add(activity.currentPhoneId);
				activity.applySelectedIds(ContactControl.selectedIds);	
				if (ContactControl.pendingNumbers.isEmpty()){
					activity.selectionPanel.setVisibility(View.GONE);
				}else {			
					activity.selectionPanel.setVisibility(View.VISIBLE);		
				}

				item.remove("isselected");
				item.put("isselected", "true");
			} else {

				item.remove("isselected");
				item.put("isselected", "false");

				activity.removePendingNumber((String) ((Map<?, ?>) ContactControl.contactList.get(position)).get("usernum"));
				ContactControl.selectedIds.remove(activity.currentPhoneId);

				// Tab mode 11 checks pendingNumbers for emptiness and other tabs check
				// selectedIds. When the set is empty, delete mode ends and the button shows the
				// send label again.
				if (ContactControl.tabMode == 11) {
					if (ContactControl.pendingNumbers.size() == 0) {
						if (activity.deleteMode) {
							activity.btnOk.setText(activity.getResources()
									.getText(R.string.yes_send));
						}
						activity.deleteMode = false;
					}
				} else {
					if (ContactControl.selectedIds.size() == 0) {
						if (activity.deleteMode) {
							activity.btnOk.setText(activity.getResources()
									.getText(R.string.yes_send));
						}
						activity.deleteMode = false;
					}
				}
				
				// On deselect, the panel is updated only when viewContact is set.
				if (ContactControl.viewContact) {
					activity.applySelectedIds(ContactControl.selectedIds);
					if (ContactControl.pendingNumbers.isEmpty()){
						activity.selectionPanel.setVisibility(View.GONE);
					}else {			
						activity.selectionPanel.setVisibility(View.VISIBLE);		
					}
				}
			}

			// Notified after either branch so the row redraws with its new "isselected" value.
			ContactSimpleAdapter adapter = (ContactSimpleAdapter) activity.listView
					.getAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
