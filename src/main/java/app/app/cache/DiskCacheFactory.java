package app.cache;

import java.io.File;

/**
 * A class for creating a specific type of {@link DiskCacheStore}.
 */
public class DiskCacheFactory implements DiskCacheStore.CacheKey {
    public final int maxSize;
    public final CacheSource provider;

    public interface CacheSource {}

    public DiskCacheFactory(CacheSource provider, int maxSize) {
        this.maxSize = maxSize;
        this.provider = provider;
    }

    /**
     * provider must be a ContextCacheSource or the cast throws. Returns null when no cache
     * directory is available or it cannot be created.
     */
    public DiskCacheStore getCache() {
        ContextCacheSource source = (ContextCacheSource) provider;
        File cacheDir = source.context.getCacheDir();
        if (cacheDir != null && source.diskCacheName != null) {
            cacheDir = new File(cacheDir, source.diskCacheName);
        }
        if (cacheDir == null) {
            return null;
        }
        // The directory is usable only if it was created or already exists as a directory
        if (!cacheDir.mkdirs() && (!cacheDir.exists() || !cacheDir.isDirectory())) {
            return null;
        }
        FileDiskCache result;
        // One FileDiskCache per process: the first call fixes its directory and maxSize, and later
        // factories get that same instance.
        synchronized (FileDiskCache.class) {
            if (FileDiskCache.instance == null) {
                FileDiskCache.instance = new FileDiskCache(cacheDir, maxSize);
            }
            result = FileDiskCache.instance;
        }
        return result;
    }
}
