/*
 * Shows two order lists as swipeable tabs: a ViewPager fed by LoanAdapter, whose two
 * YqlOrderFragment pages come from newInstance(1) and newInstance(2). A TabLayout is tied to the
 * pager with setupWithViewPager, so the tab labels come from the adapter's page titles. The title
 * bar keeps its text but has its back button hidden.
 */
package cn.prilafen.yql.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.prilafen.android.lib.base.activity.BaseActivity;
import cn.prilafen.yql.R;
import cn.prilafen.yql.fragment.YqlOrderFragment;
import cn.prilafen.yql.utils.TabLayoutUtils;
import cn.prilafen.yql.view.IProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class YqlOrderActivity extends BaseActivity implements IProgressDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_order;
    }

    @Override
    protected int getTitleRes() {
        return R.string.yql_order;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Returns early when the base class built no title bar, or the bar has no back view, to
        // avoid a null dereference.
        if (titleView == null || titleView.getBackView() == null) {
            return;
        }
        titleView.getBackView().setVisibility(View.GONE);
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        LoanAdapter adapter = new LoanAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_order);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_order);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // The margins are set in a posted runnable, which runs after this setup returns and the
        // tabs created by setupWithViewPager exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtils.setTabMargins(tabLayout, 20, 20);
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    public static class LoanAdapter extends FragmentPagerAdapter {

        /**
         * Filled once in the constructor. Positions 0 and 1 must line up with pageTitles, because
         * getCount reads the title array, so adding a page means adding to both.
         */
        private List<Fragment> fragments = new ArrayList<>();
        // fragment title
        private final static String[] pageTitles = {"我的订单", "间接订单"};

        public LoanAdapter(FragmentManager fm) {
            super(fm);
            fragments.clear();
            fragments.add(YqlOrderFragment.newInstance(1));
            fragments.add(YqlOrderFragment.newInstance(2));
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
