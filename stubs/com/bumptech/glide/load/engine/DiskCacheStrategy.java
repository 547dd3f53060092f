// Stand-in for Glide's DiskCacheStrategy: only the constant ALL that the callers name.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {
    public static final DiskCacheStrategy ALL = new DiskCacheStrategy();
}
