/*
 * Shows the properties of one PropertyGroup as a list, with the group's name as the title. The
 * Builder puts the group, the parent ids and any ready-made Dagger subcomponent on the instance.
 * initDagger, initRecyclerAdapter and postCreateView then read those fields. Tapping a property
 * first records telemetry with the parent session and item ids, then opens the property through
 * OpenUrlItemHelper. updateItem also moves an updated item to the index given by its order value.
 */
package com.zalviren.carbon.view.home.pages.events.customdetail.property;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zalviren.carbon.R;
import com.zalviren.carbon.dagger.controller.home.events.agenda.AgendaModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.agendadetail.AgendaDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailModule;
import com.zalviren.carbon.dagger.controller.home.events.customdetail.CustomItemDetailSubComponent;
import com.zalviren.carbon.dagger.controller.home.events.customlist.CustomListModule;
import com.zalviren.carbon.model.entity.Property;
import com.zalviren.carbon.model.entity.PropertyGroup;
import com.zalviren.carbon.provider.helper.OpenUrlItemHelper;
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener;
import com.zalviren.carbon.view.home.pages.events.customdetail.property.adapter.PropertyListAdapter;
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment;
import com.drarerex.frame.provider.adapter.BaseRecyclerAdapter;
import com.drarerex.frame.provider.adapter.ItemClickCallbacks;
import com.drarerex.frame.provider.helper.Logger;
import com.drarerex.frame.provider.manager.OpenUriProvider;
import com.drarerex.frame.provider.utils.ListUtils;
import com.drarerex.frame.view.fragment.BaseFragment;
import com.drarerex.frame.view.fragment.list.BaseListFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class PropertyListFragment
  extends BaseListFragment<Property, RecyclerView, PropertyListAdapter, PropertyListView, PropertyListPresenter>
  implements PropertyListView {

  //--- [BINDVIEW] ---//
  @BindView(R.id.recycler_view)
  protected RecyclerView recyclerView;

  @BindView(R.id.text_title)
  protected TextView textTitle;

  @Inject
  protected PropertyListPresenter presenter;
  @Inject
  protected OpenUriProvider openUriProvider;

  private CustomItemDetailSubComponent customItemDetailSubComponent;
  private AgendaDetailSubComponent agendaDetailSubComponent;
  private PropertyGroup propertyGroup;
  private long parentSessionId = 0, parentItemId = 0;
  @Inject
  protected CarbonTelemetryListener telemetry;

  /**
   * Injects from the custom-item-detail subcomponent if one was supplied, otherwise from the
   * agenda-detail one if supplied. If neither was supplied, a custom-item-detail subcomponent is
   * created lazily. So the Builder's values must be set before this runs.
   */
  @Override
  protected void initDagger() {
    super.initDagger();
    if (customItemDetailSubComponent != null) {
      getCustomItemDetailSubComponent().inject(this);
    } else if (agendaDetailSubComponent != null) {
      getAgendaDetailSubComponent().inject(this);
    } else {
      getCustomItemDetailSubComponent().inject(this);
    }
  }

  @Override
  protected int initLayoutId() {
    return R.layout.fragment_custom_detail_list;
  }

  @Override
  protected RecyclerView initRecyclerView() {
    return recyclerView;
  }

  @Override
  protected PropertyListAdapter initRecyclerAdapter() {
    // The adapter gets a copy of the group's properties, or an empty list when there is no group.
    // Adapter changes therefore never touch the group's own list.
    return new PropertyListAdapter(propertyGroup != null ? new ArrayList<>(propertyGroup.getProperties()) : new ArrayList<>(), new BaseRecyclerAdapter.ItemClickListener<Property>() {
      @Override
      public void onItemClicked(Property item) {
        Logger.info(TAG, "onItemClicked() called with: property = [" + item + "]");
        // The parent ids are 0 unless the Builder set them, and they are sent to telemetry as they
        // are.
        telemetry.trackExternalLinkClick(parentSessionId, parentItemId, item);
        OpenUrlItemHelper.openUrlItem(getBaseActivity(), openUriProvider, item);
      }

      @Override
      public void onItemClicked(int position) {
        // The position-based callback only forwards to ItemClickCallbacks, passing this listener
        // along.
        ItemClickCallbacks.onItemClicked(this, position);
      }
    });
  }

  /**
   * Builds the chain on first use and caches it in the field. The chain goes from the event
   * landing subcomponent, to an agenda subcomponent with a new AgendaModule, to the agenda detail
   * subcomponent. Later calls reuse the cached result.
   */
  protected final AgendaDetailSubComponent getAgendaDetailSubComponent() {
    if (agendaDetailSubComponent == null) {
      agendaDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
        .createAgendaSubComponent(new AgendaModule())
        .createAgendaDetailSubComponent(new AgendaDetailModule());
    }
    return agendaDetailSubComponent;
  }

  /**
   * Builds and caches the chain the same way, through a new CustomListModule, to the
   * custom-item-detail subcomponent.
   */
  protected final CustomItemDetailSubComponent getCustomItemDetailSubComponent() {
    if (customItemDetailSubComponent == null) {
      customItemDetailSubComponent = EventLandingFragment.getEventLandingSubComponent()
        .createCustomListSubComponent(new CustomListModule())
        .createCustomItemDetailSubComponent(new CustomItemDetailModule());
    }
    return customItemDetailSubComponent;
  }

  /**
   * Called from Builder.build. A null value here makes initDagger fall through to the next choice.
   */
  protected void setAgendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
    this.agendaDetailSubComponent = agendaDetailSubComponent;
  }

  protected void setCustomItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
    this.customItemDetailSubComponent = customItemDetailSubComponent;
  }

  protected void setParentItemId(long parentItemId) {
    this.parentItemId = parentItemId;
  }

  protected void setParentSessionId(long parentSessionId) {
    this.parentSessionId = parentSessionId;
  }

  /**
   * A null group makes postCreateView press back, and gives the adapter an empty list.
   */
  protected void setPropertyGroup(PropertyGroup propertyGroup) {
    this.propertyGroup = propertyGroup;
  }

  /**
   * Synchronized, so concurrent updates run the super update and the reordering one at a time.
   */
  @Override
  public synchronized boolean updateItem(Property item, boolean pushToTop) {
    boolean success = super.updateItem(item, pushToTop);
    if (success && !pushToTop) {
      try {
        if (listadapter != null) {
          // Move the updated item to the position given by its order value
          int orderValue = item.getOrderValue();
          int index = ListUtils.indexOfItem(listadapter.getItemList(), item);
          // For example, an item found at index 4 with order value 1 moves with onItemMove(4, 1).
          // Nothing moves when the item isn't found or is already at its order value.
          if (index != -1 && index != orderValue) {
            listadapter.onItemMove(index, orderValue);
          }
        }
      } catch (Exception e) {
        // Any exception from the lookup or the move is only logged, and success is still returned.
        Logger.error(TAG, "updateItem: ", e);
      }
    }
    return success;
  }

  @Override
  protected View postCreateView(View root) {
    root = super.postCreateView(root);
    // Without a group there is nothing to show, so the screen is left and the title is never set.
    if (propertyGroup == null) {
      activityBackPress();
      return root;
    }
    textTitle.setText(propertyGroup.getName());
    return root;
  }

  @Override
  protected PropertyListPresenter initPresenter() {
    // Returns the injected field, which stays null until initDagger has run.
    return presenter;
  }

  @Override
  protected PropertyListView initBaseView() {
    return this;
  }

  /**
   * Collects the fragment's inputs and copies them onto the new instance in build.
   */
  public static class Builder extends BaseFragment.CoreBuilder<Builder, PropertyListFragment> {
    private CustomItemDetailSubComponent customItemDetailSubComponent;
    private AgendaDetailSubComponent agendaDetailSubComponent;
    private PropertyGroup propertyGroup;
    /**
     * Both ids default to 0 when not set.
     */
    private long parentSessionId, parentItemId;

    @Override
    protected Class<PropertyListFragment> initClass() {
      return PropertyListFragment.class;
    }

    public Builder customItemDetailSubComponent(CustomItemDetailSubComponent customItemDetailSubComponent) {
      this.customItemDetailSubComponent = customItemDetailSubComponent;
      return this;
    }

    public Builder agendaDetailSubComponent(AgendaDetailSubComponent agendaDetailSubComponent) {
      this.agendaDetailSubComponent = agendaDetailSubComponent;
      return this;
    }

    public Builder propertyGroup(PropertyGroup propertyGroup) {
      this.propertyGroup = propertyGroup;
      return this;
    }

    public Builder parentSessionId(long parentSessionId) {
      this.parentSessionId = parentSessionId;
      return this;
    }

    public Builder parentItemId(long parentItemId) {
      this.parentItemId = parentItemId;
      return this;
    }

    @Override
    public PropertyListFragment build() {
      // Subcomponents that were never set are passed as null, which lets initDagger pick its
      // fallback.
      PropertyListFragment instance = super.build();
      instance.setCustomItemDetailSubComponent(customItemDetailSubComponent);
      instance.setPropertyGroup(propertyGroup);
      instance.setAgendaDetailSubComponent(agendaDetailSubComponent);
      instance.setParentSessionId(parentSessionId);
      instance.setParentItemId(parentItemId);
      return instance;
    }
  }
}
