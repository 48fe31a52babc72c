/*
 * Shows one row per usage record in a RecyclerView, followed by a single totals row. The
 * constructor and updateItems both run calculateTotals, which sums mobile, total and Wi-Fi bytes
 * over the whole list into three fields. The totals row reads those fields when it is bound, so
 * they must be recomputed before notifyDataSetChanged. View type 0 marks record rows and type 1
 * marks the last position, and onCreateViewHolder picks the layout and holder class from that
 * type. Byte counts become megabytes by dividing by 1024 twice, then go through DataUtils.round
 * with 1.
 */
package com.belnono.adapter;

import android.databinding.DataBindingUtil;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnono.databinding.ItemLayoutBinding;
import com.belnono.databinding.ItemTotalLayoutBinding;
import com.belnono.model.UsageRecord;
import com.belnono.util.DataUtils;
import com.internet.speed.meter.speedtest.R;

import java.util.ArrayList;

/**
 * Adapter for displaying usage data in RecyclerView, including totals.
 */
public class UsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor keeps the caller's list rather than a copy, so updateItems clears and
     * refills that same list and the caller sees the change. The new rows are copied first, as the
     * caller may pass that very list.
     */
    private ArrayList<UsageRecord> items = new ArrayList<>();
    private Context context;
    /**
     * Running sums in bytes, held as doubles. Wi-Fi is not read from a record but derived per
     * record as total minus mobile.
     */
    private double totalBytes = 0;
    private double mobileBytes = 0;
    private double wifiBytes = 0;

    public UsageAdapter(ArrayList<UsageRecord> items, Context context) {
        this.context = context;
        this.items = items;
        calculateTotals(); // Compute totals when adapter is created
    }

    public void updateItems(ArrayList<UsageRecord> items) {
        ArrayList<UsageRecord> newItems = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(newItems);
        calculateTotals(); // Recompute totals after updating items
        notifyDataSetChanged(); // Notify RecyclerView of the data change
    }

    // Calculate total, mobile, and Wi-Fi bytes from all usage records.
    private void calculateTotals() {
        // Resetting first makes each call a full recount, so calling it twice over the same list
        // gives the same sums instead of doubling them.
        totalBytes = 0;
        mobileBytes = 0;
        wifiBytes = 0;
        for (UsageRecord usageRecord : items) {
            // Casting the first operand makes each addition run in double. Wi-Fi is whatever part
            // of the total is not mobile: a total of 10 MB with 4 MB mobile adds 6 MB of Wi-Fi.
            double mobile = (double) usageRecord.getMobileReceived() + usageRecord.getMobileSent();
            double total = (double) usageRecord.getTotalReceived() + usageRecord.getTotalSent();
            totalBytes += total;
            mobileBytes += mobile;
            wifiBytes += (total - mobile);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + 1; // Add 1 for the total row
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the size is 0, so position 0 is the only row and it is the totals
        // row, showing the zero sums.
        return position == items.size() ? 1 : 0; // 1 for totals row
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 gets the totals layout. Both layouts are inflated with
        // attachToRoot false because RecyclerView adds the view itself.
        if (viewType == 0) {
            ItemLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_layout, parent, false);
            return new ItemViewHolder(binding);
        } else {
            ItemTotalLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_total_layout, parent, false);
            return new TotalViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's class rather than the position; this agrees with
        // getItemViewType because each view type creates exactly one holder class. As a result,
        // items.get is only reached for positions below items.size().
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            UsageRecord item = items.get(position);
            vh.bind(item);
        } else if (holder instanceof TotalViewHolder) {
            TotalViewHolder vh = (TotalViewHolder) holder;
            vh.bindTotals();
        }
    }

    // ViewHolder for regular usage rows
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final ItemLayoutBinding binding;

        public ItemViewHolder(ItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(UsageRecord data) {
            // The marker is set in both branches because holders are recycled; a view that showed
            // it for one date would otherwise keep it for the next row.
            if (!DataUtils.isToday(data.getDate())) {
                binding.viewToday.setVisibility(View.GONE);
            } else {
                binding.viewToday.setVisibility(View.VISIBLE);
            }
            // Same split as calculateTotals, per record: 3,145,728 mobile bytes out of a total of
            // 10,485,760 give 3.0 mobile, 7.0 Wi-Fi and 10.0 total after dividing by 1024 twice.
            double yourMobile = (double) data.getMobileReceived() + data.getMobileSent();
            double yourWifi = (double) data.getTotalReceived() + data.getTotalSent() - data.getMobileReceived() - data.getMobileSent();
            double yourTotal = (double) data.getTotalReceived() + data.getTotalSent();

            double mobile = DataUtils.round(yourMobile / 1024 / 1024, 1);
            double wifi = DataUtils.round(yourWifi / 1024 / 1024, 1);
            double total = DataUtils.round(yourTotal / 1024 / 1024, 1);

            // Each value is passed as a String.valueOf argument to the usage_mb string resource,
            // formatted through the adapter's context.
            binding.tvMobileUsage.setText(context.getString(R.string.usage_mb, String.valueOf(mobile)));
            binding.tvWifiUsage.setText(context.getString(R.string.usage_mb, String.valueOf(wifi)));
            binding.tvTotalUsage.setText(context.getString(R.string.usage_mb, String.valueOf(total)));

            DataUtils.highlightDate(binding.tvDay, binding.tvMonth, binding.tvYear, data.getDate());
        }
    }

    // ViewHolder for the total row
    class TotalViewHolder extends RecyclerView.ViewHolder {
        private final ItemTotalLayoutBinding binding;

        public TotalViewHolder(ItemTotalLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindTotals() {
            // Reads the adapter-level sums, so this row is current only if calculateTotals ran
            // after the last change to items. Rows and totals are rounded separately, so the shown
            // total can differ slightly from the sum of the shown row values.
            double mobile = DataUtils.round(mobileBytes / 1024 / 1024, 1);
            double wifi = DataUtils.round(wifiBytes / 1024 / 1024, 1);
            double total = DataUtils.round(totalBytes / 1024 / 1024, 1);

            binding.tvMobileUsage.setText(context.getString(R.string.usage_mb, String.valueOf(mobile)));
            binding.tvWifiUsage.setText(context.getString(R.string.usage_mb, String.valueOf(wifi)));
            binding.tvTotalUsage.setText(context.getString(R.string.usage_mb, String.valueOf(total)));

        }
    }
}
