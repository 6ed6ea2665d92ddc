/*
 * The Q&A list screen as driven by its presenter: it reads the shown questions, checks whether the
 * first row is in view and scrolls to it, shows or hides the anonymous option, puts text back into
 * the input, and reports messages from string resources as a toast or a snackbar.
 */
package com.zalviren.carbon.view.event.qanda;

import androidx.annotation.StringRes;

import com.zalviren.carbon.model.entity.Question;
import com.drarerex.frame.view.fragment.list.BaseListFragmentView;

import java.util.ArrayList;

public interface QAListFragmentView extends BaseListFragmentView<Question> {

    ArrayList<Question> getItemList();

    boolean isFirstItemCompletelyVisible();

    void scrollToFirstItem();

    void updateAnonymousViewVisibility(boolean isVisible);

    void fillBackMessageInput(String questionText);

    void showToast(@StringRes int messageId);

    void showSnackbarError(@StringRes int messageId);
}
