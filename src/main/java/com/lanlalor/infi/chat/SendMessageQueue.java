/*
 * Holds outgoing messages per user so that at most one per user is in flight. poll marks a user
 * busy when it takes their message, and releaseUsersQ clears the flag.
 */
package com.lanlalor.infi.chat;

import com.lanlalor.infi.database.models.Message;

import java.util.Hashtable;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Set;

public class SendMessageQueue {

    Hashtable<String, UserMsgQueue> mUsers = new Hashtable<>();

    public void add(String userId, Message msg){
        UserMsgQueue q = mUsers.get(userId);
        if (q == null){
            q = new UserMsgQueue();
            mUsers.put(userId, q);
        }

        q.add(msg);
    }

    public Message poll(){
        Message message = null;

        Set<String> keys = mUsers.keySet();

        // Users are visited in Hashtable key order, not insertion order, so which user is served
        // first is unspecified.
        for (String key : keys) {
            UserMsgQueue q = mUsers.get(key);
            if (q != null && !q.isBusy()){
                // take the message before marking busy, a busy queue yields nothing
                message = q.poll();
                if (message != null) {
                    q.setBusy(true);
                    break;
                }
            }


        }

        return message;

    }

    class UserMsgQueue{
        /**
         * A PriorityQueue, so messages leave in Message's natural ordering, not the order they
         * were added.
         */
        Queue<Message> mQueue = new PriorityQueue<>();
        boolean mIsBusy = false;

        public Queue getQueue() {
            return mQueue;
        }

        public void add(Message msg) {
            mQueue.add(msg);
        }

        public Message poll() {
            return (!mIsBusy) ? mQueue.poll() : null;
        }

        public boolean isBusy() {
            return mIsBusy;
        }

        public void setBusy(boolean busy) {
            mIsBusy = busy;
        }
    }

    /**
     * userId must already have a queue from add, since get returns null for an unknown key.
     */
    public void releaseUsersQ(String userId){
        mUsers.get(userId).setBusy(false);
    }
}
