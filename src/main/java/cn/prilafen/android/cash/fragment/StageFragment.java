/*
 * Bottom sheet for picking a repayment stage for credit pay. The host calls setPayData, then
 * initView binds the views and setupListeners builds the stage list from the quota data. Tapping a
 * stage selects it, clears the agreement checkbox and shows that stage's contracts. Submit is
 * enabled only while a stage is selected and the box is checked. On submit, the chosen tenor and
 * channel are written into the shared payWay, which is posted on EventBus in a PageSwitchEvent.
 * Tapping a contract posts a PayJumpPageEvent carrying its URL.
 */
package cn.prilafen.android.cash.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prilafen.android.cash.AppResources;
import cn.prilafen.android.cash.adapter.QuotaAgreementAdapter;
import cn.prilafen.android.cash.adapter.StageAdapter;
import cn.prilafen.android.cash.config.UrlConfig;
import cn.prilafen.android.cash.bean.QuotaAgreement;
import cn.prilafen.android.cash.bean.QuotaPayOutput;
import cn.prilafen.android.cash.bean.pay.PayWay;
import cn.prilafen.android.cash.commonview.FlowLayout;
import cn.prilafen.android.cash.event.PageSwitchEvent;
import cn.prilafen.android.cash.event.PayJumpPageEvent;
import cn.prilafen.android.cash.util.ToastUtils;
import cn.prilafen.android.cash.net.util.ErrorLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

//信用付 选择还款期数 底部弹层
public class StageFragment extends CashBaseFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, FlowLayout.OnItemClickListener {
    private CheckBox agreementCheckBox;
    private RelativeLayout agreementLayout;
    private FlowLayout agreementFlow;
    private Button submitButton;
    private ListView stageListView;

    private StageAdapter stageAdapter;
    private List<QuotaPayOutput> quotaPayOutputs;
    /**
     * Rebuilt on each stage tap; index 0 holds the read-and-agree label rather than a real
     * contract.
     */
    private QuotaAgreementAdapter agreementAdapter;
    private PayWay payWay;
    private boolean checked = false;

