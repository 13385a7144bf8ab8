package app.ui.spinner;

/**
 * Redraws the spinner 30 degrees further on each run and posts itself again until the view stops
 * it.
 */
public class SpinnerRotationTask implements Runnable {
    public final SpinnerView spinner;

    public SpinnerRotationTask(SpinnerView spinnerView) {
        this.spinner = spinnerView;
    }

    // Advances the spinner by one 30-degree step and reschedules itself while the view is attached.
    @Override
    public void run() {
        SpinnerView spinnerView = this.spinner;
        spinnerView.rotation += 30.0f;
        float f = spinnerView.rotation;
        // Wraps the angle back into 0..330, for example 330 + 30 = 360 becomes 0.
        spinnerView.rotation = f < 360.0f ? f : f - 360.0f;
        spinnerView.invalidate();
        SpinnerView spinnerView2 = this.spinner;
        // The loop ends once onDetachedFromWindow clears running, because no further step is
        // posted.
        if (spinnerView2.running) {
            spinnerView2.postDelayed(this, spinnerView2.period);
        }
    }
}
