/*
 * Adds one account to BaseResponse; it stays null if the JSON lacks it.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Account;

/**
 * One account, read from "account".
 */
public class AccountResponse extends BaseResponse {
    private Account account;

    public Account getAccount() {
        return account;
    }
}
