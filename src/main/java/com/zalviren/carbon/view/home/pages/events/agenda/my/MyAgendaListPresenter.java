/*
 * Presenter contract of the personal agenda page.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenter;

public interface MyAgendaListPresenter extends BaseAgendaListPresenter<MyAgendaListView> {
}
