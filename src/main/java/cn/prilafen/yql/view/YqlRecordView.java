/*
 * Contract a record screen implements so its loader can report progress, income or order results,
 * empty states and API errors. Every callback except showNoDataView and getHostActivity carries a
 * responseType that tells which request it concerns. getHostActivity exposes the hosting activity
 * to callers.
 */
package cn.prilafen.yql.view;

import android.support.v4.app.FragmentActivity;

import cn.prilafen.android.lib.base.net.error.ApiError;
import cn.prilafen.yql.model.response.YqlIncomeOutput;
import cn.prilafen.yql.model.response.YqlOrderOutput;

public interface YqlRecordView {
    /**
     * 绑定显示进度条接口
     */
    void showProgress(int responseType);

    /**
     * 绑定隐藏进度条接口
     */
    void hideProgress(int responseType);

    /**
     * 绑定显示收益数据接口
     *
     * @param output       Output对象
     */
    void showIncomeData(YqlIncomeOutput output, int responseType);

    /**
     * 绑定显示订单数据接口
     *
     * @param output       Output对象
     */
    void showOrderData(YqlOrderOutput output, int responseType);

    /**
     * 绑定无数据并且无网络状态显示
     */
    void showNoDataView();

    /**
     * 绑定无数据接口
     */
    void showNoMoreDataView(int responseType);

    /**
     * 绑定异常处理接口
     *
     * @param error        异常类型
     */
    void showExceptionView(ApiError error, int responseType);

    FragmentActivity getHostActivity();
}
