/*
 * Maps 400 names to int ids, one static final constant per name, numbered 0 through 399 with no
 * gaps. The ids follow the sorted order of the names, so each id is simply that name's position in
 * the list. _all takes 0 because an underscore sorts before every lowercase letter. The class has
 * no methods or instance state. Every value is a compile-time constant that Java copies into any
 * class that reads it, so a renumbering only reaches code that is recompiled against the new
 * table.
 */
package com.lanlalor.infi;

/**
 * Public and not final, with only the implicit constructor. Every member is static, and because
 * the ids are constant expressions they can serve as switch case labels.
 */
public class BR {
  /**
   * Zero belongs to _all alone, so every other name gets an id of 1 or more.
   */
  public static final int _all = 0;

  /**
   * First name after _all in sorted order, hence id 1. A new name sorting before aboutItem would
   * take 1 and push every later id up by one.
   */
  public static final int aboutItem = 1;

  public static final int actionsVisibility = 2;

  public static final int adapter = 3;

  public static final int addButtonVisibility = 4;

  public static final int addChildIndex = 5;

  public static final int addFabVisibility = 6;

  public static final int address = 7;

  public static final int addressees = 8;

  public static final int adminPermissionItemVM = 9;

  public static final int animatedArrowDirection = 10;

  public static final int animatedIconDirection = 11;

  public static final int arrowDirection = 12;

  public static final int arrowVisibility = 13;

  public static final int attachmentImageResource = 14;

  public static final int attendees = 15;

  public static final int background = 16;

  public static final int backgroundColor = 17;

  public static final int birthday = 18;

  public static final int blockFlagVisibility = 19;

  public static final int btnEditVisibility = 20;

  public static final int buttonTintColorRes = 21;

  public static final int buttonVisibility = 22;

  public static final int buyButtonVisibility = 23;

  public static final int categoryImage = 24;

  public static final int categoryTitle = 25;

  public static final int centerBottomText = 26;

  public static final int centerTopText = 27;

  public static final int chatFabVisibility = 28;

  public static final int checked = 29;

  public static final int children = 30;

  /**
   * chosenTagsLayoutTextVisibility (31) precedes chosenTagsVisibility (32) because L sorts before
   * V, even though it is the longer name.
   */
  public static final int chosenTagsLayoutTextVisibility = 31;

  public static final int chosenTagsVisibility = 32;

  public static final int circle = 33;

  public static final int clearVisibility = 34;

  public static final int clickable = 35;

  public static final int closedCheckItemVM = 36;

  public static final int comment = 37;

  public static final int commentsCount = 38;

  public static final int commentsCounter = 39;

  public static final int contactViewModel = 40;

  public static final int containedInStory = 41;

  public static final int containerVisibility = 42;

  public static final int content = 43;

  public static final int contentMaxLines = 44;

  public static final int count = 45;

  public static final int countArgs = 46;

  public static final int coverImage = 47;

  public static final int coverImageUrl = 48;

  public static final int createdTime = 49;

  public static final int createdTimeVisibility = 50;

  public static final int dark = 51;

  public static final int data = 52;

  public static final int date = 53;

  public static final int dateFormat = 54;

  public static final int dateVisibility = 55;

  public static final int dateWithFormat = 56;

  /**
   * The ten description names run together from 57 to 66 because they share a prefix.
   * descriptionET (61) sorts before descriptionEditModeVisibility (62) because uppercase T comes
   * before lowercase d in character order.
   */
  public static final int description = 57;

  public static final int descriptionChangeTvClickable = 58;

  public static final int descriptionChangeTvColor = 59;

  public static final int descriptionComponentVisibility = 60;

  public static final int descriptionET = 61;

  public static final int descriptionEditModeVisibility = 62;

  public static final int descriptionIconVisibility = 63;

  public static final int descriptionTextVisibility = 64;

  public static final int descriptionVM = 65;

  public static final int descriptionVisibility = 66;

  public static final int details = 67;

  public static final int detailsVM = 68;

  public static final int dividerVisibility = 69;

  public static final int durationString = 70;

  public static final int editBtnVisibility = 71;

  public static final int editVisibility = 72;

  public static final int editing = 73;

  public static final int editorPermissionItemVM = 74;

  public static final int email = 75;

