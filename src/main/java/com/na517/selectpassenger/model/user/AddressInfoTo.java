package com.na517.selectpassenger.model.user;

import java.io.Serializable;

/**
 * An address of the user, part of the login reply; the picker reads none of its fields.
 */
public class AddressInfoTo implements Serializable {
}
