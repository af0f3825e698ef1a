/*
 * Builds the option objects that repository methods take: whether the call runs synchronously,
 * whether observers are notified afterwards, and an optional callback for when it ends. The static
 * factories return preset subclasses: syncCall marks the call sync, while asyncCall and
 * asyncGenericCall mark it async, and only the two async types have a callback setter. A caller
 * chains setters, e.g. RepoCallParam.asyncCall().callback(cb).useNotifyObserver(false), and the
 * result carries isSyncCall, isCallNotifyObserver and onRepoCallFinish for the repository method
 * to use.
 */
package com.lanlalor.infi.database.reposetories.base;

/**
 * object of this class is used to define the way the repository method is called,
 * is it sync or async, set a callback function for the async call and perform
 * any further logic right after call is finished.
 *
 */
public class RepoCallParam {

    public static SyncCallCallParam syncCall(){
        return new SyncCallCallParam();
    }

    public static AsyncCallCallParam asyncCall(){
        return new AsyncCallCallParam();
    }

    public static <T> AsyncGenericCallCallParam<T> asyncGenericCall(){
        return new AsyncGenericCallCallParam<T>();
    }

    public interface Callback<T>{
        void onRepoCallFinish(boolean isSuccess, T additionalParam);
    }

    public static class BaseCallParam <T>{
        Callback<T> mBaseCallback;
        boolean mIsSyncCall;
        /**
         * Defaults to true, so observers are notified unless a caller turns this off.
         */
        boolean mIsCallNotifyObserver = true;

        /**
         * Returns the raw base type, so a chain that goes on after this call no longer sees a
         * subclass's callback().
         */
        public BaseCallParam setSyncCall(boolean isSync){
            mIsSyncCall = isSync;
            return this;
        }

        public boolean isSyncCall(){
            return mIsSyncCall;
        }

        public boolean isCallNotifyObserver(){
            return mIsCallNotifyObserver;
        }

        public Callback<T> getCallback(){
            return mBaseCallback;
        }

        /**
         * With no callback set this does nothing, which is how a SyncCallCallParam behaves, as it
         * has no method that sets one.
         */
        public void onRepoCallFinish(boolean isSuccess, T additionalParam){
            if (mBaseCallback != null){
                mBaseCallback.onRepoCallFinish(isSuccess, additionalParam);
            }
        }

        public BaseCallParam useNotifyObserver(boolean notifyObserver){
            mIsCallNotifyObserver = notifyObserver;
            return this;
        }

    }

    public static class AsyncGenericCallCallParam <T> extends BaseCallParam<T>{
        public AsyncGenericCallCallParam(){
            mIsSyncCall = false;
        }

        public AsyncGenericCallCallParam<T> callback(Callback<T> callback){
            mBaseCallback = callback;
            return this;
        }
        /**
         * Overridden only to return the subclass type, so callback() can still follow in the
         * chain.
         */
        @Override
        public AsyncGenericCallCallParam<T> useNotifyObserver(boolean notifyObserver){
            mIsCallNotifyObserver = notifyObserver;
            return this;
        }
    }

    public static class AsyncCallCallParam extends BaseCallParam<Object>{
        /**
         * This constructor and SyncCallCallParam's are package-private, so code outside this
         * package obtains them through the factories; the generic type's constructor is public.
         */
        AsyncCallCallParam(){
            mIsSyncCall = false;
        }
        public AsyncCallCallParam callback(Callback<Object> callback){
            mBaseCallback = callback;
            return this;
        }

        @Override
        public AsyncCallCallParam useNotifyObserver(boolean notifyObserver){
            super.useNotifyObserver(notifyObserver);
            return this;
        }
    }

    public static class SyncCallCallParam extends BaseCallParam<Object>{
        SyncCallCallParam(){
            mIsSyncCall = true;
        }

        @Override
        public SyncCallCallParam useNotifyObserver(boolean notifyObserver){
            super.useNotifyObserver(notifyObserver);
            return this;
        }
    }
}
