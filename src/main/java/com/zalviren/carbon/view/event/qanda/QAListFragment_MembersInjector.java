/*
 * Sets the Q&A presenter field of a QAListFragment from a provider captured at construction;
 * create is the factory form of the constructor.
 */
package com.zalviren.carbon.view.event.qanda;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the Q&A presenter field of QAListFragment, with a new get() on each injectMembers call.
 */
public final class QAListFragment_MembersInjector implements MembersInjector<QAListFragment> {
  private final Provider<QAListFragmentPresenter> presenterQAProvider;

  public QAListFragment_MembersInjector(Provider<QAListFragmentPresenter> presenterQAProvider) {
    this.presenterQAProvider = presenterQAProvider;
  }

  public static MembersInjector<QAListFragment> create(
      Provider<QAListFragmentPresenter> presenterQAProvider) {
    return new QAListFragment_MembersInjector(presenterQAProvider);
  }

  @Override
  public void injectMembers(QAListFragment instance) {
    injectPresenterQA(instance, presenterQAProvider.get());
  }

  /**
   * Assigns straight to the package-visible field, so a caller can use it with a presenter it
   * already holds.
   */
  public static void injectPresenterQA(QAListFragment instance, QAListFragmentPresenter presenterQA) {
    instance.presenterQA = presenterQA;
  }
}
