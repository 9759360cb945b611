// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served by any registry): no proxy, urls are played directly.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    private final long maxCacheSize;

    private HttpProxyCacheServer(long maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
    }

    /** Without a caching proxy the original url is the one to play. */
    public String getProxyUrl(String url) {
        // The library instead returns a url on its local proxy, which caches the stream while it
        // plays.
        return url;
    }

    public long getMaxCacheSize() {
        return maxCacheSize;
    }

    /**
     * This does nothing here; the library stops its proxy server.
     */
    public void shutdown() {
    }

    public static final class Builder {
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
        }

        public Builder maxCacheSize(long bytes) {
            this.maxCacheSize = bytes;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(maxCacheSize);
        }
    }
}
