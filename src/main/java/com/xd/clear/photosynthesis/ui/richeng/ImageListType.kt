/*
 * Gives Gson the full List<String> type for reading JSON string arrays.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.google.gson.reflect.TypeToken

class ImageListType : TypeToken<List<String>>()
