/*
 * Binds the generic event list presenter contract to the community list view.
 */
package com.zalviren.carbon.view.home.pages.events.list.community

import com.zalviren.carbon.view.home.pages.events.list.EventListPresenter

interface CommunityListPresenter : EventListPresenter<CommunityListView>
