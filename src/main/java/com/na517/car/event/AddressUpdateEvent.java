/*
 * Carries one updated address as an event, while the static stillAddressList is a single list
 * shared by every instance and by other code through the class.
 */
package com.na517.car.event;

import com.na517.car.model.PoiAddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址更新事件
 */
public class AddressUpdateEvent
{
	public static List<PoiAddressModel> stillAddressList = new ArrayList<>();
	private PoiAddressModel updateAddressModel;//需要用你更上的地址Model， 判断后替换stillAddressList中对应位置的Model

	public PoiAddressModel getUpdateAddressModel()
	{
		return updateAddressModel;
	}

	public AddressUpdateEvent(PoiAddressModel updateAddressModel)
	{
		this.updateAddressModel = updateAddressModel;
	}
}
