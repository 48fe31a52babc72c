/*
 * Checks the usage list adapter: it shows one row per day plus a final totals row, each giving
 * mobile, Wi-Fi and total traffic in megabytes to one decimal. Rows are created and bound as a
 * RecyclerView would do it, and the adapter is refilled twice to check updateItems.
 */
package com.belnono.adapter;

import static com.belnono.TestData.record;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belnono.model.UsageRecord;
import com.internet.speed.meter.speedtest.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsageAdapterTest {

    private static final long MB = 1048576;
    /** The adapter's rows are inflated in a themed screen, as in MainActivity. */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.BlueTheme);

    /** Mobile, Wi-Fi and total texts of the row at that position. */
    private String[] row(UsageAdapter adapter, int position) {
        // The parent is a throwaway. The holder is made for the view type the adapter gives that
        // position.
        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        String[] texts = new String[3];
        int[] ids = {R.id.tvMobileUsage, R.id.tvWifiUsage, R.id.tvTotalUsage};
        for (int i = 0; i < 3; i++) {
            texts[i] = ((TextView) holder.itemView.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    @Test
    public void rowsShowMobileWifiAndTotalInMegabytesAndTheTotalsRowSumsThem() {
        // Wi-Fi is total minus mobile. Day one: mobile 1 + 0.5 = 1.5 MB, total 3 + 1 = 4 MB, Wi-Fi
        // 2.5 MB. Day two: mobile 0.25 shows as 0.3, total is 1 MB, Wi-Fi 0.75 shows as 0.8. The
        // totals row sums 1.75, 3.25 and 5 MB, shown as 1.8, 3.3 and 5.0.
        ArrayList<UsageRecord> days = new ArrayList<>(Arrays.asList(
                record("02-12-2026", MB, MB / 2, 3 * MB, MB),
                record("01-12-2026", MB / 4, 0, MB / 2 + MB / 4, MB / 4)));
        UsageAdapter adapter = new UsageAdapter(days, context);
        assertEquals(3, adapter.getItemCount());
        assertEquals(Arrays.asList("1.5 MB", "2.5 MB", "4.0 MB"), Arrays.asList(row(adapter, 0)));
        assertEquals(Arrays.asList("0.3 MB", "0.8 MB", "1.0 MB"), Arrays.asList(row(adapter, 1)));
        assertEquals(Arrays.asList("1.8 MB", "3.3 MB", "5.0 MB"), Arrays.asList(row(adapter, 2)));

        // There is now one day, so position 1 is the totals row: mobile 0, total 1 MB and Wi-Fi 1
        // MB.
        adapter.updateItems(new ArrayList<>(Arrays.asList(record("03-12-2026", 0, 0, MB, 0))));
        assertEquals(Arrays.asList("0.0 MB", "1.0 MB", "1.0 MB"), Arrays.asList(row(adapter, 1)));

        // The caller refills the list it gave the constructor and passes that same list.
        days.clear();
        days.add(record("04-12-2026", MB, 0, 2 * MB, 0));
        adapter.updateItems(days);
        // The count is two, not one or three. Whichever list the adapter held before, it now shows
        // exactly the refilled day plus the totals row.
        assertEquals(2, adapter.getItemCount());
        assertEquals(Arrays.asList("1.0 MB", "1.0 MB", "2.0 MB"), Arrays.asList(row(adapter, 1)));
    }

    @Test
    public void anEmptyListGivesTheTotalsRowAlone() {
        UsageAdapter adapter = new UsageAdapter(new ArrayList<>(), context);
        assertEquals(1, adapter.getItemCount());
        assertEquals(Arrays.asList("0.0 MB", "0.0 MB", "0.0 MB"), Arrays.asList(row(adapter, 0)));
    }
}
