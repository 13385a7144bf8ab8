/*
 * An ImageView spinner turned in 30-degree steps by SpinnerRotationTask. Attaching to a window
 * sets running and posts the task, which re-posts itself every period milliseconds until detaching
 * clears running. onDraw rotates the canvas about the view's centre.
 */
package app.ui.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.ImageView;

import photo.effecttech.digital.clock.digitalclockwidget.R;

public class SpinnerView extends ImageView implements ScaleListener {
    public float rotation;
    public Runnable rotationTask = new SpinnerRotationTask(this);
    public boolean running;
    public int period = 83;

    public SpinnerView(Context context) {
        super(context);
        setImageResource(R.drawable.kprogresshud_spinner);
    }

    // A larger factor shortens the delay between rotation steps.
    @Override
    public void setScale(float f) {
        // For example, f = 2 gives 41 ms per step, so a twelve-step full turn takes about half a
        // second instead of about one.
        this.period = (int) (83.0f / f);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.running = true;
        post(this.rotationTask);
    }

    @Override
    public void onDetachedFromWindow() {
        this.running = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.rotate(this.rotation, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }
}
