// Stand-in for the support library's android.support.v4.graphics.drawable.DrawableCompat (not on
// Maven Central). On API 23+ the real one also returns the drawable itself and tints it directly.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {

    private DrawableCompat() {
    }

    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
