package com.lanvedor.business.reschedule;

public class AddScheduleBuiness {
}
