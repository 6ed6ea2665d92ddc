/*
 * Three flags describe the connection with the user that getUser returns.
 */
package com.zalviren.carbon.model.entity;

/**
 * A person the current user can connect with, and the state of that connection.
 */
public interface ConnectionInteractionModel {

    User getUser();

    boolean isFriend();

    boolean isPending();

    boolean isSourceMyself();
}
