/*
 * Single no-argument hook signalling that a piece of work is done.
 */
package app.callback;

public interface DoneCallback {
    void onDone();
}
