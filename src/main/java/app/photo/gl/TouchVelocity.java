/*
 * Plain mutable holder for a VelocityTracker, a pointer id and fling limits, with no behavior.
 */
package app.photo.gl;

import android.view.VelocityTracker;

public class TouchVelocity {
    public VelocityTracker velocityTracker;
    public int flingSlop;
    public int maxFlingVelocity;
    public int pointerId;
}
