package com.mivorio.dev518376.app530821;

import com.bumptech.glide.f_2;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {

    @Override
    public final void a(f_2 builder) {
         // Asks Glide to prefer ARGB_8888 decoding, four bytes per pixel.
         builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
