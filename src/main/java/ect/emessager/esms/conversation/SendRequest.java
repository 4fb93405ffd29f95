package ect.emessager.esms.conversation;

/** Marker object a ContactManager holds; it carries no state. */
class SendRequest {
}
