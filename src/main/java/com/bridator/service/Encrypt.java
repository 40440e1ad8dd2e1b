package com.bridator.service;

final class Encrypt {
    /** Hidden strings are not decoded: the text is returned unchanged. */
    static String decrypt(String text, int key) {
        return text;
    }
}
