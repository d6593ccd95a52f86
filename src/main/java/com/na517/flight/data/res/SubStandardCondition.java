package com.na517.flight.data.res;

import java.io.Serializable;

public class SubStandardCondition implements Serializable {
}