  public static final int emptyPageVM = 76;

  /**
   * This is a separate constant from emptyPageVM (76). Names are compared case-sensitively, so the
   * two spellings are distinct, and the uppercase M puts emptyPageVM first.
   */
  public static final int emptyPageVm = 77;

  public static final int enabled = 78;

  /**
   * Twelve end-prefixed names, endIconBackground through endTextResId, hold ids 79 to 90.
   * endSpaceVisibility (83) falls between the icon and text groups because S precedes T.
   */
  public static final int endIconBackground = 79;

  public static final int endIconClickable = 80;

  public static final int endIconColorResId = 81;

  public static final int endIconResId = 82;

  public static final int endSpaceVisibility = 83;

  public static final int endText = 84;

  public static final int endTextAllCaps = 85;

  public static final int endTextBackground = 86;

  public static final int endTextClickable = 87;

  public static final int endTextColorResId = 88;

  public static final int endTextFontFamily = 89;

  public static final int endTextResId = 90;

  public static final int entity = 91;

  public static final int entityViewModel = 92;

  /**
   * errText and errVisibility (93 and 94) sort before error (95) because uppercase T and V come
   * before lowercase o.
   */
  public static final int errText = 93;

  public static final int errVisibility = 94;

  public static final int error = 95;

  public static final int errorResId = 96;

  public static final int expandButtonDrawable = 97;

  public static final int expandButtonText = 98;

  public static final int expandButtonVisibility = 99;

  /**
   * The three expandButton names (97 to 99) precede expanded (100) because uppercase B sorts
   * before lowercase e.
   */
  public static final int expanded = 100;

  public static final int extraContentVisibility = 101;

  public static final int extraPaddingStart = 102;

  public static final int fabIconResId = 103;

  public static final int fabsViewModel = 104;

  public static final int feedViewModel = 105;

  public static final int fileName = 106;

  public static final int followerPermissionItemVM = 107;

  public static final int fontFamily = 108;

  public static final int friend = 109;

  public static final int friendsCountArgs = 110;

  public static final int friendsGroupsVisibility = 111;

  public static final int friendsTitle = 112;

  public static final int groupDetailsBarVM = 113;

  public static final int groupRoleText = 114;

  public static final int groupTypeText = 115;

  public static final int groupsCountArgs = 116;

  public static final int headerViewModel = 117;

  public static final int highlightString = 118;

  public static final int hint = 119;

  /**
   * A name sorts before its longer extensions, and digits sort before letters. So hint is 119,
   * hint1 to hint3 are 120 to 122, and hintResId follows at 123.
   */
  public static final int hint1 = 120;

  public static final int hint2 = 121;

  public static final int hint3 = 122;

  public static final int hintResId = 123;

  public static final int hobbyTitle = 124;

  public static final int horizontalPaddingResId = 125;

  public static final int hoverButtonsViewModel = 126;

  /**
   * The icon family spans 127 to 134 and the image family spans 135 to 145. iconRes (130) precedes
   * iconResId (131) because a name that is a prefix of another sorts first.
   */
  public static final int icon = 127;

  public static final int iconColorResId = 128;

  public static final int iconDirection = 129;

  public static final int iconRes = 130;

  public static final int iconResId = 131;

  public static final int iconText = 132;

  public static final int iconTintColorRes = 133;

  public static final int iconVisibility = 134;

  public static final int image = 135;

  public static final int imageColorResId = 136;

  public static final int imageDrawableResId = 137;

  public static final int imagePath = 138;

  public static final int imagePlaceHolder = 139;

  public static final int imageRound = 140;

  public static final int imageRounded = 141;

  public static final int imageSource = 142;

  public static final int imageUri = 143;

  public static final int imageUrl = 144;

  public static final int imageVisibility = 145;

  /**
   * imeOptions (146) comes right after the image run because its third letter, e, follows the a of
   * image.
   */
  public static final int imeOptions = 146;

  public static final int indicatorCurrentPageColor = 147;

  public static final int indicatorPageColor = 148;

  public static final int indicatorVisibility = 149;

  public static final int infiIconColor = 150;

  public static final int infisCounter = 151;

  public static final int info = 152;

  public static final int infoVisibility = 153;

  public static final int interest = 154;

  public static final int invokerInfo = 155;

