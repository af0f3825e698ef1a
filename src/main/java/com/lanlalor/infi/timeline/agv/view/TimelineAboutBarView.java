/*
 * Shows a user's About data as one RecyclerView with four titled sections (home, work, school,
 * family), where each title row is followed by the entries of the matching AboutItem list. Adapter
 * positions come only from the four list sizes. The section start methods, getItem,
 * isAnyInEditMode and notifyChange all derive their answers from that one layout, so every list
 * change here is followed by an adapter notification. An entry shows as a read-only row or, in
 * edit mode, as a plain or family editor. Saves and deletes go through AboutEditingDelegates and
 * change the shared lists in place. init must run before the list is shown, because every adapter
 * call reads mAboutItem.
 */
package com.lanlalor.infi.timeline.agv.view;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlalor.infi.R;
import com.lanlalor.infi.base.binding.DataBindingViewHolder;
import com.lanlalor.infi.base.ui.components.RangeDatePickerDialogBuilder;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.glide.GlideApp;
import com.lanlalor.infi.base.utilities.glide.Glider;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.reposetories.user.events.UserAddFamilyMemberEvent;
import com.lanlalor.infi.databinding.AboutEditEntryBinder;
import com.lanlalor.infi.databinding.AboutEditEntryFamilyBinder;
import com.lanlalor.infi.databinding.AboutEntryBinder;
import com.lanlalor.infi.databinding.AboutTitleEntryBinder;
import com.lanlalor.infi.databinding.TimelineAboutBarBinder;
import com.lanlalor.infi.search.FamilyMemberPickerActivity;
import com.lanlalor.infi.timeline.agv.model.header.AboutItem;
import com.lanlalor.infi.timeline.agv.model.header.AboutItem.AboutEntry;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

/**
 * Also listens to the AboutItem for family list changes, through onListChanged, once init has
 * registered it.
 */
public class TimelineAboutBarView extends FrameLayout implements AboutItem.OnFamilyMemberChangeListener {

    private static final String TAG = "TimelineAboutBarView";

    /**
     * One title row per section, so the adapter always has at least four rows.
     */
    private static final int TITLES_COUNT = 4;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TITLE_TYPE = 1;
    private static final int ITEM_TYPE = 2;
    private static final int EDIT_TYPE = 3;
    private static final int FAMILY_EDIT_TYPE = 4;

    /**
     * Shared model whose four lists back every row; set by init and read by every adapter and
     * holder call.
     */
    private AboutItem mAboutItem;

    private TimelineAboutBarBinder mBinder;

