/*
 * SimpleAdapter that binds each row from its map as usual. When the row's bound read_text holds
 * "2", it then swaps the hand_image icon for the failed-send alert.
 */
package ect.emessager.esms.misc;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import ect.emessager.esms.R;

import java.util.List;
import java.util.Map;

public class MessageListAdapter extends SimpleAdapter {

	public MessageListAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//view包含整行的view
		View v = super.getView(position, convertView, parent);
		
		//根据消息读取状态来改变仪表图标
		TextView textView = (TextView) v.findViewById(R.id.read_text);
		// This check runs after super.getView has filled read_text. A row with any other value
		// keeps whatever image its view already holds.
		if (textView.getText().toString().equals("2")) {
			//短信发送失败，改变仪表图标
			ImageView pic = (ImageView) v.findViewById(R.id.hand_image);
			int drawableId = R.drawable.ic_list_alert_sms_failed;
			pic.setImageResource(drawableId);
		}	
		return v;
	}
}
