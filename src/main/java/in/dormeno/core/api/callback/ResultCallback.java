package in.dormeno.core.api.callback;

/**
 * Gets a request's outcome: onStart before it is sent, then onSuccess with the answer's "data"
 * text or onError with its code and message (-1 for a transport error), then onFinish.
 */
public abstract class ResultCallback {

    public void onStart() {
    }

    public abstract void onSuccess(String data);

    public void onError(int code, String msg) {
    }

    public void onFinish() {
    }
}
