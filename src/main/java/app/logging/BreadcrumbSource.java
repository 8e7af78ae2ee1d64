/*
 * Declares the single hook through which one handler, which may be null, is attached.
 */
package app.logging;

import androidx.annotation.Nullable;

/**
 * Source of breadcrumb events; a registered handler receives them.
 */
public interface BreadcrumbSource {
    void registerBreadcrumbHandler(@Nullable BreadcrumbHandler handler);
}
