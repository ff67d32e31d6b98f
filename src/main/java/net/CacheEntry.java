package net;

import com.android.volley.Cache;

/** A cached answer, with the validators that make a request conditional. */
public class CacheEntry extends Cache.Entry {
}
