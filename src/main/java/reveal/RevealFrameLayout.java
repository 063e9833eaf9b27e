/*
 * CardView that can be drawn with a circular reveal by handing drawing and opacity to the Material
 * CircularRevealHelper. The helper draws the revealed result and calls back actualDraw and
 * actualIsOpaque for the plain card. Every other reveal getter and setter just forwards to the
 * helper.
 */
package reveal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.circularreveal.CircularRevealHelper;
import com.google.android.material.circularreveal.CircularRevealWidget;

public class RevealFrameLayout extends CardView implements CircularRevealWidget {

    private CircularRevealHelper revealHelper;

    public RevealFrameLayout(Context context) {
        this(context, null);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned only after the CardView constructor returns, so draw or isOpaque called during
        // that constructor see a null helper.
        revealHelper = new CircularRevealHelper(this);
    }

    @Override
    public void buildCircularRevealCache() {
        revealHelper.buildCircularRevealCache();
    }

    @Override
    public void destroyCircularRevealCache() {
        revealHelper.destroyCircularRevealCache();
    }

    @Override
    public void draw(Canvas canvas) {
        // Null only during construction, when the card draws normally.
        if (revealHelper == null) {
            super.draw(canvas);
        } else {
            revealHelper.draw(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return revealHelper.getCircularRevealOverlayDrawable();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return revealHelper.getCircularRevealScrimColor();
    }

    @Override
    public RevealInfo getRevealInfo() {
        return revealHelper.getRevealInfo();
    }

    @Override public boolean isOpaque() {
        if (revealHelper == null) {
            return super.isOpaque();
        } else {
            return revealHelper.isOpaque();
        }
    }
    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        revealHelper.setCircularRevealOverlayDrawable(drawable);
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        revealHelper.setCircularRevealScrimColor(color);
    }

    @Override
    public void setRevealInfo(RevealInfo revealInfo) {
        revealHelper.setRevealInfo(revealInfo);
    }

    /** Called back by the helper to draw the card itself. */
    @Override
    public void actualDraw(Canvas canvas) {
        // Uses super.draw rather than draw, which would route back into the helper and recurse.
        super.draw(canvas);
    }

    @Override
    public boolean actualIsOpaque() {
        // For the same reason, super.isOpaque avoids looping back through the helper.
        return super.isOpaque();
    }
}
