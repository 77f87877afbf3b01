package in.dormeno.core.api.callback;

/**
 * A code request's answer carries no data.
 */
public abstract class RegisterCodeCallback extends ResultCallback {

    @Override
    public void onSuccess(String data) {
        onSuccess();
    }

    public abstract void onSuccess();
}
