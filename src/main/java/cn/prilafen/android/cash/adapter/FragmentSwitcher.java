/*
 * Shows one of five fragments at a time inside a single container view of a FragmentActivity,
 * switching between them with slide animations. The constructor picks, for each index 0 to 4, the
 * fragment the activity's FragmentManager already holds under the tag equal to that index, falling
 * back to the supplied list, and attaches index 0 at once. switchTo hides the current fragment and
 * shows the target in one transaction, first adding the target under its index as tag if it is not
 * attached yet. It then updates currentIndex, which getCurrentFragment reads, while addedFlags
 * records which indices this object has added.
 */
package cn.prilafen.android.cash.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.net.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class FragmentSwitcher {
    /**
     * 页面管理类
     */
    private FragmentActivity activity;
    /**
     * Holds five entries after construction, at positions 0 to 4, and each position doubles as
     * that fragment's tag string.
     */
    private List<Fragment> fragments; // 页面数组
    private int containerId; // 内容器Id
    private int currentIndex; // 当前页面索引
    /**
     * One slot per index: markAdded sets a slot to 1 and switchTo reads it to decide whether the
     * target may already be registered with the FragmentManager.
     */
    private int[] addedFlags; // 页面是否被添加
    private int pendingIndex = -1; //待处理的页面索引

    /**
     * The supplied list must hold at least five fragments whenever a tag is missing from the
     * FragmentManager, since fragments.get(i) is called for each missing tag.
     */
    public FragmentSwitcher(FragmentActivity activity, int containerId,
                            List<Fragment> fragments) {
        this.fragments = new ArrayList<Fragment>(3);
        this.currentIndex = 0;
        this.addedFlags = new int[]{0, 0, 0, 0, 0};
        this.activity = activity;
        this.containerId = containerId;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();

        // Reusing a fragment already registered under the tag, such as one the manager restored,
        // keeps a second instance from being created next to it.
        Fragment fragment0 = this.activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(0));
        if (fragment0 == null)
            fragment0 = fragments.get(0);
        this.fragments.add(0, fragment0);

        Fragment fragment1 = this.activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(1));
        if (fragment1 == null)
            fragment1 = fragments.get(1);
        this.fragments.add(1, fragment1);

        Fragment fragment2 = this.activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(2));
        if (fragment2 == null)
            fragment2 = fragments.get(2);
        this.fragments.add(2, fragment2);

        Fragment fragment3 = this.activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(3));
        if (fragment3 == null)
            fragment3 = fragments.get(3);
        this.fragments.add(3, fragment3);

        Fragment fragment4 = this.activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(4));
        if (fragment4 == null)
            fragment4 = fragments.get(4);
        this.fragments.add(4, fragment4);

        // Only index 0 is attached here; the others are attached when switchTo first reaches them.
        Fragment currentFragment = this.fragments.get(currentIndex);
        if (!currentFragment.isAdded()) {
            markAdded(currentIndex);
            fragmentTransaction.add(this.containerId, currentFragment, String.valueOf(currentIndex));
        }
        // commitAllowingStateLoss lets the commit run even after the activity has saved its state,
        // at the cost that the change may be lost on restore; switchTo commits the same way.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 添加一个待处理的页面索引
     */
    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
    }

    /**
     * 切换页面
     *
     * @param index   目标页索引
     * @param isRight true右入左出，false左入右出
     */
    public boolean switchTo(int index, boolean isRight) {
        Fragment toFragment = fragments.get(index);
        if (toFragment == null) {
            return false;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        Fragment fromFragment = getCurrentFragment();

        // hide and show only change visibility, so the pause and resume callbacks are called by
        // hand on the outgoing and incoming fragments.
        if (fromFragment != null && fromFragment.isVisible()) {
            fromFragment.onPause();
        }

        if (toFragment.isAdded()) {
            toFragment.onResume();
        } else {
            List<Fragment> existedFragments = activity.getSupportFragmentManager().getFragments();
            Fragment existedFrag = activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
            // The target counts as possibly present if the manager finds its tag, this object
            // flagged its index, or the manager's fragment list contains it; in any of those cases
            // it is removed and the removal executed at once, so the add below does not register
            // it twice.
            if (existedFrag == null && (addedFlags.length <= index || addedFlags[index] != 1) && (existedFragments == null || !existedFragments.contains(toFragment))) {
                //fragment 未添加
            } else {
                //fragment 会被添加多次
                activity.getSupportFragmentManager().beginTransaction().remove(toFragment).commitAllowingStateLoss();
                // executePendingTransactions throws IllegalStateException if the manager is
                // already executing transactions; the exception is only logged and the switch goes
                // on.
                try {
                    activity.getSupportFragmentManager().executePendingTransactions();
                } catch (IllegalStateException e) {
                    ErrorLogger.d(FragmentSwitcher.class.getSimpleName(), e.toString());
                }
            }

            markAdded(index);
            fragmentTransaction.add(containerId, toFragment, String.valueOf(index));
        }
        // The show and hide operations are recorded after the optional add, so the new fragment is
        // added and shown within the same commit.
        applyTransition(fragmentTransaction, isRight,
                toFragment, fromFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // currentIndex changes only after the commit is requested, so getCurrentFragment still
        // returns the outgoing fragment while the transaction is being built.
        currentIndex = index;
        return true;
    }

    /**
     * 根据原页面与目标页面是否相同，决定采用哪一种动画效果
     *
     * @param isRight             决定使用左 or 右入左出动画
     */
    private void applyTransition(FragmentTransaction fragmentTransaction,
                                 boolean isRight, Fragment toFragment, Fragment fromFragment) {
        // Switching to the fragment already shown just shows it, with no hide and no animation.
        // Example: switchTo(2, true) from index 0 shows fragment 2 with the right-side pair and
        // hides fragment 0 with the left-side pair.
        if (toFragment == fromFragment)
            fragmentTransaction.show(toFragment);
        else if (isRight) {
            animateRight(fragmentTransaction, toFragment, true);
            animateLeft(fragmentTransaction, fromFragment, false);
        } else {
            animateLeft(fragmentTransaction, toFragment, true);
            animateRight(fragmentTransaction, fromFragment, false);
        }
    }

    private void animateLeft(FragmentTransaction fragmentTransaction,
                             Fragment fragment, boolean show) {
        // setCustomAnimations applies to the operations added after it in the same transaction, so
        // each show or hide gets the pair set just before it.
        fragmentTransaction.setCustomAnimations(
                AppResources.AnimIds.cash_activity_translate_left_in,
                AppResources.AnimIds.cash_activity_translate_left_out);
        if (show)
            fragmentTransaction.show(fragment);
        else
            fragmentTransaction.hide(fragment);
    }

    private void animateRight(FragmentTransaction fragmentTransaction,
                              Fragment fragment, boolean show) {
        fragmentTransaction
                .setCustomAnimations(
                        AppResources.AnimIds.cash_activity_translate_right_in,
                        AppResources.AnimIds.cash_activity_translate_right_out);
        if (show)
            fragmentTransaction.show(fragment);
        else
            fragmentTransaction.hide(fragment);
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Indices beyond the flag array are ignored rather than throwing.
     */
    private void markAdded(int index) {
        if (addedFlags != null && index < addedFlags.length)
            this.addedFlags[index] = 1;
    }
}
