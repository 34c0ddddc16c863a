/*
 * Each test either drives ImagePickerActivity directly or opens it from one of four screens, then
 * checks the bitmap the screen keeps, the URL written into the stub server's tables, and the JPEG
 * the server serves back from that URL. pick plays the user in the screen's chooser and hands the
 * picker's result back to the host. answer plays the external app by writing real image bytes to
 * the file the picker will read. The @Before step registers a camera activity and clears
 * FileProvider's static cache. The custom MediaStore shadow makes the app decode the file the test
 * wrote, so size and colour assertions see the real picture.
 */
package com.priveto.priveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.DexterActivity;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.priveto.priveto.activity.ImagePickerActivity;
import com.priveto.priveto.activity.client.ClientActivity;
import com.priveto.priveto.activity.welberix.WelberixActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.Map;

import app.session.SessionManager;
import app.welberix.AddDemandeFragment;
import app.welberix.DemandesFragment;
import app.welberix.fragment.AddOfferFragment;
import app.welberix.fragment.OfferListFragment;

/**
 * Picking a photo (ImagePickerActivity) and the four screens that send one. The test plays the user,
 * the gallery app (answers ACTION_PICK with an image file) and the camera app (writes a JPEG to the
 * file behind EXTRA_OUTPUT).
 */
@Config(shadows = PhotoJobsTest.MediaStoreImages.class)
public class PhotoJobsTest extends JobTest {
    /**
     * Indexes of the chooser's list rows. pick checks that row 0 is the camera label and row 1 the
     * gallery label, clicks the row by this index, and answer uses the same value to decide which
     * app to play.
     */
    private static final int CAMERA = 0, GALLERY = 1; // rows of the picker's chooser

    @Test
    public void pickerCropsAndScalesGalleryAndCameraImages() throws Exception {
        // gallery, 4:3 at most 400x300: a 1600x1600 picture, green between red bands 200 high, gives 400x300 green
        Intent ask = new Intent(app, ImagePickerActivity.class).putExtra("image_picker_option", 0)
                .putExtra("lock_aspect_ratio", true).putExtra("aspect_ratio_x", 4).putExtra("aspect_ratio_Y", 3)
                .putExtra("set_bitmap_max_width_height", true).putExtra("max_width", 400).putExtra("max_height", 300);
        // image_picker_option counts the other way round from the chooser rows: 0 here makes the
        // picker start ACTION_PICK, which answer checks for GALLERY, and 1 below starts the
        // camera.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, ask).setup().get();
        // Cropping 1600x1600 to 4:3 around the centre keeps rows 200 to 1399, which are exactly
        // the green part. Scaling by 1/4 gives 400x300, so pixels near the top (y=10) and the
        // bottom (y=290) are green only when the crop is centred.
        Bitmap got = read(answer(picker, GALLERY, banded(1600, 1600, 200)));
        assertEquals(Arrays.asList(400, 300), Arrays.asList(got.getWidth(), got.getHeight()));
        assertColor(Color.GREEN, got.getPixel(200, 10));
        assertColor(Color.GREEN, got.getPixel(200, 290));

        // camera, square without maximum: an 800x600 picture gives 600x600
        ask = new Intent(app, ImagePickerActivity.class).putExtra("image_picker_option", 1)
                .putExtra("lock_aspect_ratio", true).putExtra("aspect_ratio_x", 1).putExtra("aspect_ratio_Y", 1);
        picker = Robolectric.buildActivity(ImagePickerActivity.class, ask).setup().get();
        // A 1:1 crop of 800x600 around the centre gives 600x600; with no maximum set, no scaling
        // follows.
        got = read(answer(picker, CAMERA, photo(800, 600, Color.BLUE)));
        assertEquals(Arrays.asList(600, 600), Arrays.asList(got.getWidth(), got.getHeight()));
        assertColor(Color.BLUE, got.getPixel(300, 300));
    }

