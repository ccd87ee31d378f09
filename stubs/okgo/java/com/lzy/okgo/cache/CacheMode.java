/*
 * Stand-in for OkGo 3's CacheMode (not served by any registry): the project uses no response
 * cache, so only NO_CACHE exists.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
