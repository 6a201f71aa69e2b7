// Stand-in for MaterialStyledDialogs (not served): only the members this app calls.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** A dialog with a header picture on a colour, a title, a description and two buttons. */
public class MaterialStyledDialog {

    public static class Builder {

        private final Context context;
        private CharSequence title, description, positiveText, negativeText;
        private Integer headerDrawable;
        private int headerColor;
        private MaterialDialog.SingleButtonCallback positive, negative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder setHeaderDrawable(Integer drawableRes) {
            this.headerDrawable = drawableRes;
            return this;
        }

        public Builder setHeaderColor(int colorRes) {
            this.headerColor = colorRes;
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            this.positive = callback;
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            this.negative = callback;
            return this;
        }

        public void show() {
            final MaterialDialog dialog = new MaterialDialog(context);
            ImageView header = new ImageView(context);
            header.setImageResource(headerDrawable);
            header.setBackgroundColor(ContextCompat.getColor(context, headerColor));
            // The header goes into AlertDialog's custom-view slot below the title and message,
            // whereas the library draws it as a band above the title.
            dialog.setView(header);
            dialog.setTitle(title);
            dialog.setMessage(description);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    positive.onClick(dialog, DialogAction.POSITIVE);
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    negative.onClick(dialog, DialogAction.NEGATIVE);
                }
            });
            dialog.show();
        }
    }
}
