/*
 * Pairs one room ID with its list of pre-create failure results.
 */
package com.na517.hotel.model;

import java.util.List;

/**
 * 酒店预定失败房型信息
 *
 */
public class RoomPreCreateFailSetRes {

    public String roomID;
    public List<HotelPrecreateFailRes> fitlResultList;
}
