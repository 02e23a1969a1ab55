/*
 * Declares the app's Glide module; returning false stops Glide reading modules from the manifest.
 */
package com.dratetia.encounter;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {



    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
