/*
 * Fetches a list of share image URLs for the share type passed in the intent and shows them as a
 * zooming ViewPager gallery. Three buttons act on the current page. Save asks for storage
 * permission, then downloads the image and stores it in the gallery. The WeChat button shares the
 * image URL directly. The moments button downloads the bitmap and shares it. Downloads run in
 * ShareImageTask, where mode 1 saves and mode 0 shares.
 */
package cn.prilafen.yql.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.PermissionHelper;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.android.lib.base.sso.Share;
import cn.prilafen.android.lib.base.sso.ShareManager;
import cn.prilafen.yql.R;
import cn.prilafen.yql.adapter.InviteGalleryAdapter;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.model.request.YqlInviteInput;
import cn.prilafen.yql.utils.FileUtils;
import cn.prilafen.yql.utils.ZoomPageTransformer;

import java.util.List;

/**
 * 邀请好友
 */
public class YqlInviteActivity extends BaseActivity {
    /**
     * 权限
     */
    private static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private ViewPager viewPager;
    private RelativeLayout viewPagerParent;
    private TextView saveButton;
    private LinearLayout wechatButton;
    private LinearLayout momentsButton;
    private ShareManager shareHelper;

    /**
     * 分享类型
     */
    private int shareType;
    /**
     * Stays null until a non-empty response arrives; every button checks it before use.
     */
    private List<String> shareImageUrls;

    @Override
    protected void initViews() {
        super.initViews();
        // When the extra is absent the type is 0, and this value is sent unchanged as the request
        // type.
        shareType = getIntent().getIntExtra("yql_share_type", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_invite;
    }

    @Override
    protected int getTitleRes() {
        return R.string.yql_invite;
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPagerParent = (RelativeLayout) findViewById(R.id.rl_vp_parent);
        saveButton = (TextView) findViewById(R.id.tv_save);
        wechatButton = (LinearLayout) findViewById(R.id.ll_wechat);
        momentsButton = (LinearLayout) findViewById(R.id.ll_moments);

        viewPager.setOffscreenPageLimit(2);
        // Pages are not drawn in reverse order; ZoomPageTransformer scales them as they scroll.
        viewPager.setPageTransformer(false, new ZoomPageTransformer());
    }

    @Override
    protected void initAfterStatusBar() {
        super.initAfterStatusBar();
        // Listeners are set after the request starts. Clicks made before the response do nothing,
        // because the URL list is still null.
        loadShareImages();
        setupListeners();
    }

    private void setupListeners() {
        // shareHelper must exist before any ShareImageTask finishes; tasks start only from the
        // listeners set below, so this order ensures that.
        shareHelper = new ShareManager(activity);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save action continues in permissionCallback once storage permission is
                // granted.
                PermissionHelper.requestPermissions(activity, storagePermissions, permissionCallback);
            }
        });

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // The bounds check stops a pager index past the end of the URL list.
                if (shareImageUrls != null && position < shareImageUrls.size()) {
                    shareHelper.shareUrlWithChannel(0, "", shareImageUrls.get(position), new Share.ShareCallback() {
                        @Override
                        public void onShareSuccess() {
                        }

                        @Override
                        public void onShareCancel() {
                        }

                        @Override
                        public void onShareFail() {
                        }
                    });
                }
            }
        });

        momentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                if (shareImageUrls != null && position < shareImageUrls.size()) {
                    // Unlike WeChat, which shares the URL, moments first downloads the bitmap, in
                    // mode 0.
                    new ShareImageTask(0).execute(shareImageUrls.get(position));
                }
            }
        });

    }

    private void loadShareImages() {
        YqlInviteInput input = new YqlInviteInput();
        input.type = shareType;
        RequestUtil.sendRequest(this, ApiEndpoint.share, input, new ResponseCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings, boolean isFromCache) {
                // A null or empty list leaves the earlier URLs and adapter in place.
                if (strings != null && !strings.isEmpty()) {
                    shareImageUrls = strings;
                    InviteGalleryAdapter inviteAdapter = new InviteGalleryAdapter(YqlInviteActivity.this, strings);
                    viewPager.setAdapter(inviteAdapter);
                }
            }

            @Override
            public void onError(ApiError e) {
                DialogUtils.showNetError(activity, e);
            }
        });
    }

    /**
     * Only modes 1 and 0 do anything; any other value downloads the image and then drops it. As an
     * inner class it keeps a reference to the activity for saving and sharing.
     */
    class ShareImageTask extends AsyncTask<String, Void, Bitmap> {
        private int mode;

        public ShareImageTask(int mode) {
            this.mode = mode;
        }


        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is downloaded.
            return FileUtils.downloadBitmap(urls[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread, so saving and sharing start from there.
            handleBitmap(bitmap);
        }

        protected void handleBitmap(Bitmap bitmap) {
            if (mode == 1) {//save
                FileUtils.saveBitmapToGallery(YqlInviteActivity.this.activity, bitmap);
            } else if (mode == 0) {//share
                shareHelper.shareBitmapWithChannel(1, "", bitmap, new Share.ShareCallback() {
                    @Override
                    public void onShareSuccess() {
                    }

                    @Override
                    public void onShareCancel() {
                    }

                    @Override
                    public void onShareFail() {
                    }
                });
            }
        }
    }

    /**
     * PermissionHelper may report the outcome through either callback, and both lead to the same
     * step. shareCurrentImage starts a task in mode 1, which saves the current image.
     */
    private PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.SimplePermissionCallback() {

        @Override
        public void onRequestPermissionsResult(boolean isAllGranted, @NonNull String[] permissions, int[] grantResults) {
            if (isAllGranted) {
                shareCurrentImage();
            }
        }

        @Override
        public void onResult(boolean granted, String reason) {
            if (granted) {
                shareCurrentImage();
            }
        }

        private void shareCurrentImage() {
            int position = viewPager.getCurrentItem();
            if (shareImageUrls != null && position < shareImageUrls.size()) {
                new ShareImageTask(1).execute(shareImageUrls.get(position));
            }
        }
    };

}
