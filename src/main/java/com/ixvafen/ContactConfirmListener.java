/*
 * Click handler for the confirm button of the ContactControl screen. It either returns an empty
 * result, deletes the selected entries, or hands the selected numbers back. In delete mode it
 * removes rows from the recent-contacts database, the SecureContacts store or BlackListStore,
 * depending on message mode and tabMode. It then refreshes the affected caches and resets the
 * button and panel. Otherwise it drops numbers matching the fixed value compared below and returns
 * the rest under "totalnum" with result code 111. After that it either opens a conversation
 * (viewContact) or finishes, and clears the selection on a background thread.
 */
package com.ixvafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Telephony.Mms;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.data.RecentContactsDbHelper;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.NumberFormatter;

import java.util.ArrayList;

class ContactConfirmListener implements OnClickListener {
	final ContactControl activity;

	ContactConfirmListener(ContactControl parent) {
		this.activity = parent;
	}

	public void onClick(View v) {

		// With an empty list outside tab mode 12 there is nothing to confirm. Tab mode 12 is
		// exempt because its rows come from a cursor adapter rather than contactList.
		if ((ContactControl.contactList.size() == 0) && (ContactControl.tabMode != 12)) {// 联系人列表为空且不是黑名单时，直接返回结果
			// When viewContact is set, the screen stays open and no result is set here.
			if (!ContactControl.viewContact) {
				Intent resultIntent = new Intent();
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();
			}
		} else { // if表示为当前为选中状态，else表示当前为非选中状态
			// Snapshot of the selected numbers for the send branch. new_contactNumbers collects
			// those that pass the filter.
			ArrayList<String> contactNumbers = ContactControl.getPendingNumbers();
			ArrayList<String> new_contactNumbers = new ArrayList<String>();
			if (activity.deleteMode) { // 选中状态下，如果点击“删除”按钮，
				// 实现对选中的联系人的删除或清空操作
				long nShowDigitalNum = 0;
				int deletedOfContactInfo = 0;

				// Tab mode 11 deletes by number from the recent-contacts database. It reloads
				// AddressFilter's recent data after each number that removed at least one row.
				if (ContactControl.tabMode == 11) {
					RecentContactsDbHelper recentHelper = new RecentContactsDbHelper(activity,
							RecentContactsDbHelper.DATABASE_NAME);
					for (String phoneNumber : ContactControl.pendingNumbers) {
						if (RecentContactsDbHelper.deleteByNumber(
								recentHelper
										.getWritableDatabase(),
								phoneNumber) > 0) {
							AddressFilter.reloadRecent(activity);
						}
					}
					recentHelper.close();
				} else {
					// Other tabs delete by selected phone id. Message mode 1 takes precedence over
					// tabMode and goes to SecureContacts, which is reloaded and its listeners
					// notified after each successful delete.
					for (long phoneId : ContactControl.selectedIds) {
						if (ConversationList.getMessageMode() == 1) {
							if (SecureContacts.deletePhoneById(
									activity,
									phoneId) > 0) {
								SecureContacts.loadContacts(activity);
								SecureContacts.notifyListenersLoaded();
							}
						} else if (ContactControl.tabMode == 12) {
							// Counts rows removed from BlackListStore's phone table, so the cursor
							// can be requeried below when the count is above zero.
							nShowDigitalNum += BlackListStore.getContactsDb(activity.getBaseContext())
									.delete("phone", "_id = " + phoneId, null);
							activity.deleteMode = false;
						} else if (ContactControl.tabMode != 11) {
							// A successful phone data delete also drops the matching
							// BlackListStore cache entry. The running total decides whether
							// AddressFilter is cleared and reloaded.
							int deletedForId = SecureContacts
									.deletePhoneData(
											activity,
											phoneId);
							deletedOfContactInfo += deletedForId;
							if (deletedForId > 0) {
								BlackListStore.removeCachedByPhoneId(
										phoneId,
										0);
							}
						}
					}
				}

				if (deletedOfContactInfo > 0) {
					AddressFilter.clearCache();
					AddressFilter.reload(activity);
				}

				// Only tab mode 12 uses a ContactCursorAdapter, and requery makes removed rows
				// disappear from it. A cast or cursor failure is only logged.
				try {
					if (nShowDigitalNum > 0) {
						if (ContactControl.tabMode == 12) {
							ContactCursorAdapter cursorAdapter = (ContactCursorAdapter) activity.listView
									.getAdapter();
							if (cursorAdapter != null) {
									cursorAdapter.getCursor().requery();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Whatever was deleted, delete mode ends here: the selection is cleared, the send
				// label restored and the selection panel hidden.
				activity.deleteMode = false;
				ContactControl.clearPending();
				activity.btnOk.setText(activity.getResources().getText(
						R.string.yes_send));
				activity.selectionPanel.setVisibility(View.GONE);
			} else {
				// SIM info drives NumberFormatter's conversion to international form, which is
				// what each number is compared against the fixed value with.
				String simInfo = ConfigDelegate
						.getSimInfo(activity);
				boolean hasServiceNumber = false;
				// With several numbers, each one whose international form equals the fixed value
				// is dropped and flagged, and numbers whose conversion gives null are dropped
				// silently. Example: three numbers where only the second converts to the fixed
				// value leave the first and third, with hasServiceNumber true.
				if (contactNumbers.size() > 1) {
					for (int i = 0; i < contactNumbers.size(); i++) {
						final String TelephoneNumber = NumberFormatter.toInternational(
						        simInfo, (String) contactNumbers.get(i));
						if (TelephoneNumber != null) {
							if (!TelephoneNumber
									.equals("+8600000000000")) {
								new_contactNumbers
								        .add(contactNumbers.get(i));
							} else {
								hasServiceNumber = true;
							}
						}
					}
				} else {
					// A single number is never dropped. If it matches the fixed value and the
					// launching intent asked for a scheduled message, a toast is shown and the
					// click ends with no result set.
					if (!contactNumbers.isEmpty()) {
						if ("+8600000000000".equals(NumberFormatter
								.toInternational(simInfo,
								        (String) contactNumbers
								                .get(0)))) {
							if ( (activity.getIntent().getBooleanExtra("scheduleMessage",false)) ) {
								Toast.makeText(activity, activity.getString(R.string.Can_not_be_Send_schedule_message_with_in_service_number),
										Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
					// Zero or one number passes through as is, even when its conversion would
					// return null.
					new_contactNumbers = contactNumbers;
				}
				// The toast only reports the removal; the remaining numbers are still returned.
				if (hasServiceNumber) {
					Toast.makeText(activity,
							activity.getString(R.string.Can_not_be_Send_with_in_service_number), Toast.LENGTH_SHORT)
							.show();
				}

				Intent resultIntent = new Intent();
				Bundle resultData = new Bundle();
				ArrayList<String> _numbers = new ArrayList<String>();
				_numbers.clear();

				// The Bundle gets a shallow clone, so later changes to new_contactNumbers do not
				// reach the result.
				_numbers = (ArrayList<String>) (new_contactNumbers.clone());
				resultData.putStringArrayList("totalnum", _numbers);
				resultIntent.putExtras(resultData);
				// Result code 111, not RESULT_OK, accompanies the number list; the empty-list path
				// above uses RESULT_OK with no extras.
				activity.setResult(111, resultIntent);

				// In viewContact mode the numbers are joined into a comma-terminated string. Email
				// addresses are kept as typed; other numbers lose '-', '[' and ']', so "12-[34]"
				// becomes "1234,".
				if (ContactControl.viewContact) {
					String strNumbers = new String();
					for (String number: _numbers) {
						if (Mms.isEmailAddress(number)) {
							strNumbers += number + ",";
						}
						else {
							number = number.replace("-", "");
							number = number.replace("[", "");
							number = number.replace("]", "");
							strNumbers += number + ",";
						}
					}

					// The joined list is resolved to a thread in the current message mode and that
					// thread is opened. If no conversation comes back, the composer starts with
					// the numbers in "toWhom".
					ContactList contactList = ContactList.fromCsv(strNumbers,
					        false, false);
					Conversation conversation = Conversation
							.getOrCreateConversation(activity, contactList,
							        ConversationList.getMessageMode(), false, false);
					if (conversation != null) {
						long threadId = conversation.getThreadId();
						activity.openConversation(
								threadId,
								ConversationList.getMessageMode());
					} else {

						Intent intent = ComposeMessageActivity.createIntent(
								activity, 0);
						intent.putExtra("toWhom", strNumbers);
						activity.startActivity(intent);
					}
                    // 清空已选的ids
                    Thread thread = new Thread(new ConfirmReleaseTask(this));
                    // The screen stays open here, so ConfirmReleaseTask clears the selection on
                    // its own thread and then posts an adapter refresh.
                    thread.start();
				} else {
					// 清空已选的ids
					activity.hideSearch();
					// The selection is cleared on a background thread, and the activity finishes
					// without waiting for it.
					Thread thread = new Thread(
							new ContactCleanupTask(this));
					thread.start();
					activity.finish();
				}
			}
		}
	}
}
