/*
 * Checks that the app's HTTP client puts a channel and an os header on each request. sent() copies
 * the shared client and appends one more interceptor, which records the outgoing request and
 * answers 200 itself, so nothing reaches the network. Because it is appended, it runs after the
 * app's own interceptors and sees their headers.
 */
package com.ixdazo.meat.repository.request

import com.ixdazo.meat.utils.Cache
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChannelInterceptorTest {

    /** The request as it leaves the app's own client, caught after its interceptors. */
    private fun sent(): Request {
        var seen: Request? = null
        val client = (ApiClient.companion.instance.callFactory() as OkHttpClient).newBuilder()
            .addInterceptor { chain ->
                seen = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(null, "")).build()
            }.build()
        client.newCall(Request.Builder().url("http://127.0.0.1:8090/x").build()).execute().close()
        return seen!!
    }

    @Test
    fun everyRequestCarriesTheCurrentChannelAndTheOs() {
        // The manifest's channel.
        assertEquals("local", sent().header("channel"))
        assertEquals("ANDROID", sent().header("os"))

        // The next request carries the new value, so the channel is read for each request, and
        // exactly one channel header goes out.
        Cache.put(Cache.CK_CHANNEL, "other")
        assertEquals("other", sent().header("channel"))
        assertEquals(1, sent().headers("channel").size)
    }
}
