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
        spinner.rotation += 30.0f;
        // Wraps the angle back into 0..330, for example 330 + 30 = 360 becomes 0.
        spinner.rotation = spinner.rotation < 360.0f ? spinner.rotation : spinner.rotation - 360.0f;
        spinner.invalidate();
        // The loop ends once onDetachedFromWindow clears running, because no further step is
        // posted.
        if (spinner.running) {
            spinner.postDelayed(this, spinner.period);
        }
    }
}
