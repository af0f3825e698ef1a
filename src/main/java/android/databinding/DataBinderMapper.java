package android.databinding;

import android.view.View;

/**
 * Maps layout resource ids and layout tags to their binding classes, and binding ids to property
 * names. All lookups return null or 0 on a miss and never throw. That holds for the null tag too,
 * which is checked before it is hashed.
 */
class DataBinderMapper {
  /**
   * A static final int with a constant initializer is inlined into any class that reads it.
   * Changing the value requires recompiling those readers.
   */
  final static int TARGET_MIN_SDK = 18;

  /**
   * The mapper holds no instance state, so any instance answers every lookup the same way.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding for a layout inflated with a single root view. The switch is the only
   * place tying a layout id to its binding class, and many class names do not follow the layout
   * name. Renaming either side means editing the matching case here.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Every case label is an R.layout constant. Java accepts a field as a case label only if it is
    // a compile-time constant, so this switch compiles only where the R.layout fields are final.
    // Two layouts with the same id would be rejected as duplicate case labels.
    switch(layoutId) {
                case com.lanlalor.infi.R.layout.account_settings_activity_item:
                    return com.lanlalor.infi.databinding.AccountSettingsItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.account_settings_dialog_date_picker:
                    return com.lanlalor.infi.databinding.AccountSettingsDialogDatePickerBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.account_settings_dialog_fields:
                    return com.lanlalor.infi.databinding.AccountSettingsDialogFieldsBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_account_settings:
                    return com.lanlalor.infi.databinding.AccountSettingsActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_chat:
                    return com.lanlalor.infi.databinding.ChatActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_chat_conversation:
                    return com.lanlalor.infi.databinding.ChatConversationActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_chat_photo_viewer:
                    return com.lanlalor.infi.databinding.ChatPhotoViewerActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_create_group:
                    return com.lanlalor.infi.databinding.CreateGroupBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_dashboard:
                    return com.lanlalor.infi.databinding.ActivityDashboardBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_filter:
                    return com.lanlalor.infi.databinding.FilterStoryBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_group_members:
                    return com.lanlalor.infi.databinding.GroupMembersActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_group_permissions:
                    return com.lanlalor.infi.databinding.ActivityGroupPermissionsBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_help:
                    return com.lanlalor.infi.databinding.HelpActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_image:
                    return com.lanlalor.infi.databinding.ImageActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_login:
                    return com.lanlalor.infi.databinding.LoginActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_login_qr:
                    return com.lanlalor.infi.databinding.LoginQRActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_login_waiting:
                    return com.lanlalor.infi.databinding.LoginWaitingActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_main:
                    return com.lanlalor.infi.databinding.MainActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_moment_infis:
                    return com.lanlalor.infi.databinding.MomentInfisActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_mutual:
                    return com.lanlalor.infi.databinding.MutualActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_profile_image:
                    return com.lanlalor.infi.databinding.ProfileImageActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_publish_story_add_media_item:
                    return com.lanlalor.infi.databinding.PublishStoryAddVideoOrPhotoActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_publish_story_add_text_or_link:
                    return com.lanlalor.infi.databinding.PublishStoryAddTextOrLinkActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_publish_story_record_audio:
                    return com.lanlalor.infi.databinding.PublishStoryRecordAudioActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_search:
                    return com.lanlalor.infi.databinding.SearchActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_search_family_member:
                    return com.lanlalor.infi.databinding.SearchFamilyMemberActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_share:
                    return com.lanlalor.infi.databinding.ShareActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_social:
                    return com.lanlalor.infi.databinding.SocialActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_special_moment_full_screen:
                    return com.lanlalor.infi.databinding.SpecialMomentFSBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_story_tags:
                    return com.lanlalor.infi.databinding.StoryTagsActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_suggested_stories:
                    return com.lanlalor.infi.databinding.SuggestedStoriesActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_tags:
                    return com.lanlalor.infi.databinding.TagsActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_test:
                    return com.lanlalor.infi.databinding.TestActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.activity_web_view:
                    return com.lanlalor.infi.databinding.WebViewActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.add_members_fragment:
                    return com.lanlalor.infi.databinding.AddMembersBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.add_members_item:
                    // The class name starts with a lowercase letter. It must be referenced exactly
                    // as written.
                    return com.lanlalor.infi.databinding.addMembersItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.agv_item:
                    // This layout's binder is built through its constructor, which takes an array
                    // of root views. The single-view path wraps the one view as a one-element
                    // array. The same twelve layouts appear in the View[] overload below. A layout
                    // moved to or from constructor binding must change in both switches, or one
                    // entry point returns null or a mismatched binder.
                    return new com.lanlalor.infi.databinding.AGVItemBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.agv_map_layout:
                    return new com.lanlalor.infi.databinding.AgvMapBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.agv_special_item:
                    return com.lanlalor.infi.databinding.AGVSpecialItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.app_fabs_layout:
                    return com.lanlalor.infi.databinding.AppFabsLayoutBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.base_entity_list_entry:
                    // The binding class name does not follow the layout name. The layout
                    // base_entity_list_entry binds through SocialItemBinder, and the header case
                    // below uses SocialHeaderBinder.
                    return com.lanlalor.infi.databinding.SocialItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.base_entity_list_header:
                    return com.lanlalor.infi.databinding.SocialHeaderBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_conversation_message_other_image:
                    return com.lanlalor.infi.databinding.ChatConversationMessageOtherImageBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_conversation_message_other_text:
                    return com.lanlalor.infi.databinding.ChatConversationMessageOtherTextBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_conversation_message_other_video:
                    return com.lanlalor.infi.databinding.ChatConversationMessageOtherVideoBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_conversation_message_self_image:
                    return com.lanlalor.infi.databinding.ChatConversationMessageSelfImageBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_conversation_message_self_text:
                    return com.lanlalor.infi.databinding.ChatConversationMessageSelfTextBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_conversation_message_self_video:
                    return com.lanlalor.infi.databinding.ChatConversationMessageSelfVideoBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_list_item_active_chat:
                    return com.lanlalor.infi.databinding.ChatListItemActiveChatBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_list_item_contact:
                    return com.lanlalor.infi.databinding.ChatListItemContactBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_list_item_friend:
                    return com.lanlalor.infi.databinding.ChatListItemFriendBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_list_item_group:
                    return com.lanlalor.infi.databinding.ChatListItemGroupBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.chat_list_section_header:
                    return com.lanlalor.infi.databinding.ChatListSectionHeaderBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.comment_item:
                    return com.lanlalor.infi.databinding.CommentItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.comments_header:
                    return com.lanlalor.infi.databinding.CommentsHeaderBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.comments_layout:
                    return new com.lanlalor.infi.databinding.CommentsBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.contact_item:
                    return com.lanlalor.infi.databinding.ContactItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.dashboard_fragment:
                    return com.lanlalor.infi.databinding.DashboardFragmentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.dashboard_info_bar:
                    return com.lanlalor.infi.databinding.DashboardInfoBarBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.dashboard_log_item:
                    // dashboard_log_item uses LogItemBinder, while the separate log_item layout
                    // uses LogItemBinding. These are two different classes, and swapping them
                    // would bind a view to the wrong layout's binder.
                    return com.lanlalor.infi.databinding.LogItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.dashboard_log_item_child:
                    return com.lanlalor.infi.databinding.DashboardLogItemChildBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.dashboard_log_item_expandable:
                    return com.lanlalor.infi.databinding.ExpandableLogItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.dashboard_log_loading_item:
                    return com.lanlalor.infi.databinding.DashboardLogLoadingItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.dashboard_log_section_item:
                    return com.lanlalor.infi.databinding.DashboardLogSectionItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.description_details_layout:
                    return com.lanlalor.infi.databinding.DescriptionDetailsBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.dialog_introduction_2:
                    return com.lanlalor.infi.databinding.DialogIntroduction2Binding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.dialog_introduction_3:
                    return com.lanlalor.infi.databinding.DialogIntroduction3Binding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.empty_page:
                    return com.lanlalor.infi.databinding.EmptyPageBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.empty_page_recycler_item:
                    return com.lanlalor.infi.databinding.EmptyPageRecyclerItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.feed_comments_layout:
                    return new com.lanlalor.infi.databinding.FeedCommentsBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.feed_fragment_layout:
                    return com.lanlalor.infi.databinding.FeedFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.feed_moment_item:
                    return com.lanlalor.infi.databinding.FeedMomentItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.feed_story_item:
                    return com.lanlalor.infi.databinding.FeedStoryItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_arc_menu:
                    return com.lanlalor.infi.databinding.ArcMenuFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_base_group_members:
                    return com.lanlalor.infi.databinding.FragmentBaseGroupMembersBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_birthday_sign_up_v2:
                    return com.lanlalor.infi.databinding.BirthdayBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_calendar:
                    return com.lanlalor.infi.databinding.CalendarFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_chat_list:
                    return com.lanlalor.infi.databinding.ChatListFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_first_last_name_sign_up_v2:
                    return com.lanlalor.infi.databinding.FirstLastNameBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_login_ask_for_email_v2:
                    return com.lanlalor.infi.databinding.AskForEmailPostLoginBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_login_email_v2:
                    return com.lanlalor.infi.databinding.LoginActivityEmailBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_mail:
                    return com.lanlalor.infi.databinding.FragmentMailBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_mutual:
                    return com.lanlalor.infi.databinding.MutualFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_password_sign_up_v2:
                    return com.lanlalor.infi.databinding.PasswordBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_platform:
                    return com.lanlalor.infi.databinding.PlatformFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_search_base:
                    return com.lanlalor.infi.databinding.SearchBaseFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_socialitem_list:
                    return com.lanlalor.infi.databinding.SocialFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.fragment_web_view:
                    return com.lanlalor.infi.databinding.WebViewFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.group_details_bar:
                    // group_details_bar is the only constructor-built layout whose class ends in
                    // "Binding" rather than "Binder". Both overloads refer to it by that name.
                    return new com.lanlalor.infi.databinding.GroupDetailsBarBinding(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.group_member_or_follower_item:
                    return com.lanlalor.infi.databinding.GroupMemberOrFollowerItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.group_permission_item:
                    return com.lanlalor.infi.databinding.GroupPermissionItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.group_type_item:
                    return com.lanlalor.infi.databinding.GroupTypeItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.infi_dialog_custom_title:
                    return com.lanlalor.infi.databinding.InfiDialogCustomTitleBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_activities_list_item_hobby:
                    return com.lanlalor.infi.databinding.LifestyleActivitiesListItemHobbyBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_activity:
                    return com.lanlalor.infi.databinding.LifestyleActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_favorites_activity:
                    return com.lanlalor.infi.databinding.LifestyleFavoritesActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_hobbies_fragment:
                    return com.lanlalor.infi.databinding.LifestyleHobbiesFragmentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_hobbies_list_item_category:
                    return com.lanlalor.infi.databinding.LifestyleHobbiesListItemCategoryBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_entry_activity:
                    return com.lanlalor.infi.databinding.LifestyleInterestEntryActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_entry_related:
                    return com.lanlalor.infi.databinding.LifestyleInterestEntryRelatedBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_entry_summary:
                    return com.lanlalor.infi.databinding.LifestyleInterestEntrySummaryBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_entry_top_details:
                    return com.lanlalor.infi.databinding.LifestyleInterestEntryTopDetailsBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_entry_viewpager_item:
                    return com.lanlalor.infi.databinding.LifestyleInterestEntryViewpagerItemBinding.bind(view, bindingComponent);
                // The layout and binding names both use "favotites" as spelled. The tag in
                // getLayoutId matches this spelling.
                case com.lanlalor.infi.R.layout.lifestyle_interest_favotites:
                    return com.lanlalor.infi.databinding.LifestyleInterestFavotitesBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_fragment:
                    return com.lanlalor.infi.databinding.LifestyleInterestFragmentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_header_item:
                    return com.lanlalor.infi.databinding.LifestyleInterestHeaderItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_item_base:
                    return com.lanlalor.infi.databinding.LifestyleInterestItemBaseBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_item_favorite:
                    return com.lanlalor.infi.databinding.LifestyleInterestItemFavoriteBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_item_recommended:
                    return com.lanlalor.infi.databinding.LifestyleInterestItemRecommendedBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_item_related:
                    return com.lanlalor.infi.databinding.LifestyleInterestItemRelatedBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_interest_item_self:
                    return com.lanlalor.infi.databinding.LifestyleInterestItemSelfBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_search_toolbar:
                    return com.lanlalor.infi.databinding.LifestyleSearchToolbarBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_temp_data_loading_activity:
                    return com.lanlalor.infi.databinding.LifestyleTempDataLoadingActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_view_pager:
                    return com.lanlalor.infi.databinding.LifestyleViewPagerBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.lifestyle_view_pager_bottom_indicator:
                    return com.lanlalor.infi.databinding.LifestyleViewPagerBottomIndicatorBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.log_item:
                    // log_item binds through LogItemBinding. It is not the LogItemBinder used for
                    // dashboard_log_item.
                    return com.lanlalor.infi.databinding.LogItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.log_upload_item:
                    return com.lanlalor.infi.databinding.LogUploadItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.log_uploads_header_item:
                    return com.lanlalor.infi.databinding.LogUploadsHeaderItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.mail_item_attach:
                    return com.lanlalor.infi.databinding.MailItemAttachBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.mail_item_body:
                    return com.lanlalor.infi.databinding.MailItemBodyBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.mail_item_header:
                    return com.lanlalor.infi.databinding.MailItemHeaderBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_grid_activity:
                    return com.lanlalor.infi.databinding.ManagerGridActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_grid_appbar_layout:
                    return com.lanlalor.infi.databinding.ManagerGridAppbarLayoutBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_grid_item_moment:
                    return com.lanlalor.infi.databinding.ManagerGridMomentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_grid_item_reaction_bar:
                    return com.lanlalor.infi.databinding.ManagerReactionBarViewBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_grid_item_source_info:
                    return com.lanlalor.infi.databinding.ManagerGridItemSourceInfoBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_main_fragment:
                    return com.lanlalor.infi.databinding.ManagerMainFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_main_privacy_item:
                    return com.lanlalor.infi.databinding.ManagerMainPrivacyItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_main_story_item:
                    return com.lanlalor.infi.databinding.ManagerMainStoryItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_main_tags_item:
                    return com.lanlalor.infi.databinding.ManagerMainTagsItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_main_vendor_expandable_item:
                    return com.lanlalor.infi.databinding.VendorExpandableBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_main_vendor_view:
                    // manager_main_vendor_view maps to VendorViewBinder through the constructor.
                    // The expandable vendor item above it uses a different binder,
                    // VendorExpandableBinder.
                    return new com.lanlalor.infi.databinding.VendorViewBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.manager_main_view_more_item:
                    return com.lanlalor.infi.databinding.ManagerMainViewMoreItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_main_year_month_item:
                    return com.lanlalor.infi.databinding.ManagerMainYearMonthItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_vendor_connect_activity:
                    return com.lanlalor.infi.databinding.ManagerVendorConnectBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_vendor_item:
                    return com.lanlalor.infi.databinding.ManagerVendorItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.manager_vendor_main_activity:
                    return com.lanlalor.infi.databinding.ManagerVendorMainBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.moment_infi_item:
                    return com.lanlalor.infi.databinding.InfiItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.moment_tag_peoples_activity:
                    return com.lanlalor.infi.databinding.MomentTagPeoplesActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.moment_tag_peoples_search_item:
                    return com.lanlalor.infi.databinding.MomentTagPeoplesSearchItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.moment_tag_peoples_user_item:
                    return com.lanlalor.infi.databinding.MomentTagPeoplesUserItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.mutual_item:
                    return com.lanlalor.infi.databinding.MutualItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.notification_news_item:
                    return com.lanlalor.infi.databinding.NotificationNewsItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.notification_requests_item:
                    return com.lanlalor.infi.databinding.NotificationRequestsBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.notifications_activity:
                    return com.lanlalor.infi.databinding.NotificationActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.notifications_fragment:
                    return com.lanlalor.infi.databinding.NotificationsFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.notifications_viewpager_fragment:
                    return com.lanlalor.infi.databinding.NotificationsViewpagerFragmentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_change_activity:
                    return com.lanlalor.infi.databinding.PrivacyChangeActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_exceptions_activity:
                    return com.lanlalor.infi.databinding.PrivacyExceptionsActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_exceptions_search_item:
                    return com.lanlalor.infi.databinding.PrivacyExceptionsSearchItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_main_fragment:
                    return com.lanlalor.infi.databinding.PrivacyMainFragmentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_manage_circle_members_activity:
                    return com.lanlalor.infi.databinding.PrivacyManageCircleMembersActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_manage_circle_members_item:
                    return com.lanlalor.infi.databinding.PrivacyManageCircleMembersItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_manage_circle_name_item:
                    return com.lanlalor.infi.databinding.PrivacyManageCircleNameItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_manage_circles_activity:
                    return com.lanlalor.infi.databinding.PrivacyManageCirclesActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_manage_circles_friend_item:
                    return com.lanlalor.infi.databinding.PrivacyManageCirclesFriendItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_manage_circles_header_item:
                    return com.lanlalor.infi.databinding.PrivacyManageCirclesHeaderItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.privacy_manage_circles_title_item:
                    return com.lanlalor.infi.databinding.PrivacyManageCirclesTitleItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_audio_recycler_item:
                    return com.lanlalor.infi.databinding.PublishStoryAddAudioItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_media_header_audio:
                    return com.lanlalor.infi.databinding.PublishStoryAddMediaHeaderAudioBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_media_header_camera_permission_denied:
                    return com.lanlalor.infi.databinding.PublishStoryAddMediaHeaderCameraPermissionDeniedBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_media_header_photo:
                    return com.lanlalor.infi.databinding.PublishStoryAddMediaHeaderPhotoBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_media_header_video:
                    return com.lanlalor.infi.databinding.PublishStoryAddMediaHeaderVideoBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_media_multi_select_bar:
                    return com.lanlalor.infi.databinding.PublishStoryAddMediaMultiSelectBarBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_media_toolbar_spinner_header:
                    return com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerHeaderBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_media_toolbar_spinner_item:
                    return com.lanlalor.infi.databinding.PublishStoryAddMediaToolbarSpinnerItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_moment_place_holder_recycler_item:
                    return com.lanlalor.infi.databinding.PublishStoryAddMomentPlaceHolderItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_new_moment_item:
                    return com.lanlalor.infi.databinding.PublishStoryAddNewMomentItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_video_link_place_holder_recycler_item:
                    return com.lanlalor.infi.databinding.PublishStoryAddVideoLinkPlaceHolderItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_add_video_photo_recycler_item:
                    return com.lanlalor.infi.databinding.PublishStoryAddMediaItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_choose_activity:
                    return com.lanlalor.infi.databinding.PublishStoryChooseActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_choose_item:
                    return com.lanlalor.infi.databinding.PublishStoryChooseButtonBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_edit_moment_activity:
                    return com.lanlalor.infi.databinding.PublishStoryEditMomentActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_edit_moment_cover_item:
                    return com.lanlalor.infi.databinding.PublishStoryEditMomentCoverItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_edit_moment_tags_item:
                    return com.lanlalor.infi.databinding.PublishStoryEditMomentTagsItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_edit_story_activity:
                    return com.lanlalor.infi.databinding.PublishStoryEditStoryActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_edit_story_moment_count_item:
                    return com.lanlalor.infi.databinding.PublishStoryEditStoryMomentCountItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_edit_story_moment_item:
                    return com.lanlalor.infi.databinding.PublishStoryEditStoryMomentItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_publish_story_toolbar:
                    return com.lanlalor.infi.databinding.PublishStoryPublishStoryToolbarBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.publish_story_text_input:
                    return com.lanlalor.infi.databinding.PublishStoryTextInputBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.search_item:
                    return com.lanlalor.infi.databinding.SearchItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.search_item_base:
                    return com.lanlalor.infi.databinding.SearchItemBaseBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.search_toolbar:
                    return com.lanlalor.infi.databinding.SearchToolbarBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.settings_list_item:
                    return com.lanlalor.infi.databinding.SettingsListItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.settings_list_item_checkbox:
                    return com.lanlalor.infi.databinding.SettingsListItemCheckboxBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.settings_list_item_divider:
                    return com.lanlalor.infi.databinding.SettingsListItemDividerBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.settings_list_item_expandable:
                    return com.lanlalor.infi.databinding.SettingsListItemExpandableBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.settings_list_item_icon:
                    return com.lanlalor.infi.databinding.SettingsListItemIconBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.settings_list_item_radio:
                    return com.lanlalor.infi.databinding.SettingsListItemRadioBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.settings_list_item_switch:
                    return com.lanlalor.infi.databinding.SettingsListItemSwitchBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.settings_list_item_text:
                    return com.lanlalor.infi.databinding.SettingsListItemTextBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.share_grid_item:
                    return com.lanlalor.infi.databinding.ShareGridItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.share_header_item:
                    return com.lanlalor.infi.databinding.ShareHeaderItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.simple_fragment_container:
                    return com.lanlalor.infi.databinding.SimpleFragmentContainerBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.spinner_item:
                    return com.lanlalor.infi.databinding.SpinnerItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.splash_activity:
                    return com.lanlalor.infi.databinding.SplashActivityBinding.bind(view, bindingComponent);
                // The layout name story_tags_frament is spelled as shown. Its binder is
                // StoryTagsFragmentBinder. The tag string in getLayoutId uses the same layout
                // name.
                case com.lanlalor.infi.R.layout.story_tags_frament:
                    return com.lanlalor.infi.databinding.StoryTagsFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.story_tags_item_moment:
                    return com.lanlalor.infi.databinding.StoryTagsItemMomentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.story_tags_item_tag:
                    return com.lanlalor.infi.databinding.StoryTagsItemTagBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.suggested_story_bottom_dialog:
                    return com.lanlalor.infi.databinding.SuggestedStoryBottomDialogBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.suggested_story_main_list_entry:
                    return com.lanlalor.infi.databinding.SuggesterItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.suggested_story_second_list_entry:
                    return com.lanlalor.infi.databinding.SuggestedStoryItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_about_bar:
                    return com.lanlalor.infi.databinding.TimelineAboutBarBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_about_edit_entry:
                    return com.lanlalor.infi.databinding.AboutEditEntryBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_about_edit_family_entry:
                    return com.lanlalor.infi.databinding.AboutEditEntryFamilyBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_about_entry:
                    return com.lanlalor.infi.databinding.AboutEntryBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_about_title_entry:
                    return com.lanlalor.infi.databinding.AboutTitleEntryBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_activity:
                    return com.lanlalor.infi.databinding.TimelineMainActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_appbar_layout:
                    return com.lanlalor.infi.databinding.TimelineAppbarLayoutBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_arc_menu:
                    return com.lanlalor.infi.databinding.TimelineArcMenuBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_arrow_item:
                    return com.lanlalor.infi.databinding.TimelineArrowItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_description_bar:
                    return com.lanlalor.infi.databinding.TimeLineStoryDescriptionBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_details_bar:
                    return new com.lanlalor.infi.databinding.TimelineDetailsBarBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.timeline_drawer_content:
                    return com.lanlalor.infi.databinding.TimelineDrawerContentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_empty_page_recycler_item:
                    return com.lanlalor.infi.databinding.TimelineEmptyPageRecyclerItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_hover_buttons:
                    return com.lanlalor.infi.databinding.TimelineHoverButtonsBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_item_header:
                    return com.lanlalor.infi.databinding.TimelineItemHeaderBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_item_section:
                    return com.lanlalor.infi.databinding.TimelineSectionBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_lifestyle_item:
                    return com.lanlalor.infi.databinding.LifestyleItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_main_fragment:
                    return com.lanlalor.infi.databinding.TimelineMainFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_manager_activity:
                    return com.lanlalor.infi.databinding.TimelineManagerBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_manager_content:
                    return com.lanlalor.infi.databinding.TimelineManagerContentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_moment_bar_item:
                    return com.lanlalor.infi.databinding.TimelineMomentBarItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_moment_content:
                    return com.lanlalor.infi.databinding.TimelineMomentContentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_moment_fragment:
                    return com.lanlalor.infi.databinding.MomentFragmentBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_moment_fullscreen_image:
                    return com.lanlalor.infi.databinding.MomentFullScreenBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_moment_sync_bottom_dialog:
                    return com.lanlalor.infi.databinding.BottomSheetBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_mutual_stories_bar:
                    return com.lanlalor.infi.databinding.MutualStoriesBarBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_nav_header:
                    return com.lanlalor.infi.databinding.TimelineNavHeaderBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_nested_content:
                    return com.lanlalor.infi.databinding.TimelineNestedContentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_privacy_vendor_bar:
                    // timeline_privacy_vendor_bar maps to PrivacyAndVendorBarBinder through the
                    // constructor. The View[] overload also lists this layout.
                    return new com.lanlalor.infi.databinding.PrivacyAndVendorBarBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.timeline_removable_tag_item:
                    return com.lanlalor.infi.databinding.RemovableTagViewBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_social_bar:
                    return com.lanlalor.infi.databinding.SocialBarBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_story_activity:
                    return com.lanlalor.infi.databinding.StoryActivityBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_story_comments_infis_activity:
                    return com.lanlalor.infi.databinding.TimelineStoryCommentsInfisActivityBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_story_comments_infis_load_more_item:
                    return com.lanlalor.infi.databinding.TimelineStoryCommentsInfisLoadMoreItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_story_comments_infis_moment_item:
                    return com.lanlalor.infi.databinding.TimelineStoryCommentsInfisMomentItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_story_comments_more_item:
                    return com.lanlalor.infi.databinding.TimelineStoryCommentsMoreItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_story_content:
                    return com.lanlalor.infi.databinding.TimelineStoryContentBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_story_details_item:
                    return com.lanlalor.infi.databinding.TimelineStoryDetailsItemBinding.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_suggested_stories_bar:
                    return new com.lanlalor.infi.databinding.SuggestedStoriesBarBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.timeline_tag_item:
                    return com.lanlalor.infi.databinding.TagItemViewBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_tagged_people_bar:
                    // timeline_tagged_people_bar is built through the constructor as
                    // MentionedBarBinder, not a binder named after the layout. The View[] overload
                    // uses the same class.
                    return new com.lanlalor.infi.databinding.MentionedBarBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.timeline_tagged_people_item:
                    return com.lanlalor.infi.databinding.TaggedBarItemBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_tags_bar:
                    return new com.lanlalor.infi.databinding.TagsBarBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.timeline_timebar_item_divider:
                    return com.lanlalor.infi.databinding.TimeBarItemDividerBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_timebar_item_text:
                    return com.lanlalor.infi.databinding.TimeBarItemTextBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.timeline_timebar_view:
                    return new com.lanlalor.infi.databinding.TimeBarViewBinder(bindingComponent, new View[]{view});
                case com.lanlalor.infi.R.layout.trigger_layout:
                    return com.lanlalor.infi.databinding.TriggerLayoutBinder.bind(view, bindingComponent);
                case com.lanlalor.infi.R.layout.wellness_buy_layout:
                    return com.lanlalor.infi.databinding.WellnessBuyBinder.bind(view, bindingComponent);}
    // Reached only when layoutId matches no case above. Any layout without a binding entry gets
    // null, never an exception.
    return null;
  }

  /**
   * This overload accepts only the twelve layouts whose binders take a root-view array. Any other
   * layout id returns null here, even if the single-view method handles it. The array is passed on
   * unchanged, and neither its length nor its contents are checked.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    switch(layoutId) {
      // Each case passes the caller's array straight to the binder's constructor. The array length
      // must match what that binder expects, and nothing here enforces it.
      case com.lanlalor.infi.R.layout.agv_item:
        return new com.lanlalor.infi.databinding.AGVItemBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.agv_map_layout:
        return new com.lanlalor.infi.databinding.AgvMapBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.comments_layout:
        return new com.lanlalor.infi.databinding.CommentsBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.feed_comments_layout:
        return new com.lanlalor.infi.databinding.FeedCommentsBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.group_details_bar:
        return new com.lanlalor.infi.databinding.GroupDetailsBarBinding(bindingComponent, view);
      case com.lanlalor.infi.R.layout.manager_main_vendor_view:
        return new com.lanlalor.infi.databinding.VendorViewBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.timeline_details_bar:
        return new com.lanlalor.infi.databinding.TimelineDetailsBarBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.timeline_privacy_vendor_bar:
        return new com.lanlalor.infi.databinding.PrivacyAndVendorBarBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.timeline_suggested_stories_bar:
        return new com.lanlalor.infi.databinding.SuggestedStoriesBarBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.timeline_tagged_people_bar:
        return new com.lanlalor.infi.databinding.MentionedBarBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.timeline_tags_bar:
        return new com.lanlalor.infi.databinding.TagsBarBinder(bindingComponent, view);
      case com.lanlalor.infi.R.layout.timeline_timebar_view:
        return new com.lanlalor.infi.databinding.TimeBarViewBinder(bindingComponent, view);}
    // Reached for every layout id outside the twelve constructor-built layouts.
    return null;
  }

  // Tags are matched by hash code first, then confirmed by the full string.
  int getLayoutId(String tag) {
    // A null tag returns 0 before tag.hashCode() is reached, so a missing tag cannot throw here.
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    // Each case value must equal String.hashCode() of the literal tested inside it. If a literal
    // is edited without recomputing its case value, no input reaches that branch. The tag then
    // silently maps to 0, with no error at compile or run time. String.hashCode() is fixed by the
    // Java language spec, so these values hold on every JVM.
    switch(code) {
      case -2117632930: {
        // Tags have the form "layout/<layout name>_0". For example, "layout/agv_item_0" resolves
        // to R.layout.agv_item. Only the exact string matches: no trimming, case folding or prefix
        // matching is done.
        if(tag.equals("layout/account_settings_dialog_date_picker_0")) {
          return com.lanlalor.infi.R.layout.account_settings_dialog_date_picker;
        }
        // A different tag with the same hash code lands in this case and fails the equals check.
        // The break then sends it to the final return 0. A collision yields "not found", never the
        // wrong layout. The same applies to every break below.
        break;
      }
      case -2102790616: {
        if(tag.equals("layout/publish_story_text_input_0")) {
          return com.lanlalor.infi.R.layout.publish_story_text_input;
        }
        break;
      }
      case -2098002664: {
        if(tag.equals("layout/share_grid_item_0")) {
          return com.lanlalor.infi.R.layout.share_grid_item;
        }
        break;
      }
      case -2068517113: {
        if(tag.equals("layout/lifestyle_interest_fragment_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_fragment;
        }
        break;
      }
      case -2064270517: {
        if(tag.equals("layout/fragment_web_view_0")) {
          return com.lanlalor.infi.R.layout.fragment_web_view;
        }
        break;
      }
      case -2063487771: {
        if(tag.equals("layout/privacy_manage_circles_title_item_0")) {
          return com.lanlalor.infi.R.layout.privacy_manage_circles_title_item;
        }
        break;
      }
      case -2040534642: {
        if(tag.equals("layout/feed_fragment_layout_0")) {
          return com.lanlalor.infi.R.layout.feed_fragment_layout;
        }
        break;
      }
      case -2038436687: {
        if(tag.equals("layout/timeline_story_comments_infis_load_more_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_story_comments_infis_load_more_item;
        }
        break;
      }
      case -2033500001: {
        if(tag.equals("layout/activity_special_moment_full_screen_0")) {
          return com.lanlalor.infi.R.layout.activity_special_moment_full_screen;
        }
        break;
      }
      case -2008069440: {
        if(tag.equals("layout/publish_story_edit_story_activity_0")) {
          return com.lanlalor.infi.R.layout.publish_story_edit_story_activity;
        }
        break;
      }
      case -1984563548: {
        if(tag.equals("layout/manager_vendor_item_0")) {
          return com.lanlalor.infi.R.layout.manager_vendor_item;
        }
        break;
      }
      case -1979529372: {
        if(tag.equals("layout/lifestyle_search_toolbar_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_search_toolbar;
        }
        break;
      }
      case -1978124157: {
        if(tag.equals("layout/dashboard_info_bar_0")) {
          return com.lanlalor.infi.R.layout.dashboard_info_bar;
        }
        break;
      }
      case -1970428612: {
        if(tag.equals("layout/mail_item_body_0")) {
          return com.lanlalor.infi.R.layout.mail_item_body;
        }
        break;
      }
      case -1969593876: {
        if(tag.equals("layout/fragment_chat_list_0")) {
          return com.lanlalor.infi.R.layout.fragment_chat_list;
        }
        break;
      }
      case -1962129843: {
        if(tag.equals("layout/add_members_item_0")) {
          return com.lanlalor.infi.R.layout.add_members_item;
        }
        break;
      }
      case -1957768661: {
        if(tag.equals("layout/timeline_manager_activity_0")) {
          return com.lanlalor.infi.R.layout.timeline_manager_activity;
        }
        break;
      }
      case -1956702957: {
        if(tag.equals("layout/timeline_arrow_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_arrow_item;
        }
        break;
      }
      case -1951949141: {
        if(tag.equals("layout/chat_conversation_message_other_video_0")) {
          return com.lanlalor.infi.R.layout.chat_conversation_message_other_video;
        }
        break;
      }
      case -1913135773: {
        if(tag.equals("layout/publish_story_edit_story_moment_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_edit_story_moment_item;
        }
        break;
      }
      case -1911209869: {
        if(tag.equals("layout/fragment_first_last_name_sign_up_v2_0")) {
          return com.lanlalor.infi.R.layout.fragment_first_last_name_sign_up_v2;
        }
        break;
      }
      case -1902970657: {
        if(tag.equals("layout/chat_conversation_message_self_text_0")) {
          return com.lanlalor.infi.R.layout.chat_conversation_message_self_text;
        }
        break;
      }
      case -1894423384: {
        if(tag.equals("layout/lifestyle_interest_item_base_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_item_base;
        }
        break;
      }
      case -1885080139: {
        if(tag.equals("layout/timeline_drawer_content_0")) {
          return com.lanlalor.infi.R.layout.timeline_drawer_content;
        }
        break;
      }
      case -1854838310: {
        if(tag.equals("layout/activity_dashboard_0")) {
          return com.lanlalor.infi.R.layout.activity_dashboard;
        }
        break;
      }
      case -1834617136: {
        if(tag.equals("layout/activity_chat_conversation_0")) {
          return com.lanlalor.infi.R.layout.activity_chat_conversation;
        }
        break;
      }
      case -1824644213: {
        if(tag.equals("layout/simple_fragment_container_0")) {
          return com.lanlalor.infi.R.layout.simple_fragment_container;
        }
        break;
      }
      case -1754342110: {
        if(tag.equals("layout/manager_grid_activity_0")) {
          return com.lanlalor.infi.R.layout.manager_grid_activity;
        }
        break;
      }
      case -1722986230: {
        if(tag.equals("layout/activity_group_permissions_0")) {
          return com.lanlalor.infi.R.layout.activity_group_permissions;
        }
        break;
      }
      case -1700735766: {
        if(tag.equals("layout/manager_main_privacy_item_0")) {
          return com.lanlalor.infi.R.layout.manager_main_privacy_item;
        }
        break;
      }
      case -1691685178: {
        if(tag.equals("layout/manager_grid_appbar_layout_0")) {
          return com.lanlalor.infi.R.layout.manager_grid_appbar_layout;
        }
        break;
      }
      case -1668746026: {
        if(tag.equals("layout/timeline_moment_bar_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_moment_bar_item;
        }
        break;
      }
      case -1653833681: {
        if(tag.equals("layout/fragment_mutual_0")) {
          return com.lanlalor.infi.R.layout.fragment_mutual;
        }
        break;
      }
      case -1614228567: {
        if(tag.equals("layout/log_uploads_header_item_0")) {
          return com.lanlalor.infi.R.layout.log_uploads_header_item;
        }
        break;
      }
      case -1601575972: {
        if(tag.equals("layout/search_item_base_0")) {
          return com.lanlalor.infi.R.layout.search_item_base;
        }
        break;
      }
      case -1585078202: {
        if(tag.equals("layout/timeline_mutual_stories_bar_0")) {
          return com.lanlalor.infi.R.layout.timeline_mutual_stories_bar;
        }
        break;
      }
      case -1575525508: {
        if(tag.equals("layout/lifestyle_temp_data_loading_activity_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_temp_data_loading_activity;
        }
        break;
      }
      case -1575001269: {
        if(tag.equals("layout/publish_story_add_moment_place_holder_recycler_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_moment_place_holder_recycler_item;
        }
        break;
      }
      case -1571747082: {
        if(tag.equals("layout/timeline_hover_buttons_0")) {
          return com.lanlalor.infi.R.layout.timeline_hover_buttons;
        }
        break;
      }
      case -1570371934: {
        if(tag.equals("layout/group_details_bar_0")) {
          return com.lanlalor.infi.R.layout.group_details_bar;
        }
        break;
      }
      case -1557527725: {
        if(tag.equals("layout/privacy_change_activity_0")) {
          return com.lanlalor.infi.R.layout.privacy_change_activity;
        }
        break;
      }
      case -1539869640: {
        if(tag.equals("layout/manager_grid_item_reaction_bar_0")) {
          return com.lanlalor.infi.R.layout.manager_grid_item_reaction_bar;
        }
        break;
      }
      case -1535193565: {
        if(tag.equals("layout/timeline_story_activity_0")) {
          return com.lanlalor.infi.R.layout.timeline_story_activity;
        }
        break;
      }
      case -1523664949: {
        if(tag.equals("layout/activity_profile_image_0")) {
          return com.lanlalor.infi.R.layout.activity_profile_image;
        }
        break;
      }
      case -1519542110: {
        if(tag.equals("layout/log_upload_item_0")) {
          return com.lanlalor.infi.R.layout.log_upload_item;
        }
        break;
      }
      case -1515279838: {
        if(tag.equals("layout/suggested_story_second_list_entry_0")) {
          return com.lanlalor.infi.R.layout.suggested_story_second_list_entry;
        }
        break;
      }
      case -1514737523: {
        if(tag.equals("layout/story_tags_frament_0")) {
          return com.lanlalor.infi.R.layout.story_tags_frament;
        }
        break;
      }
      case -1508187980: {
        if(tag.equals("layout/activity_filter_0")) {
          return com.lanlalor.infi.R.layout.activity_filter;
        }
        break;
      }
      case -1508163896: {
        if(tag.equals("layout/settings_list_item_divider_0")) {
          return com.lanlalor.infi.R.layout.settings_list_item_divider;
        }
        break;
      }
      case -1487022852: {
        if(tag.equals("layout/chat_list_item_friend_0")) {
          return com.lanlalor.infi.R.layout.chat_list_item_friend;
        }
        break;
      }
      case -1471978207: {
        if(tag.equals("layout/moment_tag_peoples_search_item_0")) {
          return com.lanlalor.infi.R.layout.moment_tag_peoples_search_item;
        }
        break;
      }
      case -1446259757: {
        if(tag.equals("layout/lifestyle_view_pager_bottom_indicator_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_view_pager_bottom_indicator;
        }
        break;
      }
      case -1444715424: {
        if(tag.equals("layout/description_details_layout_0")) {
          return com.lanlalor.infi.R.layout.description_details_layout;
        }
        break;
      }
      case -1424711570: {
        if(tag.equals("layout/settings_list_item_0")) {
          return com.lanlalor.infi.R.layout.settings_list_item;
        }
        break;
      }
      case -1407188970: {
        if(tag.equals("layout/story_tags_item_tag_0")) {
          return com.lanlalor.infi.R.layout.story_tags_item_tag;
        }
        break;
      }
      case -1404241309: {
        if(tag.equals("layout/lifestyle_interest_item_self_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_item_self;
        }
        break;
      }
      case -1378691077: {
        if(tag.equals("layout/manager_grid_item_moment_0")) {
          return com.lanlalor.infi.R.layout.manager_grid_item_moment;
        }
        break;
      }
      case -1377768404: {
        if(tag.equals("layout/base_entity_list_header_0")) {
          return com.lanlalor.infi.R.layout.base_entity_list_header;
        }
        break;
      }
      case -1376451962: {
        if(tag.equals("layout/publish_story_add_media_toolbar_spinner_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_media_toolbar_spinner_item;
        }
        break;
      }
      case -1369141845: {
        if(tag.equals("layout/privacy_main_fragment_0")) {
          return com.lanlalor.infi.R.layout.privacy_main_fragment;
        }
        break;
      }
      case -1335248892: {
        if(tag.equals("layout/timeline_moment_content_0")) {
          return com.lanlalor.infi.R.layout.timeline_moment_content;
        }
        break;
      }
      case -1335142536: {
        if(tag.equals("layout/timeline_timebar_item_text_0")) {
          return com.lanlalor.infi.R.layout.timeline_timebar_item_text;
        }
        break;
      }
      case -1312880461: {
        if(tag.equals("layout/timeline_nav_header_0")) {
          return com.lanlalor.infi.R.layout.timeline_nav_header;
        }
        break;
      }
      case -1312363492: {
        if(tag.equals("layout/privacy_manage_circles_header_item_0")) {
          return com.lanlalor.infi.R.layout.privacy_manage_circles_header_item;
        }
        break;
      }
      case -1291587572: {
        if(tag.equals("layout/activity_chat_photo_viewer_0")) {
          return com.lanlalor.infi.R.layout.activity_chat_photo_viewer;
        }
        break;
      }
      case -1286891957: {
        if(tag.equals("layout/chat_conversation_message_self_video_0")) {
          return com.lanlalor.infi.R.layout.chat_conversation_message_self_video;
        }
        break;
      }
      case -1249054905: {
        if(tag.equals("layout/trigger_layout_0")) {
          return com.lanlalor.infi.R.layout.trigger_layout;
        }
        break;
      }
      case -1246301018: {
        if(tag.equals("layout/manager_vendor_main_activity_0")) {
          return com.lanlalor.infi.R.layout.manager_vendor_main_activity;
        }
        break;
      }
      case -1237191406: {
        if(tag.equals("layout/dashboard_log_loading_item_0")) {
          return com.lanlalor.infi.R.layout.dashboard_log_loading_item;
        }
        break;
      }
      case -1204235343: {
        if(tag.equals("layout/timeline_item_header_0")) {
          return com.lanlalor.infi.R.layout.timeline_item_header;
        }
        break;
      }
      case -1197691505: {
        if(tag.equals("layout/fragment_search_base_0")) {
          return com.lanlalor.infi.R.layout.fragment_search_base;
        }
        break;
      }
      case -1193205170: {
        if(tag.equals("layout/fragment_platform_0")) {
          return com.lanlalor.infi.R.layout.fragment_platform;
        }
        break;
      }
      case -1155793276: {
        if(tag.equals("layout/lifestyle_interest_favotites_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_favotites;
        }
        break;
      }
      case -1153108801: {
        if(tag.equals("layout/lifestyle_hobbies_fragment_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_hobbies_fragment;
        }
        break;
      }
      case -1151321062: {
        if(tag.equals("layout/moment_tag_peoples_activity_0")) {
          return com.lanlalor.infi.R.layout.moment_tag_peoples_activity;
        }
        break;
      }
      case -1111998150: {
        if(tag.equals("layout/timeline_tagged_people_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_tagged_people_item;
        }
        break;
      }
      case -1110511289: {
        if(tag.equals("layout/publish_story_add_new_moment_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_new_moment_item;
        }
        break;
      }
      case -1106402097: {
        if(tag.equals("layout/group_permission_item_0")) {
          return com.lanlalor.infi.R.layout.group_permission_item;
        }
        break;
      }
      case -1082716946: {
        if(tag.equals("layout/timeline_moment_fullscreen_image_0")) {
          return com.lanlalor.infi.R.layout.timeline_moment_fullscreen_image;
        }
        break;
      }
      case -1076904345: {
        if(tag.equals("layout/timeline_story_content_0")) {
          return com.lanlalor.infi.R.layout.timeline_story_content;
        }
        break;
      }
      case -1061188037: {
        if(tag.equals("layout/timeline_nested_content_0")) {
          return com.lanlalor.infi.R.layout.timeline_nested_content;
        }
        break;
      }
      case -1007597855: {
        if(tag.equals("layout/notification_news_item_0")) {
          return com.lanlalor.infi.R.layout.notification_news_item;
        }
        break;
      }
      case -997196365: {
        if(tag.equals("layout/lifestyle_interest_item_favorite_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_item_favorite;
        }
        break;
      }
      case -985889902: {
        if(tag.equals("layout/fragment_mail_0")) {
          return com.lanlalor.infi.R.layout.fragment_mail;
        }
        break;
      }
      case -962165256: {
        if(tag.equals("layout/timeline_about_entry_0")) {
          return com.lanlalor.infi.R.layout.timeline_about_entry;
        }
        break;
      }
      case -938237103: {
        if(tag.equals("layout/timeline_about_title_entry_0")) {
          return com.lanlalor.infi.R.layout.timeline_about_title_entry;
        }
        break;
      }
      case -924121021: {
        if(tag.equals("layout/timeline_suggested_stories_bar_0")) {
          return com.lanlalor.infi.R.layout.timeline_suggested_stories_bar;
        }
        break;
      }
      case -882784662: {
        if(tag.equals("layout/feed_comments_layout_0")) {
          return com.lanlalor.infi.R.layout.feed_comments_layout;
        }
        break;
      }
      case -871003202: {
        if(tag.equals("layout/manager_main_vendor_view_0")) {
          return com.lanlalor.infi.R.layout.manager_main_vendor_view;
        }
        break;
      }
      case -865615364: {
        if(tag.equals("layout/notifications_activity_0")) {
          return com.lanlalor.infi.R.layout.notifications_activity;
        }
        break;
      }
      case -850644194: {
        if(tag.equals("layout/moment_tag_peoples_user_item_0")) {
          return com.lanlalor.infi.R.layout.moment_tag_peoples_user_item;
        }
        break;
      }
      case -814478182: {
        if(tag.equals("layout/privacy_manage_circles_activity_0")) {
          return com.lanlalor.infi.R.layout.privacy_manage_circles_activity;
        }
        break;
      }
      case -768765095: {
        if(tag.equals("layout/timeline_activity_0")) {
          return com.lanlalor.infi.R.layout.timeline_activity;
        }
        break;
      }
      case -693292932: {
        if(tag.equals("layout/publish_story_add_media_header_camera_permission_denied_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_media_header_camera_permission_denied;
        }
        break;
      }
      case -690600290: {
        if(tag.equals("layout/publish_story_add_audio_recycler_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_audio_recycler_item;
        }
        break;
      }
      case -665499937: {
        if(tag.equals("layout/mail_item_attach_0")) {
          return com.lanlalor.infi.R.layout.mail_item_attach;
        }
        break;
      }
      case -624704439: {
        if(tag.equals("layout/lifestyle_interest_entry_related_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_entry_related;
        }
        break;
      }
      case -607457364: {
        if(tag.equals("layout/fragment_login_ask_for_email_v2_0")) {
          return com.lanlalor.infi.R.layout.fragment_login_ask_for_email_v2;
        }
        break;
      }
      case -532518329: {
        if(tag.equals("layout/timeline_story_comments_infis_moment_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_story_comments_infis_moment_item;
        }
        break;
      }
      case -530143074: {
        if(tag.equals("layout/notifications_viewpager_fragment_0")) {
          return com.lanlalor.infi.R.layout.notifications_viewpager_fragment;
        }
        break;
      }
      case -518772163: {
        if(tag.equals("layout/suggested_story_main_list_entry_0")) {
          return com.lanlalor.infi.R.layout.suggested_story_main_list_entry;
        }
        break;
      }
      case -506677555: {
        if(tag.equals("layout/publish_story_choose_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_choose_item;
        }
        break;
      }
      case -492799093: {
        if(tag.equals("layout/chat_conversation_message_other_image_0")) {
          return com.lanlalor.infi.R.layout.chat_conversation_message_other_image;
        }
        break;
      }
      case -469065222: {
        if(tag.equals("layout/activity_search_family_member_0")) {
          return com.lanlalor.infi.R.layout.activity_search_family_member;
        }
        break;
      }
      case -463176453: {
        if(tag.equals("layout/manager_main_tags_item_0")) {
          return com.lanlalor.infi.R.layout.manager_main_tags_item;
        }
        break;
      }
      case -458531570: {
        if(tag.equals("layout/timeline_tagged_people_bar_0")) {
          return com.lanlalor.infi.R.layout.timeline_tagged_people_bar;
        }
        break;
      }
      case -451965498: {
        if(tag.equals("layout/fragment_base_group_members_0")) {
          return com.lanlalor.infi.R.layout.fragment_base_group_members;
        }
        break;
      }
      case -425867437: {
        if(tag.equals("layout/publish_story_edit_story_moment_count_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_edit_story_moment_count_item;
        }
        break;
      }
      case -313836560: {
        if(tag.equals("layout/fragment_login_email_v2_0")) {
          return com.lanlalor.infi.R.layout.fragment_login_email_v2;
        }
        break;
      }
      case -274986185: {
        if(tag.equals("layout/lifestyle_favorites_activity_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_favorites_activity;
        }
        break;
      }
      case -261856129: {
        if(tag.equals("layout/chat_conversation_message_other_text_0")) {
          return com.lanlalor.infi.R.layout.chat_conversation_message_other_text;
        }
        break;
      }
      case -247357940: {
        if(tag.equals("layout/dashboard_log_item_child_0")) {
          return com.lanlalor.infi.R.layout.dashboard_log_item_child;
        }
        break;
      }
      case -246370053: {
        if(tag.equals("layout/privacy_manage_circle_members_item_0")) {
          return com.lanlalor.infi.R.layout.privacy_manage_circle_members_item;
        }
        break;
      }
      case -243947105: {
        if(tag.equals("layout/publish_story_add_media_multi_select_bar_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_media_multi_select_bar;
        }
        break;
      }
      case -237232145: {
        if(tag.equals("layout/activity_login_0")) {
          return com.lanlalor.infi.R.layout.activity_login;
        }
        break;
      }
      case -216098009: {
        if(tag.equals("layout/fragment_birthday_sign_up_v2_0")) {
          return com.lanlalor.infi.R.layout.fragment_birthday_sign_up_v2;
        }
        break;
      }
      case -172781432: {
        if(tag.equals("layout/contact_item_0")) {
          return com.lanlalor.infi.R.layout.contact_item;
        }
        break;
      }
      case -92006288: {
        if(tag.equals("layout/timeline_timebar_item_divider_0")) {
          return com.lanlalor.infi.R.layout.timeline_timebar_item_divider;
        }
        break;
      }
      case -90306902: {
        if(tag.equals("layout/settings_list_item_radio_0")) {
          return com.lanlalor.infi.R.layout.settings_list_item_radio;
        }
        break;
      }
      case -77064377: {
        if(tag.equals("layout/feed_moment_item_0")) {
          return com.lanlalor.infi.R.layout.feed_moment_item;
        }
        break;
      }
      case -57792871: {
        if(tag.equals("layout/timeline_about_bar_0")) {
          return com.lanlalor.infi.R.layout.timeline_about_bar;
        }
        break;
      }
      case 81343357: {
        if(tag.equals("layout/activity_login_waiting_0")) {
          return com.lanlalor.infi.R.layout.activity_login_waiting;
        }
        break;
      }
      case 96523856: {
        if(tag.equals("layout/activity_mutual_0")) {
          return com.lanlalor.infi.R.layout.activity_mutual;
        }
        break;
      }
      case 101625572: {
        if(tag.equals("layout/activity_search_0")) {
          return com.lanlalor.infi.R.layout.activity_search;
        }
        break;
      }
      case 103833971: {
        if(tag.equals("layout/lifestyle_interest_entry_activity_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_entry_activity;
        }
        break;
      }
      case 104075577: {
        if(tag.equals("layout/timeline_about_edit_entry_0")) {
          return com.lanlalor.infi.R.layout.timeline_about_edit_entry;
        }
        break;
      }
      case 128562227: {
        if(tag.equals("layout/splash_activity_0")) {
          return com.lanlalor.infi.R.layout.splash_activity;
        }
        break;
      }
      case 143693652: {
        if(tag.equals("layout/activity_chat_0")) {
          return com.lanlalor.infi.R.layout.activity_chat;
        }
        break;
      }
      case 172258091: {
        if(tag.equals("layout/chat_conversation_message_self_image_0")) {
          return com.lanlalor.infi.R.layout.chat_conversation_message_self_image;
        }
        break;
      }
      case 196492849: {
        if(tag.equals("layout/activity_account_settings_0")) {
          return com.lanlalor.infi.R.layout.activity_account_settings;
        }
        break;
      }
      case 198676841: {
        if(tag.equals("layout/comment_item_0")) {
          return com.lanlalor.infi.R.layout.comment_item;
        }
        break;
      }
      case 211580996: {
        if(tag.equals("layout/timeline_story_details_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_story_details_item;
        }
        break;
      }
      case 222895428: {
        if(tag.equals("layout/group_type_item_0")) {
          return com.lanlalor.infi.R.layout.group_type_item;
        }
        break;
      }
      case 226241319: {
        if(tag.equals("layout/timeline_moment_fragment_0")) {
          return com.lanlalor.infi.R.layout.timeline_moment_fragment;
        }
        break;
      }
      case 284282960: {
        if(tag.equals("layout/notification_requests_item_0")) {
          return com.lanlalor.infi.R.layout.notification_requests_item;
        }
        break;
      }
      case 284392701: {
        if(tag.equals("layout/activity_help_0")) {
          return com.lanlalor.infi.R.layout.activity_help;
        }
        break;
      }
      case 293282546: {
        if(tag.equals("layout/agv_map_layout_0")) {
          return com.lanlalor.infi.R.layout.agv_map_layout;
        }
        break;
      }
      case 305087814: {
        if(tag.equals("layout/timeline_removable_tag_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_removable_tag_item;
        }
        break;
      }
      case 314565885: {
        if(tag.equals("layout/notifications_fragment_0")) {
          return com.lanlalor.infi.R.layout.notifications_fragment;
        }
        break;
      }
      case 363701846: {
        if(tag.equals("layout/search_item_0")) {
          return com.lanlalor.infi.R.layout.search_item;
        }
        break;
      }
      case 384389496: {
        if(tag.equals("layout/lifestyle_hobbies_list_item_category_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_hobbies_list_item_category;
        }
        break;
      }
      case 387869976: {
        if(tag.equals("layout/activity_publish_story_add_text_or_link_0")) {
          return com.lanlalor.infi.R.layout.activity_publish_story_add_text_or_link;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return com.lanlalor.infi.R.layout.activity_main;
        }
        break;
      }
      case 431270569: {
        if(tag.equals("layout/wellness_buy_layout_0")) {
          return com.lanlalor.infi.R.layout.wellness_buy_layout;
        }
        break;
      }
      case 435618665: {
        if(tag.equals("layout/activity_social_0")) {
          return com.lanlalor.infi.R.layout.activity_social;
        }
        break;
      }
      case 443348850: {
        if(tag.equals("layout/timeline_about_edit_family_entry_0")) {
          return com.lanlalor.infi.R.layout.timeline_about_edit_family_entry;
        }
        break;
      }
      case 461202951: {
        if(tag.equals("layout/manager_main_vendor_expandable_item_0")) {
          return com.lanlalor.infi.R.layout.manager_main_vendor_expandable_item;
        }
        break;
      }
      case 475172479: {
        if(tag.equals("layout/privacy_exceptions_activity_0")) {
          return com.lanlalor.infi.R.layout.privacy_exceptions_activity;
        }
        break;
      }
      case 478308830: {
        if(tag.equals("layout/activity_publish_story_record_audio_0")) {
          return com.lanlalor.infi.R.layout.activity_publish_story_record_audio;
        }
        break;
      }
      case 505779017: {
        if(tag.equals("layout/publish_story_choose_activity_0")) {
          return com.lanlalor.infi.R.layout.publish_story_choose_activity;
        }
        break;
      }
      case 514230364: {
        if(tag.equals("layout/timeline_story_comments_infis_activity_0")) {
          return com.lanlalor.infi.R.layout.timeline_story_comments_infis_activity;
        }
        break;
      }
      case 515901551: {
        if(tag.equals("layout/spinner_item_0")) {
          return com.lanlalor.infi.R.layout.spinner_item;
        }
        break;
      }
      case 519381671: {
        if(tag.equals("layout/settings_list_item_expandable_0")) {
          return com.lanlalor.infi.R.layout.settings_list_item_expandable;
        }
        break;
      }
      case 538598589: {
        if(tag.equals("layout/activity_suggested_stories_0")) {
          return com.lanlalor.infi.R.layout.activity_suggested_stories;
        }
        break;
      }
      case 549625382: {
        if(tag.equals("layout/lifestyle_interest_item_recommended_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_item_recommended;
        }
        break;
      }
      case 568742618: {
        if(tag.equals("layout/search_toolbar_0")) {
          return com.lanlalor.infi.R.layout.search_toolbar;
        }
        break;
      }
      case 612173504: {
        if(tag.equals("layout/infi_dialog_custom_title_0")) {
          return com.lanlalor.infi.R.layout.infi_dialog_custom_title;
        }
        break;
      }
      case 616154408: {
        if(tag.equals("layout/timeline_timebar_view_0")) {
          return com.lanlalor.infi.R.layout.timeline_timebar_view;
        }
        break;
      }
      case 624102357: {
        if(tag.equals("layout/activity_tags_0")) {
          return com.lanlalor.infi.R.layout.activity_tags;
        }
        break;
      }
      case 627360413: {
        if(tag.equals("layout/manager_main_story_item_0")) {
          return com.lanlalor.infi.R.layout.manager_main_story_item;
        }
        break;
      }
      case 628154894: {
        if(tag.equals("layout/activity_test_0")) {
          return com.lanlalor.infi.R.layout.activity_test;
        }
        break;
      }
      case 650530735: {
        if(tag.equals("layout/dashboard_log_item_0")) {
          return com.lanlalor.infi.R.layout.dashboard_log_item;
        }
        break;
      }
      case 683785156: {
        if(tag.equals("layout/fragment_socialitem_list_0")) {
          return com.lanlalor.infi.R.layout.fragment_socialitem_list;
        }
        break;
      }
      case 697109804: {
        if(tag.equals("layout/activity_web_view_0")) {
          return com.lanlalor.infi.R.layout.activity_web_view;
        }
        break;
      }
      case 715608520: {
        if(tag.equals("layout/activity_moment_infis_0")) {
          return com.lanlalor.infi.R.layout.activity_moment_infis;
        }
        break;
      }
      case 732640779: {
        if(tag.equals("layout/empty_page_recycler_item_0")) {
          return com.lanlalor.infi.R.layout.empty_page_recycler_item;
        }
        break;
      }
      // These two hash values differ by 961, which is 31 squared. The two tags differ only in the
      // digit before "_0", and 3 is one more than 2. That character has two characters after it,
      // so its weight in String.hashCode() is 31 to the power 2. Result: 739453873 - 739452912 =
      // 961.
      case 739452912: {
        if(tag.equals("layout/dialog_introduction_2_0")) {
          return com.lanlalor.infi.R.layout.dialog_introduction_2;
        }
        break;
      }
      case 739453873: {
        if(tag.equals("layout/dialog_introduction_3_0")) {
          return com.lanlalor.infi.R.layout.dialog_introduction_3;
        }
        break;
      }
      // timeline_details_bar is one of the constructor-built layouts. It resolves here like any
      // other tag. The binder is chosen later by getDataBinder, not by this method.
      case 762758094: {
        if(tag.equals("layout/timeline_details_bar_0")) {
          return com.lanlalor.infi.R.layout.timeline_details_bar;
        }
        break;
      }
      case 769903932: {
        if(tag.equals("layout/account_settings_dialog_fields_0")) {
          return com.lanlalor.infi.R.layout.account_settings_dialog_fields;
        }
        break;
      }
      case 813848600: {
        if(tag.equals("layout/agv_item_0")) {
          return com.lanlalor.infi.R.layout.agv_item;
        }
        break;
      }
      case 821608533: {
        if(tag.equals("layout/lifestyle_activities_list_item_hobby_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_activities_list_item_hobby;
        }
        break;
      }
      case 838538487: {
        if(tag.equals("layout/chat_list_section_header_0")) {
          return com.lanlalor.infi.R.layout.chat_list_section_header;
        }
        break;
      }
      case 857974531: {
        if(tag.equals("layout/timeline_item_section_0")) {
          return com.lanlalor.infi.R.layout.timeline_item_section;
        }
        break;
      }
      case 890857398: {
        if(tag.equals("layout/lifestyle_interest_entry_top_details_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_entry_top_details;
        }
        break;
      }
      case 896916740: {
        if(tag.equals("layout/lifestyle_interest_entry_summary_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_entry_summary;
        }
        break;
      }
      case 905430664: {
        if(tag.equals("layout/timeline_description_bar_0")) {
          return com.lanlalor.infi.R.layout.timeline_description_bar;
        }
        break;
      }
      case 909244589: {
        if(tag.equals("layout/publish_story_add_media_header_audio_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_media_header_audio;
        }
        break;
      }
      case 912892627: {
        if(tag.equals("layout/publish_story_publish_story_toolbar_0")) {
          return com.lanlalor.infi.R.layout.publish_story_publish_story_toolbar;
        }
        break;
      }
      case 914007286: {
        if(tag.equals("layout/lifestyle_interest_item_related_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_item_related;
        }
        break;
      }
      case 936424207: {
        if(tag.equals("layout/lifestyle_activity_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_activity;
        }
        break;
      }
      case 967302520: {
        if(tag.equals("layout/activity_create_group_0")) {
          return com.lanlalor.infi.R.layout.activity_create_group;
        }
        break;
      }
      case 973149665: {
        if(tag.equals("layout/publish_story_edit_moment_tags_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_edit_moment_tags_item;
        }
        break;
      }
      case 975205385: {
        if(tag.equals("layout/publish_story_add_media_header_photo_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_media_header_photo;
        }
        break;
      }
      case 1000082276: {
        if(tag.equals("layout/log_item_0")) {
          return com.lanlalor.infi.R.layout.log_item;
        }
        break;
      }
      case 1013548490: {
        if(tag.equals("layout/add_members_fragment_0")) {
          return com.lanlalor.infi.R.layout.add_members_fragment;
        }
        break;
      }
      case 1023008287: {
        if(tag.equals("layout/activity_story_tags_0")) {
          return com.lanlalor.infi.R.layout.activity_story_tags;
        }
        break;
      }
      case 1032695243: {
        if(tag.equals("layout/timeline_social_bar_0")) {
          return com.lanlalor.infi.R.layout.timeline_social_bar;
        }
        break;
      }
      case 1033437070: {
        if(tag.equals("layout/timeline_main_fragment_0")) {
          return com.lanlalor.infi.R.layout.timeline_main_fragment;
        }
        break;
      }
      case 1110491439: {
        if(tag.equals("layout/account_settings_activity_item_0")) {
          return com.lanlalor.infi.R.layout.account_settings_activity_item;
        }
        break;
      }
      case 1146741226: {
        if(tag.equals("layout/feed_story_item_0")) {
          return com.lanlalor.infi.R.layout.feed_story_item;
        }
        break;
      }
      case 1175666211: {
        if(tag.equals("layout/manager_main_view_more_item_0")) {
          return com.lanlalor.infi.R.layout.manager_main_view_more_item;
        }
        break;
      }
      case 1176604624: {
        if(tag.equals("layout/manager_main_fragment_0")) {
          return com.lanlalor.infi.R.layout.manager_main_fragment;
        }
        break;
      }
      case 1182412081: {
        if(tag.equals("layout/share_header_item_0")) {
          return com.lanlalor.infi.R.layout.share_header_item;
        }
        break;
      }
      case 1260315593: {
        if(tag.equals("layout/fragment_password_sign_up_v2_0")) {
          return com.lanlalor.infi.R.layout.fragment_password_sign_up_v2;
        }
        break;
      }
      case 1264667590: {
        if(tag.equals("layout/timeline_story_comments_more_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_story_comments_more_item;
        }
        break;
      }
      case 1265624172: {
        if(tag.equals("layout/settings_list_item_icon_0")) {
          return com.lanlalor.infi.R.layout.settings_list_item_icon;
        }
        break;
      }
      case 1274962297: {
        if(tag.equals("layout/manager_grid_item_source_info_0")) {
          return com.lanlalor.infi.R.layout.manager_grid_item_source_info;
        }
        break;
      }
      case 1332356449: {
        if(tag.equals("layout/activity_image_0")) {
          return com.lanlalor.infi.R.layout.activity_image;
        }
        break;
      }
      case 1357047088: {
        if(tag.equals("layout/lifestyle_interest_header_item_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_header_item;
        }
        break;
      }
      case 1430406589: {
        if(tag.equals("layout/timeline_privacy_vendor_bar_0")) {
          return com.lanlalor.infi.R.layout.timeline_privacy_vendor_bar;
        }
        break;
      }
      case 1440834191: {
        if(tag.equals("layout/timeline_moment_sync_bottom_dialog_0")) {
          return com.lanlalor.infi.R.layout.timeline_moment_sync_bottom_dialog;
        }
        break;
      }
      case 1441465319: {
        if(tag.equals("layout/settings_list_item_switch_0")) {
          return com.lanlalor.infi.R.layout.settings_list_item_switch;
        }
        break;
      }
      case 1448015029: {
        if(tag.equals("layout/base_entity_list_entry_0")) {
          return com.lanlalor.infi.R.layout.base_entity_list_entry;
        }
        break;
      }
      case 1460175599: {
        if(tag.equals("layout/timeline_appbar_layout_0")) {
          return com.lanlalor.infi.R.layout.timeline_appbar_layout;
        }
        break;
      }
      case 1474640613: {
        if(tag.equals("layout/activity_share_0")) {
          return com.lanlalor.infi.R.layout.activity_share;
        }
        break;
      }
      case 1495121089: {
        if(tag.equals("layout/moment_infi_item_0")) {
          return com.lanlalor.infi.R.layout.moment_infi_item;
        }
        break;
      }
      case 1518813802: {
        if(tag.equals("layout/mutual_item_0")) {
          return com.lanlalor.infi.R.layout.mutual_item;
        }
        break;
      }
      case 1522930271: {
        if(tag.equals("layout/timeline_empty_page_recycler_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_empty_page_recycler_item;
        }
        break;
      }
      case 1524908578: {
        if(tag.equals("layout/activity_publish_story_add_media_item_0")) {
          return com.lanlalor.infi.R.layout.activity_publish_story_add_media_item;
        }
        break;
      }
      case 1531926345: {
        if(tag.equals("layout/dashboard_log_section_item_0")) {
          return com.lanlalor.infi.R.layout.dashboard_log_section_item;
        }
        break;
      }
      case 1538291363: {
        if(tag.equals("layout/chat_list_item_group_0")) {
          return com.lanlalor.infi.R.layout.chat_list_item_group;
        }
        break;
      }
      case 1548533483: {
        if(tag.equals("layout/privacy_manage_circles_friend_item_0")) {
          return com.lanlalor.infi.R.layout.privacy_manage_circles_friend_item;
        }
        break;
      }
      case 1550397017: {
        if(tag.equals("layout/fragment_calendar_0")) {
          return com.lanlalor.infi.R.layout.fragment_calendar;
        }
        break;
      }
      case 1558785630: {
        if(tag.equals("layout/agv_special_item_0")) {
          return com.lanlalor.infi.R.layout.agv_special_item;
        }
        break;
      }
      case 1566777129: {
        if(tag.equals("layout/publish_story_edit_moment_activity_0")) {
          return com.lanlalor.infi.R.layout.publish_story_edit_moment_activity;
        }
        break;
      }
      case 1578075810: {
        if(tag.equals("layout/timeline_tag_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_tag_item;
        }
        break;
      }
      case 1579203157: {
        if(tag.equals("layout/chat_list_item_active_chat_0")) {
          return com.lanlalor.infi.R.layout.chat_list_item_active_chat;
        }
        break;
      }
      case 1582665760: {
        if(tag.equals("layout/settings_list_item_text_0")) {
          return com.lanlalor.infi.R.layout.settings_list_item_text;
        }
        break;
      }
      case 1587841143: {
        if(tag.equals("layout/empty_page_0")) {
          return com.lanlalor.infi.R.layout.empty_page;
        }
        break;
      }
      // The longer tags in this switch follow the same rule as the short ones. The full literal,
      // including the "layout/" prefix and the "_0" suffix, decides the hash.
      case 1622072664: {
        if(tag.equals("layout/lifestyle_interest_entry_viewpager_item_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_interest_entry_viewpager_item;
        }
        break;
      }
      case 1624076961: {
        if(tag.equals("layout/comments_layout_0")) {
          return com.lanlalor.infi.R.layout.comments_layout;
        }
        break;
      }
      case 1627457545: {
        if(tag.equals("layout/group_member_or_follower_item_0")) {
          return com.lanlalor.infi.R.layout.group_member_or_follower_item;
        }
        break;
      }
      case 1718675143: {
        if(tag.equals("layout/fragment_arc_menu_0")) {
          return com.lanlalor.infi.R.layout.fragment_arc_menu;
        }
        break;
      }
      case 1726340011: {
        if(tag.equals("layout/app_fabs_layout_0")) {
          return com.lanlalor.infi.R.layout.app_fabs_layout;
        }
        break;
      }
      case 1741289041: {
        if(tag.equals("layout/dashboard_fragment_0")) {
          return com.lanlalor.infi.R.layout.dashboard_fragment;
        }
        break;
      }
      case 1800080708: {
        if(tag.equals("layout/comments_header_0")) {
          return com.lanlalor.infi.R.layout.comments_header;
        }
        break;
      }
      case 1818958175: {
        if(tag.equals("layout/timeline_manager_content_0")) {
          return com.lanlalor.infi.R.layout.timeline_manager_content;
        }
        break;
      }
      case 1819932521: {
        if(tag.equals("layout/lifestyle_view_pager_0")) {
          return com.lanlalor.infi.R.layout.lifestyle_view_pager;
        }
        break;
      }
      case 1826784991: {
        if(tag.equals("layout/activity_group_members_0")) {
          return com.lanlalor.infi.R.layout.activity_group_members;
        }
        break;
      }
      case 1845250999: {
        if(tag.equals("layout/timeline_tags_bar_0")) {
          return com.lanlalor.infi.R.layout.timeline_tags_bar;
        }
        break;
      }
      case 1865002357: {
        if(tag.equals("layout/publish_story_edit_moment_cover_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_edit_moment_cover_item;
        }
        break;
      }
      case 1871035548: {
        if(tag.equals("layout/privacy_exceptions_search_item_0")) {
          return com.lanlalor.infi.R.layout.privacy_exceptions_search_item;
        }
        break;
      }
      case 1900838724: {
        if(tag.equals("layout/chat_list_item_contact_0")) {
          return com.lanlalor.infi.R.layout.chat_list_item_contact;
        }
        break;
      }
      case 1975470375: {
        if(tag.equals("layout/mail_item_header_0")) {
          return com.lanlalor.infi.R.layout.mail_item_header;
        }
        break;
      }
      case 1986688533: {
        if(tag.equals("layout/manager_vendor_connect_activity_0")) {
          return com.lanlalor.infi.R.layout.manager_vendor_connect_activity;
        }
        break;
      }
      case 2013827718: {
        if(tag.equals("layout/story_tags_item_moment_0")) {
          return com.lanlalor.infi.R.layout.story_tags_item_moment;
        }
        break;
      }
      case 2023283730: {
        if(tag.equals("layout/publish_story_add_media_header_video_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_media_header_video;
        }
        break;
      }
      case 2025397991: {
        if(tag.equals("layout/timeline_lifestyle_item_0")) {
          return com.lanlalor.infi.R.layout.timeline_lifestyle_item;
        }
        break;
      }
      case 2026853197: {
        if(tag.equals("layout/publish_story_add_video_link_place_holder_recycler_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_video_link_place_holder_recycler_item;
        }
        break;
      }
      case 2040841847: {
        if(tag.equals("layout/privacy_manage_circle_members_activity_0")) {
          return com.lanlalor.infi.R.layout.privacy_manage_circle_members_activity;
        }
        break;
      }
      case 2048637110: {
        if(tag.equals("layout/manager_main_year_month_item_0")) {
          return com.lanlalor.infi.R.layout.manager_main_year_month_item;
        }
        break;
      }
      case 2071961666: {
        if(tag.equals("layout/suggested_story_bottom_dialog_0")) {
          return com.lanlalor.infi.R.layout.suggested_story_bottom_dialog;
        }
        break;
      }
      case 2074543158: {
        if(tag.equals("layout/timeline_arc_menu_0")) {
          return com.lanlalor.infi.R.layout.timeline_arc_menu;
        }
        break;
      }
      case 2081512192: {
        if(tag.equals("layout/publish_story_add_media_toolbar_spinner_header_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_media_toolbar_spinner_header;
        }
        break;
      }
      case 2094727879: {
        if(tag.equals("layout/privacy_manage_circle_name_item_0")) {
          return com.lanlalor.infi.R.layout.privacy_manage_circle_name_item;
        }
        break;
      }
      case 2100037686: {
        if(tag.equals("layout/settings_list_item_checkbox_0")) {
          return com.lanlalor.infi.R.layout.settings_list_item_checkbox;
        }
        break;
      }
      case 2127237318: {
        if(tag.equals("layout/dashboard_log_item_expandable_0")) {
          return com.lanlalor.infi.R.layout.dashboard_log_item_expandable;
        }
        break;
      }
      case 2135386483: {
        if(tag.equals("layout/activity_login_qr_0")) {
          return com.lanlalor.infi.R.layout.activity_login_qr;
        }
        break;
      }
      case 2145917430: {
        if(tag.equals("layout/publish_story_add_video_photo_recycler_item_0")) {
          return com.lanlalor.infi.R.layout.publish_story_add_video_photo_recycler_item;
        }
        break;
      }
    }
    // 0 means the tag is null, unknown, or only collided with a known hash. Callers cannot tell
    // these cases apart.
    return 0;
  }

  /**
   * Converts a binding property id back to its name, for example 2 gives "actionsVisibility". The
   * result is null for ids outside the table, so callers must handle null.
   */
  String convertBrIdToString(int id) {
    // The id is used directly as an index into sKeys, so the array order is the id mapping.
    // Inserting or removing a name shifts every later id to a different string. Out-of-range ids,
    // negative or at least sKeys.length, return null instead of throwing. Example: 0 gives "_all"
    // and 1 gives "aboutItem".
    return id >= 0 && id < InnerBrLookup.sKeys.length ? InnerBrLookup.sKeys[id] : null;
  }

