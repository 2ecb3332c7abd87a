/*
 * Maps animation progress through a cubic Bezier curve fixed at (0,0) and (1,1), shaped by two
 * control points. The constructor samples the curve into parallel x and y tables. getInterpolation
 * finds the table segment whose x range holds the input and linearly interpolates y between that
 * segment's two samples.
 */
package app.interpolator;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * 单位贝塞尔曲线插值器
 *
 */
public class BezierInterpolator implements Interpolator {
    public PointF startPoint; // 起始点
    public PointF controlPoint1; // 控制点一
    public PointF controlPoint2; // 控制点二
    public PointF endPoint; // 结束点

    public int sampleCount; // 采样点数
    public float[] xTable; // 每个采样点对应X轴的值
    public float[] yTable; // 每个采样点对应Y轴的值

    /**
     * 默认长宽为1
     *
     * @param controlPoint1 控制点1
     * @param controlPoint2 控制点2
     */
    public BezierInterpolator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;

        this.sampleCount = 100;
        this.startPoint = new PointF(0, 0);
        this.endPoint = new PointF(1, 1);

        // Tables hold sampleCount + 1 entries so both t = 0 and t = 1 are stored; with 100
        // samples, i = 50 gives t = 0.5.
        xTable = new float[sampleCount + 1];
        yTable = new float[sampleCount + 1];

        for (int i = 0; i <= sampleCount; ++i) {
            float t = i * 1.0f / sampleCount;
            float x, y;
            // Samples are evenly spaced in t, not in x, so the gaps between x entries vary with
            // the control points.
            x = (1 - t) * (1 - t) * (1 - t) * startPoint.x + 3 * (1 - t) * (1 - t) * t * controlPoint1.x + 3 * (1 - t) * t * t * controlPoint2.x + t * t * t * endPoint.x;
            y = (1 - t) * (1 - t) * (1 - t) * startPoint.y + 3 * (1 - t) * (1 - t) * t * controlPoint1.y + 3 * (1 - t) * t * t * controlPoint2.y + t * t * t * endPoint.y;

            xTable[i] = x;
            yTable[i] = y;
        }
    }

    @Override
    public float getInterpolation(float value) {
        // With start x 0 and end x 1 the input passes through unchanged; inputs beyond the table
        // ends clamp to the first or last y.
        float v = (1 - value) * startPoint.x + value * endPoint.x;

        float result = 0;
        if (v >= xTable[xTable.length - 1]) {
            result = yTable[yTable.length - 1];
        } else if (v <= xTable[0]) {
            result = yTable[0];
        } else {
            int index = -1;
            for (int i = 0; i < xTable.length - 1; ++i) {
                // Takes the first segment whose half-open x range contains v, which relies on x
                // rising across the table; if none matches, result stays 0.
                if (v >= xTable[i] && v < xTable[i + 1]) {
                    index = i + 1;
                    break;
                }
            }
            if (index > 0) {
                // Fraction of the way through the segment; v halfway between two samples gives
                // scale 0.5 and the average of their y values.
                float scale = Math.abs(v - xTable[index - 1]) / Math.abs(xTable[index] - xTable[index - 1]);
                result = (1 - scale) * yTable[index - 1] + scale * yTable[index];
            }
        }
        // Divides by the y span; with start y 0 and end y 1 the result is returned unchanged.
        return (result - startPoint.y) / (endPoint.y - startPoint.y);
    }
}
