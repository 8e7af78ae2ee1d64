/*
 * Recycles Glide resources on the main thread without re-entering: when recycling one resource
 * leads to another recycleResource call, the nested resource is recycled later by
 * MainThreadCallback from the main looper's queue.
 */
package app.resource;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

public class ResourceRecycler {
    public final Handler handler = new Handler(Looper.getMainLooper(), new MainThreadCallback());
    public boolean recycling;

    public void recycleResource(Resource<?> resource) {
        Util.assertMainThread();

        if (recycling) {
            // A recycle requested while another one is running is posted to the main thread instead.
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            // The flag brackets only the direct call, so a nested call sees it; the posted path
            // never touches it.
            recycling = true;
            resource.recycle();
            recycling = false;
        }
    }

    public static class MainThreadCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1) {
                Resource<?> resource = (Resource<?>) message.obj;
                resource.recycle();
                return true;
            }
            return false;
        }
    }
}
