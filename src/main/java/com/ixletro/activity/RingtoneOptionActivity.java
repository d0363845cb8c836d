/*
 * Lets the user apply one tone from the assets to a system sound slot or to a contact. The "file"
 * extra gives the asset path, and onCreate derives the display name from it. Each button either
 * sets a default directly through setAsDefault or opens the contacts picker, whose answer comes
 * back to onActivityResult. Both paths go through copyToMediaStore, which creates a new audio
 * entry flagged for its use, streams the asset into it and returns its uri.
 */
package com.ixletro.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.electronicringtones.bnr.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import util.Logger;

/**
 * Sets one tone from the assets as the ringtone, the notification sound, the alarm, or a
 * contact's ringtone. The tone is copied into the media store first.
 */
public class RingtoneOptionActivity extends Activity {
    /**
     * Request code that onActivityResult uses to recognise the contact picker's answer.
     */
    private static final int PICK_CONTACT = 1;
    private String file;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ringtone_option);
        file = getIntent().getStringExtra("file");
        // Keeps the text after the last slash, so "audio/x.mp3" gives "x.mp3"; a path without a
        // slash gives lastIndexOf -1, and then the whole string is kept.
        name = file.substring(file.lastIndexOf('/') + 1);
        ((ImageView) findViewById(R.id.imageView_tone)).setImageResource(getIntent().getIntExtra("imagePath", 0));
        ((TextView) findViewById(R.id.textView_tone_name)).setText(name);

        // Each button passes three things: its RingtoneManager type, the media-store column that
        // marks the copy as usable for that type, and the message to show.
        findViewById(R.id.button_ringtone).setOnClickListener(v -> setAsDefault(RingtoneManager.TYPE_RINGTONE,
                MediaStore.Audio.Media.IS_RINGTONE, "Set as ringtone"));
        findViewById(R.id.button_notification).setOnClickListener(v -> setAsDefault(RingtoneManager.TYPE_NOTIFICATION,
                MediaStore.Audio.Media.IS_NOTIFICATION, "Set as notification sound"));
        findViewById(R.id.button_alarm).setOnClickListener(v -> setAsDefault(RingtoneManager.TYPE_ALARM,
                MediaStore.Audio.Media.IS_ALARM, "Set as alarm"));
        // The chosen contact's uri comes back as the data of the result intent.
        findViewById(R.id.button_contact).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT));
    }

    /**
     * Without the right to write system settings, opens the screen that grants it instead.
     */
    private void setAsDefault(int type, String flagColumn, String message) {
        // From API level M, writing a default needs the WRITE_SETTINGS grant, which only the
        // system settings screen can give. Nothing is set on this path, so the user must press the
        // button again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
            return;
        }
        // The copy comes first because the default must point at a media-store uri, not at the
        // asset.
        RingtoneManager.setActualDefaultRingtoneUri(this, type, copyToMediaStore(flagColumn));
        Logger.showMessage(this, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing intent sets nothing.
        if (requestCode == PICK_CONTACT && resultCode == RESULT_OK && data != null) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                    copyToMediaStore(MediaStore.Audio.Media.IS_RINGTONE).toString());
            // Updates the picked contact's row directly, through the uri the picker returned.
            getContentResolver().update(data.getData(), values, null, null);
            Logger.showMessage(this, "Set as contact ringtone");
        }
    }

    /**
     * Every call inserts a new row, so setting the same tone twice leaves two entries in the media
     * store.
     */
    private Uri copyToMediaStore(String flagColumn) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name);
        // Any name that does not end in .mp3 is labelled audio/ogg.
        values.put(MediaStore.MediaColumns.MIME_TYPE, file.endsWith(".mp3") ? "audio/mpeg" : "audio/ogg");
        values.put(flagColumn, true);
        // The audio bytes are then written to the new row through this uri.
        Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        try (InputStream in = getAssets().open(file);
             OutputStream out = getContentResolver().openOutputStream(uri)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the asset, which ends the loop; each pass writes
            // exactly the n bytes just read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.error(e);
        }
        return uri;
    }
}
