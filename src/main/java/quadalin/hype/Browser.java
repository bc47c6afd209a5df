/*
 * Shows a game page from the app's bundled HTML assets in the activity's WebView, covered by a
 * non-cancelable progress dialog until the page finishes loading. Pages call back through a
 * JavaScript bridge named "app" to read and change the user's gold or to close themselves.
 * startLocal opens the dialog, starts the load and reveals the view, and the WebViewClient's
 * onPageFinished dismisses the dialog. gone, reached from the page or the dialog's cancel button,
 * hides the view and wipes its history.
 */
package quadalin.hype;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brouding.simpledialog.SimpleDialog;

class Browser {

    private Context context;
    private User user;
    private SimpleDialog spinner;
    private WebView browser;

    /**
     * Bound to the thread that builds Browser, so closeBrowser's posted work runs there rather
     * than on the WebView's JavaScript bridge thread.
     */
    final private Handler myHandler = new Handler();

    Browser(Context c) {
        context = c;
        user = new User(c);
        // The context must be a MainActivity that holds the browser view, or this cast fails.
        browser = (WebView) ((MainActivity)context).findViewById(R.id.browser);
        browser.getSettings().setJavaScriptEnabled(true);
        browser.addJavascriptInterface(new BrowserInterface(context), "app");
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismiss();
            }
        });
    }
    void setTitle(CharSequence text) {
        if (((Activity)context).getActionBar() != null)
            ((Activity)context).getActionBar().setTitle(text);
    }
    void startLocal(String name) {
        progress();
        browser.loadUrl("file:///android_asset/html/" + name + ".html");
        visible();
    }
    private void visible() {
        browser.setVisibility(View.VISIBLE);
    }
    private void gone() {
        browser.setVisibility(View.GONE);
        browser.clearMatches();
        browser.clearHistory();
    }
    private void progress() {
        // Each call builds a new dialog and overwrites spinner, so dismiss only closes the latest
        // one.
        spinner = new SimpleDialog.Builder(context)
                .setContent("Идет загрузка...", 7)
                .showProgress(true)
                .setProgressGIF(R.raw.simple_dialog_progress_default)
                .setBtnCancelText("Отмена")
                .setBtnCancelTextColor("#D32F2F")
                .setCancelable(false)
                .setBtnCancelShowTime(5000)
                .onCancel(new SimpleDialog.BtnCallback() {
                    @Override
                    public void onClick(@NonNull SimpleDialog simpleDialog, @NonNull SimpleDialog.BtnAction btnAction) {
                        gone();
                    }
                })
                .show();
    }
    private void dismiss() {
        spinner.dismiss();
    }

    private class BrowserInterface {
        private Context context;

        BrowserInterface(Context c) {
            this.context = c;
        }

        @JavascriptInterface
        public long getGold () {
            return user.getGold();
        }
        @JavascriptInterface
        public void payForGold (int what) {
            // Gold is changed by read-then-write: with 100 gold, payForGold(30) stores 70 and
            // winForGold(30) stores 130, then the activity refreshes its money display.
            user.setGold(user.getGold() - what);
            ((BaseActivity)context).updateMoney();
        }
        @JavascriptInterface
        public void winForGold (int what) {
            user.setGold(user.getGold() + what);
            ((BaseActivity)context).updateMoney();
        }
        @JavascriptInterface
        public void closeBrowser () {
            // Bridge calls arrive off the main thread, so hiding the view is handed to myHandler.
            myHandler.post(new Runnable() {
                @Override
                public void run() {
                    gone();
                }
            });
        }
    }
}
