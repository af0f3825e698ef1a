package com.lanlalor.infi.database.reposetories.user.jobs;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.Email;
import com.github.tamir7.contacts.PhoneNumber;
import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.base.utilities.AndroidUtils;
import com.lanlalor.infi.base.utilities.AppInstance;
import com.lanlalor.infi.base.utilities.Constant;
import com.lanlalor.infi.base.utilities.JavaUtils;
import com.lanlalor.infi.base.utilities.storage.LocalStorage;
import com.lanlalor.infi.database.custom.InfiJob;
import com.lanlalor.infi.database.reposetories.user.datastructures.SubContact;
import com.lanlalor.infi.network.NetworkManager;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.thirdparty.jobqueue.InfiParams;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Reads the device contacts (names, phone numbers, e-mails) and uploads them, so the server can
 * tell which of them are users. Without the contacts permission the list is empty. The upload is
 * skipped when the list has not changed since the last one (same CRC); either way the sync
 * version and time are stored, which UserRemoteRepo.grabUserContactsIfNeed reads.
 */
public class GrabContactsJob extends InfiJob {

    public static final String TAG = "GrabContactsJob";

    public GrabContactsJob() {
        super(new InfiParams(Constant.JobQueue.RquestPriority.DEFAULT)
                .addTags(TAG)
                .singleInstanceBy(TAG)
                .requireNetwork());
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        List<SubContact> contacts = grabContacts();

        long crc = getCrc(contacts);
        long lastCrc = LocalStorage.getInstance().getLongFromPref(Constant.Prefs.SP_CONTACTS_KEY_LAST_CRC, Constant.Prefs.SP_CONTACTS, 0L);
        if (crc != lastCrc) {
            InfiResponse<InfiServerResponse<String>> response = UserAPI.uploadUserContacts(contacts).executeSync();
            NetworkManager.throwInfiException(response);
            LocalStorage.getInstance().putLongToPref(Constant.Prefs.SP_CONTACTS_KEY_LAST_CRC, crc, Constant.Prefs.SP_CONTACTS);
        }

        LocalStorage.getInstance().putIntToPref(Constant.Prefs.SP_CONTACTS_KEY_LAST_SYNC_VERSION, AndroidUtils.getAppVersionCode(), Constant.Prefs.SP_CONTACTS);
        LocalStorage.getInstance().putLongToPref(Constant.Prefs.SP_CONTACTS_KEY_LAST_SYNC_TIMESTAMP, System.currentTimeMillis(), Constant.Prefs.SP_CONTACTS);
    }

    private List<SubContact> grabContacts() {
        List<SubContact> result = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return result;
        }

        List<Contact> contacts = Contacts.getQuery()
                .include(Contact.Field.DisplayName, Contact.Field.PhoneNumber, Contact.Field.Email)
                .find();
        if (JavaUtils.isNotNullNotEmpty(contacts)) {
            for (Contact contact : contacts) {
                List<String> phones = new ArrayList<>();
                if (contact.getPhoneNumbers() != null) {
                    for (PhoneNumber phoneNumber : contact.getPhoneNumbers()) {
                        phones.add(phoneNumber.getNumber());
                    }
                }
                List<String> emails = new ArrayList<>();
                if (contact.getEmails() != null) {
                    for (Email email : contact.getEmails()) {
                        emails.add(email.getAddress());
                    }
                }
                result.add(new SubContact(contact.getDisplayName(), phones, emails));
            }
        }
        return result;
    }

    private static long getCrc(List<SubContact> contacts) {
        CRC32 crc32 = new CRC32();
        String json = AppInstance.sharedInstance().getAppComponent().getGson().toJson(contacts);
        crc32.update(json.getBytes(Charset.forName("UTF-8")));
        return crc32.getValue();
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

    }
}
