/*
 * Toggles a contact row's drop-down panel and keeps at most one row expanded through the static
 * ContactListItem.openItem. Expanding collapses the previously open row, stores a clone of this
 * item as the new open row and animates the panel in. Collapsing clears openItem and turns the
 * arrow back down.
 */
package com.ixvafen;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.ConversationList;

class ExpandClickListener implements View.OnClickListener{
	
	final ContactListItem item;
	
	ExpandClickListener(ContactListItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
        // A row with this fixed number, or a row marked hidden, never expands.
        if (item.contactInfo.getPhoneNumber().equals(
                "+8600000000000") || item.hidden){
            return;
        }
        LinearLayout dropList;
        // Message mode 0 uses firstDropList; any other mode uses mboxDropList.
        if (ConversationList.getMessageMode() == 0) {
            dropList = item.firstDropList;
        } else {
            dropList = item.mboxDropList;
        }

		// A panel that is INVISIBLE matches neither branch, so the click does nothing.
		if (dropList.getVisibility() == View.VISIBLE) {
			ContactListItem.openItem = null;
			dropList
					.setVisibility(View.GONE);
			item.dropArrow.setBackgroundResource(
					R.drawable.newprivatedetails_arrow_down);
		} else if (dropList
				.getVisibility() == View.GONE) {

			// only one item stays expanded: collapse the previously opened one
			if (ContactListItem.openItem != null) {
				ContactListItem.openItem.setDropListVisibility(View.GONE);
			}
            try {
                // If cloning fails, openItem still points to the row collapsed just above.
                ContactListItem.openItem = (ContactListItem) item.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
			AnimationSet animationSet = new AnimationSet(true);
			// The height scales from 0 to full over 500 ms while the width stays fixed.
			ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f,
					0.0f, 1.0f);
			animation.setDuration(500);
			animationSet.addAnimation(animation);

			dropList.startAnimation(animationSet);
			dropList
					.setVisibility(View.VISIBLE);
			item.dropArrow.setBackgroundResource(
					R.drawable.newprivatedetails_arrow_up);
		}
	}

}
