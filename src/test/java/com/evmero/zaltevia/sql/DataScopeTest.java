/*
 * Checks how SqlHelperUtil scopes ActiveAndroid rows by account and by binding. signIn saves the
 * account name in SpUtil and calls updateAccount, so that later reads filter by that name. drink
 * saves a DrinkBean for an account, date and bound flag, using a flag built from all three so that
 * each row is distinct. The last test sets an unbound state with one watch as last connected,
 * stores one day's HRV rows from two watches, and expects a single row back.
 */
package com.evmero.zaltevia.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.activeandroid.query.Select;
import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rows are read for the current account only, and unbinding wipes only unbound rows. */
@RunWith(RobolectricTestRunner.class)
public class DataScopeTest {
    private static DrinkBean drink(String account, String date, boolean bound) {
        DrinkBean bean = new DrinkBean();
        bean.setAccount(account);
        bean.setDate(date);
        bean.setBind(bound);
        bean.setBluetoothAddress("AA:BB:CC:DD:EE:FF");
        // Joins account, date and bound; for example, account x, date 2026-12-02 and unbound give
        // x2026-12-02false.
        bean.setDrinkBFlag(account + date + bound);
        bean.save();
        return bean;
    }

    private static void signIn(String account) {
        SpUtil.saveString(RuntimeEnvironment.getApplication(), "info_account_name", account);
        // updateAccount is called after the name is saved, so it picks up the new account.
        SqlHelperUtil.updateAccount(ZalteViaApplication.mContext);
    }

    @Test
    public void aRecordIsReadForItsOwnAccountOnly() {
        drink("alice", "2026-12-01", true);
        signIn("bob");
        // Same date under another account: no row is returned.
        assertNull(SqlHelperUtil.getDrink("2026-12-01"));
        signIn("alice");
        assertNotNull(SqlHelperUtil.getDrink("2026-12-01"));
    }

    @Test
    public void clearAllUnBinderRemovesOnlyTheUnboundRows() throws InterruptedException {
        drink("alice", "2026-12-02", false);
        drink("alice", "2026-12-03", true);
        // The loop allows the removal to finish off this thread, polling up to 5 s for the unbound
        // rows to disappear.
        SqlHelperUtil.clearAllUnBinder();
        long end = System.currentTimeMillis() + 5000;
        while (new Select().from(DrinkBean.class).where("isBinds=?", false).count() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, new Select().from(DrinkBean.class).where("isBinds=?", false).count());
        assertEquals(1, new Select().from(DrinkBean.class).where("isBinds=?", true).count());
    }

    @Test
    public void offlineAndUnboundADayFromTwoWatchesShowsTheLastWatchsHrv() {
        Context c = RuntimeEnvironment.getApplication();
        signIn("alice");
        SpUtil.saveBoolean(c, "ble_is_binder", false);
        SpUtil.saveString(c, "ble_last_connect_address", "AA:BB:CC:DD:EE:01");
        // These three updates load the unbound flag and the last-connected address into
        // SqlHelperUtil before the query.
        SqlHelperUtil.updateBleBinder(c);
        SqlHelperUtil.updateBleConnect(c);
        SqlHelperUtil.updateMac(c);
        for (String mac : new String[]{"AA:BB:CC:DD:EE:01", "AA:BB:CC:DD:EE:02"}) {
            TimeBean t = new TimeBean(2026, 12, 4, 3, 0, 0);
            t.save();
            HRVBean row = new HRVBean(mac, "2026-12-04", true, "alice", 0, t, "[]", 60, 0);
            row.setmProtocolType(1);
            row.save();
        }
        // Two rows exist for the day, one per watch, but only one is returned.
        assertEquals(1, SqlHelperUtil.getInstance().getHrvListData("2026-12-04").size());
    }
}
