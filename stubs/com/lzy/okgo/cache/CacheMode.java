// Stand-in for OkGo's cache modes; the OkGo stand-in caches nothing.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
