package widget.animation.interpolator.lookup;

import android.view.animation.Interpolator;

/**
 * Linear interpolation over evenly spaced samples; needs at least two values, because a length of
 * 1 divides by zero when computing step.
 */
abstract class PiecewiseInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    protected PiecewiseInterpolator(float[] fArr) {
        this.values = fArr;
        this.step = 1.0f / (fArr.length - 1);
    }

    @Override
    public float getInterpolation(float f) {
        // Inputs outside 0..1 are clamped to exact endpoints and do not read the table.
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        // Segment index is capped at length minus 2 so min + 1 stays in bounds. Example: with 5
        // values, f = 0.6 gives min 2, step 0.25, and f3 = (0.6 - 0.5) / 0.25 = 0.4.
        int min = Math.min((int) (f * (this.values.length - 1)), this.values.length - 2);
        float f2 = this.step;
        float f3 = (f - (min * f2)) / f2;
        float[] fArr = this.values;
        return fArr[min] + (f3 * (fArr[min + 1] - fArr[min]));
    }
}
