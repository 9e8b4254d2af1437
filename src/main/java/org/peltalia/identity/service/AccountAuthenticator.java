/*
 * Supplies the Android account manager with an authenticator whose callbacks do no real work. Each
 * callback either returns an empty bundle, returns null or throws UnsupportedOperationException,
 * and no state is kept between calls.
 */
package org.peltalia.identity.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

final public class AccountAuthenticator extends AbstractAccountAuthenticator {

    public AccountAuthenticator(Context context) {
        super(context);
    }

    @Override
    public final Bundle addAccount(AccountAuthenticatorResponse response,
                                   String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // Bundle.EMPTY is a shared, unmodifiable empty bundle, so the caller gets no account name,
        // type or intent back.
        return Bundle.EMPTY;
    }

    @Override
    public final Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        // A null result hands nothing back directly; the framework reads null as the result
        // arriving through the response, which this method leaves untouched.
        return null;
    }

    @Override
    public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Property editing is refused by throwing rather than by returning a bundle.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return Bundle.EMPTY;
    }

    @Override
    public final String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        return null;
    }

    @Override
    public final Bundle updateCredentials(AccountAuthenticatorResponse response,
                                    Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }
}
