package app.ecloud.backup;

class AddressKeys {
	public static String emptyValue = "";
	public static String addressField = "address";
}
