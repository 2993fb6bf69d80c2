/*
 * Carries the server's result code and message from a failed call.
 */
package com.xd.clear.photosynthesis.api

class MRApiException(var code: Int, override var message: String) : RuntimeException()
