/*
 * A pair of abstract accessors that subclasses implement to report a name string and a version
 * string.
 */
package app.version;

/**
 * A library's name and version, as LibraryVersion holds them.
 */
public abstract class AbstractLibraryVersion {
    public abstract String libraryName();

    public abstract String version();
}
