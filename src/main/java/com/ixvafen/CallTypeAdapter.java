/*
 * List adapter for the call-type choice dialog: each row shows a text and a radio button, and one
 * shared selected value decides which row is checked. Row and radio clicks go to
 * CallTypeItemClickListener and CallTypeRadioClickListener, which write selected and call
 * notifyDataSetChanged so every row is redrawn against the new value; CallTypeOkListener later
 * reads it through getSelectedType.
 */
package com.ixvafen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import ect.emessager.esms.R;

class CallTypeAdapter extends BaseAdapter {
	final ContactListItem owner;

	/**
	 * Type values shown, one per row; package-visible so the click listeners can read the value at
	 * their position.
	 */
	Integer choices[];
	/**
	 * Holds a type value, not a row index; it starts as the value passed to the constructor.
	 */
	int selected;
	private Context context;
	private LayoutInflater inflater;

	public CallTypeAdapter(ContactListItem contactlistitem, Context paramContext,
			Integer[] paramArrayOfInteger, int i) {
		owner = contactlistitem;
		choices = null;
		selected = 0;
		selected = i;
		choices = paramArrayOfInteger;
		context = paramContext;
		inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
	}

	@Override
	public int getCount() {
		return this.choices.length;
	}

	@Override
	public Object getItem(int paramInt) {
		return this.choices[paramInt];
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	public int getSelectedType() {
		return this.selected;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		if (paramView == null)
			paramView = this.inflater.inflate(R.layout.choice_avatar_dialog, null);
		((ImageView) paramView.findViewById(R.id.img_avatar)).setVisibility(View.GONE);
		TextView localTextView = (TextView) paramView.findViewById(R.id.text_type);

		RadioButton localRadioButton1 = (RadioButton) paramView.findViewById(R.id.rdb_choice_avatar);

		// Fresh listeners are bound on every call because a recycled view may have served another
		// position.
		paramView.setOnClickListener(new CallTypeItemClickListener(this, localRadioButton1, paramInt));
		localRadioButton1.setOnClickListener(new CallTypeRadioClickListener(this, localRadioButton1,
				paramInt));

		// Value 1 shows the reject tip; 0 and any other value show the normal tip and are checked
		// when selected is 0, so with choices {0, 1} and selected 1 only the second row is
		// checked.
		if (this.choices[paramInt].intValue() == 1) {
			localTextView.setText(this.owner.getResources().getString(
					R.string.reject_phone_call_tip));

			if (this.selected == 1) {
				localRadioButton1.setChecked(true);
			} else {
				localRadioButton1.setChecked(false);
			}
		} else if (this.choices[paramInt].intValue() == 0) {
			localTextView.setText(this.owner.getResources().getString(
					R.string.normal_phone_call_tip));

			if (this.selected == 0) {
				localRadioButton1.setChecked(true);
			} else {
				localRadioButton1.setChecked(false);
			}
		} else {
			localTextView.setText(this.owner.getResources().getString(
					R.string.normal_phone_call_tip));

			if (this.selected == 0) {
				localRadioButton1.setChecked(true);
			} else {
				localRadioButton1.setChecked(false);
			}
		}

		return paramView;
	}
}
