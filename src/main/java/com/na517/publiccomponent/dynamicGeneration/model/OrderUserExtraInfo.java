package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;

/**
 * An extra value of one traveller of the order; carried as the server sends it.
 */
public class OrderUserExtraInfo implements Serializable {

}
