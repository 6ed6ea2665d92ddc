/*
 * Adds title, company and a deleted flag to the tiny user. Moshi fills them from the document, and
 * the setters let title and company be changed afterwards.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

/**
 * User resource adding title, company and the deleted flag to the tiny user.
 */
public class BaseMiniUserJsonApi extends BaseTinyUserJsonApi implements BaseMiniUserJsonApiModel {

    private static final long serialVersionUID = 345397779164841620L;

    private String title;

    private String company;

    /**
     * Boxed, so a missing is_deleted stays null until isDeleted maps it to false.
     */
    @Json(name = "is_deleted")
    @Nullable
    private Boolean isDeleted;

    /**
     * The deleted flag has no setter in this class, so it is only filled by parsing.
     */
    public String getTitle() {
        return title;
    }

    public String getCompany() {
        return company;
    }

    public boolean isDeleted() {
        // An absent flag reads as not deleted.
        return isDeleted != null ? isDeleted : false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
