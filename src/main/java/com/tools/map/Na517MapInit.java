package com.tools.map;

public class Na517MapInit {
}
