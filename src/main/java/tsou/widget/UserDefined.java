/*
 * A RelativeLayout subclass with no behaviour of its own: each of its three constructors only
 * passes its arguments to RelativeLayout.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UserDefined extends RelativeLayout {

	public UserDefined(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public UserDefined(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UserDefined(Context context) {
		super(context);

	}

}
