package security.Setting.backup;

import android.widget.CompoundButton;

/** Keeps the row's entry in the checked entries while its box is ticked. */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final BlacklistAdapter owner;
	private final int position;

	CheckChangeListener(BlacklistAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			owner.owner.checkedItems.put(position, owner.items.get(position));
		} else {
			owner.owner.checkedItems.remove(position);
		}
	}
}
