/*
 * Draws a 100×100 RevealFrameLayout into a real bitmap and checks for blue overlay pixels at the
 * reveal centre and red scrim pixels away from it.
 */
package reveal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.material.circularreveal.CircularRevealWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/**
 * Native graphics make draw() put real pixels into the bitmap, so getPixel can read what was
 * drawn.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RevealFrameLayoutTest {

    @Test
    public void drawsTheScrimAndTheOverlayAtTheRevealCentre() {
        RevealFrameLayout card = new RevealFrameLayout(RuntimeEnvironment.getApplication());
        // Without a layout the view has zero size and would draw nothing.
        card.layout(0, 0, 100, 100);
        card.setRevealInfo(new CircularRevealWidget.RevealInfo(70, 70, 30));
        card.setCircularRevealScrimColor(Color.RED);
        ColorDrawable overlay = new ColorDrawable(Color.BLUE);
        overlay.setBounds(0, 0, 10, 10);
        card.setCircularRevealOverlayDrawable(overlay);

        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        card.buildCircularRevealCache();
        card.draw(new Canvas(bitmap));
        card.destroyCircularRevealCache();

        assertEquals(Color.BLUE, bitmap.getPixel(70, 70));
        // (20,20) lies about 71 px from the centre (70,70), beyond the 10×10 overlay around it, so
        // only the scrim can colour it.
        assertEquals(Color.RED, bitmap.getPixel(20, 20));
    }
}
