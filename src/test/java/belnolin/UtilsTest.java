/*
 * Pins Utils.truncateDecimal: it cuts instead of rounding (3.125 becomes 3.12), and values with
 * fewer decimals, or below 0.01, come back unchanged.
 */
package belnolin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void truncateDecimalCutsToTheDecimalsAsked() {
		assertEquals(3.12f, Utils.truncateDecimal(3.125f, 2), 0f);
		assertEquals(33.33f, Utils.truncateDecimal(33.333332f, 2), 0f);
		assertEquals(3.1f, Utils.truncateDecimal(3.1f, 2), 0f);
		assertEquals(9.9998E-4f, Utils.truncateDecimal(9.9998E-4f, 2), 0f);
		assertEquals(5.0E-4f, Utils.truncateDecimal(5.0E-4f, 2), 0f);
	}
}
