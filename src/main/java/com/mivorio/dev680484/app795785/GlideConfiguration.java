package com.mivorio.dev680484.app795785;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public final void a(GlideBuilder builder) {
        // Asks Glide to prefer full 32-bit ARGB_8888 bitmaps when decoding.
        builder.decodeFormat = DecodeFormat.PREFER_ARGB_8888;
    }
}
