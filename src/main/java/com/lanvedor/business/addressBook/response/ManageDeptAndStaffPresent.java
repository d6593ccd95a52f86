package com.lanvedor.business.addressBook.response;

public class ManageDeptAndStaffPresent {
}
