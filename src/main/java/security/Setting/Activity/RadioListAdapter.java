package security.Setting.Activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/** The notification icons, each with a radio; the stored choice is checked. */
class RadioListAdapter extends BaseAdapter {
	final PreferenceNotificationSet_wu owner;
	private final Context context;
	private final int[] icons;

	RadioListAdapter(PreferenceNotificationSet_wu owner, Context context, int[] icons) {
		this.owner = owner;
		this.context = context;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = new LinearLayout(context);
		ImageView icon = new ImageView(context);
		icon.setImageResource(icons[position]);
		RadioButton radio = new RadioButton(context);
		radio.setChecked(position == owner.savedChoice);
		radio.setClickable(false);
		radio.setFocusable(false);
		row.addView(icon);
		row.addView(radio);
		return row;
	}
}
