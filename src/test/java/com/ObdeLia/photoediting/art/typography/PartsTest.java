/*
 * Robolectric unit tests for four app helpers: field lookup in a versioned parcel, window insets
 * passed through a ViewPager, recursive file deletion, and bitmap masking, tiling and uri-to-path
 * lookup. Each test builds its own input from real Android types, and setUp calls Flow.reset()
 * before every test. Rows wraps a one-column MatrixCursor so the shadow content resolver can
 * answer a query with chosen rows.
 */
package com.ObdeLia.photoediting.art.typography;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.view.WindowInsets;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.editor.filter.BitmapUtils;
import app.editor.filter.StorageUtils;
import app.parcel.ParcelVersionedParcel;
import androidx.versionedparcelable.VersionedParcel;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Before
    public void setUp() {
        Flow.reset();
    }

    /**
     * BaseCursor holds no data, so only these four methods reach the MatrixCursor; any other
     * cursor call goes to BaseCursor.
     */
    static class Rows extends BaseCursor {
        final MatrixCursor rows;

        /**
         * Each value becomes one row in the single column; with no values the cursor is empty and
         * moveToFirst() returns false.
         */
        Rows(String column, Object... values) {
            rows = new MatrixCursor(new String[]{column});
            for (Object value : values) {
                rows.addRow(new Object[]{value});
            }
        }

        @Override public boolean moveToFirst() { return rows.moveToFirst(); }
        @Override public int getColumnIndex(String name) { return rows.getColumnIndex(name); }
        @Override public String getString(int i) { return rows.getString(i); }
        @Override public void close() { rows.close(); }
    }

    /** ParcelVersionedParcel: fields written by id are found again in id order, a missing id is false, createSubParcel() reads a nested field. */
    @Test
    public void parcelFields() {
        Parcel parcel = Parcel.obtain();
        ParcelVersionedParcel out = new ParcelVersionedParcel(parcel);
        // Ids are written rising (1, 3, 5, 6) and read back in that order; the test expects the
        // skipped id 2 to give false without losing field 3.
        out.setOutputField(1);
        parcel.writeInt(11);
        out.setOutputField(3);
        parcel.writeString("three");
        out.setOutputField(5);
        // Field 5 holds a sub-parcel whose field 1 is closed through inner before the outer writer
        // moves on to field 6.
        VersionedParcel inner = out.createSubParcel();
        inner.setOutputField(1);
        parcel.writeInt(51);
        inner.closeField();
        out.setOutputField(6);
        parcel.writeInt(66);
        out.closeField();
        // Rewinds so the second wrapper reads the same bytes from the start.
        parcel.setDataPosition(0);
        ParcelVersionedParcel in = new ParcelVersionedParcel(parcel);
        assertTrue(in.readField(1));
        assertEquals(11, parcel.readInt());
        assertFalse(in.readField(2));
        assertTrue(in.readField(3));
        assertEquals("three", parcel.readString());
        assertTrue(in.readField(5));
        // The nested reader should see only what lies inside field 5, so it reports 6 as absent
        // while the outer reader still finds 6 next.
        VersionedParcel nested = in.createSubParcel();
        assertTrue(nested.readField(1));
        assertEquals(51, parcel.readInt());
        assertFalse(nested.readField(6));
        assertTrue(in.readField(6));
        assertEquals(66, parcel.readInt());
        // Id 7 was never written, so this is the end-of-data case.
        assertFalse(in.readField(7));
        parcel.recycle();
    }

    /** ViewPagerInsetsListener: the pager in an activity hands each child the window insets and keeps the smallest each leaves. */
    @Test
    public void pagerInsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity, null);
        List<WindowInsets> seen = new ArrayList<>();
        // Each row is the left, top, right and bottom insets one child hands back: child 0 uses up
        // the left side, child 1 most of the bottom.
        int[][] left = {{0, 20, 30, 40}, {10, 20, 30, 5}};
        for (int[] l : left) {
            View child = new View(activity);
            child.setOnApplyWindowInsetsListener((v, insets) -> {
                seen.add(insets);
                return insets.replaceSystemWindowInsets(l[0], l[1], l[2], l[3]);
            });
            pager.addView(child);
        }
        activity.setContentView(pager);
        WindowInsets window = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build();
        // Trace: the window gives (10,20,30,40); child 0 leaves (0,20,30,40) and child 1 leaves
        // (10,20,30,5); the side-by-side minimum is (0,20,30,5).
        WindowInsets kept = pager.dispatchApplyWindowInsets(window);
        assertEquals(Insets.of(0, 20, 30, 5), kept.getSystemWindowInsets());
        // Both children receive the window's own insets, not what the other child left.
        assertEquals(window, seen.get(0));
        assertEquals(window, seen.get(1));
        seen.clear();
        // Consumed insets stop at the pager: no child listener runs and the result stays consumed.
        assertTrue(pager.dispatchApplyWindowInsets(WindowInsets.CONSUMED).isConsumed());
        assertTrue(seen.isEmpty());
    }

    /** StorageUtils.deleteRecursively: null and missing give false; a directory goes with its contents, depth first. */
    @Test
    public void deleteRecursively() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tree");
        assertFalse(StorageUtils.deleteRecursively(null));
        // The directory has not been created yet, which is the missing case.
        assertFalse(StorageUtils.deleteRecursively(dir));
        new File(dir, "a/b").mkdirs();
        assertTrue(new File(dir, "a/b/f.jpg").createNewFile() && new File(dir, "g.jpg").createNewFile());
        // A plain file is removed too, leaving only a/b/f.jpg under dir.
        assertTrue(StorageUtils.deleteRecursively(new File(dir, "g.jpg")));
        // True only once the nested a/b and its file are gone, so children must go before their
        // parents.
        assertTrue(StorageUtils.deleteRecursively(dir));
        assertFalse(dir.exists());
    }

    /** BitmapUtils: the mask keeps pixels by its alpha, a tile repeats both ways, a uri's path comes from DATA or the uri. */
    @Test
    public void bitmapRules() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Bitmap mask = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is fully transparent, so pixel (0,0) keeps alpha 0, (2,0) gets
        // alpha 0x80 and (3,1) full alpha; the asserts expect transparent, half and unchanged red.
        mask.setPixel(2, 0, 0x80000000);
        mask.setPixel(3, 1, Color.BLACK);
        Bitmap masked = BitmapUtils.maskBitmap(photo, mask);
        assertEquals(0, masked.getPixel(0, 0));
        // The delta of 1 allows for rounding when half alpha is applied.
        assertEquals(0x80, Color.alpha(masked.getPixel(2, 0)), 1);
        assertEquals(Color.RED, masked.getPixel(3, 1));
        Bitmap tile = BitmapFactory.decodeResource(context.getResources(), R.drawable.tbg);
        Bitmap tiled = BitmapUtils.createTiledBitmap(context, R.drawable.tbg, 100, 70);
        assertEquals(100, tiled.getWidth());
        assertEquals(70, tiled.getHeight());
        // Every ninth column of row 65 must equal the tile pixel at x mod width and 65 mod height.
        for (int x = 0; x < 100; x += 9) {
            assertEquals(tile.getPixel(x % tile.getWidth(), 65 % tile.getHeight()), tiled.getPixel(x, 65));
        }
        // A file uri needs no query; its path comes back unchanged.
        assertEquals("/x/y.jpg", BitmapUtils.getRealPathFromUri(Uri.fromFile(new File("/x/y.jpg")), context));
        Uri picked = Uri.parse("content://gallery/images/7");
        // The shadow resolver answers a query on picked with one _data row, whose value is
        // expected as the path.
        shadowOf(context.getContentResolver()).setCursor(picked, new Rows("_data", "/sdcard/DCIM/a.jpg"));
        assertEquals("/sdcard/DCIM/a.jpg", BitmapUtils.getRealPathFromUri(picked, context));
        shadowOf(context.getContentResolver()).setCursor(picked, new Rows("_data"));
        // With an empty _data cursor the expected result falls back to the uri's string form.
        assertEquals(picked.toString(), BitmapUtils.getRealPathFromUri(picked, context));
    }
}
