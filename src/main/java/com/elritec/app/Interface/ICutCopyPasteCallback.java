/*
 * Callback with one no-argument method each for copy, cut and paste.
 */
package com.elritec.app.Interface;

public interface ICutCopyPasteCallback {
    void onCopy();
    void onCut();
    void onPaste();
}
