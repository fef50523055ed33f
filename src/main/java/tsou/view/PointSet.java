/*
 * Holds an ordered list of polygon vertices and lets callers scale them in place, read vertices by
 * corner slot, get the axis-aligned bounding box and test whether a point lies inside by the
 * even-odd crossing rule. Bounding corners are computed lazily and cached, so scale must run
 * before the first bounds call.
 */
package tsou.view;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class PointSet {
	private List<Point> data;

	// 默认左上角和宽高
	private Point leftTop;
	private Point rightBottom;
	private Point widthHeight;

	public enum Direction {
		LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM;
	}

	public PointSet() {
		data = new ArrayList<Point>();
	}

	public PointSet addPoint(Point p) {
		data.add(p);
		return this;
	}

	public List<Point> getAllData() {
		return data;
	}

	/**
	 * Corners map to insertion order 0..3, not to geometry; null comes back when fewer points
	 * exist.
	 */
	public Point get(Direction d) {
		Point result = null;
		int size = data.size();
		switch (d) {
		case LEFT_TOP:
			if (size > 0) {
				result = data.get(0);
			}
			break;
		case RIGHT_TOP:
			if (size > 1) {
				result = data.get(1);
			}
			break;
		case RIGHT_BOTTOM:
			if (size > 2) {
				result = data.get(2);
			}
			break;
		case LEFT_BOTTOM:
			if (size > 3) {
				result = data.get(3);
			}
			break;
		default:
			break;
		}
		return result;
	}

	public Point getLeftTop() {
		if (leftTop == null) {
			leftTop = getMinLeftTop();
		}
		return leftTop;
	}

	public Point getRightBottom() {
		if (rightBottom == null) {
			rightBottom = getMaxRightBottom();
		}
		return rightBottom;
	}

	/**
	 * Example: bounds (213,9) to (426,339) give (213,330).
	 */
	public Point getWidthHeight() {
		if (widthHeight == null) {
			if (leftTop == null) {
				leftTop = getMinLeftTop();
			}
			if (rightBottom == null) {
				rightBottom = getMaxRightBottom();
			}
			widthHeight = new Point(rightBottom.x - leftTop.x, rightBottom.y - leftTop.y);
		}
		return widthHeight;
	}

	/**
	 * Truncates each coordinate, e.g. 213 x 1.6875 = 359.4375 becomes 359; already-cached bounds
	 * are not recomputed.
	 */
	public void scale(float scale) {
		for (Point p : data) {
			p.x = (int) (p.x * scale);
			p.y = (int) (p.y * scale);
		}
	}

	private Point getMinLeftTop() {
		// An empty list yields (MAX_VALUE, MAX_VALUE).
		Point result = new Point(Integer.MAX_VALUE, Integer.MAX_VALUE);
		for (Point p : data) {
			result.x = result.x > p.x ? p.x : result.x;
			result.y = result.y > p.y ? p.y : result.y;
		}
		return result;
	}

	private Point getMaxRightBottom() {
		// Starting at (0,0), an empty list yields (0,0).
		Point result = new Point(0, 0);
		for (Point p : data) {
			result.x = result.x < p.x ? p.x : result.x;
			result.y = result.y < p.y ? p.y : result.y;
		}
		return result;
	}

	/**
	 * Counts polygon edges crossing the horizontal line through p to the left of p; an odd count
	 * means inside. The half-open y test counts a shared vertex once and guarantees jY differs
	 * from iY before dividing. Example with (213,9), (426,119), (426,339), (213,229) and p =
	 * (300,150): only edge (213,229)-(213,9) crosses at x = 213 < 300, so the result is true.
	 */
	public boolean judgePointInPolygon(Point p) {

		int size = data.size();
		boolean oddNodes = false;
		int j = size - 1;

		for (int i = 0; i < size; i++) {
			float iY = data.get(i).y;
			float jY = data.get(j).y;
			float iX = data.get(i).x;
			float jX = data.get(j).x;
			float pX = p.x;
			float pY = p.y;

			if ((iY < pY && jY >= pY || jY < pY && iY >= pY) && (iX <= pX || jX <= pX)) {
				oddNodes ^= (iX + (pY - iY) / (jY - iY) * (jX - iX) < pX);
			}

			j = i;
		}

		return oddNodes;
	}
}
