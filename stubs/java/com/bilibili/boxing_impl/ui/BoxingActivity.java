/*
 * Stand-in for bilibili's boxing picker UI (com.bilibili.boxing_impl), which is not served: a plain
 * picker screen. It hosts BoxingViewFragment, which shows the device's pictures, crops the chosen
 * one through the registered cropper when the config asks for a crop, and returns it as the
 * activity result (read with Boxing.getResult).
 */
package com.bilibili.boxing_impl.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;

public class BoxingActivity extends FragmentActivity {
    private static final String TAG_PICKER = "com.bilibili.boxing_impl.ui.BoxingViewFragment";
    /**
     * A fixed id, so a restored picker finds its container again.
     */
    private static final int CONTAINER_ID = 0x0b0c1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (getSupportFragmentManager().findFragmentByTag(TAG_PICKER) == null) {
            BoxingConfig config = getIntent().getParcelableExtra(Boxing.EXTRA_CONFIG);
            getSupportFragmentManager().beginTransaction()
                    .add(CONTAINER_ID, BoxingViewFragment.newInstance(config), TAG_PICKER)
                    .commit();
        }
    }
}