    /**
     * Must be called before setupListeners, which hands quotaPayOutputs to the stage adapter; payWay is
     * changed in place on submit, not copied.
     */
    public void setPayData(PayWay payWay, List<QuotaPayOutput> quotaPayOutputs) {
        this.payWay = payWay;
        this.quotaPayOutputs = quotaPayOutputs;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutIds.cash_fragment_stage;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView)rootView.findViewById(AppResources.ViewIds.tv_dialog_title)).setText(getString(AppResources.StringIds.cash_stage_options));
        // The close icon is hidden and the back icon shown; back clicks reach onClick, which posts
        // a page switch instead of closing.
        rootView.findViewById(AppResources.ViewIds.iv_dialog_close).setVisibility(View.GONE);
        ImageView back = (ImageView)rootView.findViewById(AppResources.ViewIds.iv_dialog_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        agreementFlow = (FlowLayout) rootView.findViewById(AppResources.ViewIds.fl_agreement);
        agreementCheckBox = (CheckBox) rootView.findViewById(AppResources.ViewIds.cb_agreement);
        agreementCheckBox.setOnCheckedChangeListener(this);
        agreementLayout = (RelativeLayout) rootView.findViewById(AppResources.ViewIds.rl_agreement);
        submitButton = (Button) rootView.findViewById(AppResources.ViewIds.tv_stage_submit);
        // Starts disabled; only onCheckedChanged enables it, once a stage is selected and the
        // agreement is checked.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        stageListView = (ListView) rootView.findViewById(AppResources.ViewIds.lv_stage);
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // The adapter is created here, so stageAdapter stays null until this runs.
        stageAdapter = new StageAdapter(getContext(), AppResources.LayoutIds.cash_list_item_stage, quotaPayOutputs);
        stageListView.setAdapter(stageAdapter);
        stageListView.setOnItemClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unchecking a checked box fires onCheckedChanged, which disables submit, so the agreement
        // must be accepted again after each resume.
        agreementCheckBox.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.ViewIds.iv_dialog_back) {
            // Back posts the same page-switch event as submit, but with no payWay attached.
            EventBus.getDefault().post(new PageSwitchEvent(false, 3));
        } else if (id == AppResources.ViewIds.tv_stage_submit) {
            if (agreementCheckBox.isChecked()) {
                if(stageAdapter != null && payWay != null){
                    // getSelectedItem may be null; tenor then falls back to 0 and loanChannel to
                    // "". For example, a stage with tenor 6 and a null channel gives tenor 6 and
                    // channel "".
                    QuotaPayOutput payOutput = stageAdapter.getSelectedItem();
                    payWay.catalogCode = "10";
                    payWay.tenor = payOutput == null ? 0:payOutput.tenor;
                    payWay.loanChannel = payOutput == null || TextUtils.isEmpty(payOutput.channel) ? "":payOutput.channel;
                }
                // The event still carries payWay when stageAdapter or payWay was null, so the
                // receiver gets either null or the payWay unchanged.
                PageSwitchEvent pageSwitchEvent = new PageSwitchEvent(false, 3);
                pageSwitchEvent.payWay = payWay;
                EventBus.getDefault().post(pageSwitchEvent);
            } else {
                // Without the agreement checked, no event is posted and a toast names the required
                // protocol.
                ToastUtils.show(getContext(), getContext().getString(AppResources.StringIds.cash_please_check_protocol, "借款协议"));
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        checked = isChecked;
        // Submit needs both a selected stage and the agreement checked; setupListeners must have run or
        // stageAdapter is null here.
        submitButton.setEnabled(stageAdapter.isSelectionMade() && checked);
    }

    //点击还款期限
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is recorded before the checkbox reset, so isSelectionMade already reflects
        // this stage when onCheckedChanged runs.
        stageAdapter.selectStage(position);
        // Each new stage clears the agreement, so that stage's contracts must be accepted; if the
        // box was checked, submit becomes disabled.
        agreementCheckBox.setChecked(false);
        QuotaPayOutput stage = stageAdapter.getItem(position);
        // A null item skips showAgreements, leaving the previous stage's agreement row as it was.
        if(stage != null)
            showAgreements(stage.contractList);
    }

    private void showAgreements(List<QuotaAgreement> contracts){
        // Null or empty contracts hide the whole agreement row.
        if(contracts != null && !contracts.isEmpty()){
            agreementLayout.setVisibility(View.VISIBLE);
            // A placeholder with only contractName set goes at index 0, so the read-and-agree text
            // leads the flow. For example, contracts [A, B] become items [label, A, B].
            QuotaAgreement dumb = new QuotaAgreement();
            dumb.contractName = getContext().getString(AppResources.StringIds.cash_read_and_agree);
            List<QuotaAgreement> items = new ArrayList<>();
            items.add(0, dumb);
            items.addAll(contracts);

            agreementAdapter = new QuotaAgreementAdapter(getContext(), AppResources.LayoutIds.cash_list_item_text, items);
            // Clears the previous stage's entries before the new adapter is set.
            agreementFlow.removeAllViews();
            agreementFlow.setAdapter(agreementAdapter);
            agreementFlow.setOnItemClickListener(this);
        } else {
            agreementLayout.setVisibility(View.GONE);
        }
    }

    //点击还款协议 查看详情
    @Override
    public void onItemClick(View clickView, View view, int position) {
        // Position 0 is the placeholder label, so tapping it opens nothing.
        if(position != 0 && agreementAdapter != null){
            QuotaAgreement agreement = agreementAdapter.getItem(position);
            try {
                // contractType fills the URL format. A format error, or a null agreement, throws a
                // RuntimeException that is logged and dropped, so no jump event is posted.
                String url = String.format(UrlConfig.getContractUrlFormat(), agreement.contractType );
                EventBus.getDefault().post(new PayJumpPageEvent(url));
            } catch(RuntimeException exception){
                ErrorLogger.d(StageFragment.class.getSimpleName(), exception.getMessage());
            }
        }
    }
}
