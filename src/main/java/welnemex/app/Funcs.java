/*
 * Sets the window's status bar colour from a colour string on Android 5.0 and later.
 */
package welnemex.app;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class Funcs {

    public void loadStatusBar(Window window, String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // parseColor throws on a malformed string; the catch leaves the bar as it was.
                window.setStatusBarColor(Color.parseColor(color));
            }
        } catch (Exception e) {

        }
    }
}
