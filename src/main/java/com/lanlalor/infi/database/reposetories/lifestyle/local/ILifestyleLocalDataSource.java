/*
 * Defines the local storage contract for lifestyle data: the Spotify access token, user interests
 * by type, moments linked to an interest, hobby categories and hobbies. Read methods return DBFlow
 * FlowCursor or model objects directly, while writes take a RepoCallParam.BaseCallParam. The sync
 * jobs build that parameter with syncCall(), adding useNotifyObserver(true) when observers should
 * hear about hobby or interest changes.
 */
package com.lanlalor.infi.database.reposetories.lifestyle.local;

import android.support.annotation.Nullable;

import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.database.models.Hobby;
import com.lanlalor.infi.database.models.HobbyCategory;
import com.lanlalor.infi.database.models.Moment;
import com.lanlalor.infi.database.models.submodels.BaseInterest;
import com.lanlalor.infi.database.reposetories.base.IBaseLocalRepository;
import com.lanlalor.infi.database.reposetories.base.RepoCallParam;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

public interface ILifestyleLocalDataSource extends IBaseLocalRepository {

  @Nullable
  String getSpotifyTokenAccess();

  FlowCursor fetchInterest(String interestId, int interestType);

  FlowCursor fetchUserInterests(@Constant.LifeStyle.InterestType int interestType, Boolean skipSyncDelete);

  void deleteInterest(RepoCallParam.BaseCallParam callParam, String interestId, @Constant.LifeStyle.InterestType int interestType);

  void fetchInterestsByIds(RepoCallParam.BaseCallParam callParam, List<String> interestIds);

  /**
   * FetchInterestJob stores each page's changed interests here, already converted to BaseInterest.
   */
  void addInterests(RepoCallParam.BaseCallParam callParam, List<BaseInterest> interests);

  /**
   * FetchInterestJob passes each page's deleted interests here after the same conversion.
   */
  void deleteInterests(RepoCallParam.BaseCallParam callParam, List<BaseInterest> interests);

  void addInterest(RepoCallParam.BaseCallParam callParam, BaseInterest interest);

  Moment fetchMomentByInterestId(String interestId);

  FlowCursor fetchHobbyCategoryList();

  /**
   * GetHobbiesCategoriesJob fills this with the whole category list from the server.
   */
  void updateInsertHobbyCategories(RepoCallParam.BaseCallParam callParam, List<HobbyCategory> categories);

  FlowCursor fetchHobbiesByCategoryId(String hobbyCategoryId);

  <T extends Hobby> void updateInsertHobbies(RepoCallParam.BaseCallParam callParam, List<T> findings);

  <T extends Hobby> void deleteHobbies(RepoCallParam.BaseCallParam callParam, List<T> hobbies);

  void deleteHobbiesById(RepoCallParam.BaseCallParam callParam, List<String> hobbyIds);
}
