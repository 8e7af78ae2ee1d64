package app.cache;

import engine.Engine;
import engine.Resource;
import util.BoundedCache;
import util.Threads;

public class EngineResourceAdapter extends BoundedCache
        implements Recyclable{

    public Recyclable.RemovalListener listener;

    public EngineResourceAdapter(int size) {
        super(size);
    }

    /**
     * Every cached item must be a Resource, and its own size counts toward the limit.
     */
    @Override
    public int getSize(Object item) {
        return ((Resource) item).getSize();
    }

    /**
     * Without a listener, evicted resources are dropped. A set listener must be an Engine, and
     * recycling happens only after the main-thread check.
     */
    @Override
    public void onItemEvicted(Object key, Object item) {
        Resource resource = (Resource) item;
        Recyclable.RemovalListener listener = this.listener;
        if (listener != null) {
            // Evicted resources are handed back to the engine for recycling
            Engine engine = (Engine) listener;
            Threads.checkMainThread();
            engine.recycler.recycle(resource);
        }
    }

}
