package support;

/**
 * Helper MacosUtils creates; the app calls none of its members.
 */
public class MacosHelper {
}
