// Plain stand-in for Google's sign-in button (a sign-in service's view, not rebuilt here).
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SignInButton extends Button {
    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Войти через Google");
    }
}
