package com.zalviren.carbon.view.home.pages.events.agenda.base;

import com.zalviren.carbon.view.home.pages.events.session.base.BaseSessionListView;

/**
 * Shared view contract of both agenda pages.
 */
public interface BaseAgendaListView extends BaseSessionListView {
}
