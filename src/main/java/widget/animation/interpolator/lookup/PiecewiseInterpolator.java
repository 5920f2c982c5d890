package widget.animation.interpolator.lookup;

import android.view.animation.Interpolator;

/**
 * Linear interpolation over evenly spaced samples; needs at least two values, because a length of
 * 1 divides by zero when computing step.
 */
abstract class PiecewiseInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    protected PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside 0..1 are clamped to exact endpoints and do not read the table.
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // Segment index is capped at length minus 2 so min + 1 stays in bounds. Example: with 5
        // values, input = 0.6 gives min 2, step 0.25, and fraction = (0.6 - 0.5) / 0.25 = 0.4.
        int min = Math.min((int) (input * (this.values.length - 1)), this.values.length - 2);
        float fraction = (input - (min * this.step)) / this.step;
        return this.values[min] + (fraction * (this.values[min + 1] - this.values[min]));
    }
}
