package app.ecloud.backup;

class MessageFields {
	public static String isPrivateField = "isprivate";
	public static String emptyField = "";
	public static String messageCountField = "messageCount";
	public static String snippetField = "snippet";
	public static String dateField = "date";
	public static String readField = "read";
	public static String unreadCountField = "unreadCount";
	public static String errorField = "error";
	public static String hasAttachmentField = "hasAttachment";
	public static String recipientIdsField = "recipientIds";
	public static String snippetCsField = "snippetCs";
	public static String sourceIdField = "souceId";
	public static String typeField = "type";
	
	public static int stateCode0 = 0;
	public static int stateCode1 = 1;
	public static int stateCode2 = 2;
	public static int stateCode3 = 3;
	public static int stateCode4 = 4;
	public static int stateCode5 = 5;
	public static int stateCode6 = 6;
	public static int stateCode7 = 7;
	public static int stateCode8 = 8;
	public static int stateCode9 = 9;
	public static int stateCode10 = 10;
}
