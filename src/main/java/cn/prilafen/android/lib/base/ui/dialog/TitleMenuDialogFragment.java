/*
 * Bottom share sheet that lists the social channels enabled by a bitmask and reported available by
 * ShareManager, then shares the content in a form chosen by a share way. showMenu reads the
 * channel mask, share way, share info and dim amount from its Bundle and shows the fragment. Base
 * hooks then find the list and set the dim (initContentView), create ShareManager (initData), and
 * onResume rebuilds the channel list each time. A tapped item goes to ShareTypeListener when one
 * is set and otherwise to shareToChannel, and the sheet is dismissed. Way 6 downloads a QR image
 * through ShareQRCodeManager, and the share finishes later in imageDownload.
 */
package cn.prilafen.android.lib.base.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prilafen.android.lib.base.BaseConfig;
import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.beans.BFShareInfo;
import cn.prilafen.android.lib.base.common.util.BitmapUtil;
import cn.prilafen.android.lib.base.common.util.DeviceUtils;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.common.util.ShareUtils;
import cn.prilafen.android.lib.base.event.LibShareResultEvent;
import cn.prilafen.android.lib.base.sso.Share;
import cn.prilafen.android.lib.base.sso.ShareManager;
import cn.prilafen.android.lib.base.sso.model.ShareQRCodeManager;
import cn.prilafen.android.lib.base.sso.model.SocialTypeInfo;
import cn.prilafen.android.lib.base.toast.ToastHelper;
import cn.prilafen.android.lib.base.ui.baseadapter.ListAdapter;
import cn.prilafen.android.lib.base.ui.baseadapter.ViewHolder;
import cn.prilafen.android.lib.base.ui.common.HorizontalListView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Dialog风格的分享
 */
