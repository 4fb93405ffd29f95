/*
 * Builds and launches the prompt for a scheduled message whose send time has passed;
 * ScheduleMessageThread posts it through the service handler. It turns each recipient into a
 * contact label and formats the missed time. It passes both the display text and the raw body, so
 * the prompt can offer to send the message now.
 */
package ect.emessager.esms.service;

import android.content.Intent;

import com.ect.common.StringUtil;

import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.ui.AlertScheduleMessageOutOfDate;
import ect.emessager.esms.ui.TextUtil;

class OutOfDateAlertRunnable implements Runnable {
    private final String toWhom;
    private final long time;
    private final String body;
    final ScheduleMessageThread owner;
    
    OutOfDateAlertRunnable( ScheduleMessageThread messageThread,String to,long start,String body)
    {
    	owner = messageThread;
        toWhom = to;
        time = start;
        this.body = body;
    }

	@Override
	public void run() {
		Intent intent1 = new Intent(owner.service, AlertScheduleMessageOutOfDate.class);
		// NEW_TASK is needed to start an activity from a service context, and MULTIPLE_TASK lets
		// several overdue prompts open separately.
		intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent1.putExtra("toWhom", toWhom);
		String recipientString = "";
		String[] recipientList = toWhom.split(",");
		for (String recipient : recipientList){
			Contact contact = Contact.loadContact(recipient);
			// Each label keeps a trailing comma, so recipients a,b give two labels followed by a
			// final comma.
			recipientString += contact.getNameAndNumber() + ",";
		}
		intent1.putExtra("showMessageBody", "计划于" + TextUtil.formatTimeStamp(owner.service.getApplicationContext(), time, true) + "发给" + recipientString + "的定时短信过期。\n内容：" + StringUtil.toDisplayText(body) + "\n是否现在发送?");
		intent1.putExtra("messageBody", body);
		owner.service.startActivity(intent1);
	}
}
