package ect.emessager.esms.misc;

/**
 * Puts phone numbers into the one form the stores keep: "+", country code, national number.
 * The first argument names the SIM (an operator code or IMSI such as "46000", a plain country
 * code such as "86", or the own number "+86..."); it picks the country code, 86 when it names
 * none. Short service numbers and e-mail addresses stay as they are.
 */
public class NumberFormatter {

	public static String formatNumber(String sim, String number) {
		if (number == null) {
			return null;
		}
		String n = number.replaceAll("[\\s\\-()]", "");
		if (n.startsWith("+") || n.length() <= 8 || !n.matches("\\d+")) {
			return n;
		}
		String code = countryCode(sim);
		// mobile numbers and the app's reserved 000000000xx numbers have 11 digits
		if (n.length() == 11 && (n.startsWith("1") || n.startsWith("000000000"))) {
			return "+" + code + n;
		}
		if (n.startsWith("00")) {
			return "+" + n.substring(2);
		}
		if (n.startsWith(code) && n.length() == code.length() + 11) {
			return "+" + n;
		}
		return "+" + code + (n.startsWith("0") ? n.substring(1) : n);
	}

	public static String normalize(String own, String number) {
		return formatNumber(own, number);
	}

	public static String toInternational(String sim, String number) {
		return formatNumber(sim, number);
	}

	public static String format(String sim, String number) {
		return formatNumber(sim, number);
	}

	static String countryCode(String sim) {
		if (sim != null) {
			if (sim.matches("\\+?\\d{1,3}")) {
				return sim.replace("+", "");
			}
			if (sim.startsWith("+86") || sim.startsWith("460")) {
				return "86";
			}
		}
		return "86";
	}
}
