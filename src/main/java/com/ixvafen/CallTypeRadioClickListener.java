/*
 * Radio click for the call-type list: unlike the row listener it always makes this row's value the
 * selection, then redraws so the previously checked radio clears.
 */
package com.ixvafen;

import android.view.View;
import android.widget.RadioButton;

class CallTypeRadioClickListener implements View.OnClickListener {
	private final RadioButton button;
	final CallTypeAdapter owner;
	private final int position;

	CallTypeRadioClickListener(CallTypeAdapter adapter, RadioButton radioButton, int i)
    {
        owner = adapter;
        button = radioButton;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        button.setTag(Integer.valueOf(position));
        owner.selected = ((Integer)owner.choices[position]).intValue();
        owner.notifyDataSetChanged();
    }
}
