/*
 * Activity that hosts audio recording. It creates its presenter, binds the toolbar, the view model
 * and the reset menu item, and carries out the presenter's requests. Recordings live in an
 * app-specific external folder, which is also counted to number new records. A successful save
 * returns the file path as the result data, with name and creation time extras, and finishes;
 * discarding first asks through a dialog.
 */
package com.lanlalor.infi.publish.add.media.audio.record;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.lanlalor.infi.R;
import com.lanlalor.infi.base.Inheritance.Activities.ActivityBinderMVPBase;
import com.lanlalor.infi.base.ui.InfiDialogBuilder;
import com.lanlalor.infi.databinding.PublishStoryRecordAudioActivityBinder;

import java.io.File;

public class PublishStoryRecordAudioActivity
        extends ActivityBinderMVPBase<PublishStoryRecordAudioActivityBinder,
                                      IPublishStoryRecordAudioPresenter,
                                      IPublishStoryRecordAudioView>
        implements IPublishStoryRecordAudioView {

    private static final String TAG = "PublishStoryRecordAudio";
    /**
     * Subfolder name passed to getExternalFilesDir by both getExternalStorageRecordsPath and
     * getRecordsCount.
     */
    public static final String AUDIO_RECORDS_DIR = "audio_records";

    /**
     * Keys of the extras put on the result intent in onSaveClicked.
     */
    public static final String EXTRA_FILE_NAME = "file_name";
    public static final String EXTRA_CRAETION_TIME = "creation_time";

    private MenuItem mResetButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the title click listener is attached, so a title click cannot reach the
        // presenter before init.
        getPresenter().init();

        getBinder()
                .titleInputLayout
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the title field's current text on each click of the input
                                // layout.
                                getPresenter().onTitleClicked(getBinder().title.getText().toString());
                            }
                        });
    }

    @Override
    protected IPublishStoryRecordAudioPresenter initPresenter(Bundle savedInstanceState) {
        return new PublishStoryRecordAudioPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_publish_story_record_audio;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    @Override
    protected Toolbar initToolbar() {
        return getBinder().toolbar;
    }

    @Override
    public void setViewModel(PublishStoryRecordAudioActivityVM viewModel) {
        getBinder().setViewModel(viewModel);
    }

    @Override
    public File getExternalStorageRecordsPath() {
        File recordsDir = getExternalFilesDir(AUDIO_RECORDS_DIR);
        // getExternalFilesDir returns null when shared storage is unavailable, and that null is
        // passed through to the presenter.
        return recordsDir != null ? recordsDir : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_publish_story_record_audio_activity, menu);
        // Kept so showResetButton and hideResetButton can toggle it. Until the menu is created it
        // is null, and those calls do nothing.
        mResetButton = menu.findItem(R.id.menu_action_reset);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_action_reset:
                // user reset his recorded audio.
                getPresenter().onResetClicked();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showResetButton() {
        if (mResetButton != null) {
            mResetButton.setVisible(true);
        }
    }

    @Override
    public void hideResetButton() {
        if (mResetButton != null) {
            mResetButton.setVisible(false);
        }
    }

    @Override
    public void registerFileToMediaStore(File file) {
        // Asks the media scanner to index the file, with no MIME type and no completion callback.
        MediaScannerConnection.scanFile(
                this,
                new String[] {file.getPath()},
                null,
                null);
    }

    @Override
    public void onSaveClicked(String fileName, String filePath, long creationTime) {
        // The path is parsed into the result's data Uri, and the name and creation time go in as
        // extras before the activity finishes.
        setResult(
                RESULT_OK,
                new Intent()
                        .setData(Uri.parse(filePath))
                        .putExtra(EXTRA_FILE_NAME, fileName)
                        .putExtra(EXTRA_CRAETION_TIME, creationTime));
        finish();
    }

    @Override
    public void onSavingFailed() {
        Toast.makeText(
                PublishStoryRecordAudioActivity.this,
                R.string.publish_story_record_audio_saving_failed,
                Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void showDiscardDialog() {
        // The dialog has only a positive button, which finishes the activity; closing the dialog
        // any other way keeps the screen open.
        new InfiDialogBuilder(this, true)
                .setTitle(
                        R.string.publish_story_record_audio_discard_dialog_title)
                .setMessage(
                        R.string.publish_story_record_audio_discard_dialog_message)
                .setIcon(
                        R.drawable.ic_sentiment_very_dissatisfied_black_24dp)
                .setPositiveButton(
                        R.string.publish_story_record_audio_discard_dialog_positive_button_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .show();
    }

    @Override
    public void finishWithoutShowingDialog() {
        finish();
    }

    @Override
    public int getRecordsCount() {
        File recordsDir = getExternalFilesDir(AUDIO_RECORDS_DIR);
        // Starts at 1, so the result is one more than the entries already in the folder. Three
        // files give 4, and a missing folder or a failed listing gives 1.
        int count = 1;

        if (recordsDir != null) {
            String[] records = recordsDir.list();
            if (records != null) {
                count += records.length;
            }
        }

        return count;
    }
}
