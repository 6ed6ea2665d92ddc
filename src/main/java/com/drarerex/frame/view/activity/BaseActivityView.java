/*
 * Contract that lets a presenter reach the activity hosting its view.
 */
package com.drarerex.frame.view.activity;

import com.drarerex.frame.view.base.BaseView;

/**
 * Activity view; presenters reach the hosting activity through getSelfActivity.
 */
public interface BaseActivityView extends BaseView {
    BaseActivity getSelfActivity();
}
