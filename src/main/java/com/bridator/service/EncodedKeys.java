package com.bridator.service;

final class EncodedKeys {
    /**
     * Both entries are computed once, when this class is first initialized.
     */
    static final String[] DECODED_STRINGS = {
            Encrypt.decrypt("bttauayeqw}5us", 48),
            Encrypt.decrypt("9%'' $ %%)c!=7", 1475)
    };
}
