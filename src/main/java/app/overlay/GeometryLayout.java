/*
 * A RelativeLayout that keeps its own copy of the parent's left/top offset, set through
 * setParentViewGeometry, and reads it back in onDraw to translate the canvas.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import app.util.IntPairUtil;

public final class GeometryLayout extends RelativeLayout {
    private final int[] parentGeometry = IntPairUtil.newPair();

    public GeometryLayout(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default, and clearing this flag makes onDraw run.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Translates the canvas by the parent's offset and back again.
        int left = IntPairUtil.getFirst(parentGeometry);
        int top = IntPairUtil.getSecond(parentGeometry);
        canvas.translate(left, top);
        canvas.translate(-left, -top);
    }

    public void setParentViewGeometry(int[] viewLeftTop) {
        IntPairUtil.copyInts(parentGeometry, viewLeftTop);
    }
}
