package com.bridator.service;

/**
 * Costanti con gli id delle risorse dell'app.
 */
public final class ResourceIds {
/**
 * Each id follows the Android 0xPPTTEEEE layout. 0x7f is the app package, the next byte is the
 * type, and the low 16 bits are the entry. Every Color value shares type byte 0x06.
 */
public static final class Color {
/**
 * These fields are not final, so javac does not copy them into callers as constants, and each read
 * sees the value stored at run time.
 */
public static int firstColor = 0x7f060001;
public static int secondColor = 0x7f060002;
public static int thirdColor = 0x7f060003;
public static int fourthColor = 0x7f060004;
}
/**
 * Entries 0x0001 to 0x0016 run without gaps, one field per entry.
 */
public static final class Dimen {
public static int firstDimen = 0x7f070001;
public static int secondDimen = 0x7f070002;
public static int thirdDimen = 0x7f070003;
public static int fourthDimen = 0x7f070004;
public static int fifthDimen = 0x7f070005;
public static int sixthDimen = 0x7f070006;
public static int seventhDimen = 0x7f070007;
public static int eighthDimen = 0x7f070008;
public static int ninthDimen = 0x7f070009;
public static int tenthDimen = 0x7f07000a;
public static int eleventhDimen = 0x7f07000b;
public static int twelfthDimen = 0x7f07000c;
public static int thirteenthDimen = 0x7f07000d;
public static int fourteenthDimen = 0x7f07000e;
public static int fifteenthDimen = 0x7f07000f;
public static int sixteenthDimen = 0x7f070010;
public static int seventeenthDimen = 0x7f070011;
public static int eighteenthDimen = 0x7f070012;
public static int nineteenthDimen = 0x7f070013;
public static int twentiethDimen = 0x7f070014;
public static int twentyFirstDimen = 0x7f070015;
public static int twentySecondDimen = 0x7f070016;
}
public static final class Drawable2 {
public static int firstDrawable = 0x7f080001;
public static int secondDrawable = 0x7f080002;
public static int thirdDrawable = 0x7f080003;
public static int fourthDrawable = 0x7f080004;
public static int fifthDrawable = 0x7f080005;
public static int sixthDrawable = 0x7f080006;
public static int seventhDrawable = 0x7f080007;
public static int eighthDrawable = 0x7f080008;
public static int ninthDrawable = 0x7f080009;
public static int tenthDrawable = 0x7f08000a;
public static int eleventhDrawable = 0x7f08000b;
public static int twelfthDrawable = 0x7f08000c;
}
/**
 * Names are not ordinals. Entries 0x0008, 0x000a, 0x0010, 0x0013, 0x0018 and 0x001b have no field,
 * so eighthId is 0x7f0b0009, while ResourceIdsCompat gives eighthId 0x7f0b0008.
 */
public static final class Id {
/**
 * These two hold the highest entries, 0x0021 and 0x0022, even though they are declared first, so
 * declaration order says nothing about value.
 */
public static int twentySeventhId = 0x7f0b0021;
public static int twentyEighthId = 0x7f0b0022;
public static int firstId = 0x7f0b0001;
public static int secondId = 0x7f0b0002;
public static int thirdId = 0x7f0b0003;
public static int fourthId = 0x7f0b0004;
public static int fifthId = 0x7f0b0005;
public static int sixthId = 0x7f0b0006;
public static int seventhId = 0x7f0b0007;
public static int eighthId = 0x7f0b0009;
public static int ninthId = 0x7f0b000b;
public static int tenthId = 0x7f0b000c;
public static int eleventhId = 0x7f0b000d;
public static int twelfthId = 0x7f0b000e;
public static int thirteenthId = 0x7f0b000f;
public static int fourteenthId = 0x7f0b0011;
public static int fifteenthId = 0x7f0b0012;
public static int sixteenthId = 0x7f0b0014;
public static int seventeenthId = 0x7f0b0015;
public static int eighteenthId = 0x7f0b0016;
public static int nineteenthId = 0x7f0b0017;
public static int twentiethId = 0x7f0b0019;
public static int twentyFirstId = 0x7f0b001a;
public static int twentySecondId = 0x7f0b001c;
public static int twentyThirdId = 0x7f0b001d;
public static int twentyFourthId = 0x7f0b001e;
public static int twentyFifthId = 0x7f0b001f;
public static int twentySixthId = 0x7f0b0020;
}
public static final class Layout {
public static int firstLayout = 0x7f0c0001;
}
public static final class Mipmap {
public static int firstMipmap = 0x7f140001;
}
public static final class StringRes {
public static int firstString = 0x7f0e0001;
public static int secondString = 0x7f0e0002;
public static int thirdString = 0x7f0e0003;
public static int fourthString = 0x7f0e0004;
public static int fifthString = 0x7f0e0005;
public static int sixthString = 0x7f0e0006;
}
public static final class Style {
public static int firstStyle = 0x7f150001;
public static int secondStyle = 0x7f150002;
public static int thirdStyle = 0x7f150003;
public static int fourthStyle = 0x7f150004;
public static int fifthStyle = 0x7f150005;
public static int sixthStyle = 0x7f150006;
public static int seventhStyle = 0x7f150007;
}
/**
 * Entry 0x0002 is skipped and twelfthAttr jumps to 0x0015, so a name's ordinal is not its entry
 * number.
 */
public static final class Attr {
public static int firstAttr = 0x7f040001;
public static int secondAttr = 0x7f040003;
public static int thirdAttr = 0x7f040004;
public static int fourthAttr = 0x7f040005;
public static int fifthAttr = 0x7f040006;
public static int sixthAttr = 0x7f040007;
public static int seventhAttr = 0x7f040008;
public static int eighthAttr = 0x7f040009;
public static int ninthAttr = 0x7f04000a;
public static int tenthAttr = 0x7f04000b;
public static int eleventhAttr = 0x7f04000c;
public static int twelfthAttr = 0x7f040015;
}
/**
 * The int fields after each array are positions in that array. When the array is passed to
 * obtainStyledAttributes, the returned TypedArray is indexed by these positions, so reordering an
 * array without updating them reads the wrong attribute.
 */
public static final class Styleable {
/**
 * This array mixes one app id (firstAttr) with two framework ids, which carry package byte 0x01.
 * For example, firstAttrsSecond = 1 selects 0x0101031f.
 */
public static int[] firstAttrs = {0x7f040001, 0x0101031f, 0x010101a5};
public static int firstAttrsFirst = 0;
public static int firstAttrsSecond = 1;
public static int firstAttrsThird = 2;
/**
 * This is thirdAttr through eighthAttr, entries 0x0004 to 0x0009, so secondAttrsFirst = 0 reads
 * thirdAttr.
 */
public static int[] secondAttrs = {0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009};
public static int secondAttrsFirst = 0;
public static int secondAttrsSecond = 1;
public static int secondAttrsThird = 2;
public static int secondAttrsFourth = 3;
public static int secondAttrsFifth = 4;
public static int secondAttrsSixth = 5;
/**
 * Framework ids sit at positions 0 to 4, then secondAttr at 5 and ninthAttr through twelfthAttr at
 * 6 to 9.
 */
public static int[] thirdAttrs = {0x01010532, 0x0101053f, 0x01010570, 0x01010533, 0x0101056f, 0x7f040003, 0x7f04000a, 0x7f04000b,
        0x7f04000c, 0x7f040015};
public static int thirdAttrsFirst = 0;
public static int thirdAttrsSecond = 1;
public static int thirdAttrsThird = 2;
public static int thirdAttrsFourth = 3;
public static int thirdAttrsFifth = 4;
public static int thirdAttrsSixth = 5;
public static int thirdAttrsSeventh = 6;
public static int thirdAttrsEighth = 7;
public static int thirdAttrsNinth = 8;
public static int thirdAttrsTenth = 9;
/**
 * Framework ids only, with the twelve index fields covering positions 0 to 11.
 */
public static int[] fourthAttrs = {0x0101020b, 0x010101a2, 0x010101a3, 0x0101019e, 0x01010512, 0x01010513, 0x010101a4, 0x0101019d,
        0x01010510, 0x01010511, 0x01010201, 0x010101a1};
public static int fourthAttrsFirst = 0;
public static int fourthAttrsSecond = 1;
public static int fourthAttrsThird = 2;
public static int fourthAttrsFourth = 3;
public static int fourthAttrsFifth = 4;
public static int fourthAttrsSixth = 5;
public static int fourthAttrsSeventh = 6;
public static int fourthAttrsEighth = 7;
public static int fourthAttrsNinth = 8;
public static int fourthAttrsTenth = 9;
public static int fourthAttrsEleventh = 10;
public static int fourthAttrsTwelfth = 11;
public static int[] fifthAttrs = {0x010101a5, 0x01010514};
public static int fifthAttrsFirst = 0;
public static int fifthAttrsSecond = 1;
}
}
