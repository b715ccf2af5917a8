/*
 * Returns the name of the first com.google account, or null when the device has none.
 */
package com.lorvadex.norseChronicle;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads the address of the device's Google account.
 */
public class UserEmailFetcher {

    public static String getEmail(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            return null;
        }
        // With several such accounts, the first in the returned array wins.
        return accounts[0].name;
    }
}
