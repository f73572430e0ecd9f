/*
 * Cash activity that returns 0 as its layout id.
 */
package cn.prilafen.android.cash.activity;

public class SetPassBankListActivity extends CashBaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