    @Test
    public void clientAddsDemandeWithPhotoFromGallery() throws Exception {
        ClientActivity client = logIn(ClientActivity.class, "Client");
        client.onNavigationItemSelected(new RoboMenuItem(R.id.nav_demande));
        waitUntil(() -> ((DemandesFragment) fragment(client)).adapter != null);
        fragment(client).onOptionsItemSelected(new RoboMenuItem(R.id.action_ajouter));
        settle(50);
        AddDemandeFragment add = (AddDemandeFragment) fragment(client);
        // The category chips are built only after the server's category list answers, so this
        // waits before clicking the first chip.
        waitUntil(() -> add.chipGroup.getChildCount() > 0);
        ((RadioButton) client.findViewById(R.id.intermediaire)).setChecked(true);
        add.chipGroup.getChildAt(0).performClick();
        type(client, R.id.description, "Fuite sous l'evier");
        type(client, R.id.prix_min, "100");
        type(client, R.id.prix_max, "300");
        click(client, R.id.btnChoise);
        pick(client, GALLERY, photo(3000, 2000, Color.RED));
        // The screen asks the picker for a bounded result, so a 3000x2000 gallery picture comes
        // back 1000 wide.
        assertEquals(1000, ((RoundedDrawable) add.photoView.getDrawable()).getSourceBitmap().getWidth());

        click(client, R.id.ajoutDemande);
        waitUntil(() -> fragment(client) instanceof DemandesFragment && ((DemandesFragment) fragment(client)).adapter != null);
        // reset left the demandes table empty, so this is demande 1 and its upload is stored as
        // 1.jpg.
        String url = string(R.string.BASE_URL) + "img/demande/1.jpg";
        assertEquals(url, server.table("demandes").get(0).get("img"));
        assertPicture(download(url), 1000, Color.RED);
        assertRowShows(((DemandesFragment) fragment(client)).listView, Color.RED);
    }

    @Test
    public void clientChangesProfilePhotoWithCamera() throws Exception {
        ClientActivity client = logIn(ClientActivity.class, "Client");
        click(client, R.id.header_img);
        settle(50);
        click(client, R.id.btnChoise);
        pick(client, CAMERA, photo(800, 600, Color.GREEN));
        // 800x600 from the camera becomes a 600 square, which stays under the 1000 limit seen in
        // the gallery case, so it is not scaled further.
        assertShows(client.findViewById(R.id.profil_image), 600, Color.GREEN);
        assertShows(client.headerImage, 600, Color.GREEN);

        String url = string(R.string.BASE_URL) + string(R.string.URL_IMG_PROFIL) + userId + ".jpg";
        // The session gets the new URL only after the upload answers, which is why this waits
        // instead of reading it at once.
        waitUntil(() -> url.equals(new SessionManager(app).getImage()));
        assertEquals(url, server.table("users").get(0).get("img"));
        assertPicture(download(url), 600, Color.GREEN);
    }

    @Test
    public void welberixAddsOfferWithPhotoFromCamera() throws Exception {
        WelberixActivity welberix = logIn(WelberixActivity.class, "Welberix");
        welberix.onNavigationItemSelected(new RoboMenuItem(R.id.nav_offres));
        waitToast("Aucune offre");
        fragment(welberix).onOptionsItemSelected(new RoboMenuItem(R.id.action_ajouter));
        settle(50);
        type(welberix, R.id.description, "Peinture d'un salon");
        type(welberix, R.id.prix_min, "500");
        type(welberix, R.id.prix_max, "900");
        click(welberix, R.id.btnChoise);
        pick(welberix, CAMERA, photo(1200, 1600, Color.BLUE));
        assertEquals(1000, ((RoundedDrawable) ((AddOfferFragment) fragment(welberix)).offerImage.getDrawable()).getSourceBitmap().getWidth());

        click(welberix, R.id.ajoutDemande);
        waitUntil(() -> fragment(welberix) instanceof OfferListFragment && ((OfferListFragment) fragment(welberix)).adapter != null);
        String url = string(R.string.BASE_URL) + "img/offre/1.jpg";
        assertEquals(url, server.table("offres").get(0).get("img"));
        assertPicture(download(url), 1000, Color.BLUE);
        assertRowShows(((OfferListFragment) fragment(welberix)).listView, Color.BLUE);
    }

    @Test
    public void welberixChangesProfilePhotoFromGallery() throws Exception {
        WelberixActivity welberix = logIn(WelberixActivity.class, "Welberix");
        click(welberix, R.id.header_name);
        settle(50);
        click(welberix, R.id.btnChoise);
        pick(welberix, GALLERY, photo(1500, 1500, Color.YELLOW));
        assertShows(welberix.findViewById(R.id.profil_image), 1000, Color.YELLOW);
        assertShows(welberix.headerImage, 1000, Color.YELLOW);

        String url = string(R.string.BASE_URL) + string(R.string.URL_IMG_PROFIL) + userId + ".jpg";
        waitUntil(() -> url.equals(new SessionManager(app).getImage()));
        assertPicture(download(url), 1000, Color.YELLOW);
    }

