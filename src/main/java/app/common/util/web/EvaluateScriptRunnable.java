package app.common.util.web;

import android.webkit.ValueCallback;

import xxx.imrock.libs.peacock.RichTextView;

/**
 * Runs a script on the view again later, so the view checks once more whether its page is loaded.
 */
public final class EvaluateScriptRunnable implements Runnable {
    private final RichTextView view;
    private final String script;
    private final ValueCallback<String> callback;

    public EvaluateScriptRunnable(RichTextView view, String script, ValueCallback<String> callback) {
        this.view = view;
        this.script = script;
        this.callback = callback;
    }

    @Override
    public void run() {
        view.runScript(script, callback);
    }
}
