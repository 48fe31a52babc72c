/*
 * Checks the repository against its database. Days with no data are filled in the history, and a
 * day's stored totals come back unchanged after insert and after update.
 */
package com.belnono.db;

import static com.belnono.TestData.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnono.TestData;
import com.belnono.model.UsageRecord;
import com.belnono.util.DataUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsageRepositoryTest {

    private UsageRepository repository;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Dropping the instance first makes getInstance bind to this test's application and its
        // database.
        TestData.freshRepository();
        repository = UsageRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void historyGivesADayAPieceFromTodayBackwards() {
        long today = DataUtils.toMillis(DataUtils.today());
        // 86400000 ms is one day, counted back from the local midnight that starts today.
        String twoDaysAgo = DataUtils.toDateString(today - 2 * 86400000L);
        repository.insertUsage(record(twoDaysAgo, 7, 0, 9, 0));

        // getHistory(30) gives one entry per day: today at index 0 and 29 days ago last, whether
        // or not the day has a row.
        ArrayList<UsageRecord> history = repository.getHistory(30);
        assertEquals(30, history.size());
        for (int n = 0; n < 30; n++) {
            assertEquals(DataUtils.toDateString(today - n * 86400000L), history.get(n).getDate());
        }
        assertEquals(DataUtils.today(), history.get(0).getDate());
        // Yesterday has no row, so it comes back as a filler with no id and zero traffic. Two days
        // ago keeps its stored 7 and 9.
        assertNull(history.get(1).getId());
        assertEquals(0, history.get(1).getTotalReceived());
        assertEquals(7, history.get(2).getMobileReceived());
        assertEquals(9, history.get(2).getTotalReceived());
    }

    @Test
    public void aDayKeepsItsTotalsAsGivenWhenInsertedAndUpdated() {
        repository.insertUsage(record("01-12-2026", 2000, 1000, 5000, 3000));
        UsageRecord day = repository.getUsageByDate("01-12-2026");
        assertEquals(5000, day.getTotalReceived());
        assertEquals(3000, day.getTotalSent());

        day.setTotalReceived(6000);
        repository.updateUsage(day);
        assertEquals(6000, repository.getUsageByDate("01-12-2026").getTotalReceived());
        assertEquals(2000, repository.getUsageByDate("01-12-2026").getMobileReceived());
    }
}
