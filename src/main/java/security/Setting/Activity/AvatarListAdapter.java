package security.Setting.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import security.Setting.data.AvatarItem;

/**
 * The avatars to choose from for one key (ESEC1038 own, ESEC1039 others); a tap selects one, and
 * the owner keeps its drawable in selectedIndex until the choice is confirmed.
 */
class AvatarListAdapter extends BaseAdapter {
	final ChoiceAvatar owner;
	private final AvatarItem[] items;

	AvatarListAdapter(ChoiceAvatar owner, AvatarItem[] items, String key) {
		this.owner = owner;
		this.items = items;
		owner.avatarValue = key;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(owner);
		ImageView avatar = new ImageView(owner);
		avatar.setImageResource(items[position].getResId());
		RadioButton radio = new RadioButton(owner);
		radio.setChecked(items[position].isSelected());
		radio.setClickable(false);
		row.addView(avatar);
		row.addView(radio);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < items.length; i++) {
					items[i].setSelected(i == position);
				}
				owner.selectedIndex = items[position].getResId();
				notifyDataSetChanged();
			}
		});
		return row;
	}
}
