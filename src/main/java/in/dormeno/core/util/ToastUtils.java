package in.dormeno.core.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import in.dormeno.game.R;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    // Shows the server's message, or a generic text with the code when it sent none.
    public static void showError(Context context, int code, String msg) {
        showToast(context, TextUtils.isEmpty(msg) ? context.getString(R.string.common_error, code) : msg);
    }
}
