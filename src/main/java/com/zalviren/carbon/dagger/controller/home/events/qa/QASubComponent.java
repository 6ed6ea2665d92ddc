/*
 * Child graph that injects the Q&A list fragment from QAModule and its parent's bindings.
 */
package com.zalviren.carbon.dagger.controller.home.events.qa;

import com.zalviren.carbon.view.event.qanda.QAListFragment;

import dagger.Subcomponent;

@Subcomponent(modules = QAModule.class)
public interface QASubComponent {

    void inject(QAListFragment fragment);
}
