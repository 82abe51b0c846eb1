/*
 * Declares the app's Glide module; with no overrides, Glide runs with its default settings.
 */
package com.Pririro.FC_Terminal;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
