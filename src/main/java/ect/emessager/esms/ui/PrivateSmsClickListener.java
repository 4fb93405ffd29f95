package ect.emessager.esms.ui;

/**
 * The box button does what the box switch row does.
 */
class PrivateSmsClickListener extends PrivateSwitchClickListener {

    PrivateSmsClickListener(ConversationList conversationList) {
        super(conversationList);
    }
}
