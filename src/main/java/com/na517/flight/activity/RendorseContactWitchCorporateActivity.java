package com.na517.flight.activity;

/**
 * Company settlement explanation for paying a change order: REndorseDetailActivity opens it with
 * "Reschedule" set and the change order's prepay info, so personal payment goes straight to the
 * cashier of the change.
 */
public class RendorseContactWitchCorporateActivity extends ContactWitchCorporateActivity {
}
