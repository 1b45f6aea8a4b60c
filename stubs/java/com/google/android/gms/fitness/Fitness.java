/* Stand-in for Google Fit (a service, not served): clients that record what the app sends. */
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataType;

public final class Fitness {
    // The service's answer when the account has not granted the needed scope.
    static final int NEEDS_OAUTH_PERMISSIONS = 5000;

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return new HistoryClient(account);
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return new RecordingClient(account);
    }

    static ApiException checkWriteAccess(GoogleSignInAccount account, DataType dataType) {
        if (account != null && account.getGrantedScopes().contains(new Scope(dataType.getScope(true)))) {
            return null;
        }
        return new ApiException(new Status(NEEDS_OAUTH_PERMISSIONS, "No write permission for " + dataType.getName()));
    }
}
