/*
 * Declares a one-method callback, runFinish, taking no arguments and returning nothing.
 */
package com.jalbebex.android.task;

public interface RunnableComplete {
    void runFinish();
}
