package com.navercorp.android.smartboard.extra;

import android.content.Context;

import app.loader.g_2;

import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import app.api.HttpClientProvider;

import r.e_2;
import r.f_2;

public class MyGlideModule extends k0.a_2 {

    @Override
    public void a(Context context, e_2 glideComponents, Registry registry) {
        // Passing the application context means the client provider never receives a shorter-lived
        // context from here.
        registry.r(g_2.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientProvider.getInstance(context.getApplicationContext()).getClient()));
    }

    @Override
    public void b(Context context, f_2 glideBuilder) {
        // 52428800 is 50 × 1024 × 1024.
        glideBuilder.c(new y.f_2(context, 52428800L));
        // RGB_565 takes 2 bytes per pixel instead of 4; Glide may still decode images with alpha
        // as ARGB_8888.
        glideBuilder.b(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

}
