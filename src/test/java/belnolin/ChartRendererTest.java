/*
 * Checks ChartRenderer in two ways: that a bar chart rewrites its sample array in place into plot
 * positions, and that getPaletteHex agrees with the private palette field, read by reflection.
 */
package belnolin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.lang.reflect.Field;

import org.junit.Test;

public class ChartRendererTest {

	@Test
	public void barChartPutsTheMaximumAtTheTopOfThePlot() {
		int[] samples = {10, 300, 150};
		new ChartRenderer().renderBarChart(300, new String[] {"1", "2", "3"}, samples);
		// The maximum 300 maps to 0, the top, while 150 maps to 100 and 10 maps to 194.
		assertArrayEquals(new int[] {194, 0, 100}, samples);
	}

	@Test
	public void paletteHexMatchesTheChartColours() throws Exception {
		ChartRenderer renderer = new ChartRenderer();
		Field field = ChartRenderer.class.getDeclaredField("palette");
		field.setAccessible(true);
		Color[] palette = (Color[]) field.get(renderer);
		String[] hex = renderer.getPaletteHex();
		assertEquals(palette.length, hex.length);
		for (int i = 0; i < palette.length; i++)
			assertEquals("entry " + i, String.format("%06X", palette[i].getRGB() & 0xFFFFFF), hex[i]);
	}
}
