/*
 * Lists order records, each row showing a title, a status message coloured by its status code, and
 * the customer name, phone and creation time through format strings. setRecords swaps in a list
 * and appendRecords extends it, and each then calls notifyDataSetChanged. getStatusColor picks the
 * status colour resource, which is then resolved through the context's resources.
 */
package cn.prilafen.yql.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.yql.R;
import cn.prilafen.yql.model.beans.OrderRecord;

import java.util.ArrayList;
import java.util.List;

public class YqlOrderAdapter extends RecyclerView.Adapter<YqlOrderAdapter.OrderRecordViewHolder> {

    private Context context;
    /**
     * Starts as an empty list so the adapter reports zero rows before data arrives.
     */
    private List<OrderRecord> records = new ArrayList<>();

    public YqlOrderAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<OrderRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    /**
     * Adds to the list in place. Since setRecords keeps the caller's list, the caller's list grows
     * too.
     */
    public void appendRecords(List<OrderRecord> records) {
        if (this.records == null) {
            this.records = new ArrayList<>();
        } else {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public OrderRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderRecordViewHolder(LayoutInflater.from(context).inflate(
                R.layout.yql_item_order_record, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderRecordViewHolder holder, int position) {
        final OrderRecord record = records.get(position);
        if (record != null) {
            holder.bankText.setText(record.title);
            // billDateText shows the status message here, coloured by getStatusColor.
            holder.billDateText.setText(record.statusMsg);
            holder.billDateText.setTextColor(context.getResources().getColor(
                    getStatusColor(record.status)));
            // Name, phone and time each fill their own format string from the string resources.
            holder.nameText.setText(context.getString(R.string.yql_order_name, record.custName));
            holder.phoneText.setText(context.getString(R.string.yql_order_phone, record.phoneNumber));
            holder.timeText.setText(context.getString(R.string.yql_order_time, record.createTime));
        }
    }

    /**
     * Status 2 gives yql_red_ff6767, status 3 gives yql_green_3fd398, and any other status, such
     * as 0 or 1, gives yql_black_2. The method returns a resource id, not a colour value.
     */
    private int getStatusColor(int status) {
        return status == 2 ?
                (R.color.yql_red_ff6767) :
                status == 3 ? (R.color.yql_green_3fd398) :
                        R.color.yql_black_2;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class OrderRecordViewHolder extends RecyclerView.ViewHolder {
        TextView bankText;
        TextView billDateText;
        TextView nameText;
        TextView phoneText;
        TextView timeText;

        OrderRecordViewHolder(View itemView) {
            super(itemView);
            this.bankText = (TextView) itemView.findViewById(R.id.tv_bank);
            this.billDateText = (TextView) itemView.findViewById(R.id.tv_bill_date);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.phoneText = (TextView) itemView.findViewById(R.id.tv_phone);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
