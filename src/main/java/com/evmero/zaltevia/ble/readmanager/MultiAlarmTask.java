/*
 * Defers either a quick QR code listener result or an alarm toggle. The four-argument constructor
 * stores a listener for modes 0 to 2, whose callbacks get open and alarmId as their boolean and
 * int. The activity constructor fixes mode 3, which reloads the alarm by id, sets its open state
 * and sends it through a new MultiAlarmHandler.
 */
package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.activity.connected.alarm.MultiAlarmListActivity;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;

public final class MultiAlarmTask implements Runnable {

    public final int mode;
    public final Object target;
    public final int alarmId;
    public final boolean open;

    public MultiAlarmTask(QuickQRCodeHandler.OnQuickQRCodeBeanOptListener listener, boolean open, int alarmId, int mode) {
        this.mode = mode;
        this.target = listener;
        this.open = open;
        this.alarmId = alarmId;
    }

    /**
     * Always gives mode 3, so run takes the default alarm branch.
     */
    public MultiAlarmTask(MultiAlarmListActivity activity, int id, boolean open) {
        this.mode = 3;
        this.target = activity;
        this.alarmId = id;
        this.open = open;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean flag = this.open;
        int value = this.alarmId;
        Object target = this.target;
        switch (mode) {
            case 0:
                ((QuickQRCodeHandler.OnQuickQRCodeBeanOptListener) target).onAddQRCodeResult(flag, value);
                break;
            case 1:
                ((QuickQRCodeHandler.OnQuickQRCodeBeanOptListener) target).onModifyQRCodeResult(flag, value);
                break;
            case 2:
                ((QuickQRCodeHandler.OnQuickQRCodeBeanOptListener) target).onMoveQRCodeResult(flag, value);
                break;
            default:
                MultiAlarmListActivity activity = (MultiAlarmListActivity) target;
                int ZERO = MultiAlarmListActivity.ZERO;
                // The bean is read fresh from the database, so when it is sent again every field
                // except open keeps its stored value.
                MultiAlarmBean bean = SqlHelperUtil.getInstance().getMultiAlarmbyId(value);
                bean.setOpen(flag);
                new MultiAlarmHandler(activity.self).settingAlarm(bean);
                break;
        }
    }
}