  public static final int invokerPicture = 156;

  /**
   * The 25 is-prefixed names occupy 157 to 181 as one block, with the nine isTimeline names at its
   * end, 173 to 181. itemsCount (182) comes next because s precedes t.
   */
  public static final int isCenterCrop = 157;

  public static final int isChecked = 158;

  public static final int isClickable = 159;

  public static final int isCounterEnabled = 160;

  public static final int isDarken = 161;

  public static final int isDownloading = 162;

  public static final int isErrorEnabled = 163;

  public static final int isGroupDetailsBarViewVisible = 164;

  public static final int isHasMainIcon = 165;

  public static final int isHasMoreActions = 166;

  public static final int isMultiSelect = 167;

  public static final int isOneLine = 168;

  public static final int isPrivacyClickable = 169;

  public static final int isProgressBarLoop = 170;

  public static final int isRound = 171;

  public static final int isSelected = 172;

  public static final int isTimelineAboutBarViewVisible = 173;

  public static final int isTimelineDescriptionViewVisible = 174;

  public static final int isTimelineDetailsBarViewVisible = 175;

  public static final int isTimelineMutualStoriesBarViewVisible = 176;

  public static final int isTimelinePrivacyAndVendorBarViewVisible = 177;

  public static final int isTimelineSocialBarViewVisible = 178;

  public static final int isTimelineSuggestedStoriesBarViewVisible = 179;

  public static final int isTimelineTaggedPeopleBarViewVisible = 180;

  public static final int isTimelineTagsBarViewVisible = 181;

  public static final int itemsCount = 182;

  public static final int itemsCountVisibility = 183;

  public static final int itemsViewModels = 184;

  public static final int joinedTime = 185;

  public static final int latitude = 186;

  /**
   * The icon-edge names sort as Bottom, End, Start, Top, so leftIconBottom is 187 and leftIconTop
   * is 190. midIcon repeats that pattern at 214 to 217. The rightIcon group has two Color names
   * mixed in at 280 and 281.
   */
  public static final int leftIconBottom = 187;

  public static final int leftIconEnd = 188;

  public static final int leftIconStart = 189;

  public static final int leftIconTop = 190;

  public static final int leftIconVisibility = 191;

  public static final int leftString = 192;

  public static final int leftText = 193;

  public static final int lines = 194;

  public static final int loadingVisibility = 195;

  public static final int logoResId = 196;

  public static final int longitude = 197;

  /**
   * mainIcon through mainInputValue hold 198 to 203. The subInput pair mirrors mainInput but sits
   * far away at 325 and 326, because only the sort position decides an id.
   */
  public static final int mainIcon = 198;

  public static final int mainIconColor = 199;

  public static final int mainIconResId = 200;

  public static final int mainIconVisibility = 201;

  public static final int mainInputHint = 202;

  public static final int mainInputValue = 203;

  public static final int mapItemVisibility = 204;

  public static final int mapVM = 205;

  public static final int maxLength = 206;

  public static final int maxLines = 207;

  public static final int memberPermissionItemVM = 208;

  public static final int message = 209;

  public static final int messageContent = 210;

  public static final int messageStateIconResId = 211;

  public static final int messageStateIconTintResId = 212;

  public static final int messageTitle = 213;

  public static final int midIconBottom = 214;

  public static final int midIconEnd = 215;

  public static final int midIconStart = 216;

  public static final int midIconTop = 217;

  public static final int midIconVisibility = 218;

  public static final int midText = 219;

  public static final int momentViewModel = 220;

  public static final int momentsCount = 221;

  public static final int momentsCountArgs = 222;

  public static final int momentsCountText = 223;

  public static final int moreFriendsString = 224;

  public static final int moreGroupsString = 225;

  public static final int moreSuggestedStoryItemsString = 226;

  public static final int multiSelectVM = 227;

  public static final int muteFlagVisibility = 228;

  public static final int mutualStoriesVisibility = 229;

  public static final int mutualStoryVM = 230;

  public static final int name = 231;

  public static final int nextButtonEnable = 232;

  public static final int normalTextColor = 233;

  public static final int onTagChangeListener = 234;

  public static final int onTagClickListener = 235;

