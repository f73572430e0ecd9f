/*
 * Extends Fresco's SimpleDraweeView. setGenericDraweeViewWithParas stores a decode size and sets
 * the placeholder, failure image and scale types on the view's hierarchy. Later setImageURL and
 * setGifImageUrl calls build an image request with that size through the shared load method. The
 * size only reaches requests built after it is set, so call setGenericDraweeViewWithParas before
 * loading. Scale type names map through toScaleType, and an unknown name gives null, which leaves
 * that part of the hierarchy as it was.
 */
package cn.prilafen.android.cash.commonview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * The app's image view, on Fresco (Fresco.initialize must have run, as CashApplication does):
 * loads an image by URL or resource, plays animated images, and shows a placeholder while
 * loading and a failure image when the load fails.
 */
public class BFImageView extends SimpleDraweeView {
    /**
     * Decode size for later loads. Both sides must be above 0, or images decode at their own size.
     */
    private int targetWidth;
    private int targetHeight;

    public BFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets how the later loads show: the placeholder and failure images (0 for none) with their
     * scale types ("fitXY", "fitCenter", "centerInside", "centerCrop"...; an empty one keeps the
     * current), the failure's also used for the image itself, and the size images are decoded at
     * (0 keeps their own size).
     */
    public void setGenericDraweeViewWithParas(int targetWidth, int placeholderImg, String placeholderScaleType,
                                              int targetHeight, int failureImg, String actualScaleType) {
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        // The hierarchy belongs to this view, so these settings stay for every later load until
        // they are changed again.
        GenericDraweeHierarchy hierarchy = getHierarchy();
        ScalingUtils.ScaleType placeholderScale = toScaleType(placeholderScaleType);
        ScalingUtils.ScaleType actualScale = toScaleType(actualScaleType);
        // Zero skips the call, so a placeholder set earlier stays in place.
        if (placeholderImg != 0) {
            if (placeholderScale != null) {
                hierarchy.setPlaceholderImage(placeholderImg, placeholderScale);
            } else {
                hierarchy.setPlaceholderImage(placeholderImg);
            }
        }
        if (failureImg != 0) {
            // The failure image uses the actual image's scale type rather than a type of its own.
            if (actualScale != null) {
                hierarchy.setFailureImage(failureImg, actualScale);
            } else {
                hierarchy.setFailureImage(failureImg);
            }
        }
        // An unknown or empty name gives null here, so the current scale type is kept.
        if (actualScale != null) {
            hierarchy.setActualImageScaleType(actualScale);
        }
    }

    /**
     * Loads the image at the URL (http(s), file://, res://...); an empty one leaves the
     * placeholder.
     */
    public void setImageURL(String url) {
        load(url, false);
    }

    /**
     * As setImageURL, and an animated image (GIF, animated WebP) plays once loaded.
     */
    public void setGifImageUrl(String url) {
        load(url, true);
    }

    /**
     * Shows a drawable resource of the app.
     */
    public void setImageResId(int resId) {
        // Goes straight to SimpleDraweeView, so the decode size set for URL loads does not apply
        // here.
        setActualImageResource(resId);
    }

    private void load(String url, boolean autoPlayAnimations) {
        // A null URI gives the view no image request, so the hierarchy shows its placeholder; the
        // decode size plays no part.
        if (TextUtils.isEmpty(url)) {
            setImageURI((Uri) null);
            return;
        }
        // Uri.parse accepts any text; a URL that Fresco can't fetch ends in the failure image.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Both sides must be set, because one alone would give ResizeOptions a zero side. Example:
        // 200 by 0 skips resizing and decodes at the image's own size.
        if (targetWidth > 0 && targetHeight > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(targetWidth, targetHeight));
        }
        // Passing the old controller lets Fresco reuse it rather than build a fresh one for every
        // load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestBuilder.build())
                .setAutoPlayAnimations(autoPlayAnimations)
                .setOldController(getController())
                .build();
        setController(controller);
    }

    /**
     * Matching is exact and case sensitive: "fitXY" gives FIT_XY, while "FitXY", "" or null give
     * null.
     */
    private static ScalingUtils.ScaleType toScaleType(String name) {
        if ("fitXY".equals(name)) {
            return ScalingUtils.ScaleType.FIT_XY;
        } else if ("fitStart".equals(name)) {
            return ScalingUtils.ScaleType.FIT_START;
        } else if ("fitCenter".equals(name)) {
            return ScalingUtils.ScaleType.FIT_CENTER;
        } else if ("fitEnd".equals(name)) {
            return ScalingUtils.ScaleType.FIT_END;
        } else if ("center".equals(name)) {
            return ScalingUtils.ScaleType.CENTER;
        } else if ("centerInside".equals(name)) {
            return ScalingUtils.ScaleType.CENTER_INSIDE;
        } else if ("centerCrop".equals(name)) {
            return ScalingUtils.ScaleType.CENTER_CROP;
        } else if ("focusCrop".equals(name)) {
            return ScalingUtils.ScaleType.FOCUS_CROP;
        }
        return null;
    }
}
