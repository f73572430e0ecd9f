/*
 * Runs the "mine" profile page. It registers with EventBus, loads the user's information from
 * ApiEndpoint.userInfo, and shows the avatar, name, QR state, nickname, masked phone number and
 * masked ID number. Tapping the avatar or QR area opens the Boxing single-image picker, which
 * crops the image into a timestamped PNG in the cache folder. The picker is started through the
 * parent activity with request code 1 for the avatar or 2 for the QR code. The result comes back
 * through onBoxingResult, which uploads the image as Base64 and then saves the returned URL with
 * ApiEndpoint.modify. Logout clears the login state and returns to the login screen.
 */
package cn.prilafen.yql.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.android.lib.base.common.util.DialogUtils;
import cn.prilafen.android.lib.base.login.LoginFacade;
import cn.prilafen.android.lib.base.net.RequestUtil;
import cn.prilafen.android.lib.base.net.ResponseCallback;
import cn.prilafen.android.lib.base.net.bean.BaseApiParamsInput;
import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.yql.R;
import cn.prilafen.yql.config.ApiEndpoint;
import cn.prilafen.yql.model.event.ChangeNicknameEvent;
import cn.prilafen.yql.model.event.ChangeQrEvent;
import cn.prilafen.yql.model.request.YqlModifyInput;
import cn.prilafen.yql.model.request.YqlUploadInput;
import cn.prilafen.yql.model.response.YqlMineOutput;
import cn.prilafen.yql.utils.FileUtils;
import cn.prilafen.yql.utils.SensitiveInfoUtils;
import cn.prilafen.yql.utils.StringEmptyUtils;
import cn.prilafen.android.cash.commonview.BFImageView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的模块
 *
 */
public class YqlMineActivity extends BaseActivity {


    /**
     * 修改内容后，监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNicknameEvent(ChangeNicknameEvent event) {
        // Blank nicknames are ignored, so an event cannot empty the field; the MAIN thread mode
        // lets the handler touch views directly.
        if (event != null && !StringEmptyUtils.isBlank(event.nickname)) {
            nicknameView.setText(event.nickname);
        }
    }


    /**
     * 二维码变更后，重新加载我的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeQrEvent(ChangeQrEvent event) {
        if (event != null) {
            // Any QR change reloads the whole profile from the server rather than patching a
            // single view.
            loadMineInfo();
        }
    }

    
    /*------------------------------------------------------- 生命周期回调 ------------------------------------------------------*/

    @Override
    protected int getTitleRes() {
        return R.string.yql_mine;
    }

    /**
     * 隐藏返回按钮
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The null checks cover a title bar or back view that is absent.
        if (titleView != null && titleView.getBackView() != null) {
            titleView.getBackView().setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_mine;
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        // The logout listener is attached here; the avatar and nickname listeners are attached
        // later in setListeners.
        avatarContainer = (RelativeLayout) findViewById(R.id.rl_avatar);
        avatarView = (BFImageView) findViewById(R.id.bfv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        idView = (TextView) findViewById(R.id.tv_id);
        qrContainer = (RelativeLayout) findViewById(R.id.rl_qr);
        qrView = (TextView) findViewById(R.id.tv_qr);
        logoutView = (TextView) findViewById(R.id.tv_logout);

        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    @Override
    protected void initAfterStatusBar() {
        super.initAfterStatusBar();
        // EventBus registration happens first, and onDestroy undoes it.
        needsNestedContent();
        loadMineInfo();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check pairs with the one in needsNestedContent, so unregistering is
        // attempted only after a successful registration.
        if (EventBus.getDefault() != null && EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
    /*------------------------------------------------------- 生命周期回调 ------------------------------------------------------*/



    
    /* ------------------------------------------------------ 私有方法区域 ------------------------------------------------------*/

