/*
 * Contract for a list row that pairs a BaseEntity with a relation status that can be read and
 * replaced.
 */
package com.lanlalor.infi.social;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.BaseEntity;

public interface IBaseEntityItem {
  BaseEntity getEntity();

  @Constant.User.RelationType
  int getRelationStatus();

  void setRelationStatus(@Constant.User.RelationType int relationType);
}
