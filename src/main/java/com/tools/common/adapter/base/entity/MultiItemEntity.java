/*
 * Lets an item report an integer type code for multi-type lists.
 */
package com.tools.common.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
