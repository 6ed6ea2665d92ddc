/*
 * Declares the mini user contract: tiny user accessors plus title, company and a read-only deleted
 * flag.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

/**
 * Mini user model: the tiny user plus title, company and the deleted flag.
 */
public interface BaseMiniUserJsonApiModel extends BaseTinyUserJsonApiModel {

    String getTitle();

    String getCompany();

    boolean isDeleted();

    void setTitle(String title);

    void setCompany(String company);
}
