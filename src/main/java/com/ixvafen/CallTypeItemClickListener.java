/*
 * Row click for the call-type list: records the row position on the radio button and, only when
 * that radio is not yet checked, makes the row's value the adapter's selection before redrawing.
 */
package com.ixvafen;

import android.view.View;
import android.widget.RadioButton;

class CallTypeItemClickListener implements View.OnClickListener {
	private final RadioButton button;
	final CallTypeAdapter owner;
	private final int position;

	CallTypeItemClickListener(CallTypeAdapter parent,
			RadioButton radioButton, int pos) {
		owner = parent;
		button = radioButton;
		position = pos;
	}

	@Override
	public void onClick(View paramView) {
		this.button.setTag(Integer.valueOf(this.position));
		if (!this.button.isChecked())
			this.owner.selected = ((Integer) this.owner.choices[this.position]).intValue();
		this.owner.notifyDataSetChanged();
	}
}