public class TitleMenuDialogFragment extends BaseDialogFragment
        implements DialogInterface.OnDismissListener, AdapterView.OnItemClickListener, Share.ShareCallback, ShareQRCodeManager.ShareDownloadListener {

    private HorizontalListView shareTypeList;

    /**
     * Rebuilt on each onResume, and onItemClick positions index into it.
     */
    private List<SocialTypeInfo> shareTypes;

    private String shareTitle;

    private String shareText;

    private Bitmap shareBitmap;

    private String shareImageUrl;

    private String shareLink;

    private ShareTypeListener shareTypeListener;

    /**
     * Channel bitmask where 0 enables all channels and bits 1, 2, 4, 8, 0x10 and 0x20 each enable
     * one. It stays 0 if showMenu gets no Bundle.
     */
    private int shareChannel = 0;
    /**
     * Selects the share form in shareToChannel. It stays 0, the unsupported case, if showMenu gets
     * no Bundle.
     */
    private int shareWay = 0;

    private ShareManager shareManager;

    /**
     * Dim amount behind the sheet, applied in setupWindow.
     */
    private float backgroundAlpha = 0.5f;

    private BFShareInfo shareInfo;

    /**
     * Holds the activity during a way 6 QR download, since the sheet is dismissed before the image
     * arrives and getActivity() may then return null.
     */
    private FragmentActivity downloadActivity;

    public void showMenu(FragmentManager fm, Bundle args) {
        if (args != null) {
            // Missing keys take these defaults. A mask of 31 is 1+2+4+8+16, which enables the
            // first five channels and leaves out 0x20.
            shareChannel = args.getInt("share_channel", 31);
            shareWay = args.getInt("share_way", 4);
            shareInfo = args.getParcelable("share_info");
            backgroundAlpha = args.getFloat("background_alpha", 0.5f);
        }
        show(fm, TitleMenuDialogFragment.class.getSimpleName());
    }

    public void setShareTypeListener(ShareTypeListener shareTypeListener) {
        this.shareTypeListener = shareTypeListener;
    }

    /**
     * 分享平台选择回调
     */
    public interface ShareTypeListener {

        /**
         * 点击了某个分享平台
         *
         * @param shareType The SocialTypeInfo.type from {@link #shareTypes}
         */
        void onShareTypeSelected(int shareType);
    }

    /**
     * Sets only the title and bitmap, which way 1 uses, and leaves the text, image URL and link as
     * they were.
     */
    public void setShareContent(String title, Bitmap logo) {
        this.shareTitle = title;
        this.shareBitmap = logo;
    }

    public void setShareLinkContent(String title, Bitmap logo, String content, String logoUrl, String url) {
        this.shareTitle = title;
        this.shareBitmap = logo;
        this.shareText = content;
        this.shareImageUrl = logoUrl;
        this.shareLink = url;
    }

    public void shareToChannel(int shareType) {
        // Does nothing before initData has created the ShareManager.
        if (shareManager != null) {
            switch (shareWay) {
                case 0:
                    DialogUtils.showToast(getActivity(), getString(cn.prilafen.android.lib.base.ResourceIds.LibStrings.lib_no_support));
                    break;
                case 1:
                    // Way 1 shares the bitmap when one is present, and otherwise the image at
                    // shareImageUrl.
                    if (shareBitmap != null) {
                        shareManager.shareBitmapWithChannel(shareType, shareTitle, shareBitmap, this);
                    } else {
                        shareManager.shareUrlWithChannel(shareType, shareTitle, shareImageUrl, this);
                    }
                    break;
                case 2:
                    DialogUtils.showToast(getActivity(), getString(cn.prilafen.android.lib.base.ResourceIds.LibStrings.lib_no_support));
                    break;
                case 3:
                    DialogUtils.showToast(getActivity(), getString(cn.prilafen.android.lib.base.ResourceIds.LibStrings.lib_no_support));
                    break;
                case 4:
                    // Way 4 shares the text, title, image URL and link together.
                    shareManager.shareWithChannel(shareType, shareText, this, shareTitle, shareImageUrl, shareLink);
                    break;
                case 5:
                    shareManager.shareZhiFuBao(shareType, shareText, this, shareTitle, shareImageUrl, shareLink);
                    break;
                case 6:
                    // The activity is saved and a progress dialog shown, and imageDownload hides
                    // it and shares once the QR image is ready.
                    downloadActivity = getActivity();
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).showProgressDialog();
                    }
                    ShareQRCodeManager.getInstance().shareQRCode(shareInfo, shareType, this);
                    break;
                default:
                    // Any unknown way shares the same way as way 4.
                    shareManager.shareWithChannel(shareType, shareText, this, shareTitle, shareImageUrl, shareLink);
                    break;
            }
            // Posted as soon as the share starts, for every way including the unsupported ones
            // that only show a toast.
            EventBus.getDefault().post(new LibShareResultEvent(ShareUtils.toShareScene(shareType)));
            // The analytics event is recorded only when the share info has both a non-empty event
            // id and a non-empty event name.
            if (shareInfo != null && !TextUtils.isEmpty(shareInfo.eventId) && !TextUtils.isEmpty(shareInfo.eventName)) {
                ToastHelper.recordEventWithLabel(ShareUtils.buildEventCode(shareType, shareInfo.eventId),
                        ShareUtils.buildEventName(shareType, shareInfo.eventName));
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return ResourceIds.Layout.lib_dialog_menu;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getTransitionAnimation() {
        return ResourceIds.StyleRes.ShareDialogAnimation;
    }

    @Override
    protected boolean isAtBottom() {
        return true;
    }

    @Override
    protected boolean isWidthMatchScreen() {
        return true;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        shareTypeList = (HorizontalListView) mRootLayout.findViewById(ResourceIds.Id.gv_share_type);
        // Runs after the base setAppearance, so the zero padding and dim set here replace the
        // base's 30 dp side padding.
        setupWindow();
    }

    @Override
    protected void initData() {
        super.initData();
        if (shareManager == null) {
            // Created once and kept, so a recreated view reuses the same manager.
            shareManager = new ShareManager(getActivity());
        }
        // A header click goes to onClick below through the base helper.
        setOnClickListener(mRootLayout.findViewById(ResourceIds.Id.rl_header));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume asks isChannelAvailable again, so the list follows changes
        // made while the app was in the background.
        populateShareTypes();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal posts this event, including selection and the header path, which also
        // posts it itself before calling dismiss().
        EventBus.getDefault().post(new LibShareResultEvent(1, 0, 0, -1));
    }

    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null && window.getDecorView() != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = backgroundAlpha;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(layoutParams);
        }
    }

    private void populateShareTypes() {
        shareTypes = createShareTypes();
        if (shareTypes != null && !shareTypes.isEmpty()) {
            int count = shareTypes == null ? 0 : shareTypes.size();
            // More than 5 items gives each 0.18 of the screen width, about 5.5 per screen, so the
            // list scrolls. Otherwise the width is split evenly, for example 1080 / 4 = 270.
            final int itemWidth = count > 5 ? (int) (BaseConfig.getDeviceWidth() * 0.18f) : BaseConfig.getDeviceWidth() / count;
            shareTypeList.setAdapter(new ListAdapter<SocialTypeInfo>(getContext(), ResourceIds.Layout.list_item_share_type, shareTypes) {
                @Override
                protected void convert(ViewHolder viewHolder, SocialTypeInfo item, int position) {
                    View view = viewHolder.getView(ResourceIds.Id.tv_share_item);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        // Every item gets the same width computed above, and the full height of
                        // the list.
                        textView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                        textView.setText(item.appName);
                        textView.setCompoundDrawablesWithIntrinsicBounds(0, item.appIcon, 0, 0);
                        // 24 dp of top and bottom padding around each icon and label.
                        int padding = DeviceUtils.dipToPx(mContext, 24);
                        textView.setPadding(0, padding, 0, padding);
                    }
                }
            });
            shareTypeList.setOnItemClickListener(this);
        } else {
            // 当前没有安装相关应用
            DialogUtils.showToast(getActivity(), getString(ResourceIds.LibStrings.lib_sso_share_app));
            dismiss();
        }
    }

    /**
     * Maps mask bits to share types in a fixed order: 1 to 0, 2 to 1, 4 to 3, 8 to 4, 0x10 to 5
     * and 0x20 to 6. A channel is added only when ShareManager reports it available, so a null
     * ShareManager gives an empty list.
     */
    private List<SocialTypeInfo> createShareTypes() {
        List<SocialTypeInfo> result = new ArrayList<>();
        if (shareChannel == 0 || (shareChannel & 1) > 0) {
            SocialTypeInfo tempInfo = new SocialTypeInfo();

            tempInfo.type = 0;
            tempInfo.appName = getContext().getString(ResourceIds.LibStrings.lib_we_chat_friends);
            tempInfo.appIcon = ResourceIds.DrawableRes2.lib_icon_wx;

            if (shareManager != null && shareManager.isChannelAvailable(tempInfo.type)) {
                result.add(tempInfo);
            }
        }
        if (shareChannel == 0 || (shareChannel & 2) > 0) {
            SocialTypeInfo tempInfo = new SocialTypeInfo();
            tempInfo.type = 1;
            tempInfo.appName = getContext().getString(ResourceIds.LibStrings.lib_we_chat_circle);
            tempInfo.appIcon = ResourceIds.DrawableRes2.lib_icon_wx_timeline;

            if (shareManager != null && shareManager.isChannelAvailable(tempInfo.type)) {
                result.add(tempInfo);
            }
        }
        if (shareChannel == 0 || (shareChannel & 4) > 0) {
            SocialTypeInfo tempInfo = new SocialTypeInfo();
            tempInfo.type = 3;
            tempInfo.appName = getContext().getString(ResourceIds.LibStrings.lib_tencent);
            tempInfo.appIcon = ResourceIds.DrawableRes2.lib_icon_qq;

            if (shareManager != null && shareManager.isChannelAvailable(tempInfo.type)) {
                result.add(tempInfo);
            }
        }
        if (shareChannel == 0 || (shareChannel & 8) > 0) {
            SocialTypeInfo tempInfo = new SocialTypeInfo();
            tempInfo.type = 4;
            tempInfo.appName = getContext().getString(ResourceIds.LibStrings.lib_tencent_qzone);
            tempInfo.appIcon = ResourceIds.DrawableRes2.lib_icon_qq_zone;

            if (shareManager != null && shareManager.isChannelAvailable(tempInfo.type)) {
                result.add(tempInfo);
            }
        }
        if (shareChannel == 0 || (shareChannel & 0x10) > 0) {
            SocialTypeInfo tempInfo = new SocialTypeInfo();
            tempInfo.type = 5;
            tempInfo.appName = getContext().getString(ResourceIds.LibStrings.lib_sina_wei_bo);
            tempInfo.appIcon = ResourceIds.DrawableRes2.lib_icon_sina;

            if (shareManager != null && shareManager.isChannelAvailable(tempInfo.type)) {
                result.add(tempInfo);
            }
        }
        if (shareChannel == 0 || (shareChannel & 0x20) > 0) {
            SocialTypeInfo tempInfo = new SocialTypeInfo();
            tempInfo.type = 6;
            tempInfo.appName = getContext().getString(ResourceIds.LibStrings.lib_ding_ding);
            tempInfo.appIcon = ResourceIds.DrawableRes2.lib_icon_dd;

            if (shareManager != null && shareManager.isChannelAvailable(tempInfo.type)) {
                result.add(tempInfo);
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        // The header closes the sheet without sharing.
        if (v.getId() == ResourceIds.Id.rl_header) {
            EventBus.getDefault().post(new LibShareResultEvent(1, 0, 0, -1));
            dismiss();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against taps before the list is built or after it came back empty.
        if (shareTypes == null || shareTypes.size() == 0) {
            return;
        }
        if (position < shareTypes.size() && shareTypes.get(position) != null) {
            SocialTypeInfo info = shareTypes.get(position);
            // A set listener takes over the share completely, and shareToChannel is not called.
            if (shareTypeListener != null) {
                shareTypeListener.onShareTypeSelected(info.type);
            } else {
                shareToChannel(info.type);
            }
            // Closes the sheet in both cases, so way 6 finishes its share after the dismissal.
            dismiss();
        }
    }

    /**
     * Share results are not handled by this sheet.
     */
    @Override
    public void onShareSuccess() {
    }

    @Override
    public void onShareCancel() {
    }

    @Override
    public void onShareFail() {
    }

    @Override
    public void imageDownload(Bitmap bitmap, int type, int way) {
        // Falls back to the activity saved in shareToChannel when the fragment is detached, and
        // clears it so it is used once.
        FragmentActivity activity = getActivity() != null ? getActivity() : downloadActivity;
        downloadActivity = null;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
        // The downloaded image is compressed with a limit of 1024 before sharing and replaces any
        // earlier share bitmap.
        shareBitmap = BitmapUtil.compressBitmap(bitmap, 1024);
        // The way comes from the download callback: 1 shares the bitmap, 4 shares as a link, and
        // any other value shows the unsupported toast.
        if (way == 1) {
            shareManager.shareBitmapWithChannel(type, shareTitle, shareBitmap, this);
        } else if (way == 4) {
            shareManager.shareWithChannel(type, shareText, this, shareTitle, shareImageUrl, shareLink);
        } else {
            DialogUtils.showToast(activity, activity.getString(ResourceIds.LibStrings.lib_no_support));
        }

    }
}
