/*
 * Adds the account list to BaseResponse; Gson leaves it null when the key is absent.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Account;

import java.util.List;

/**
 * The user's accounts, read from "accounts".
 */
public class AccountListResponse extends BaseResponse {
    private List<Account> accounts;

    public List<Account> getAccounts() {
        return accounts;
    }
}
