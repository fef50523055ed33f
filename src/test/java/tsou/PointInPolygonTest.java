package tsou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tsou.view.PointSet;

/** The even-odd rule of PointSet.judgePointInPolygon, which maps taps to the home diamonds. */
@RunWith(RobolectricTestRunner.class)
public class PointInPolygonTest {

	@Test
	public void evenOddRule() {
		PointSet diamond = shape(10, 0, 20, 10, 10, 20, 0, 10);
		assertTrue(in(diamond, 10, 10));
		assertTrue(in(diamond, 14, 5));
		assertFalse(in(diamond, 16, 5));
		assertFalse(in(diamond, 3, 3));
		assertFalse(in(diamond, 30, 10));
		assertFalse(in(diamond, -5, 10));

		// a U: the notch is outside although the ray from it crosses the shape twice
		PointSet u = shape(0, 0, 30, 0, 30, 30, 20, 30, 20, 10, 10, 10, 10, 30, 0, 30);
		assertTrue(in(u, 5, 20));
		assertFalse(in(u, 15, 20));
		assertTrue(in(u, 25, 20));

		// a point on a shared edge or corner belongs to exactly one of the neighbours
		PointSet[] squares = { shape(0, 0, 10, 0, 10, 10, 0, 10), shape(10, 0, 20, 0, 20, 10, 10, 10),
				shape(0, 10, 10, 10, 10, 20, 0, 20), shape(10, 10, 20, 10, 20, 20, 10, 20) };
		for (int[] p : new int[][] { { 10, 5 }, { 10, 15 }, { 5, 10 }, { 15, 10 }, { 10, 10 } }) {
			int owners = 0;
			for (PointSet s : squares) {
				owners += in(s, p[0], p[1]) ? 1 : 0;
			}
			assertEquals(p[0] + "," + p[1], 1, owners);
		}

		assertFalse(in(new PointSet(), 0, 0));
	}

	private static PointSet shape(int... xy) {
		PointSet s = new PointSet();
		for (int i = 0; i < xy.length; i += 2) {
			s.addPoint(new Point(xy[i], xy[i + 1]));
		}
		return s;
	}

	private static boolean in(PointSet s, int x, int y) {
		return s.judgePointInPolygon(new Point(x, y));
	}
}
