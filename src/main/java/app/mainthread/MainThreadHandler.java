/*
 * Final class whose only member is a constructor; it stores none of its Glide cache, pool or
 * format arguments, so instances hold no state.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class MainThreadHandler {

    public MainThreadHandler(MemoryCache memoryCache, BitmapPool bitmapPool, int defaultFormat) {
        // the main-looper handler is created but not kept
        new Handler(Looper.getMainLooper());
    }
}
