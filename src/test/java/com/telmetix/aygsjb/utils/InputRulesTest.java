/*
 * Checks, with plain JUnit assertions, the string, date and number helpers the forms rely on: the
 * phone, password and 18-character ID patterns, a strict later-than comparison of date-time
 * strings, and two-place formatting of prices. Each case sets inputs the rule accepts against
 * inputs just outside it.
 */
package com.telmetix.aygsjb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules that the account, shop and goods forms check their input with.
 */
public class InputRulesTest {

    @Test
    public void phoneNumbersAreElevenDigitsStartingWith13To19() {
        assertTrue(CheckUtil.isMobile("13812345678"));
        assertTrue(CheckUtil.isMobile("19900001111"));
        assertTrue(RegexUtils.isMobileExact("15012345678"));
        // The second digit is 2, outside 3 to 9. The next three cases are ten digits, twelve
        // digits and a trailing letter.
        assertFalse(CheckUtil.isMobile("12812345678"));
        assertFalse(CheckUtil.isMobile("1381234567"));
        assertFalse(CheckUtil.isMobile("138123456789"));
        assertFalse(CheckUtil.isMobile("1381234567a"));
        assertFalse(CheckUtil.isMobile(""));
    }

    @Test
    public void passwordsAreEightToSixteenLettersOrDigits() {
        assertTrue(CheckUtil.isPassword("abc12345"));
        assertTrue(CheckUtil.isPassword("ABCDEFGH12345678"));
        assertFalse(CheckUtil.isPassword("abc1234"));
        assertFalse(CheckUtil.isPassword("ABCDEFGH123456789"));
        assertFalse(CheckUtil.isPassword("abc_12345"));
        // These are eight characters long, so only the character class rejects them: letters here
        // means ASCII letters.
        assertFalse(CheckUtil.isPassword("密码密码密码密码"));
    }

    @Test
    public void idCardNumbersHaveEighteenCharactersWithABirthDate() {
        assertTrue(RegexUtils.isIDCard18("11010519491231002X"));
        assertTrue(RegexUtils.isIDCard18("440524188001010014"));
        // Characters 11 to 12 give month 13, so the bad birth date fails even though the length
        // fits.
        assertFalse(RegexUtils.isIDCard18("11010519491331002X"));
        assertFalse(RegexUtils.isIDCard18("01010519491231002X"));
        assertFalse(RegexUtils.isIDCard18("11010519491231002"));
    }

    @Test
    public void aStartDayAfterTheEndDayIsRejected() {
        assertTrue(DateUtils.isGreater("2021-03-02 00:00:00", "2021-03-01 23:59:59"));
        assertFalse(DateUtils.isGreater("2021-03-01 00:00:00", "2021-03-01 23:59:59"));
        assertFalse(DateUtils.isGreater("2021-02-28 00:00:00", "2021-03-01 23:59:59"));
    }

    @Test
    public void pricesShowTwoDecimalsThatReadBack() {
        assertEquals("12.50", CommenUtils.getTwoDecimal(12.5));
        // The double nearest 1.005 lies just below it, yet the expected text is rounded up.
        assertEquals("1.01", NumberUtils.getTwoDecimal(1.005));
        assertEquals("0.00", NumberUtils.getTwoDecimal(0));
        assertEquals(199.99, Double.parseDouble(CommenUtils.getTwoDecimal(199.99)), 0);
    }
}
