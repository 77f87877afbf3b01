/*
 * Starts a screen by its class with an explicit Intent and no extras, either plainly or for a
 * result under the given request code.
 */
package in.dormeno.core.util;

import android.app.Activity;
import android.content.Intent;

public class ActivityNavigator {

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
