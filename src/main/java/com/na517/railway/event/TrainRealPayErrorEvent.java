/*
 * Holds no fields or behaviour; the type alone identifies the event.
 */
package com.na517.railway.event;

public class TrainRealPayErrorEvent {
}
