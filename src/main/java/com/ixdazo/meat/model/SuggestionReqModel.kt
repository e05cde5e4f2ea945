/*
 * Holds one content string as a read-only data class value with generated equals.
 */
package com.ixdazo.meat.model

data class SuggestionReqModel(val content: String)
