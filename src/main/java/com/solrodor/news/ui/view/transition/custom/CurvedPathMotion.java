package com.solrodor.news.ui.view.transition.custom;

import android.graphics.Path;
import android.transition.PathMotion;

/**
 * Moves along an arc instead of a straight line: the curve's middle lies curveHeight pixels to
 * the side of the straight line's middle.
 */
public class CurvedPathMotion extends PathMotion {

    /**
     * In pixels. Zero gives a straight line, and the sign picks the side the arc bulges to.
     */
    private int curveHeight;

    public void setCurveHeight(int curveHeight) {
        this.curveHeight = curveHeight;
    }

    @Override
    public Path getPath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        float dx = endX - startX;
        float dy = endY - startY;
        float length = (float) Math.hypot(dx, dy);
        // Start and end coincide, so there is no direction to offset from. Dividing by the zero
        // length would give infinite control points.
        if (length == 0) {
            path.lineTo(endX, endY);
            return path;
        }
        // The control point of a quadratic curve lies twice as far out as the curve's middle.
        float offset = 2 * curveHeight / length;
        // (-dy, dx) is the line turned a quarter. Scaled by offset, it is 2 * curveHeight long.
        // For example, from (0,0) to (100,0) with height 10, the control point is (50,20) and the
        // curve's middle is (50,10).
        float controlX = (startX + endX) / 2 - dy * offset;
        float controlY = (startY + endY) / 2 + dx * offset;
        path.quadTo(controlX, controlY, endX, endY);
        return path;
    }
}
