package com.lanlalor.infi.thirdparty;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlalor.infi.R;
import com.lanlalor.infi.database.models.Tag;
import com.lanlalor.infi.thirdparty.flowLayout.FlowLayout;

import java.util.List;

/**
 * A flowing group of tags. A tap on a tag reports the tag and the id of the one who tagged it. In
 * append mode (set in code, or by the appendMode attribute, which also adds the input tag) an input
 * tag lets the user type a new tag, appended when the input is done. In hash tag mode every tag is
 * shown, and reported, with a leading '#'.
 */
public class TagGroup extends FlowLayout {

    private OnTagClickListener mOnTagClickListener;
    private OnTagChangeListener mOnTagChangeListener;
    private boolean mIsAppendMode;
    private boolean mIsHashTagMode;
    private EditText mInputTag;

    private final int mTagPaddingHorizontal;
    private final int mTagPaddingVertical;
    private final int mTagMargin;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTagPaddingHorizontal = dp(12);
        mTagPaddingVertical = dp(4);
        mTagMargin = dp(4);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagGroup);
        setAppendMode(a.getBoolean(0, false));
        a.recycle();
        appendInputTag();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagChangeListener(OnTagChangeListener onTagChangeListener) {
        mOnTagChangeListener = onTagChangeListener;
    }

    public void setAppendMode(boolean appendMode) {
        mIsAppendMode = appendMode;
        if (!appendMode && mInputTag != null) {
            removeView(mInputTag);
            mInputTag = null;
        }
    }

    public void setHashTagMode(boolean hashTagMode) {
        mIsHashTagMode = hashTagMode;
    }

    /**
     * Replaces the tags; a null list clears them.
     */
    public void setTags(List<String> tags) {
        removeAllTags();
        if (tags != null) {
            for (String tag : tags) {
                addTagView(tag, null);
            }
        }
    }

    /**
     * Replaces the tags with the given database tags, keeping who tagged each one.
     */
    public void setTagsDB(List<Tag> tags) {
        removeAllTags();
        if (tags != null) {
            for (Tag tag : tags) {
                addTagView(tag.getTag(), tag.getTaggedBy());
            }
        }
    }

    public void appendTag(String tag) {
        addTagView(tag, null);
    }

    /**
     * Removes the tag, given with or without its '#', and reports it; an unknown or null tag
     * changes nothing.
     */
    public void deleteTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        final String text = getTagText(tag);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child != mInputTag && child instanceof TextView
                    && TextUtils.equals(((TextView) child).getText(), text)) {
                removeViewAt(i);
                if (mOnTagChangeListener != null) {
                    mOnTagChangeListener.onDeleteTag(text);
                }
                return;
            }
        }
    }

    /**
     * Adds the input tag at the end, in append mode only, and gives it the focus.
     */
    public void appendInputTag() {
        if (!mIsAppendMode) {
            return;
        }
        if (mInputTag == null) {
            mInputTag = new EditText(getContext());
            mInputTag.setSingleLine(true);
            mInputTag.setImeOptions(EditorInfo.IME_ACTION_DONE);
            mInputTag.setMinWidth(dp(64));
            mInputTag.setHint(mIsHashTagMode ? "#" : null);
            mInputTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mInputTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        submitInputTag();
                        return true;
                    }
                    return false;
                }
            });
            addView(mInputTag);
        }
        mInputTag.requestFocus();
    }

    /**
     * The typed text, trimmed and without a leading '#', becomes a tag and is reported.
     */
    private void submitInputTag() {
        String text = mInputTag.getText().toString().trim();
        if (text.startsWith("#")) {
            text = text.substring(1).trim();
        }
        mInputTag.setText(null);
        if (!text.isEmpty()) {
            // The new tag goes before the input, which stays last.
            final TextView tagView = createTagView(text, null);
            addView(tagView, indexOfChild(mInputTag));
            if (mOnTagChangeListener != null) {
                mOnTagChangeListener.onAppendTag(text);
            }
        }
    }

    private void removeAllTags() {
        removeAllViews();
        if (mInputTag != null) {
            addView(mInputTag);
        }
    }

    private void addTagView(String tag, String tagOwnerId) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        final TextView tagView = createTagView(tag, tagOwnerId);
        if (mInputTag != null) {
            addView(tagView, indexOfChild(mInputTag));
        } else {
            addView(tagView);
        }
    }

    private TextView createTagView(String tag, final String tagOwnerId) {
        final String text = getTagText(tag);
        final TextView tagView = new TextView(getContext());
        tagView.setText(text);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tagView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_54));
        tagView.setPadding(mTagPaddingHorizontal, mTagPaddingVertical, mTagPaddingHorizontal, mTagPaddingVertical);
        final GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setColor(ContextCompat.getColor(getContext(), R.color.black_8_opaque));
        tagView.setBackground(background);
        final MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(mTagMargin, mTagMargin, mTagMargin, mTagMargin);
        tagView.setLayoutParams(lp);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTagClickListener != null) {
                    mOnTagClickListener.onTagGroupTagClick(text, tagOwnerId);
                }
            }
        });
        return tagView;
    }

    private String getTagText(String tag) {
        return mIsHashTagMode && !tag.startsWith("#") ? "#" + tag : tag;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public interface OnTagClickListener {
        void onTagGroupTagClick(String tag, String tagOwnerId);
    }

    public interface OnTagChangeListener {
        void onAppendTag(String tag);

        void onDeleteTag(String tag);
    }
}
