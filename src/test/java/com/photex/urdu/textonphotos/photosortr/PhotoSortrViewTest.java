/*
 * Feeds real MotionEvents to the PhotoSortrView of a Main_Activity built under Robolectric, whose
 * first object is a text centred on the surface. Each test sends down, move, pointer and up events
 * at coordinates derived from that centre, then checks the selected object, its centre, scale and
 * angle, and whether the move/delete dialog appeared.
 */
package com.photex.urdu.textonphotos.photosortr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.jalbedor.write.urdu.text.onphotos.free.androidapp.Main_Activity;
import com.jalbedor.write.urdu.text.onphotos.free.androidapp.R;
import com.jalbedor.write.urdu.text.onphotos.free.androidapp.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoSortrViewTest {

    private Main_Activity activity;
    private PhotoSortrView surface;
    private PhotoSortrView.Img text;

    @Before
    public void start() {
        // Utility.text is static, so it is set before each build to give the screen a non-empty
        // first text.
        Utility.text = "سلام";
        activity = Robolectric.buildActivity(Main_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        surface = (PhotoSortrView) activity.findViewById(R.id.surface);
        text = surface.images.get(0);
    }

    /**
     * Builds one event with one pointer per (x, y) pair, using ids 0, 1 and so on in order.
     * Pointer actions must already carry their pointer index in the action.
     */
    private void touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments mean no meta or button state, a precision of 1, device 0, no edge
        // flags, source 0 and flags 0.
        surface.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    private boolean dialogShown() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // Checking for button_delet tells the move/delete dialog apart from other dialogs, such as
        // the sticker menu.
        return latest != null && latest.isShowing() && latest.findViewById(R.id.button_delet) != null;
    }

    @Test
    public void oneFingerDragsTheObjectUnderIt() {
        float x = text.centerX, y = text.centerY;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // This move lies about 22.4 pixels from the down point, and it must exceed the touch slop.
        // Otherwise lastX would still advance, and the object would end only 20 pixels right.
        touch(MotionEvent.ACTION_MOVE, x + 20, y + 10);
        touch(MotionEvent.ACTION_MOVE, x + 40, y + 30);
        touch(MotionEvent.ACTION_UP, x + 40, y + 30);
        assertSame(text, surface.im);
        assertEquals(x + 40, text.centerX, 0.01);
        assertEquals(y + 30, text.centerY, 0.01);
        // Dragging set moved, so the up is not taken as a tap.
        assertFalse(dialogShown());
    }

    @Test
    public void twoFingersScaleAndRotateIt() {
        float x = text.centerX, y = text.centerY;
        touch(MotionEvent.ACTION_DOWN, x, y);
        // The second finger starts 50 pixels to the right, giving a start distance of 50 and a
        // start finger angle of 0 degrees.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x, y, x + 50, y);
        // The second finger moves to (x, y + 100). The distance 100 over the start distance 50
        // gives scale 2, and atan2(100, 0) gives 90 degrees, added to the start angle of 0.
        touch(MotionEvent.ACTION_MOVE, x, y, x, y + 100);
        assertEquals(2, text.scale, 0.01);
        assertEquals(90, text.angle, 0.01);
        // The finger that stays drags on from where it is.
        touch(MotionEvent.ACTION_POINTER_UP, x, y, x, y + 100);
        // After the pointer up, lastX holds the staying finger's x. Moving from x to x + 30 shifts
        // the centre by 30, since moved stayed true from the pointer down.
        touch(MotionEvent.ACTION_MOVE, x + 30, y);
        assertEquals(x + 30, text.centerX, 0.01);
        assertFalse(dialogShown());
    }

    @Test
    public void aTapPicksTheTopmostObjectAndOpensTheDialog() {
        // The sticker row 0 and its first thumbnail add a sticker at the centre, after and above
        // the text.
        activity.findViewById(R.id.btnSticker).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((LinearLayout) activity.findViewById(R.id.LLViews)).getChildAt(0).findViewById(R.id.iv).performClick();
        PhotoSortrView.Img sticker = surface.images.get(1);

        // Both objects contain the centre, and pick scans from the end of the list, so it returns
        // the sticker.
        touch(MotionEvent.ACTION_DOWN, text.centerX, text.centerY);
        touch(MotionEvent.ACTION_UP, text.centerX, text.centerY);
        assertSame(sticker, surface.im);
        assertTrue(dialogShown());
    }

    @Test
    public void aTouchOnEmptySpaceSelectsNothing() {
        // Point (2, 2) is outside every centred object here, so pick returns null and the up shows
        // no dialog.
        touch(MotionEvent.ACTION_DOWN, 2, 2);
        touch(MotionEvent.ACTION_UP, 2, 2);
        assertNull(surface.im);
        assertFalse(dialogShown());
    }
}
