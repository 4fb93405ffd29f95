package com.ixvafen;

import android.view.View;

import ect.emessager.esms.R;

/**
* Listens for any of the list-filtering buttons to be pressed.
* Switches the shown call records between all, incoming, outgoing, missed and private ones.
*/
public class RecordsTypeListener implements View.OnClickListener{
    final CallRecordsList owner;
    public RecordsTypeListener (CallRecordsList ctx) { owner=ctx; }
	public void onClick(View v) {
		// Each button and its panel act alike. The chosen button gets its "down" image and the
		// others "up". The string passed to loadDefaultCalls selects on the call type column: 1
		// incoming, 2 outgoing, 3 missed.
		if(v == owner.allRecordsButton || v == owner.allRecordsPanel)
		{
			owner.allRecordsButton.setBackgroundResource(R.drawable.call_all_down);
			owner.inRecordsButton.setBackgroundResource(R.drawable.call_in_up);
			owner.outRecordsButton.setBackgroundResource(R.drawable.call_out_up);
			owner.privateRecordsButton.setBackgroundResource(R.drawable.call_private_record_up);
			owner.missedRecordsIcon.setImageResource(R.drawable.missed_call_arrow);
			owner.loadDefaultCalls("type is not null", null);
			// mode is 1 only for private records and 0 for every other filter.
			CallRecordsList.mode = 0;
		}
		else if (v == owner.inRecordsButton || v == owner.inRecordsPanel)
		{
			owner.allRecordsButton.setBackgroundResource(R.drawable.call_all_up);
			owner.inRecordsButton.setBackgroundResource(R.drawable.call_in_down);
			owner.outRecordsButton.setBackgroundResource(R.drawable.call_out_up);
			owner.privateRecordsButton.setBackgroundResource(R.drawable.call_private_record_up);
			owner.missedRecordsIcon.setImageResource(R.drawable.missed_call_arrow);
			owner.loadDefaultCalls("type = 1", null);
			CallRecordsList.mode = 0;
		}
		else if (v == owner.outRecordsButton || v == owner.outRecordsPanel)
		{
			owner.allRecordsButton.setBackgroundResource(R.drawable.call_all_up);
			owner.inRecordsButton.setBackgroundResource(R.drawable.call_in_up);
			owner.outRecordsButton.setBackgroundResource(R.drawable.call_out_down);
			owner.privateRecordsButton.setBackgroundResource(R.drawable.call_private_record_up);
			owner.missedRecordsIcon.setImageResource(R.drawable.missed_call_arrow);
			owner.loadDefaultCalls("type = 2", null);
			CallRecordsList.mode = 0;
		}
		else if (v == owner.missedRecordsIcon || v == owner.missedRecordsPanel)
		{
			// This branch changes the missed icon's image rather than a background.
			owner.allRecordsButton.setBackgroundResource(R.drawable.call_all_up);
			owner.inRecordsButton.setBackgroundResource(R.drawable.call_in_up);
			owner.outRecordsButton.setBackgroundResource(R.drawable.call_out_up);
			owner.privateRecordsButton.setBackgroundResource(R.drawable.call_private_record_up);
            owner.missedRecordsIcon.setImageDrawable(owner.getResources().getDrawable(R.drawable.missed_call_down));
			owner.loadDefaultCalls("type = 3", null);
			CallRecordsList.mode = 0;
		}
		else if (v == owner.privateRecordsButton || v == owner.privateRecordsPanel)
		{
			owner.allRecordsButton.setBackgroundResource(R.drawable.call_all_up);
			owner.inRecordsButton.setBackgroundResource(R.drawable.call_in_up);
			owner.outRecordsButton.setBackgroundResource(R.drawable.call_out_up);
			owner.privateRecordsButton.setBackgroundResource(R.drawable.call_private_record_down);
			owner.missedRecordsIcon.setImageResource(R.drawable.missed_call_arrow);
			// Private records go through loadDatabaseCalls instead of loadDefaultCalls.
			owner.loadDatabaseCalls("type is not null", null);
			CallRecordsList.mode = 1;
		}
		
	}
}
