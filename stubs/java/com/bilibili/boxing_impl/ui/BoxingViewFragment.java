/*
 * Stand-in for bilibili's boxing picker UI (com.bilibili.boxing_impl), which is not served: the
 * picker. A grid of the device's pictures (MediaStore, newest first; the storage permission is
 * asked for first). A tap picks one; with a crop option in the config and a cropper registered in
 * BoxingCrop, the picture is cropped first. The pick is returned as the activity's result under
 * Boxing.EXTRA_RESULT; leaving without a pick returns RESULT_CANCELED.
 */
package com.bilibili.boxing_impl.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;

public class BoxingViewFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final int REQUEST_PERMISSION = 9086;
    private static final int REQUEST_CROP = 9087;
    private static final int COLUMNS = 3;

    private BoxingConfig mConfig;
    private final List<String> mPaths = new ArrayList<>();
    private ImageAdapter mAdapter;

    public static BoxingViewFragment newInstance(BoxingConfig config) {
        BoxingViewFragment fragment = new BoxingViewFragment();
        Bundle args = new Bundle();
        args.putParcelable(Boxing.EXTRA_CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mConfig = getArguments().getParcelable(Boxing.EXTRA_CONFIG);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String permission = readPermission();
        if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    private static String readPermission() {
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
        }
    }

    private void loadImages() {
        mPaths.clear();
        // The whole query runs at once on the main thread in this stub, unlike the boxing library,
        // which loads media page by page in the background.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        mPaths.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = mPaths.get(position);
        BoxingCropOption cropOption = mConfig == null ? null : mConfig.getCropOption();
        IBoxingCrop crop = BoxingCrop.getInstance().getCrop();
        if (cropOption != null && crop != null) {
            crop.onStartCrop(getContext(), this, cropOption, path, REQUEST_CROP);
        } else {
            finishWith(path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IBoxingCrop crop = BoxingCrop.getInstance().getCrop();
        if (requestCode != REQUEST_CROP || crop == null) {
            return;
        }
        // A cancelled or failed crop leaves the grid open for another pick.
        Uri output = crop.onCropFinish(resultCode, data);
        if (output != null) {
            finishWith(output.getPath());
        }
    }

    private void finishWith(String path) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        ArrayList<BaseMedia> medias = new ArrayList<>();
        medias.add(new ImageMedia(path));
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Boxing.EXTRA_RESULT, medias);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            int size = parent.getWidth() > 0 ? parent.getWidth() / COLUMNS
                    : getResources().getDisplayMetrics().widthPixels / COLUMNS;
            if (image == null) {
                image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            // Thumbnails are decoded here with BitmapFactory on the main thread, not through the
            // registered media loader that the boxing library shows them with.
            Bitmap thumb = decodeThumb(mPaths.get(position), size);
            if (thumb != null) {
                image.setImageBitmap(thumb);
            } else if (mConfig != null && mConfig.getMediaPlaceHolderRes() != 0) {
                image.setImageResource(mConfig.getMediaPlaceHolderRes());
            } else {
                image.setImageDrawable(null);
            }
            return image;
        }

        private Bitmap decodeThumb(String path, int size) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            int sample = 1;
            while (size > 0 && bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        }
    }
}
