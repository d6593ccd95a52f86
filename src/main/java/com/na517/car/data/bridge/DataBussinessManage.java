/*
 * Declares an empty public class with no fields or methods.
 */
package com.na517.car.data.bridge;

public class DataBussinessManage {
}
