/*
 * Vertical block that lists a few comments above an input field with a send button. Rows are
 * inflated from comment_item and bound through TimelineAdapter.ViewHolderComment. They come either
 * from ready CommentVM items or, through setCommentsDB, from at most three Comment entities taken
 * from the end of the list, each with a long-click hook. As in the header bar, a text watcher
 * tracks whether the field has non-whitespace text and tints the send icon; sending passes the
 * text to the ICommentListener and clears the field. When the field gains focus, its screen Y goes
 * to an optional focus listener.
 */
package com.lanlalor.infi.thirdparty.comments;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.TintUtils;
import com.lanlalor.infi.database.models.Comment;
import com.lanlalor.infi.databinding.CommentItemBinder;
import com.lanlalor.infi.databinding.FeedCommentsBinder;
import com.lanlalor.infi.timeline.agv.controller.TimelineAdapter;

import java.util.ArrayList;
import java.util.List;

public class CommentsView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Caps the rows that setCommentsDB builds. setComments shows every item it is given.
     */
    private static final int DEFAULT_NUM_OF_ROWS = 3;
    /**
     * Fallback divider size when the styled attribute is absent. getDimension returns a default as
     * given, so this is 20 pixels.
     */
    private static final int DEFAULT_DIVIDER_SIZE = 20;

    private FeedCommentsBinder mBinder;
    private ICommentListener mCommentListener;
    private boolean mCanSend;

    private int mDividerSize;
    /**
     * The items shown as rows, in row order. Every setComments or setCommentsDB call replaces it.
     */
    private List<CommentVM> mComments;

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String newText = s.toString();
            mCanSend = JavaUtils.isNotNullNotEmptyNotWhiteSpaceOnly(newText);
            if (!mCanSend) {
                TintUtils.tint(mBinder.sendIb.getDrawable(), AndroidUtils.getColor(R.color.black_24));
            } else {
                // set the tint color
                TintUtils.tint(mBinder.sendIb.getDrawable(), AndroidUtils.getColor(R.color.colorAccent));
            }
        }
    };

    private OnCommentsTextViewFocusListener mOnCommentsTextViewFocusListener;

    public CommentsView(Context context) {
        this(context, null);
    }

    /**
     * Falls back to the theme's commentsViewStyle attribute, and createView then falls back to
     * R.style.CommentsViewStyle.
     */
    public CommentsView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.commentsViewStyle);
    }

    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        createView(context, attrs, defStyleAttr);
    }

    private void createView(Context context, AttributeSet attrs, int defStyleAttr) {
        if (!isInEditMode()) {
            mBinder = DataBindingUtil
                    .inflate(LayoutInflater.from(context), R.layout.feed_comments_layout, this, true);
            setOrientation(VERTICAL);
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));

            // Index 0 of the CommentsView styleable is read as the divider size. The array is
            // recycled in finally even if reading throws.
            TypedArray typedArray = context
                    .obtainStyledAttributes(attrs, R.styleable.CommentsView, defStyleAttr, R.style.CommentsViewStyle);
            try {
                mDividerSize = (int) typedArray.getDimension(0, DEFAULT_DIVIDER_SIZE);
            } finally {
                typedArray.recycle();
            }

            TintUtils.tint(mBinder.sendIb.getDrawable(), AndroidUtils.getColor(R.color.black_24));

            mBinder.typeEt.addTextChangedListener(mTextWatcher);

            mBinder.typeEt.setOnFocusChangeListener(this);

            mBinder.sendIb.setOnClickListener(this);
        }
    }

    /**
     * Unlike CommentsHeaderView, no listener can stop the send. The field is cleared even when no
     * listener is set, so the text is then dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_ib:
                if (!mCanSend) {
                    AndroidUtils.showToast(AndroidUtils.getString(R.string.err_empty_msg));
                    return;
                }
                String newText = mBinder.typeEt.getText().toString();
                if (mCommentListener != null) {
                    mCommentListener.onCommentSent(newText);
                } else {
                    AndroidUtils.showDebugToast("You didn't defined a listener. \nthe comment will not be sent to the server.");
                }
                mBinder.typeEt.setText("");
                break;
        }
    }

    /**
     * Clears the existing rows first, so a null list leaves the block empty. Otherwise it adds one
     * row per item, in list order, with no long-click hook.
     */
    public void setComments(List<CommentVM> commentsVMList) {
        mComments = commentsVMList;
        mBinder.commentsLl.removeAllViews();
        if (commentsVMList == null) {
            return;
        }

        for (int i = 0; i < commentsVMList.size(); i++) {
            addCommentView(commentsVMList.get(i), i);
        }
    }

    /**
     * Inflates with no parent, so the row has no layout params until addView attaches it at index.
     * The index must not exceed the current child count.
     */
    private View addCommentView(final CommentVM comment, int index) {
        final CommentItemBinder commentItemBinder =
                (CommentItemBinder) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.comment_item, null, false);
        final TimelineAdapter.ViewHolderComment viewHolderComment = new TimelineAdapter.ViewHolderComment(commentItemBinder);
        viewHolderComment.setComment(comment);
        mBinder.commentsLl.addView(viewHolderComment.itemView, index);
        return viewHolderComment.itemView;
    }

    /**
     * Null or empty input goes through setComments(null), which clears both the rows and
     * mComments.
     */
    public void setCommentsDB(List<Comment> comments) {
        if (!JavaUtils.isNotNullNotEmpty(comments)) {
            setComments(null);
            return;
        }

        mBinder.commentsLl.removeAllViews();

        if (comments == null) {
            return;
        }

        // Shows up to DEFAULT_NUM_OF_ROWS comments, starting from the last one in the list
        int numOfComments = DEFAULT_NUM_OF_ROWS;
        final List<CommentVM> commentsVM = new ArrayList<>(numOfComments);
        // Walks backward from the end. For five comments at positions 0 to 4, the rows show 4, 3
        // and 2 in that order. counter and viewIndex move together, and the loop stops at three
        // rows.
        for (int i = comments.size() - 1, counter = 0,viewIndex = 0; i >= 0 && counter < numOfComments; i--,counter++,viewIndex++) {
            final Comment comment = comments.get(i);
            final CommentVM commentVM = new CommentVM(comment);
            View commentView = addCommentView(commentVM, viewIndex);
            // Returns true even with no listener, so the long press is always consumed.
            commentView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mCommentListener != null) {
                        mCommentListener.onCommentLongClick(v, comment);
                    }
                    return true;
                }
            });
            commentsVM.add(commentVM);
        }

        // mComments ends up in row order, which is the reverse of the input order, and holds only
        // the shown comments.
        mComments = commentsVM;
    }

    public void setOnCommentsTextViewFocusListener(OnCommentsTextViewFocusListener onCommentsTextViewFocusListener) {
        mOnCommentsTextViewFocusListener = onCommentsTextViewFocusListener;
    }

    public void setOnSendCommentClickListener(ICommentListener commentListener) {
        mCommentListener = commentListener;
    }

    /**
     * Reports only type_et gaining focus. Focus loss and other views are ignored.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.type_et:
                    if (mOnCommentsTextViewFocusListener != null) {
                        // getLocationOnScreen fills [x, y] for the field's top-left corner, and
                        // only y is passed on.
                        int[] firstPosition = new int[2];
                        mBinder.typeEt.getLocationOnScreen(firstPosition);
                        mOnCommentsTextViewFocusListener.onFocus(firstPosition[1]);
                    }
                    break;
            }
        }
    }

    public interface OnCommentsTextViewFocusListener {
        void onFocus(int screenY);
    }

    public interface ICommentListener {
        void onCommentSent(String newText);
        void onCommentLongClick(View view, Comment comment);
    }
}
