package model

/**
 * Marker for the entries of a list screen; UiUtils.toItemArray turns a list of them into an array.
 */
interface ListItem
