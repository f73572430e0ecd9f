/*
 * Shows an income detail screen with three tabs: all, income and expense. Each page is a
 * YqlIncomeFragment created with index 0, 1 or 2. The ViewPager gets the adapter first, and then
 * the TabLayout builds its tabs from the adapter's page titles.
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
import cn.prilafen.yql.fragment.YqlIncomeFragment;
import cn.prilafen.yql.view.IProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益明细
 *
 */
public class YqlIncomeActivity extends BaseActivity implements IProgressDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.yql_activity_income;
    }

    @Override
    protected int getTitleRes() {
        return R.string.yql_income;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (titleView != null && titleView.getBackView() != null) {
            // The back arrow is hidden when the title view and its back view exist.
            titleView.getBackView().setVisibility(View.GONE);
        }
    }

    @Override
    protected void initNestedContent() {
        super.initNestedContent();
        IncomeAdapter factoryAdapter = new IncomeAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_income);
        // There are only three pages, so a limit of 3 keeps every page alive once created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(factoryAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_income);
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
        // The tabs are built from the adapter's titles, so this must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    /**
     * Only delegates to BaseActivity, which fulfils IProgressDialog.
     */
    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    /**
     * All fragments are created in the constructor, while getCount reads TITLES. TITLES and the
     * fragments list must therefore stay the same length, currently 3.
     */
    public static class IncomeAdapter extends FragmentPagerAdapter {
        private final static String[] TITLES = {"全部", "收入", "支出"};
        private List<Fragment> fragments = new ArrayList<>();

        public IncomeAdapter(FragmentManager fm) {
            super(fm);
            fragments.clear();
            fragments.add(YqlIncomeFragment.newInstance(0));
            fragments.add(YqlIncomeFragment.newInstance(1));
            fragments.add(YqlIncomeFragment.newInstance(2));
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when the fragment manager does not already
            // hold it, and it then gets the prebuilt instance.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }

}
