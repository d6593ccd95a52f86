/*
 * Describes one dialog for the flight dialog fragments. Callers chain the builder's setters, and
 * Na517DialogManager reads the type and tag from the model to pick and add a fragment. That
 * fragment then reads everything else back from its arguments. The model keeps no copies: each
 * getter reads the builder field at call time, so a later setter call on the same builder shows
 * through every model made from it.
 */
package com.na517.flight.common.dialog;

import android.view.Gravity;

import java.io.Serializable;

/**
 * Texts and flags of one dialog. The builder is what travels in the fragment arguments, and
 * every fragment turns it back into a model with creat().
 */
public class Na517DialogExchangeModel {

    /**
     * Public so Na517DialogManager can put this very builder into the fragment arguments under
     * Na517BaseDialogFragment.TAG.
     */
    public Na517DialogExchangeModelBuilder ctripDialogExchangeModelBuilder;

    /**
     * Private, so creat() is the only way to get a model.
     */
    private Na517DialogExchangeModel(Na517DialogExchangeModelBuilder builder) {
        this.ctripDialogExchangeModelBuilder = builder;
    }

    public Na517DialogType getDialogType() {
        return ctripDialogExchangeModelBuilder.dialogType;
    }

    /**
     * Used by Na517DialogManager as the fragment transaction tag and kept by the fragment as
     * mDialogTag; it is null if the builder was given a null tag.
     */
    public String getTag() {
        return ctripDialogExchangeModelBuilder.tag;
    }

    public CharSequence getDialogTitle() {
        return ctripDialogExchangeModelBuilder.dialogTitle;
    }

    public CharSequence getDialogContext() {
        return ctripDialogExchangeModelBuilder.dialogContext;
    }

    public CharSequence getPostiveText() {
        return ctripDialogExchangeModelBuilder.postiveText;
    }

    public CharSequence getNegativeText() {
        return ctripDialogExchangeModelBuilder.negativeText;
    }

    public CharSequence getSingleText() {
        return ctripDialogExchangeModelBuilder.singleText;
    }

    /**
     * Defaults to true; the base fragment passes it to setCancelable, so false keeps the back key
     * from closing the dialog.
     */
    public boolean isBackable() {
        return ctripDialogExchangeModelBuilder.isBackable;
    }

    /**
     * Defaults to false; only when true does a tap on the blank area dismiss the dialog.
     */
    public boolean isSpaceable() {
        return ctripDialogExchangeModelBuilder.isSpaceable;
    }

    public boolean isHasTitle() {
        return ctripDialogExchangeModelBuilder.hasTitle;
    }

    public boolean isNoFormatHtml() {
        return ctripDialogExchangeModelBuilder.noFormatHtml;
    }

    public int getGravity() {
        return ctripDialogExchangeModelBuilder.gravity;
    }

    /**
     * Every text defaults to an empty string rather than null, and the flags default to backable,
     * not spaceable, no title, HTML formatting on and centred gravity.
     */
    public static class Na517DialogExchangeModelBuilder implements Serializable {
        private Na517DialogType dialogType;
        private String tag;
        private CharSequence dialogTitle = "";
        private CharSequence dialogContext = "";
        private CharSequence postiveText = "";
        private CharSequence negativeText = "";
        private CharSequence singleText = "";
        private boolean isBackable = true;
        private boolean isSpaceable = false;
        private boolean hasTitle = false;
        private boolean noFormatHtml = false;
        private int gravity = Gravity.CENTER;

        public Na517DialogExchangeModelBuilder(Na517DialogType dialogType, String tag) {
            this.dialogType = dialogType;
            this.tag = tag;
        }

        /**
         * Replaces the tag given to the constructor; the last call wins.
         */
        public Na517DialogExchangeModelBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Na517DialogExchangeModelBuilder setDialogTitle(CharSequence dialogTitle) {
            this.dialogTitle = dialogTitle;
            return this;
        }

        public Na517DialogExchangeModelBuilder setDialogContext(CharSequence dialogContext) {
            this.dialogContext = dialogContext;
            return this;
        }

        public Na517DialogExchangeModelBuilder setPostiveText(CharSequence postiveText) {
            this.postiveText = postiveText;
            return this;
        }

        public Na517DialogExchangeModelBuilder setNegativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Na517DialogExchangeModelBuilder setSingleText(CharSequence singleText) {
            this.singleText = singleText;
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
         * true shows the content as plain text instead of reading it as HTML.
         */
        public Na517DialogExchangeModelBuilder setNoFormatHtml(boolean noFormatHtml) {
            this.noFormatHtml = noFormatHtml;
            return this;
        }

        public Na517DialogExchangeModelBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Each call wraps this same builder in a new model, so models from one builder always
         * agree.
         */
        public Na517DialogExchangeModel creat() {
            return new Na517DialogExchangeModel(this);
        }
    }
}