    /**
     * Rows run in a fixed order: home title at 0, home entries, work title, work entries, school
     * title, school entries, family title, family entries.
     */
    RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<DataBindingViewHolder>() {

        @Override
        public int getItemViewType(int position) {
            // getItem returns null exactly for title positions, which is what selects the title
            // view type.
            AboutItem.AboutEntry item = getItem(position);
            if (item == null) return TITLE_TYPE;
            // Entries in edit mode pick their editor by type. FAMILY_TYPE entries get the family editor
            // and every other type gets the plain one.
            return (!item.isInEditMode()) ? ITEM_TYPE :
                    item.getItemType() == AboutEntry.FAMILY_TYPE ? FAMILY_EDIT_TYPE : EDIT_TYPE;
        }

        // Any view type other than the first three falls through to the family editor.
        @Override
        public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DataBindingViewHolder holder;
            if (viewType == TITLE_TYPE) {
                final AboutTitleEntryBinder binder =
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.timeline_about_title_entry, parent, false);
                holder = new TitleViewHolder(binder);
            } else if (viewType == ITEM_TYPE) {
                final AboutEntryBinder binder =
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.timeline_about_entry, parent, false);
                holder = new ItemViewHolder(binder);
            } else if (viewType == EDIT_TYPE) {
                final AboutEditEntryBinder binder =
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.timeline_about_edit_entry, parent, false);
                holder = new EditViewHolder(binder);
            } else {
                final AboutEditEntryFamilyBinder binder =
                        DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.timeline_about_edit_family_entry, parent, false);
                holder = new FamilyEditViewHolder(binder);
            }
            return holder;
        }

        // Each holder reads its own adapter position and looks its entry up again, so the position
        // argument is not used.
        @Override
        public void onBindViewHolder(DataBindingViewHolder holder, final int position) {
            holder.bindData();
        }

        // With 2 home, 1 work, 1 school and 1 family entries this gives 4 + 2 + 1 + 1 + 1 = 9
        // rows.
        @Override
        public int getItemCount() {
            return TITLES_COUNT +
                    mAboutItem.getHomeList().size() +
                    mAboutItem.getWorkList().size() +
                    mAboutItem.getSchoolList().size() +
                    mAboutItem.getFamilyList().size();
        }
    };

    /**
     * Holds resource ids and resolves them through the context when the bound layout asks for
     * them.
     */
    public static class TitleViewModel {

        Context context;
        @StringRes
        int title;
        @DrawableRes
        int iconRes;
        boolean isDividerVisible;

        TitleViewModel(Context context, @StringRes int title, @DrawableRes int iconRes, boolean isDividerVisible) {
            this.context = context;
            this.title = title;
            this.iconRes = iconRes;
            this.isDividerVisible = isDividerVisible;
        }

        public String getTitle() {
            return context.getString(title);
        }

        public Drawable getIconRes() {
            return ContextCompat.getDrawable(context, iconRes);
        }

        /**
         * Maps the flag to a View visibility constant; only the first (home) section is built with
         * the divider hidden.
         */
        public int getDividerVisibility() {
            return isDividerVisible ? VISIBLE : GONE;
        }
    }

    private class TitleViewHolder extends DataBindingViewHolder<AboutTitleEntryBinder> {

        TitleViewHolder(AboutTitleEntryBinder binder) {
            super(binder);
        }

        /**
         * Section start positions move as lists grow or shrink, so the title's section is matched
         * against freshly computed starts on each bind; a position matching none leaves the row
         * untouched.
         */
        @Override
        public void bindData() {
            int pos = getAdapterPosition();
            @DrawableRes int bgRes;
            if (pos == getLiveStartPosition()) {
                getBinder().setViewModel(new TitleViewModel(getContext(), R.string.timeline_title_home, R.drawable.ic_home_white_24px, false));
                bgRes = R.drawable.timeline_about_residence_cover;
            } else if (pos == getWorkStartPosition()) {
                getBinder().setViewModel(new TitleViewModel(getContext(), R.string.timeline_title_work, R.drawable.ic_work_white_24px, true));
                bgRes = R.drawable.timeline_about_work_cover;
            } else if (pos == getEducationStartPosition()) {
                getBinder().setViewModel(new TitleViewModel(getContext(), R.string.timeline_title_school, R.drawable.ic_school_white_24px, true));
                bgRes = R.drawable.timeline_about_school_cover;
            } else if (pos == getFamilyStartPosition()) {
                getBinder().setViewModel(new TitleViewModel(getContext(), R.string.timeline_title_family, R.drawable.ic_insert_emoticon_black_24px, true));
                bgRes = R.drawable.timeline_about_family_cover;
            } else {
                return;
            }

            // The background is decoded at half the screen width and half the container's layout
            // height, then set once Glide delivers the bitmap.
            ViewGroup.LayoutParams params = getBinder().containerLayout.getLayoutParams();
            int overrideWidth = AndroidUtils.getScreenWidth() / 2;
            int overrideHeight = params.height / 2;
            GlideApp.with(getContext()).asBitmap().load(bgRes).into(new SimpleTarget<Bitmap>(overrideWidth, overrideHeight) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                    Drawable backgroundDrawable = new BitmapDrawable(getResources(), resource);
                    getBinder().containerLayout.setBackground(backgroundDrawable);
                }
            });
            // The listener reads the adapter position again on click, because rows may have
            // shifted since bind.
            getBinder().addButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // A new entry can be added only when no entry of this title's section is being
                    // edited.
                    if (!isAnyInEditMode(pos)) {
                        if (pos == getLiveStartPosition()) {
                            mAboutItem.getHomeList().add(0, new AboutItem.AboutEntry(AboutEntry.LIVE_TYPE, true));
                        } else if (pos == getWorkStartPosition()) {
                            mAboutItem.getWorkList().add(0, new AboutItem.AboutEntry(AboutEntry.WORK_TYPE, true));
                        } else if (pos == getEducationStartPosition()) {
                            mAboutItem.getSchoolList().add(0, new AboutItem.AboutEntry(AboutEntry.EDUCATION_TYPE, true));
                        } else if (pos == getFamilyStartPosition()) {
                            mAboutItem.getFamilyList().add(0, new AboutItem.AboutEntry(AboutEntry.FAMILY_TYPE, true));
                        } else {
                            return;
                        }
                        // The new entry is inserted at list index 0, which is the row just below
                        // the title, so the inserted position is pos + 1.
                        int currentPos = pos + 1;
                        mAdapter.notifyItemInserted(currentPos);
                        notifyChange(currentPos);
                    }
                }
            });
        }
    }

    private class ItemViewHolder extends DataBindingViewHolder<AboutEntryBinder> {

        ItemViewHolder(AboutEntryBinder binder) {
            super(binder);
        }

        /**
         * Family entries show a profile image loaded from the entry's image URL and hide the years
         * text; all other types do the reverse.
         */
        @Override
        public void bindData() {
            int pos = getAdapterPosition();
            AboutItem.AboutEntry item = getItem(pos);
            boolean isFamilyItem = item.getItemType() == AboutEntry.FAMILY_TYPE;
            if (isFamilyItem) {
                getBinder().profileImage.setVisibility(VISIBLE);
                getBinder().yearsTextview.setVisibility(GONE);
                Glider.load(item.getImageUrl())
                        .into(getBinder().profileImage);
            } else {
                getBinder().profileImage.setVisibility(GONE);
                getBinder().yearsTextview.setVisibility(VISIBLE);
            }
            getBinder().setViewModel(item);
            getBinder().editButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    AboutEntry entry = getItem(pos);
                    if (entry != null) {
                        // Switching to edit mode changes getItemViewType for this row, so the
                        // section refresh rebinds it with an editor holder.
                        entry.setInEditMode(true);
                        notifyChange(getAdapterPosition());
                    }
                }
            });
        }
    }

    private class EditViewHolder extends DataBindingViewHolder<AboutEditEntryBinder> {

        EditViewHolder(AboutEditEntryBinder binder) {
            super(binder);
        }

        /**
         * Resolves the title hint for the entry's section type.
         */
        @StringRes
        private int getTitleHintByType(int type) {
            // Any type other than LIVE_TYPE or WORK_TYPE falls back to the school hints.
            return type == AboutEntry.LIVE_TYPE ? R.string.home_hint_title :
                    type == AboutEntry.WORK_TYPE ? R.string.work_hint_title :
                            R.string.school_hint_title;
        }

        /**
         * Same type mapping as getTitleHintByType, for the subtitle field.
         */
        @StringRes
        private int getSubtitleHintByType(int type) {
            return type == AboutEntry.LIVE_TYPE ? R.string.home_hint_subtitle :
                    type == AboutEntry.WORK_TYPE ? R.string.work_hint_subtitle :
                            R.string.school_hint_subtitle;
        }

        @Override
        public void bindData() {
            int pos = getAdapterPosition();
            final AboutEntry item = getItem(pos);

            getBinder().setViewModel(item);

            getBinder().yearsTextview.setHint(R.string.pick_date);
            getBinder().titleTv.setHint(getTitleHintByType(item.getItemType()));
            getBinder().subtitleTv.setHint(getSubtitleHintByType(item.getItemType()));

            // Only saved entries can be deleted; an unsaved draft is discarded through Cancel
            // instead.
            getBinder().deleteButton.setVisibility(item.isSaved() ? VISIBLE : GONE);
            getBinder().yearsTextview.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker writes the chosen range into this bound item, not into the entry
                    // found again by position.
                    showDatePicker(item);
                }
            });
            getBinder().deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    AboutItem.AboutEntry entry = getItem(pos);
                    // The backend delete is requested before the entry leaves the local list, and
                    // the list to remove from is chosen by the bound item's type.
                    AboutEditingDelegates.handleDeleteAboutItem(mAboutItem.getUserId(), entry);
                    removeItem(pos, entry, item);
                }
            });

            getBinder().titleTv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // OK stays enabled while at least one of title or subtitle has text, and is
                // disabled only when both are empty.
                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        if (TextUtils.isEmpty(getBinder().subtitleTv.getText())) {
                            getBinder().okButton.setEnabled(false);
                            return;
                        }
                    }
                    getBinder().okButton.setEnabled(true);
                }
            });

            getBinder().subtitleTv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s)) {
                        if (TextUtils.isEmpty(getBinder().titleTv.getText())) {
                            getBinder().okButton.setEnabled(false);
                            return;
                        }
                    }
                    getBinder().okButton.setEnabled(true);
                }
            });

            getBinder().okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hiding the keyboard first also moves focus off the edit fields, since
                    // hideKeyboard ends with requestFocus on this view.
                    hideKeyboard();
                    int pos = getAdapterPosition();
                    AboutItem.AboutEntry entry = getItem(pos);
                    entry.setTitle(getBinder().titleTv.getText().toString());
                    entry.setSubtitle(getBinder().subtitleTv.getText().toString());
                    // The edited title and subtitle are written into the entry before it is handed
                    // to the delegate; the entry is then marked saved and leaves edit mode.
                    AboutEditingDelegates.handleUpdateCreateAboutItem(mAboutItem.getUserId(), entry);
                    entry.setSaved(true);
                    entry.setInEditMode(false);
                    notifyChange(pos);
                }
            });
            getBinder().cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    int pos = getAdapterPosition();
                    AboutEntry entry = getItem(pos);
                    // A saved entry returns to read mode and its years are reset through
                    // restoreEditedYears; an entry that was never saved is removed from its list.
                    if (entry.isSaved()) {
                        entry.setInEditMode(false);
                        entry.restoreEditedYears();
                        notifyChange(pos);
                    } else {
                        removeItem(pos, entry, item);
                    }
                }
            });
        }

        private void showDatePicker(final AboutEntry item) {
            new RangeDatePickerDialogBuilder()
                    .build(getContext(), item.getStart(), item.getEnd(), new RangeDatePickerDialogBuilder.RangeDatePickerListener() {
                        @Override
                        public void onRangePicked(int startYear, int startMonth, int startDayOfMonth, int endYear, int endMonth, int endDayOfMonth) {
                            // The start date is set to midnight of the picked day; Calendar.set
                            // treats the month as zero-based, and the picker's month is passed
                            // through unchanged.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(startYear, startMonth, startDayOfMonth, 0, 0, 0);
                            Long start = calendar.getTimeInMillis();
                            Long end = null;
                            // An end year of 0 stands for a range with no end, so end stays null.
                            if (endYear != 0) {
                                // This three-field set leaves the hour, minute and second at the
                                // zeros set above, so the end date is also at midnight.
                                calendar.set(endYear, endMonth, endDayOfMonth);
                                end = calendar.getTimeInMillis();
                            }
                            // The text view is refreshed directly from the item's formatted years
                            // rather than by rebinding the row.
                            item.setYears(start, end);
                            getBinder().yearsTextview.setText(item.getYears());
                        }
                    })
                    .show();
        }
    }


    private class FamilyEditViewHolder extends DataBindingViewHolder<AboutEditEntryFamilyBinder>
            implements TextWatcher, AdapterView.OnItemSelectedListener {

        /**
         * Member created by this holder's OK click and still waiting for its confirming event;
         * onFamilyMemberAdded clears it.
         */
        private FamilyMember mPendingMember;

        /**
         * The name watchers are added once per holder here, not on each bind, and both feed
         * validateFields.
         */
        FamilyEditViewHolder(AboutEditEntryFamilyBinder binder) {
            super(binder);
            getBinder().etFirstName.addTextChangedListener(this);
            getBinder().etLastName.addTextChangedListener(this);
        }

        @Override
        public void bindData() {
            int pos = getAdapterPosition();
            final AboutItem.AboutEntry item = getItem(pos);

            getBinder().setViewModel(item);
            getBinder().deleteButton.setVisibility(item.isSaved() ? VISIBLE : GONE);

            // The spinner keeps its adapter and listener across rebinds of a recycled holder, so
            // they are set up only the first time.
            if (getBinder().spinner.getAdapter() == null) {
                // Create an ArrayAdapter using the string array and a default spinner layout
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                        R.array.family_relationships, R.layout.simple_spinner_item);
                // Specify the layout to use when the list of choices appears
                adapter.setDropDownViewResource(R.layout.spinner_simple_dropdown_item);
                // Apply the adapter to the spinner
                getBinder().spinner.setAdapter(adapter);
                getBinder().spinner.setOnItemSelectedListener(this);
            }

            // Relation ids map to spinner indexes by subtracting one; for example, relation 3
            // selects index 2.
            if (item.getDataItem() != null) {
                getBinder().spinner.setSelection(((FamilyMember) item.getDataItem()).relation - 1);
            }

            getBinder().deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    AboutItem.AboutEntry item = getItem(pos);
                    // The backend delete is requested before the entry is removed from the family
                    // list, and the removal is then reported for this position.
                    AboutEditingDelegates.handleDeleteAboutItem(mAboutItem.getUserId(), item);
                    mAboutItem.getFamilyList().remove(item);
                    mAdapter.notifyItemRemoved(pos);
                }
            });

            getBinder().okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String firstName = getBinder().etFirstName.getText().toString();
                    String lastName = getBinder().etLastName.getText().toString();

                    // The entry is taken from the binding's view model rather than looked up by
                    // position.
                    AboutItem.AboutEntry entry = getBinder().getViewModel();
                    FamilyMember dataItem = (FamilyMember) entry.getDataItem();
                    // A first save needs both names. It creates a FamilyMember with a random
                    // temporary id and the signed-in user's id, and subscribes this holder to the
                    // bus so onFamilyMemberAdded can later swap the temporary id for the real one.
                    if (dataItem == null) {
                        if (!JavaUtils.isNotEmpty(firstName) || !JavaUtils.isNotEmpty(lastName)) {
                            AndroidUtils.showToast("You must fill first and last name");
                            return;
                        }

                        String tempId = UUID.randomUUID().toString();

                        AppInstance.sharedInstance().getBus().register(FamilyEditViewHolder.this);

                        dataItem = new FamilyMember();
                        dataItem.setTempId(tempId);
                        dataItem.userId = AppInstance.sharedInstance().getSelfUID();
                        entry.setDataItem(dataItem);
                        mPendingMember = dataItem;
                    }

                    // The relation id is resolved from the spinner's displayed name, and that same
                    // name becomes the row subtitle.
                    String relationName = getBinder().spinner.getSelectedItem().toString();
                    dataItem.relation = FamilyMember.getFamilyMemberRelationIdByName(relationName);
                    dataItem.firstName = firstName;
                    dataItem.lastName = lastName;

                    entry.setSubtitle(relationName);
                    entry.setTitle(dataItem.getFullName());

                    // The entry is marked saved, leaves edit mode and is rebound before the
                    // delegate is asked to create or update it.
                    entry.setSaved(true);
                    entry.setInEditMode(false);
                    int pos = getAdapterPosition();
                    notifyChange(pos);

                    AboutEditingDelegates.handleUpdateCreateAboutItem(mAboutItem.getUserId(), entry);
                }
            });

            getBinder().cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    AboutEntry entry = getItem(pos);
                    // Cancel keeps a saved entry and only leaves edit mode; an unsaved draft is
                    // removed from the family list.
                    if (entry.isSaved()) {
                        entry.setInEditMode(false);
                        notifyChange(pos);
                    } else {
                        removeItem(pos, entry, item);
                    }
                }
            });

            // Tapping the title opens the member picker only while no member is attached yet; the
            // view's context must be an Activity for the cast and the result callback to work.
            getBinder().titleTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AboutItem.AboutEntry entry = getBinder().getViewModel();
                    FamilyMember familyMember = (FamilyMember) entry.getDataItem();
                    if (familyMember == null) {
                        FamilyMemberPickerActivity.startActivityForResult((Activity) getContext(), String.valueOf(getBinder().spinner.getSelectedItem()));
                    }
                }
            });

            // Sets the OK button state for the freshly bound values.
            validateFields();
        }

        /**
         * Replaces the temporary id with the event's id when the event's temp id matches the
         * member this holder registered for. The holder unregisters after the first event it
         * receives, whether or not that event matched or carried an id.
         */
        @Subscribe
        public void onFamilyMemberAdded(UserAddFamilyMemberEvent event) {
            String addedId = event.getUserId();
            String tempId = event.getTempId();

            if (addedId != null) {
                final FamilyMember dataItem = mPendingMember;
                if (dataItem != null && tempId != null && tempId.equals(dataItem.getTempId())) {
                    dataItem.id = addedId;
                    dataItem.setTempId(null);
                }
            }

            mPendingMember = null;
            AppInstance.sharedInstance().getBus().unregister(this);
        }

        /**
         * OK is enabled only when both names have text. For a saved entry with an attached member,
         * it stays disabled while the names and the selected relation all match the stored member.
         */
        private void validateFields() {
            String firstName = getBinder().etFirstName.getText().toString();
            String lastName = getBinder().etLastName.getText().toString();
            boolean enabled = false;
            if (firstName.length() > 0 && lastName.length() > 0) {
                enabled = true;
                AboutItem.AboutEntry entry = getBinder().getViewModel();
                final FamilyMember dataItem = (FamilyMember) entry.getDataItem();
                if (dataItem != null) {
                    if (getBinder().getViewModel().isSaved()
                            && firstName.equals(dataItem.firstName)
                            && lastName.equals(dataItem.lastName)
                            && dataItem.relation - 1 == getBinder().spinner.getSelectedItemPosition()) {
                        enabled = false;
                    }
                }
            }
            getBinder().okButton.setEnabled(enabled);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on both name fields, because the constructor registers this holder with each.
            validateFields();
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            validateFields();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Each constructor ends up in the three-argument constructor.
     */
    public TimelineAboutBarView(@NonNull Context context) {
        this(context, null, 0);
    }

    public TimelineAboutBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineAboutBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the bar layout and attaches it to this view.
        mBinder = TimelineAboutBarBinder.inflate(LayoutInflater.from(context), this, true);
        // Keep the list from taking focus
        mBinder.recyclerView.setFocusable(false);
        mBinder.recyclerView.setFocusableInTouchMode(false);
    }

    /**
     * getFocusedChild returns only the direct child holding focus, and the keyboard is hidden
     * through that view's window token. Requesting focus afterwards pulls focus away from the edit
     * fields in either case.
     */
    private void hideKeyboard() {
        View view = getFocusedChild();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        requestFocus();
    }

    private int getLiveStartPosition() {
        return 0;
    }

    /**
     * The work title follows the home title and the home entries; with 2 home entries it sits at
     * 3.
     */
    private int getWorkStartPosition() {
        return mAboutItem.getHomeList().size() + 1;
    }

    /**
     * Adds two title rows and the home and work entries; with 2 home and 1 work entry this is 5.
     */
    private int getEducationStartPosition() {
        return mAboutItem.getHomeList().size() + 2 + mAboutItem.getWorkList().size();
    }

    /**
     * Adds three title rows and the first three lists; with 2, 1 and 1 entries this is 7.
     */
    private int getFamilyStartPosition() {
        return mAboutItem.getHomeList().size() + 3 + mAboutItem.getWorkList().size() + mAboutItem.getSchoolList().size();
    }

    /**
     * Finds the section holding pos by checking the starts from the last section to the first,
     * then reports whether any of that section's entries is in edit mode.
     */
    private boolean isAnyInEditMode(int pos) {
        List<AboutItem.AboutEntry> items;
        if (pos >= getFamilyStartPosition()) {
            items = mAboutItem.getFamilyList();
        } else if (pos >= getEducationStartPosition()) {
            items = mAboutItem.getSchoolList();
        } else if (pos >= getWorkStartPosition()) {
            items = mAboutItem.getWorkList();
        } else {
            items = mAboutItem.getHomeList();
        }

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isInEditMode()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Walks the sections in order, taking off each section's title row and its entries, and
     * returns null for title rows and for positions past the last family entry.
     */
    @Nullable
    public AboutItem.AboutEntry getItem(int pos) {
        AboutItem.AboutEntry item = null;
        int currentPos;

        // With 2 home, 1 work, 1 school and 1 family entries, pos 4 becomes 3, which is past home
        // and becomes 1 after taking off the 2 home entries; it is not the work title, so it
        // becomes 0 and selects work entry 0.
        if (pos == 0) return null;
        else currentPos = pos - 1;

        if (currentPos < mAboutItem.getHomeList().size()) {
            item = mAboutItem.getHomeList().get(currentPos);
        } else {
            currentPos -= mAboutItem.getHomeList().size();
            if (currentPos == 0) return null;
            else currentPos -= 1;

            if (currentPos < mAboutItem.getWorkList().size()) {
                item = mAboutItem.getWorkList().get(currentPos);
            } else {
                currentPos -= mAboutItem.getWorkList().size();
                if (currentPos == 0) return null;
                else currentPos -= 1;

                if (currentPos < mAboutItem.getSchoolList().size()) {
                    item = mAboutItem.getSchoolList().get(currentPos);
                } else {
                    currentPos -= mAboutItem.getSchoolList().size();
                    if (currentPos == 0) return null;
                    else currentPos -= 1;

                    if (currentPos < mAboutItem.getFamilyList().size()) {
                        item = mAboutItem.getFamilyList().get(currentPos);
                    }
                }
            }
        }
        return item;
    }

    /**
     * Removes by the bound item's type, reports the removal, then refreshes the section around pos
     * so the remaining rows rebind with their shifted positions.
     */
    private void removeItem(int pos, AboutItem.AboutEntry entryToRemove, AboutItem.AboutEntry item) {
        removeItem(entryToRemove, item.getItemType());
        mAdapter.notifyItemRemoved(pos);
        notifyChange(pos);
    }

    /**
     * The list is chosen by type and the entry is removed by equality; an unknown type changes
     * nothing.
     */
    private void removeItem(AboutItem.AboutEntry entryToRemove, int itemType) {
        switch (itemType) {
            case AboutEntry.LIVE_TYPE:
                mAboutItem.getHomeList().remove(entryToRemove);
                break;
            case AboutEntry.WORK_TYPE:
                mAboutItem.getWorkList().remove(entryToRemove);
                break;
            case AboutEntry.EDUCATION_TYPE:
                mAboutItem.getSchoolList().remove(entryToRemove);
                break;
            case AboutEntry.FAMILY_TYPE:
                mAboutItem.getFamilyList().remove(entryToRemove);
                break;
        }
    }

    /**
     * Refreshes only the section whose entries contain pos. A position after the family title
     * changes just that one row, while the other sections rebind all their entries. With 2 home, 1
     * work, 1 school and 1 family entries, pos 6 is past the school title at 5, so one row
     * starting at 6 is refreshed.
     */
    public void notifyChange(int pos) {
        int startPos = getFamilyStartPosition();
        if (startPos < pos) {
            mAdapter.notifyItemChanged(pos);
            return;
        } else {
            startPos = getEducationStartPosition();
            if (startPos < pos) {
                startPos++;
                mAdapter.notifyItemRangeChanged(startPos, mAboutItem.getSchoolList().size());
                return;
            } else {
                startPos = getWorkStartPosition();
                if (startPos < pos) {
                    startPos++;
                    mAdapter.notifyItemRangeChanged(startPos, mAboutItem.getWorkList().size());
                    return;
                }
            }
        }
        // Positions at or before the work title fall through to the home section, whose entries
        // start right after row 0.
        startPos = 1;
        mAdapter.notifyItemRangeChanged(startPos, mAboutItem.getHomeList().size());
    }

    /**
     * A null model is ignored, and any earlier model and adapter are left in place.
     */
    public void init(AboutItem aboutItem) {
        if (aboutItem == null) return;

        mAboutItem = aboutItem;
        mAboutItem.setOnFamilyMemberChangeListener(this);

        // Each section that has no entries gets one placeholder entry of its type, so every title
        // is followed by at least one row.
        boolean isHomeListNotEmpty = aboutItem.getHomeList() != null && !aboutItem.getHomeList().isEmpty();
        boolean isWorkListNotEmpty = aboutItem.getWorkList() != null && !aboutItem.getWorkList().isEmpty();
        boolean isSchoolListNotEmpty = aboutItem.getSchoolList() != null && !aboutItem.getSchoolList().isEmpty();
        boolean isFamilyListNotEmpty = aboutItem.getFamilyList() != null && !aboutItem.getFamilyList().isEmpty();

        if (!isHomeListNotEmpty) {
            aboutItem.getHomeList().add(new AboutItem.AboutEntry(AboutEntry.LIVE_TYPE, true));
        }

        if (!isWorkListNotEmpty) {
            aboutItem.getWorkList().add(new AboutItem.AboutEntry(AboutEntry.WORK_TYPE, true));
        }

        if (!isSchoolListNotEmpty) {
            aboutItem.getSchoolList().add(new AboutItem.AboutEntry(AboutEntry.EDUCATION_TYPE, true));
        }

        if (!isFamilyListNotEmpty) {
            aboutItem.getFamilyList().add(new AboutItem.AboutEntry(AboutEntry.FAMILY_TYPE, true));
        }

        // The adapter is attached only after the lists are filled, because getItemCount reads
        // their sizes.
        mBinder.recyclerView.setAdapter(mAdapter);
    }

    /**
     * The item count may have changed, so the whole list is rebound; pos is an offset added to the
     * family title position, and with the family title at 7 and pos 2 it scrolls to row 9.
     */
    @Override
    public void onListChanged(int pos) {
        int familyPos = getFamilyStartPosition() + pos;

        mAdapter.notifyDataSetChanged();
        mBinder.recyclerView.scrollToPosition(familyPos);
    }
}
