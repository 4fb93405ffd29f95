package security.Setting.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** Rows of the black list: the name over the number. */
class BackNameAdapter extends BaseAdapter {
	private final Context context;
	final BackNameListActivity owner;
	private ArrayList<BackNameItem> items;

	BackNameAdapter(Context context, BackNameListActivity owner, ArrayList<BackNameItem> items) {
		this.context = context;
		this.owner = owner;
		this.items = items;
	}

	void setData(ArrayList<BackNameItem> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		((TextView) row.findViewById(android.R.id.text1)).setText(items.get(position).getName());
		((TextView) row.findViewById(android.R.id.text2)).setText(items.get(position).getPhone());
		return row;
	}
}
