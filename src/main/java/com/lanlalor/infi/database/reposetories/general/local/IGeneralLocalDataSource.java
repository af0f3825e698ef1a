package com.lanlalor.infi.database.reposetories.general.local;

import com.lanlalor.infi.database.reposetories.base.IBaseLocalRepository;
import com.lanlalor.infi.network.models.responses.AppVersionInstructionsResponse;

public interface IGeneralLocalDataSource extends IBaseLocalRepository {

    /**
     * @return an instance of the last saved app version instructions.
     */
    AppVersionInstructionsResponse getAppVersionInstructions();

    /**
     * Stores instructions for later reads. The shown implementation ignores a null argument.
     */
    void saveAppVersionInstructions(AppVersionInstructionsResponse appVersionInstructionsResponse);
}
