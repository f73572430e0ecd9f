/*
 * Shows an authorization prompt for a web page's app, with the app icon and name and rows for the
 * data the request's scope covers. showAuthorize stores the request and callback and shows the
 * fragment, and initContentView, called by the base onCreateView, builds the views from them.
 * Allow and refuse report through AuthorizeCallback, and only allow stores the grant in
 * HashedPrefs under a key from WebviewHelper.grantKey.
 */
package cn.prilafen.android.lib.base.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.lib.base.ResourceIds;
import cn.prilafen.android.lib.base.storage.HashedPrefs;
import cn.prilafen.android.lib.base.webview.WebviewHelper;
import cn.prilafen.android.lib.base.webview.model.Authorize;

import com.facebook.drawee.view.SimpleDraweeView;

public class AuthorizeDialogFragment extends BaseDialogFragment {

    private SimpleDraweeView appIconView;
    private TextView locationView;
    private TextView userInfoView;
    private TextView authorizeNameView;

    /**
     * The request and callback live only in these fields and are not saved in the arguments, so a
     * recreated fragment has neither, which initContentView checks.
     */
    private Authorize authorize;
    private AuthorizeCallback callback;

    /**
     * Shows nothing when either argument is null.
     */
    public void showAuthorize(FragmentManager fm, Authorize info, AuthorizeCallback callback) {
        this.authorize = info;
        this.callback = callback;
        // The fields are set even when nothing is shown, so a later show of this same instance
        // would use them.
        if (authorize != null && this.callback != null) {
            show(fm, AuthorizeDialogFragment.class.getSimpleName());
        }
    }

    @Override
    protected int getContentLayout() {
        return ResourceIds.Layout.lib_dialog_authorize;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        if (authorize == null) {
            // Recreated after a rotation or a restore: the request and its page's callback are gone.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return;
        }
        userInfoView = (TextView) mRootLayout.findViewById(ResourceIds.Id.tv_userinfo);
        locationView = (TextView) mRootLayout.findViewById(ResourceIds.Id.tv_locationinfo);
        appIconView = (SimpleDraweeView) mRootLayout.findViewById(ResourceIds.Id.sdv_app_icon);
        authorizeNameView = (TextView) mRootLayout.findViewById(ResourceIds.Id.tv_authorize_name);
        // Scope 4 shows only the user info row, 8 only the location row, and 12, which is 4 plus
        // 8, shows both. Any other value, such as 0 or 16, hides both rows.
        if (authorize.scope == 4) {
            userInfoView.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.GONE);
        } else if (authorize.scope == 8) {
            userInfoView.setVisibility(View.GONE);
            locationView.setVisibility(View.VISIBLE);
        } else if(authorize.scope == 12){
            userInfoView.setVisibility(View.VISIBLE);
            locationView.setVisibility(View.VISIBLE);
        }else{
            userInfoView.setVisibility(View.GONE);
            locationView.setVisibility(View.GONE);
        }
        appIconView.setImageURI(authorize.appIconUrl);
        // The app name is formatted into the lib_app_authorize string resource.
        authorizeNameView.setText(getString(ResourceIds.LibStrings.lib_app_authorize, authorize.appName));
        mRootLayout.findViewById(ResourceIds.Id.tv_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The allow path stores the granted scope under appID and the page's origin, while refuse stores
                // nothing. Neither button dismisses the dialog here.
                if (callback != null) {
                    callback.onResult(true);
                    // The scope is stored as its decimal string, for example "12" when both rows
                    // were shown, and only after the callback has run.
                    HashedPrefs.putHashed(WebviewHelper.grantKey(authorize.appID, authorize.pageUrl), String.valueOf(authorize.scope));
                }
            }
        });
        mRootLayout.findViewById(ResourceIds.Id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * onResult receives true for the allow button and false for the refuse button.
     */
    public interface AuthorizeCallback {
        void onResult(boolean isAllow);
    }
}
