package com.lanvedor.dialog;

/**
 * Kinds of dialog that Na517DialogManager can show.
 */
public enum Na517DialogType {
    EXCUTE, SINGLE, LOADING, TEXTVIEW, BACKCHANGE, ORDERPRICEDETAIL, CONTACTER, LISTSELECT, INSURANCE, RULE
}
