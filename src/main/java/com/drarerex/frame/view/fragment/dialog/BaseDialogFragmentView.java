/*
 * View contract for dialog fragments, combining the base view with fragment callbacks.
 */
package com.drarerex.frame.view.fragment.dialog;

import com.drarerex.frame.view.base.BaseFragmentCallback;
import com.drarerex.frame.view.base.BaseView;

public interface BaseDialogFragmentView extends BaseView, BaseFragmentCallback {}
