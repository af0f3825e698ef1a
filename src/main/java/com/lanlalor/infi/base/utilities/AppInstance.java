/*
 * Keeps app-wide state behind one shared instance: the dependency component, the signed-in user
 * and access to the default EventBus, and sets up the DBFlow database. The user lives in a
 * volatile field mirrored as JSON in the "sp_session" preferences, parsed and written with the
 * component's Gson, so initAppComponent must run before a stored user is read or any user is set.
 */
package com.lanlalor.infi.base.utilities;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.login.LoginManager;
import com.lanlalor.infi.base.dagger.AppComponent;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.InfiDatabase;
import com.lanlalor.infi.database.models.BaseEntity;
import com.lanlalor.infi.database.models.User;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import org.greenrobot.eventbus.EventBus;

public class AppInstance
{
	public static final  String TAG      = "AppInstance";

	private static volatile AppInstance instance = new AppInstance();

	public static AppInstance sharedInstance()
	{
		if (instance == null)
		{
			// Uses the same lock as getSelf, so instance creation and user loading never run at
			// the same time.
			synchronized (LoginManager.class)
			{
				if (instance == null)
				{
					instance = new AppInstance();
				}
			}
		}
		return instance;
	}

	private AppComponent mAppComponent;

	private volatile User     self;

	public void initAppComponent(AppComponent component)
	{
		mAppComponent = component;
	}

	public AppComponent getAppComponent()
	{
		return mAppComponent;
	}

	public void initDB(Application context)
	{
		// The database is opened during FlowManager.init instead of on first use.
		FlowConfig.Builder configBuilder = new FlowConfig.Builder(context).openDatabasesOnInit(true);
		DatabaseConfig databaseConfig = new DatabaseConfig.Builder(InfiDatabase.class)
				.helperListener(new DatabaseHelperListener()
				{
					@Override
					public void onOpen(DatabaseWrapper database)
					{
						InfiLogger.d("devlog", "BaseApplication - onOpen() called with: database = [" + database + "]");
						InfiDatabase.createOrUpdateIndexesAndTriggers(database);
					}

					@Override
					public void onCreate(DatabaseWrapper database)
					{
						InfiLogger.d("devlog", "BaseApplication - onCreate() called with: database = [" + database + "]");
					}

					@Override
					public void onUpgrade(DatabaseWrapper database, int oldVersion, int newVersion)
					{
						// An upgrade only raises a flag in "sp_session"; no migration runs here.
						LocalStorage.getInstance().putBooleanToPref("first_initilzation_db", true, "sp_session");
					}

					@Override
					public void onDowngrade(@NonNull DatabaseWrapper databaseWrapper, int oldVersion, int newVersion) {

					}
				})
				.build();

		configBuilder.addDatabaseConfig(databaseConfig);
		FlowManager.init(configBuilder.build());

		FlowLog.setMinimumLoggingLevel(FlowLog.Level.V);
	}

	public User getSelf()
	{
		// A missing user is not cached, so each call made while no JSON is stored takes the lock
		// and reads preferences again.
		if (self == null)
		{
			synchronized (LoginManager.class)
			{
				if (self == null)
				{
					String selfInJson = LocalStorage.getInstance().getStringFromPref("user_self", "sp_session", "");
					if (!TextUtils.isEmpty(selfInJson))
					{
						self = getAppComponent().getGson().fromJson(selfInJson, User.class);
					}
				}
			}
		}
		return self;
	}

	public void setSelf(User self)
	{
		// Writes only if nothing is cached or the new user differs by equals; with this.self null
		// the check short-circuits before getSelf, so storage is not read first.
		if (this.self == null || getSelf() == null || !getSelf().equals(self))
		{
			this.self = self;
			String selfInJson = getAppComponent().getGson().toJson(self);
			try
			{
				// Any Throwable from the write is caught, so the in-memory user stays set even if
				// storing it fails.
				LocalStorage.getInstance().putStringToPref("user_self", selfInJson, "sp_session");
			} catch (Throwable t)
			{
			}
		}
	}

	public String getSelfUID()
	{
		User self = getSelf();
		String result = null;
		if (self != null)
		{
			result = self.getUserId();
		} else
		{
			// With no user the result is null, after a remote exception has been logged.
			InfiLogger.getInstance().logRemoteException(new Throwable("Tried to get UID for Non-User"));
		}
		return result;
	}

	public boolean isSelf(BaseEntity uid)
	{
		// uid must be non-null, since getId() is called on it directly.
		return JavaUtils.equalsIgnoreCase(uid.getId(), getSelfUID());
	}

	public boolean isSelf(String uid)
	{
		return JavaUtils.equalsIgnoreCase(uid, getSelfUID());
	}

	public EventBus getBus()
	{
		return EventBus.getDefault();
	}

	public boolean registerToBus(Object subscriber)
	{
		boolean doneRegister = false;
		// EventBus throws on a second registration of the same subscriber, so this check makes
		// repeat calls harmless; true means this call did the registering.
		if (!getBus().isRegistered(subscriber))
		{
			doneRegister = true;
			getBus().register(subscriber);
		}
		return doneRegister;
	}

	public boolean unregisterFromBus(Object subscriber)
	{
		boolean doneUnregister = false;
		if (getBus().isRegistered(subscriber))
		{
			doneUnregister = true;
			getBus().unregister(subscriber);
		}
		return doneUnregister;
	}


}
