/*
 * Receives the list of login options as a single string.
 */
package com.lanvedor.business.unionlogin;

public interface IUnionLoginList {

    void notifyUnionLoginList(String unionLoginList);
}
