/*
 * Marker interface with no methods; the adapter casts it to MainActivity.
 */
package app.callback;

public interface StyleSelectionListener {
}
