/*
 * Holds a conversation's recipients as a list of Contact objects, built from comma-separated
 * numbers, plain address lists or recipient ids resolved through RecipientIdCache. The join
 * methods turn the list back into display names, formatted numbers or name-and-number strings.
 * getUniqueNumbers drops empty and repeated numbers. Equality compares numbers in any order with
 * PhoneNumberUtils.compare, and hashCode uses only the size so that it stays consistent with that.
 */
package ect.emessager.esms.conversation;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.NumberFormatter;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactList extends ArrayList<Contact> {
	private static final long serialVersionUID = 1L;

	/**
	 * Create a ContactList from a list of phone numbers.
	 *
	 * @param addresses
	 *            phone numbers
	 * @return The correct list of contacts
	 */
	public static ContactList fromAddresses(Iterable<String> addresses,
			boolean canBlock) {
		// Null or empty entries are skipped, so an empty iterable gives an empty list; canBlock is
		// passed on to each Contact.getContact lookup.
		ContactList list = new ContactList();
		for (String number : addresses)
			if (!TextUtils.isEmpty(number))
				list.add(Contact.getContact(number, canBlock));
		return list;
	}

	/**
	 * Search for a simple phone number in contact list.
	 */
	public boolean containsNumber(Contact number) {
		for (Contact contact : this) {
			// PhoneNumberUtils.compare tolerates formatting differences between the stripped
			// numbers; equals relies on this method.
			if (PhoneNumberUtils.compare(contact.getStrippedNumber(), number
					.getStrippedNumber()))
				return true;
		}
		return false;
	}

	/**
	 * Search for a contact with the same number in contact list.
	 */
	public boolean containsContact(Contact number) {
		// Unlike containsNumber, a null argument throws instead of returning false, and matching
		// goes through Contact.isSameNumber.
		if (number == null)
			throw new IllegalArgumentException("Contactlist Function Contact = null");
		for (Contact contact : this) {
			if (Contact.isSameNumber(contact.getStrippedNumber(), number.getStrippedNumber() ))
				return true;
		}
		return false;
	}
	/**
	 * Create a ContactList from a comma separated list of phone numbers.
	 * 
	 * @param commaSepNumbers
	 *            comma-separated list of phone numbers
	 * @return The correct list of contacts
	 */
	public static ContactList fromCsv(String commaSepNumbers, boolean canBlock,
			boolean displayAsTyped) {
		ContactList list = new ContactList();

		// split keeps inner empty pieces, so "a,,b" yields an empty piece that the isEmpty check
		// skips; "" yields one empty piece and an empty list, while a null string throws.
		for (String number : commaSepNumbers.split(",")) {
			if (!TextUtils.isEmpty(number)) {
				Contact c = Contact.getContact(number, canBlock);
				// With displayAsTyped the contact keeps the number exactly as it appeared in the
				// text instead of the form getContact stored.
				if (displayAsTyped)
					c.setNumber(number);
				list.add(c);
			}
		}
		return list;
	}

	public static ContactList fromTypedAddresses(String addresses, int type,
			boolean canBlock) {
		ContactList list = new ContactList();

		// The type picks which store RecipientIdCache resolves the ids from; only the final branch
		// also sets each contact's version from the pair's id.
		if (type == 0) {
			for (IdTextPair r : RecipientIdCache.getRecipients(addresses, 0)) {
				if (r != null && !TextUtils.isEmpty(r.text)) {
					Contact c=Contact.getContact(r.text, canBlock);
					if(r.text.equals("00000000000")||r.text.equals("+8600000000000"))
						ConversationList.getAssistantName();
					else if(r.text.equals("+8600000000001")) {
					}
					list.add(c);
				}
					
			}
			return list;

		} else if (type == 5) {
			for (IdTextPair r : RecipientIdCache.getRecipients(addresses, 5)) {
				if (r != null && !TextUtils.isEmpty(r.text)) {
					Contact c=Contact.getContact(r.text, canBlock);
					if(r.text.equals("00000000000")||r.text.equals("+8600000000000"))
						ConversationList.getAssistantName();
					else if(r.text.equals("+8600000000001")) {
					}
					list.add(c);
				}
			}
		} else if (type == 15) {
			for (IdTextPair e : RecipientIdCache.getRecipients(addresses, 15)) {
				if (e != null && !TextUtils.isEmpty(e.text)) {
					Contact c=Contact.getContact(e.text, canBlock);
					if(e.text.equals("00000000000")||e.text.equals("+8600000000000"))
						ConversationList.getAssistantName();
					else if(e.text.equals("+8600000000001")) {
					}
					list.add(c);
				}
			}
		} else {
			for (IdTextPair p : RecipientIdCache.getRecipients(addresses, type)) {
				if (p != null && !TextUtils.isEmpty(p.text)) {
					Contact c=Contact.getContact(p.text, canBlock);
					// Only in this branch do these two numbers get their name from
					// ConversationList.getAssistantName, and only when that is not null.
					if(p.text.equals("00000000000")||p.text.equals("+8600000000000")){
						if (null != ConversationList.getAssistantName()) {
							c.setName(ConversationList.getAssistantName());
						}
					}
					
					// The version holds the recipient id, which getIdString later joins.
					c.setVersion(p.id);
					list.add(c);
				}
					
			}
		}
		return list;
	}

	public String joinDisplayNames(String separator) {
		
		String[] names = new String[size()];
		int i = 0;
		for (Contact contact : this) {
			String s ;
			// These two numbers show the assistant name instead of the contact's display name.
			if(contact.getStrippedNumber().equals("+8600000000000")||contact.getStrippedNumber().equals("00000000000"))		//网络管理消息显示"网络管理消息"
				s=	ConversationList.getAssistantName();
			else
			    s = contact.getDisplayName();
			
			// 如果短信名称中包含<>，进行截取
			if(s.indexOf("<")>0){
				// Cuts from the last '<' onward, e.g. "Ann <123>" becomes "Ann "; a '<' at index 0
				// is kept because the test needs a position above 0.
				s = s.substring(0,s.lastIndexOf("<"));
			}
			
			names[i++] = s;
		}
		return TextUtils.join(separator, names);
	}

	/**
	 * Striped phone numbers or numbers with gateway.
	 * 
	 * @param separator
	 * @return
	 */
	public String joinNumbers(Context context, String separator) {
		String[] numbers = new String[size()];
		int i = 0;
		// The SIM info is read once and passed to every formatNumber call.
		String simInfo = ConfigDelegate.getSimInfo(context);

		for (Contact c : this) {
			numbers[i++] = NumberFormatter.formatNumber(simInfo, c
					.getStrippedNumber());
		}
		return TextUtils.join(separator, numbers);
	}

	public String joinNames(String separator) {
		String[] names = new String[size()];
		int i = 0;
		for (Contact contact : this)
			names[i++] = contact.getNameAndNumber();
		return TextUtils.join(separator, names);
	}

	public String toCommaString() {
		// getNumbers drops empty and repeated numbers before the join.
		return TextUtils.join(",", getNumbers());
	}

	public boolean hasGroup() {
		for (Contact contact : this)
			if (contact.isEmailAddress())
				return true;
		return false;
	}

	public String[] getNumbers() {
		return getUniqueNumbers(false);
	}
	public String getIdString()
	{
		// Each version is followed by a space, so versions 4 and 7 give "4 7 " with a trailing
		// space; an empty list gives "".
		String IdStr=new String();
		for (Contact contact : this) {
			Long version=contact.getVersion();
			IdStr+=version.toString();
			IdStr+=" ";
		}
		return IdStr;
	}

	public String[] getUniqueNumbers(boolean stripped) {
		List<String> list = new ArrayList<String>();

		for (Contact contact : this) {
			String number = contact.getStrippedNumber();
			// With stripped true, duplicates are judged on the normalized form of each number.
			if (stripped)
				number = TextUtil.normalizeNumber(number);
			// The first occurrence of each number keeps its position; contains is a linear search,
			// so the cost grows with the square of the list size.
			if (!TextUtils.isEmpty(number) && !list.contains(number)) {
				list.add(number);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	@Override
	public boolean equals(Object object) {
		if (object == null)
			return false;
		try {
			ContactList other = (ContactList) object;
			// Equal when sizes match and every number in each list is found in the other, in any
			// order.
			if (size() != other.size())
				return false;
			// Both directions are checked because sizes alone can hide a difference: [A,A] against
			// [A,B] passes the first loop but fails the second on B.
			for (Contact contact : this)
				if (!other.containsNumber(contact))
					return false;
			for (Contact contact : other)
				if (!containsNumber(contact))
					return false;
		} catch (ClassCastException e) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Equal lists always have equal sizes, so the size is a valid hash, though every list of
		// one size shares it.
		return size();
	}

}
