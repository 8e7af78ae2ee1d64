/*
 * Supplies an installation identifier as an asynchronous Task the caller must await.
 */
package app.diagnostics;

import com.google.android.gms.tasks.Task;

public interface InstallationIdProvider {
    Task<String> getInstallationIdTask();
}
