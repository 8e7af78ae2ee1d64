package app.logging;

/**
 * Receiver of breadcrumb events registered with a BreadcrumbSource.
 */
public interface BreadcrumbHandler {
}
