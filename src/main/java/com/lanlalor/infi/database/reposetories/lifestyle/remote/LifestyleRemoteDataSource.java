/*
 * Implements the lifestyle remote data source in two ways. The lookup methods pass their arguments
 * straight to static LifestyleAPI requests, and the caller's Callback receives the answer. Every
 * write, fetch and purchase method instead builds a job and hands it to the JobManager held by
 * BaseRemoteRepository. Those methods return at once, and any result comes from the job, not from
 * the method. getInterestRelatedItems reuses getRelatedArtists for the musician interest types.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.remote;

import com.birbit.android.jobqueue.JobManager;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.base.BaseRemoteRepository;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.AddUpdateHobbyJob;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.AddUpdateInterestJob;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.BulkAddDeleteHobbiesJob;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.BuyWellnessJob;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.DeleteHobbyJob;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.DeleteInterestJob;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.FetchHobbiesJob;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.FetchInterestJob;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.GetHobbiesCategoriesJob;
import com.lanlalor.infi.database.reposetories.lifestyle.jobs.GetWellnessDetailsJob;
import com.lanlalor.infi.network.base.Callback;
import com.lanlalor.infi.network.base.Response;
import com.lanlalor.infi.network.models.lifestyle.ILifeStyleInterestGetItemsResponse;
import com.lanlalor.infi.network.requests.LifestyleAPI;

import java.util.List;
import java.util.UUID;

/**
 * @purpose Remote requests and background jobs for lifestyle interests, hobbies and wellness
 **/
public class LifestyleRemoteDataSource extends BaseRemoteRepository implements ILifestyleRemoteDataSource {
    /**
     * The tag text is a shortened form of the class name.
     */
    private static final String TAG = "LifestyleRemoteDataSour";

    /**
     * The JobManager is owned by the base class; every job-based method here reaches it through
     * getJobManager().
     */
    public LifestyleRemoteDataSource(JobManager jobManager) {
        super(jobManager);
    }

    @Override
    public <T extends BaseInterest> void searchInterests(final String searchTerm, @Constant.LifeStyle.InterestType int interestType,
                                                         String interestProviderId, Callback<Response<ILifeStyleInterestGetItemsResponse<T>>> callback) {
        // Adds no logic of its own: the generic callback goes straight to the API, which must
        // deliver a Response of the caller's chosen T.
        LifestyleAPI.searchInterests(searchTerm, interestType, interestProviderId, callback);
    }

    @Override
    public <T extends BaseInterest> void getLifestyleInterest(final String interestId, @Constant.LifeStyle.InterestType int interestType,
                                                              String artistProviderId, Callback<Response<T>> callback) {
        // The interface calls this request getLifestyleInterest, but it maps onto
        // LifestyleAPI.getLifestyle with the same four arguments.
        LifestyleAPI.getLifestyle(interestId, interestType, artistProviderId, callback);
    }

    @Override
    public <T extends BaseInterest> void getRelatedArtists(String artistId,
                                                           String artistProviderId,
                                                           Callback<Response<ILifeStyleInterestGetItemsResponse<T>>> callback) {
        // Also serves as the target of getInterestRelatedItems for the musician types.
        LifestyleAPI.getRelatedArtists(artistId, artistProviderId, callback);
    }

    @Override
    public <T extends BaseInterest> void getInterestRelatedItems(final String id, @Constant.LifeStyle.InterestType int interestType,
                                                                 final String artistProviderId,
                                                                 final Callback<Response<ILifeStyleInterestGetItemsResponse<T>>> callback) {

        // MUSICIAN_NAME and MUSICIAN_ALBUM both go to getRelatedArtists with the same id. Any
        // other interest type matches no case, so no request is made and the callback is never
        // invoked.
        switch (interestType) {
            case Constant.LifeStyle.InterestType.MUSICIAN_NAME:
                getRelatedArtists(id, artistProviderId, callback);
                break;

            case Constant.LifeStyle.InterestType.MUSICIAN_ALBUM:
                getRelatedArtists(id, artistProviderId, callback);
                break;
        }
    }

    @Override
    public void addOrUpdateInterest(BaseInterest interest, boolean callStartSync) {
        // Of the job-based methods here, only this one checks its argument. A null interest queues
        // no job and is instead reported as a remote exception through InfiLogger.
        if (interest != null) {
            getJobManager().addJobInBackground(new AddUpdateInterestJob(interest, callStartSync));
        } else {
            InfiLogger.getInstance().logRemoteException(new Exception("No interest was supplied."));
        }
    }

    @Override
    public void addOrUpdateHobby(Hobby hobby, boolean callStartSync) {
        // The hobby is passed to the job without a null check.
        getJobManager().addJobInBackground(new AddUpdateHobbyJob(hobby, callStartSync));
    }

    @Override
    public void fetchInterest() {
        // addJobInBackground from the birbit job queue adds the job without blocking the calling
        // thread.
        getJobManager().addJobInBackground(new FetchInterestJob());
    }

    @Override
    public void fetchHobbies() {
        getJobManager().addJobInBackground(new FetchHobbiesJob());
    }

    @Override
    public void removeInterest(BaseInterest interest) {
        // The interest goes to the delete job as given, including null.
        getJobManager().addJobInBackground(new DeleteInterestJob(interest));
    }

    @Override
    public void removeHobby(Hobby hobby) {
        getJobManager().addJobInBackground(new DeleteHobbyJob(hobby));
    }

    @Override
    public void fetchHobbiesCategories() {
        getJobManager().addJobInBackground(new GetHobbiesCategoriesJob());
    }

    @Override
    public void addRemoveHobbies(List<Hobby> toAdd, List<Hobby> toRemove, boolean runSync) {
        // Both lists and runSync are bundled into a single job, so the adds and removals are
        // queued as one unit of work.
        getJobManager().addJobInBackground(new BulkAddDeleteHobbiesJob(toAdd, toRemove, runSync));
    }

    @Override
    public void getWellnessDetails() {
        getJobManager().addJobInBackground(new GetWellnessDetailsJob());
    }

    @Override
    public void buyWellness(UUID certificateType, String packageDetails, int price) {
        // All three purchase values are stored in the job unchanged.
        getJobManager().addJobInBackground(new BuyWellnessJob(certificateType, packageDetails, price));
    }
}
