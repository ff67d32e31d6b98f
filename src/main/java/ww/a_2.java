package ww;

import com.bumptech.glide.module.AppGlideModule;

/** Glide's AppGlideModule under a coined name. */
public abstract class a_2 extends AppGlideModule {
}
