/*
 * Shows the current QR image from the "yql_qr" extra and lets the user replace it. The change
 * button opens the Boxing picker for a single image, cropped into a timestamped PNG in the cache
 * directory, with request code 2. onActivityResult base64-encodes and uploads the chosen image,
 * then saves the returned URL with a modify request. On success a ChangeQrEvent is posted and the
 * image reloads from the new URL. One progress dialog covers both requests.
 */
package cn.prilafen.yql.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.yql.R;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.model.event.ChangeQrEvent;
import cn.prilafen.yql.model.request.YqlModifyInput;
import cn.prilafen.yql.model.request.YqlUploadInput;
import cn.prilafen.yql.utils.FileUtils;
import cn.prilafen.yql.utils.StringEmptyUtils;
import cn.prilafen.android.cash.commonview.BFImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class YqlPhotoBrowserActivity extends BaseActivity {

    private String qrUrl;
    private BFImageView qrImage;
    private TextView changeButton;

    @Override
    protected int getTitleRes() {
        return R.string.yql_qr;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_photo_browser;
    }

    @Override
    protected void initViews() {
        super.initViews();
        qrUrl = getIntent().getStringExtra("yql_qr");
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        qrImage = (BFImageView) findViewById(R.id.bfv_qr);
        changeButton = (TextView) findViewById(R.id.tv_change);
        qrImage.setImageURL(qrUrl);
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String dirPath = BoxingFileHelper.getCacheDir(activity);
                // An empty cache path means there is nowhere to write the cropped file, so the
                // picker is not opened.
                if (TextUtils.isEmpty(dirPath)) {
                    Toast.makeText(getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The crop target is named by the current time in milliseconds, e.g. 1234 ms gives
                // 1234.png, so repeated picks get different names.
                final Uri destUri = new Uri.Builder()
                        .scheme("file")
                        .appendPath(dirPath)
                        .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                        .build();
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withCropOption(new BoxingCropOption(destUri)).withMediaPlaceHolderRes(R.drawable.yql_icon_default_avatar);
                // Request code 2 comes back as requestCode in onActivityResult and is passed on as
                // the modify type.
                Boxing.of(config)
                        .withIntent(activity, BoxingActivity.class)
                        .start(YqlPhotoBrowserActivity.this.activity, 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked: any result with a non-empty Boxing list
        // starts an upload, and a null or empty list does nothing.
        final ArrayList<BaseMedia> medias = Boxing.getResult(data);
        if (medias != null && !medias.isEmpty()) {
            final BaseMedia media = medias.get(0);
            if (media instanceof ImageMedia) {
                uploadQrImage(((ImageMedia) media).getPath(), requestCode);
            }
        }
    }

    private void uploadQrImage(final String imageUrl, final int requestCode) {
        // The dialog stays up until the whole upload-then-save chain ends; every exit path below
        // dismisses it.
        showProgressDialog();
        YqlUploadInput requestBean = new YqlUploadInput();
        // The upload type is fixed at 2, separate from the request code that later becomes the
        // modify type.
        requestBean.type = 2;
        requestBean.imageCode = FileUtils.readFileAsBase64(imageUrl, true);
        RequestUtil.sendRequest(this, ApiEndpoint.uploadImage, requestBean, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response, boolean isCache) {
                // The response is the uploaded image's URL; a blank one ends the flow with the
                // dialog dismissed and no error shown.
                if (!StringEmptyUtils.isBlank(response)) {
                    saveQrCode(requestCode, response);
                } else {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(ApiError error) {
                dismissProgressDialog();
                DialogUtils.showNetError(activity, error);
            }
        });
    }

    private void saveQrCode(final int type, final String newUrl) {
        YqlModifyInput requestBean = new YqlModifyInput();
        // With the picker started using code 2, requestCode 2 becomes modify type 2, with the new
        // URL as the value.
        requestBean.type = type;
        requestBean.value = newUrl;
        RequestUtil.sendRequest(this, ApiEndpoint.modify, requestBean, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object response, boolean isCache) {
                dismissProgressDialog();
                EventBus.getDefault().post(new ChangeQrEvent());
                // The view switches to the new URL only after the server accepts it; on error the
                // old image stays.
                qrImage.setImageURL(newUrl);
            }

            @Override
            public void onError(ApiError error) {
                dismissProgressDialog();
                DialogUtils.showNetError(activity, error);
            }
        });
    }

}
