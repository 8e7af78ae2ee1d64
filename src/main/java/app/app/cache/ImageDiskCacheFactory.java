package app.cache;

import android.content.Context;

/**
 * Provides an application maxSize limit of 250 MB.
 */
public final class ImageDiskCacheFactory extends DiskCacheFactory {

    /**
     * Creates the factory with an application maxSize limit of 250 MB in the image cache folder.
     *
     * @param context A context.
     */
    public ImageDiskCacheFactory(Context context) {
        // 262144000 bytes is 250 × 1024 × 1024, the 250 MB limit.
        super(new ContextCacheSource(context, "image_manager_disk_cache"), 262144000);
    }

}
