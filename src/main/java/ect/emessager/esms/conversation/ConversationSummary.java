package ect.emessager.esms.conversation;

/** The row values a conversation list shows of a thread. */
public interface ConversationSummary {
	long getThreadId();

	String getSubject();

	long getDate();

	boolean isDirty();

	boolean hasError();

	boolean hasDraft();

	int getMessageCount();

	boolean hasAttachment();

	ContactList getRecipients();

	int getType();
}
