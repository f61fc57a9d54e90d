/*
 * Asks the miitmdid identifier SDK for the device's OAID, VAID and AAID and hands them to an
 * AppIdsUpdater. getDeviceIds starts the SDK through CallFromReflect, which registers this object
 * as the SDK listener, and only logs the returned code. The identifiers arrive later in OnSupport,
 * which forwards them to the updater given at construction.
 */
package com.norvivik.openadsdk.Tool;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.norvivik.openadsdk.Constants;

public class MiitHelper implements IIdentifierListener {
    private static final String TAG = "MiitHelper";

    /**
     * Callback that receives the three identifiers in the order oaid, vaid, aaid.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid,String vaid,String aaid);
    }
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }

    public void getDeviceIds(Context cxt) {
        // The return code is only logged; any value outside the five listed codes produces no log
        // line.
        int errCode = CallFromReflect(cxt);

        if (errCode == 1008612){
            Constants.GameLog("MiitHelper"+"不支持的设备");
        }else if (errCode == 1008613){
            Constants.GameLog("MiitHelper"+"加载配置文件出错");
        }else if (errCode == 1008611){
            Constants.GameLog("MiitHelper"+"不支持的设备厂商");
        }else if (errCode == 1008614){
            // With this code the results come later through OnSupport, possibly on a worker
            // thread, so updaters should not assume they run on the UI thread.
            Constants.GameLog("MiitHelper"+"获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        }else if (errCode == 1008615){
            Constants.GameLog("MiitHelper"+"反射调用出错");
        }
    }

    @Override
    public void OnSupport(boolean b, IdSupplier ids) {
        // A null supplier ends the callback silently, so the updater is never called for that
        // request; the boolean argument is not consulted.
        if ( ids == null )
            return;
        String OAID = ids.getOAID();
        String VAID = ids.getVAID();
        String AAID = ids.getAAID();
        // With a null listener the identifiers are read and then dropped.
        if (_listener != null) {
            _listener.OnIdsAvalid(OAID, VAID, AAID);
        }
    }

    /**
     *  返回错误码.
     *  1008611 ：不支持的设备厂商
     *  1008612 ：不支持的设备
     *  1008613 : 加载配置文件出错
     *  1008614 : 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
     *  1008615 : 反射调用出错
     */
    public int CallFromReflect(Context context) {
        // Passing this as the listener is what routes the SDK's result to OnSupport.
        return MdidSdkHelper.InitSdk(context, true, this);
    }


}
