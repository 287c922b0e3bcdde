/*
 * Exercises the app's content provider through the resolver. Inserts under words or newwords
 * return the row URI with its new id appended. Delete on words takes a selection and returns the
 * row count, and query on words returns the remaining rows. Any other path gives null or 0. Every
 * insert stores word and detall, where detall is the word followed by "!".
 */
package com.callania.dcloud;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyProviderTest {
    private static final String BASE = "content://com.youmei_driver.MyProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Uri insert(String path, String word) {
        ContentValues values = new ContentValues();
        values.put("word", word);
        values.put("detall", word + "!");
        return resolver.insert(Uri.parse(BASE + path), values);
    }

    @Test
    public void wordsAreInsertedQueriedAndDeletedWithNotifications() {
        // Ids start at 1 and rise with each insert, so the second row is words/2.
        assertEquals(BASE + "words/1", insert("words", "a").toString());
        assertEquals(BASE + "words/2", insert("words", "b").toString());
        // Notification 0 is for the first insert, so index 1 is the second row's URI.
        assertEquals(BASE + "words/2", shadowOf(resolver).getNotifiedUris().get(1).uri.toString());
        assertEquals(1, resolver.delete(Uri.parse(BASE + "words"), "word=?", new String[] {"a"}));
        // Delete notifies the table URI itself, not a row URI.
        assertEquals(BASE + "words", shadowOf(resolver).getNotifiedUris().get(2).uri.toString());
        Cursor cursor = resolver.query(Uri.parse(BASE + "words"), null, null, null, null);
        assertTrue(cursor.moveToFirst());
        // Column index 2 holds detall. Only row b remains after deleting a, so a single row is
        // returned.
        assertEquals("b!", cursor.getString(2));
        assertFalse(cursor.moveToNext());
    }

    @Test
    public void newwordsInsertReturnsItsUri() {
        assertEquals(BASE + "newwords/1", insert("newwords", "a").toString());
    }

    @Test
    public void unmatchedUriGivesNullAndZero() {
        // An unmatched path gives null from insert and query and 0 from delete rather than an
        // exception.
        assertNull(insert("other", "a"));
        assertNull(resolver.query(Uri.parse(BASE + "other"), null, null, null, null));
        assertEquals(0, resolver.delete(Uri.parse(BASE + "other"), null, null));
    }
}
