package app.version;

import java.util.Iterator;
import java.util.Set;

public class VersionedUserAgent implements UserAgentProvider {
    public final String userAgent;
    public final HashCache provider;

    public VersionedUserAgent(Set<AbstractLibraryVersion> libraries, HashCache provider) {
        this.userAgent = formatLibraries(libraries);
        this.provider = provider;
    }

    /**
     * Each entry becomes "name/version", joined by single spaces with no trailing one. For
     * example, entries a/1 and b/2 give "a/1 b/2", and an empty set gives "". Order follows the
     * set's iterator.
     */
    public static String formatLibraries(Set<AbstractLibraryVersion> libraries) {
        StringBuilder sb = new StringBuilder();
        Iterator<AbstractLibraryVersion> it = libraries.iterator();
        while (it.hasNext()) {
            AbstractLibraryVersion library = it.next();
            sb.append(library.libraryName());
            sb.append('/');
            sb.append(library.version());
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // The base string is fixed at construction. Entries in the provider are read and appended
        // on every call.
        if (this.provider.snapshot().isEmpty()) {
            return this.userAgent;
        }
        return this.userAgent + ' ' + formatLibraries(this.provider.snapshot());
    }
}
