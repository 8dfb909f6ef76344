package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import j0.h_2;
import j0.m;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import r.e_2;
import r.i_2;

/**
 * Request manager whose builders are all AppRequestBuilder, so chains started here keep the app
 * types.
 */
public class AppRequestManager extends i_2 {
    public AppRequestManager(@NonNull e_2 glide, @NonNull h_2 factory, @NonNull m treeNode, @NonNull Context context) {
        super(glide, factory, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> a(@NonNull Class<ResourceType> resourceClass) {
        // Inherited fields a and b fill the builder's glide and context parameters; this manager
        // is passed as its request manager.
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Bitmap> g() {
        // The casts in this and the following methods succeed only when the builder they receive
        // was created by a above.
        return (AppRequestBuilder<Bitmap>) super.g();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> k() {
        return (AppRequestBuilder<Drawable>) super.k();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<File> n() {
        return (AppRequestBuilder<File>) super.n();
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> r(@Nullable Drawable drawable) {
        return (AppRequestBuilder<Drawable>) super.r(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> s(@Nullable File file) {
        return (AppRequestBuilder<Drawable>) super.s(file);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> t(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (AppRequestBuilder<Drawable>) super.t(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> u(@Nullable Object model) {
        return (AppRequestBuilder<Drawable>) super.u(model);
    }

    @CheckResult
    @NonNull
    @Override
    public AppRequestBuilder<Drawable> v(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.v(string);
    }

    @Override
    protected void y(@NonNull RequestOptions toSet) {
        // Stored options are always AppRequestOptions: an instance already of that type passes
        // through unchanged, any other RequestOptions is copied into a new AppRequestOptions
        // through apply, so the options a builder later inherits can use the app-specific
        // overrides.
        if (toSet instanceof AppRequestOptions) {
            super.y(toSet);
        } else {
            super.y(new AppRequestOptions().apply(toSet));
        }
    }
}
