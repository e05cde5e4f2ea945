/*
 * Pairs a version string and download URL with a force-update flag.
 */
package com.ixdazo.meat.model

data class AppVersionRespModel(val version: String, val downloadUrl: String, val forceUdpate: Boolean)
