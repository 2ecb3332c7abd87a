/*
 * Holds one photo particle's animation state: textures, base size, scale, rotation, alpha,
 * positions and timing, with shared interpolators and a random source. reset picks a duration and
 * start and end values for the current state; lerp blends such pairs. computeBounds turns the
 * centre and scaled size into a screen rectangle. The stage checks compare state directly.
 */
package app.photo;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import app.interpolator.BezierInterpolator;

import java.util.Random;

public class Particle {
    /**
     * Both control points sit at y 0.99, so the curve's output rises quickly and then levels off
     * close to 1.
     */
    public static Interpolator sharedInterpolator = new BezierInterpolator(new PointF(.08F, .99F), new PointF(.4F, .99F));
    // 与 sharedInterpolator 共用同一个实例
    public static Interpolator easeInterpolator = sharedInterpolator;
    public static Interpolator linearInterpolator = new LinearInterpolator();

    public static final Random random = new Random();

    public int baseWidth;
    public int baseHeight;
    public int[] textureIds;

    public float baseScale;
    public float fromScale;
    public float scale;

    public float rotation;
    public float fromRotation;
    public float toRotation;

    /**
     * -1 means no stage. reset() handles states 0 to 6; any other value only clears startDelay,
     * startTime and isDone.
     */
    public int state = -1;

    public float baseAlpha;

    public float extraRotation;
    public int startDelay;
    public boolean finished = false;


    public float alpha = 1;
    public float toScale;

    public float velocityX;
    public float velocityY;

    public int duration = 10 * 1000;
    public boolean isDone;
    public float elapsed;

    public float fadeStartAlpha;
    public float fadeEndAlpha;

    public float targetX, targetY, centerX, centerY;

    // min 不小于 max 时直接返回 min
    public static float randomRange(float min, float max) {
        // Example: randomRange(0.3, 0.5) gives a value in [0.3, 0.5), while randomRange(0.7, 0.5)
        // always returns 0.7.
        return min >= max ? min : random.nextFloat() * (max - min) + min;
    }

    public long startTime;
    public RectF bounds = new RectF();

    /**
     * GL deletion needs a current GL context on this thread; nulling the array makes a repeated
     * call do nothing.
     */
    public void releaseTextures() {
        if (this.textureIds != null) {
            GLES20.glDeleteTextures(this.textureIds.length, this.textureIds, 0);
            this.textureIds = null;
        }

    }

    public int scaledHeight() {
        // Truncates toward zero; a base of 300 at scale 0.45 gives 135.
        return (int) (this.baseHeight * this.scale);
    }

    public int scaledWidth() {
        return (int) (this.baseWidth * this.scale);
    }

    public RectF computeBounds() {
        // Reuses one RectF, so each call overwrites the rectangle returned by earlier calls.
        this.bounds.set(this.centerX - this.scaledWidth() / 2.0F, this.centerY - this.scaledHeight() / 2.0F, this.centerX + this.scaledWidth() / 2.0F, this.centerY + this.scaledHeight() / 2.0F);
        return this.bounds;
    }

    public boolean isStage1() {
        return this.state == 1;
    }

    public boolean isStage6() {
        return this.state == 6;
    }

    public boolean isStageNone() {
        return this.state == -1;
    }

    public boolean isStage5() {
        return this.state == 5;
    }

    public boolean isStage4() {
        return this.state == 4;
    }

    public Particle() {

    }

    public static float lerp(float a, float b, float t) {
        return (1 - t) * a + t * b;
    }

    // 按当前状态设置动画时长和目标值
    public void reset(int width, int height) {
        // The larger base side sets both the edge margin for random targets and the start offset
        // in state 0.
        float max = Math.max(baseWidth, baseHeight);
        switch (state) {
            case 0:
                duration = 2500;
                // The start position, held in velocityX and velocityY, is negative on each axis,
                // between half and a quarter of the larger side. With both sides 0 it is 0.
                this.velocityX = randomRange(-max / 2.0F, -max / 4.0F);
                this.velocityY = randomRange(-max / 2.0F, -max / 4.0F);
                // A margin of 30% of the larger side keeps targets off the edges; max 400 on a
                // 1080 width gives targetX in [120, 960). If the screen is narrower than twice the
                // margin, targetX is simply the margin.
                float a = max * .3F;
                this.targetX = randomRange(a, width - a);
                this.targetY = randomRange(a, height - a);
                // min exceeds max here, so fromScale is always 0.7.
                this.fromScale = randomRange(0.7F, 0.5F);
                this.toScale = randomRange(0.3F, 0.5F);
                this.fromRotation = 180.0F;
                this.toRotation = randomRange(0.0F, 60.0F);
                // Half the time both rotations are negated, so the spin runs in either direction.
                if (random.nextBoolean()) {
                    this.fromRotation = -this.fromRotation;
                    this.toRotation = -this.toRotation;
                }
                break;
            case 1:
                duration = 2500;
                break;
            case 2:
                // 淡出效果
                duration = 1000;
                fadeStartAlpha = 1f;
                fadeEndAlpha = 0f;
                break;
            case 3:
            case 6:
                duration = 1000;
                break;
            case 4:
                // 从当前位置移动到屏幕中央
                duration = 1000;
                // Here velocityX and velocityY hold the start position, taken from the current
                // centre.
                this.velocityX = centerX;
                this.velocityY = centerY;
                // The move starts from the current scale and rotation and ends upright at full
                // size.
                this.fromScale = scale;
                this.fromRotation = rotation;
                this.targetX = width / 2.0F;
                this.targetY = height / 2.0F;
                this.toScale = 1;
                this.toRotation = 0;
                break;
            case 5:
                // 从当前位置移动到随机位置
                duration = 1000;
                this.velocityX = centerX;
                this.velocityY = centerY;
                this.fromScale = scale;
                this.fromRotation = rotation;
                float n = max * .3F;
                this.targetX = randomRange(n, width - n);
                this.targetY = randomRange(n, height - n);
                this.toScale = randomRange(0.3F, 0.5F);
                this.toRotation = randomRange(-60.0F, 60.0F);
                break;
        }

        // Every state restarts its timing with no start delay and isDone cleared.
        startDelay = 0;
        startTime = 0;
        isDone = false;
    }
}