    @Test
    public void permissionDeniedForGoodShowsDialogToAppSettingsOnEachScreen() {
        // Camera is denied before any screen asks for it, so every photo button goes through
        // Dexter's request and then the dialog that leads to the app's settings.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ClientActivity client = logIn(ClientActivity.class, "Client");
        click(client, R.id.header_img);
        denyForGoodThenGoToSettings(client);
        client.onNavigationItemSelected(new RoboMenuItem(R.id.nav_demande));
        waitUntil(() -> ((DemandesFragment) fragment(client)).adapter != null);
        fragment(client).onOptionsItemSelected(new RoboMenuItem(R.id.action_ajouter));
        denyForGoodThenGoToSettings(client);

        // The second logIn signs up another user with another phone number and overwrites the
        // session and userId in the same application.
        WelberixActivity welberix = logIn(WelberixActivity.class, "Welberix");
        click(welberix, R.id.header_img);
        denyForGoodThenGoToSettings(welberix);
        welberix.onNavigationItemSelected(new RoboMenuItem(R.id.nav_offres));
        waitToast("Aucune offre");
        fragment(welberix).onOptionsItemSelected(new RoboMenuItem(R.id.action_ajouter));
        denyForGoodThenGoToSettings(welberix);
    }

    @Test
    public void unreadableImageShowsImgLoadErreurAndSendsNothing() throws Exception {
        // With invalid data refused, decodeStream returns null for the text bytes that answer
        // writes, as it does on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap from bytes that are no image
        WelberixActivity welberix = logIn(WelberixActivity.class, "Welberix");
        click(welberix, R.id.header_img);
        settle(50);
        click(welberix, R.id.btnChoise);
        pick(welberix, GALLERY, null);
        assertEquals(string(R.string.img_load_erreur), ShadowToast.getTextOfLatestToast());
        assertNull(((app.welberix.fragment.ProfileFragment) fragment(welberix)).selectedBitmap);
        // This gives a full second for any upload to reach the server before checking that none
        // arrived.
        settle(1000);
        assertNull(server.image("img/profil/" + userId + ".jpg"));
        assertEquals("", new SessionManager(app).getImage());
    }

    // ------------------------------------------------------------------ helpers

