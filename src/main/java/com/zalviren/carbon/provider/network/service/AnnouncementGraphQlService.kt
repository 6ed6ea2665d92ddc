/*
 * Fetches a component's announcements over GraphQL and emits them as a Single list of nodes. The
 * response is unwrapped inside flatMap, so a null data or nodes field throws there and RxJava
 * routes it to onError.
 */
package com.zalviren.carbon.provider.network.service

import com.apollographql.apollo.ApolloClient
import com.zalviren.carbon.AnnouncementListQuery
import com.drarerex.frame.provider.network.helper.ApolloHelper

import io.reactivex.rxjava3.core.Single

class AnnouncementGraphQlService(
    private val apolloClient: ApolloClient
) {

    fun getAnnouncementList(componentId: Long): Single<List<AnnouncementListQuery.Node>> {
        return ApolloHelper.querySingle(
            apolloClient,
            AnnouncementListQuery(componentId.toInt())
        )
            .flatMap { result ->
                Single.just(
                    result.data!!.announcementsConnection.nodes!!
                )
            }
    }
}
