package app.ecloud.backup;

class KeyValueKeys {
	public static String keyField = "key";
	public static String valueField = "value";
}
