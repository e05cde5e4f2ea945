/*
 * Checks how RetrofitProvider builds Retrofit from the base URL set on ApiClient.companion. A URL
 * ending in a slash is kept, and a bare host gains "/". A path without the slash, or a URL without
 * a scheme, is refused with an IllegalArgumentException.
 */
package com.ixdazo.meat.repository.request

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetrofitProviderTest {

    /**
     * This is read before any test changes it. restore puts it back after each test, because the
     * setting is shared with later tests.
     */
    private val manifestUrl = ApiClient.companion.baseUrl

    @After
    fun restore() = ApiClient.companion.setBaseUrl(manifestUrl)

    /**
     * setBaseUrl runs first, and then the provider builds a new Retrofit from the URL just set.
     */
    private fun buildWith(url: String) = ApiClient.companion.setBaseUrl(url).let { RetrofitProvider.INSTANCE.invoke() }

    @Test
    fun baseUrlMustParseAndEndInASlash() {
        assertEquals("http://127.0.0.1:8090/api/", buildWith("http://127.0.0.1:8090/api/").baseUrl().toString())
        // A bare host gets its root path "/".
        assertEquals("http://127.0.0.1:8090/", buildWith("http://127.0.0.1:8090").baseUrl().toString())

        val noSlash = assertThrows(IllegalArgumentException::class.java) { buildWith("http://127.0.0.1:8090/api") }
        assertTrue(noSlash.message!!.startsWith("baseUrl must end in /"))
        val illegal = assertThrows(IllegalArgumentException::class.java) { buildWith("127.0.0.1:8090/") }
        assertEquals("Illegal URL: 127.0.0.1:8090/", illegal.message)
    }
}
