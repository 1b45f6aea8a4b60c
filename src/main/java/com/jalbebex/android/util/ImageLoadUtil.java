/*
 * Loads images into ImageView widgets through Glide, from either a URL string or a resource id,
 * drawn plain, with rounded corners or as a circle. Each public loader first stores a
 * transformation in the shared transforms field and then calls a private load or loadPor method.
 * That method builds RequestOptions from the placeholder and error drawables plus the stored
 * transformation, then starts the request. Because the transformation lives on the instance, every
 * public load method overwrites whatever an earlier setTransformation call stored.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.jalbebex.android.R;

public class ImageLoadUtil {

    /**
     * Drawable shown while a request is still running; setPlaceholder replaces it.
     */
    private int placeholder = R.mipmap.default_header;
    /**
     * Drawable Glide shows when a load fails; setError writes here and all four private loaders
     * read it.
     */
    private int error_pro = R.drawable.placeholder;
    private int error = R.mipmap.mine_background;

    /**
     * Shape for the next request. Null means no transformation: resource-id loads then fall back
     * to centerCrop, while URL loads apply no scaling option.
     */
    private BitmapTransformation transforms;

    // ------------------------ 加载方形图片 ---------------------------------//

    public void loadImage(Context context, ImageView iv_header, String url){
        // Clears any rounded or circular transformation left by an earlier call on this instance,
        // so this image is drawn unshaped.
        setTransformation(null);
        load(context, iv_header, url);
    }

    public void loadImage(Context context, ImageView iv_header, int res){
        setTransformation(null);
        load(context, iv_header, res);
    }

    public void loadRectImage(Context context, ImageView iv_header, String url) {
        // 13 is passed as the only argument to GlideRoundTransform; both rounded overloads use the
        // same value.
        setTransformation(new GlideRoundTransform(13));
        load(context, iv_header, url);
    }

    public void loadRectImage(Context context, ImageView iv_header, int res) {
        setTransformation(new GlideRoundTransform(13));
        load(context, iv_header, res);
    }

    // ------------------------ 加载圆形图片 ----------------------------------//

    public void loadPortrait(Context context, ImageView iv_header, String url) {
        setTransformation(new GlideCircleTransform());
        loadPor(context, iv_header, url);
    }

    public void loadPortrait(Context context, ImageView iv_header, int res) {
        setTransformation(new GlideCircleTransform());
        loadPor(context, iv_header, res);
    }

    // ------------------------ 辅助方法 -------------------------------------//

    public ImageLoadUtil setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageLoadUtil setError(int error) {
        this.error_pro = error;
        return this;
    }

    /**
     * The public loaders call this themselves, so a transformation set here from outside is
     * replaced before their request is built.
     */
    public ImageLoadUtil setTransformation(BitmapTransformation transformation) {
        this.transforms = transformation;
        return this;
    }

    // ------------------------------------------------------------------------//

    private void loadPor(final Context context, final ImageView iv_header, final String url){
        // Glide.with needs a context, so without one the request is dropped and the view keeps
        // whatever it already showed.
        if(context == null){
            return;
        }
        RequestOptions options = new RequestOptions();
        // ALL caches both the fetched data and the transformed result on disk. Memory caching
        // stays on, and dontAnimate shows the result without Glide's transition.
        options.placeholder(placeholder).error(error_pro)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false).dontAnimate();
        if(transforms != null) {
            // 显示圆形
            options.transform(transforms);
        }
        // The request follows the context's lifecycle, and a newer request into the same ImageView
        // replaces a pending one.
        Glide.with(context).load(url).apply(options).into(iv_header);
    }

    private void loadPor(final Context context, final ImageView iv_header,final int res){
        if(context == null){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholder).error(error_pro)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false).dontAnimate();
        if(transforms != null) {
            // 显示圆形
            options.transform(transforms);
        }else {//显示方形
            options.centerCrop();
        }
        Glide.with(context).load(res).apply(options).into(iv_header);
    }

    private void load(final Context context, final ImageView iv_header, final String url) {
        if(context == null){
            return;
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(placeholder).error(error_pro)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(false).dontAnimate();
        if(transforms != null) {
            options.transform(transforms);
        }
        Glide.with(context).load(url).apply(options).into(iv_header);
    }

    private void load(final Context context, final ImageView iv_header, final int res) {
        if(context == null){
            return;
        }
        RequestOptions options = new RequestOptions();
        // This resource-id path sets neither skipMemoryCache nor dontAnimate, so Glide's defaults
        // apply for those two options.
        options.placeholder(placeholder).error(error_pro)
        .diskCacheStrategy(DiskCacheStrategy.ALL);
        if(transforms != null) {
            options.transform(transforms);
        }else{
            options.centerCrop();
        }
        Glide.with(context).load(res).apply(options).into(iv_header);
    }

}
