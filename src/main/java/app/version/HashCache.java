package app.version;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import buildinfo.BuildInfoFormatter;
import keys.CacheKey;
import util.LruCache;
import util.Util;

/**
 * items is a list, a set or an LruCache depending on the constructor. snapshot casts it to Set and
 * digestFor casts it to LruCache, so each instance suits only the method that matches its
 * contents.
 */
public class HashCache {
    public static volatile HashCache INSTANCE;
    public final Object items;

    public HashCache(int capacity) {
        this.items = new ArrayList<>(capacity);
    }

    // id 1 keeps an LRU cache of digests, any other id a plain set
    public HashCache(int id, BuildInfoFormatter signal) {
        if (id != 1) {
            this.items = new HashSet<>();
            return;
        }
        this.items = new LruCache<>(1000);
    }

    public Set snapshot() {
        synchronized (this.items) {

            // The returned view is read-only but backed by items. The lock covers only creating
            // it, not later reads.
            return Collections.unmodifiableSet((Set) this.items);

        }
    }

    public String digestFor(CacheKey item) {
        String hexDigest;
        synchronized (this.items) {
            hexDigest = (String) ((LruCache) this.items).map.get(item);
        }
        // The digest is computed outside the lock, so two threads can compute the same key. Both
        // then put their result, and the later put stays.
        if (hexDigest == null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                item.updateDigest(digest);
                hexDigest = Util.bytesToHex(digest.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            synchronized (this.items) {
                ((LruCache) this.items).put(item, hexDigest);
            }
        }
        return hexDigest;
    }
}
