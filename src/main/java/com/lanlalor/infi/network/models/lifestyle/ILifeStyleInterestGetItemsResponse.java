/*
 * Lets callers read the parsed interest list of any lifestyle response, typed by interest kind.
 */
package com.lanlalor.infi.network.models.lifestyle;

import com.lanlalor.infi.database.models.submodels.BaseInterest;

import java.util.List;

public interface ILifeStyleInterestGetItemsResponse<InterestType extends BaseInterest> {

    List<InterestType> getItems();
}
