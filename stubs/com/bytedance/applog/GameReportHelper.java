/* Stand-in for the AppLog analytics SDK (not served on a registry): only the members the app calls; what it would upload is written to the log under the tag "AppLog". */
package com.bytedance.applog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        try {
            JSONObject params = new JSONObject();
            params.put("method", method);
            params.put("is_success", isSuccess);
            AppLog.onEventV3("register", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean isSuccess, int amount) {
        try {
            JSONObject params = new JSONObject();
            params.put("content_type", type);
            params.put("content_name", name);
            params.put("content_id", id);
            params.put("content_num", num);
            params.put("payment_channel", channel);
            params.put("currency", currency);
            params.put("is_success", isSuccess);
            params.put("currency_amount", amount);
            AppLog.onEventV3("purchase", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
