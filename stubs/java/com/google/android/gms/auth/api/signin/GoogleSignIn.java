/* Stand-in for Google Sign-In (a service, not served): no real accounts; the sign-in screen signs in only the account a run names with signInForRun. */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class GoogleSignIn {
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_SCOPES = "scopes";

    private static String runAccountName;
    private static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /**
     * Names the account the sign-in screen accepts from now on (it also grants the permission
     * requests of that account). Null refuses every sign-in and signs the current account out.
     */
    public static synchronized void signInForRun(String accountName) {
        runAccountName = accountName;
        if (accountName == null) {
            signedInAccount = null;
        }
    }

    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Context is ignored and only an account signed in through this stub's own screen during
        // the process is returned; Google's version returns the account saved on the device from
        // an earlier sign-in.
        return signedInAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static synchronized Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Account data in the intent is not read: the account named by signInForRun is signed in
        // instead; Google's version reads the result the sign-in screen put into the intent.
        if (data == null || !ACTION_SIGN_IN.equals(data.getAction()) || runAccountName == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        Set<Scope> scopes = new LinkedHashSet<>();
        if (signedInAccount != null && runAccountName.equals(signedInAccount.getEmail())) {
            scopes.addAll(signedInAccount.getGrantedScopes());
        }
        List<String> requested = data.getStringArrayListExtra(EXTRA_SCOPES);
        if (requested != null) {
            for (String scope : requested) {
                scopes.add(new Scope(scope));
            }
        }
        signedInAccount = account(runAccountName, scopes);
        return Tasks.forResult(signedInAccount);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, GoogleSignInOptionsExtension extension) {
        return account != null && account.getGrantedScopes().containsAll(extension.getImpliedScopes());
    }

    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account,
                                          GoogleSignInOptionsExtension extension) {
        Set<Scope> scopes = new LinkedHashSet<>(account.getGrantedScopes());
        scopes.addAll(extension.getImpliedScopes());
        synchronized (GoogleSignIn.class) {
            // The consent screen of the run's account agrees at once.
            if (account.getEmail() != null && account.getEmail().equals(runAccountName)) {
                signedInAccount = account(runAccountName, scopes);
            }
        }
        activity.startActivityForResult(signInIntent(activity, scopes), requestCode);
    }

    static Intent signInIntent(Context context, Iterable<Scope> scopes) {
        ArrayList<String> names = new ArrayList<>();
        for (Scope scope : scopes) {
            names.add(scope.getScopeUri());
        }
        return new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName()).putStringArrayListExtra(EXTRA_SCOPES, names);
    }

    private static GoogleSignInAccount account(String name, Set<Scope> scopes) {
        Scope[] all = scopes.toArray(new Scope[0]);
        return GoogleSignInAccount.fromAccountAndScopes(new Account(name, "com.google"), all[0],
                Arrays.copyOfRange(all, 1, all.length));
    }
}
