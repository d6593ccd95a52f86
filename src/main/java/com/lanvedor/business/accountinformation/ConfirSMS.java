package com.lanvedor.business.accountinformation;

/**
 * Checks the SMS verification code the user typed (the same call as ConfirSMSPresent).
 */
public class ConfirSMS extends ConfirSMSPresent {

    public ConfirSMS(ConfirSMSDao dao) {
        super(dao);
    }
}
