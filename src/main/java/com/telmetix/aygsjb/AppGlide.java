package com.telmetix.aygsjb;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Lets Glide's compiler generate GlideApp for the app's package.
 */
@GlideModule
public final class AppGlide extends AppGlideModule {
}
