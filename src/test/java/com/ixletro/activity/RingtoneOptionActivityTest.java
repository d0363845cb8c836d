/*
 * Robolectric tests of RingtoneOptionActivity, opened with a tone's asset path and picture as a
 * set-as tap sends them. Each of the ringtone, notification and alarm buttons must add a media row
 * for the tone and make it the default of that type. The contact button must pick a contact and
 * write the tone to that contact's row. Without the WRITE_SETTINGS app-op, a tap must send the
 * user to the grant screen instead.
 */
package com.ixletro.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.electronicringtones.bnr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneOptionActivityTest {
    private RingtoneOptionActivity open() {
        // The extras use the same keys MainActivity sends from row 2's set-as button.
        Intent intent = new Intent().putExtra("file", "ringtones/tone_2.ogg").putExtra("imagePath", R.drawable.tone_2);
        return Robolectric.buildActivity(RingtoneOptionActivity.class, intent).setup().get();
    }

    @Test
    public void eachChoiceMakesTheToneTheDefaultOfItsType() {
        RingtoneOptionActivity activity = open();
        assertEquals("tone_2.ogg", ((TextView) activity.findViewById(R.id.textView_tone_name)).getText().toString());
        int[][] choices = {{R.id.button_ringtone, RingtoneManager.TYPE_RINGTONE},
                {R.id.button_notification, RingtoneManager.TYPE_NOTIFICATION}, {R.id.button_alarm, RingtoneManager.TYPE_ALARM}};
        for (int[] choice : choices) {
            activity.findViewById(choice[0]).performClick();
            Uri tone = RingtoneManager.getActualDefaultRingtoneUri(activity, choice[1]);
            // Removing a trailing /<id> must leave EXTERNAL_CONTENT_URI, so each default is
            // expected to be one row of the external audio table.
            assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString(), tone.toString().replaceAll("/\\d+$", ""));
            assertNotNull(ShadowToast.getTextOfLatestToast());
        }
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        // Three taps give three inserts, so each choice adds its own row rather than reusing the
        // previous one.
        assertEquals(3, inserts.size());
        // Index 2 is the alarm button's insert, the last in choices, so only it is checked for
        // IS_ALARM.
        assertEquals("tone_2.ogg", inserts.get(2).getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertTrue(inserts.get(2).getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
    }

    @Test
    public void contactChoiceSetsThePickedContactsRingtone() {
        RingtoneOptionActivity activity = open();
        activity.findViewById(R.id.button_contact).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        // Returns contact 7 as if the picker closed with it, which should lead to one update on
        // that contact's URI.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));

        ShadowContentResolver.UpdateStatement update = shadowOf(activity.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(contact, update.getUri());
        assertTrue(update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
                .startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void withoutTheRightToWriteSettingsOpensTheScreenThatGrantsIt() {
        RingtoneOptionActivity activity = open();
        // MODE_ERRORED for this uid and package withholds the right to write system settings.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.button_ringtone).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // null shows that no default ringtone was written while the right was missing.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }
}
