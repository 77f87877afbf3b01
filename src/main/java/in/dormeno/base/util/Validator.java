/*
 * Holds stateless static helpers for checking phone numbers, verification codes and passwords, and
 * for reading the screen size in pixels.
 */
package in.dormeno.base.util;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {

    // 验证手机号格式是否正确
    public static boolean isMobile(String mobiles){
        boolean flag = false ;
        try {
            // Accepts exactly 11 digits starting with 1 and then 3 to 9, for example "13800000000".
            // A null input throws inside the try and returns false.
            Pattern regex = Pattern.compile("^1[3-9][0-9]\\d{8}$");
            Matcher matcher = regex.matcher(mobiles);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    // 验证验证码格式是否正确
    public static boolean isValidCode(String code) {
        // Only the length is checked, so any six characters pass, e.g. "123abc"; null or empty
        // returns false.
        return !TextUtils.isEmpty(code) && code.length() == 6;
    }

    // 验证密码格式是否正确
    // 不是以空格为开头和结尾
    // 长度在2-24个字符之间
    // 允许使用字母、数字、以及除了控制字符和空格之外的其他可显示字符
    public static boolean isValidPassword(String password) {
        boolean flag = false ;

        // Length is checked before the pattern, so e.g. a single character fails without reaching
        // the regex.
        if (TextUtils.isEmpty(password)) {
            return flag;
        } else if (password.length() < 2 || password.length() > 24) {
            return flag;
        }

        try {
            // The range 0x21 to 0x7E is printable ASCII without space and already includes
            // letters, digits and hyphen, so "p@ss" passes while "ab cd" or any non-ASCII
            // character fails.
            Pattern regex = Pattern.compile("^[-a-z0-9A-Z\\x21-\\x7E]+$");
            Matcher matcher = regex.matcher(password);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }

        return flag;
    }

    // 获取屏幕的宽度
    public static synchronized int getScreenWidth(Context ctx) {
        Point size = new Point();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    // 获取屏幕的高度
    public static synchronized int getScreenHeight(Context ctx) {
        Point size = new Point();
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }

}
