/*
 * Commands that dialog content can send: discard, confirm with an optional Bundle result, and
 * enable or disable confirming.
 */
package com.franmontiel.fullscreendialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface FullScreenDialogController {
    void discard();

    void confirm(@Nullable Bundle result);

    void setConfirmButtonEnabled(boolean enabled);
}
