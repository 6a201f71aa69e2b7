package demo.f1coders.schoolbell.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that sizes its own height to fit every row, for use inside a scrolling parent.
 */
public class ExpandedListView extends ListView {

	private int oldCount = 0;
	private ViewGroup.LayoutParams params;

	public ExpandedListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Recomputes only when the item count changes, so setLayoutParams does not trigger a
		// relayout on every draw.
		if (getCount() != oldCount) {
			// Uses the first child's height plus 10 pixels for every row, e.g. 5 rows of 40 px
			// give 5 * 50 = 250 px; with no rows left there is no child and the height becomes 0.
			View c = getChildAt(0);
			int h = c == null ? 0 : c.getHeight();
			h += 10;
			oldCount = getCount();
			params = getLayoutParams();
			params.height = getCount() * h;
			setLayoutParams(params);
		}
		super.onDraw(canvas);
	}

}
