package unnamed;

/** Result of a service request; the owner is the screen whose cleanup drops it. */
public abstract class DataCallback<T> {
    final Object owner;

    public DataCallback(Object owner) {
        this.owner = owner;
    }

    protected abstract void onSuccess(T data);

    /** Every failure comes here; by default it is handed on to onFailed with its message. */
    protected void onFailure(Throwable error) {
        onFailed(-1, error.getMessage());
    }

    /** A failure as an error code and the server's message. */
    protected void onFailed(int errCode, String message) {
    }

    /** Hands data (or, when error is set, the failure) to this callback on the main thread. */
    public void deliver(final T data, final Throwable error) {
        ServiceLocator.post(owner, new Runnable() {
            public void run() {
                if (error != null) {
                    onFailure(error);
                } else {
                    onSuccess(data);
                }
            }
        });
    }
}
