/*
 * Supplies MapListToolbarFragment's presenter: injectMembers takes a presenter from the stored
 * provider and writes it into the fragment's presenterMapList field through the static
 * injectPresenterMapList. create wraps a provider in a new injector.
 */
package com.zalviren.carbon.view.home.pages.events.map.map_list;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapListToolbarFragment_MembersInjector implements MembersInjector<MapListToolbarFragment> {
  private final Provider<MapListToolbarPresenter> presenterMapListProvider;

  public MapListToolbarFragment_MembersInjector(
      Provider<MapListToolbarPresenter> presenterMapListProvider) {
    this.presenterMapListProvider = presenterMapListProvider;
  }

  public static MembersInjector<MapListToolbarFragment> create(
      Provider<MapListToolbarPresenter> presenterMapListProvider) {
    return new MapListToolbarFragment_MembersInjector(presenterMapListProvider);
  }

  @Override
  public void injectMembers(MapListToolbarFragment instance) {
    // The provider is asked once per call; whether it returns a new or a shared presenter depends
    // on the provider.
    injectPresenterMapList(instance, presenterMapListProvider.get());
  }

  public static void injectPresenterMapList(MapListToolbarFragment instance,
      MapListToolbarPresenter presenterMapList) {
    // A direct field write is allowed because this class is in the fragment's package and the
    // field is protected.
    instance.presenterMapList = presenterMapList;
  }
}
