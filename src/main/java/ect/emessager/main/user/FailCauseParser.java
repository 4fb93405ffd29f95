package ect.emessager.main.user;

import ect.emessager.main.user.model.ErrorMessage;

import java.util.LinkedList;

/** Turns a server's fail causes, codes separated by commas, into error messages. */
public class FailCauseParser {

	public LinkedList<ErrorMessage> parse(String failCause) {
		LinkedList<ErrorMessage> messages = new LinkedList<ErrorMessage>();
		if (failCause != null) {
			for (String code : failCause.split(",")) {
				if (StringChecks.isNotEmpty(code)) {
					messages.add(new ErrorMessage(code.trim()));
				}
			}
		}
		return messages;
	}
}
