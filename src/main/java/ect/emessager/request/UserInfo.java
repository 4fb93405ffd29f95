package ect.emessager.request;

import android.content.Context;

import ect.emessager.crypto.EnumSwitchMaps;
import ect.emessager.crypto.IdentifierType;

/** The user part of a request: the kind of identifier ("eid", "tel" …), the identifier and the password. */
public class UserInfo {
	private String type;
	private String identifier;
	private String pwdCert;

	public UserInfo(Context context, IdentifierType identifierType, String identifier, String pwdCert) {
		this.type = EnumSwitchMaps.identifierName(identifierType);
		this.identifier = identifier;
		this.pwdCert = pwdCert;
	}
}
