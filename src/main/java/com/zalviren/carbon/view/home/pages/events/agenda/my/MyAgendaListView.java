/*
 * Declares no members of its own; every call it takes comes from BaseAgendaListView.
 */
package com.zalviren.carbon.view.home.pages.events.agenda.my;

import com.zalviren.carbon.view.home.pages.events.agenda.base.BaseAgendaListView;

public interface MyAgendaListView extends BaseAgendaListView {
}
