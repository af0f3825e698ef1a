/*
 * Holds which of two floating buttons, add and chat, the timeline shows, as one of four states,
 * and turns that state into a View visibility for each button. Static helpers compute a state from
 * a friend relationship or from group permission checks. Callers pass that state to the
 * constructor or to setState, which notifies both visibility bindings when the state changes.
 * Button clicks go to a listener that, once held, cannot be replaced.
 */
package com.lanlalor.infi.timeline.hoverbuttons;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.lanlalor.infi.BR;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.InfiLogger;

public class TimelineHoverButtonsVM extends BaseObservable {

    private static final String TAG = "TimelineHoverButtonsVM";

    @TimelineHoverButtonsState
    private int mState = TimelineHoverButtonsState.HIDE_BOTH;
    private TimelineHoverButtonsListener mButtonsListener;

    public TimelineHoverButtonsVM() {
    }

    public TimelineHoverButtonsVM(@TimelineHoverButtonsState int state,
                                  TimelineHoverButtonsListener buttonsListener) {
        mState = state;
        mButtonsListener = buttonsListener;
    }

    public void setClickListener(TimelineHoverButtonsListener clickListener) {
        // Once a listener is held, including one from the two-argument constructor, later calls
        // are ignored; passing null while none is held changes nothing.
        if (mButtonsListener == null) {
            mButtonsListener = clickListener;
        }
    }

    public void onAddFabClick() {
        InfiLogger.d(TAG, "onAddFabClick: ");
        if (mButtonsListener != null) {
            mButtonsListener.onAddFabClicked();
        }
    }

    public void onChatFabClick() {
        InfiLogger.d(TAG, "onChatFabClick: ");
        if (mButtonsListener != null) {
            mButtonsListener.onChatFabClicked();
        }
    }

    public void setState(@TimelineHoverButtonsState int newState) {
        // Both properties are notified because a change can affect either button; ONLY_ADD to
        // ONLY_CHAT flips both.
        if (newState != mState) {
            mState = newState;
            notifyPropertyChanged(BR.addFabVisibility);
            notifyPropertyChanged(BR.chatFabVisibility);
        }
    }

    @Bindable
    public int getAddFabVisibility() {

        InfiLogger.d(TAG, "getAddFabVisibility() called with: " +
                "state: [" + mState + "]");

        int result;

        // Values that match no case fall into default and hide the button.
        switch (mState) {
            case TimelineHoverButtonsState.SHOW_BOTH:
            case TimelineHoverButtonsState.ONLY_ADD:
                result = View.VISIBLE;
                break;
            case TimelineHoverButtonsState.ONLY_CHAT:
            case TimelineHoverButtonsState.HIDE_BOTH:
            default:
                result = View.GONE;
                break;
        }

        return result;
    }

    @Bindable
    public int getChatFabVisibility() {

        InfiLogger.d(TAG, "getChatFabVisibility() called with: " +
                "state: [" + mState + "]");

        int result;

        // Mirror of getAddFabVisibility: SHOW_BOTH and ONLY_CHAT show chat, all else hides it.
        switch (mState) {
            case TimelineHoverButtonsState.SHOW_BOTH:
            case TimelineHoverButtonsState.ONLY_CHAT:
                result = View.VISIBLE;
                break;
            case TimelineHoverButtonsState.ONLY_ADD:
            case TimelineHoverButtonsState.HIDE_BOTH:
            default:
                result = View.GONE;
                break;
        }

        return result;
    }

    /**
     * Any relationship other than FRIEND hides both buttons, and a friend never gets ONLY_ADD.
     */
    @TimelineHoverButtonsState
    public static int getStateForFriend(int relationship, boolean allowFriendSharingToGroup) {
        if (relationship != Constant.User.RelationType.FRIEND) {
            return TimelineHoverButtonsState.HIDE_BOTH;
        } else {
            // Example: a friend with sharing disallowed gives ONLY_CHAT, so the add button is GONE
            // and chat is VISIBLE.
            if (allowFriendSharingToGroup) {
                return TimelineHoverButtonsState.SHOW_BOTH;
            } else {
                return TimelineHoverButtonsState.ONLY_CHAT;
            }
        }
    }

    /**
     * Asks the group permission check twice, for CREATE and for CHAT, with the same type and role,
     * and maps the pair of answers to a state. Both true gives SHOW_BOTH, chat alone ONLY_CHAT,
     * create alone ONLY_ADD, neither HIDE_BOTH.
     */
    public static int getStateForGroup(@Constant.Group.GroupType Integer groupType,
                                       Integer role) {

        int result;
        boolean isGroupEventCreatable = Constant.Group.hasGroupActionPermission(
                Constant.Timeline.Actions.CREATE,
                groupType,
                role);
        boolean isGroupChatEnabled = Constant.Group.hasGroupActionPermission(
                Constant.Timeline.Actions.CHAT,
                groupType,
                role);

        if (isGroupChatEnabled && isGroupEventCreatable) {
            result = TimelineHoverButtonsState.SHOW_BOTH;
        } else if (isGroupChatEnabled) {
            result = TimelineHoverButtonsState.ONLY_CHAT;
        } else if (isGroupEventCreatable) {
            result = TimelineHoverButtonsState.ONLY_ADD;
        } else {
            result = TimelineHoverButtonsState.HIDE_BOTH;
        }

        return result;

    }

    /**
     * Nothing rejects values outside 1 to 4; both visibility getters treat them as hidden.
     */
    public @interface TimelineHoverButtonsState {
        int SHOW_BOTH = 1;
        int ONLY_ADD = 2;
        int ONLY_CHAT = 3;
        int HIDE_BOTH = 4;
    }

    /**
     * Receives the passed-on clicks; with no listener, each click only logs.
     */
    public interface TimelineHoverButtonsListener {
        void onAddFabClicked();

        void onChatFabClicked();
    }
}
