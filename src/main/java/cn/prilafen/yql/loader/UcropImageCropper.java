/*
 * Bridges the picker's crop hook to UCrop. onStartCrop builds a file URI for the source path,
 * fills UCrop options from the crop settings and launches the crop screen from the fragment under
 * the given request code. onCropFinish later turns the intent that comes back into the cropped
 * image's URI.
 */
package cn.prilafen.yql.loader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.yalantis.ucrop.UCrop;

/**
 * Crops an image through UCrop for the boxing picker (its IBoxingCrop); the crop settings come
 * from BoxingCropOption.
 */
public class UcropImageCropper implements IBoxingCrop {


    @Override
    public void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropOption, @NonNull String sourcePath, int requestCode) {
        Uri sourceUri = (new Uri.Builder()).scheme("file").appendPath(sourcePath).build();
        UCrop.Options ops = new UCrop.Options();
        ops.setCompressionFormat(Bitmap.CompressFormat.PNG);
        ops.withMaxResultSize(cropOption.getMaxWidth(), cropOption.getMaxHeight());
        ops.withAspectRatio(cropOption.getAspectRatioX(), cropOption.getAspectRatioY());
        UCrop.of(sourceUri, cropOption.getDestination()).withOptions(ops).start(context, fragment, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // Returns null when there is no intent or UCrop reported an error, so callers must handle
        // a null result.
        return data != null && UCrop.getError(data) == null?UCrop.getOutput(data):null;
    }

}
