package app.db;

/**
 * Holds one account_record row: the account (phone number) a user logged in with.
 */
public final class AccountInfo {
    public String account;
}
