/* Stand-in for Google Sign-In's internal result reader (not served): reads the sign-in screen's result intent. */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

public final class zzi {
    private zzi() {
    }

    public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            return new GoogleSignInResult(task.getResult(), Status.RESULT_SUCCESS);
        }
        return new GoogleSignInResult(null, ((ApiException) task.getException()).getStatus());
    }
}
