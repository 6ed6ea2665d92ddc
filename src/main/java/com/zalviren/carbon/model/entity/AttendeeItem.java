/*
 * Defines the attendee contract shared by list, selection and connection code, combining those
 * three parent interfaces with accessors for badges, component, id, ban state and user.
 */
package com.zalviren.carbon.model.entity;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.base.ListItem;
import com.drarerex.frame.model.SelectionItemCallback;

import java.util.List;

public interface AttendeeItem extends ConnectionInteractionModel, ListItem, SelectionItemCallback {

  /**
   * Implementations may return null here, so callers must check before iterating over the badges.
   */
  @Nullable
  List<Badge> getBadges();

  long getComponentId();

  long getId();

  boolean isBanned();

  @Override
  boolean isSelected();

  @Override
  boolean isSelectionActive();

  void setBanned(boolean banned);

  @Override
  void setSelected(boolean selected);

  void setSelectionActive(boolean active);

  void setUser(User user);

  @Override
  String toString();

}
