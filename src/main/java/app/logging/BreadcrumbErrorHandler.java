/*
 * Accepts a breadcrumb handler, which may be null, but never registers it; it only logs a debug
 * message that registration failed.
 */
package app.logging;

import androidx.annotation.Nullable;

import app.diagnostics.CrashlyticsHelper;

public class BreadcrumbErrorHandler implements BreadcrumbSource {
    @Override
    public void registerBreadcrumbHandler(@Nullable BreadcrumbHandler handler) {
        CrashlyticsHelper.TAGGED_LOGGER.logDebug("Could not register handler for breadcrumbs events.");
    }
}
