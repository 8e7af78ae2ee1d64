/*
 * Resolves a string to an integer index through one lookup method.
 */
package app.diagnostics;

import androidx.annotation.NonNull;

public interface StringResolver {
    @NonNull
    int lookupIndex(@NonNull String str);
}
