/*
 * Turns each enum constant of this package into a string key or an integer code, with one static
 * method per enum and no shared state. Every method is a plain switch. A constant without a case
 * reaches the default and yields an empty string or 0. A null argument throws NullPointerException
 * before any case is tried.
 */
package ect.emessager.crypto;

public class EnumSwitchMaps {
	/**
	 * Returns a numeric code: REC gives 1, HF gives 2 and REC_HF gives 12; SYS has no case, so it
	 * gives 0 through the default.
	 */
	public static int recordTypeCode(RecordType recordType) {
		switch(recordType) {
		case REC:
			return 0x1;
		case HF:
			return 0x2;
		case REC_HF:
			return 0xC;
		default:
			return 0;
		}
	}

	/**
	 * Each constant gets an "ead" name whose digit is its declaration order, so AES256, the third
	 * constant, gives "ead2".
	 */
	public static String encryptionName(EncryptionType encryptType) {
		switch(encryptType) {
		case EADNO:
			return "ead0";
		case AES128:
			return "ead1";
		case AES256:
			return "ead2";
		case YIYU:
			return "ead3";
		default:
			return "";
		}

	}

	public static String dataFormatName(DataFormat dataFormat) {
		switch(dataFormat) {
		case JSON: return "json";
		default: return "";
		}
	}
	
	public static String syncModuleName(SyncModule module) {
		switch(module) {
		case CONTACT: return "contact";
		case SMS: return "sms";
		case SCONFIG: return "sconfig";
		default: return "";
		}		
	}
	
	public static String identifierName(IdentifierType identifierType) {
		switch(identifierType) {
		case EID: return "eid";
		case TEL: return "tel";
		case EMAIL: return "email";
		case OUID: return "ouid";
		default: return "";
		}
	}
	
    /**
     * Name and contact constants map to bare words such as "first" and "qq"; address, company and
     * birth constants get compound keys such as "homeAdd" and "persBirth".
     */
    public static String contactFieldName(ContactFieldType itemType) {
        switch(itemType) {
        case NAME_FIRST: return "first";
        case NAME_LAST: return "last";
        case NAME_NICK: return "nick";
        case NAME_DIS: return "dis";
        case Contact_QQ: return "qq";
        case Contact_MSN: return "msn";
        case Contact_OTHER: return "other";
        case ADDRESS_HOME: return "homeAdd";
        case ADDRESS_WORK: return "workAdd";
        case ADDRESS_OTHER: return "otherAdd";
        case COMPANY_PERSONAL: return "persCorp";
        case COMPANY_OTHER: return "otherCorp";
        case BIRTH_PERSONAL: return "persBirth";
        case BIRTH_OTHER: return"otherBirth";
        default: return "";
        }
    }
    
    public static String phoneTypeName(PhoneType phoneType) {
    	switch(phoneType) {
    	case MOBILE_PHONE: return "mobileTel";
    	case HOME_PHONE: return "homeTel";
    	case WORK_PHONE: return "workTel";
    	case WORK_FAX: return "workFax";
    	case OTHER_PHONE: return "otherPhone";
    	default: return "";
    	}
    }
    
    public static String emailTypeName(EmailType emailType) {
    	switch(emailType) {
    	case PERSONAL_EMAIL: return "persEmail";
    	case WORK_EMAIL: return "workEmail";
    	case OTHER_EMAIL: return "otherEmail";
        default: return "";
    	}
    }
    
    public static String contactItemName(ContactItemType contactItem) {
    	switch(contactItem) {
    	case TEL: return "tel";
    	case EMAIL: return "email";
    	case NAME: return "name";
    	// The key keeps the constant's own spelling, "otercontact".
    	case OTERCONTACT: return "otercontact";
    	case ADDRESS: return "address";
    	case GROUP: return "group";
    	case COMPANY: return "company";
    	case BIRTH: return "birth";
    	default: return "";
    	}
    }
}
