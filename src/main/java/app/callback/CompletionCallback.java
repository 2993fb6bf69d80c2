/*
 * Single no-argument hook called once some operation has completed.
 */
package app.callback;

public interface CompletionCallback {
    void onComplete();
}
