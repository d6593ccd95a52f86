package com.na517.publiccomponent.convinentBanner.holder;

/**
 * Makes a Holder for each banner page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
