/*
 * Applies create, update and delete actions on About entries to the user's remote data source.
 * Each public method switches on the entry's item type and casts its data item to Residence,
 * Career, Education or FamilyMember. It then calls the matching repository method, reached through
 * the application component. A data item of the wrong class raises a ClassCastException at the
 * cast. An unknown type is only logged.
 */
package com.lanlalor.infi.timeline.agv.view;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.InfiLogger;
import com.lanlalor.infi.database.models.Career;
import com.lanlalor.infi.database.models.Education;
import com.lanlalor.infi.database.models.FamilyMember;
import com.lanlalor.infi.database.models.Residence;
import com.lanlalor.infi.timeline.agv.model.header.AboutItem;

/**
 *
 * This class contains handlers for user Adding new in About item (Residence, Career, Education, Family members)
 * Edited About items
 * Deleting About items
 *
 * */
public class AboutEditingDelegates {

    private final static String TAG = "AboutEditingDelegates";


    /**
     * For the residence, career and education types, a missing data item is created and attached
     * to the entry, so a later delete of the same entry finds it. Title and subtitle always
     * overwrite the item's fields. Start and end are copied only when non-null, so a null keeps
     * whatever times the item already had.
     */
    public static void handleUpdateCreateAboutItem(String userId, AboutItem.AboutEntry aboutEntry) {

        switch (aboutEntry.getItemType()) {
            case AboutItem.AboutEntry.LIVE_TYPE:
                Residence rsd = (Residence) aboutEntry.getDataItem();
                if (rsd == null) {
                    rsd = new Residence();
                    aboutEntry.setDataItem(rsd);
                }

                // The residence stores the title as its address and the subtitle as its country.
                rsd.setAddress(aboutEntry.getTitle());
                rsd.setCountry(aboutEntry.getSubtitle());
                if (aboutEntry.getStart() != null) {
                    rsd.setStartTime(aboutEntry.getStart());
                }

                if (aboutEntry.getEnd() != null) {
                    rsd.setEndTime(aboutEntry.getEnd());
                }

                BaseApplication.getInstance().getAppComponent().
                        getUserRepository().getRemoteDataSource().updateInsertResidence(userId, rsd);
                break;
            case AboutItem.AboutEntry.WORK_TYPE:

                Career cr = (Career) aboutEntry.getDataItem();
                if (cr == null) {
                    cr = new Career();
                    aboutEntry.setDataItem(cr);
                }
                // The career stores the title as its company and the subtitle as its position.
                cr.setCompany(aboutEntry.getTitle());
                cr.setPosition(aboutEntry.getSubtitle());
                if (aboutEntry.getStart() != null) {
                    cr.setStartTime(aboutEntry.getStart());
                }

                if (aboutEntry.getEnd() != null) {
                    cr.setEndTime(aboutEntry.getEnd());
                }

                BaseApplication.getInstance().getAppComponent().
                        getUserRepository().getRemoteDataSource().updateInsertCareer(userId, cr);
                break;
            case AboutItem.AboutEntry.EDUCATION_TYPE:
                Education ed = (Education) aboutEntry.getDataItem();
                if (ed == null) {
                    ed = new Education();
                    aboutEntry.setDataItem(ed);
                }

                // The education reverses that order: the subtitle is the certification and the
                // title is the school.
                ed.setCertification(aboutEntry.getSubtitle());
                ed.setSchool(aboutEntry.getTitle());
                if (aboutEntry.getStart() != null) {
                    ed.setStartTime(aboutEntry.getStart());
                }

                if (aboutEntry.getEnd() != null) {
                    ed.setEndTime(aboutEntry.getEnd());
                }
                BaseApplication.getInstance().getAppComponent().
                        getUserRepository().getRemoteDataSource().updateInsertEducation(userId, ed);

                break;
            case AboutItem.AboutEntry.FAMILY_TYPE:

                // Unlike the other types, no new family member is created; a null item is logged
                // locally and remotely, and nothing is sent.
                FamilyMember fMember = (FamilyMember) aboutEntry.getDataItem();

                if(fMember != null ) {

                    // A relation of -1 aborts with an exception before any remote call is made.
                    if (fMember.relation == -1) {
                        throw new RuntimeException("Relation Id is unknown");
                    }

                    BaseApplication.getInstance().getAppComponent().
                                getUserRepository().getRemoteDataSource().updateInsertFamilyMember(userId, fMember);

                } else {
                    InfiLogger.d(TAG, "Something wrong - data object not found");

                    InfiLogger.getInstance().logRemote("Null family member in AboutEditingDelegates.handleUpdateCreateAboutItem");
                }


                break;
            default:
                InfiLogger.e(TAG, "Wrong about ENTRY type !!!");
        }
    }


    /**
     * Every type requires an existing data item: a null one throws a RuntimeException before any
     * remote call. The delete is sent with the item's id only.
     */
    public static void handleDeleteAboutItem(String userId, AboutItem.AboutEntry aboutEntry) {

        switch (aboutEntry.getItemType()) {

            case AboutItem.AboutEntry.LIVE_TYPE:
                Residence rsd  = (Residence) aboutEntry.getDataItem();
                if(rsd == null) {
                    throw new RuntimeException("Binded data object Residence not found in aboutEntry");
                }
                BaseApplication.getInstance().getAppComponent().
                        getUserRepository().getRemoteDataSource().deleteResidence(userId, rsd.getId());
                break;

            case AboutItem.AboutEntry.WORK_TYPE:
                Career cr = (Career) aboutEntry.getDataItem();
                if(cr == null) {
                    throw new RuntimeException("Binded data object Career not found in aboutEntry");
                }
                BaseApplication.getInstance().getAppComponent().
                        getUserRepository().getRemoteDataSource().deleteCareer(userId, cr.getId());
                break;
            case AboutItem.AboutEntry.EDUCATION_TYPE:
                Education ed = (Education) aboutEntry.getDataItem();
                if(ed == null) {
                    throw new RuntimeException("Binded data object Education not found in aboutEntry");
                }
                BaseApplication.getInstance().getAppComponent().
                        getUserRepository().getRemoteDataSource().deleteEducation(userId, ed.getId());

                break;
            case AboutItem.AboutEntry.FAMILY_TYPE:
                FamilyMember fam = (FamilyMember) aboutEntry.getDataItem();
                if(fam == null) {
                    throw new RuntimeException("Binded data object Education not found in aboutEntry");
                }
                BaseApplication.getInstance().getAppComponent().
                        getUserRepository().getRemoteDataSource().deleteFamilyMember(userId, fam.id);

                break;

            default:
                InfiLogger.e(TAG, "Wrong about ENTRY type !!!");

        }
    }



}
