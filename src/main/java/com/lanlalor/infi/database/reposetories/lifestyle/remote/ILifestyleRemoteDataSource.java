/*
 * Declares the remote side of the lifestyle repository, covering interests, hobbies and wellness
 * purchases. The four generic lookups take a Callback and answer asynchronously with a typed
 * Response, where T is fixed by the caller to a BaseInterest subtype. The remaining methods return
 * nothing and take no callback, so the call itself gives the caller no result. In the
 * implementation shown here, those void methods queue background jobs.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.remote;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.base.IBaseRemoteRepository;
import com.lanlalor.infi.network.base.Callback;
import com.lanlalor.infi.network.base.Response;
import com.lanlalor.infi.network.models.lifestyle.ILifeStyleInterestGetItemsResponse;

import java.util.List;
import java.util.UUID;

/**
 * @purpose Remote data source for lifestyle interests, hobbies and wellness
 **/
public interface ILifestyleRemoteDataSource extends IBaseRemoteRepository {

    <T extends BaseInterest> void searchInterests(final String searchTerm,
                                                  @Constant.LifeStyle.InterestType int interestType,
                                                  String interestProviderId,
                                                  Callback<Response<ILifeStyleInterestGetItemsResponse<T>>> callback);

    <T extends BaseInterest>  void getLifestyleInterest(final String interestId,
                                                        @Constant.LifeStyle.InterestType int interestType,
                                                        String artistProviderId,
                                                        final Callback<Response<T>> callback);

    <T extends BaseInterest>  void getRelatedArtists(final String artistId,
                                                     String artistProviderId,
                                                     final Callback<Response<ILifeStyleInterestGetItemsResponse<T>>> callback);


    <T extends BaseInterest> void getInterestRelatedItems(String id,
                                                          @Constant.LifeStyle.InterestType int interestType,
                                                          String artistProviderId,
                                                          Callback<Response<ILifeStyleInterestGetItemsResponse<T>>> callback);

    /**
     * The callStartSync flag is handed through unchanged to the work that stores the interest.
     */
    void addOrUpdateInterest(BaseInterest interest, boolean callStartSync);

    /**
     * The callStartSync flag is passed on in the same way as for interests.
     */
    void addOrUpdateHobby(Hobby hobby, boolean callStartSync);

    /**
     * Takes no arguments and gives nothing back, so it only starts a refresh.
     */
    void fetchInterest();

    void fetchHobbies();

    void removeInterest(BaseInterest interest);

    void removeHobby(Hobby hobby);

    void fetchHobbiesCategories();

    /**
     * Sends additions and removals together, so one call can change both sets.
     */
    void addRemoveHobbies(List<Hobby> toAdd, List<Hobby> toRemove, boolean runSync);

    void getWellnessDetails();

    /**
     * The certificate type is a UUID, and the price is a plain int with no unit stated.
     */
    void buyWellness(UUID certificateType, String packageDetails, int price);
}
