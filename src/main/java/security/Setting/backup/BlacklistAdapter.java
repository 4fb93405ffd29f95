/*
 * Binds a list of blacklist strings to rows that each show a checkbox and a formatted label,
 * keeping each checkbox in step with the owning view's checkedItems map, which is keyed by row
 * position. Rows are recycled through a ViewHolder kept in the view's tag. Every bind attaches new
 * row-click, touch and check-change listeners that point back to this adapter.
 */
package security.Setting.backup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ect.emessager.esms.R;

import java.util.ArrayList;

class BlacklistAdapter extends BaseAdapter {
	
	final BlacklistView owner;
	ArrayList<String> items;
	LayoutInflater inflater = null;
	ViewHolder holder;
	/**
	 * RowClickListener sets this back to false on every row click.
	 */
	boolean clicked;
	
	public BlacklistAdapter(BlacklistView blacklistView, ArrayList atList) {
		
		this.owner=blacklistView;
		inflater = LayoutInflater.from(owner.context);
		this.clicked = false;
		this.items = atList;

	}

	public int getCount() {
		
		return items.size();
	
	}

	public Object getItem(int location) {
		
		return items.get(location);
	
	}

	public long getItemId(int position) {
		
		return position;
	
	}

	public View getView( int position, View view,  ViewGroup parent) {
		
		if(view==null){
			
			holder = new ViewHolder(owner);
			view = inflater.inflate(R.layout.private_blacklistcontact, null);
			
			holder.checkBox = (CheckBox) view.findViewById(R.id.cbk_contact);
			holder.text = (TextView) view.findViewById(R.id.txt_name_phonenumber);
			view.setTag(holder);
			
		} else {
			
			holder = (ViewHolder) view.getTag();
			
			// A recycled row may still carry another position's check, so its checkbox is set from
			// whether checkedItems holds this position; an empty map unchecks it.
			if(!owner.checkedItems.isEmpty()){
				
				if(owner.checkedItems.containsKey(position)){
					
					if(!holder.checkBox.isChecked()){
						holder.checkBox.setChecked(true);
					}
				}else if(!owner.checkedItems.containsKey(position)){
					
					if(holder.checkBox.isChecked()){
						holder.checkBox.setChecked(false);
					}	
				}
			
			} else if(owner.checkedItems.isEmpty() && holder.checkBox.isChecked()){
				holder.checkBox.setChecked(false);
			}
			
		}
		
		view.setOnClickListener(new RowClickListener(this));
	

		String content = getItem(position).toString();
		// Every '#' becomes '(' and a ')' is appended, so "name#555" is shown as "name(555)".
		content = content.replace("#", "(");

		holder.text.setText(content+")");

		holder.checkBox.setOnTouchListener(new CheckTouchListener(this));
		
		// A new listener is made on each bind with the current position, so a recycled row reports
		// changes for the row it now shows.
		holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, position));
		return view;
	
	}

}
