package app.ui.spinner;

/**
 * A view whose animation speed the loading HUD sets.
 */
public interface ScaleListener {
    void setScale(float f);
}
