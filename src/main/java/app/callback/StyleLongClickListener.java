package app.callback;

/**
 * Marker interface with no methods. The adapter casts its listener to MainActivity on long clicks.
 */
public interface StyleLongClickListener {
}