  /**
   * The numbered triples originalValue1 to 3 (236 to 238) and value1 to 3 (388 to 390) stay
   * consecutive because only their final digit differs.
   */
  public static final int originalValue1 = 236;

  public static final int originalValue2 = 237;

  public static final int originalValue3 = 238;

  public static final int ownerPicture = 239;

  /**
   * padding (240) precedes its four ResId variants at 241 to 244, which sort Bottom, End, Start,
   * Top like the icon-edge names.
   */
  public static final int padding = 240;

  public static final int paddingBottomResId = 241;

  public static final int paddingEndResId = 242;

  public static final int paddingStartResId = 243;

  public static final int paddingTopResId = 244;

  public static final int placeHolder = 245;

  public static final int placeHolderResId = 246;

  public static final int platformColor = 247;

  public static final int platformIcon = 248;

  public static final int platformVisibility = 249;

  public static final int pointsOfInterest = 250;

  public static final int pointsOfInterestVisibility = 251;

  public static final int previewLink = 252;

  public static final int previewLinkVisibility = 253;

  public static final int previewPicture = 254;

  public static final int price = 255;

  public static final int priceBgColor = 256;

  public static final int privacyItem = 257;

  public static final int profileImage = 258;

  public static final int profileImageUrl = 259;

  /**
   * Seven progress names fill 260 to 266. The progressBar names (261 to 263) come before
   * progressMessage (264) because uppercase B sorts before M.
   */
  public static final int progress = 260;

  public static final int progressBarProgress = 261;

  public static final int progressBarVisibility = 262;

  public static final int progressBarVisiblity = 263;

  public static final int progressMessage = 264;

  public static final int progressPercentageText = 265;

  public static final int progressVisibility = 266;

  public static final int publicCheckItemVM = 267;

  public static final int publishButtonEnable = 268;

  public static final int publishStoryToolbarVM = 269;

  public static final int quantity = 270;

  public static final int query = 271;

  public static final int refreshing = 272;

  public static final int relatedVM = 273;

  public static final int relatedVisibility = 274;

  /**
   * Related names need not be near each other: addChildIndex is 5 while removedChildIndex is 275,
   * because only the sorted position counts.
   */
  public static final int removedChildIndex = 275;

  public static final int requestFocus = 276;

  public static final int rightColor = 277;

  public static final int rightDrawable = 278;

  public static final int rightIconBottom = 279;

  public static final int rightIconColor = 280;

  public static final int rightIconColorBottom = 281;

  public static final int rightIconEnd = 282;

  public static final int rightIconStart = 283;

  public static final int rightIconTop = 284;

  public static final int rightIconVisibility = 285;

  public static final int rightString = 286;

  public static final int rightText = 287;

  public static final int roleId = 288;

  public static final int rootClickable = 289;

  public static final int rootVisibility = 290;

  public static final int rotateIcon = 291;

  public static final int roundedImage = 292;

  public static final int saveButtonVisibility = 293;

  public static final int scrollToPosition = 294;

  public static final int searchAdapter = 295;

  public static final int searchVisibility = 296;

  public static final int secondItemVisibility = 297;

  public static final int secretCheckItemVM = 298;

  public static final int section = 299;

  public static final int sectionNameResId = 300;

  public static final int selectableBackgroundAttrResId = 301;

  /**
   * selected (302) and isSelected (172) have unrelated ids, as do checked (29) and isChecked
   * (158). The numbers share nothing beyond sort position.
   */
  public static final int selected = 302;

  public static final int selectedArgs = 303;

  public static final int selectedForegroundVisibility = 304;

  public static final int selectedVisibility = 305;

  public static final int selectionVisibility = 306;

  public static final int selectorVisibility = 307;

  public static final int selfRoleId = 308;

  public static final int sendButtonEnabled = 309;

  public static final int sendButtonTintResId = 310;

  public static final int senderText = 311;

  public static final int shareFabVisibility = 312;

  public static final int showSubtitle = 313;

  public static final int sideImageVisibility = 314;

  public static final int socialVM = 315;

  public static final int source = 316;

  public static final int storiesCountArgs = 317;

  public static final int storiesCountText = 318;

  public static final int storyDetailsItem = 319;

  public static final int storyDetailsItemVisibility = 320;

  public static final int storyTitle = 321;

  public static final int storyViewModel = 322;

