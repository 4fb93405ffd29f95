/*
 * Refreshes the stored VIP state and queues notices about it. checkAndInit either starts an
 * "initServe" thread that ends in initAll or, without a connection, may queue a one-time offline
 * notice. initAll opens the database, lets checkVipChange compare VIP values read before and after
 * VipQuery.query, reinitialises identity and functions when that reports a change, and syncs the
 * store. Notices are Intents for NoticeActivity sent through noticeHandler, which starts them from
 * the context field set by initAll and checkAndInit.
 */
package ect.emessager.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ect.emessager.main.shareui.NoticeActivity;
import ect.emessager.main.store.StoreHelper;
import ect.emessager.main.user.StringChecks;
import ect.emessager.main.user.VipFunction;
import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.main.user.account.VipQuery;
import ect.emessager.main.user.db.USQLiteOption;
import ect.emessager.serve.init.VipInitializer;
import ect.emessager.serve.net.NetworkUtils;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.serve.utils.NetworkUtil;
import ect.emessager.serve.utils.ServeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VipChecker {
    /**
     * Static, so the flag is shared by all VipChecker instances even though its accessors are
     * instance methods.
     */
    private static boolean isServing = false;

    public boolean isServing() {
        return isServing;
    }

    public void setServing(boolean isServing) {
        VipChecker.isServing = isServing;
    }

    public void checkAndInit(Context context) {
        // When this check fails but NetworkUtil.isAvailable, a valid UserIdentity and an unset
        // VipNotice flag all hold, NOT_NETWORK_NOTICE is queued instead of initialising.
        if (NetworkUtils.isConnected(context)) {
            new Thread(new ServeInitRunnable(this, context), "initServe").start();
        } else if (NetworkUtil.isAvailable(context)
                && new UserIdentity().isValid(context)
                && !VipNotice.isFlagSet(context)) {
            // Must be set before showNotice, because NoticeHandler reads it when the delayed
            // message arrives.
            this.context = context;
            if (new UserIdentity().isValid(context)) {
                showNotice(
                        context,
                        0,
                        2,
                        new VipNotice().getNoticeText(context, VipNoticeType.NOT_NETWORK_NOTICE,
                                ""));
                // Saving the flag stops later offline calls from queuing the notice again;
                // notifyUpdateFail checks and sets the same flag.
                VipNotice.saveFlag(context, true);
            }
        }
    }

    /**
     * 初始化操作
     * 
     * @param type 类型
     */
    public void initAll(Context context, int type) {
        // Looper.prepare throws if the thread already has a Looper, so initAll suits a fresh
        // thread such as the one ServeInitRunnable runs on and fails on the main thread.
        Looper.prepare();
        this.context = context;
        Logger.log("vip", "init ect.emeesger.serve...");
        ServeUtil.init(context);
        // The database stays open after initAll returns; closeDb closes it.
        USQLiteOption.open(context);
        if (hasValidAccount(context)) {
            // The setup below runs only when checkVipChange returns true, while the store refresh
            // runs for every valid account.
            if (checkVipChange(context, type)) {
                // 1.vip状态发生变化.
                UserIdentity.setVipState(context, true);
                UserIdentity.setActive(true);
                if (isServing()) {
                    setServing(false);
                }
                Logger.log("vip", "start logout init UserIdentity...");
                VipInitializer.initUserIdentity(context);
                Logger.log("vip", "start logout init VipFunction...");
                VipInitializer.initVipFunction(context);
            }
            new StoreHelper().refresh(context);
        } else {
            notifyUpdateFail(context, false, type);
        }
        // The store sync runs whether or not the account is valid, and the Looper prepared at the
        // start is quit last.
        syncStore(context);
        Looper.myLooper().quit();
    }

    public void closeDb() {
        USQLiteOption.close();
    }

    private boolean hasValidAccount(Context context) {
        // A non-null, non-empty StringChecks value gives true without asking VipFunction; for a
        // null or empty value the result is VipFunction.isAvailable.
        return StringChecks.getValue(context) != null ? (StringChecks.getValue(context).equals("") ? new VipFunction()
                .isAvailable(context)
                : true)
                : new VipFunction().isAvailable(context);
    }

    // 检查服务期限变化
    private boolean checkVipChange(Context context, int type) {
        boolean result = false;
        try {
            // Old values are read before VipQuery.query and the same getters are read again after
            // it, so a change shows up only as a difference between the two reads.
            int vipTypeOld = UserIdentity.getVipType(context);
            String vipTypeNameOld = UserIdentity.getVipName(context);
            int isValidOld = new UserIdentity().getValidFlag(context);
            String validExpireOld = UserIdentity.getExpireDate(context);
            VipQuery vipQuery = new VipQuery();
            VipInfo tempVipInfo = vipQuery.query(context);
            if (tempVipInfo != null) {
                // Only a result with vip type 1 enters the comparison, and result is set true at
                // once, so every path below returns true and each showNotice here passes type 1.
                if (tempVipInfo.getVipType() == 1) {
                    result = true;
                    int vipTypeNew = UserIdentity.getVipType(context);
                    String vipTypeNameNew = UserIdentity.getVipName(context);
                    int isValidNew = new UserIdentity().getValidFlag(context);
                    String validExpireNew = UserIdentity.getExpireDate(context);
                    Logger.log("vip", "vipTypeOld:" + vipTypeOld + " VipTypeNameOld:" + vipTypeNameOld
                            + " isValidOld:" + isValidOld + "\n vipTypeNew:" + vipTypeNew
                            + " VipTypeNameNew:" + vipTypeNameNew + "isValidNew:" + isValidNew);

                    // With an old type of 0, a new valid flag of 1 queues BUY_VIP_SUCCESS naming
                    // the new type, and a flag of 0 only calls isValid again.
                    if (vipTypeOld == 0) {
                        if (isValidNew == 0) {
                            new UserIdentity().isValid(context);
                            result = true;
                        } else if (isValidNew == 1) {
                            showNotice(context, type, tempVipInfo.getVipType(), new VipNotice()
                                    .getNoticeText(context, VipNoticeType.BUY_VIP_SUCCESS,
                                            vipTypeNameNew));
                            result = true;
                        }
                    } else if (vipTypeOld == 1201
                            || vipTypeOld == 1301
                            || vipTypeOld == 1401
                            || vipTypeOld == 2201
                            || vipTypeOld == 2301
                            || vipTypeOld == 2401
                            || vipTypeOld == 3201
                            || vipTypeOld == 3301
                            || vipTypeOld == 3401) {

                        // For an old type in the nine-code list, a new type outside 1101, 2101 and
                        // 3101 is compared by expiry, while one of those three leads to the
                        // end-of-period notices below.
                        if ((vipTypeNew != 1101)
                                && (vipTypeNew != 2101)
                                && (vipTypeNew != 3101)) {
                            if (vipTypeNew == 1201
                                    || vipTypeNew == 1301
                                    || vipTypeNew == 1401
                                    || vipTypeNew == 2201
                                    || vipTypeNew == 2301
                                    || vipTypeNew == 2401
                                    || vipTypeNew == 3201
                                    || vipTypeNew == 3301
                                    || vipTypeNew == 3401) {
                                // Both expiry strings must match yyyyMMddHHmmss; a ParseException
                                // skips notifyUpdateFail and returns the true already set.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                                Date validExpireDateOld = sdf.parse(validExpireOld);
                                Date validExpireDateNew = sdf.parse(validExpireNew);
                                // A notice is queued only when the new expiry is later; for
                                // example old 1201 and new 1201 give SERVICE_PERIOD_CONTINUE, and
                                // old 1201 and new 1301 give SERVICE_PERIOD_SWAP.
                                if (validExpireDateOld.compareTo(validExpireDateNew) < 0) {
                                    showNotice(
                                            context,
                                            type,
                                            tempVipInfo.getVipType(),
                                            vipTypeNew == vipTypeOld ? new VipNotice().getNoticeText(
                                                    context,
                                                    VipNoticeType.SERVICE_PERIOD_CONTINUE, vipTypeNameNew)
                                                    : new VipNotice().getNoticeText(context,
                                                            VipNoticeType.SERVICE_PERIOD_SWAP,
                                                            vipTypeNameNew));
                                }
                            }
                        } else if (isValidOld == 0 && isValidNew == 0) {
                            // Both valid flags 0 gives TRIAL_PERIOD_END, and an old flag of 1
                            // gives SERVICE_PERIOD_END; both notices name the old type.
                            showNotice(context, type, tempVipInfo.getVipType(), new VipNotice()
                                    .getNoticeText(context, VipNoticeType.TRIAL_PERIOD_END,
                                            vipTypeNameOld));
                            result = true;
                        } else if (isValidOld == 1) {
                            showNotice(context, type, tempVipInfo.getVipType(), new VipNotice()
                                    .getNoticeText(context, VipNoticeType.SERVICE_PERIOD_END,
                                            vipTypeNameOld));
                            result = true;
                        }
                    }
                }
            }
            // Reached only without an exception and does nothing when result is true, so it acts
            // only when the query returned null or a type other than 1.
            notifyUpdateFail(context, result, type);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void notifyUpdateFail(Context context, boolean result, int type) {
        // Acts only with result false, no pending UserIdentity notice and type 0; it then still
        // needs network availability, an unset VipNotice flag and a valid identity.
        if (!result && !UserIdentity.hasPendingNotice(context)) {
            switch (type) {
            case 0:
                if (NetworkUtil.isAvailable(context) && !VipNotice.isFlagSet(context)
                        && new UserIdentity().isValid(context)) {
                    showNotice(context, 0, 2,
                            new VipNotice().getNoticeText(context,
                                    VipNoticeType.UPDATE_VIP_FAIL, ""));
                    VipNotice.saveFlag(context, true);
                }
                break;
            default:
                break;
            }
        }
    }

    Context context;
    /**
     * NoticeHandler uses the no-argument Handler constructor, which binds to the Looper of the
     * thread creating this VipChecker, so construction needs a thread with a Looper and notices
     * are delivered there.
     */
    private Handler noticeHandler = new NoticeHandler(this);

    /**
     * @param from 为 0 时延迟 10 秒显示通知，否则立即显示。
     */
    private void showNotice(Context context, int from, int type, String noticeText) {
        Intent intent = new Intent();
        intent.putExtra("message", noticeText);
        intent.putExtra("type", type);
        intent.setClass(context, NoticeActivity.class);
        // Only from decides the timing; type only travels to NoticeActivity as the "type" extra
        // next to "message".
        boolean isScheduled = (from == 0);
        if (isScheduled) {
            Message message = new Message();
            message.obj = intent;
            noticeHandler.sendMessageDelayed(message, 10000);
            Logger.log("vip", "vipTypeChangeNotice sendMessageDelayed...");
        } else {
            Message message = noticeHandler.obtainMessage();
            message.obj = intent;
            message.sendToTarget();
            Logger.log("vip", "vipTypeChangeNotice sendToTarget...");
        }
    }

    /**
     * Protected so a subclass can replace the sync step that initAll runs last.
     */
    protected void syncStore(Context context) {
        new StoreHelper().sync(context);
    }
}
