/*
 * Gives Gson the full List<MRChildTaskBean> type, which erasure would otherwise lose.
 */
package com.xd.clear.photosynthesis.ui.richeng

import com.google.gson.reflect.TypeToken
import com.xd.clear.photosynthesis.bean.MRChildTaskBean

class ChildTaskListType : TypeToken<List<MRChildTaskBean>>()
