// Stand-in for the FullScreenDialog library (not served by any registry): what a fragment shown
// inside FullScreenDialogFragment answers. A click handler returns true when it has dealt with
// the click itself; false lets the dialog confirm or discard and close.
package com.franmontiel.fullscreendialog;

public interface FullScreenDialogContent {
    void onDialogCreated(FullScreenDialogController dialogController);

    boolean onConfirmClick(FullScreenDialogController dialogController);

    boolean onDiscardClick(FullScreenDialogController dialogController);
}
