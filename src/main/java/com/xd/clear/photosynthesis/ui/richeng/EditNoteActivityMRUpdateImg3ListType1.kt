package com.xd.clear.photosynthesis.ui.richeng

import com.google.gson.reflect.TypeToken

/**
 * Gson TypeToken subclass that keeps List<String> available at runtime for deserialization.
 */
class EditNoteActivityMRUpdateImg3ListType1 : TypeToken<List<String>>()
