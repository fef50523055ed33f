/*
 * Gallery whose children are drawn with a 3D turn and depth. Static transformations are enabled,
 * so the framework calls getChildStaticTransformation for each child when it draws it. The angle
 * grows with the child's distance from the gallery's centre, and one shared Camera turns the child
 * and pushes it back.
 */
package tsou.lib.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/** Cover-flow gallery: items away from the centre turn about the y axis and move back. */
public class GalleryFlow extends Gallery {
	private static final int MAX_ANGLE = 60;
	private final Camera mCamera = new Camera();

	public GalleryFlow(Context context) {
		this(context, null);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		int w = child.getWidth(), h = child.getHeight();
		// The angle is the child's centre offset from the gallery centre, measured in child
		// widths, times 60. With w = 200 and an offset of 100 the angle is 30. A child of zero
		// width gets 0, which avoids dividing by zero.
		int angle = w == 0 ? 0 : (center - child.getLeft() - w / 2) * MAX_ANGLE / w;
		// Children more than one width from the centre stay at plus or minus 60.
		angle = Math.max(-MAX_ANGLE, Math.min(MAX_ANGLE, angle));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix m = t.getMatrix();
		mCamera.save();
		// The depth is twice the angle, so a child at 60 degrees moves back 120 units.
		mCamera.translate(0, 0, Math.abs(angle) * 2);
		mCamera.rotateY(angle);
		mCamera.getMatrix(m);
		// The translations put the child's centre at the origin for the turn and then move it
		// back, so the child turns about its own centre.
		m.preTranslate(-w / 2, -h / 2);
		m.postTranslate(w / 2, h / 2);
		// Restoring the camera lets the next child start from an untouched camera.
		mCamera.restore();
		return true;
	}
}
