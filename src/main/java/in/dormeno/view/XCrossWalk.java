package in.dormeno.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the game page runs in, with JavaScript and DOM storage on.
 */
public class XCrossWalk extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public XCrossWalk(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