    /** The device has a camera app (the test plays it); FileProvider forgets the last test's cache folder. */
    @Before
    public void installCamera() throws Exception {
        // sCache is FileProvider's private static map from authority to path strategy. Each test
        // gets a fresh cache directory, so a kept entry would map the camera URI into the earlier
        // test's folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // An activity with a DEFAULT-category filter for ACTION_IMAGE_CAPTURE makes intent
        // resolution find a camera, so the picker's capture request has a handler.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /**
     * Id of the user that the last logIn created; tests use it to build the expected profile-photo
     * URL and the server path.
     */
    private String userId;

    /**
     * Signs the user up on the server, then writes the same values into SessionManager and marks
     * it logged in before building the activity, so the screen opens as that user without going
     * through login. The two dtypes use different phone numbers, so one test can log in both.
     */
    private <T extends Activity> T logIn(Class<T> type, String dtype) {
        String tel = dtype.equals("Client") ? "0611111111" : "0622222222";
        userId = signUp(dtype, "Amine", "Alaoui", tel, "secret@1", "1");
        SessionManager session = new SessionManager(app);
        session.saveUser(userId, dtype, "Alaoui", "secret@1", "Amine", tel, "amine@mail.ma",
                "33.5731", "-7.5898", "1", "", "2024-01-01");
        session.setLoggedIn(true);
        return Robolectric.buildActivity(type).setup().get();
    }

    private static Fragment fragment(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static Bitmap photo(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** Green, with red bands of this height at its top and bottom. */
    private static Bitmap banded(int w, int h, int band) {
        Bitmap b = photo(w, h, Color.RED);
        int[] green = new int[w * (h - 2 * band)];
        Arrays.fill(green, Color.GREEN);
        b.setPixels(green, 0, w, 0, band, w, h - 2 * band);
        return b;
    }

    /** The user picks camera or gallery in the screen's chooser; the picker runs, and its answer goes back to the screen. */
    private void pick(Activity host, int choice, Bitmap picture) throws Exception {
        // First settle, so the chooser dialog the button posted is showing. The clicked row starts
        // ImagePickerActivity for a result; the test builds the picker from that intent, plays the
        // external app, then passes the picker's code and data back to the host as the system
        // would.
        settle(50);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList(string(R.string.picker_camera), string(R.string.picker_gallery)),
                Arrays.asList(chooser.getListView().getAdapter().getItem(0).toString(), chooser.getListView().getAdapter().getItem(1).toString()));
        chooser.getListView().performItemClick(null, choice, choice);
        ShadowActivity.IntentForResult toPicker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        answer(picker, choice, picture);
        // receiveResult finds the request code by matching the intent the host started, so the
        // host's onActivityResult runs with the picker's own result code and data.
        shadowOf(host).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle(50);
    }

    /** Clicks the screen's photo button; Dexter asks, the user denies for good; the dialog's button opens the app's settings. */
    private void denyForGoodThenGoToSettings(Activity host) {
        settle(50);
        shadowOf(host).clearNextStartedActivities();
        click(host, R.id.btnChoise);
        // Dexter asks for permissions through its own activity; the test builds that activity from
        // the intent the click started, so it can answer the request.
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(dexter).getLastRequestedPermission();
        // Every permission Dexter asked for comes back denied, in the same order and with the same
        // request code, as the system dialog would report it.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        dexter.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        settle(50);
        assertTrue(dexter.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList(string(R.string.dialog_permission_title), string(R.string.dialog_permission_message)),
                Arrays.asList(((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString(),
                        ((TextView) dialog.findViewById(android.R.id.message)).getText().toString()));
        assertEquals(string(R.string.go_to_settings), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cleared again so that the next recorded start is the one the dialog's button makes.
        shadowOf(host).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        Intent settings = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:com.priveto.priveto", settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    /** Plays the camera or the gallery app that the picker started (picture null: a file that is no image); returns the picker's answer. */
    private Intent answer(ImagePickerActivity picker, int choice, Bitmap picture) throws IOException {
        settle(50);
        // Camera: the picker names its output through a FileProvider content URI under the cache's
        // camera folder, and the test writes straight to the file behind that URI. Gallery: the
        // answer carries a file URI in its data instead.
        ShadowActivity.IntentForResult toApp = shadowOf(picker).getNextStartedActivityForResult();
        Intent result = new Intent();
        File file;
        if (choice == CAMERA) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toApp.intent.getAction());
            Uri out = toApp.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content://com.priveto.priveto.provider/camera/" + ImagePickerActivity.fileName, out.toString());
            file = new File(app.getCacheDir(), "camera/" + ImagePickerActivity.fileName);
        } else {
            assertEquals(Intent.ACTION_PICK, toApp.intent.getAction());
            file = new File(app.getFilesDir(), "gallery.jpg");
            result.setData(Uri.fromFile(file));
        }
        // JPEG at quality 95 keeps flat colours within the tolerance that near allows.
        try (OutputStream s = new FileOutputStream(file)) {
            // Without a picture, the file holds plain text, which no image decoder accepts.
            if (picture == null) s.write("no image".getBytes());
            else picture.compress(Bitmap.CompressFormat.JPEG, 95, s);
        }
        // Once it has the app's result, the picker crops and scales, sets its own result and
        // finishes; the assertion below checks that it finished.
        shadowOf(picker).receiveResult(toApp.intent, Activity.RESULT_OK, result);
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    private static Bitmap read(Intent pickerAnswer) throws IOException {
        // The picker answers with a Uri extra named "path" that points at the file it wrote.
        Uri path = pickerAnswer.getParcelableExtra("path");
        try (InputStream in = new FileInputStream(path.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A square JPEG of this side, of about this colour (JPEG shifts colours a little). */
    private static void assertPicture(byte[] jpeg, int side, int color) {
        Bitmap b = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(Arrays.asList(side, side), Arrays.asList(b.getWidth(), b.getHeight()));
        // Only the centre pixel is compared, because edges of a JPEG blur more than flat areas.
        assertColor(color, b.getPixel(side / 2, side / 2));
    }

    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), near(expected, actual));
    }

    /**
     * Each channel must be within 7 of the expected value, and the pixel fully opaque. Pure green
     * 0xFF00FF00 accepts 0xFF05F903 but not 0xFF0AFF00, whose red is 10 off.
     */
    private static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 8 && Math.abs(Color.green(expected) - Color.green(actual)) < 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 8 && Color.alpha(actual) == 255;
    }

    private static void assertShows(ImageView view, int side, int color) {
        // The view must hold a plain BitmapDrawable. Only the width and the centre pixel are
        // checked, since the callers pass square pictures.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(side, b.getWidth());
        assertColor(color, b.getPixel(side / 2, side / 2));
    }

    /** The list's first row shows the picture, loaded (Glide) from the URL the server gave. */
    private void assertRowShows(ListView list, int color) {
        // settle lets the list lay out its rows so that getChildAt(0) exists; Glide then loads on
        // its own threads, which is why the colour is polled.
        settle(100);
        ImageView image = list.getChildAt(0).findViewById(R.id.demande_image);
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && near(color, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(10, 10)));
    }

    /**
     * MediaStore.Images.Media.getBitmap as Android 9 wrote it (decodes the stream; null when it can't).
     * Robolectric's own shadow returns a blank 100x100 stand-in instead of the picture.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStoreImages {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // The resolver opens both file and content URIs. decodeStream returns null for bytes
            // that are no image, which the unreadable-image test relies on.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }
}
