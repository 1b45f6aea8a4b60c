/* Stand-in for Google Fit's history API (a service, not served): keeps the data sets the app inserts. */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {
    /**
     * Shared by every client and account in the process; Google Fit instead stores inserted data
     * with the user's account.
     */
    private static final List<DataSet> INSERTED = new ArrayList<>();

    private final GoogleSignInAccount account;

    HistoryClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Void> insertData(DataSet dataSet) {
        ApiException refused = Fitness.checkWriteAccess(account, dataSet.getDataType());
        if (refused != null) {
            return Tasks.forException(refused);
        }
        synchronized (INSERTED) {
            INSERTED.add(dataSet);
        }
        return Tasks.forResult(null);
    }

    /** Every data set inserted so far, oldest first. */
    public static List<DataSet> getInsertedDataSets() {
        synchronized (INSERTED) {
            return new ArrayList<>(INSERTED);
        }
    }

    public static void clearInsertedDataSets() {
        synchronized (INSERTED) {
            INSERTED.clear();
        }
    }
}
