package reveal;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import ui.material.base.widget.reveal.CircularRevealHelper;
import ui.material.base.widget.reveal.CircularRevealWidget;

public class RevealFrameLayout extends a.d.a.a_2 implements CircularRevealWidget {

    private CircularRevealHelper revealHelper;

    /**
     * Unlike draw and isOpaque, the methods below need revealHelper to be non-null.
     */
    @Override
    public void a() {
        revealHelper.a();
    }

    @Override
    public void b() {
        revealHelper.b();
    }

    @Override
    public void draw(Canvas canvas) {
        // Without a helper the view draws normally. With one, all drawing goes through the helper.
        if (!(revealHelper != null)) {
            super.draw(canvas);
        } else {
            revealHelper.a(canvas);
        }
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return revealHelper.c();
    }

    @Override
    public int getCircularRevealScrimColor() {
        return revealHelper.d();
    }

    @Override
    public RevealInfo getRevealInfo() {
        return revealHelper.e();
    }

    @Override public boolean isOpaque() {
        // Falls back to the platform answer while no helper is set.
        if (!(revealHelper != null)) {
            return super.isOpaque();
        } else {
            return revealHelper.f();
        }
    }
    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        revealHelper.a(drawable);
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        revealHelper.a(color);
    }

    @Override
    public void setRevealInfo(RevealInfo revealInfo) {
        revealHelper.a(revealInfo);
    }


}
