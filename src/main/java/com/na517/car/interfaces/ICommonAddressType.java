/*
 * Holds two int codes, 3001 and 3002, for adding and editing a common address.
 */
package com.na517.car.interfaces;


public interface ICommonAddressType {

    int ADD_COMMON_ADDRESS = 3001;
    int EDIT_COMMON_ADDRESS = 3002;


}
