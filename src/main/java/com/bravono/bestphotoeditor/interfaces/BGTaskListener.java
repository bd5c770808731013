/*
 * Callback a background task reports to: start, then completion flags.
 */
package com.bravono.bestphotoeditor.interfaces;

public interface BGTaskListener {
    void onTaskStart();
    void onTaskCompleted(boolean success, boolean isSharing, boolean exitOnSaved);
}
