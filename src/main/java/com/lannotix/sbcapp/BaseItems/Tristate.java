package com.lannotix.sbcapp.BaseItems;

/**
 * Result of a camera call that can fail in two ways: refused (FALSE) or broken off (ABNORMAL).
 */
public enum Tristate {
    FALSE,
    NORMAL,
    ABNORMAL
}
