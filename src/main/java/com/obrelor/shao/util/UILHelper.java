/*
 * Options builder for large background images: they are kept in the memory cache, scaled exactly
 * to the target view, and decoded as RGB_565, which takes two bytes per pixel and has no alpha.
 * Callers can add further options to the returned builder.
 */
package com.obrelor.shao.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class UILHelper {

    /**
     * Options for the large welcome backgrounds.
     */
    public static DisplayImageOptions.Builder getBigPlaceHolderBaseBuilder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
