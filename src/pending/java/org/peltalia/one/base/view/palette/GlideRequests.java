/*
 * Extends Glide's request manager so that builders come back typed as GlideRequest and stored
 * options as GlideOptions. The as method is the one place a GlideRequest is built. The other
 * builder methods call Glide's own versions, which route through as, and then cast the result, so
 * every cast depends on that routing.
 */
package org.peltalia.one.base.view.palette;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

final public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder asBitmap() {
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public final RequestBuilder asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override
    public final RequestBuilder as(Class resourceClass) {
        return
                new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @Override
    public final RequestBuilder asFile() {
        return (GlideRequest) super.asFile();
    }

    @Override
    public final RequestBuilder load(Integer id) {
        // Integer ids are loaded through asDrawable, so resource ids decode as drawables.
        return (GlideRequest) asDrawable().load(id);
    }

    @Override
    public final RequestBuilder load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public final RequestBuilder downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    @Override
    public final void setRequestOptions(RequestOptions toSet) {
        // Options that are already GlideOptions pass through unchanged. Any other options are
        // copied onto a fresh GlideOptions with apply.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
