/*
 * Serializable request type that declares no fields.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class FrequentFlyerRequestParameter implements Serializable {

}