    /**
     * 设置监听
     */
    private void setListeners() {

        /*
         *设置修改图标的监听
         */
        avatarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a cache folder there is nowhere to put the cropped file, so the pick is
                // abandoned after a toast.
                String cachePath = BoxingFileHelper.getCacheDir(activity);
                if (TextUtils.isEmpty(cachePath)) {
                    Toast.makeText(YqlMineActivity.this.getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Builds a file URI named after the current time in milliseconds, for example
                // 123456 gives "123456.png", so each crop gets a fresh name.
                final Uri destUri = new Uri.Builder()
                        .scheme("file")
                        .appendPath(cachePath)
                        .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                        .build();
                // Single-image mode with a camera entry; the crop is written to destUri.
                BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                        .needCamera(R.drawable.yql_icon_boxing_camera_white)
                        .withCropOption(new BoxingCropOption(destUri))
                        .withMediaPlaceHolderRes(R.drawable.yql_icon_default_avatar);
                // Request code 1 marks an avatar pick. The result reaches the parent's
                // onActivityResult; YqlMainActivity's version hands it on to onBoxingResult.
                Boxing.of(config).withIntent(YqlMineActivity.this.getParent(), BoxingActivity.class).start(YqlMineActivity.this.getParent(), 1);
            }
        });

        /*
        * 设置修改昵称的监听
        */
        nicknameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent nicknameIntent = new Intent(YqlMineActivity.this.getParent(), YqlNickNameActivity.class);
                // The current nickname is passed as "yql_nickname"; a change comes back as a
                // ChangeNicknameEvent.
                nicknameIntent.putExtra("yql_nickname", nicknameView.getText().toString());
                startActivity(nicknameIntent);
            }
        });
    }


    /**
     * 加载我的信息
     */
    private void loadMineInfo() {
        // Sends an empty BaseApiParamsInput. A null output is ignored, and errors are shown
        // through DialogUtils.
        RequestUtil.sendRequest(this, ApiEndpoint.userInfo, new BaseApiParamsInput(), new ResponseCallback<YqlMineOutput>() {
            @Override
            public void onSuccess(YqlMineOutput output, boolean fromCache) {
                if(output!=null){
                    showMineInfo(output);
                }
            }

            @Override
            public void onError(ApiError error) {
                DialogUtils.showNetError(activity, error);
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        RequestUtil.sendRequest(this, ApiEndpoint.logout, new BaseApiParamsInput(), new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object output, boolean fromCache) {
                // Login state is cleared only after the server accepts the logout; on error the
                // user stays logged in.
                LoginFacade.clearAll();
                Intent intent = new Intent(YqlMineActivity.this, YqlLoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(ApiError error) {
                DialogUtils.showNetError(activity, error);
            }
        });
    }

    /**
     * 显示我的信息
     *
     * @param output 我的信息
     */
    private void showMineInfo(final YqlMineOutput output) {
        // 头像
        if (!StringEmptyUtils.isBlank(output.icon)) {
            // A blank icon URL leaves whatever the avatar view already shows.
            avatarView.setImageURL(output.icon);
        }
        // 真实姓名
        nameView.setText(output.name);
        // 二维码
        if (StringEmptyUtils.isBlank(output.qrIcon)) {
            // With no QR code, the row shows an upload prompt and a tap opens the picker with
            // request code 2 and no camera entry. Otherwise a tap previews the stored QR image.
            // Each load replaces the previous listener.
            qrView.setText(R.string.yql_mine_upload_qr);
            qrContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String cachePath = BoxingFileHelper.getCacheDir(activity);
                    if (TextUtils.isEmpty(cachePath)) {
                        Toast.makeText(YqlMineActivity.this.getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final Uri destUri = new Uri.Builder()
                            .scheme("file")
                            .appendPath(cachePath)
                            .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                            .build();
                    BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                            .withCropOption(new BoxingCropOption(destUri))
                            .withMediaPlaceHolderRes(R.drawable.yql_icon_default_avatar);
                    Boxing.of(config).withIntent(YqlMineActivity.this.getParent(), BoxingActivity.class).start(YqlMineActivity.this.getParent(), 2);
                }
            });
        } else {
            qrView.setText("");
            qrContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {// 进入加图片中的预览页面
                    Intent intent = new Intent(activity, YqlPhotoBrowserActivity.class);
                    intent.putExtra("yql_qr", output.qrIcon);
                    startActivity(intent);
                }
            });
        }
        // 昵称
        nicknameView.setText(output.nickName);
        // 手机号码
        if (StringEmptyUtils.isBlank(output.phoneNumber) || output.phoneNumber.contains("*")) {
            // Numbers that are blank or already contain "*" are shown as received; any others are
            // masked locally. The ID number below follows the same rule.
            phoneView.setText(output.phoneNumber);
        } else {
            phoneView.setText(SensitiveInfoUtils.maskPhone(output.phoneNumber));
        }
        // 身份证号码
        if (StringEmptyUtils.isBlank(output.creditId) || output.creditId.contains("*")) {
            idView.setText(output.creditId);
        } else {
            idView.setText(SensitiveInfoUtils.maskIdCard(output.creditId));
        }
    }

    /**
     * 处理图片选择结果
     *
     * @param requestCode 要记录的类型
     */
    protected void onBoxingResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read, and a missing or empty result list ends here. Only the first
        // item is used, and only if it is an ImageMedia; requestCode is passed on as the upload
        // target.
        ArrayList<BaseMedia> medias = Boxing.getResult(data);
        if (medias == null || medias.isEmpty()) {
            return;
        }
        BaseMedia media = medias.get(0);
        if (media instanceof ImageMedia) {
            String path = ((ImageMedia) media).getPath();
            uploadImage(path, requestCode);
        }
    }

    /**
     * 上传图片
     *
     * @param imagePath 图片的地址
     * @param target    目的，用来做修改的区分
     */
    private void uploadImage(final String imagePath, final int target) {
        // The progress dialog stays up through both the upload and modify requests. It is
        // dismissed on an upload error, on an empty URL, or in modifyField's callbacks.
        showProgressDialog();
        YqlUploadInput input = new YqlUploadInput();
        input.type = 2;
        // The image file is read and encoded as Base64; the request type is the fixed value 2.
        input.imageCode = FileUtils.readFileAsBase64(imagePath, true);
        RequestUtil.sendRequest(this, ApiEndpoint.uploadImage, input, new ResponseCallback<String>() {

            @Override
            public void onSuccess(String url, boolean fromCache) {
                if (!StringEmptyUtils.isBlank(url)) {
                    // For target 1 the new avatar is shown at once, before modify confirms it;
                    // target 2 only clears the prompt text. Any other target skips both but still
                    // calls modifyField.
                    if (target == 1) {// 修改头像
                        avatarView.setImageURL(url);
                    } else if (target == 2) {// 修改二维码
                        qrView.setText("");
                    }
                    modifyField(target, url);
                } else {
                    // A blank URL just closes the dialog, without a message and without calling
                    // modify.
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

    /**
     * 修改（头像和二维码）
     *
     * @param type  修改的类型：1：头像；2：珊瑚圈二维码
     * @param value 修改的值：图片地址
     */
    private void modifyField(final int type, final String value) {
        YqlModifyInput input = new YqlModifyInput();
        // The type is the picker's request code, 1 or 2, and the value is the uploaded image URL.
        input.type = type;
        input.value = value;

        RequestUtil.sendRequest(this, ApiEndpoint.modify, input, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object output, boolean fromCache) {
                dismissProgressDialog();
                // After a QR code is saved, a tap previews the new URL at once, matching the
                // preview branch in showMineInfo, without reloading the profile.
                if (type == 2) {// 上传二维码
                    qrContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入图片预览页面
                            Intent intent = new Intent(activity, YqlPhotoBrowserActivity.class);
                            intent.putExtra("yql_qr", value);
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiError error) {
                dismissProgressDialog();
                DialogUtils.showNetError(activity, error);
            }
        });
    }


    /**
     * 注册EventBus
     */
    protected void needsNestedContent() {
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (EventBus.getDefault() != null && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
    /* ------------------------------------------------------ 私有方法区域 ------------------------------------------------------*/




    /* ------------------------------------------------------ 变量定义区域 ------------------------------------------------------*/

    // 组件定义区域 --------------------------------------------- START
    private RelativeLayout avatarContainer;
    private BFImageView avatarView;
    private TextView nameView;
    private TextView nicknameView;
    private TextView phoneView;
    private TextView idView;
    /**
     * showMineInfo and modifyField both replace this row's click listener as the QR state changes.
     */
    private RelativeLayout qrContainer;
    private TextView qrView;
    private TextView logoutView;
    // 组件定义区域 --------------------------------------------- END

    /* ------------------------------------------------------ 变量定义区域 ------------------------------------------------------*/

}
