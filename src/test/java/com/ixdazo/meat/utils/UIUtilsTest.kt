/*
 * Checks the form guards checkMust and checkSize: a failing check shows its message as a toast and
 * returns false, and a passing one returns true silently. checkMust rejects only an empty string,
 * so "0" passes; checkSize fails only below the minimum, so a count equal to it passes.
 */
package com.ixdazo.meat.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UIUtilsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun checkMustFailsOnlyOnEmptyWithItsMessage() {
        assertFalse(UIUtilsKt.checkMust(context, "", "请输入单价"))
        assertEquals("请输入单价", ShadowToast.getTextOfLatestToast())
        assertTrue(UIUtilsKt.checkMust(context, "0", "请输入库存数量"))
        // This counts every toast in the test, so it shows that the passing call added none.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun checkSizeFailsOnlyBelowTheSize() {
        assertFalse(UIUtilsKt.checkSize(context, 0, 1, "请选择商品图片"))
        assertEquals("请选择商品图片", ShadowToast.getTextOfLatestToast())
        assertTrue(UIUtilsKt.checkSize(context, 1, 1, "x"))
        assertTrue(UIUtilsKt.checkSize(context, 5, 1, "x"))
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
