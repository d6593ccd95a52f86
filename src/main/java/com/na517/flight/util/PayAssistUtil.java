package com.na517.flight.util;

/**
 * Place the confirm presenter keeps for payment helpers; it holds no state of its own.
 */
public class PayAssistUtil {
}
