/*
 * Drives Main_Activity through clicks under Robolectric, building a fresh main screen for each
 * test. Each test taps toolbar buttons, menu rows and dialog buttons, idles the main looper so
 * posted work runs, then checks the surface's objects through OnPhoto, along with background
 * resources, toasts, started intents and files on external storage. The helpers build on each
 * other: choose taps a button and then a menu row, pickColour goes through choose into the colour
 * picker, and type runs KeyboardActivity, whose Done button reaches the running main screen
 * directly rather than through an activity result.
 */
package com.jalbedor.write.urdu.text.onphotos.free.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.photex.urdu.textonphotos.photosortr.OnPhoto;
import com.photex.urdu.textonphotos.photosortr.PhotoSortrView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Main_Activity activity;
    private PhotoSortrView surface;

    @Before
    public void start() {
        // Utility.text is static and survives from one test to the next. Setting it here gives
        // every new main screen a non-empty text, which becomes its first and only object.
        Utility.text = "سلام";
        activity = open(null);
    }

    /**
     * setup runs the activity through create, start and resume. The surface field is then
     * re-pointed to this screen, so later calls to objects() and bitmapOf read the screen opened
     * last.
     */
    private Main_Activity open(Intent intent) {
        Main_Activity main = Robolectric.buildActivity(Main_Activity.class, intent).setup().get();
        idle();
        surface = (PhotoSortrView) main.findViewById(R.id.surface);
        return main;
    }

    /**
     * Runs everything queued on the main looper, so work the activity posted has happened before
     * the next assertion reads its result.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<PhotoSortrView.Img> objects() {
        return OnPhoto.objects(surface);
    }

    private Bitmap bitmapOf(int index) {
        return OnPhoto.bitmap(objects().get(index));
    }

    /**
     * Returns true when every pixel equals the top-left one. For example, a 4x4 bitmap erased to
     * red is blank, so a rendered text passes only if some pixel differs from its corner.
     */
    private static boolean blank(Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) != bitmap.getPixel(0, 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Reads the drawable resource id that Robolectric recorded when this view's background was set
     * from a resource.
     */
    private static int resourceOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Taps a toolbar button, then item `which` of the menu it shows. */
    private void choose(View button, int which) {
        // The menu is taken as the latest dialog, so this helper works only when the button click
        // really opened a new dialog.
        button.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // The row is clicked with the same value for position and id.
        idle();
    }

    private void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Styles > Text colour (0) or Shadow colour (1), then the picker's button. */
    private int pickColour(int item, int colour) {
        // Returns what the picker reports after setColor, not the requested colour, and the tests
        // compare against that returned value.
        choose(activity.btnColor, item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
        picker.setColor(colour);
        // button1 is the picker dialog's button, and the colour is applied only after it is
        // clicked. Idling then lets the re-render run.
        dialog.findViewById(R.id.button1).performClick();
        idle();
        return picker.getColor();
    }

    private void type(String text) {
        activity.btnText.performClick();
        // Robolectric only records the started intent, so the keyboard is built by hand from it.
        // The intent must name KeyboardActivity.
        Intent keyboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(KeyboardActivity.class.getName(), keyboard.getComponent().getClassName());
        KeyboardActivity keyboardActivity = Robolectric.buildActivity(KeyboardActivity.class, keyboard).setup().get();
        ((EditText) keyboardActivity.findViewById(R.id.editText)).setText(text);
        keyboardActivity.findViewById(R.id.btnDone).performClick();
        idle();
        // Done must finish the keyboard even for an empty text; the empty-text test goes through
        // this same path.
        assertTrue(keyboardActivity.isFinishing());
    }

    @Test
    public void startShowsTheBackgroundAndTheTextAndAsksForAnAd() {
        // Opened with a null intent and no img_id extra, the screen's background must be bg1.
        assertEquals(R.drawable.bg1, resourceOf(activity.backgroundImage));
        assertEquals(1, objects().size());
        assertEquals(3, objects().get(0).getType());
        assertFalse(blank(bitmapOf(0)));
        // Only the first log line under the ad network's tag is checked, and it must report that
        // loading failed.
        assertTrue(ShadowLog.getLogsForTag("FBAudienceNetwork").get(0).msg.startsWith("Interstitial ad failed to load"));
    }

    @Test
    public void galleryPictureBecomesTheBackground() throws Exception {
        // Background row 0 asks for storage read permission and starts a pick with crop enabled
        // and output set to the temp Uri.
        choose(activity.btnBackground, 0);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("true", pick.intent.getStringExtra("crop"));
        assertEquals(GetUri.getTempUri(), pick.intent.getParcelableExtra("output"));

        // A 4x4 red PNG is written where the crop would write its output. The background's first
        // pixel can only be red if handling the result loads this file.
        Bitmap cropped = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(GetUri.getTempUri().getPath())) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult matches the result to the pick request by its intent, so the same intent
        // object is passed back.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Color.RED, ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void deniedStoragePermissionShowsTheToast() {
        // The permission callback is called directly with request code 1 and a denial, so no
        // permission dialog is shown.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission denied to read your External storage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFrameChosenInFireFramesBecomesTheBackgroundOfANewMainScreen() {
        // Background row 1 starts FireFrames and finishes this main screen, so the next main
        // screen comes from the frame tap.
        choose(activity.btnBackground, 1);
        Intent frames = shadowOf(activity).getNextStartedActivity();
        assertEquals(FireFrames.class.getName(), frames.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        FireFrames fireFrames = Robolectric.buildActivity(FireFrames.class, frames).setup().get();
        // findViewById returns the first iv in the strip, which carries frame1.
        fireFrames.findViewById(R.id.iv).performClick();
        assertTrue(fireFrames.isFinishing());
        // open re-points surface to the new screen. Its single object comes from the text still
        // held in Utility.text.
        Main_Activity framed = open(shadowOf(fireFrames).getNextStartedActivity());
        assertEquals(R.drawable.frame1, resourceOf(framed.backgroundImage));
        assertEquals(1, objects().size());
    }

    @Test
    public void textColourReRendersTheCurrentTextInThatColour() {
        // Styles row 0 is the text colour. Exactly one pixel matching the colour is enough, and
        // the count staying at 1 shows the current text was replaced in place, not added again.
        int colour = pickColour(0, Color.BLUE);
        assertEquals(colour, activity.tvClass.color);
        assertEquals(1, objects().size());
        Bitmap text = bitmapOf(0);
        boolean found = false;
        for (int x = 0; x < text.getWidth() && !found; x++) {
            for (int y = 0; y < text.getHeight() && !found; y++) {
                found = text.getPixel(x, y) == colour;
            }
        }
        assertTrue(found);
    }

    @Test
    public void shadowColourReRendersTheCurrentText() {
        // The bitmap is kept from before the change. sameAs compares pixels, so the shadow colour
        // must change how the text looks.
        Bitmap before = bitmapOf(0);
        int colour = pickColour(1, Color.GREEN);
        assertEquals(colour, activity.tvClass.sColor);
        assertEquals(1, objects().size());
        assertFalse(before.sameAs(bitmapOf(0)));
    }

    @Test
    public void aFontThumbnailAppliesItsFontToTheCurrentText() {
        // Styles row 2 fills LLViews with 25 font thumbnails.
        choose(activity.btnColor, 2);
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.LLViews);
        assertEquals(25, strip.getChildCount());
        Typeface before = activity.tv.getTypeface();
        Bitmap old = bitmapOf(0);
        strip.getChildAt(4).findViewById(R.id.iv).performClick();
        assertNotSame(before, activity.tv.getTypeface());
        // assertNotSame checks only that a new bitmap object replaced the old one, not that its
        // pixels differ.
        assertNotSame(old, bitmapOf(0));
        assertEquals(1, objects().size());
        assertEquals(0, activity.fontPosition);
    }

    @Test
    public void moveDeleteDeletesTheSelectedObjectAndLaterColoursAreDropped() {
        // With nothing selected, the move/delete dialog has no delete button.
        choose(activity.btnColor, 3);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.button_delet));

        // Setting im by hand stands in for the tap that pick would select.
        surface.im = objects().get(0);
        choose(activity.btnColor, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_delet).performClick();
        // Delete removes the object, clears surface.im and sets IMG2 to -1.
        assertTrue(objects().isEmpty());
        assertNull(surface.im);
        assertEquals(-1, Utility.IMG2);

        // With IMG2 at -1, a later colour change must add no object and leave tvClass.color white.
        pickColour(0, Color.RED);
        assertTrue(objects().isEmpty());
        assertEquals(Color.WHITE, activity.tvClass.color);
    }

    @Test
    public void moveDeleteOpensWhereTheDialogHasNoTitleDivider() {
        // A material theme with no action bar is applied before the dialog opens. The dialog must
        // still show, and delete must still work.
        activity.getTheme().applyStyle(android.R.style.Theme_Material_Light_NoActionBar, true);
        surface.im = objects().get(0);
        // Calls the listener method directly, the same call a tap on the surface makes.
        activity.onDialogAlert(surface.im);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        choose(activity.btnColor, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_delet).performClick();
        assertTrue(objects().isEmpty());
    }

    @Test
    public void moveToFrontMakesAnOlderTextCurrentAgain() {
        // The start text plus two typed texts give the list start, one, two, so "one" sits at
        // index 1.
        type("one");
        type("two");
        PhotoSortrView.Img one = objects().get(1);
        Bitmap twoBefore = bitmapOf(2);
        activity.onDialogAlert(one);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_movetofront).performClick();
        // Move to front places the object last, on top, and makes its counter the current IMG2.
        assertSame(one, objects().get(2));
        assertEquals(one.counter, Utility.IMG2);

        // The colour now re-renders "one". It gets a new bitmap, while "two", now at index 1,
        // keeps the very same bitmap object.
        Bitmap oneBefore = OnPhoto.bitmap(one);
        pickColour(0, Color.RED);
        assertEquals(3, objects().size());
        assertNotSame(oneBefore, OnPhoto.bitmap(one));
        assertSame(twoBefore, bitmapOf(1));
    }

    @Test
    public void aStickerTappedInTheStripIsAdded() {
        // Sticker row 1 shows 10 thumbnails. Child 2 adds, last in the list and with type 2, a
        // bitmap whose pixels equal fl3 decoded from resources.
        choose(activity.btnSticker, 1);
        LinearLayout strip = (LinearLayout) activity.findViewById(R.id.LLViews);
        assertEquals(10, strip.getChildCount());
        strip.getChildAt(2).findViewById(R.id.iv).performClick();
        assertEquals(2, objects().size());
        assertEquals(2, objects().get(1).getType());
        assertTrue(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fl3).sameAs(bitmapOf(1)));
    }

    @Test
    public void typedTextsBecomeNewTextObjectsAndEmptyTextAddsNone() {
        // Each Done raises Main_Activity.counter and copies it into IMG2. Two typed texts give
        // counters 1 and 2, so IMG2 ends at 2 and the newest object holds 2.
        type("ایک");
        type("دو");
        assertEquals(3, objects().size());
        assertEquals(2, objects().get(2).counter);
        assertEquals(2, Utility.IMG2);
        assertEquals("دو", Utility.text);

        // An empty Done still finishes the keyboard but adds no object.
        type("");
        assertEquals(3, objects().size());
    }

    @Test
    public void saveWritesThePictureOnYesOnly() throws Exception {
        // The folder must not exist before the first save.
        File folder = new File(Environment.getExternalStorageDirectory(), "Write Urdu On your image");
        activity.findViewById(R.id.save_layout12).performClick();
        // No writes nothing, while Yes writes exactly one PNG that is not blank.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(folder.exists());

        activity.findViewById(R.id.save_layout12).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        try (FileInputStream png = new FileInputStream(saved[0])) {
            Bitmap picture = BitmapFactory.decodeStream(png);
            assertFalse(blank(picture));
            // The logo, hidden on screen, stands in the saved picture's corner.
            assertEquals(0xFF2E7D32, picture.getPixel(picture.getWidth() - 24, picture.getHeight() - 24));
        }
        // The toast confirms the save only after the file was written.
        assertEquals("Image Saved into Write Urdu On images Folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSaveLeavesEarlierSavedPicturesAlone() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Write Urdu On your image");
        folder.mkdirs();
        // Files numbered 0 to 999 already exist. A save must choose a name that replaces none of
        // them, so the count rises to 1001.
        for (int i = 0; i < 1000; i++) {
            new File(folder, "Write Urdu On your image" + i + ".png").createNewFile();
        }
        activity.findViewById(R.id.save_layout12).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1001, folder.listFiles().length);
    }

    @Test
    public void saveAndShareSayWhenThePictureCannotBeWritten() throws Exception {
        // A file where the folder should be: nothing can be written there.
        new File(Environment.getExternalStorageDirectory(), "Write Urdu On your image").createNewFile();
        activity.findViewById(R.id.save_layout12).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // When writing fails, save reports it with a toast.
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());

        // Clearing the toasts first means the next assertion can only see the toast raised by
        // share.
        ShadowToast.reset();
        activity.findViewById(R.id.LLShare12).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // A share whose save failed must start no chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void shareSavesThePictureAndOffersIt() {
        // Share asks first. Yes saves the picture and starts a chooser wrapping ACTION_SEND, whose
        // stream Uri points to the file just written.
        activity.findViewById(R.id.LLShare12).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).isFile());
    }

    @Test
    public void backAsksBeforeExiting() {
        // The same exit dialog is opened three times: neutral starts a view intent, negative keeps
        // the screen, and positive finishes it.
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolbarShowsOnlyTheTappedButtonAsSelected() {
        // Only the tapped button shows its selected drawable and its underline, and the button
        // selected before returns to its plain drawable.
        activity.btnText.performClick();
        assertEquals(R.drawable.t_1, resourceOf(activity.btnText));
        assertEquals(View.VISIBLE, activity.lineViewText.getVisibility());
        activity.btnSticker.performClick();
        assertEquals(R.drawable.sticker_1, resourceOf(activity.btnSticker));
        assertEquals(R.drawable.t, resourceOf(activity.btnText));
        assertEquals(View.GONE, activity.lineViewText.getVisibility());
        assertEquals(View.VISIBLE, activity.lineViewSticker.getVisibility());
    }

    @Test
    public void aSecondTapOnStickerOrBackgroundOnlyClosesAndOtherMenusStillOpen() {
        // A second tap on the sticker button opens no new dialog and resets its icon.
        activity.btnSticker.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        activity.btnSticker.performClick();
        assertSame(menu, ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.sticker, resourceOf(activity.btnSticker));

        // After a font strip and a background tap, the colour button must still open a new menu
        // and show its selected icon.
        choose(activity.btnColor, 2);
        activity.btnBackground.performClick();
        assertEquals(R.drawable.bg_1, resourceOf(activity.btnBackground));
        menu = ShadowDialog.getLatestDialog();
        activity.btnColor.performClick();
        assertNotSame(menu, ShadowDialog.getLatestDialog());
        assertEquals(R.drawable.btn_logo_1, resourceOf(activity.btnColor));
    }
}
