/*
 * Adds nothing to the shared agenda list presenter; it only ties that presenter to the happening
 * now view.
 */
package com.zalviren.carbon.view.home.pages.events.calendar.now;

import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListPresenter;

public interface HappeningNowFragmentPresenter extends BaseAgendaListPresenter<HappeningNowFragmentView> {
}
