/*
 * Unit tests of Particle.reset for the fly-in and enlarge states, on a 1000x2000 view, and of
 * BezierInterpolator's ends and rise. The asserts fix ranges and values that the drawing code
 * relies on.
 */
package app.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;

import app.interpolator.BezierInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

    @Test
    public void flyInStartsOffTheTopLeftAndAimsInsideTheMargins() {
        Particle photo = new Particle();
        photo.baseWidth = 400;
        photo.baseHeight = 200;
        photo.startDelay = 500;
        photo.startTime = 99;
        photo.isDone = true;
        photo.state = 0;
        // For state 0, reset starts the photo moving toward the top-left at -200 to -100 on each
        // axis. It aims within 120 of each edge, starts at scale 0.7, and turns through 180° of
        // matching sign over 2500 ms. It also clears startDelay, startTime and isDone.
        photo.reset(1000, 2000);
        assertTrue(photo.velocityX >= -200 && photo.velocityX <= -100);
        assertTrue(photo.velocityY >= -200 && photo.velocityY <= -100);
        assertTrue(photo.targetX >= 120 && photo.targetX <= 880);
        assertTrue(photo.targetY >= 120 && photo.targetY <= 1880);
        assertEquals(0.7f, photo.fromScale, 0f);
        assertEquals(180f, Math.abs(photo.fromRotation), 0f);
        assertTrue(photo.fromRotation * photo.toRotation >= 0);
        assertEquals(2500, photo.duration);
        assertEquals(0, photo.startDelay);
        assertEquals(0, photo.startTime);
        assertFalse(photo.isDone);
    }

    @Test
    public void enlargingStartsFromTheCentreAndAimsAtTheScreenCentre() {
        Particle photo = new Particle();
        photo.centerX = 30;
        photo.centerY = 40;
        photo.scale = 0.4f;
        photo.rotation = 12;
        photo.state = 4;
        // For state 4, reset starts from the photo's current centre, scale and rotation. It
        // targets the view centre (1000/2, 2000/2 = 500, 1000) at full scale and zero rotation.
        photo.reset(1000, 2000);
        assertEquals(30f, photo.velocityX, 0f);
        assertEquals(40f, photo.velocityY, 0f);
        assertEquals(500f, photo.targetX, 0f);
        assertEquals(1000f, photo.targetY, 0f);
        assertEquals(0.4f, photo.fromScale, 0f);
        assertEquals(12f, photo.fromRotation, 0f);
        assertEquals(1f, photo.toScale, 0f);
        assertEquals(0f, photo.toRotation, 0f);
    }

    @Test
    public void bezierCurveKeepsItsEndsAndRisesBetweenThem() {
        BezierInterpolator curve = new BezierInterpolator(new PointF(.08F, .99F), new PointF(.4F, .99F));
        assertEquals(0f, curve.getInterpolation(0f), 0f);
        assertEquals(1f, curve.getInterpolation(1f), 0f);
        // Input past 1 is clamped to the end value 1.
        assertEquals(1f, curve.getInterpolation(1.5f), 0f);
        float quarter = curve.getInterpolation(0.25f);
        // With both control points high, the curve lies above the diagonal early: f(0.25) > 0.25,
        // and it keeps rising toward f(0.5).
        assertTrue(quarter > 0.25f && quarter < curve.getInterpolation(0.5f));
    }
}