  /**
   * Java initializes a nested class on first access to one of its static fields. This array is
   * therefore built the first time convertBrIdToString runs, not when DataBinderMapper loads.
   */
  private static class InnerBrLookup {
    /**
     * Position 0 holds "_all", and the remaining names are in ascending character order. Uppercase
     * sorts before lowercase, so "emptyPageVM" comes just before "emptyPageVm". These are two
     * distinct entries at adjacent ids, not a duplicate. A new name must go at the position its id
     * refers to, or every later lookup returns the wrong name.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"aboutItem"
      ,"actionsVisibility"
      ,"adapter"
      ,"addButtonVisibility"
      ,"addChildIndex"
      ,"addFabVisibility"
      ,"address"
      ,"addressees"
      ,"adminPermissionItemVM"
      ,"animatedArrowDirection"
      ,"animatedIconDirection"
      ,"arrowDirection"
      ,"arrowVisibility"
      ,"attachmentImageResource"
      ,"attendees"
      ,"background"
      ,"backgroundColor"
      ,"birthday"
      ,"blockFlagVisibility"
      ,"btnEditVisibility"
      ,"buttonTintColorRes"
      ,"buttonVisibility"
      ,"buyButtonVisibility"
      ,"categoryImage"
      ,"categoryTitle"
      ,"centerBottomText"
      ,"centerTopText"
      ,"chatFabVisibility"
      ,"checked"
      ,"children"
      ,"chosenTagsLayoutTextVisibility"
      ,"chosenTagsVisibility"
      ,"circle"
      ,"clearVisibility"
      ,"clickable"
      ,"closedCheckItemVM"
      ,"comment"
      ,"commentsCount"
      ,"commentsCounter"
      ,"contactViewModel"
      ,"containedInStory"
      ,"containerVisibility"
      ,"content"
      ,"contentMaxLines"
      ,"count"
      ,"countArgs"
      ,"coverImage"
      ,"coverImageUrl"
      ,"createdTime"
      ,"createdTimeVisibility"
      ,"dark"
      ,"data"
      ,"date"
      ,"dateFormat"
      ,"dateVisibility"
      ,"dateWithFormat"
      ,"description"
      ,"descriptionChangeTvClickable"
      ,"descriptionChangeTvColor"
      ,"descriptionComponentVisibility"
      ,"descriptionET"
      ,"descriptionEditModeVisibility"
      ,"descriptionIconVisibility"
      ,"descriptionTextVisibility"
      ,"descriptionVM"
      ,"descriptionVisibility"
      ,"details"
      ,"detailsVM"
      ,"dividerVisibility"
      ,"durationString"
      ,"editBtnVisibility"
      ,"editVisibility"
      ,"editing"
      ,"editorPermissionItemVM"
      ,"email"
      ,"emptyPageVM"
      ,"emptyPageVm"
      ,"enabled"
      ,"endIconBackground"
      ,"endIconClickable"
      ,"endIconColorResId"
      ,"endIconResId"
      ,"endSpaceVisibility"
      ,"endText"
      ,"endTextAllCaps"
      ,"endTextBackground"
      ,"endTextClickable"
      ,"endTextColorResId"
      ,"endTextFontFamily"
      ,"endTextResId"
      ,"entity"
      ,"entityViewModel"
      ,"errText"
      ,"errVisibility"
      ,"error"
      ,"errorResId"
      ,"expandButtonDrawable"
      ,"expandButtonText"
      ,"expandButtonVisibility"
      ,"expanded"
      ,"extraContentVisibility"
      ,"extraPaddingStart"
      ,"fabIconResId"
      ,"fabsViewModel"
      ,"feedViewModel"
      ,"fileName"
      ,"followerPermissionItemVM"
      ,"fontFamily"
      ,"friend"
      ,"friendsCountArgs"
      ,"friendsGroupsVisibility"
      ,"friendsTitle"
      ,"groupDetailsBarVM"
      ,"groupRoleText"
      ,"groupTypeText"
      ,"groupsCountArgs"
      ,"headerViewModel"
      ,"highlightString"
      ,"hint"
      ,"hint1"
      ,"hint2"
      ,"hint3"
      ,"hintResId"
      ,"hobbyTitle"
      ,"horizontalPaddingResId"
      ,"hoverButtonsViewModel"
      ,"icon"
      ,"iconColorResId"
      ,"iconDirection"
      ,"iconRes"
      ,"iconResId"
      ,"iconText"
      ,"iconTintColorRes"
      ,"iconVisibility"
      ,"image"
      ,"imageColorResId"
      ,"imageDrawableResId"
      ,"imagePath"
      ,"imagePlaceHolder"
      ,"imageRound"
      ,"imageRounded"
      ,"imageSource"
      ,"imageUri"
      ,"imageUrl"
      ,"imageVisibility"
      ,"imeOptions"
      ,"indicatorCurrentPageColor"
      ,"indicatorPageColor"
      ,"indicatorVisibility"
      ,"infiIconColor"
      ,"infisCounter"
      ,"info"
      ,"infoVisibility"
      ,"interest"
      ,"invokerInfo"
      ,"invokerPicture"
      ,"isCenterCrop"
      ,"isChecked"
      ,"isClickable"
      ,"isCounterEnabled"
      ,"isDarken"
      ,"isDownloading"
      ,"isErrorEnabled"
      ,"isGroupDetailsBarViewVisible"
      ,"isHasMainIcon"
      ,"isHasMoreActions"
      ,"isMultiSelect"
      ,"isOneLine"
      ,"isPrivacyClickable"
      ,"isProgressBarLoop"
      ,"isRound"
      ,"isSelected"
      ,"isTimelineAboutBarViewVisible"
      ,"isTimelineDescriptionViewVisible"
      ,"isTimelineDetailsBarViewVisible"
      ,"isTimelineMutualStoriesBarViewVisible"
      ,"isTimelinePrivacyAndVendorBarViewVisible"
      ,"isTimelineSocialBarViewVisible"
      ,"isTimelineSuggestedStoriesBarViewVisible"
      ,"isTimelineTaggedPeopleBarViewVisible"
      ,"isTimelineTagsBarViewVisible"
      ,"itemsCount"
      ,"itemsCountVisibility"
      ,"itemsViewModels"
      ,"joinedTime"
      ,"latitude"
      ,"leftIconBottom"
      ,"leftIconEnd"
      ,"leftIconStart"
      ,"leftIconTop"
      ,"leftIconVisibility"
      ,"leftString"
      ,"leftText"
      ,"lines"
      ,"loadingVisibility"
      ,"logoResId"
      ,"longitude"
      ,"mainIcon"
      ,"mainIconColor"
      ,"mainIconResId"
      ,"mainIconVisibility"
      ,"mainInputHint"
      ,"mainInputValue"
      ,"mapItemVisibility"
      ,"mapVM"
      ,"maxLength"
      ,"maxLines"
      ,"memberPermissionItemVM"
      ,"message"
      ,"messageContent"
      ,"messageStateIconResId"
      ,"messageStateIconTintResId"
      ,"messageTitle"
      ,"midIconBottom"
      ,"midIconEnd"
      ,"midIconStart"
      ,"midIconTop"
      ,"midIconVisibility"
      ,"midText"
      ,"momentViewModel"
      ,"momentsCount"
      ,"momentsCountArgs"
      ,"momentsCountText"
      ,"moreFriendsString"
      ,"moreGroupsString"
      ,"moreSuggestedStoryItemsString"
      ,"multiSelectVM"
      ,"muteFlagVisibility"
      ,"mutualStoriesVisibility"
      ,"mutualStoryVM"
      ,"name"
      ,"nextButtonEnable"
      ,"normalTextColor"
      ,"onTagChangeListener"
      ,"onTagClickListener"
      ,"originalValue1"
      ,"originalValue2"
      ,"originalValue3"
      ,"ownerPicture"
      ,"padding"
      ,"paddingBottomResId"
      ,"paddingEndResId"
      ,"paddingStartResId"
      ,"paddingTopResId"
      ,"placeHolder"
      ,"placeHolderResId"
      ,"platformColor"
      ,"platformIcon"
      ,"platformVisibility"
      ,"pointsOfInterest"
      ,"pointsOfInterestVisibility"
      ,"previewLink"
      ,"previewLinkVisibility"
      ,"previewPicture"
      ,"price"
      ,"priceBgColor"
      ,"privacyItem"
      ,"profileImage"
      ,"profileImageUrl"
      ,"progress"
      ,"progressBarProgress"
      ,"progressBarVisibility"
      ,"progressBarVisiblity"
      ,"progressMessage"
      ,"progressPercentageText"
      ,"progressVisibility"
      ,"publicCheckItemVM"
      ,"publishButtonEnable"
      ,"publishStoryToolbarVM"
      ,"quantity"
      ,"query"
      ,"refreshing"
      ,"relatedVM"
      ,"relatedVisibility"
      ,"removedChildIndex"
      ,"requestFocus"
      ,"rightColor"
      ,"rightDrawable"
      ,"rightIconBottom"
      ,"rightIconColor"
      ,"rightIconColorBottom"
      ,"rightIconEnd"
      ,"rightIconStart"
      ,"rightIconTop"
      ,"rightIconVisibility"
      ,"rightString"
      ,"rightText"
      ,"roleId"
      ,"rootClickable"
      ,"rootVisibility"
      ,"rotateIcon"
      ,"roundedImage"
      ,"saveButtonVisibility"
      ,"scrollToPosition"
      ,"searchAdapter"
      ,"searchVisibility"
      ,"secondItemVisibility"
      ,"secretCheckItemVM"
      ,"section"
      ,"sectionNameResId"
      ,"selectableBackgroundAttrResId"
      ,"selected"
      ,"selectedArgs"
      ,"selectedForegroundVisibility"
      ,"selectedVisibility"
      ,"selectionVisibility"
      ,"selectorVisibility"
      ,"selfRoleId"
      ,"sendButtonEnabled"
      ,"sendButtonTintResId"
      ,"senderText"
      ,"shareFabVisibility"
      ,"showSubtitle"
      ,"sideImageVisibility"
      ,"socialVM"
      ,"source"
      ,"storiesCountArgs"
      ,"storiesCountText"
      ,"storyDetailsItem"
      ,"storyDetailsItemVisibility"
      ,"storyTitle"
      ,"storyViewModel"
      ,"subContent"
      ,"subContentVisibility"
      ,"subInputHint"
      ,"subInputValue"
      ,"subtitle"
      ,"subtitleArgs"
      ,"subtitleArgsResId"
      ,"subtitleColorResId"
      ,"subtitleMaxLines"
      ,"subtitleResId"
      ,"subtitleTextSizeResId"
      ,"subtitleVisibility"
      ,"suggestedStories"
      ,"suggestedStoryDialogVisibility"
      ,"suggestedStoryText"
      ,"suggesterProfileImage"
      ,"summaryVM"
      ,"summaryVisibility"
      ,"tag"
      ,"tagToRemove"
      ,"tagVM"
      ,"taggedPeopleBarVM"
      ,"taggedUsers"
      ,"taggedUsersVisibility"
      ,"tags"
      ,"tagsCount"
      ,"tagsCountVisibility"
      ,"tagsViewModel"
      ,"tagsVisibility"
      ,"text"
      ,"textAllCaps"
      ,"textButtonColorRes"
      ,"textButtonContent"
      ,"textColor"
      ,"textColorResId"
      ,"textResId"
      ,"textVisibility"
      ,"thumbnailPath"
      ,"thumbnailVisibility"
      ,"time"
      ,"timelineViewModel"
      ,"title"
      ,"titleAllCaps"
      ,"titleArgs"
      ,"titleArgsResId"
      ,"titleColorResId"
      ,"titleFontFamily"
      ,"titleFontName"
      ,"titleFontStyle"
      ,"titleMaxLines"
      ,"titleResId"
      ,"titleSpaceHeightResId"
      ,"titleSpaceVisibility"
      ,"titleTextColor"
      ,"titleTextColorResId"
      ,"titleTextSizeResId"
      ,"titleTextStyle"
      ,"titleVisibility"
      ,"toolbarImage"
      ,"topDetailsVM"
      ,"topImageVisibility"
      ,"topTextResId"
      ,"type"
      ,"user"
      ,"value"
      ,"value1"
      ,"value2"
      ,"value3"
      ,"valueAdditionalArgs"
      ,"valueAdditionalResId"
      ,"valueAdditionalVisibility"
      ,"vendors"
      ,"verticalPaddingResId"
      ,"viewModel"
      ,"viewPagerVM"
      ,"viewPagerVisibility"
      ,"walletAmount"
    };
  }
}
