// Stand-in for the Play Store billing service (not served here): every purchase request is answered unpaid
// (RESPONSE_CODE 1, user cancelled, and no BUY_INTENT). Tests that need a paid answer bind their own Stub.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class BillingStandInService extends Service {
    private static final int RESULT_USER_CANCELED = 1;

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return answer;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
