package app.task;

/**
 * Marker type of the task argument MainThreadHandler takes.
 */
public interface Task {
}
