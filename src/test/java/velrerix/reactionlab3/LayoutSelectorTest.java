package velrerix.reactionlab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device classes getLayout picks at the edges of its width and height bands. Under Robolectric
 * because BoardBase's static block reads android.os.Build.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutSelectorTest {

	@Test
	public void screenSizesFallIntoTheirClassesAtTheBandEdges() {
		assertEquals(5, LayoutSelector.getLayout(319, 480));
		assertEquals(4, LayoutSelector.getLayout(320, 480));
		assertEquals(4, LayoutSelector.getLayout(479, 800));
		assertEquals(1, LayoutSelector.getLayout(480, 800));
		assertEquals(1, LayoutSelector.getLayout(719, 1280));
		// 720 to 1079: taller than 1110 is class 2; otherwise class 1 with the short sizes.
		assertEquals(2, LayoutSelector.getLayout(720, 1111));
		assertEquals(2, LayoutSelector.getLayout(1079, 2400));
		assertFalse(LayoutSelector.largeLayout);
		assertEquals(1, LayoutSelector.getLayout(720, 1110));
		assertTrue(LayoutSelector.largeLayout);
		// 1080 and wider: class 3 from a height of 2200 or 1.4 times the width, else a wide class 2.
		assertEquals(3, LayoutSelector.getLayout(1080, 1512));
		assertEquals(3, LayoutSelector.getLayout(1800, 2200));
		assertEquals(3, LayoutSelector.getLayout(1440, 2016));
		assertFalse(LayoutSelector.wideScreen);
		assertEquals(2, LayoutSelector.getLayout(1440, 2015));
		assertTrue(LayoutSelector.wideScreen);
		assertEquals(2, LayoutSelector.getLayout(1080, 1511));
	}
}
