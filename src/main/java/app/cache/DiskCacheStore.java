package app.cache;

import java.io.File;

import com.bumptech.glide.load.Key;

/**
 * An interface for writing to and reading from disk cache.
 */
public interface DiskCacheStore {

    /**
     * Marker interface implemented by disk cache factories.
     */
    public interface CacheKey {
    }

    /**
     * Passed to {@link #writeEntry(Key, CacheWriter)} to write the data for a key.
     */
    public interface CacheWriter {
    }

    /**
     * Returns the cached file for the given key.
     */
    public File getDirectory(Key key);

    /**
     * Writes data to cache.
     *
     * @param key - Key to use.
     * @param writer - An {@link CacheWriter} to write the data.
     */
    public void writeEntry(Key key, CacheWriter writer);

    /**
     * Removes the data corresponding to the given key from cache.
     *
     * @param key - Key to use.
     */
    public void evict(Key key);
}
