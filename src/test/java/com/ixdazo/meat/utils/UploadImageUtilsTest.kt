/*
 * Checks that getFileName takes the fileName query value out of image URLs, both the one
 * ApiClient.getImageUrl builds and those the server answers with. It gives null when the URL has
 * no fileName.
 */
package com.ixdazo.meat.utils

import com.ixdazo.meat.repository.request.ApiClient
import com.ixdazo.meat.repository.request.UtilsRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UploadImageUtilsTest {

    @Test
    fun getFileNameReadsTheNameBackFromImageUrls() {
        // the URL the app builds for an upload, and the one the server answers with
        val built = ApiClient.companion.getImageUrl(UtilsRequest.FOLDER.meat, "meat_12_0a1b2c3d.jpg")
        assertEquals("meat_12_0a1b2c3d.jpg", UploadImageUtilsKt.getFileName(built))
        assertEquals("meat_seed_9_1.png", UploadImageUtilsKt.getFileName("http://127.0.0.1:8090/upload/get?fodler=meat&fileName=meat_seed_9_1.png"))
        // A parameter after fileName stays out of the name.
        assertEquals("x_1.png", UploadImageUtilsKt.getFileName("http://h/upload/get?fodler=user&fileName=x_1.png&t=1617181920"))
        assertNull(UploadImageUtilsKt.getFileName("http://h/upload/get?fodler=meat"))
    }
}
