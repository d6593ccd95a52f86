/*
 * The model owns no state of its own: every getter reads straight from the wrapped builder.
 * Callers chain setters, then call creat; since only the builder is Serializable, a receiving
 * fragment casts the stored builder and calls creat again. Each creat wraps the same builder
 * instance, so later builder changes show through every model made from it.
 */
package com.lanvedor.dialog;

import java.io.Serializable;

/**
 * Settings of one dialog (type, tag, texts, flags). Built with Na517DialogExchangeModelBuilder,
 * which travels to the dialog fragment in its arguments.
 */
public class Na517DialogExchangeModel {

    /**
     * The only state; public, so code can read or change the builder directly as well as through
     * the getters.
     */
    public Na517DialogExchangeModelBuilder ctripDialogExchangeModelBuilder;

    /**
     * Private, so a model comes only from creat; the builder is kept by reference, not copied.
     */
    private Na517DialogExchangeModel(Na517DialogExchangeModelBuilder builder) {
        this.ctripDialogExchangeModelBuilder = builder;
    }

    /**
     * Returns whatever type was passed to the builder's constructor, null included, since the type
     * has no default.
     */
    public Na517DialogType getDialogType() {
        return ctripDialogExchangeModelBuilder.dialogType;
    }

    public String getTag() {
        return ctripDialogExchangeModelBuilder.tag;
    }

    /**
     * This and the other text getters never return null: the defaults are empty strings and each
     * text setter turns null into an empty string.
     */
    public String getDialogTitle() {
        return ctripDialogExchangeModelBuilder.dialogTitle;
    }

    public String getDialogContext() {
        return ctripDialogExchangeModelBuilder.dialogContext;
    }

    public String getPostiveText() {
        return ctripDialogExchangeModelBuilder.postiveText;
    }

    public String getNegativeText() {
        return ctripDialogExchangeModelBuilder.negativeText;
    }

    public String getSingleText() {
        return ctripDialogExchangeModelBuilder.singleText;
    }

    public boolean isBackable() {
        return ctripDialogExchangeModelBuilder.isBackable;
    }

    public boolean isSpaceable() {
        return ctripDialogExchangeModelBuilder.isSpaceable;
    }

    public boolean isHasTitle() {
        return ctripDialogExchangeModelBuilder.hasTitle;
    }

    public boolean isNoFormatHtml() {
        return ctripDialogExchangeModelBuilder.noFormatHtml;
    }

    /**
     * Gravity of the content text; -1 keeps the layout's own.
     */
    public int getGravity() {
        return ctripDialogExchangeModelBuilder.gravity;
    }

    /**
     * A fixed serialVersionUID lets a builder stored in a Bundle read back after compatible edits
     * to this class.
     */
    public static class Na517DialogExchangeModelBuilder implements Serializable {
        private static final long serialVersionUID = 1L;

        private Na517DialogType dialogType;
        private String tag;
        private String dialogTitle = "";
        private String dialogContext = "";
        private String postiveText = "";
        private String negativeText = "";
        private String singleText = "";
        /**
         * These three flags start true, so a builder that never calls their setters reports all of
         * them enabled.
         */
        private boolean isBackable = true;
        private boolean isSpaceable = true;
        private boolean hasTitle = true;
        /**
         * Na517ExcuteInfoDialogFragment calls setGravity only when this differs from -1, so
         * leaving it at -1 skips the call entirely, while setGravity(Gravity.CENTER) centres the
         * content.
         */
        private int gravity = -1;
        private boolean noFormatHtml;

        public Na517DialogExchangeModelBuilder(Na517DialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        public Na517DialogExchangeModelBuilder setDialogTitle(CharSequence dialogTitle) {
            // toString flattens styled text such as a Spanned, so any spans are lost;
            // setDialogTitle(null) stores an empty string.
            this.dialogTitle = dialogTitle == null ? "" : dialogTitle.toString();
            return this;
        }

        public Na517DialogExchangeModelBuilder setDialogContext(CharSequence dialogContext) {
            // Content is flattened to a String too, so any formatting must be HTML tags inside the
            // text, which the dialog parses unless noFormatHtml is set.
            this.dialogContext = dialogContext == null ? "" : dialogContext.toString();
            return this;
        }

        public Na517DialogExchangeModelBuilder setPostiveText(CharSequence postiveText) {
            this.postiveText = postiveText == null ? "" : postiveText.toString();
            return this;
        }

        public Na517DialogExchangeModelBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText == null ? "" : negativeText.toString();
            return this;
        }

        public Na517DialogExchangeModelBuilder setSingleText(CharSequence singleText) {
            this.singleText = singleText == null ? "" : singleText.toString();
            return this;
        }

        public Na517DialogExchangeModelBuilder setBackable(boolean backable) {
            this.isBackable = backable;
            return this;
        }

        public Na517DialogExchangeModelBuilder setSpaceable(boolean spaceable) {
            this.isSpaceable = spaceable;
            return this;
        }

        public Na517DialogExchangeModelBuilder setHasTitle(boolean hasTitle) {
            this.hasTitle = hasTitle;
            return this;
        }

        /**
         * True shows the content as plain text instead of HTML.
         */
        public Na517DialogExchangeModelBuilder setNoFormatHtml(boolean noFormatHtml) {
            this.noFormatHtml = noFormatHtml;
            return this;
        }

        /**
         * Replaces the tag the builder was made with.
         */
        public Na517DialogExchangeModelBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Na517DialogExchangeModelBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Returns a new model on each call, all sharing this one builder.
         */
        public Na517DialogExchangeModel creat() {
            return new Na517DialogExchangeModel(this);
        }
    }
}
