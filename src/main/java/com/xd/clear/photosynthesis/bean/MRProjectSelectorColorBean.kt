package com.xd.clear.photosynthesis.bean

/**
 * A colour choice of the project dialog: the colour's drawable level and whether it is picked.
 */
class MRProjectSelectorColorBean(var iconColorLevel: Int, var isSelector: Boolean = false)
