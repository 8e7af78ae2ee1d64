/*
 * Immutable pair of a library name and version, both required to be non-null. Equality and hashing
 * cover both fields, so equal instances always hash alike.
 */
package app.version;

import java.util.Objects;

public final class LibraryVersion extends AbstractLibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        Objects.requireNonNull(libraryName, "Null libraryName");
        this.libraryName = libraryName;
        Objects.requireNonNull(version, "Null version");
        this.version = version;
    }

    @Override
    public String libraryName() {
        return this.libraryName;
    }

    @Override
    public String version() {
        return this.version;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractLibraryVersion) {
            AbstractLibraryVersion other = (AbstractLibraryVersion) obj;
            // Comparing through the accessors lets this class equal any AbstractLibraryVersion
            // subclass with the same name and version.
            if (!this.libraryName.equals(other.libraryName()) || !this.version.equals(other.version())) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The name hash is multiplied by the odd constant before the XOR, so swapping name and
        // version usually gives a different hash.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(this.libraryName);
        sb.append(", version=");
        return sb.append(this.version).append("}").toString();
    }
}
