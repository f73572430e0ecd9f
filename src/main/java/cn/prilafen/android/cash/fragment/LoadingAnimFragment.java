/*
 * Drives the payment progress page, which shows a looping loading animation, a one-shot success
 * animation or a failure icon, chosen by loadResult. setLoadResult may arrive before or after
 * initView, and both paths end in updateView, which waits until the views exist. On success the
 * page posts a PageSwitchEvent with code 5 and loadResult 1 only after the animation ends. The
 * close button posts the same code with the current result and error code.
 */
package cn.prilafen.android.cash.fragment;

import android.animation.Animator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prilafen.android.cash.R;
import cn.prilafen.android.cash.event.PageSwitchEvent;

import com.airbnb.lottie.LottieAnimationView;

import org.greenrobot.eventbus.EventBus;

public class LoadingAnimFragment extends CashBaseFragment {

    /**
     * Set while the success animation plays; updateView ignores further results until the
     * animation's end clears it.
     */
    private boolean isLoadingInProgress = false;
    /**
     * 1 selects success, 2 selects failure, and any other value keeps the loading animation.
     */
    private int loadResult = 0;

    private LottieAnimationView loadingAnimView;
    private LottieAnimationView successAnimView;
    private TextView loadingTextView;
    private String tipText;
    /**
     * Read only when the close button is pressed.
     */
    private int errorCode;


    public void setLoadResult(int loadResult, String tip) {
            this.loadResult = loadResult;

            this.tipText = tip;
            updateView();
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cash_fragment_load;
    }

    @Override
    protected void initView() {
        super.initView();

        loadingAnimView = (LottieAnimationView) rootView.findViewById(R.id.animation_loading);
        successAnimView = (LottieAnimationView) rootView.findViewById(R.id.animation_success);
        loadingTextView = (TextView) rootView.findViewById(R.id.tv_loading);

        TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(getString(R.string.cash_confirm_to_pay));

        View ivClose = rootView.findViewById(R.id.iv_dialog_close);
        ivClose.setOnClickListener(this);

        updateView();
    }

    /**
     * Can be called repeatedly, since each branch sets the visibility of both animation views, so
     * the latest result decides what is shown.
     */
    private void updateView() {

        // 防止view还没有initView
        if (getActivity() == null || loadingTextView == null || loadingAnimView == null) {
            return;
        }

        if (isLoadingInProgress) {
            return;
        }

        // An empty or null tip falls back to the default loading text.
        loadingTextView.setText(TextUtils.isEmpty(tipText) ? getString(R.string.cash_loading_time_line_two) : tipText);

        if (loadResult == 1) {
            // Set before the animation starts so that a result arriving mid-animation cannot
            // replace the success view; the end listener clears it.
            isLoadingInProgress = true;
            successAnimView.setVisibility(View.VISIBLE);
            loadingAnimView.setVisibility(View.GONE);
            successAnimView.setAnimation("checkdone.json");
            successAnimView.loop(false);
            successAnimView.playAnimation();

            successAnimView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isLoadingInProgress = false;
                    // Leaving the page waits until the check animation finishes, so the user sees
                    // it complete.
                    PageSwitchEvent event = new PageSwitchEvent(false, 5);
                    event.loadResult = 1;
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (loadResult == 2) {
            // Failure reuses the success view with a static icon instead of an animation.
            isLoadingInProgress = false;
            successAnimView.setVisibility(View.VISIBLE);
            loadingAnimView.setVisibility(View.GONE);
            successAnimView.setImageResource(R.drawable.cash_icon_load_fail);
        } else {
            isLoadingInProgress = false;
            successAnimView.setVisibility(View.GONE);
            loadingAnimView.setVisibility(View.VISIBLE);
            loadingAnimView.setAnimation("loading.json");
            loadingAnimView.loop(true);
            loadingAnimView.playAnimation();
        }
    }


    @Override
    public void onClick(View v) {
       if (v.getId() == R.id.iv_dialog_close) {
           PageSwitchEvent event = new PageSwitchEvent(false, 5);
           // Closing reports whatever state the page is in, including 0 while still loading.
           event.loadResult = loadResult;
           event.errorCode = errorCode;
           EventBus.getDefault().post(event);
       } else {
           super.onClick(v);
       }
    }
}
