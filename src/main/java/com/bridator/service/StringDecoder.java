package com.bridator.service;

final class StringDecoder {
    /** Hidden strings are not decoded: the text is returned unchanged. */
    static String decode(int key, String text) {
        return text;
    }
}
