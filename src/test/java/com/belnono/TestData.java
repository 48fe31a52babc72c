/*
 * Test helpers that build usage records from five figures and reset the repository's single
 * instance between tests.
 */
package com.belnono;

import com.belnono.db.UsageRepository;
import com.belnono.model.UsageRecord;

import java.lang.reflect.Field;

public final class TestData {

    public static UsageRecord record(String date, long mobileRx, long mobileTx, long totalRx, long totalTx) {
        // No id is set, only the date and the four byte counts.
        UsageRecord record = new UsageRecord();
        record.setDate(date);
        record.setMobileReceived(mobileRx);
        record.setMobileSent(mobileTx);
        record.setTotalReceived(totalRx);
        record.setTotalSent(totalTx);
        return record;
    }

    /**
     * UsageRepository keeps the first Context it is given, as the app has one for its whole life;
     * each test has an application of its own, so the repository is dropped before it.
     */
    public static void freshRepository() throws ReflectiveOperationException {
        // The reflection depends on the private static field being named instance. If it is
        // renamed, every test's setUp throws NoSuchFieldException.
        Field instance = UsageRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
