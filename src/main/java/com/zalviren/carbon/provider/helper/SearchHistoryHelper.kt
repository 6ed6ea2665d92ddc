/*
 * Loads the search history entries stored in Realm for one event, newest searchDate first, and
 * passes them through RealmInteractorImpl.copyArrayListProperties before returning them as a List.
 */
package com.zalviren.carbon.provider.helper

import com.zalviren.carbon.model.entity.SearchHistory
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import kotlin.io.use

object SearchHistoryHelper {
	@JvmStatic
	fun getSearchHistoryList(eventId: Long): List<SearchHistory> {
		// The default Realm is closed by use once the nested call returns, so callers that hold no
		// Realm instance of their own use this overload.
		Realm.getDefaultInstance().use { realm ->
			return getSearchHistoryList(realm, eventId)
		}
	}

	@JvmStatic
	fun getSearchHistoryListFromRealm(realm: Realm, eventId: Long): RealmResults<SearchHistory> =
		realm.where(SearchHistory::class.java)
			.equalTo("eventId", eventId)
			.sort("searchDate", Sort.DESCENDING)
			.findAll()


	@JvmStatic
	fun getSearchHistoryList(realm: Realm, eventId: Long): List<SearchHistory> =
		RealmInteractorImpl.copyArrayListProperties(realm, getSearchHistoryListFromRealm(realm, eventId))
}
