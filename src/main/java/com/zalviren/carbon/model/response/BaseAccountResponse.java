/*
 * Same shape as AccountResponse: BaseResponse plus one account that Gson leaves null when absent.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Account;

/**
 * The account an add, update or delete call returns, read from "account".
 */
public class BaseAccountResponse extends BaseResponse {
    private Account account;

    public Account getAccount() {
        return account;
    }
}
