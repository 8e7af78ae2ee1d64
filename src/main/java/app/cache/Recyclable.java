package app.cache;

/**
 * Marker type of the cache argument MainThreadHandler takes.
 */
public interface Recyclable {
}
