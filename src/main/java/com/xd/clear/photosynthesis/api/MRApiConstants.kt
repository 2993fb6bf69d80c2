/*
 * Maps a host type to the base URL that Retrofit uses. NEW_URL, ASTRO_FORTUNE_URL and VIDEO_URL
 * each pick a fixed address, and NEW_URL can be overridden by a system property.
 */
package com.xd.clear.photosynthesis.api

         const val BaseVideoUrl = "https://api.kuyinyun.com/"
         const val BaseJiSuUrl = "https://api.jisuapi.com/"
         const val debugUrl = "http://test-api.example/"
         const val newUrl = "http://api.example/"
         const val NEW_URL = 1
         const val ASTRO_FORTUNE_URL = 3
         const val VIDEO_URL = 4
         const val IS_DEBUG = false
         fun getHost(hostType: Int):String{
            return when (hostType) {
                NEW_URL -> {
                    // -Dphotosynthesis.api.host=http://127.0.0.1:8080/ points the API at this machine
                    System.getProperty("photosynthesis.api.host") ?: newUrl
                }
                ASTRO_FORTUNE_URL -> {
                    BaseJiSuUrl
                }
                VIDEO_URL -> {
                    BaseVideoUrl
                }
                else->{
                    // Any other host type falls through to null, which the elvis below turns into
                    // an UninitializedPropertyAccessException, so getHost(2) throws.
                    null
                }

            } ?: throw UninitializedPropertyAccessException("lateinit property host has not been initialized")
        }
