package com.zalviren.carbon.model.event

import java.time.LocalDate

/**
 * The day picked in one of the agenda's calendar views, so the other views open on it.
 */
class UpdateAgendaSelectedDayEvent(val localDate: LocalDate)
