/*
 * Thread factory whose behaviour is fixed by the int passed to the constructor: newThread hands
 * the Runnable to one of nine static thread-creating helpers and returns that helper's thread
 * unchanged. Codes 0 to 7 each pick their own helper, and any other value falls back to the
 * log-thread helper of the fully qualified utils ExecutorManager.
 */
package com.privilin.hmcp.business;

import com.reyun.solar.engine.network.toolbox.Volley;
import com.reyun.solar.engine.remoteconfig.RCGlobal;
import com.reyun.solar.engine.remoteconfig.api.GetRemoteConfigService;
import com.reyun.solar.engine.report.ExecutorManager;

import java.util.concurrent.ThreadFactory;

// 按类型创建不同线程的线程工厂
public final class ThreadFactoryProvider implements ThreadFactory {
    
    // 线程工厂类型常量
    private static final int TYPE_1 = 0;
    private static final int TYPE_2 = 1;
    private static final int TYPE_3 = 2;
    private static final int TYPE_4 = 3;
    private static final int TYPE_5 = 4;
    private static final int TYPE_6 = 5;
    private static final int TYPE_7 = 6;
    private static final int TYPE_8 = 7;
    
    // 线程工厂类型标识
    public final int type;
    
    /**
     * type is not range-checked, so a value such as 8 or -1 is accepted and later yields a log
     * thread through the default branch.
     */
    public ThreadFactoryProvider(int type) {
        this.type = type;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // The switch is re-evaluated on every call, but type is final, so one factory instance
        // always goes through the same helper.
        switch (type) {
            case TYPE_1:
                return GyroscopeHelper.newCallbackThread(r);
            case TYPE_2:
                return Volley.newThread(r);
            case TYPE_3:
                return RCGlobal.newThread(r);
            case TYPE_4:
                return GetRemoteConfigService.newThread(r);
            case TYPE_5:
                return ExecutorManager.newReportThread(r);
            case TYPE_6:
                return ExecutorManager.newDatabaseThread(r);
            case TYPE_7:
                return com.reyun.solar.engine.utils.ExecutorManager.newWorkThread(r);
            case TYPE_8:
                return com.reyun.solar.engine.utils.ExecutorManager.newTimerThread(r);
            default:
                return com.reyun.solar.engine.utils.ExecutorManager.newLogThread(r);
        }
    }
}
