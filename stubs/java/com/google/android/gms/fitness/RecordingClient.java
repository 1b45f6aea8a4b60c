/* Stand-in for Google Fit's recording API (a service, not served): keeps the data types subscribed to. */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RecordingClient {
    /**
     * Shared by every client and account in the process; Google Fit keeps subscriptions per
     * account and app.
     */
    private static final Set<DataType> SUBSCRIBED = new LinkedHashSet<>();

    private final GoogleSignInAccount account;

    RecordingClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> subscribe(DataType dataType) {
        ApiException refused = Fitness.checkWriteAccess(account, dataType);
        if (refused != null) {
            return Tasks.forException(refused);
        }
        synchronized (SUBSCRIBED) {
            SUBSCRIBED.add(dataType);
        }
        return Tasks.forResult(null);
    }

    /** The data types subscribed to so far. */
    public static List<DataType> getSubscriptions() {
        synchronized (SUBSCRIBED) {
            return new ArrayList<>(SUBSCRIBED);
        }
    }

    public static void clearSubscriptions() {
        synchronized (SUBSCRIBED) {
            SUBSCRIBED.clear();
        }
    }
}
