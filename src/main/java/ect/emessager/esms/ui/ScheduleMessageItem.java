/*
 * Renders one row of a scheduled-message list. Once the layout is inflated, onFinishInflate looks
 * up the child views and hooks the remove button to a DeleteScheduleClickListener holding this
 * row. bind then fills those views from a ScheduleMessageData and keeps that message in
 * scheduleMessage. bind must run only after inflation, or the view fields are still null.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.ContactList;

public class ScheduleMessageItem extends RelativeLayout {
	TextView fromView;
	TextView dateView;
    ImageView avatarView;
	TextView typeView;
	Button removeTaskButton;
	TextView subjectView;
	/**
	 * Set by bind; stays null until the first bind.
	 */
	ScheduleMessageData scheduleMessage;
	Context context;

	public ScheduleMessageItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		fromView = (TextView) findViewById(R.id.schedule_message_from);
		dateView = (TextView) findViewById(R.id.schedule_message_date);
		typeView = (TextView) findViewById(R.id.scheduleMessageType);
		avatarView = (ImageView) findViewById(R.id.contact_avatar);
		removeTaskButton = (Button) findViewById(R.id.remove_task);
		removeTaskButton.setOnClickListener(new DeleteScheduleClickListener(
				this));
		subjectView = (TextView) findViewById(R.id.schedule_message_subject);
	}

	/**
	 * For a send time falling today, shows only the time in 24-hour form (for example 14:05); for
	 * any other day, shows only the date.
	 */
	private String formatDate(long date) {
		if (DateUtils.isToday(date)) {
			return DateUtils.formatDateTime(context, date,
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_24HOUR);
		} else {
			return DateUtils.formatDateTime(context, date,
					DateUtils.FORMAT_SHOW_DATE);
		}
	}

	public void bind(Context context, ScheduleMessageData message) {
		scheduleMessage = message;
		dateView.setText(formatDate(message.getSendTime()));
		// The stored number string is read as comma-separated numbers. An empty list falls back to
		// the default picture; otherwise the first contact's photo is used, with the same picture
		// as its fallback.
		ContactList contactList = ContactList.fromCsv(message.getNumber(),
				false, false);
		if (contactList.size() == 0) {
			avatarView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.ic_contact_picture));
		} else {
			Contact contact = contactList.get(0);
			avatarView.setImageDrawable(contact.getPhoto(context, context.getResources().getDrawable(
							R.drawable.ic_contact_picture)));
		}
		fromView.setText(contactList.joinDisplayNames(","));
		String[] repeat = context.getResources().getStringArray(
				R.array.schedule_message_select_repeat_entry);
		// Type 0 shows the one-off label. Any other type indexes the repeat array directly, so
		// type 2 shows entry 2, and the type must stay below the array length.
		switch (message.getType()) {
		case 0:
			typeView.setText(R.string.schedule_message_once);
			break;
		default:
			typeView.setText(repeat[message.getType()]);
			break;
		}

		if (message.getType() == 1) {
			subjectView.setText(message.getContent());
		} else {
			subjectView.setText(message.getContent());
		}
	}
}
