package ect.emessager.esms.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatterTest {

	@Test
	public void numbersOfOnePhoneMeetInOneForm() {
		String sim = "46000";
		assertEquals("+8613800138000", NumberFormatter.formatNumber(sim, "138 0013-8000"));
		assertEquals("+8613800138000", NumberFormatter.formatNumber(sim, "008613800138000"));
		assertEquals("+8613800138000", NumberFormatter.formatNumber(sim, "8613800138000"));
		assertEquals("+8613800138000", NumberFormatter.normalize("+8613900000000", "+8613800138000"));
		// the assistant's number in its short and long forms
		assertEquals("+8600000000000", NumberFormatter.toInternational(sim, "00000000000"));
	}

	@Test
	public void serviceNumbersAndAddressesStayAsTheyAre() {
		assertEquals("95588", NumberFormatter.formatNumber("46000", "95588"));
		assertEquals("ann@example.com", NumberFormatter.format("86", "ann@example.com"));
		assertEquals("+4420799900000", NumberFormatter.format("44", "020799900000"));
	}
}
