/*
 * Request body holding the hobbies to delete and the hobbies to upsert in a single bulk call. Its
 * toString produces the JSON form.
 */
package com.lanlalor.infi.network.models.lifestyle;

import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.database.models.Hobby;

import java.util.List;

public class BulkAddRemoveHobbiesRequest {
  private List<Hobby> deletedLifestyle;
  private List<Hobby> upsertLifestyle;

  public BulkAddRemoveHobbiesRequest(List<Hobby> deletedLifestyle, List<Hobby> upsertLifestyle) {
    this.deletedLifestyle = deletedLifestyle;
    this.upsertLifestyle = upsertLifestyle;
  }

  /**
   * Serializes both lists with the shared app Gson, so toString gives the JSON body rather than a
   * debug text.
   */
  @Override public String toString() {
    return AppInstance.sharedInstance().getAppComponent().getGson().toJson(this);
  }
}
