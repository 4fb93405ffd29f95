package ect.emessager.esms.conversation;

/** Told when a cached contact's name, label or person changed. */
public interface ContactChangeListener {
	void onUpdate(Contact updated);
}
