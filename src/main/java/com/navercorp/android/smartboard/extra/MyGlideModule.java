/*
 * Configures the app-wide Glide instance so that network image loads go through a shared OkHttp
 * client and bitmaps default to a smaller pixel format.
 */
package com.navercorp.android.smartboard.extra;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

import app.api.HttpClientProvider;

public class MyGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Hands registry.r an OkHttp loader factory for GlideUrl-to-InputStream loads, built on
        // the client from HttpClientProvider.
        registry.r(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpClientProvider.getInstance(context.getApplicationContext()).getClient()));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        glideBuilder.setDiskCache(new y.f_2(context, 52428800L));
        // RGB_565 takes two bytes per pixel instead of the four of ARGB_8888, which halves bitmap
        // memory wherever Glide can apply it.
        glideBuilder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));
    }

}
