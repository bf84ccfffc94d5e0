package me.elnetix.beetrack2;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; Glide's annotation processor generates GlideApp (with GlideRequests and
 * GlideRequest) beside it from this class. Glide's defaults are kept.
 */
@GlideModule
public final class BeetrackGlideModule extends AppGlideModule {
}
