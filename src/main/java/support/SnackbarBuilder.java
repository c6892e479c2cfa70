package support;

import android.content.Intent;
import android.view.View;

/**
 * Plain holder of snackbar settings whose setters return this for chaining. Every field is null
 * until set, except dismissible, which starts true.
 */
public class SnackbarBuilder {
    /**
     * Boxed so that an unset null differs from a real value such as color 0. Unboxing an unset one
     * into int throws.
     */
    private Integer accentColor, textColor, backgroundColor, icon;
    private String message;
    private String title;
    private Boolean dismissible = true;
    private Intent intent;
    private View.OnClickListener onClickListener;

    /**
     * Gets the OnClickListener.
     *
     * @return View.OnClickListener
     */
    public View.OnClickListener getOnClickListener() {
        return this.onClickListener;
    }

    /**
     * Sets the intent.
     *
     * @return SnackbarBuilder
     */
    public SnackbarBuilder setIntent(Intent launchIntent) {
        // The intent is only stored; nothing in this class launches it.
        this.intent = launchIntent;
        return this;
    }

    /**
     * Gets the integer resource for the icon.
     *
     * @return Integer
     */
    public Integer getIcon() {
        // Null when no icon was set, so check before passing it where an int resource is expected.
        return this.icon;
    }

    /**
     * Sets the integer resource for the icon.
     *
     * @return SnackbarBuilder
     */
    public SnackbarBuilder setIcon(Integer resource) {
        this.icon = resource;
        return this;
    }

    /**
     * Gets the title text
     */
    public String getTitle() {
        return this.title;
    }

    /**
     * Sets the title.
     *
     * @return SnackbarBuilder
     */
    public SnackbarBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Gets the background color.
     *
     * @return Integer
     */
    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets the background color.
     *
     * @return SnackbarBuilder
     */
    public SnackbarBuilder setBackgroundColor(Integer color) {
        this.backgroundColor = color;
        return this;
    }

    /**
     * Sets the message
     *
     * @return SnackbarBuilder
     */
    public SnackbarBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Gets the message
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Gets the text color.
     *
     * @return Integer
     */
    public Integer getTextColor() {
        return textColor;
    }

    /**
     * Sets the text color.
     *
     * @return SnackbarBuilder
     */
    public SnackbarBuilder setTextColor(Integer color) {
        this.textColor = color;
        return this;
    }

    /**
     * Gets the accent color.
     *
     * @return Integer
     */
    public Integer getAccentColor() {
        // No method in this class assigns accentColor, so this returns null.
        return accentColor;
    }

    /**
     * Gets the intent.
     *
     * @return Intent
     */
    public Intent getIntent() {
        return this.intent;
    }

    /**
     * Gets the dismissible status.
     *
     * @return Boolean
     */
    public Boolean isDismissible() {
        return dismissible;
    }
}