  public static final int subContent = 323;

  public static final int subContentVisibility = 324;

  public static final int subInputHint = 325;

  public static final int subInputValue = 326;

  /**
   * Eight subtitle names occupy 327 to 334, with the bare subtitle first. Compare the 17 title
   * names at 364 to 380.
   */
  public static final int subtitle = 327;

  public static final int subtitleArgs = 328;

  public static final int subtitleArgsResId = 329;

  public static final int subtitleColorResId = 330;

  public static final int subtitleMaxLines = 331;

  public static final int subtitleResId = 332;

  public static final int subtitleTextSizeResId = 333;

  public static final int subtitleVisibility = 334;

  public static final int suggestedStories = 335;

  public static final int suggestedStoryDialogVisibility = 336;

  public static final int suggestedStoryText = 337;

  public static final int suggesterProfileImage = 338;

  public static final int summaryVM = 339;

  public static final int summaryVisibility = 340;

  /**
   * tagToRemove and tagVM (342 and 343) sort ahead of taggedPeopleBarVM (344) because uppercase
   * letters precede lowercase g. The whole tag run spans 341 to 351.
   */
  public static final int tag = 341;

  public static final int tagToRemove = 342;

  public static final int tagVM = 343;

  public static final int taggedPeopleBarVM = 344;

  public static final int taggedUsers = 345;

  public static final int taggedUsersVisibility = 346;

  public static final int tags = 347;

  public static final int tagsCount = 348;

  public static final int tagsCountVisibility = 349;

  public static final int tagsViewModel = 350;

  public static final int tagsVisibility = 351;

  /**
   * text takes 352, and its seven longer forms follow at 353 to 359, ending with textVisibility.
   */
  public static final int text = 352;

  public static final int textAllCaps = 353;

  public static final int textButtonColorRes = 354;

  public static final int textButtonContent = 355;

  public static final int textColor = 356;

  public static final int textColorResId = 357;

  public static final int textResId = 358;

  public static final int textVisibility = 359;

  public static final int thumbnailPath = 360;

  public static final int thumbnailVisibility = 361;

  public static final int time = 362;

  public static final int timelineViewModel = 363;

  /**
   * Inserting a name that sorts between title and titleAllCaps would give the new name 365.
   * titleAllCaps and every later id would rise by one, ending with walletAmount at 400.
   */
  public static final int title = 364;

  public static final int titleAllCaps = 365;

  public static final int titleArgs = 366;

  public static final int titleArgsResId = 367;

  public static final int titleColorResId = 368;

  public static final int titleFontFamily = 369;

  public static final int titleFontName = 370;

  public static final int titleFontStyle = 371;

  public static final int titleMaxLines = 372;

  public static final int titleResId = 373;

  public static final int titleSpaceHeightResId = 374;

  public static final int titleSpaceVisibility = 375;

  public static final int titleTextColor = 376;

  public static final int titleTextColorResId = 377;

  public static final int titleTextSizeResId = 378;

  public static final int titleTextStyle = 379;

  public static final int titleVisibility = 380;

  public static final int toolbarImage = 381;

  public static final int topDetailsVM = 382;

  public static final int topImageVisibility = 383;

  public static final int topTextResId = 384;

  public static final int type = 385;

  public static final int user = 386;

  /**
   * valueAdditionalArgs (391) follows value3 (390) because digits sort before uppercase letters.
   * The value block runs from 387 to 393.
   */
  public static final int value = 387;

  public static final int value1 = 388;

  public static final int value2 = 389;

  public static final int value3 = 390;

  public static final int valueAdditionalArgs = 391;

  public static final int valueAdditionalResId = 392;

  public static final int valueAdditionalVisibility = 393;

  public static final int vendors = 394;

  public static final int verticalPaddingResId = 395;

  /**
   * viewModel (396) precedes viewPagerVM (397) because uppercase M sorts before P.
   */
  public static final int viewModel = 396;

  public static final int viewPagerVM = 397;

  public static final int viewPagerVisibility = 398;

  /**
   * This is the last and highest id. With ids from 0 to 399 and none repeated, the table holds
   * exactly 400 entries. A new name sorting after walletAmount would get 400 without shifting any
   * other id.
   */
  public static final int walletAmount = 399;
}
