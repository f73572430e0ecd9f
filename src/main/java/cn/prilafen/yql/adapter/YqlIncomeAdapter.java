/*
 * Lists income records in a RecyclerView. Each row shows the event, the signed amount, the time
 * and the balance, with negative amounts coloured red. setRecords replaces the list and
 * appendRecords adds to it, and both then call notifyDataSetChanged for a full refresh. Rows are
 * bound straight from the list by position.
 */
package cn.prilafen.yql.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prilafen.yql.R;
import cn.prilafen.yql.model.beans.IncomeRecord;

import java.util.ArrayList;
import java.util.List;

public class YqlIncomeAdapter extends RecyclerView.Adapter<YqlIncomeAdapter.IncomeRecordViewHolder> {

    private Context context;
    /**
     * Starts as an empty list so that getItemCount works before any records are set.
     */
    private List<IncomeRecord> records = new ArrayList<>();

    public YqlIncomeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so a later appendRecords adds into that same list.
     */
    public void setRecords(List<IncomeRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void appendRecords(List<IncomeRecord> records) {
        if (this.records == null) {
            this.records = new ArrayList<>();
        } else {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public IncomeRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IncomeRecordViewHolder(LayoutInflater.from(context).inflate(
                R.layout.yql_item_income_record, parent, false));
    }

    @Override
    public void onBindViewHolder(IncomeRecordViewHolder holder, int position) {
        // A null entry in the list leaves its row unbound.
        final IncomeRecord record = records.get(position);
        if (record != null) {
            holder.eventText.setText(record.event);
            holder.amountText.setText(record.amount);
            // The amount must parse as a double. For example, "-3.50" is coloured yql_red_ff3b00,
            // while "0" or "12" gets yql_black_2. A non-numeric amount throws
            // NumberFormatException.
            if (Double.parseDouble(record.amount) < 0) {
                holder.amountText.setTextColor(context.getResources().getColor(R.color.yql_red_ff3b00));
            } else {
                holder.amountText.setTextColor(context.getResources().getColor(R.color.yql_black_2));
            }
            holder.timeText.setText(record.time);
            // Inserts balance into the yql_income_balance format string.
            holder.balanceText.setText(context.getString(R.string.yql_income_balance, record.balance));
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class IncomeRecordViewHolder extends RecyclerView.ViewHolder {
        TextView eventText;
        TextView amountText;
        TextView timeText;
        TextView balanceText;

        IncomeRecordViewHolder(View itemView) {
            super(itemView);
            this.eventText = (TextView) itemView.findViewById(R.id.tv_event);
            this.amountText = (TextView) itemView.findViewById(R.id.tv_income);
            this.timeText = (TextView) itemView.findViewById(R.id.tv_time);
            this.balanceText = (TextView) itemView.findViewById(R.id.tv_balance);
        }
    }
}
