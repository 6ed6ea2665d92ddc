/*
 * View contract of the all-sessions agenda page.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.all;

import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListView;

public interface AgendaListView extends BaseAgendaListView {
}
